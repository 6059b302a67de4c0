/*
 * Closes the app from a dialog: whichever button is pressed, onClick calls finishAffinity, which
 * finishes this activity and every activity below it in the task that shares its affinity.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * The start error dialog: its button leaves the app.
 */
public final class ErrorDialogListener implements DialogInterface.OnClickListener
{
    public final int kind;
    public final Activity activity;

    public ErrorDialogListener(int kind, Activity activity)
    {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        activity.finishAffinity();
    }
}
