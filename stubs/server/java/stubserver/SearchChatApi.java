// The stand-in backend's the Search and Message tabs' endpoints (member search, system messages, gifts).
package stubserver;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class SearchChatApi {

    /** SearchActivity's criteria: param → the member's section and field whose *_type holds the option id. */
    private static final String[][] CRITERIA = {{"marriage_status_id", "basic", "jb_hyzk"}, {"edu_id", "basic", "jb_edu"},
            {"income_id", "work", "work_sr"}, {"house_status_id", "basic", "jb_zfzk"}, {"car_status_id", "basic", "jb_gczk"},
            {"starsign_id", "basic", "jb_starsign"}, {"job_id", "basic", "jb_job"}, {"nation_id", "basic", "jb_nation"},
            {"domicile_id", "basic", "jb_hjd"}, {"work_area_id", "basic", "jb_gzd"}};

    private SearchChatApi() {
    }

    static void register(StubServer s) {
        Store st = StubServer.store();
        s.open("Gift/index", r -> ok(st.list("gifts")));
        // gifts_sent rows: from, to (user ids), gift_id, gift_name, gift_img, create_time; the gift's price comes off
        // the sender's gold (info "point")
        s.member("Gift/sendGift", r -> {
            Store.User to = st.users.get(r.p("user_id"));
            Map<String, Object> gift = Store.find(st.list("gifts"), "id", r.p("gift_id"));
            if (to == null || to == r.user) {
                return fail("会员不存在");
            }
            if (gift == null) {
                return fail("礼物不存在");
            }
            int gold = Integer.parseInt(r.user.s("point")) - Integer.parseInt(String.valueOf(gift.get("price")));
            if (gold < 0) {
                return fail("金币不足");
            }
            r.user.info.put("point", String.valueOf(gold));
            Map<String, Object> g = new LinkedHashMap<>();
            g.put("from", r.user.id);
            g.put("to", to.id);
            g.put("gift_id", gift.get("id"));
            g.put("gift_name", gift.get("name"));
            g.put("gift_img", gift.get("img"));
            g.put("create_time", now());
            st.list("gifts_sent").add(g);
            wall(to, gift);
            notice(st, to.id, "gift", "收到礼物", r.user.s("nickname") + "送给你一份「" + gift.get("name") + "」");
            return ok("赠送成功", null);
        });
        // maker_meets rows (My/bespeakLIst): bes_id, from, to, matchmaker_id, matchmaker, status "0" waiting,
        // step1..3_time; also the relation "makerMeet" (baseInfo's flag)
        s.member("User/makerMeet", r -> {
            Store.User to = st.users.get(r.p("passive_id"));
            if (to == null || to == r.user) {
                return fail("会员不存在");
            }
            for (Map<String, Object> b : st.list("maker_meets")) {
                if (r.user.id.equals(b.get("from")) && to.id.equals(b.get("to")) && "0".equals(b.get("status"))) {
                    return fail("已申请红娘牵线，请等待红娘联系");
                }
            }
            Map<String, Object> b = new LinkedHashMap<>();
            int id = 0;
            for (Map<String, Object> had : st.list("maker_meets")) {
                id = Math.max(id, number(String.valueOf(had.get("bes_id"))));
            }
            b.put("bes_id", String.valueOf(id + 1));
            b.put("from", r.user.id);
            b.put("to", to.id);
            b.put("matchmaker_id", r.p("matchmaker_id"));
            b.put("matchmaker", "");
            b.put("status", "0");
            b.put("step1_time", now());
            b.put("step2_time", "");
            b.put("step3_time", "");
            st.list("maker_meets").add(b);
            st.relate("makerMeet", r.user.id, to.id);
            notice(st, r.user.id, "maker", "红娘牵线", "你对" + to.s("nickname") + "的牵线申请已提交，红娘会尽快联系你");
            return ok("申请成功，红娘会尽快与你联系", null);
        });
        s.member("Message/sysMsg", r -> ok(r.page(notices(st, r.user))));
        s.member("Message/noticeUnread", r -> {
            int unread = 0;
            for (Map<String, Object> n : notices(st, r.user)) {
                unread += isRead(st, r.user, n.get("id")) ? 0 : 1;
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("unread", unread);
            return ok(d);
        });
        s.member("Message/noticeAction", r -> {
            Map<String, Object> n = Store.find(notices(st, r.user), "id", r.p("id"));
            if (n == null) {
                return fail("消息不存在");
            }
            if (!isRead(st, r.user, n.get("id"))) {
                Map<String, Object> read = new LinkedHashMap<>();
                read.put("user_id", r.user.id);
                read.put("id", n.get("id"));
                st.list("sys_msg_reads").add(read);
            }
            return ok("已读", null);
        });
    }

    /**
     * Member/index type=2 (HomeApi's handler hands it here): the other members that meet SearchActivity's criteria and the quick
     * filter (filter_id 201 same home city, 202 has a job, 203 has a car), ordered by sort_id (102
     * as joined, 103 income, 104 newest first), paged. A quick filter that finds no one answers
     * every member instead, with list_nums 1. top_member: the newest members, as Home's.
     */
    static Map<String, Object> search(Store st, StubServer.Req r) {
        List<Store.User> all = new ArrayList<>();
        List<Store.User> found = new ArrayList<>();
        for (Store.User u : st.users.values()) {
            if (u != r.user) {
                all.add(u);
                if (matches(st, u, r)) {
                    found.add(u);
                }
            }
        }
        int nums = 0;
        if (found.isEmpty() && !r.p("filter_id").isEmpty()) {
            found = all;
            nums = 1;
        }
        if ("103".equals(r.p("sort_id"))) {
            found.sort(Comparator.comparing((Store.User u) -> field(u, "work", "work_sr_type")).reversed());
        } else if ("104".equals(r.p("sort_id"))) {
            Collections.reverse(found);
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.User u : r.page(found)) {
            rows.add(row(st, r, u));
        }
        List<Map<String, Object>> top = new ArrayList<>();
        List<Store.User> newest = HomeApi.members(st, r);
        for (Store.User u : newest.subList(0, Math.min(10, newest.size()))) { // the strip: as Home's
            top.add(row(st, r, u));
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("list_nums", nums);
        d.put("top_member", top);
        d.put("list_member", rows);
        return ok(d);
    }

    private static boolean matches(Store st, Store.User u, StubServer.Req r) {
        for (String[] c : CRITERIA) {
            if (!r.p(c[0]).isEmpty() && !r.p(c[0]).equals(field(u, c[1], c[2] + "_type"))) {
                return false;
            }
        }
        if (!r.p("age_id").isEmpty() && !inRange(st.paramValue(r.p("age_id")), Store.age(u.birthday()))) {
            return false;
        }
        if (!r.p("height_id").isEmpty() && !inRange(st.paramValue(r.p("height_id")), number(field(u, "basic", "jb_height_value")))) {
            return false;
        }
        switch (r.p("filter_id")) {
            case "201":
                String home = r.user == null ? "" : field(r.user, "basic", "jb_hjd_type");
                String hers = field(u, "basic", "jb_hjd_type");
                return home.length() >= 4 && hers.length() >= 4 && home.substring(0, 4).equals(hers.substring(0, 4));
            case "202":
                return !field(u, "basic", "jb_job_type").isEmpty();
            case "203":
                return "20101".equals(field(u, "basic", "jb_gczk_type"));
            default:
                return true;
        }
    }

    /** A member as the Search list shows it: Home's card, the income (work section), verifications, album size. */
    private static Map<String, Object> row(Store st, StubServer.Req r, Store.User u) {
        Map<String, Object> m = HomeApi.memberRow(st, r, u);
        m.put("jb_income_value", field(u, "work", "work_sr_value"));
        m.putAll(u.statuses());
        m.put("album_count", u.album().size());
        return m;
    }

    private static String field(Store.User u, String section, String key) {
        Map<String, Object> sec = u.sections.get(section);
        Object v = sec == null ? null : sec.get(key);
        return v == null ? "" : String.valueOf(v);
    }

    /** The first whole number in the text, or -1. */
    static int number(String text) {
        Matcher m = Pattern.compile("\\d+").matcher(text);
        return m.find() ? Integer.parseInt(m.group()) : -1;
    }

    /** Whether n lies in an option's range as its label tells it: "26-30岁", "36岁以上", "170cm以上". */
    static boolean inRange(String label, int n) {
        Matcher m = Pattern.compile("\\d+").matcher(label);
        List<Integer> bounds = new ArrayList<>();
        while (m.find()) {
            bounds.add(Integer.parseInt(m.group()));
        }
        if (n < 0 || bounds.isEmpty()) {
            return false;
        }
        if (label.contains("以上")) {
            return n >= bounds.get(0);
        }
        if (label.contains("以下")) {
            return n <= bounds.get(0);
        }
        return n >= bounds.get(0) && n <= bounds.get(bounds.size() - 1);
    }

    /** The member's system messages, newest first: those sent to them or to all, and one per member who viewed their profile. */
    private static List<Map<String, Object>> notices(Store st, Store.User me) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> n : st.list("sys_msgs")) {
            if ("".equals(n.get("to")) || me.id.equals(n.get("to"))) {
                out.add(n);
            }
        }
        for (Store.Relation v : st.relations) {
            Store.User viewer = st.users.get(v.from);
            if (v.type.equals("view") && v.to.equals(me.id) && viewer != null) {
                out.add(message("view-" + v.from, "", "look_me", "谁看过我", viewer.s("nickname") + "看过你的资料",
                        format(new Date(v.time))));
            }
        }
        Collections.reverse(out);
        out.sort(Comparator.comparing((Map<String, Object> n) -> String.valueOf(n.get("create_time"))).reversed());
        return out;
    }

    /** The receiver's gift wall (baseInfo's gift): {gift_id, img, num}. */
    private static void wall(Store.User to, Map<String, Object> gift) {
        List<Map<String, Object>> wall = (List<Map<String, Object>>) to.info.computeIfAbsent("gifts", k -> new ArrayList<>());
        Map<String, Object> had = Store.find(wall, "gift_id", String.valueOf(gift.get("id")));
        if (had == null) {
            had = new LinkedHashMap<>();
            had.put("gift_id", gift.get("id"));
            had.put("img", gift.get("img"));
            had.put("num", 0);
            wall.add(had);
        }
        had.put("num", ((Number) had.get("num")).intValue() + 1);
    }

    private static void notice(Store st, String to, String type, String title, String content) {
        st.list("sys_msgs").add(message("n" + (st.list("sys_msgs").size() + 1), to, type, title, content, now()));
    }

    /** A system message row as SystemBean reads it; to is a user id, or "" for everyone. */
    private static Map<String, Object> message(String id, String to, String type, String title, String content, String time) {
        Map<String, Object> n = new LinkedHashMap<>();
        n.put("id", id);
        n.put("to", to);
        n.put("type", type);
        n.put("title", title);
        n.put("content", content);
        n.put("create_time", time);
        n.put("icon", "");
        return n;
    }

    private static boolean isRead(Store st, Store.User me, Object id) {
        for (Map<String, Object> read : st.list("sys_msg_reads")) {
            if (me.id.equals(read.get("user_id")) && String.valueOf(id).equals(read.get("id"))) {
                return true;
            }
        }
        return false;
    }

    private static String now() {
        return format(new Date());
    }

    private static String format(Date d) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(d);
    }
}
