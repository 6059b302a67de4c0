/*
 * Runs one of several unrelated actions on a target object, chosen by the kind given at
 * construction. The target is cast to the type that kind expects, so a mismatched kind and target
 * throw ClassCastException. The actions are: sizing and filling the main screen's carousel from
 * config, showing a reader's progress view, showing a long toast, redrawing a page view, reloading
 * a VIP screen, showing and rescheduling ads on two score screens, and refreshing a cart. Kind 21
 * shows the web file server's error state. Any kind that is not listed zips a list of files and
 * reports the outcome to an optional callback.
 */
package unnamed;

import android.net.wifi.WifiManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.obvonor.tools.activity.TCMainActivity;
import com.obvonor.txtcutter.R;
import com.garrolix.libs.android.common.activity.WebFileServerActivity;
import com.garrolix.libs.android.plugins.login.activity.UnifyScoreBatchActivity;
import com.garrolix.libs.android.plugins.login.activity.UnifyScoreListActivity;
import com.garrolix.libs.android.plugins.login.activity.UnifyScoreMallCartActivity;
import com.garrolix.libs.android.plugins.pay.activity.UnifyPayVipActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.zip.ZipOutputStream;

public final class TaskRunnable implements Runnable
{
    public final int kind;
    public final Object target;

    public TaskRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 9: {
                final TCMainActivity tcMainActivity = (TCMainActivity) target;
                // On screens that are not large, the carousel height becomes width divided by item
                // ratio. For example, width 1080 and ratio 2.0 give a height of 540 px, after
                // which the width is fixed.
                if (!EnvironmentCheck.isLargeScreen(tcMainActivity.getApplicationContext())) {
                    final float itemRatio = tcMainActivity.carouselView.getItemRatio();
                    final int height = (int) (tcMainActivity.carouselView.getWidth() / itemRatio);
                    final ViewGroup.LayoutParams layoutParams = tcMainActivity.carouselView.getLayoutParams();
                    layoutParams.height = height;
                    tcMainActivity.carouselView.setLayoutParams(layoutParams);
                    tcMainActivity.carouselView.requestLayout();
                    tcMainActivity.carouselView.setFixedWidth(true);
                }
                // Each element of carousel_ads becomes one CarouselAd. A missing or empty array
                // leaves the list empty, which sets adapter.empty to true.
                final JSONArray jsonArray = tcMainActivity.app.config.getJSONArray("carousel_ads");
                final ArrayList<CarouselAd> list = new ArrayList<CarouselAd>();
                if (jsonArray != null && jsonArray.size() > 0) {
                    for (int i = 0; i < jsonArray.size(); ++i) {
                        list.add(new CarouselAd(jsonArray.getJSONObject(i)));
                    }
                }
                final CarouselAdapter adapter = new CarouselAdapter();
                adapter.empty = false;
                adapter.activity = tcMainActivity;
                adapter.items = list;
                adapter.empty = list.size() <= 0;
                tcMainActivity.carouselView.setAdapter(adapter);
                tcMainActivity.carouselView.scroller.setup(3, false);
                return;
            }
            case 10: {
                ((ReadTxtTask) target).activity.progressView.setVisibility(View.VISIBLE);
                return;
            }
            case 12: {
                Toast.makeText(((TxtReaderLoader) target).activity.getApplicationContext(), R.string.lib_xgm_txtreader_bmjcsbsymrbm, Toast.LENGTH_LONG).show();
                return;
            }
            case 13: {
                final PageView pageView = (PageView) ((ViewHost) target).view;
                pageView.invalidate();
                // This shows the entry at index 1 of the page array, so the document must hold at
                // least two pages.
                pageView.showPage(((PageEntry[]) pageView.document.pages.items)[1]);
                return;
            }
            case 14: {
                final UnifyPayVipActivity unifyPayVipActivity = (UnifyPayVipActivity) target;
                unifyPayVipActivity.reloadData();
                return;
            }
            case 17: {
                final ScoreBaseActivity activity = (UnifyScoreBatchActivity) target;
                activity.showInterstitialAd(false, false);
                // Non-VIP users get another interstitial scheduled 180 000 ms, three minutes,
                // later. VIP users see only the current one.
                if (!activity.app.isVip()) {
                    activity.scheduleInterstitial(180000L);
                }
                return;
            }
            case 18: {
                final ScoreBaseActivity activity = (UnifyScoreListActivity) target;
                activity.showInterstitialAd(false, false);
                if (!activity.app.isVip()) {
                    activity.scheduleInterstitial(180000L);
                }
                return;
            }
            case 19: {
                final UnifyScoreMallCartActivity unifyScoreMallCartActivity = (UnifyScoreMallCartActivity) target;
                unifyScoreMallCartActivity.refreshView();
                return;
            }
            case 21: {
                final WebFileServerActivity webFileServerActivity = (WebFileServerActivity) target;
                final WifiManager wifiManager = webFileServerActivity.wifiManager;
                // A missing WifiManager is treated the same as Wi-Fi being disabled.
                final boolean wifiOff = wifiManager == null || !wifiManager.isWifiEnabled();
                final TextView statusView = webFileServerActivity.statusView;
                if (wifiOff) {
                    statusView.setText(R.string.lib_common_qxljdwfwl);
                    webFileServerActivity.showToast(R.string.lib_common_qxljdwfwl);
                }
                else {
                    statusView.setText(R.string.lib_common_qdfwqsb);
                    webFileServerActivity.showToast(R.string.lib_common_qdfwqsb);
                }
                // Both messages share the same danger colour, the visible error view and the
                // hidden loading and content views. Only the text differs.
                webFileServerActivity.statusView.setTextColor(webFileServerActivity.getResources().getColor(R.color.lib_common_danger));
                webFileServerActivity.loadingView.setVisibility(View.GONE);
                webFileServerActivity.errorView.setVisibility(View.VISIBLE);
                webFileServerActivity.contentView.setVisibility(View.GONE);
                webFileServerActivity.statusIcon.setColorFilter(webFileServerActivity.getResources().getColor(R.color.lib_common_info));
                return;
            }
            default: {
                final ZipTask zipTask = (ZipTask) target;
                final ArrayList files = (ArrayList) zipTask.files;
                final File outFile = (File) zipTask.outFile;
                // With no output file, the callback, if one is set, receives null and false, and
                // nothing is written.
                if (outFile == null) {
                    final ZipCallback callback = (ZipCallback) zipTask.callback;
                    if (callback != null) {
                        callback.onResult(null, false);
                    }
                    return;
                }
                // Missing parent directories are created first so that the FileOutputStream can
                // open the file.
                if (!outFile.getParentFile().exists()) {
                    outFile.getParentFile().mkdirs();
                }
                boolean success = false;
                ZipOutputStream zipOutputStream = null;
                try {
                    // Progress starts at 0, and total counts only the top-level files in the list.
                    zipTask.progress = 0;
                    zipTask.total = files.size();
                    zipOutputStream = new ZipOutputStream(new FileOutputStream(outFile));
                    // One 8 KiB buffer is shared by every entry added to this archive.
                    final byte[] buffer = new byte[8192];
                    final int size = files.size();
                    int i = 0;
                    while (i < size) {
                        final Object entry = files.get(i);
                        i++;
                        // Each listed file is added with an empty name prefix.
                        zipTask.addEntry((File) entry, zipOutputStream, buffer, "");
                    }
                    success = true;
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                    // On any failure, the partly written archive is deleted, so a caller never
                    // receives a broken file.
                    if (outFile.exists()) {
                        outFile.delete();
                    }
                }
                finally {
                    // The stream is closed in finally, whether writing succeeded or threw.
                    if (zipOutputStream != null) {
                        Closer.closeQuietly(zipOutputStream);
                    }
                }
                final ZipCallback callback = (ZipCallback) zipTask.callback;
                if (callback != null) {
                    // The output file is passed to the callback only on success. On failure the
                    // callback receives null and false.
                    callback.onResult(success ? outFile : null, success);
                }
                return;
            }
        }
    }
}
