/*
 * Routes a click to behaviour chosen by kind. Kind 13 opens a name dialog prefilled with a
 * timestamped default name and saves the merge under the typed name through a PreferenceStore that
 * wraps the screen. Kinds 14 and 15 forward the view to the insert or replace screen's own
 * onClick, and any other kind does nothing.
 */
package unnamed;

import android.view.View;

import com.garrolix.libs.android.common.dialog.InputDialog;
import com.obvonor.tools.activity.TCTxtConcatSortActivity;
import com.obvonor.tools.activity.TCTxtInsertActivity;
import com.obvonor.tools.activity.TCTxtReplaceActivity;
import com.obvonor.txtcutter.R;

import java.util.Date;

/**
 * View clicks of the tool screens, handed to the screen's onClick. 13: the merge order screen's OK
 * (asks the merged file's name), 14: insert, 15: replace.
 */
public final class ActivityClickListener implements View.OnClickListener
{
    public final int kind;
    /**
     * Cast in onClick to the screen type that the kind expects; a mismatched pair throws
     * ClassCastException at click time.
     */
    public final Object target;

    public ActivityClickListener(int kind, Object target)
    {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view)
    {
        switch (kind)
        {
            case 13:
            {
                // The typed name goes to saveMergedFile of a PreferenceStore around the screen.
                TCTxtConcatSortActivity activity = (TCTxtConcatSortActivity) target;
                PreferenceStore store = new PreferenceStore(0);
                store.wrapped = activity;
                // The default name is the wbhb string, "_", the current time as HHmmss and ".txt",
                // so a click at 14:30:05 suggests a name ending in _143005.txt.
                InputDialog.show(activity, R.string.qsrhbwjm, activity.getString(R.string.wbhb) + "_" + CommonUtils.formatDate("HHmmss", new Date()) + ".txt", new InputDialog.Callback()
                {
                    @Override
                    public void onConfirm(String fileName)
                    {
                        store.saveMergedFile(fileName);
                    }
                });
                break;
            }
            case 14:
                ((TCTxtInsertActivity) target).onClick(view);
                break;
            case 15:
                ((TCTxtReplaceActivity) target).onClick(view);
                break;
        }
    }
}
