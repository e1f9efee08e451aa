// The stand-in backend's Home tab endpoints (member grid, banners, stores, blind-date events, recommend-a-friend).
package stubserver;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

final class HomeApi {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    private HomeApi() {
    }

    static void register(StubServer s) {
        Store st = StubServer.store();
        // type 1 Home grid, 2 Search: top_member the strip, list_member one page of the list
        s.open("Member/index", r -> {
            if ("2".equals(r.p("type"))) {
                return SearchChatApi.search(st, r);
            }
            List<Store.User> members = members(st, r);
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("list_nums", 0); // 1: nothing matched a Search filter, these are recommended instead
            List<Map<String, Object>> top = new ArrayList<>();
            for (Store.User u : members.subList(0, Math.min(10, members.size()))) {
                top.add(memberRow(st, r, u));
            }
            d.put("top_member", top);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Store.User u : r.page(members)) {
                Map<String, Object> row = memberRow(st, r, u);
                row.putAll(u.statuses());
                row.put("album_count", u.album().size());
                rows.add(row);
            }
            d.put("list_member", rows);
            return ok(d);
        });
        // banners by type: 1 Home, 2 wedding, 5 Find, 6 recommend-a-friend; url is a page on this server
        s.open("Atlas/index", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> b : st.list("banners")) {
                if (String.valueOf(b.get("type")).equals(r.p("type"))) {
                    out.add(banner(r, b));
                }
            }
            return ok(out);
        });
        s.open("Public/ShareAdInfo", r -> {
            for (Map<String, Object> b : st.list("banners")) {
                Map<String, Object> banner = banner(r, b);
                if (banner.get("url").equals(r.p("url"))) {
                    Map<String, Object> d = new LinkedHashMap<>();
                    d.put("title", banner.get("bannerName"));
                    d.put("url", banner.get("url"));
                    d.put("content", b.get("content"));
                    d.put("img", banner.get("img"));
                    return ok(d);
                }
            }
            return fail("广告不存在");
        });
        s.open("api/v1/Store/getStoreList", r -> ok(st.list("stores")));
        // blind-date events; is_over "1" while sign-up is open (the list shows 报名 for "1")
        s.open("Activities/index", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> a : r.page(st.list("activities"))) {
                Map<String, Object> row = new LinkedHashMap<>(a);
                row.put("is_over", open(a) ? "1" : "0");
                out.add(row);
            }
            return ok(out);
        });
        s.open("Activities/sendSms", r -> {
            Map<String, Object> a = find(st.list("activities"), x -> String.valueOf(x.get("id")).equals(r.p("activity_id")));
            if (a == null || !open(a)) {
                return fail("活动已结束");
            }
            if (!r.p("mobile").matches("1\\d{10}")) {
                return fail("手机号格式不正确");
            }
            if (signup(st, r.p("activity_id"), r.p("mobile")) != null) {
                return fail("该手机号已报名");
            }
            st.sendCode(r.p("mobile"));
            return ok("验证码已发送", null);
        });
        s.open("Activities/signup", r -> {
            Map<String, Object> a = find(st.list("activities"), x -> String.valueOf(x.get("id")).equals(r.p("activity_id")));
            if (a == null || !open(a)) {
                return fail("活动已结束");
            }
            for (String k : new String[]{"name", "sex", "mobile", "area"}) {
                if (r.p(k).isEmpty()) {
                    return fail("请填写完整信息");
                }
            }
            Store.SmsCode c = st.codes.get(r.p("mobile"));
            if (c == null || !c.code.equals(r.p("smscode"))) {
                return fail("验证码错误");
            }
            if (signup(st, r.p("activity_id"), r.p("mobile")) != null) {
                return fail("该手机号已报名");
            }
            st.codes.remove(r.p("mobile"));
            Map<String, Object> row = new LinkedHashMap<>();
            for (String k : new String[]{"activity_id", "name", "sex", "mobile", "area", "img"}) {
                row.put(k, r.p(k));
            }
            row.put("user_id", r.user == null ? "" : r.user.id);
            st.list("signups").add(row);
            return ok("报名成功", null);
        });
        // a friend recommended for a reward: mobile/name the friend, rec_mobile/rec_name the recommender
        s.open("Recom/recom", r -> {
            if (r.p("name").isEmpty() || !r.p("mobile").matches("1\\d{10}")) {
                return fail("请填写被推荐人的姓名和手机号");
            }
            if (r.p("rec_name").isEmpty() || !r.p("rec_mobile").matches("1\\d{10}")) {
                return fail("请填写推荐人的姓名和手机号");
            }
            if (r.p("area_id").isEmpty()) {
                return fail("请选择地区");
            }
            if (find(st.list("recommendations"), x -> r.p("mobile").equals(x.get("mobile"))) != null) {
                return fail("该手机号已被推荐");
            }
            Map<String, Object> row = new LinkedHashMap<>();
            for (String k : new String[]{"name", "sex", "age", "mobile", "area_id", "area_name", "rec_mobile", "rec_name"}) {
                row.put(k, r.p(k));
            }
            row.put("create_time", LocalDateTime.now().format(TIME));
            row.put("status", "0"); // 0 new, 1 invalid, 2 not verified, 3 verified, 4 member
            row.put("reward", 0);
            st.list("recommendations").add(row);
            return ok("推荐成功", null);
        });
        // the logged-in member's recommendations (by the recommender's mobile), newest first
        s.member("Recom/recomList", r -> {
            List<Map<String, Object>> mine = new ArrayList<>();
            int amount = 0;
            for (Map<String, Object> x : st.list("recommendations")) {
                if (r.user.mobile.equals(x.get("rec_mobile"))) {
                    mine.add(0, x);
                    amount += ((Number) x.get("reward")).intValue();
                }
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> x : r.page(mine)) {
                Map<String, Object> row = new LinkedHashMap<>();
                for (String k : new String[]{"name", "mobile", "area_name", "create_time", "status"}) {
                    row.put(k, x.get(k));
                }
                row.put("sex", "2".equals(x.get("sex")) ? "女" : "男");
                row.put("age", String.valueOf(x.get("age")).replace("岁", ""));
                rows.add(row);
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("total", String.valueOf(mine.size()));
            d.put("amount", String.valueOf(amount));
            d.put("list", rows.isEmpty() ? null : rows); // null: no (more) rows
            return ok(d);
        });
    }

    /** The members a list shows: newest first, without the viewer (Search's sort_id / filter_id would apply here). */
    static List<Store.User> members(Store st, StubServer.Req r) {
        List<Store.User> members = new ArrayList<>(st.users.values());
        Collections.reverse(members);
        members.removeIf(u -> r.user != null && u.id.equals(r.user.id));
        return members;
    }

    /** A member card as HomeBean reads it (Top_Member / ListMemberBean). */
    static Map<String, Object> memberRow(Store st, StubServer.Req r, Store.User u) {
        Map<String, Object> b = u.section("basic");
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("jb_id", u.id);
        row.put("jb_nickname_value", u.s("nickname"));
        row.put("jb_headimg_value", u.s("head_img"));
        int age = Store.age(u.birthday());
        row.put("jb_age_value", age < 0 ? "" : age + "岁");
        for (String k : new String[]{"jb_zfzk_value", "jb_gczk_value", "jb_gzd_value", "jb_income_value", "jb_hjd_value",
                "jb_edu_value", "jb_height_value", "jb_tags"}) {
            row.put(k, b.containsKey(k) ? String.valueOf(b.get(k)) : "");
        }
        row.put("jb_love_value", r.user != null && st.related("like", r.user.id, u.id) ? 1 : 0);
        return row;
    }

    private static Map<String, Object> banner(StubServer.Req r, Map<String, Object> b) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", b.get("id"));
        row.put("img", b.get("img"));
        row.put("bannerName", b.get("bannerName"));
        row.put("url", r.url("Api/" + b.get("page")));
        return row;
    }

    private static boolean open(Map<String, Object> activity) {
        return LocalDateTime.parse(String.valueOf(activity.get("end_time")), TIME).isAfter(LocalDateTime.now());
    }

    private static Map<String, Object> signup(Store st, String activityId, String mobile) {
        return find(st.list("signups"), x -> activityId.equals(x.get("activity_id")) && mobile.equals(x.get("mobile")));
    }

    private static <T> T find(List<T> list, Predicate<T> p) {
        for (T x : list) {
            if (p.test(x)) {
                return x;
            }
        }
        return null;
    }
}
