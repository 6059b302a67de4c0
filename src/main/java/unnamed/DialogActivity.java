/*
 * Base screen that tracks whether it was destroyed and funnels every alert and confirm dialog
 * through one method. The int overloads turn resource ids into strings on the calling thread, and
 * then all paths reach showConfirmDialogText, which builds the dialog on the UI thread and drops
 * it if the screen is closed or finishing by then.
 */
package unnamed;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Root of the app's activities: the destroyed flag, running on the UI thread and the alert and
 * confirm dialogs every screen shows.
 */
public abstract class DialogActivity extends AppCompatActivity
{
    public boolean closed = false;

    @Override
    public void onDestroy()
    {
        // closed is set before super.onDestroy, so tasks that check it stop even while the rest of
        // the teardown runs.
        closed = true;
        super.onDestroy();
    }

    public final void runOnUi(Runnable r)
    {
        // runOnUiThread runs the task at once when already on the UI thread and otherwise posts it
        // there.
        runOnUiThread(r);
    }

    public final void showAlertDialog(int title, int message, int button, DialogInterface.OnClickListener listener)
    {
        showAlertDialogText(getString(title), getString(message), getString(button), listener);
    }

    public final void showAlertDialogText(String title, String message, String button, DialogInterface.OnClickListener listener)
    {
        showConfirmDialogText(title, message, button, listener, null, null);
    }

    public final void showDialog(String title, String message, String button, DialogInterface.OnClickListener listener)
    {
        showAlertDialogText(title, message, button, listener);
    }

    public final void showConfirmDialog(int title, int message, int positive, DialogInterface.OnClickListener listener, int negative)
    {
        // This overload passes no negative listener, so its second button only closes the dialog.
        showConfirmDialogText(getString(title), getString(message), getString(positive), listener, getString(negative), null);
    }

    public final void showConfirmDialog(int title, int message, int positive, DialogInterface.OnClickListener listener, int negative, DialogInterface.OnClickListener negativeListener)
    {
        showConfirmDialogText(getString(title), getString(message), getString(positive), listener, getString(negative), negativeListener);
    }

    /**
     * Shows the dialog on the UI thread; nothing is shown once the activity is closed. A null
     * negative text leaves out the second button.
     */
    public final void showConfirmDialogText(String title, String message, String positive, DialogInterface.OnClickListener listener, String negative, DialogInterface.OnClickListener negativeListener)
    {
        runOnUi(() -> {
            if (closed || isFinishing())
            {
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(title).setMessage(message)
                    .setCancelable(false).setPositiveButton(positive, listener);
            if (negative != null)
            {
                builder.setNegativeButton(negative, negativeListener);
            }
            builder.show();
        });
    }
}
