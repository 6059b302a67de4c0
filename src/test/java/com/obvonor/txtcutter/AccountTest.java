/*
 * Robolectric tests that start the app through AppTestSupport before each test and then drive real
 * activities. They tap account-centre rows and check the started Intent, register and sign out
 * through LoginActivity, and press pay on the VIP page. They also toggle the timestamp and
 * language settings, clear the cache and open the terms page. Background work is awaited with
 * AppTestSupport.waitFor, and posted main-looper tasks are run with ShadowLooper before each
 * check.
 */
package com.obvonor.txtcutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.LocaleManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.garrolix.libs.android.plugins.activity.AdFileLibraryActivity;
import com.garrolix.libs.android.plugins.activity.AdWebViewActivity;
import com.garrolix.libs.android.plugins.login.activity.UnifyScoreBatchActivity;
import com.garrolix.libs.android.plugins.login.activity.UnifyScoreMallActivity;
import com.garrolix.libs.android.plugins.pay.activity.UnifyPayVipActivity;
import com.obvonor.tools.TCApp;
import com.obvonor.tools.activity.TCAboutUsActivity;
import com.obvonor.tools.activity.TCAccountCenterActivity;
import com.obvonor.tools.activity.TCOtherSettingActivity;
import com.obvonor.tools.activity.TCRecordActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import stubs.login.LoginActivity;
import unnamed.CacheFiles;
import unnamed.PreferenceStore;

/** Account centre, sign-in stand-in, VIP page, other settings and about, as a user runs them. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest
{
    TCApp app;

    @Before
    public void setUp() throws Exception
    {
        // The TCApp is kept so tests can read userScore and pass it to CacheFiles and
        // PreferenceStore.
        app = AppTestSupport.startApp();
    }

    /** Taps the account-centre row with this id and returns the screen it opened. */
    static String tap(TCAccountCenterActivity centre, int id)
    {
        // Rows are found by menu id rather than position, so the test does not depend on menu
        // order.
        ListView list = centre.menuList;
        for (int i = 0; i < centre.menuItems.size(); i++)
        {
            if (centre.menuItems.get(i).id == id)
            {
                // Clicking with a null view is enough to reach the list's item listener.
                list.performItemClick(null, i, id);
                // getNextStartedActivity also removes the Intent it returns, so each tap sees only
                // the screen it started; null means the tap started nothing.
                Intent next = shadowOf(centre).getNextStartedActivity();
                return next == null ? null : next.getComponent().getClassName();
            }
        }
        // An id missing from the menu fails the test, rather than returning null, which would read
        // as no screen opened.
        throw new AssertionError("no item " + id);
    }

    static AlertDialog latestDialog()
    {
        // Callers assume the latest dialog is an androidx AlertDialog; anything else throws
        // ClassCastException.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void accountCentreItemsOpenTheirScreens() throws Exception
    {
        TCAccountCenterActivity centre = Robolectric.buildActivity(TCAccountCenterActivity.class).setup().get();
        // The first row's id is checked by value because tap looks rows up by these ids.
        assertEquals(100001, centre.menuItems.get(0).id);
        assertEquals(centre.getString(R.string.lib_plugins_djdl), centre.nameText.getText().toString());

        assertEquals(TCRecordActivity.class.getName(), tap(centre, 100001));
        // This row is clicked directly because the test checks its Intent's extras, not only the
        // class.
        centre.menuList.performItemClick(null, 1, 100002);
        Intent library = shadowOf(centre).getNextStartedActivity();
        assertEquals(AdFileLibraryActivity.class.getName(), library.getComponent().getClassName());
        // The library screen must open on the app's output root, in mode 2.
        assertEquals(CacheFiles.getRootDir(app), library.getStringExtra("ROOT_PATH"));
        assertEquals(2, library.getIntExtra("KEY_MODE", 0));
        assertEquals(TCOtherSettingActivity.class.getName(), tap(centre, 100003));
        assertEquals(TCAboutUsActivity.class.getName(), tap(centre, 100004));
        assertEquals(UnifyScoreMallActivity.class.getName(), tap(centre, 2));
        assertEquals(UnifyPayVipActivity.class.getName(), tap(centre, 3));
        // a guest is sent to sign in for the points and the sign-in row
        assertEquals(LoginActivity.class.getName(), tap(centre, 1));
        assertEquals(LoginActivity.class.getName(), tap(centre, 4));

        // A signed-in account with 20 points is set up, and refreshAccount makes the texts reflect
        // it before they are read.
        AppTestSupport.signIn(app, 20, false);
        centre.refreshAccount();
        assertEquals(centre.getString(R.string.lib_plugins_fhy), centre.vipText.getText().toString());
        assertEquals(centre.getString(R.string.lib_plugins_jfs, 20), centre.scoreText.getText().toString());
        // Once the user is signed in, row 1 opens the batch screen instead of sign-in.
        assertEquals(UnifyScoreBatchActivity.class.getName(), tap(centre, 1));
    }

    @Test
    public void signInKeepsTheAccountAndSignOutForgetsIt() throws Exception
    {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // System.nanoTime gives each run a fresh name to register.
        login.nameInput.setText("reader" + System.nanoTime());
        login.passwordInput.setText("secret");
        login.registerButton.performClick();
        // Registration finishes the login screen in the background; the test waits until it is
        // finishing.
        assertTrue(AppTestSupport.waitFor(login::isFinishing));
        // A newly registered account is expected to start with 20 points.
        assertEquals(20, app.userScore.score);
        // The token must also be stored under ACCOUNT, not only held in memory.
        String kept = PreferenceStore.getPrefs(app).getRawPref("ACCOUNT");
        assertTrue(kept.contains(app.userScore.token));

        TCAccountCenterActivity centre = Robolectric.buildActivity(TCAccountCenterActivity.class).setup().get();
        // For a signed-in user, row 4 signs out; both the in-memory account and the stored ACCOUNT
        // entry must then be gone.
        tap(centre, 4);
        assertNull(app.userScore);
        assertNull(PreferenceStore.getPrefs(app).getRawPref("ACCOUNT"));
    }

    @Test
    public void vipPageListsPlansAndBillingAnswersUnpaid() throws Exception
    {
        AppTestSupport.signIn(app, 0, false);
        UnifyPayVipActivity vip = Robolectric.buildActivity(UnifyPayVipActivity.class).setup().get();
        // Plans load in the background; the test waits until at least one plan view has been
        // added.
        assertTrue(AppTestSupport.waitFor(() -> vip.itemsLayout.getChildCount() > 0));
        assertEquals(vip.getString(R.string.lib_plugins_ktvipmjf), vip.tipsView.getText().toString());
        vip.payButton.performClick();
        // Pressing pay must end in a dialog whose message is the unpaid text, with the loading
        // dialog closed and VIP still false.
        assertTrue(AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && "支付未完成".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString())));
        assertFalse(vip.loadingDialog.isShowing());
        assertFalse(app.userScore.vip);
    }

    @Test
    public void timestampOffDropsTheTimeFromTheNextOutputName() throws Exception
    {
        // With timestamps on, the name is base, suffix, an underscore and six digits, then the
        // extension.
        assertTrue(CacheFiles.newOutputFile(app, "书.txt", "_1").getName().matches("书_1_\\d{6}\\.txt"));
        TCOtherSettingActivity settings = Robolectric.buildActivity(TCOtherSettingActivity.class).setup().get();
        assertTrue(settings.timestampSwitch.isChecked());

        settings.timestampSwitch.performClick();
        // The switch asks for confirmation first; the negative button cancels, so the switch stays
        // on.
        latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // idleMainLooper runs what the button posted before the checks read the state.
        ShadowLooper.idleMainLooper();
        assertTrue(settings.timestampSwitch.isChecked());
        assertTrue(CacheFiles.newOutputFile(app, "书.txt", "_1").getName().matches("书_1_\\d{6}\\.txt"));

        settings.timestampSwitch.performClick();
        // Confirming turns timestamps off, so the next name is just base plus suffix.
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("书_1.txt", CacheFiles.newOutputFile(app, "书.txt", "_1").getName());
        // Running the looper one second ahead lets anything posted with a delay up to that time
        // run before the example text is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(settings.getString(R.string.lr, "file.mp3"), settings.filenameExampleText.getText().toString());
    }

    @Test
    public void chosenLanguageAppliesAndClearCacheEmptiesTheCache() throws Exception
    {
        TCOtherSettingActivity settings = Robolectric.buildActivity(TCOtherSettingActivity.class).setup().get();
        assertEquals(settings.getString(R.string.lib_plugins_gsxt), settings.languagesTipsText.getText().toString());

        settings.languagesRow.performClick();
        // Item 3 must set the app locale to English, checked through LocaleManager and the row's
        // tip text.
        latestDialog().getListView().performItemClick(null, 3, 3);
        assertEquals("en", app.getSystemService(LocaleManager.class).getApplicationLocales().toLanguageTags());
        assertEquals("English", settings.languagesTipsText.getText().toString());
        settings.languagesRow.performClick();
        // Item 0 clears the app locales, so the app follows the system language again.
        latestDialog().getListView().performItemClick(null, 0, 0);
        assertTrue(app.getSystemService(LocaleManager.class).getApplicationLocales().isEmpty());

        // A file inside a subfolder checks that clearing removes folders too, since the cache must
        // end with no entries at all.
        File cached = new File(app.getCacheDir(), "part/old.tmp");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[100]);
        settings.clearCacheRow.performClick();
        assertTrue(AppTestSupport.waitFor(() -> app.getCacheDir().list().length == 0));
        // The confirming toast is checked with its own wait after the folder is empty.
        assertTrue(AppTestSupport.waitFor(() -> settings.getString(R.string.hcyqc).equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void aboutShowsVersionAndOpensTheTerms() throws Exception
    {
        TCAboutUsActivity about = Robolectric.buildActivity(TCAboutUsActivity.class).setup().get();
        // The version is shown with a "v" prefix.
        assertEquals("v1.0.0", ((TextView) about.versionView).getText().toString());
        about.termsView.performClick();
        Intent web = shadowOf(about).getNextStartedActivity();
        assertEquals(AdWebViewActivity.class.getName(), web.getComponent().getClassName());
        // Only the start of the terms URL is checked: the server URL and the terms path; the rest
        // may vary.
        assertTrue(web.getStringExtra("KEY_URL").startsWith(app.getServerUrl() + "/static/jmfgs/terms/terms_of_service_"));
        AdWebViewActivity page = Robolectric.buildActivity(AdWebViewActivity.class, web).setup().get();
        // A web screen built from the same Intent must load exactly that URL.
        assertEquals(web.getStringExtra("KEY_URL"), shadowOf(page.webView).getLastLoadedUrl());
    }
}
