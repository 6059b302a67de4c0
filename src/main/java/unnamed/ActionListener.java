/*
 * Answers the split screen's dialogs by a kind number. Kind 0 takes the tapped list position as
 * the index of the chapter pattern, stores that pattern and redraws the screen; any other kind
 * only closes the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.obvonor.tools.activity.TCTxtSplitActivity;

/**
 * The split screen's dialog answers: 0 picks a chapter type from the list; 1 closes the result
 * dialog.
 */
public final class ActionListener implements DialogInterface.OnClickListener
{
    public final TCTxtSplitActivity activity;
    public final int kind;

    public ActionListener(TCTxtSplitActivity activity, int kind)
    {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        switch (kind)
        {
            case 0:
                // which must be a valid index of chapterRegexList, so the dialog's list must be
                // built from the same list in the same order.
                activity.selectedChapterRegex = activity.chapterRegexList.get(which);
                activity.refreshUi();
                break;
            // Every kind other than 0 ends here, ignoring which.
            default:
                dialog.dismiss();
                break;
        }
    }
}
