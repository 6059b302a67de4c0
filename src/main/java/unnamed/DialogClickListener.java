/*
 * Every button of either dialog, kind 1 or 2, leads to startMainActivity; neither kind nor the
 * button index changes what happens.
 */
package unnamed;

import android.content.DialogInterface;

import com.obvonor.tools.activity.TCWelcomeActivity;

/**
 * The import result dialogs (1 failure, 2 success): either way the app goes on to the main screen.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener
{
    public final TCWelcomeActivity activity;
    public final int kind;

    public DialogClickListener(TCWelcomeActivity activity, int kind)
    {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        activity.startMainActivity();
    }
}
