/*
 * Dialog button listener that dismisses its dialog whichever button was pressed.
 */
package unnamed;

import android.content.DialogInterface;

public final class CancelListener implements DialogInterface.OnClickListener
{
    public final int kind;

    public CancelListener(int kind)
    {
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
