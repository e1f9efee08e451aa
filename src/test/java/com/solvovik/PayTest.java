/*
 * Robolectric tests that drive the VIP, gold, payment, order, group-buy, wedding, city-picker,
 * recommendation, like and collection screens against an in-process stub server. They check both
 * what the screens show and what the server's lists hold afterwards. Each test signs in a member
 * or uses a seeded one, starts an activity, waits on an asynchronous condition such as an adapter
 * count or a toast, and follows started activities by class. The private helpers read or seed the
 * server's "orders" and "groupons" lists while holding the server object's lock. buyGold and
 * fillSignUp chain several screens so a test can reach the pay screen or a filled sign-up dialog
 * in one call.
 */
package com.solvovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.solvovik.util.AppTag;
import com.solvovik.view.home.CarGrouponActivity;
import com.solvovik.view.home.GroupDetailsActivity;
import com.solvovik.view.home.GrouponActivity;
import com.solvovik.view.home.HomeLbsCityActivity;
import com.solvovik.view.home.SetsInfoActivity;
import com.solvovik.view.home.ShowSetActivity;
import com.solvovik.view.home.TuanCityDiaLog;
import com.solvovik.view.home.TuanDiaLogActivity;
import com.solvovik.view.home.WeddingPhotographyActivity;
import com.solvovik.view.me.CollectionActivity;
import com.solvovik.view.me.ContactActivity;
import com.solvovik.view.me.DetailedActivity;
import com.solvovik.view.me.ExclusiveRecommendationActivity;
import com.solvovik.view.me.ExchangeActivity;
import com.solvovik.view.me.MyGoldActivity;
import com.solvovik.view.me.MyOrderActivity;
import com.solvovik.view.me.MyWalletActivity;
import com.solvovik.view.me.PayRecordActivity;
import com.solvovik.view.me.RechargeActivity;
import com.solvovik.view.me.VipActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubserver.Store;

/** VIP and payment, group buys, wedding, the city picker and the like lists. */
public class PayTest extends AppTest {

    /** The member's orders on the server. */
    private static List<Map<String, Object>> orders(Store.User u) {
        // Scans every order and keeps those whose user_id equals the member's id, so the result
        // keeps the server list's order. Tests index it by position: 0 is the first order made and
        // size() - 1 the newest. The call is u.id.equals(...), so an order with no user_id is
        // skipped rather than throwing.
        synchronized (server()) {
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> o : server().list("orders")) {
                if (u.id.equals(o.get("user_id"))) {
                    mine.add(o);
                }
            }
            return mine;
        }
    }

    /** Gives the member a copy of a seeded order, paid (until the given time), as a payment that went through leaves it. */
    private static void paid(Store.User u, String orderNum, String until) {
        synchronized (server()) {
            // Copies the seeded order into a new HashMap so the seeded entry keeps its own owner
            // and times. Only the copy gets this member's id and the payment fields.
            Map<String, Object> o = new HashMap<>(Store.find(server().list("orders"), "order_num", orderNum));
            o.put("user_id", u.id);
            o.put("pay_time", "2017-01-01 10:02");
            // The tests use expire_time to tell paid from unpaid: an unpaid order keeps an empty
            // string here, and a paid VIP order's row shows this value as its time.
            o.put("expire_time", until);
            // Appending puts the copy after any orders the member already has, so orders(u) lists
            // it last.
            server().list("orders").add(o);
        }
    }

    /** A group buy's field on the server. */
    private static Object groupBuy(String id, String key) {
        synchronized (server()) {
            for (Map<String, Object> m : server().list("groupons")) {
                // The ids are compared as strings, so a numeric id and a string id both match.
                // String.valueOf turns a missing id into "null" instead of throwing. The method
                // returns null when no group buy matches or when the key is absent.
                if (id.equals(String.valueOf(m.get("id")))) {
                    return m.get(key);
                }
            }
            return null;
        }
    }

    /** Picks in the picker that an activity shows (wheel values), confirms, and hands its result back. */
    private static void pick(Activity parent, Class<? extends Activity> c, int... wheels) {
        // The order of steps matters. The picker activity is followed before its dialog is
        // fetched, the wheels are set before submit, and the result goes back to the parent only
        // after submit. For example, pick(host, TuanDiaLogActivity.class, 2) sets only the first
        // wheel, to 2.
        Activity picker = follow(parent, c);
        Dialog d = dialog();
        for (int i = 0; i < wheels.length; i++) {
            ((NumberPicker) d.findViewById(new int[]{R.id.picker_options1, R.id.picker_options2, R.id.picker_options3}[i])).setValue(wheels[i]);
        }
        click(d.findViewById(R.id.picker_submit));
        returnResult(parent, picker);
    }

    /** Fills the sign-up dialog: name, phone, an area and then a quantity picked through their pickers. */
    private static void fillSignUp(Activity host, Dialog d) {
        ((TextView) d.findViewById(R.id.t_name)).setText("王小明");
        ((TextView) d.findViewById(R.id.t_phone)).setText("13912345678");
        // Clicking each field is what starts its picker activity, which pick then follows. The
        // tests that use this helper call areasLoaded first so the area picker has rows.
        click(d.findViewById(R.id.ll_city));
        pick(host, TuanCityDiaLog.class, 0);
        click(d.findViewById(R.id.t_size));
        // Quantity wheel value 2 shows as "3" in t_size, and the group buy's server count then
        // rises by 3, as applianceGroupBuy checks.
        pick(host, TuanDiaLogActivity.class, 2);
    }

    private static void areasLoaded() {
        // Blocks until the application's static area list is filled, so pickers built from it have
        // entries to choose.
        waitFor("areas", () -> !MyApplication.areaLists.isEmpty());
    }

    /** Buys gold the user's way: My gold → recharge → a package → the pay screen. */
    private static RechargeActivity buyGold(int row) {
        // Each step waits for the previous screen's asynchronous load. The goods list must reach
        // its rows before one can be clicked. The exchange screen must also have started the next
        // activity, which happens after the server creates the order, before that activity is
        // followed.
        MyGoldActivity gold = start(MyGoldActivity.class);
        click(gold, R.id.money_recharge);
        ExchangeActivity exchange = follow(gold, ExchangeActivity.class);
        ListView list = exchange.findViewById(R.id.listview);
        // Exactly three packages are expected. Row 1 is the 600-coin package, priced "50" on the
        // pay screen, and row 2 is the 1500-coin one, priced "100".
        waitFor("goods", () -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        shadowOf(list).performItemClick(row);
        click(exchange, R.id.ok);
        // Peeking leaves the started intent in place, so follow can still take it.
        waitFor("order", () -> shadowOf(exchange).peekNextStartedActivity() != null);
        return follow(exchange, RechargeActivity.class);
    }

    @Test
    public void buyVip() {
        Store.User u = server().byMobile("13800000001"); // seeded with orders, none of them paid
        signIn(u);
        VipActivity vip = start(VipActivity.class);
        AdapterView<?> grid = vip.findViewById(R.id.gridview);
        // The package grid fills asynchronously, and the count check and click below need its
        // adapter to be set.
        waitFor("packages", () -> grid.getAdapter() != null);
        assertEquals("未开通会员", text(vip, R.id.me_vip_titl));
        assertEquals(3, grid.getAdapter().getCount());
        shadowOf(grid).performItemClick(1);
        // Clicking a package opens a dialog rather than a new screen, so the level name and charge
        // are read from the dialog's views.
        Dialog d = dialog();
        assertEquals("黄金会员", ((TextView) d.findViewById(R.id.vip_titl)).getText().toString());
        assertEquals("收费：199元", ((TextView) d.findViewById(R.id.vip_charge)).getText().toString());
        click(d.findViewById(R.id.vip_open));
        // Opening the VIP first creates an order on the server, so the pay screen only starts once
        // that reply is back.
        waitFor("order", () -> shadowOf(vip).peekNextStartedActivity() != null);
        RechargeActivity pay = follow(vip, RechargeActivity.class);
        assertEquals("199", text(pay, R.id.money_size));
        // Each orders(u) call is a fresh scan. The last element is the order just created, because
        // the server appends it after this member's seeded orders.
        Map<String, Object> o = orders(u).get(orders(u).size() - 1);
        assertEquals(o.get("order_num"), pay.getIntent().getStringExtra(AppTag.PAY_ID));
        assertEquals("黄金会员", o.get("product_desc"));
        // An empty expire_time means the new order is still unpaid.
        assertEquals("", o.get("expire_time"));
    }

    @Test
    public void buyGold() {
        Store.User u = member("金币乙", "2");
        signIn(u);
        // This is a new member with no other orders, so get(0) below is the order this purchase
        // just created.
        RechargeActivity pay = buyGold(1);
        assertEquals("50", text(pay, R.id.money_size));
        Map<String, Object> o = orders(u).get(0);
        assertEquals("600金币", o.get("product_desc"));
        // type_id "1" marks a gold order. The VIP orders that
        // myOrders_showAfterAnEmptyTabAndPastTheLastPage adds use "2" and show in the other tab.
        assertEquals("1", o.get("type_id"));
        assertEquals(o.get("order_num"), pay.getIntent().getStringExtra(AppTag.PAY_ID));
    }

    @Test
    public void payByAlipayFailsAndOrderStaysUnpaid() {
        Store.User u = member("支付丙", "1");
        signIn(u);
        RechargeActivity pay = buyGold(0);
        // PayTask.testResult is left unset here, and the pay call answers with the failure toast.
        // The screen then stays open and the order keeps an empty expire_time.
        click(pay, R.id.recharge_ok);
        waitFor("alipay's answer", () -> "支付失败".equals(toast()));
        assertFalse(pay.isFinishing());
        assertEquals("", orders(u).get(0).get("expire_time"));
    }

    @Test
    public void payBranches_wechatNeverPays_alipaySuccessIsNotTakenByTheServer() {
        Store.User u = member("支付丁", "2");
        signIn(u);
        RechargeActivity pay = buyGold(0);
        // The rl_weixin option only shows its toast, and the pay button stays enabled, so the same
        // screen can try the other option afterwards.
        click(pay, R.id.rl_weixin);
        click(pay, R.id.recharge_ok);
        waitFor("wechat", () -> "正在调用微信支付...".equals(toast()));
        assertTrue(pay.findViewById(R.id.recharge_ok).isEnabled());
        click(pay, R.id.rl_zhifubao);
        // With this static result the Alipay stub answers status 9000, which the app shows as
        // success before finishing the screen. The finally block resets it, so later tests get the
        // default failure answer again.
        PayTask.testResult = "resultStatus={9000};result={};memo={}";
        try {
            click(pay, R.id.recharge_ok);
            waitFor("alipay's answer", () -> "支付成功".equals(toast()));
        } finally {
            PayTask.testResult = null;
        }
        assertTrue(pay.isFinishing());
        // Even after the client shows success and closes, the server order stays unpaid with an
        // empty expire_time.
        assertEquals("", orders(u).get(0).get("expire_time"));
    }

    @Test
    public void exchange_needsAPickAndASession() {
        // No member is signed in here. The order count is recorded before the clicks so the test
        // can show afterwards that nothing was added.
        int before = server().list("orders").size();
        ExchangeActivity exchange = start(ExchangeActivity.class);
        ListView list = exchange.findViewById(R.id.listview);
        waitFor("goods", () -> list.getAdapter() != null);
        // Confirming with no package picked sends no request, so no progress dialog is showing.
        click(exchange, R.id.ok);
        assertFalse(dialog().isShowing());
        shadowOf(list).performItemClick(0);
        click(exchange, R.id.ok);
        // With a package picked but no session, the request goes out and its dialog closes on the
        // server's answer. Yet no screen starts and no order is stored.
        waitFor("the server's answer", () -> !dialog().isShowing());
        assertEquals(null, shadowOf(exchange).getNextStartedActivity());
        assertEquals(before, server().list("orders").size());
    }

    @Test
    public void myOrders_payOneCancelAnother() {
        Store.User u = member("订单戊", "1");
        signIn(u);
        // This creates two gold orders through the real flow: row 0 first, then the 1500-coin row
        // 2 priced 100.
        buyGold(0);
        buyGold(2);
        MyOrderActivity my = start(MyOrderActivity.class);
        ListView list = my.findViewById(R.id.listview);
        // The list shows the newest order first, so position 0 is the second purchase, which is
        // orders(u).get(1) in server order.
        waitFor("orders", () -> list.getAdapter().getCount() == 2);
        View newest = list.getAdapter().getView(0, null, list);
        assertEquals("1500金币", ((TextView) newest.findViewById(R.id.name)).getText().toString());
        assertEquals("立即支付", ((TextView) newest.findViewById(R.id.zhifu)).getText().toString());
        click(newest.findViewById(R.id.zhifu));
        RechargeActivity pay = follow(my, RechargeActivity.class);
        assertEquals("100", text(pay, R.id.money_size));
        assertEquals(orders(u).get(1).get("order_num"), pay.getIntent().getStringExtra(AppTag.PAY_ID));
        // Position 1 is the older row-0 order. Cancelling it removes it from both the list and the
        // server, leaving only the 1500-coin order.
        click(list.getAdapter().getView(1, null, list).findViewById(R.id.quxiao));
        waitFor("cancel", () -> "订单已取消".equals(toast()));
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(1, orders(u).size());
        assertEquals("1500金币", orders(u).get(0).get("product_desc"));
    }

    @Test
    public void myOrders_showAfterAnEmptyTabAndPastTheLastPage() {
        Store.User u = member("订单多", "1");
        // Eleven VIP orders are added directly, one more than a page of ten, so a second page
        // holds one row.
        synchronized (server()) {
            for (int i = 0; i < 11; i++) {
                Map<String, Object> o = new HashMap<>();
                o.put("user_id", u.id);
                o.put("type_id", "2");
                o.put("product_desc", "白银会员");
                o.put("expire_time", "");
                server().list("orders").add(o);
            }
        }
        signIn(u);
        MyOrderActivity my = start(MyOrderActivity.class);
        ListView list = my.findViewById(R.id.listview);
        // The first tab holds gold orders and this member has none, so its placeholder shows
        // before the switch.
        waitFor("no gold orders", () -> my.findViewById(R.id.null_layout).getVisibility() == View.VISIBLE);
        click(((ViewGroup) my.findViewById(R.id.segment_control)).getChildAt(1));
        // Child 1 of the segment control is the VIP tab, and its first page stops at ten rows.
        waitFor("vip orders", () -> list.getAdapter().getCount() == 10);
        assertEquals(View.VISIBLE, list.getVisibility());
        // Two pulls up. The first loads the eleventh order. The second asks for a page past the
        // last one and must leave all eleven rows and the list visible.
        for (int i = 0; i < 2; i++) {
            pull(my.findViewById(R.id.refresh_view), false);
            // The fixed delay lets the pulled load begin before the check for a closed dialog is
            // made.
            later(1000);
            waitFor("the next page", () -> !dialog().isShowing());
        }
        assertEquals(11, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    @Test
    public void vipPaymentRecords() {
        Store.User u = member("已缴费", "1");
        // Gives the member a paid VIP order whose expiry lies far ahead. The records screen lists
        // it with its order number and a 199 price.
        paid(u, "201701010001", "2099-12-31 23:59");
        signIn(u);
        PayRecordActivity rec = start(PayRecordActivity.class);
        ListView list = rec.findViewById(R.id.listview);
        waitFor("records", () -> list.getAdapter().getCount() == 1);
        assertEquals("黄金会员", rowText(list, 0, R.id.title));
        assertEquals("订单号：201701010001", rowText(list, 0, R.id.order_num));
        assertEquals("¥199", rowText(list, 0, R.id.price));
    }

    @Test
    public void walletAndTransactions() {
        Store.User u = member("已充值", "1");
        // The copied order is a 600-coin recharge.
        paid(u, "201702010002", "2017-02-01 09:01");
        signIn(u);
        MyWalletActivity wallet = start(MyWalletActivity.class);
        // The balance reads 0 even though the transaction list below shows the +600 recharge.
        assertEquals("0", text(wallet, R.id.money_size));
        click(wallet, R.id.tv_right);
        DetailedActivity detail = follow(wallet, DetailedActivity.class);
        ListView list = detail.findViewById(R.id.listview);
        waitFor("transactions", () -> list.getAdapter().getCount() == 1);
        assertEquals("充值600金币", rowText(list, 0, R.id.titl));
        assertEquals("(流水交易号:201702010002)", rowText(list, 0, R.id.transaction));
        assertEquals("+600", rowText(list, 0, R.id.moeny_size));
    }

    @Test
    public void paidVipOrder_givesTheLevelAndCannotBeCancelled() {
        Store.User u = member("会员庚", "1");
        // One paid VIP order and one paid gold order, so each tab of the order screen has one row.
        paid(u, "201701010001", "2099-12-31 23:59");
        paid(u, "201702010002", "2017-02-01 09:01");
        signIn(u);
        VipActivity vip = start(VipActivity.class);
        // The level title changes only after the member's data loads, so it is waited on rather
        // than asserted.
        waitFor("level", () -> "黄金会员".equals(text(vip, R.id.me_vip_titl)));
        MyOrderActivity my = start(MyOrderActivity.class);
        ListView list = my.findViewById(R.id.listview);
        waitFor("gold orders", () -> list.getAdapter().getCount() == 1);
        click(((ViewGroup) my.findViewById(R.id.segment_control)).getChildAt(1));
        waitFor("vip orders", () -> "黄金会员".equals(rowText(list, 0, R.id.name)));
        View row = list.getAdapter().getView(0, null, list);
        // A paid row is marked paid, with its pay button disabled, no cancel button, and the
        // expire time in the time field.
        assertEquals("已支付", ((TextView) row.findViewById(R.id.zhifu)).getText().toString());
        assertFalse(row.findViewById(R.id.zhifu).isEnabled());
        assertEquals(View.GONE, row.findViewById(R.id.quxiao).getVisibility());
        assertEquals("2099-12-31 23:59", rowText(list, 0, R.id.zhifu_time));
    }

    @Test
    public void noOrders_showThePlaceholders() {
        signIn(member("新人己", "2"));
        MyOrderActivity my = start(MyOrderActivity.class);
        // Each empty screen shows its own placeholder text. The payment-records screen also hides
        // its refresh view.
        waitFor("orders", () -> my.findViewById(R.id.null_layout).getVisibility() == View.VISIBLE);
        assertEquals("您还没有订单记录！", text(my, R.id.text));
        PayRecordActivity rec = start(PayRecordActivity.class);
        waitFor("records", () -> rec.findViewById(R.id.null_layout).getVisibility() == View.VISIBLE);
        assertEquals("您还没有任何缴费记录！", text(rec, R.id.text));
        assertEquals(View.GONE, rec.findViewById(R.id.refresh_view).getVisibility());
    }

    @Test
    public void applianceGroupBuy_detailAndSignUp() {
        areasLoaded();
        GrouponActivity tuan = start(GrouponActivity.class);
        AdapterView<?> grid = tuan.findViewById(R.id.content_view);
        // The grid's first two positions are its header, so 2 + 3 means at least three group buys,
        // and position 2 is the first of them.
        waitFor("group buys", () -> grid.getAdapter().getCount() >= 2 + 3);
        waitFor("the banner", () -> ((ViewPager) tuan.findViewById(R.id.viewPager1)).getAdapter() != null);
        shadowOf(grid).performItemClick(2);
        GroupDetailsActivity detail = follow(tuan, GroupDetailsActivity.class);
        waitFor("detail", () -> "变频空调".equals(text(detail, R.id.name)));
        assertEquals("2999", text(detail, R.id.discount));
        // "1/2" is the image indicator: the first of two images.
        assertEquals("1/2", text(detail, R.id.indicator));
        // The sign-up count is read from the screen so the server check at the end can add the
        // chosen quantity to it.
        int before = Integer.parseInt(text(detail, R.id.num_size));
        click(detail, R.id.sign_up);
        Dialog d = dialog();
        click(d.findViewById(R.id.ll_city));
        Activity areas = follow(detail, TuanCityDiaLog.class);
        // Cancelling the area picker closes it with no result. The sign-up dialog stays open, and
        // fillSignUp then reopens the picker.
        click(dialog().findViewById(R.id.picker_cancel)); // the area picker closed without a choice
        assertTrue(areas.isFinishing());
        fillSignUp(detail, d);
        assertEquals("3", ((TextView) d.findViewById(R.id.t_size)).getText().toString());
        click(d.findViewById(R.id.positiveButton));
        waitFor("sign-up", () -> "报名成功".equals(toast()));
        assertFalse(d.isShowing());
        // Group buy 31 is the one opened at position 2. Quantity wheel value 2 signs up 3, so a
        // num of 5 would become "8"; the value is compared as a string.
        assertEquals(String.valueOf(before + 3), groupBuy("31", "num"));
    }

    @Test
    public void carGroupBuy() {
        CarGrouponActivity car = start(CarGrouponActivity.class);
        AdapterView<?> grid = car.findViewById(R.id.content_view);
        // Counted as header plus items, like the group grid, this means at least three adapter
        // positions before position 2 is clicked.
        waitFor("car group buys", () -> grid.getAdapter().getCount() >= 1 + 2);
        shadowOf(grid).performItemClick(2);
        GroupDetailsActivity detail = follow(car, GroupDetailsActivity.class);
        waitFor("detail", () -> "紧凑型轿车".equals(text(detail, R.id.name)));
        assertEquals("119800", text(detail, R.id.discount));
        assertEquals("1/3", text(detail, R.id.indicator));
    }

    @Test
    public void weddingPackagesAndCaseAlbum() {
        WeddingPhotographyActivity wed = start(WeddingPhotographyActivity.class);
        AdapterView<?> grid = wed.findViewById(R.id.content_view);
        waitFor("packages", () -> grid.getAdapter() != null);
        // Position 1 opens the package whose intro page the web view loads, with id 51 at the end
        // of its url.
        shadowOf(grid).performItemClick(1);
        SetsInfoActivity sets = follow(wed, SetsInfoActivity.class);
        AdapterView<?> cases = sets.findViewById(R.id.horizon_listview);
        waitFor("cases", () -> cases.getAdapter() != null);
        assertEquals(2, cases.getAdapter().getCount());
        assertTrue(shadowOf((WebView) sets.findViewById(R.id.webview)).getLastLoadedUrl().endsWith("Wed/intro/id/51"));
        // Calling performItemClick with a null view fires the item listener for position 0 without
        // a laid-out row.
        cases.performItemClick(null, 0, 0);
        // The album screen starts after an asynchronous load, so the test waits for the started
        // intent.
        waitFor("album", () -> shadowOf(sets).peekNextStartedActivity() != null);
        ShowSetActivity show = follow(sets, ShowSetActivity.class);
        assertEquals("日落时分的沙滩", text(show, R.id.content));
        assertEquals("1/2", text(show, R.id.indicator));
    }

    @Test
    public void weddingSignUp_blankFormSendsNothing() {
        areasLoaded();
        WeddingPhotographyActivity wed = start(WeddingPhotographyActivity.class);
        AdapterView<?> grid = wed.findViewById(R.id.content_view);
        waitFor("packages", () -> grid.getAdapter() != null);
        int signups = server().list("group_signups").size();
        // getView builds a fresh copy of the last row, and clicking that copy's sign-up button
        // still opens the dialog.
        click(grid.getAdapter().getView(grid.getAdapter().getCount() - 1, null, grid).findViewById(R.id.wedd_sign_up));
        Dialog d = dialog();
        // A blank form must not reach the server. Since no reply would signal that, the test waits
        // a fixed time and then checks that the count is unchanged.
        click(d.findViewById(R.id.positiveButton));
        later(500);
        assertEquals(signups, server().list("group_signups").size());
        fillSignUp(wed, d);
        click(d.findViewById(R.id.positiveButton));
        waitFor("sign-up", () -> "报名成功".equals(toast()));
        assertFalse(d.isShowing());
        // The filled form adds exactly one group_signups entry.
        assertEquals(signups + 1, server().list("group_signups").size());
    }

    @Test
    public void groupBuys_pageByTen() {
        GrouponActivity tuan = start(GrouponActivity.class);
        AdapterView<?> grid = tuan.findViewById(R.id.content_view);
        // Two header positions plus a first page of ten group buys.
        waitFor("first page", () -> grid.getAdapter().getCount() == 2 + 10);
        // Pulling up on the grid's refresh layout loads the next page after the fixed wait.
        pull((PullToRefreshLayout) grid.getParent(), false);
        later(3000);
        waitFor("second page", () -> grid.getAdapter().getCount() >= 2 + 11);
        // Position 2 + 10 is the eleventh group buy, the first row of page two.
        assertEquals("吸尘器", rowText(grid, 2 + 10, R.id.name));
    }

    @Test
    public void groupBuySignUp_serverRefusesAMissingQuantity() {
        GrouponActivity tuan = start(GrouponActivity.class);
        AdapterView<?> grid = tuan.findViewById(R.id.content_view);
        waitFor("group buys", () -> grid.getAdapter().getCount() >= 2 + 3);
        // Position 3 is the second group buy. Its row's own sign-up button opens the dialog
        // without going to the detail screen.
        click(grid.getAdapter().getView(3, null, grid).findViewById(R.id.sign_up));
        Dialog d = dialog();
        ((TextView) d.findViewById(R.id.t_name)).setText("李四");
        ((TextView) d.findViewById(R.id.t_phone)).setText("13912345678");
        click(d.findViewById(R.id.positiveButton));
        // No quantity was picked. The refusal comes back as a toast, and the dialog stays open so
        // the form can be completed.
        waitFor("refusal", () -> "请选择数量".equals(toast()));
        assertTrue(d.isShowing());
    }

    @Test
    public void pickMyCity() {
        areasLoaded();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), HomeLbsCityActivity.class);
        // tv_city shows the lbsCity extra until a pick is made.
        i.putExtra(AppTag.lbsCity, "定位中...");
        HomeLbsCityActivity city = start(HomeLbsCityActivity.class, i);
        assertEquals("定位中...", text(city, R.id.tv_city));
        AdapterView<?> grid = city.findViewById(R.id.lbs_gridview);
        // The grid has one cell per province in the application's static list.
        assertEquals(MyApplication.listProvnce.size(), grid.getAdapter().getCount());
        shadowOf(grid).performItemClick(0);
        // Submitting with untouched wheels picks index 0 at each level, so the choice is the first
        // province's first city's first district.
        click(dialog().findViewById(R.id.picker_submit));
        String district = MyApplication.areaLists.get(0).get(0).get(0).getValue();
        assertEquals(district, text(city, R.id.tv_city));
        // The chosen district's area_id goes back under lbsCityCode with result code HOME_LBS, and
        // the screen finishes.
        assertEquals(AppTag.HOME_LBS, shadowOf(city).getResultCode());
        assertEquals(MyApplication.areaLists.get(0).get(0).get(0).getArea_id(),
                shadowOf(city).getResultIntent().getStringExtra(AppTag.lbsCityCode));
        assertTrue(city.isFinishing());
    }

    @Test
    public void exclusiveRecommendations() {
        Store.User me = member("推荐给我", "1");
        Store.User xiaoyu = server().byMobile("13800000001");
        server().relate("recommend", me.id, xiaoyu.id); // the matchmaker's pick, as the server holds it
        signIn(me);
        ExclusiveRecommendationActivity ex = start(ExclusiveRecommendationActivity.class);
        ListView list = ex.findViewById(R.id.msg_listview);
        waitFor("recommendations", () -> list.getAdapter().getCount() == 1);
        assertEquals("小雨", rowText(list, 0, R.id.msg_title));
        assertTrue(rowText(list, 0, R.id.msg_content).endsWith("朝阳"));
        shadowOf(list).performItemClick(0);
        // Clicking a row starts the member's profile with their id under UserId.
        // getNextStartedActivity consumes that intent.
        assertEquals(xiaoyu.id, shadowOf(ex).getNextStartedActivity().getStringExtra(AppTag.UserId));
        // Deleting also removes the relation on the server.
        swipeDelete(list, 0);
        waitFor("the delete", () -> "删除成功".equals(toast()));
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(0, ((AdapterView<?>) ex.findViewById(R.id.gridview)).getAdapter().getCount()); // and from the grid
        assertFalse(server().related("recommend", me.id, xiaoyu.id));
        Store.User dawei = server().byMobile("13800000002");
        server().relate("recommend", me.id, dawei.id);
        // Two recommendations are added in this order. After the refresh both show, and the list
        // count is 2.
        server().relate("recommend", me.id, xiaoyu.id);
        pull(ex.findViewById(R.id.refresh_view), true); // a refresh reloads the first page
        later(BaseActivity.RefreshTime_2);
        waitFor("the refresh", () -> list.getAdapter().getCount() == 2);
        // A second screen is started so the grid is tested from a fresh load. img_right switches
        // that screen to the grid.
        ExclusiveRecommendationActivity again = start(ExclusiveRecommendationActivity.class);
        click(again, R.id.img_right);
        AdapterView<?> grid = again.findViewById(R.id.gridview);
        waitFor("the grid", () -> grid.getAdapter().getCount() == 2);
        click(row(grid, 0).findViewById(R.id.del));
        waitFor("the grid delete", () -> grid.getAdapter().getCount() == 1);
        shadowOf(grid).performItemClick(0);
        // Deleting grid row 0 leaves the member related first, so the grid lists the most recently
        // added recommendation first.
        assertEquals(dawei.id, shadowOf(again).getNextStartedActivity().getStringExtra(AppTag.UserId));
    }

    @Test
    public void likeTabs_mutualDelete() {
        Store.User me = member("我的喜欢", "1");
        Store.User mine = member("我喜欢的", "2");
        Store.User fan = member("喜欢我的", "2");
        Store.User both = member("相互的", "2");
        // Relations are directed: me likes mine, fan likes me, and me and both like each other.
        server().relate("like", me.id, mine.id);
        server().relate("like", fan.id, me.id);
        server().relate("like", me.id, both.id);
        server().relate("like", both.id, me.id);
        signIn(me);
        ContactActivity c = start(ContactActivity.class);
        ListView list = c.findViewById(R.id.listview);
        waitFor("whom I like", () -> list.getAdapter().getCount() == 2);
        assertEquals("相互的", rowText(list, 0, R.id.msg_title));
        assertEquals("我喜欢的", rowText(list, 1, R.id.msg_title));
        ViewGroup tabs = c.findViewById(R.id.segment_control);
        click(tabs.getChildAt(1));
        // Tab 1 lists who likes me. fan was related before both, so it is at position 1.
        waitFor("who likes me", () -> list.getAdapter().getCount() == 2 && "喜欢我的".equals(rowText(list, 1, R.id.msg_title)));
        click(tabs.getChildAt(2));
        // Tab 2 holds only members related in both directions.
        waitFor("mutual", () -> list.getAdapter().getCount() == 1);
        assertEquals("相互的", rowText(list, 0, R.id.msg_title));
        swipeDelete(list, 0);
        waitFor("dropped", () -> list.getAdapter().getCount() == 0);
        // Deleting a mutual row drops my like of them but not theirs of me, so tab 1 still counts
        // two below.
        assertFalse(server().related("like", me.id, both.id));
        click(tabs.getChildAt(2));
        // Reopening the mutual tab now shows its placeholder, and switching to tab 1 must hide it
        // again.
        waitFor("no mutual", () -> c.findViewById(R.id.null_layout).getVisibility() == View.VISIBLE);
        click(tabs.getChildAt(1));
        waitFor("who likes me", () -> list.getAdapter().getCount() == 2);
        assertEquals(View.GONE, c.findViewById(R.id.null_layout).getVisibility());
        pull(c.findViewById(R.id.refresh_view), false); // past the last page: the rows stay
        waitFor("the empty page", () -> !dialog().isShowing());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, c.findViewById(R.id.null_layout).getVisibility());
    }

    @Test
    public void myCollections_uncollect() {
        Store.User me = member("收藏者", "1");
        Store.User kept = server().byMobile("13800000002");
        server().relate("collect", me.id, kept.id);
        signIn(me);
        CollectionActivity col = start(CollectionActivity.class);
        ListView list = col.findViewById(R.id.msg_listview);
        waitFor("collections", () -> list.getAdapter().getCount() == 1);
        assertEquals(kept.s("nickname"), rowText(list, 0, R.id.msg_title));
        // img_right toggles between list and grid. One click shows the grid; the second returns to
        // the list before the swipe.
        click(col, R.id.img_right);
        AdapterView<?> grid = col.findViewById(R.id.gridview);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(1, grid.getAdapter().getCount());
        click(col, R.id.img_right);
        swipeDelete(list, 0);
        // Uncollecting removes the server relation as well as the row.
        waitFor("uncollected", () -> "已取消收藏".equals(toast()));
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(0, grid.getAdapter().getCount()); // gone from the grid as well
        assertFalse(server().related("collect", me.id, kept.id));
    }

    @Test
    public void noLikes_showThePlaceholder() {
        signIn(member("没人", "2"));
        ContactActivity c = start(ContactActivity.class);
        waitFor("empty", () -> c.findViewById(R.id.null_layout).getVisibility() == View.VISIBLE);
        assertEquals("您还没有喜欢谁呢！", text(c, R.id.text));
        // An empty like list hides the refresh view and shows the placeholder text.
        assertEquals(View.GONE, c.findViewById(R.id.refresh_view).getVisibility());
    }
}
