/*
 * Builds and shows an alert dialog from fields captured at construction, so it must run on the UI
 * thread.
 */
package unnamed;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.obvonor.txtcutter.R;

/**
 * A warning to show on the UI thread (post it): title, message, one "确定" button when
 * buttonCount is 1, closable by back when cancelable is 1.
 */
public final class WarningDialog implements Runnable
{
    public final Activity activity;
    public final String title;
    public final String message;
    public final int buttonCount;
    public final int cancelable;

    public WarningDialog(Activity activity, String title, String message, int buttonCount, int cancelable)
    {
        this.activity = activity;
        this.title = title;
        this.message = message;
        this.buttonCount = buttonCount;
        this.cancelable = cancelable;
    }

    @Override
    public void run()
    {
        // A finishing activity is skipped, because showing a dialog on a window that is going away
        // can fail.
        if (activity.isFinishing())
        {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setCancelable(cancelable == 1);
        // With any buttonCount other than 1 the dialog has no button, so with cancelable other
        // than 1 the user cannot close it.
        if (buttonCount == 1)
        {
            // A null listener still closes the dialog when the button is tapped.
            builder.setPositiveButton(R.string.qd, null);
        }
        builder.show();
    }
}
