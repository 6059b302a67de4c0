/*
 * Runs one replace-screen action chosen by kind and reads its inputs straight from the activity's
 * fields and views. Kind 0 checks its inputs in order: a file must be picked, then the search text
 * must be non-empty. It shows a toast and stops at the first failure; only after both checks pass
 * does it show the loading indicator and run TxtReplaceTask.
 */
package unnamed;

import com.obvonor.tools.activity.TCTxtReplaceActivity;
import com.obvonor.txtcutter.R;

/**
 * Tasks of the replace screen. 0: check the inputs and start TxtReplaceTask; 1: interstitial
 * 30 s after opening; 2: banner after a resume; 3: show the picked file.
 */
public final class ReplaceActivityTask implements Runnable
{
    public final TCTxtReplaceActivity activity;
    public final int kind;

    public ReplaceActivityTask(TCTxtReplaceActivity activity, int kind)
    {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run()
    {
        switch (kind)
        {
            case 0:
            {
                if (activity.selectedFile == null)
                {
                    activity.showToast(R.string.qxzwj);
                    return;
                }
                // The text to find is taken as typed: spaces are text too, only "" is refused.
                String findText = activity.originalEdit.getText().toString();
                if (CommonUtils.isEmpty(findText))
                {
                    activity.showToast(R.string.qsrczdnr);
                    return;
                }
                activity.showLoading(R.string.lib_common_jzz);
                // TxtReplaceTask runs synchronously here. It gets the picked file, originCharset,
                // the search text, the replacement and the negated state of replaceCheckBox; an
                // empty replacement is allowed.
                new TxtReplaceTask(activity.fileHelper, activity.selectedFile, activity.originCharset, findText, activity.replaceEdit.getText().toString(), !activity.replaceCheckBox.isChecked(), 0).run();
                break;
            }
            case 1:
                activity.showInterstitialAd(false, false);
                break;
            case 2:
                activity.loadBannerAd(activity.adContainer);
                break;
            case 3:
                activity.refreshLabels();
                break;
        }
    }
}
