/*
 * Dialog item listener that stores the chosen Charset on the split activity and redraws it.
 */
package unnamed;

import android.content.DialogInterface;

import com.obvonor.tools.activity.TCTxtSplitActivity;

import java.nio.charset.Charset;

/**
 * The split screen's charset lists: 0 sets the input charset, 1 the output charset (item 0, null,
 * is automatic / the original).
 */
public final class CharsetListener implements DialogInterface.OnClickListener
{
    public final TCTxtSplitActivity activity;
    public final Charset[] charsets;
    public final int kind;

    public CharsetListener(TCTxtSplitActivity activity, Charset[] charsets, int kind)
    {
        this.activity = activity;
        this.charsets = charsets;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        switch (kind)
        {
            case 0:
                // which is the clicked row, so charsets must be in the same order as the list's
                // items.
                activity.originCharset = charsets[which];
                break;
            // Any kind other than 0 sets the output charset.
            default:
                activity.outCharset = charsets[which];
                break;
        }
        // Runs for both kinds, so the screen shows the new choice.
        activity.refreshUi();
    }
}
