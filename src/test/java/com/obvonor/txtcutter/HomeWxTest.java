/*
 * Runs the home screen, the sign-in and points gates of a paid tool, the WeChat sign-in and pay
 * entry screens, and the push service against the shared server and a freshly started app.
 * Server-side points, orders and tokens are read from AppServer accounts and orders, and app-side
 * state from app.user, app.userScore and the PreferenceStore under the raw keys the app writes.
 * Each step waits for a showing AlertDialog through latestDialog, reads its message and dismisses
 * it before the next press, so the next wait finds the new dialog.
 */
package com.obvonor.txtcutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.garrolix.libs.android.plugins.login.PluginFirebaseMessagingService;
import com.garrolix.libs.android.plugins.login.activity.UnifyScoreMallCartActivity;
import com.google.firebase.messaging.RemoteMessage;
import com.obvonor.tools.TCApp;
import com.obvonor.tools.activity.TCChineseCovnertActivity;
import com.obvonor.tools.activity.TCMainActivity;
import com.obvonor.txtcutter.wxapi.WXEntryActivity;
import com.obvonor.txtcutter.wxapi.WXPayEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;

import stubs.server.AppServer;
import unnamed.AppState;
import unnamed.CarouselAdapter;
import unnamed.CommonUtils;
import unnamed.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class HomeWxTest
{
    TCApp app;
    PreferenceStore prefs;

    @Before
    public void setUp() throws Exception
    {
        app = AppTestSupport.startApp();
        // startServer cleared the store's static instance, so this store belongs to this test's
        // app.
        prefs = PreferenceStore.getPrefs(app);
    }

    /** The latest dialog when it is a showing alert (not the loading dialog), else null. */
    static AlertDialog latestDialog()
    {
        // Returns null for the loading dialog or for an alert already dismissed, so waits only end
        // on a newly showing alert.
        return ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing() ? (AlertDialog) ShadowDialog.getLatestDialog() : null;
    }

    /**
     * A tool's OK: a guest is asked to sign in, a user short of points gets the score dialog, a
     * user with enough points gets the result and the points are deducted on the server.
     */
    @Test
    public void toolGatesComeInOrderAndTheScoreIsDeducted() throws Exception
    {
        // setUp signs nobody in, so the first press is made as a guest.
        TCChineseCovnertActivity screen = Robolectric.buildActivity(TCChineseCovnertActivity.class).setup().get();
        android.widget.EditText box = screen.findViewById(R.id.et_text);
        box.setText("简体");
        screen.findViewById(R.id.btn_trad).performClick();
        assertTrue(AppTestSupport.waitFor(() -> latestDialog() != null));
        // A guest gets the sign-in message.
        assertEquals(app.getString(R.string.lib_plugins_qxdlzh), ((TextView) latestDialog().findViewById(android.R.id.message)).getText().toString());
        latestDialog().dismiss();

        AppServer.Account poor = AppTestSupport.signIn(app, 0, false);
        screen.findViewById(R.id.btn_trad).performClick();
        assertTrue(AppTestSupport.waitFor(() -> latestDialog() != null));
        // A zero-point user gets the points message, formatted with 1.
        assertEquals(app.getString(R.string.lib_plugins_ndjfyjbzhymjf, 1), ((TextView) latestDialog().findViewById(android.R.id.message)).getText().toString());
        latestDialog().dismiss();
        // Neither refused press changes the box.
        assertEquals("简体", box.getText().toString());

        // A second signIn replaces the signed-in account; the earlier account keeps its own server
        // points.
        AppServer.Account rich = AppTestSupport.signIn(app, 5, false);
        screen.findViewById(R.id.btn_trad).performClick();
        // The text converts and the rich account goes from 5 to 4, while the poor account stays at
        // 0.
        assertTrue(AppTestSupport.waitFor(() -> "簡體".equals(box.getText().toString()) && rich.refresh() == 4));
        assertEquals(0, poor.refresh());
    }

    @Test
    public void homeShowsCarouselAndAnnouncement() throws Exception
    {
        TCMainActivity home = Robolectric.buildActivity(TCMainActivity.class).setup().get();
        // The pager's adapter is set only after the carousel data has arrived.
        assertTrue(AppTestSupport.waitFor(() -> home.carouselView.pager.getAdapter() != null));
        CarouselAdapter carousel = (CarouselAdapter) home.carouselView.pager.getAdapter();
        assertEquals(2, carousel.items.size());
        assertEquals("积分商城上新啦", carousel.items.get(0).title);
        // Builds page 0 in a bare FrameLayout, outside the pager, so its banner can be clicked
        // directly.
        View item = (View) carousel.instantiateItem(new FrameLayout(home), 0);
        item.findViewById(R.id.iv_banner).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        // Clicking the banner starts an activity whose data is the item's url.
        assertEquals(carousel.items.get(0).url, opened.getDataString());

        home.announcementText.performClick();
        assertTrue(AppTestSupport.waitFor(() -> latestDialog() != null));
        TextView message = latestDialog().findViewById(android.R.id.message);
        // The dialog shows the announcement text exactly as it is in the server config.
        assertEquals(AppTestSupport.server.config.getString("announcement"), message.getText().toString());
    }

    @Test
    public void reviewPromptOnEighthVisitOncePerMonth() throws Exception
    {
        // The reviewed flag is keyed by year and month, so it is checked once for each calendar
        // month.
        String reviewedKey = "PLG_HAS_APP_REVIEWD_" + CommonUtils.formatDate("yyyyMM", new Date());
        int requests = AppState.getInstance().reviewClient.requests;
        // With the visit count at 8, opening home asks for a platform review once and sets this
        // month's flag.
        prefs.putPref(8, "PLG_TRY_APP_REVIEW_COUNT", false);
        Robolectric.buildActivity(TCMainActivity.class).setup();
        assertTrue(AppTestSupport.waitFor(() -> prefs.getBooleanPref(reviewedKey, false)));
        assertEquals(requests + 1, AppState.getInstance().reviewClient.requests);

        // the app's own dialog when the platform review is off; "稍后再说" starts the count again
        prefs.removePref(reviewedKey, false);
        AppTestSupport.server.config.put("disabled_inapp_review", true);
        // Both the server copy and the app's config are changed, because startApp already applied
        // the server config to the app.
        app.config.put("disabled_inapp_review", true);
        // The count is set to 16 and this month's flag is removed, so the prompt comes again, this
        // time as the app's own dialog.
        prefs.putPref(16, "PLG_TRY_APP_REVIEW_COUNT", false);
        Robolectric.buildActivity(TCMainActivity.class).setup();
        assertTrue(AppTestSupport.waitFor(() -> latestDialog() != null));
        latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The stored count is read back as the raw string 1.
        assertTrue(AppTestSupport.waitFor(() -> "1".equals(prefs.getRawPref("PLG_TRY_APP_REVIEW_COUNT"))));
        // The app's own dialog makes no platform review request.
        assertEquals(requests + 1, AppState.getInstance().reviewClient.requests);
        // The shared server keeps its config between tests, so the flag is turned off again.
        AppTestSupport.server.config.put("disabled_inapp_review", false);
    }

    /** Opens the score dialog and taps its check-in option. */
    static void tapCheckIn(TCMainActivity home) throws Exception
    {
        home.showScoreRedeemDialog();
        assertTrue(AppTestSupport.waitFor(() -> latestDialog() != null));
        ListView options = latestDialog().getListView();
        for (int i = 0; i < options.getAdapter().getCount(); i++)
        {
            // The option is found by its text, not by its position in the list.
            if ("前往签到获取2积分".equals(options.getAdapter().getItem(i)))
            {
                options.performItemClick(null, i, i);
            }
        }
    }

    @Test
    public void checkInOfScoreDialogAddsPointsOnceADay() throws Exception
    {
        AppServer.Account account = AppTestSupport.signIn(app, 0, false);
        TCMainActivity home = Robolectric.buildActivity(TCMainActivity.class).setup().get();
        tapCheckIn(home);
        // The app shows 2 points and checked-in only after the server has answered.
        assertTrue(AppTestSupport.waitFor(() -> app.userScore.score == 2 && app.userScore.checkedIn));
        assertEquals(2, account.refresh());
        // The server's newest points batch is named 每日签到.
        assertEquals("每日签到", account.batches.get(account.batches.size() - 1).name);
        assertTrue(AppTestSupport.waitFor(() -> "签到成功，获得2积分".equals(ShadowToast.getTextOfLatestToast())));

        // A second check-in on the same day is refused with a toast and adds nothing.
        tapCheckIn(home);
        assertTrue(AppTestSupport.waitFor(() -> "今天已完成签到".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(2, account.refresh());
    }

    /**
     * A sign-in answer signs in the server's account for its token; a forged account with a
     * token the server refuses leaves nobody signed in and nothing kept.
     */
    @Test
    public void wxEntrySignsInTheServersAccountOfTheToken() throws Exception
    {
        // Starts signed out so the entry screen's sign-in is the only one.
        app.setAccount(null);
        AppServer.Account account = AppTestSupport.server.createAccount("wx" + System.nanoTime(), "pw", 5, false);
        // The extra claims vip and 99 points, which differ from the account's real 5 points and no
        // vip.
        Intent intent = new Intent().putExtra("ACCOUNT", "{\"token\":\"" + account.token + "\",\"vip\":true,\"score\":99}");
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get().isFinishing());
        assertTrue(AppTestSupport.waitFor(() -> app.user != null && prefs.getRawPref("ACCOUNT") != null));
        assertEquals(account.id, app.user.id);
        // Points and vip come from the server's account for the token, not from the extra.
        assertEquals(5, app.userScore.score);
        assertFalse(app.userScore.vip);
        // The saved ACCOUNT preference holds the server account's token.
        assertTrue(prefs.getRawPref("ACCOUNT").contains(account.token));

        // A real account id with a token the server does not know.
        Intent forged = new Intent().putExtra("ACCOUNT", "{\"accountId\":" + account.id + ",\"token\":\"anything\",\"vip\":true,\"score\":0}");
        Robolectric.buildActivity(WXEntryActivity.class, forged).setup();
        // The app ends signed out and the ACCOUNT preference is removed.
        assertTrue(AppTestSupport.waitFor(() -> app.isLoggedOut() && prefs.getRawPref("ACCOUNT") == null));
    }

    @Test
    public void purchaseGoesThroughWxPayAndStaysUnpaid() throws Exception
    {
        AppServer.Account account = AppTestSupport.signIn(app, 10, false);
        // A cached delivery region lets the cart proceed without a region being picked.
        prefs.putPref("北京市", "CACHE_DELIVER_PROVINCE", false);
        prefs.putPref("北京市", "CACHE_DELIVER_CITY", false);
        prefs.putPref("朝阳区", "CACHE_DELIVER_COUNTY", false);
        // The extra KGI is set to 3L.
        Intent intent = new Intent().putExtra("KGI", 3L);
        UnifyScoreMallCartActivity cart = Robolectric.buildActivity(UnifyScoreMallCartActivity.class, intent).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> cart.goods != null));
        cart.findViewById(R.id.rb_purchase).performClick();
        cart.nameInput.setText("李四");
        cart.cellInput.setText("13900000000");
        cart.addressInput.setText("一号楼");
        cart.payButton.performClick();

        Intent[] pay = new Intent[1];
        // The assignment inside the wait keeps the first started intent for the checks below.
        assertTrue(AppTestSupport.waitFor(() -> (pay[0] = shadowOf(cart).getNextStartedActivity()) != null));
        assertEquals(WXPayEntryActivity.class.getName(), pay[0].getComponent().getClassName());
        // The pay entry screen finishes itself as soon as it is set up.
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class, pay[0]).setup().get().isFinishing());
        assertTrue(AppTestSupport.waitFor(() -> latestDialog() != null));
        assertEquals("支付未完成", ((TextView) latestDialog().findViewById(android.R.id.message)).getText().toString());
        // The newest order stays WAITING_PAY, and the account keeps its 10 points.
        assertEquals("WAITING_PAY", AppTestSupport.server.orders.get(AppTestSupport.server.orders.size() - 1).status);
        assertEquals(10, account.refresh());
    }

    @Test
    public void pushMessageIsKeptAndNewTokenSent() throws Exception
    {
        AppServer.Account account = AppTestSupport.signIn(app, 0, false);
        PluginFirebaseMessagingService service = Robolectric.buildService(PluginFirebaseMessagingService.class).create().get();
        Bundle data = new Bundle();
        data.putString("title", "新消息");
        // The message data holds only a title; the service stores it as a FCM-tagged row with JSON
        // content.
        service.onMessageReceived(new RemoteMessage(data));
        try (Cursor cursor = app.database.rawQuery("select tag, content from t_message order by id desc", null))
        {
            assertTrue(cursor.moveToFirst());
            assertEquals("FCM", cursor.getString(0));
            assertEquals("新消息", JSON.parseObject(cursor.getString(1)).getString("title"));
        }

        service.onNewToken("token-1");
        // The new token is saved to the preferences at once. The server account and app.userScore
        // get it later, so those checks wait.
        assertEquals("token-1", prefs.getRawPref("PUSH_TOKEN"));
        assertTrue(AppTestSupport.waitFor(() -> "token-1".equals(account.pushToken)));
        assertTrue(AppTestSupport.waitFor(() -> "token-1".equals(app.userScore.pushToken)));
    }
}
