/*
 * Prepares and starts a text-file split job for the split activity. The source file's charset is
 * detected once and cached on the activity, and the output charset defaults to the same value. If
 * detection fails, the loading view is hidden, an error toast is shown and nothing is started.
 * Otherwise the runnable posts a file-info refresh to the UI, shows an interstitial ad, creates a
 * cache output file named after the source file plus a suffix, shows a loading view and hands a
 * SplitJob to the background executor. The two branches differ only in the SplitJob constructor
 * they call.
 */
package unnamed;

import com.obvonor.tools.activity.TCTxtSplitActivity;
import com.obvonor.txtcutter.R;

import java.nio.charset.Charset;

public final class SplitTaskRunnable implements Runnable
{
    public final int kind;
    public final TCTxtSplitActivity activity;
    public final Integer number;
    
    public SplitTaskRunnable(final TCTxtSplitActivity activity, final Integer number, final int kind) {
        this.kind = kind;
        this.activity = activity;
        this.number = number;
    }
    
    @Override
    public final void run() {
		switch (kind) {
			case 0: {
				// Detection runs only while no source charset is cached, so later runs on the same
				// activity reuse the first result.
				if (activity.originCharset == null) {
					try {
						activity.originCharset = Charset.forName(CharsetDetector.detect(activity.selectedFile));
					}
					catch (Exception ex) {
						ex.printStackTrace();
						activity.hideLoading();
						activity.showToast(R.string.jcwjbmsbqxzygbm);
						return;
					}
				}
				// With no output charset set, the split output keeps the source file's encoding.
				if (activity.outCharset == null) {
					activity.outCharset = activity.originCharset;
				}
				activity.runOnUi(new ActionRunnable(activity, TCTxtSplitActivity.EVENT_SHOW_FILE_INFO));
				activity.showInterstitialAd(false, false);
				// The output path comes from the source file's name plus an underscore and a
				// localized suffix.
				final String absolutePath = CacheFiles.newFile(activity, activity.selectedFile.getName(), "_" + activity.getString(R.string.fg)).getAbsolutePath();
				((TCTxtSplitActivity) activity.fileHelper.screen).showLoading(R.string.lib_common_jzz);
				// For kind 0, number is passed right after the source file and the job mode is 0.
				BackgroundExecutor.execute(new SplitJob(activity.fileHelper, activity.selectedFile, number, activity.originCharset, absolutePath, activity.outCharset, 0));
				return;
			}
			default: {
				if (activity.originCharset == null) {
					try {
						activity.originCharset = Charset.forName(CharsetDetector.detect(activity.selectedFile));
					}
					catch (Exception ex2) {
						ex2.printStackTrace();
						activity.hideLoading();
						activity.showToast(R.string.jcwjbmsbqxzygbm);
						return;
					}
				}
				if (activity.outCharset == null) {
					activity.outCharset = activity.originCharset;
				}
				activity.runOnUi(new ActionRunnable(activity, TCTxtSplitActivity.EVENT_SHOW_FILE_INFO));
				activity.showInterstitialAd(false, false);
				final String absolutePath = CacheFiles.newFile(activity, activity.selectedFile.getName(), "_" + activity.getString(R.string.fg)).getAbsolutePath();
				((TCTxtSplitActivity) activity.fileHelper.screen).showLoading(R.string.lib_common_jzz);
				// For any other kind, number is passed after the output charset and the job mode
				// is 1.
				BackgroundExecutor.execute(new SplitJob(activity.fileHelper, activity.selectedFile, activity.originCharset, absolutePath, activity.outCharset, number, 1));
				return;
			}
		}
    }
}
