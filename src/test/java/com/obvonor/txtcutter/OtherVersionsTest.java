/*
 * Covers the older screens: both tab homes, welcome, settings with about, the FTP server and the
 * looping banner. Each test starts the app, or only the server for the welcome screen, and builds
 * its activity from an intent. Navigation is checked through the intents the application records.
 * Reading one removes it from the queue, so tests call nextStarted once to drop any earlier intent
 * before the click they check. checkTabs holds the tab checks that the two homes share.
 */
package com.obvonor.txtcutter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.obvonor.tools.TCApp;
import com.obvonor.tools.activity.AboutUsActivity;
import com.obvonor.tools.activity.SettingActivity;
import com.obvonor.tools.activity.TCFtpServerActivity;
import com.obvonor.tools.activity.TCRecordActivity;
import com.obvonor.tools.activity.TCTxtCutterActivity;
import com.obvonor.tools.activity.TCTxtInsertActivity;
import com.obvonor.tools.activity.TCTxtReplaceActivity;
import com.obvonor.tools.activity.TxtCutterActivity;
import com.obvonor.tools.activity.WelcomeActivity;
import com.obvonor.tools.adapter.BannerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;

import unnamed.CacheFiles;

/**
 * The screens of the other versions, each started by an intent as the host starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherVersionsTest
{
    private static Intent nextStarted()
    {
        // Reads from the whole application rather than one activity, so it sees starts from
        // fragments too. It returns null when nothing is queued.
        return shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * The four tabs carry the tools' names; a tap on a tab switches the pager and the tab's button
     * opens that tool's own screen.
     */
    private static void checkTabs(Activity activity, int tabsId, int pagerId)
    {
        ShadowLooper.idleMainLooper();
        // The tab strip is the first child of the tabs view, and each of its children is a tab
        // TextView.
        ViewGroup strip = (ViewGroup) ((ViewGroup) activity.findViewById(tabsId)).getChildAt(0);
        String[] titles = new String[strip.getChildCount()];
        for (int i = 0; i < titles.length; i++)
        {
            titles[i] = ((TextView) strip.getChildAt(i)).getText().toString();
        }
        assertArrayEquals(new String[]{"文本分割", "文本合并", "文本替换", "文本插入"}, titles);

        ViewPager pager = activity.findViewById(pagerId);
        // Clicking the third tab (index 2) must both move the pager and mark that tab selected.
        strip.getChildAt(2).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(strip.getChildAt(2).isSelected());
        // Drops any intent queued earlier, so the next read belongs to the button click.
        nextStarted();
        ((FragmentPagerAdapter) pager.getAdapter()).getItem(2).getView().findViewById(R.id.btn_open).performClick();
        assertEquals(TCTxtReplaceActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void tcTabHomeShowsToolsAndVipBadge() throws Exception
    {
        TCApp app = AppTestSupport.startApp();
        TCTxtCutterActivity guestHome = Robolectric.buildActivity(TCTxtCutterActivity.class, new Intent()).setup().get();
        checkTabs(guestHome, R.id.sliding_tabs, R.id.tc_viewpager);
        // The badge is looked up by a raw id.
        TextView badge = guestHome.getWindow().getDecorView().findViewById(0x7f0901f5);
        assertEquals("成为会员", badge.getText().toString());

        AppTestSupport.signIn(app, 0, true);
        // A fresh home is built after sign-in so that its badge reflects the VIP account.
        TCTxtCutterActivity vipHome = Robolectric.buildActivity(TCTxtCutterActivity.class, new Intent()).setup().get();
        ShadowLooper.idleMainLooper();
        badge = vipHome.getWindow().getDecorView().findViewById(0x7f0901f5);
        assertEquals("尊享会员", badge.getText().toString());
    }

    @Test
    public void toolTabHomeShowsTools() throws Exception
    {
        AppTestSupport.startApp();
        TxtCutterActivity home = Robolectric.buildActivity(TxtCutterActivity.class, new Intent()).setup().get();
        checkTabs(home, R.id.sliding_tabs, R.id.viewpager);
        // the insert tab is the last
        ViewPager pager = home.findViewById(R.id.viewpager);
        // On this home the pager is moved directly rather than through a tab click.
        pager.setCurrentItem(3);
        ShadowLooper.idleMainLooper();
        ((FragmentPagerAdapter) pager.getAdapter()).getItem(3).getView().findViewById(R.id.btn_open).performClick();
        assertEquals(TCTxtInsertActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void welcomeLoadsConfigAndEntersTabHome() throws Exception
    {
        // Only the server is started, so the welcome screen's own start-up initialises the app.
        // The zh-rCN qualifier selects the _zh privacy and terms pages.
        AppTestSupport.startServer();
        RuntimeEnvironment.setQualifiers("zh-rCN");
        TCApp app = (TCApp) RuntimeEnvironment.getApplication();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        String year = "" + Calendar.getInstance().get(Calendar.YEAR);
        assertTrue(((TextView) welcome.findViewById(R.id.copyright)).getText().toString().contains(year));
        assertTrue(welcome.getPrivacyUrl().endsWith("/privacy/privacy_zh.html"));
        assertTrue(welcome.getTermsUrl().endsWith("/terms/terms_of_service_zh.html"));

        Intent[] next = new Intent[1];
        // A lambda cannot assign a local variable, so the polled intent is kept in a one-element
        // array.
        assertTrue(AppTestSupport.waitFor(() -> (next[0] = nextStarted()) != null));
        assertEquals(TxtCutterActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(welcome.isFinishing());
        assertTrue(app.isInitialized());
        assertTrue(app.fullFeatures);
    }

    @Test
    public void settingRowsAndAbout() throws Exception
    {
        AppTestSupport.startApp();
        // The config has no feedback key, so feedback and donate are hidden while share is shown.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, new Intent()).setup().get();
        // no feedback key in the config: feedback and donate hidden; the full version shows share
        assertEquals(View.GONE, settings.findViewById(R.id.setting_feedback).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.setting_donate).getVisibility());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.setting_share).getVisibility());

        nextStarted();
        settings.findViewById(R.id.setting_tc_record).performClick();
        assertEquals(TCRecordActivity.class.getName(), nextStarted().getComponent().getClassName());
        settings.findViewById(R.id.setting_share).performClick();
        // Intent.createChooser wraps the share intent, so the real one is read from EXTRA_INTENT.
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("文本分割器"));
        settings.findViewById(R.id.setting_about).performClick();
        Intent about = nextStarted();
        assertEquals(AboutUsActivity.class.getName(), about.getComponent().getClassName());

        AboutUsActivity aboutUs = Robolectric.buildActivity(AboutUsActivity.class, about).setup().get();
        assertEquals("v1.0.0", ((TextView) aboutUs.findViewById(R.id.version)).getText().toString());
    }

    @Test
    public void ftpServerServesStorageRootOverWifi() throws Exception
    {
        TCApp app = AppTestSupport.startApp();
        // With ftp_vip on, the guest sees only the members-only status. Its screen is destroyed
        // before the signed-in one is built.
        app.config.put("ftp_vip", true);
        ActivityController<TCFtpServerActivity> guest = Robolectric.buildActivity(TCFtpServerActivity.class, new Intent()).setup();
        assertEquals("此功能仅限会员使用", ((TextView) guest.get().findViewById(R.id.txt_status)).getText().toString());
        guest.destroy();

        AppTestSupport.signIn(app, 0, true);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(InetAddress.getLoopbackAddress());
        shadowOf(wifi).setConnectionInfo(info);
        File file = new File(CacheFiles.getRootDir(app), "share.txt");
        Files.write(file.toPath(), "第一行\nline 2".getBytes(StandardCharsets.UTF_8));

        ActivityController<TCFtpServerActivity> controller = Robolectric.buildActivity(TCFtpServerActivity.class, new Intent()).setup();
        TextView status = controller.get().findViewById(R.id.txt_status);
        assertTrue(AppTestSupport.waitFor(() -> status.getText().toString().startsWith("ftp://")));
        // The address is used as a base, and the file name is appended after a slash.
        String address = status.getText().toString();
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.btn_close).getVisibility());

        // an FTP client (the JDK's ftp: URLs) signs in anonymously and downloads the file
        try (InputStream in = new URL(address + "/" + file.getName()).openStream())
        {
            assertArrayEquals(Files.readAllBytes(file.toPath()), in.readAllBytes());
        }
        controller.destroy();
    }

    @Test
    public void bannerLoopsOverItsPages() throws Exception
    {
        AppTestSupport.startApp();
        TxtCutterActivity host = Robolectric.buildActivity(TxtCutterActivity.class, new Intent()).setup().get();
        BannerAdapter adapter = new BannerAdapter(host, null);
        ViewGroup pager = new ViewPager(host);
        // A count of Integer.MAX_VALUE lets the pager keep scrolling one way, with pages
        // repeating.
        assertEquals(Integer.MAX_VALUE, adapter.getCount());
        // With three images taking turns, page 4 gives 4 mod 3 = 1, the second image, and it
        // carries an ad because it is not the first page of a turn.
        View page4 = (View) adapter.instantiateItem(pager, 4);
        ImageView image = page4.findViewById(R.id.iv_banner);
        // with no banners the three built-in images take turns: page 4 shows the second one,
        // with a native ad (every page but the first of a turn)
        assertEquals(0x7f100032, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertNotNull(((ViewGroup) page4.findViewById(R.id.layout_native_ad)).getChildAt(0));
        assertTrue(adapter.isViewFromObject(page4, page4));
        // a removed page is used again
        adapter.destroyItem(pager, 4, page4);
        // Destroying page 4 makes its view available again, so page 6 returns that same object.
        // image still points into it and now shows 6 mod 3 = 0, the first image.
        assertEquals(page4, adapter.instantiateItem(pager, 6));
        assertEquals(0x7f100031, shadowOf(image.getDrawable()).getCreatedFromResId());
    }
}
