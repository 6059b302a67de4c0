/*
 * One Runnable class covers the merge screen's jobs by kind. Kind 1 hands off to the order screen:
 * the picked files are written as JSON to a cache file, and that screen is started with the file's
 * path, the delimiter and both charset names as extras.
 */
package unnamed;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.obvonor.tools.activity.TCTxtConcatActivity;
import com.obvonor.tools.activity.TCTxtConcatSortActivity;
import com.obvonor.txtcutter.R;

import java.io.File;
import java.nio.charset.StandardCharsets;

/**
 * Tasks of the merge screen. 0: banner after a resume; 1: open the order screen with the picked
 * files; 2: interstitial 30 s after opening; 3: show the picked files.
 */
public final class ConcatActivityTask implements Runnable
{
    public final TCTxtConcatActivity activity;
    public final int kind;

    public ConcatActivityTask(TCTxtConcatActivity activity, int kind)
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
                activity.loadBannerAd(activity.adContainer);
                break;
            case 1:
            {
                // Merging needs at least two files, so null or a single file shows a toast and
                // nothing opens.
                if (activity.selectedFiles == null || activity.selectedFiles.length < 2)
                {
                    activity.showToast(R.string.zsxzlgwj);
                    return;
                }
                // The order screen reads the list from a file (KEY_FILES_PATH) and deletes it.
                File filesTxt = new File(activity.getCacheDir(), "merge_files_" + System.currentTimeMillis() + ".json");
                try
                {
                    // If writing fails, a toast reports it, the method returns and no screen
                    // opens.
                    FileUtils.writeBytes(filesTxt, JSON.toJSONString(activity.selectedFiles).getBytes(StandardCharsets.UTF_8));
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    activity.showToast(R.string.clsb);
                    return;
                }
                Intent intent = new Intent(activity, TCTxtConcatSortActivity.class);
                intent.putExtra("KEY_FILES_PATH", filesTxt.getAbsolutePath());
                // The delimiter is read from the edit box at this moment, so later edits do not
                // reach the order screen.
                intent.putExtra("KEY_DELIMITER", activity.delimiterEdit.getText().toString());
                // An unchosen charset is sent as a null extra, a chosen one as its canonical name,
                // such as "UTF-8".
                intent.putExtra("KEY_IN_CHARSET", activity.originCharset == null ? null : activity.originCharset.name());
                intent.putExtra("KEY_OUT_CHARSET", activity.outCharset == null ? null : activity.outCharset.name());
                activity.startActivity(intent);
                break;
            }
            case 2:
                activity.showInterstitialAd(false, false);
                break;
            case 3:
                activity.refreshLabels();
                break;
        }
    }
}
