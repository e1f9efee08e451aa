package com.solvovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.solvovik.util.AppTag;
import com.solvovik.view.me.ExchangeActivity;
import com.solvovik.view.me.MyGoldActivity;
import com.solvovik.view.me.RechargeActivity;
import com.solvovik.view.me.VipActivity;

import java.util.List;
import java.util.Map;

import org.junit.Test;

import stubserver.Store;

/** Jobs 74-86: VIP and payment, group buys, wedding, the city picker and the like lists. */
public class PayTest extends AppTest {

    /** The member's orders on the server. */
    private static List<Map<String, Object>> orders(Store.User u) {
        synchronized (server()) {
            List<Map<String, Object>> mine = new java.util.ArrayList<>();
            for (Map<String, Object> o : server().list("orders")) {
                if (u.id.equals(o.get("user_id"))) {
                    mine.add(o);
                }
            }
            return mine;
        }
    }

    private static String rowText(AdapterView<?> list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    /** Buys gold the user's way: My gold → recharge → a package → the pay screen. */
    private static RechargeActivity buyGold(int row) {
        MyGoldActivity gold = start(MyGoldActivity.class);
        click(gold, R.id.money_recharge);
        ExchangeActivity exchange = follow(gold, ExchangeActivity.class);
        ListView list = exchange.findViewById(R.id.listview);
        waitFor("goods", () -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        shadowOf(list).performItemClick(row);
        click(exchange, R.id.ok);
        waitFor("order", () -> shadowOf(exchange).peekNextStartedActivity() != null);
        return follow(exchange, RechargeActivity.class);
    }

    @Test
    public void job74_buyVip() {
        Store.User u = member("会员甲", "1");
        signIn(u);
        VipActivity vip = start(VipActivity.class);
        AdapterView<?> grid = vip.findViewById(R.id.gridview);
        waitFor("packages", () -> grid.getAdapter() != null);
        assertEquals("未开通会员", text(vip, R.id.me_vip_titl));
        assertEquals(3, grid.getAdapter().getCount());
        shadowOf(grid).performItemClick(1);
        Dialog d = dialog();
        assertEquals("黄金会员", ((TextView) d.findViewById(R.id.vip_titl)).getText().toString());
        assertEquals("收费：199元", ((TextView) d.findViewById(R.id.vip_charge)).getText().toString());
        click(d.findViewById(R.id.vip_open));
        waitFor("order", () -> shadowOf(vip).peekNextStartedActivity() != null);
        RechargeActivity pay = follow(vip, RechargeActivity.class);
        assertEquals("199", text(pay, R.id.money_size));
        Map<String, Object> o = orders(u).get(0);
        assertEquals(o.get("order_num"), pay.getIntent().getStringExtra(AppTag.PAY_ID));
        assertEquals("黄金会员", o.get("product_desc"));
        assertEquals("", o.get("expire_time"));
    }

    @Test
    public void job75_buyGold() {
        Store.User u = member("金币乙", "2");
        signIn(u);
        RechargeActivity pay = buyGold(1);
        assertEquals("50", text(pay, R.id.money_size));
        Map<String, Object> o = orders(u).get(0);
        assertEquals("600金币", o.get("product_desc"));
        assertEquals("1", o.get("type_id"));
        assertEquals(o.get("order_num"), pay.getIntent().getStringExtra(AppTag.PAY_ID));
    }

    @Test
    public void job76_payByAlipayFailsAndOrderStaysUnpaid() {
        Store.User u = member("支付丙", "1");
        signIn(u);
        RechargeActivity pay = buyGold(0);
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
        click(pay, R.id.rl_weixin);
        click(pay, R.id.recharge_ok);
        waitFor("wechat", () -> "正在调用微信支付...".equals(toast()));
        assertTrue(pay.findViewById(R.id.recharge_ok).isEnabled());
        click(pay, R.id.rl_zhifubao);
        PayTask.testResult = "resultStatus={9000};result={};memo={}";
        try {
            click(pay, R.id.recharge_ok);
            waitFor("alipay's answer", () -> "支付成功".equals(toast()));
        } finally {
            PayTask.testResult = null;
        }
        assertTrue(pay.isFinishing());
        assertEquals("", orders(u).get(0).get("expire_time"));
    }
}
