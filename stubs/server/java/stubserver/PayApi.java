// The stand-in backend's the VIP, order, payment, group-buy and wedding endpoints. No call marks an order paid.
package stubserver;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class PayApi {

    private static int nextOrder = 1;

    private PayApi() {
    }

    static void register(StubServer s) {
        Store st = StubServer.store();
        for (Map<String, Object> o : st.list("orders")) { // seeded orders name their member by mobile
            Object mobile = o.remove("mobile");
            if (mobile != null) {
                o.put("user_id", st.byMobile(String.valueOf(mobile)).id);
            }
            nextOrder = Math.max(nextOrder, Integer.parseInt(String.valueOf(o.get("order_id"))) + 1);
        }
        s.member("User/levelInfo", r -> {
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("head_img", r.user.s("head_img"));
            Map<String, Object> vip = Store.find(st.list("vip_packages"), "id", vipOf(st, r.user.id));
            info.put("level_icon", vip == null ? "" : r.url("files/" + vip.get("icon")));
            info.put("level_name", vip == null ? "" : vip.get("level_name"));
            List<Map<String, Object>> buy = new ArrayList<>();
            for (Map<String, Object> p : st.list("vip_packages")) {
                buy.add(pick(p, "id", "name", "content", "price"));
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("myinfo", info);
            d.put("buyList", buy);
            return ok(d);
        });
        s.open("Goods/index", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> g : st.list("goods")) {
                if (g.get("type_id").equals(r.p("type_id"))) {
                    rows.add(pick(g, "goods_id", "name", "price"));
                }
            }
            return ok(rows);
        });
        // VipActivity posts product_type=2 (a VIP package), ExchangeActivity type_id=1 (gold coins)
        s.member("Order/index", r -> {
            String type = r.p("product_type").isEmpty() ? r.p("type_id") : r.p("product_type");
            Map<String, Object> product = "2".equals(type) ? Store.find(st.list("vip_packages"), "id", r.p("product_id"))
                    : "1".equals(type) ? Store.find(st.list("goods"), "goods_id", r.p("product_id")) : null;
            if (product == null) {
                return fail("商品不存在");
            }
            String now = now();
            Map<String, Object> o = new LinkedHashMap<>();
            int id = nextOrder++;
            o.put("order_id", String.valueOf(id));
            o.put("order_num", now.replaceAll("\\D", "").substring(0, 8) + String.format("%04d", id));
            o.put("user_id", r.user.id);
            o.put("type_id", type);
            o.put("product_id", r.p("product_id"));
            o.put("product_desc", product.get("name"));
            o.put("product_fact_price", product.get("price"));
            o.put("point", "1".equals(type) ? product.get("point") : "0");
            o.put("add_time", now);
            o.put("pay_time", "");
            o.put("expire_time", ""); // unpaid
            st.list("orders").add(o);
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("order_num", o.get("order_num"));
            return ok("下单成功", d);
        });
        // the parameters the app hands to the payment SDK; paying happens (or not) outside this server
        s.member("Pay/index", r -> {
            Map<String, Object> o = order(st, r, "order_num");
            if (o == null) {
                return fail("订单不存在");
            }
            if (paid(o)) {
                return fail("订单已支付");
            }
            Map<String, Object> param = new LinkedHashMap<>();
            if ("2".equals(r.p("pay_type"))) {
                // The order string carries only the trade number, subject and amount, with no app
                // id, method or signature, whereas an Alipay app-payment order string is signed on
                // the server; the Alipay SDK would not accept this one as it stands.
                param.put("order_str", "out_trade_no=" + o.get("order_num") + "&subject=" + o.get("product_desc")
                        + "&total_amount=" + o.get("product_fact_price"));
            } else if ("1".equals(r.p("pay_type"))) {
                param.put("appid", "stub-wechat-app");
                param.put("partnerid", "stub-partner");
                param.put("prepayid", "wx" + o.get("order_num"));
                param.put("package_value", "Sign=WXPay");
                param.put("noncestr", Long.toHexString(System.nanoTime()));
                param.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                // The sign is an MD5 of the parameter map's own string form, without a merchant
                // key, while WeChat Pay signs its sorted key=value pairs with the merchant's API
                // key; together with the fixed appid and partnerid above, these values only look
                // like WeChat Pay parameters to the app and would not be accepted by the WeChat
                // payment SDK.
                param.put("sign", Store.md5(String.valueOf(param)));
            } else {
                return fail("不支持的支付方式");
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("param", param);
            return ok(d);
        });
        // the app's word that the payment went through: answered with the order's own state
        s.member("Pay/payReturn", r -> {
            Map<String, Object> o = order(st, r, "order_num");
            if (o == null) {
                return fail("订单不存在");
            }
            return paid(o) ? ok("支付成功", null) : fail("订单未支付");
        });
        s.member("Pay/payList", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> o : mine(st, r, "1")) {
                if (paid(o)) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("title", "充值" + o.get("product_desc"));
                    m.put("order_id", o.get("order_num"));
                    m.put("expire_time", o.get("pay_time"));
                    m.put("point", "+" + o.get("point"));
                    rows.add(m);
                }
            }
            return ok(r.page(rows));
        });
        s.member("My/orderList", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> o : mine(st, r, r.p("type_id"))) {
                rows.add(pick(o, "order_id", "order_num", "product_desc", "product_fact_price", "add_time", "expire_time"));
            }
            return ok(r.page(rows));
        });
        s.member("My/cancelOrder", r -> {
            Map<String, Object> o = order(st, r, "order_id");
            if (o == null) {
                return fail("订单不存在");
            }
            if (paid(o)) {
                return fail("已支付的订单不能取消");
            }
            st.list("orders").remove(o);
            return ok("订单已取消", null);
        });
        s.member("My/buyVipList", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> o : mine(st, r, "2")) {
                if (paid(o)) {
                    Map<String, Object> m = pick(o, "order_num", "product_desc");
                    m.put("start_time", o.get("pay_time"));
                    m.put("amount", o.get("product_fact_price"));
                    m.put("product_fact_price", Integer.parseInt(String.valueOf(o.get("product_fact_price"))));
                    rows.add(m);
                }
            }
            return ok(r.page(rows));
        });
        s.open("Group/index", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> g : st.list("groupons")) {
                if (g.get("type_id").equals(r.p("type_id"))) {
                    Map<String, Object> m = pick(g, "id", "name", "market_price", "groupon_price", "num");
                    m.put("thumb", r.url("files/" + g.get("thumb")));
                    rows.add(m);
                }
            }
            return ok(r.page(rows));
        });
        s.open("Group/detail", r -> {
            Map<String, Object> g = Store.find(st.list("groupons"), "id", r.p("id"));
            if (g == null || !g.get("type_id").equals(r.p("type_id"))) {
                return fail("团购不存在");
            }
            Map<String, Object> d = pick(g, "name", "num", "market_price", "groupon_price");
            List<String> imgs = new ArrayList<>();
            for (Object img : (List<?>) g.get("imgs")) {
                imgs.add(r.url("files/" + img));
            }
            d.put("imgs", imgs);
            return ok(d);
        });
        s.open("Group/intro", r -> { // the group buy's page that its banner links
            Map<String, Object> g = Store.find(st.list("groupons"), "id", r.p("id"));
            return "<html><body>" + (g == null ? "" : "<h3>" + g.get("name") + "</h3><p>团购价 " + g.get("groupon_price")
                    + " 元，市场价 " + g.get("market_price") + " 元</p>") + "</body></html>";
        });
        // a sign-up for a group buy (res_id names it) or for the wedding shoot (no res_id)
        s.open("SignUp/action", r -> {
            if (r.p("user_name").isEmpty()) {
                return fail("请填写姓名");
            }
            if (!r.p("mobile").matches("1\\d{10}")) {
                return fail("手机号格式不正确");
            }
            if (r.i("num", 0) < 1) {
                return fail("请选择数量");
            }
            if (r.p("area_id").isEmpty()) {
                return fail("请选择地区");
            }
            Map<String, Object> g = Store.find(st.list("groupons"), "id", r.p("res_id"));
            if (!r.p("res_id").isEmpty() && g == null) {
                return fail("团购不存在");
            }
            if (g != null) {
                g.put("num", String.valueOf(Integer.parseInt(String.valueOf(g.get("num"))) + r.i("num", 0)));
            }
            Map<String, Object> sign = new LinkedHashMap<>(r.params);
            sign.put("create_time", now());
            st.list("group_signups").add(sign);
            return ok("报名成功", null);
        });
        s.open("Wed/wedList", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> w : st.list("weddings")) {
                Map<String, Object> m = pick(w, "id", "name", "price");
                m.put("img", r.url("files/" + w.get("img")));
                rows.add(m);
            }
            return ok(rows);
        });
        s.open("Wed/wedDetail", r -> {
            Map<String, Object> w = Store.find(st.list("weddings"), "id", r.p("type_id"));
            if (w == null) {
                return fail("套系不存在");
            }
            List<Map<String, Object>> cases = new ArrayList<>();
            for (Map<String, Object> c : (List<Map<String, Object>>) w.get("cases")) {
                Map<String, Object> m = pick(c, "id", "name");
                m.put("img", r.url("files/" + c.get("img")));
                cases.add(m);
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("url", r.url("Api/Wed/intro/id/" + w.get("id")));
            d.put("case_list", cases);
            return ok(d);
        });
        s.open("Wed/intro", r -> { // the package's page that wedDetail links
            Map<String, Object> w = Store.find(st.list("weddings"), "id", r.p("id"));
            return "<html><body>" + (w == null ? "" : w.get("intro")) + "</body></html>";
        });
        s.open("Wed/caseAlbum", r -> {
            for (Map<String, Object> w : st.list("weddings")) {
                Map<String, Object> c = Store.find((List<Map<String, Object>>) w.get("cases"), "id", r.p("info_id"));
                if (c != null) {
                    List<Map<String, Object>> rows = new ArrayList<>();
                    for (Map<String, Object> p : (List<Map<String, Object>>) c.get("album")) {
                        Map<String, Object> m = pick(p, "content");
                        m.put("img", r.url("files/" + p.get("img")));
                        rows.add(m);
                    }
                    return ok(rows);
                }
            }
            return fail("案例不存在");
        });
    }

    /** The package id of the member's VIP order that is paid and not yet expired, or "". */
    private static String vipOf(Store st, String userId) {
        String now = now();
        for (Map<String, Object> o : st.list("orders")) {
            if (userId.equals(o.get("user_id")) && "2".equals(o.get("type_id")) && paid(o)
                    && String.valueOf(o.get("expire_time")).compareTo(now) > 0) {
                return String.valueOf(o.get("product_id"));
            }
        }
        return "";
    }

    private static boolean paid(Map<String, Object> o) {
        return !String.valueOf(o.get("expire_time")).isEmpty();
    }

    /** The member's own order whose key field equals the param of that name. */
    private static Map<String, Object> order(Store st, StubServer.Req r, String key) {
        Map<String, Object> o = Store.find(st.list("orders"), key, r.p(key));
        return o == null || !r.user.id.equals(o.get("user_id")) ? null : o;
    }

    /** The member's orders of a type, newest first. */
    private static List<Map<String, Object>> mine(Store st, StubServer.Req r, String type) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> o : st.list("orders")) {
            if (r.user.id.equals(o.get("user_id")) && type.equals(o.get("type_id"))) {
                rows.add(0, o);
            }
        }
        return rows;
    }

    private static Map<String, Object> pick(Map<String, Object> from, String... keys) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : keys) {
            m.put(k, from.get(k));
        }
        return m;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}
