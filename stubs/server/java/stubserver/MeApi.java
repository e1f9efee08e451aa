// The stand-in backend's Me tab endpoints (dashboard, invite, gifts, blind dates, matchmaker requests and feedback, exclusive matchmaker).
package stubserver;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Seeded lists (seed-me.json) name members by user id or mobile: "gifts_sent" {from, to, gift_name, gift_img,
 * create_time}, "blindDates" {bes_id, members [a, b], meet_time, meet_place, parent_join, ui_id, nickname (the
 * matchmaker), ui_head_img, level, work_year, success_num, shop_name}, "maker_meets" {bes_id, from, to, status,
 * matchmaker, step1_time, step2_time, step3_time}, "exclusiveMakers" {member, maker_name, maker_mobile, shop_*}.
 * Gift/sendGift and User/makerMeet (SearchChatApi) add to gifts_sent and maker_meets.
 */
final class MeApi {

    private MeApi() {
    }

    static void register(StubServer s) {
        Store st = StubServer.store();
        s.member("User/myInfo", r -> {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("nickname", r.user.s("nickname"));
            d.put("head_img", r.user.s("head_img"));
            d.put("percent", ProfileApi.baseInfo(st, r.user, r.user).get("percent")); // as the profile counts it
            d.put("reward", r.user.s("reward").isEmpty() ? "0" : r.user.s("reward"));
            d.putAll(r.user.statuses());
            return ok(d);
        });
        s.open("Port/inviteFriend", r -> { // the share: the seeded download page, carrying the inviter
            Map<String, Object> d = new LinkedHashMap<>((Map<String, Object>) st.seed.get("invite"));
            d.put("url", d.get("url") + (r.user == null ? "" : "?invite=" + r.user.id));
            return ok(d);
        });
        s.member("My/myGift", r -> { // 11 received, 22 sent; the other member is shown
            String type = r.p("type_id");
            if (!type.equals("11") && !type.equals("22")) {
                return fail("参数错误");
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> g : st.list("gifts_sent")) {
                Store.User other = who(st, g.get(type.equals("11") ? "from" : "to"));
                if (is(r.user, g.get(type.equals("11") ? "to" : "from")) && other != null) {
                    Map<String, Object> m = person(other);
                    m.put("gift_name", g.get("gift_name"));
                    m.put("gift_img", g.get("gift_img"));
                    m.put("create_time", g.get("create_time"));
                    rows.add(0, m); // newest first
                }
            }
            return ok(r.page(rows));
        });
        s.member("My/blindRecord", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> b : st.list("blindDates")) {
                Store.User other = partner(st, b, r.user);
                if (other != null) {
                    Map<String, Object> m = person(other);
                    m.put("bes_id", b.get("bes_id"));
                    m.put("meet_time", b.get("meet_time"));
                    m.put("meet_place", b.get("meet_place"));
                    rows.add(0, m);
                }
            }
            return ok(r.page(rows));
        });
        s.member("My/blindDetail", r -> {
            Map<String, Object> b = blindDate(st, r.p("vm_id"), r.user);
            if (b == null) {
                return fail("记录不存在");
            }
            Store.User other = partner(st, b, r.user);
            Map<String, Object> d = new LinkedHashMap<>(b);
            d.remove("members");
            d.put("vi_id", other.id);
            d.put("vi_nickname", other.s("nickname"));
            d.put("head_img", other.s("head_img"));
            return ok(d);
        });
        s.member("My/blindSuggest", r -> { // my feedback on the date
            Map<String, Object> b = blindDate(st, r.p("blind_id"), r.user);
            if (b == null) {
                return fail("记录不存在");
            }
            if (r.p("suggest").trim().isEmpty()) {
                return fail("请输入评价内容");
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("blind_id", b.get("bes_id"));
            m.put("user_id", r.user.id);
            m.put("suggest", r.p("suggest"));
            st.list("blindSuggests").add(m);
            return ok("提交成功", null);
        });
        s.member("My/makerSuggest", r -> { // 11 a rating (score), 22 a complaint (complain_type, CommonBean 267)
            boolean met = false; // only a matchmaker who arranged one of my dates
            for (Map<String, Object> b : st.list("blindDates")) {
                met |= partner(st, b, r.user) != null && r.p("maker_id").equals(String.valueOf(b.get("ui_id")));
            }
            if (!met) {
                return fail("红娘不存在");
            }
            String type = r.p("type_id");
            if (type.equals("22") ? st.paramValue(r.p("complain_type")).isEmpty() : !type.equals("11")) {
                return fail("参数错误");
            }
            if (r.p("content").trim().isEmpty()) {
                return fail("请输入内容");
            }
            Map<String, Object> m = new LinkedHashMap<>(r.params);
            m.put("user_id", r.user.id);
            st.list("makerSuggests").add(m);
            return ok(type.equals("11") ? "评价成功" : "投诉已提交", null);
        });
        s.member("My/bespeakLIst", r -> { // my requests for a matchmaker to arrange a meeting
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> b : st.list("maker_meets")) {
                Store.User other = who(st, b.get("to"));
                if (is(r.user, b.get("from")) && other != null) {
                    Map<String, Object> m = person(other);
                    Map<String, Object> basic = other.section("basic");
                    m.put("bes_id", b.get("bes_id"));
                    m.put("age", String.valueOf(Store.age(other.birthday())));
                    m.put("height", String.valueOf(basic.getOrDefault("jb_height_value", "")).replace("cm", ""));
                    m.put("edu_value", basic.getOrDefault("jb_edu_value", ""));
                    m.put("domicile_value", basic.getOrDefault("jb_hjd_value", ""));
                    for (String k : new String[]{"status", "matchmaker", "step1_time", "step2_time", "step3_time"}) {
                        m.put(k, b.getOrDefault(k, ""));
                    }
                    rows.add(0, m);
                }
            }
            return ok(r.page(rows));
        });
        s.member("My/cancelBespeak", r -> {
            for (Map<String, Object> b : st.list("maker_meets")) {
                if (String.valueOf(b.get("bes_id")).equals(r.p("bes_id")) && is(r.user, b.get("from"))) {
                    st.list("maker_meets").remove(b);
                    Store.User other = who(st, b.get("to"));
                    if (other != null) {
                        st.unrelate("makerMeet", r.user.id, other.id);
                    }
                    return ok("取消成功", null);
                }
            }
            return fail("委托不存在");
        });
        s.member("User/makerProper", r -> {
            for (Map<String, Object> m : st.list("exclusiveMakers")) {
                if (is(r.user, m.get("member"))) {
                    Map<String, Object> d = new LinkedHashMap<>(m);
                    d.remove("member");
                    return ok(d);
                }
            }
            return fail("您还没有专属红娘");
        });
    }

    /** A member named by user id or by mobile (seeded rows use mobiles). */
    static Store.User who(Store st, Object ref) {
        String k = String.valueOf(ref);
        Store.User u = st.users.get(k);
        return u != null ? u : st.byMobile(k);
    }

    static boolean is(Store.User u, Object ref) {
        return u.id.equals(String.valueOf(ref)) || u.mobile.equals(String.valueOf(ref));
    }

    /** The other member of a blind date of mine, or null when the date is not mine. */
    private static Store.User partner(Store st, Map<String, Object> b, Store.User me) {
        List<Object> two = (List<Object>) b.get("members");
        int i = is(me, two.get(0)) ? 1 : is(me, two.get(1)) ? 0 : -1;
        return i < 0 ? null : who(st, two.get(i));
    }

    private static Map<String, Object> blindDate(Store st, String id, Store.User me) {
        for (Map<String, Object> b : st.list("blindDates")) {
            if (String.valueOf(b.get("bes_id")).equals(id) && partner(st, b, me) != null) {
                return b;
            }
        }
        return null;
    }

    private static Map<String, Object> person(Store.User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("nickname", u.s("nickname"));
        m.put("head_img", u.s("head_img"));
        return m;
    }
}
