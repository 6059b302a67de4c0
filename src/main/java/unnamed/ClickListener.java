/*
 * One class serves both dialog buttons and view clicks; kind picks the branch and target is cast
 * to the type that branch needs, so a kind paired with the wrong target throws ClassCastException.
 * Dialog kinds are 2, 3, 5 and 7 and the view kind is 17; any other kind does nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.garrolix.libs.android.plugins.login.activity.UnifyScoreListActivity;
import com.obvonor.tools.TCApp;
import com.obvonor.tools.activity.TCRecordActivity;
import com.obvonor.txtcutter.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Clicks of dialog buttons and views, told apart by kind. 3: the history's delete choice. 2: "好的"
 * on the file conversion result closes the loading; 7: the read-txt import failure goes to the
 * main screen. 5: "好的" on the insert (and replace) result dialog shows an interstitial. 17: my
 * points' detail button opens the score log.
 */
public final class ClickListener implements DialogInterface.OnClickListener, View.OnClickListener
{
    public final int kind;
    public final Object target;

    public ClickListener(int kind, Object target)
    {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        switch (kind)
        {
            case 2:
            {
                // "好的" on the file conversion result: the loading dialog of the batch closes.
                ((BaseActivity) target).hideLoading();
                break;
            }
            case 3:
            {
                // History "删除": 0 = records and their files, 1 = records only; the ticked
                // records, or all when none is ticked.
                TCRecordActivity recordActivity = (TCRecordActivity) target;
                // Only rows with itemType 0 count as records; rows of other types in the adapter
                // are never deleted.
                ArrayList<FileItem> records = new ArrayList<>();
                for (Object row : recordActivity.recordAdapter.items)
                {
                    if (((FileItem) row).itemType == 0)
                    {
                        records.add((FileItem) row);
                    }
                }
                ArrayList<FileItem> ticked = new ArrayList<>();
                for (FileItem record : records)
                {
                    if (record.checked)
                    {
                        ticked.add(record);
                    }
                }
                // Example: with five records, two ticked and which 1, two database rows go and
                // every file stays; with none ticked and which 0, all five rows and their files
                // go.
                for (FileItem record : ticked.isEmpty() ? records : ticked)
                {
                    ((TCApp) recordActivity.app).database.execSQL("delete from t_record where id = ?", new Object[]{record.id});
                    if (which == 0)
                    {
                        // The boolean result of delete is ignored, so a file that cannot be
                        // removed does not stop the loop.
                        new File(record.path).delete();
                    }
                }
                // The reload runs once, after the whole loop rather than after each record.
                recordActivity.recordManager.reload();
                recordActivity.showMessage(R.string.ysc);
                break;
            }
            case 5:
            {
                BaseActivity activity = (BaseActivity) target;
                // Both flags false, the same call the screens' timed interstitial tasks make.
                activity.showInterstitialAd(false, false);
                break;
            }
            case 7:
            {
                // The read-txt import failed: on to the main screen.
                ((ReadTxtTask) target).activity.startMainActivity();
                break;
            }
        }
    }

    @Override
    public void onClick(View view)
    {
        switch (kind)
        {
            case 17:
            {
                Activity activity = (Activity) target;
                // Opens the score log as a new screen on top of the calling activity.
                activity.startActivity(new Intent(activity, UnifyScoreListActivity.class));
                break;
            }
        }
    }
}
