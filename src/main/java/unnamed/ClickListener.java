package unnamed;

import android.content.DialogInterface;
import android.view.View;

/**
 * Clicks of dialog buttons and views, told apart by kind. 3: the history's delete choice. 2: "好的" on the file conversion
 * result closes the loading; 7: the read-txt import failure goes to the main screen. 5: "好的" on the insert (and replace)
 * result dialog shows an interstitial. 17: my points' detail button opens the score log.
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
                com.obvonor.tools.activity.TCRecordActivity recordActivity = (com.obvonor.tools.activity.TCRecordActivity) target;
                java.util.ArrayList<FileItem> records = new java.util.ArrayList<>();
                for (Object row : recordActivity.recordAdapter.items)
                {
                    if (((FileItem) row).itemType == 0)
                    {
                        records.add((FileItem) row);
                    }
                }
                java.util.ArrayList<FileItem> ticked = new java.util.ArrayList<>();
                for (FileItem record : records)
                {
                    if (record.checked)
                    {
                        ticked.add(record);
                    }
                }
                for (FileItem record : ticked.isEmpty() ? records : ticked)
                {
                    ((com.obvonor.tools.TCApp) recordActivity.app).database.execSQL("delete from t_record where id = ?", new Object[]{record.id});
                    if (which == 0)
                    {
                        new java.io.File(record.path).delete();
                    }
                }
                recordActivity.recordManager.reload();
                recordActivity.showMessage(com.obvonor.txtcutter.R.string.ysc);
                break;
            }
            case 5:
            {
                BaseActivity activity = (BaseActivity) target;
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
                android.app.Activity activity = (android.app.Activity) target;
                activity.startActivity(new android.content.Intent(activity, com.garrolix.libs.android.plugins.login.activity.UnifyScoreListActivity.class));
                break;
            }
        }
    }
}
