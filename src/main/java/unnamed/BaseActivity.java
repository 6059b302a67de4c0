/*
 * Base screen that maps many call names onto ScoreBaseActivity's behaviour. Toasts, alerts, the
 * loading dialog, the login, VIP and score gates, ads and the thread helpers each forward to one
 * ScoreBaseActivity method, so changing that method changes every alias. The class also sends a
 * screen back to the welcome screen when the app is not initialized and handles the toolbar's
 * home, VIP and account items. It runs the daily check-in and relays the file picker's result
 * through onFilesPicked. Finally, it builds the charset list and labels the pickers show.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.garrolix.libs.android.common.activity.FileLibraryActivity;
import com.garrolix.libs.android.plugins.activity.AdFileLibraryActivity;
import com.obvonor.tools.TCApp;
import com.obvonor.tools.activity.TCAccountCenterActivity;
import com.obvonor.tools.activity.TCWelcomeActivity;
import com.obvonor.txtcutter.R;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Base of the app's screens: the names the screens call, each handing on to the behaviour
 * ScoreBaseActivity holds.
 */
public abstract class BaseActivity extends ScoreBaseActivity implements RecordHolder
{
    @Override
    public void onInitView(Bundle state)
    {
        // onInitView is routed to onCreateActivity, which subclasses override; the default does
        // nothing.
        onCreateActivity(state);
    }

    protected void onCreateActivity(Bundle state)
    {
    }

    /**
     * A screen opened while the app is not started (e.g. restored by the system) goes back to the
     * welcome screen.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        // The check runs on every resume, after super; finish keeps this screen from staying below
        // the welcome screen.
        if (!((TCApp) app).isInitialized())
        {
            startActivity(new Intent(this, TCWelcomeActivity.class));
            finish();
        }
    }

    // toolbar ---------------------------------------------------------------------------------

    public void initToolbar()
    {
        if (getSupportActionBar() != null)
        {
            // Only the up arrow is enabled; its press arrives as android.R.id.home in
            // onOptionsItemSelected and closes the screen.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    public void setupActionBar()
    {
        initToolbar();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        if (id == android.R.id.home)
        {
            finish();
            return true;
        }
        if (id == R.id.action_vip)
        {
            AppState.showVipPage(this);
            return true;
        }
        if (id == R.id.action_account)
        {
            onAccountCenter();
            return true;
        }
        // Items not handled here fall through to super, so menu items added elsewhere still get
        // handled.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onAccountCenter()
    {
        // The analytics event is sent before the account center opens.
        Analytics.getInstance().trackEvent(this, "point_116");
        startActivity(new Intent(this, TCAccountCenterActivity.class));
    }

    // messages and dialogs --------------------------------------------------------------------

    public final void showToast(String text)
    {
        // Posting through runOnUi lets worker threads call this; the text is captured at call
        // time.
        runOnUi(() -> Toast.makeText(this, text, Toast.LENGTH_SHORT).show());
    }

    public final void showToast(int resId)
    {
        // The resource string is resolved on the calling thread, before the toast is posted.
        showToast(getString(resId));
    }

    public final void showToastRes(int resId)
    {
        showToast(resId);
    }

    public void showMessage(int resId)
    {
        showToast(resId);
    }

    public final void showTip(int resId)
    {
        showToast(resId);
    }

    public void showTip(String text)
    {
        showToast(text);
    }

    public final void showAlert(int title, int message, int button)
    {
        // No listener is given, so the button only dismisses the dialog.
        showAlertDialog(title, message, button, null);
    }

    public final void showAlert(String title, String message, String button, DialogInterface.OnClickListener listener)
    {
        showAlertDialogText(title, message, button, listener);
    }

    public final void showAlert(int title, String message)
    {
        // The button is always the qd string, and it has no listener.
        showAlertDialogText(getString(title), message, getString(R.string.qd), null);
    }

    public final void showMessageDialog(int title, int message, int button, DialogInterface.OnClickListener listener)
    {
        showAlertDialog(title, message, button, listener);
    }

    public final void showError(String text)
    {
        // The title is the ts string and the button the qd string, with no listener.
        showAlertDialogText(getString(R.string.ts), text, getString(R.string.qd), null);
    }

    // loading ---------------------------------------------------------------------------------

    /**
     * Shows the loading dialog with text (from any thread).
     */
    public final void showProgress(String text)
    {
        runOnUi(() -> {
            // Skipped when there is no loading dialog or the screen is closed, so a late update
            // from a worker never touches a finished screen.
            if (loadingDialog == null || closed)
            {
                return;
            }
            // The text is set on every call, but show runs only when the dialog is hidden, so
            // repeated updates change the text without re-showing it.
            loadingDialog.progressText.setText(text);
            if (!loadingDialog.isShowing())
            {
                loadingDialog.show();
            }
        });
    }

    public final void showProgress(int resId)
    {
        showProgress(getString(resId));
    }

    public final void showLoading(int resId)
    {
        showProgress(resId);
    }

    public final void showProgressDialog(int resId)
    {
        showProgress(resId);
    }

    public final void hideProgress()
    {
        hideLoading();
    }

    public final void hideProgressDialog()
    {
        hideLoading();
    }

    // gates -----------------------------------------------------------------------------------

    public final boolean isVipUser()
    {
        // The VIP, ad-free and ad-disabled tests all read isSubscribed, so they always agree.
        return isSubscribed();
    }

    public final boolean isVip()
    {
        return isSubscribed();
    }

    public final boolean hasPermission(String key)
    {
        // All three feature names call canUseFeature with the same key.
        return canUseFeature(key);
    }

    public final boolean isFeatureUnlocked(String key)
    {
        return canUseFeature(key);
    }

    public final boolean hasFeature(String key)
    {
        return canUseFeature(key);
    }

    /**
     * True when the score is short, as checkScoreSufficient.
     */
    public final boolean hasEnoughScore(String key)
    {
        // isScoreInsufficient and needsScore return this same value, so all three names are one
        // test.
        return checkScoreSufficient(key);
    }

    public final boolean isScoreInsufficient(String key)
    {
        return checkScoreSufficient(key);
    }

    public final boolean needsScore(String key)
    {
        return checkScoreSufficient(key);
    }

    public final void showLoginDialog()
    {
        // Login, unlock and merge-now all open the same login-required dialog.
        showLoginRequiredDialog();
    }

    public final void unlockFeature()
    {
        showLoginRequiredDialog();
    }

    public final void onMergeNow()
    {
        showLoginRequiredDialog();
    }

    public final void deductScore(String key)
    {
        // The one-argument deductScore only shows the insufficient-score dialog; it deducts
        // nothing.
        showScoreInsufficientDialog(key);
    }

    public final void requestScore(String key)
    {
        showScoreInsufficientDialog(key);
    }

    public final void showVipDialog()
    {
        showCgnDialog();
    }

    public final void onVipRequired()
    {
        showCgnDialog();
    }

    public final void consumeScore(String key, String info)
    {
        // Overload resolution picks ScoreBaseActivity's two-argument deductScore here, not the
        // one-argument dialog method above; putSetting and promptScore reach the same method.
        deductScore(key, info);
    }

    public final void putSetting(String key, String info)
    {
        deductScore(key, info);
    }

    public final void promptScore(String key, String info)
    {
        deductScore(key, info);
    }

    // ads -------------------------------------------------------------------------------------

    public final boolean isAdFree()
    {
        return isSubscribed();
    }

    public final boolean isAdDisabled()
    {
        return isSubscribed();
    }

    /**
     * The ad row of a list (and a native ad slot) shows a banner.
     */
    public final void bindFooterView(ViewGroup container)
    {
        loadBannerAd(container);
    }

    public final void showNativeAd(ViewGroup container)
    {
        // Native ad slots go to loadNativeAd.
        loadNativeAd(container);
    }

    // threads ---------------------------------------------------------------------------------

    public final void runAfterCheck(Runnable r)
    {
        // Delegates to runWhenReady, so r runs under whatever readiness check that method applies.
        runWhenReady(r);
    }

    public final void runOnSafeUiThread(Runnable r)
    {
        runOnUi(r);
    }

    public final void postToUi(Runnable r)
    {
        runOnUi(r);
    }

    public final void runOnWorker(Runnable r)
    {
        BackgroundExecutor.execute(r);
    }

    public final void postDeferred(Runnable r)
    {
        // Runs r on MainHandler's shared handler after a fixed delay of 1000 ms.
        MainHandler.handler.postDelayed(r, 1000L);
    }

    /**
     * Today's check-in on the server: the account it answers with is taken, so the points and
     * the checked-in state are current, and the user is told.
     */
    public final void checkIn()
    {
        HashMap<String, Object> params = new HashMap<>();
        // A user must be signed in: app.user is dereferenced directly, so a guest call throws
        // NullPointerException before any request is sent.
        params.put("accountId", app.user.id);
        HttpClient.post(app.getServerUrl() + "/api/app/account/check_in", new Dispatcher(2, app, null).getHeaders(), params, (code, msg, account) -> {
            // A non-zero code shows the server's message and leaves the current account untouched.
            if (code != 0)
            {
                showToast(msg);
                return;
            }
            // The answer replaces the account first, so the toast reads checkInScore from the new
            // userScore.
            app.setAccount((JSONObject) account);
            showToast(getString(R.string.lib_plugins_qdcghdsjf, "" + app.userScore.checkInScore));
        });
    }

    // files and charsets ----------------------------------------------------------------------

    /**
     * Hook for subclasses. After a cancel or a missing result it is called with false and a null
     * list.
     */
    public void onFilesPicked(boolean success, List<String> paths) {
    }

    /**
     * Opens the file picker for up to max files with these extensions; the paths come back in
     * onFilesPicked.
     */
    public void pickFiles(String[] types, int maxCount) {
        // Request code 101 is what onActivityResult matches to deliver the picked files.
        AdFileLibraryActivity.pickFiles(this, CacheFiles.getRootDir(this), types, maxCount, 101);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the picker result is handled here; all other codes go to super.
        if (requestCode == 101) {
            // A non-OK result or null data is reported as a cancel.
            if (resultCode == RESULT_OK && data != null) {
                // getPickedFiles reads the paths out of the result intent, and they are passed on
                // as a raw-typed list.
                List fileList = FileLibraryActivity.getPickedFiles(data);
                onFilesPicked(true, fileList);
            } else {
                onFilesPicked(false, null);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Returns display labels in the same order and length as the input. A null charset gives a
     * null label. Names are matched upper-cased and trimmed, and known ones get a language hint,
     * e.g. "GBK(简繁中文-推荐)".
     */
    public static String[] getCharsetNames(Context context, Charset[] charsets) {
        String[] names = new String[charsets.length];
        for (int i = 0; i < charsets.length; i++) {
            if (charsets[i] == null) {
                names[i] = null;
            } else {
                // The switch matches on the upper-cased name, but the label keeps the charset's
                // own spelling; Java's Big5, for example, matches the BIG5 case and keeps Big5 in
                // its label.
                switch (charsets[i].name().toUpperCase().trim()) {
                    case "UTF-8":
                        // Only UTF-8's hint is a localized resource string; the other hints are
                        // fixed text.
                        names[i] = charsets[i].name() + "(" + context.getString(R.string.ty) + ")";
                        break;
                    case "GB18030":
                        names[i] = charsets[i].name() + "(简繁中文)";
                        break;
                    case "GB2312":
                        names[i] = charsets[i].name() + "(简体中文)";
                        break;
                    case "GBK":
                        names[i] = charsets[i].name() + "(简繁中文-推荐)";
                        break;
                    case "BIG5":
                        names[i] = charsets[i].name() + "(繁體中文)";
                        break;
                    case "ISO-8859-1":
                        names[i] = charsets[i].name() + "(Latin)";
                        break;
                    default:
                        names[i] = charsets[i].name();
                        break;
                }
            }
        }
        return names;
    }

    /**
     * Returns all available charsets ordered by compareCharsets. When requireNullCharset is set,
     * the array has one extra null slot that sorts first, e.g. 5 available gives 6 entries with
     * index 0 null.
     */
    public static Charset[] getSortedCharsets(boolean requireNullCharset) {
        // The leading null slot only exists when requested
        int i = requireNullCharset ? 1 : 0;
        Charset[] charsets = new Charset[requireNullCharset ? Charset.availableCharsets().size() + 1 : Charset.availableCharsets().size()];
        // Without the null slot, the loop overwrites this entry with the first charset.
        charsets[0] = null;
        // i starts at 1 after the null slot, or at 0 without it, and the loop fills every
        // remaining index from the same map whose size set the array length.
        for (Charset charset : Charset.availableCharsets().values()) {
            charsets[i] = charset;
            i++;
        }
        // Resulting order: null, UTF-8, GBK, UTF-16, UTF-16BE, UTF-16LE, BIG5, GB18030,
        // ISO-8859-1, then every other charset by name, ignoring case.
        Arrays.sort(charsets, (o1, o2) -> compareCharsets(o1, o2));
        return charsets;
    }

    /**
     * The order of the checks sets the priority, because the first matching name wins. Moving a
     * block changes where that charset appears in the sorted list.
     */
    private static int compareCharsets(Charset charset1, Charset charset2) {
        // Null is checked before any name is read, so the null slot sorts first without a
        // NullPointerException.
        if (charset1 == null) {
            return -1;
        }
        if (charset2 == null) {
            return 1;
        }

        // Each pair of checks places one name ahead of every other non-null charset. For GBK
        // against UTF-16, the UTF-8 checks miss and the GBK check returns -1, so GBK sorts first.
        if (charset1.name().equalsIgnoreCase("UTF-8")) {
            return -1;
        }
        if (charset2.name().equalsIgnoreCase("UTF-8")) {
            return 1;
        }

        if (charset1.name().equalsIgnoreCase("GBK")) {
            return -1;
        }
        if (charset2.name().equalsIgnoreCase("GBK")) {
            return 1;
        }

        if (charset1.name().equalsIgnoreCase("UTF-16")) {
            return -1;
        }
        if (charset2.name().equalsIgnoreCase("UTF-16")) {
            return 1;
        }
        if (charset1.name().equalsIgnoreCase("UTF-16BE")) {
            return -1;
        }
        if (charset2.name().equalsIgnoreCase("UTF-16BE")) {
            return 1;
        }
        if (charset1.name().equalsIgnoreCase("UTF-16LE")) {
            return -1;
        }
        if (charset2.name().equalsIgnoreCase("UTF-16LE")) {
            return 1;
        }

        if (charset1.name().equalsIgnoreCase("BIG5")) {
            return -1;
        }
        if (charset2.name().equalsIgnoreCase("BIG5")) {
            return 1;
        }

        if (charset1.name().equalsIgnoreCase("GB18030")) {
            return -1;
        }
        if (charset2.name().equalsIgnoreCase("GB18030")) {
            return 1;
        }

        if (charset1.name().equalsIgnoreCase("ISO-8859-1")) {
            return -1;
        }
        if (charset2.name().equalsIgnoreCase("ISO-8859-1")) {
            return 1;
        }

        // Names outside the fixed list compare by name, ignoring case, so EUC-JP sorts before
        // Shift_JIS.
        return charset1.name().compareToIgnoreCase(charset2.name());
    }

    /**
     * The charsets of the pickers: null (automatic / original) first, then getSortedCharsets'
     * order.
     */
    public static Charset[] getCharsets()
    {
        return getSortedCharsets(true);
    }

    public static String[] buildCharsetNames(Context context, Charset[] charsets)
    {
        // Alias of getCharsetNames; pass it the array from getCharsets so each label lines up with
        // its charset by index.
        return getCharsetNames(context, charsets);
    }
}
