package unnamed;

import com.obvonor.tools.activity.TCTxtSplitActivity;
import com.obvonor.txtcutter.R;

import java.io.File;
import java.nio.charset.Charset;

public final class SplitTaskRunnable implements Runnable
{
    public final int kind;
    public final TCTxtSplitActivity activity;
    public final Integer chunkIndex;
    
    public SplitTaskRunnable(final TCTxtSplitActivity activity, final Integer chunkIndex, final int kind) {
        this.kind = kind;
        this.activity = activity;
        this.chunkIndex = chunkIndex;
    }
    
    @Override
    public final void run() {
        final int kind = this.kind;
        final Integer chunkIndex = this.chunkIndex;
        final TCTxtSplitActivity activity = this.activity;
		switch (kind) {
			case 0: {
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
				if (activity.outCharset == null) {
					activity.outCharset = activity.originCharset;
				}
				activity.runOnUi(new ActionRunnable(activity, 2));
				activity.showInterstitialAd(false, false);
				final String absolutePath = CacheFiles.newFile(activity, activity.selectedFile.getName(), "_" + activity.getString(R.string.fg) + "").getAbsolutePath();
				final RecordCleaner splitTask = activity.splitTask;
				final File selectedFile = activity.selectedFile;
				final Charset originCharset = activity.originCharset;
				final Charset outCharset = activity.outCharset;
				final int index = chunkIndex;
				((TCTxtSplitActivity) splitTask.settings).showLoading(R.string.lib_common_jzz);
				BackgroundExecutor.execute(new SplitJob(splitTask, selectedFile, index, originCharset, absolutePath, outCharset, 0));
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
				activity.runOnUi(new ActionRunnable(activity, 2));
				activity.showInterstitialAd(false, false);
				final String absolutePath = CacheFiles.newFile(activity, activity.selectedFile.getName(), "_" + activity.getString(R.string.fg) + "").getAbsolutePath();
				final RecordCleaner splitTask = activity.splitTask;
				final File selectedFile = activity.selectedFile;
				final Charset originCharset = activity.originCharset;
				final Charset outCharset = activity.outCharset;
				final int index = chunkIndex;
				((TCTxtSplitActivity) splitTask.settings).showLoading(R.string.lib_common_jzz);
				BackgroundExecutor.execute(new SplitJob(splitTask, selectedFile, originCharset, absolutePath, outCharset, index, 1));
				return;
			}
		}
    }
}
