/*
 * Drives the points screens of the login plugin under Robolectric against AppServer. Each test
 * signs an account in through AppTestSupport, gives it batches or deductions, opens a screen and
 * reads back what its list, dialog or toast shows. The batch screen is checked for its total and
 * batch marks, the history screen for paging, and the mall flow, from goods list to cart, for the
 * balance and order it leaves on the server. setUp starts a fresh app before every test. Lists are
 * read only after AppTestSupport.waitFor sees them filled, because the screens fill after setup
 * returns.
 */
package com.obvonor.txtcutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrolix.libs.android.plugins.login.activity.UnifyScoreBatchActivity;
import com.garrolix.libs.android.plugins.login.activity.UnifyScoreListActivity;
import com.garrolix.libs.android.plugins.login.activity.UnifyScoreMallActivity;
import com.garrolix.libs.android.plugins.login.activity.UnifyScoreMallCartActivity;
import com.obvonor.tools.TCApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubs.server.AppServer;
import unnamed.ItemModel;
import unnamed.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class PointsTest
{
    /**
     * One day in milliseconds, 24 × 3600 × 1000 = 86,400,000; the L keeps the product a long.
     * Batches are dated one day before or after now, so one has surely expired and the other has
     * not.
     */
    static final long DAY = 24L * 3600 * 1000;
    TCApp app;

    @Before
    public void setUp() throws Exception
    {
        app = AppTestSupport.startApp();
    }

    /** The texts of every row's view with the id, as the list shows them. */
    static List<String> texts(ListView list, int id)
    {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
        {
            // getView with a null convertView builds each row afresh from the adapter, so rows off
            // screen are read too. Rows without the id are skipped, so an index into the result
            // need not match an adapter position.
            TextView view = list.getAdapter().getView(i, null, list).findViewById(id);
            if (view != null)
            {
                texts.add(view.getText().toString());
            }
        }
        return texts;
    }

    static int lastType(ListView list)
    {
        // Type of the adapter's last item, so the caller must first wait for a non-empty list. The
        // history test treats type 2 as the row that loads the next page.
        return ((ItemModel) list.getAdapter().getItem(list.getAdapter().getCount() - 1)).itemType;
    }

    @Test
    public void myPointsShowTotalAndMarkExpiredAndInvalidBatches() throws Exception
    {
        // The expected total of 26 is the 30 given at sign-in less the 4 deducted. So neither the
        // 10-point expired batch nor the 5-point batch added with false counts toward it.
        AppServer.Account account = AppTestSupport.signIn(app, 30, false);
        account.addBatch("过期批次", 10, System.currentTimeMillis() - DAY, true);
        account.addBatch("失效批次", 5, System.currentTimeMillis() + DAY, false);
        account.deduct(4, "测试扣除");

        UnifyScoreBatchActivity screen = Robolectric.buildActivity(UnifyScoreBatchActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.lv_scores);
        assertTrue(AppTestSupport.waitFor(() -> list.getAdapter().getCount() > 0));
        assertEquals("26", texts(list, R.id.lib_plugins_tv_score).get(0));
        List<String> names = texts(list, R.id.tv_info);
        assertTrue(names.toString(), names.contains("过期批次[已过期]"));
        assertTrue(names.toString(), names.contains("失效批次[已失效]"));
        assertTrue(texts(list, R.id.tv_cost).contains("已消耗：4"));
        assertTrue(texts(list, R.id.tv_remaining).contains("剩余：26"));

        // Robolectric only records this start, so the test checks the started intent without
        // running the screen.
        screen.findViewById(R.id.btn_score_detail).performClick();
        assertEquals(UnifyScoreListActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void historyPagesThroughAllChanges() throws Exception
    {
        // 100 points at sign-in plus 44 one-point deductions make 45 changes. They come in pages
        // of 20, 20 and 5, with the newest change, a -1, first.
        AppServer.Account account = AppTestSupport.signIn(app, 100, false);
        for (int i = 0; i < 44; i++)
        {
            account.deduct(1, "扣除" + i);
        }
        UnifyScoreListActivity screen = Robolectric.buildActivity(UnifyScoreListActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.lv_scores);
        assertTrue(AppTestSupport.waitFor(() -> list.getAdapter().getCount() > 0));
        assertEquals(20, texts(list, R.id.tv_score).size());
        assertEquals("-1", texts(list, R.id.tv_score).get(0));
        for (int page = 2; page <= 3; page++)
        {
            assertEquals(2, lastType(list));
            // before is taken ahead of the tap, so the wait ends only once the next page has been
            // appended.
            int before = texts(list, R.id.tv_score).size();
            list.performItemClick(null, list.getAdapter().getCount() - 1, 0);
            assertTrue(AppTestSupport.waitFor(() -> texts(list, R.id.tv_score).size() > before));
        }
        // 44 deductions and the signup bonus, newest first; no "more" row after the last page
        List<String> scores = texts(list, R.id.tv_score);
        assertEquals(45, scores.size());
        assertEquals("+100", scores.get(44));
        assertFalse(lastType(list) == 2);
    }

    @Test
    public void guestIsToldToSignIn()
    {
        // With no account, the batch screen finishes during setup and toasts a request to sign in.
        app.setAccount(null);
        UnifyScoreBatchActivity screen = Robolectric.buildActivity(UnifyScoreBatchActivity.class).setup().get();
        assertTrue(screen.isFinishing());
        assertEquals("请先登录账号", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mallExchangeDeductsPointsOnServer() throws Exception
    {
        // The delivery region is cached in prefs before the cart opens; the cart then shows it
        // joined with slashes.
        AppServer.Account account = AppTestSupport.signIn(app, 200, false);
        PreferenceStore prefs = PreferenceStore.getPrefs(app);
        prefs.putPref("广东省", "CACHE_DELIVER_PROVINCE", false);
        prefs.putPref("深圳市", "CACHE_DELIVER_CITY", false);
        prefs.putPref("南山区", "CACHE_DELIVER_COUNTY", false);

        UnifyScoreMallActivity mall = Robolectric.buildActivity(UnifyScoreMallActivity.class).setup().get();
        RecyclerView goods = mall.findViewById(R.id.rv_goods);
        assertTrue(AppTestSupport.waitFor(() -> goods.getAdapter().getItemCount() == 3));
        // RecyclerView creates its child views only in layout, so it is measured and laid out at
        // 720 × 1280 before getChildAt(0) can return the first good.
        goods.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        goods.layout(0, 0, 720, 1280);
        assertEquals("帆布收纳袋", ((TextView) goods.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        goods.getChildAt(0).performClick();
        Intent open = shadowOf(mall).getNextStartedActivity();
        // The goods id reaches the cart in the KGI extra, and this same intent starts the cart
        // below.
        assertEquals(1L, open.getLongExtra("KGI", -1));

        UnifyScoreMallCartActivity cart = Robolectric.buildActivity(UnifyScoreMallCartActivity.class, open).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> "帆布收纳袋".equals(cart.titleView.getText().toString())));
        assertEquals("广东省/深圳市/南山区", cart.regionView.getText().toString());
        assertEquals("库存充足", cart.inventoryView.getText().toString());
        cart.nameInput.setText("张三");
        cart.cellInput.setText("13800000000");
        cart.addressInput.setText("科技园 1 号");
        cart.payButton.performClick();

        assertTrue(AppTestSupport.waitFor(() -> HomeWxTest.latestDialog() != null));
        TextView message = HomeWxTest.latestDialog().findViewById(android.R.id.message);
        assertEquals("兑换成功", message.getText().toString());
        // 200 at sign-in less the price of the exchanged good leaves 140, read back from the
        // server rather than from the screen.
        assertEquals(140, account.refresh());
        assertEquals("PAYED", AppTestSupport.server.orders.get(AppTestSupport.server.orders.size() - 1).status);
        // The cart writes the typed delivery name back to prefs under CACHE_DELIVER_NAME.
        assertEquals("张三", prefs.getStringPref("CACHE_DELIVER_NAME", null));
    }

    @Test
    public void badGoodsIdGivesServerMessage() throws Exception
    {
        AppTestSupport.signIn(app, 10, false);
        // 999 names no goods on the server, so the cart finishes itself and toasts the server's
        // message. It finishes only after the reply arrives, hence the wait on isFinishing.
        Intent intent = new Intent().putExtra("KGI", 999L);
        UnifyScoreMallCartActivity cart = Robolectric.buildActivity(UnifyScoreMallCartActivity.class, intent).setup().get();
        assertTrue(AppTestSupport.waitFor(cart::isFinishing));
        assertEquals("商品不存在", ShadowToast.getTextOfLatestToast());
    }
}
