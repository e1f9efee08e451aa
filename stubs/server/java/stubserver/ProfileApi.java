// The stand-in backend's member profile endpoints (base info, moments, soul match, rival page, photo uploads).
package stubserver;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ProfileApi {

    /** The sections that BaseInfo reads as objects; any other section's keys go to the top level. */
    static final List<String> SECTIONS = Arrays.asList("basic", "spouse", "work", "family", "marry");
    /** What completeness counts: the 73 *_value items of the five sections, introduce, hobby, avatar, album. */
    private static final int PROFILE_ITEMS = 77;

    private ProfileApi() {
    }

    static void register(StubServer s) {
        Store st = StubServer.store();
        s.member("User/baseInfo", r -> {
            Store.User u = st.users.get(r.p("user_id"));
            if (u == null) { // -2: the member page closes
                return StubServer.reply(-2, "会员不存在", null);
            }
            if (!u.id.equals(r.user.id)) {
                st.relate("view", r.user.id, u.id);
            }
            return ok(baseInfo(st, r.user, u));
        });
        for (Map<String, Object> m : st.list("moments")) { // seeded moments name their member by mobile
            Store.User owner = st.byMobile(String.valueOf(m.remove("mobile")));
            if (owner != null) {
                m.put("user_id", owner.id);
            }
        }
        // moments: user_id "" is my own; newest first; assist_num = how many liked it
        s.member("User/dtList", r -> {
            String uid = r.p("user_id").isEmpty() ? r.user.id : r.p("user_id");
            if (!st.users.containsKey(uid)) {
                return fail("会员不存在");
            }
            List<Map<String, Object>> all = new ArrayList<>();
            for (Map<String, Object> m : st.list("moments")) {
                if (uid.equals(m.get("user_id"))) {
                    Map<String, Object> d = new LinkedHashMap<>();
                    d.put("id", m.get("id"));
                    d.put("content", m.get("content"));
                    d.put("create_time", m.get("create_time"));
                    d.put("assist_num", String.valueOf(likers(m).size()));
                    d.put("imgs", m.getOrDefault("imgs", new ArrayList<>()));
                    all.add(0, d);
                }
            }
            return ok(r.page(all));
        });
        s.member("User/issueDt", r -> {
            if (r.p("content").trim().isEmpty()) {
                return fail("内容不能为空");
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", "dt" + System.nanoTime());
            m.put("user_id", r.user.id);
            m.put("content", r.p("content").trim());
            m.put("create_time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
            st.list("moments").add(m);
            return ok("发布成功", null);
        });
        // a like of a moment; -2 (the app's "only show the message") when I liked it already
        s.member("User/assistDynamic", r -> {
            for (Map<String, Object> m : st.list("moments")) {
                if (String.valueOf(m.get("id")).equals(r.p("dynamic_id"))) {
                    if (likers(m).contains(r.user.id)) {
                        return StubServer.reply(-2, "您已经赞过了", null);
                    }
                    likers(m).add(r.user.id);
                    return ok("点赞成功", null);
                }
            }
            return fail("动态不存在");
        });
        // the soul-match quiz: questions from the seed, my answers in info "soul_answers" (quest_id -> answer_id)
        s.member("User/soulQuest", r -> {
            Map<String, Object> q = r.p("quest_id").isEmpty() ? nextQuest(st, r.user) : quest(st, r.p("quest_id"));
            return q == null ? StubServer.reply(2, "已回答完所有问题", null) : ok(q);
        });
        s.member("User/submitQuest", r -> {
            Map<String, Object> q = quest(st, r.p("quest_id"));
            if (q == null || answer(q, r.p("answer_id")) == null) {
                return fail("请选择一个答案");
            }
            answers(r.user).put(r.p("quest_id"), r.p("answer_id"));
            r.user.info.put("soul_quest_nums", String.valueOf(answers(r.user).size()));
            Map<String, Object> next = nextQuest(st, r.user);
            return next == null ? StubServer.reply(2, "已回答完所有问题", null) : ok("提交成功", next);
        });
        // user_id "": the questions I answered (data "" past the end); else those we both answered
        s.member("User/soulMatch", r -> {
            Map<String, String> mine = answers(r.user);
            Store.User other = st.users.get(r.p("user_id"));
            if (other == null && r.p("user_id").length() > 0) {
                return fail("会员不存在");
            }
            List<Map<String, Object>> list = new ArrayList<>();
            int same = 0;
            for (Map<String, Object> q : st.list("soul_quests")) {
                String id = String.valueOf(q.get("quest_id"));
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("quest_title", q.get("quest_title"));
                if (other == null && mine.containsKey(id)) {
                    row.put("answer_id", mine.get(id));
                    row.put("answers", q.get("answers"));
                    list.add(row);
                } else if (other != null && mine.containsKey(id) && answers(other).containsKey(id)) {
                    row.put("user_info1", answerInfo(q, mine.get(id), r.user));
                    row.put("user_info2", answerInfo(q, answers(other).get(id), other));
                    same += mine.get(id).equals(answers(other).get(id)) ? 1 : 0;
                    list.add(row);
                }
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("total_count", String.valueOf(list.size()));
            if (other != null) {
                d.put("match_rate", (list.isEmpty() ? 0 : same * 100 / list.size()) + "%");
            }
            d.put("list", r.page(list));
            return other == null && ((List<?>) d.get("list")).isEmpty() ? ok("") : ok(d);
        });
        // the rival page (a web page): who else liked, collected or viewed the member, newest first
        s.open("User/rivalDt", r -> {
            if (r.user == null) {
                return "<html><body>请先登录</body></html>";
            }
            StringBuilder b = new StringBuilder("<html><body><h3>" + r.p("passive_name") + "的情敌动态</h3><ul>");
            Map<String, String> verbs = new LinkedHashMap<>();
            verbs.put("like", "喜欢了");
            verbs.put("collect", "收藏了");
            verbs.put("view", "看过");
            List<Store.Relation> rel = new ArrayList<>(st.relations);
            java.util.Collections.reverse(rel);
            int n = 0;
            for (Store.Relation x : rel) {
                if (x.to.equals(r.p("passive_id")) && !x.from.equals(r.user.id) && verbs.containsKey(x.type)) {
                    b.append("<li>").append(st.users.get(x.from).s("nickname")).append(' ').append(verbs.get(x.type))
                            .append("Ta</li>");
                    n++;
                }
            }
            return b.append(n == 0 ? "</ul><p>暂无情敌动态</p>" : "</ul>").append("</body></html>").toString();
        });
        // entrusting a matchmaker with a meeting: User/makerMeet is SearchChatApi's (makerMeet in baseInfo turns "1")
        // img1: the file; type_id 1 avatar, 3 album photo, 4 event photo
        s.member("Upload/uploadImg", r -> {
            StubServer.Upload f = r.files.get("img1");
            if (f == null || f.bytes.length == 0) {
                return fail("请选择图片");
            }
            String name = r.user.id + "_" + System.nanoTime() + ".jpg";
            st.files.put(name, f.bytes);
            String url = r.url("files/" + name);
            if ("1".equals(r.p("type_id"))) {
                r.user.info.put("head_img", url);
            } else if ("3".equals(r.p("type_id"))) {
                Map<String, Object> photo = new LinkedHashMap<>();
                photo.put("id", name);
                photo.put("img", url);
                photo.put("add_time", java.time.LocalDate.now().toString()); // the album groups by day
                r.user.album().add(photo);
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("img_url", url);
            return ok("上传成功", d);
        });
    }

    /** The profile of u as the viewer me sees it, in BaseInfo's shape. */
    static Map<String, Object> baseInfo(Store st, Store.User me, Store.User u) {
        Map<String, Object> d = new LinkedHashMap<>();
        int filled = 0;
        for (Map.Entry<String, Map<String, Object>> e : u.sections.entrySet()) {
            if (!SECTIONS.contains(e.getKey())) { // introduce, hobby: one value each
                d.putAll(e.getValue());
            }
        }
        for (String name : SECTIONS) {
            Map<String, Object> sec = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : u.section(name).entrySet()) {
                String v = String.valueOf(e.getValue());
                if (!(v.isEmpty() && e.getKey().endsWith("_type"))) { // an unpicked id: some beans read it as int
                    sec.put(e.getKey(), e.getValue());
                }
                if (e.getKey().endsWith("_value") && !v.isEmpty()) {
                    filled++;
                }
            }
            d.put(name, sec);
        }
        ((Map<String, Object>) d.get("basic")).put("jb_id", u.id);
        for (String k : new String[]{"basic.jb_hjd_value", "basic.jb_csd_value", "basic.jb_gzd_value",
                "spouse.yx_hjd_value", "spouse.yx_gzd_value"}) { // places the edit screens read as set: "" while unset
            ((Map<String, Object>) d.get(k.split("\\.")[0])).putIfAbsent(k.split("\\.")[1], "");
        }
        List<Map<String, Object>> album = new ArrayList<>();
        for (Map<String, Object> p : u.album()) {
            Map<String, Object> a = new LinkedHashMap<>();
            a.put("img_id", p.get("id"));
            a.put("img_url", p.get("img"));
            a.put("status", "1");
            album.add(a);
        }
        d.put("album", album);
        d.put("head_img", u.s("head_img"));
        d.put("gift", u.info.getOrDefault("gifts", new ArrayList<>())); // {img, num}, as gifts are received
        d.put("charm_val", u.s("charm_val").isEmpty() ? "0" : u.s("charm_val"));
        d.put("collect_value", st.related("collect", me.id, u.id) ? "1" : "0");
        d.put("makerMeet", st.related("makerMeet", me.id, u.id) ? "1" : "0");
        d.put("match_rate", String.valueOf(matchRate(me, u)));
        for (String k : new String[]{"introduce", "hobby", "head_img"}) {
            if (!String.valueOf(d.getOrDefault(k, "")).isEmpty()) {
                filled++;
            }
        }
        d.put("percent", String.valueOf(Math.min(100, (filled + (album.isEmpty() ? 0 : 1)) * 100 / PROFILE_ITEMS)));
        Map<String, Object> authen = new LinkedHashMap<>();
        for (String k : new String[]{"true_name", "shop", "mobile", "car", "educate", "estate", "sesame", "visited",
                "marriage", "house", "payroll", "email"}) {
            String v = u.s(k + "_status_value");
            authen.put(k + "_status_value", v.isEmpty() ? "0" : v);
        }
        d.put("authen", authen);
        return d;
    }

    /** The share (%) of my set wishes that u meets: same option or place, or within an age/height label. */
    static int matchRate(Store.User me, Store.User u) {
        Map<String, Object> wish = me.section("spouse");
        Map<String, Object> b = u.section("basic");
        String[][] same = {{"yx_hy", "jb_hyzk"}, {"yx_jy", "jb_edu"}, {"yx_mz", "jb_nation"}, {"yx_hjd", "jb_hjd"},
                {"yx_gzd", "jb_gzd"}, {"yx_sex", "jb_sex"}};
        int wishes = 0;
        int met = 0;
        for (String[] p : same) {
            String w = String.valueOf(wish.getOrDefault(p[0] + "_value", ""));
            if (!w.isEmpty() && !w.equals("不限")) {
                wishes++;
                met += w.equals(String.valueOf(b.getOrDefault(p[1] + "_value", ""))) ? 1 : 0;
            }
        }
        String[][] ranges = {{"yx_nl_value", String.valueOf(Store.age(String.valueOf(b.getOrDefault("jb_birthday_value", ""))))},
                {"yx_sg_value", String.valueOf(b.getOrDefault("jb_height_value", ""))}};
        for (String[] p : ranges) {
            String w = String.valueOf(wish.getOrDefault(p[0], ""));
            if (SearchChatApi.number(w) >= 0) {
                wishes++;
                met += SearchChatApi.inRange(w, SearchChatApi.number(p[1])) ? 1 : 0;
            }
        }
        return wishes == 0 ? 0 : met * 100 / wishes;
    }

    private static List<String> likers(Map<String, Object> moment) {
        return (List<String>) moment.computeIfAbsent("likers", k -> new ArrayList<>());
    }

    private static Map<String, String> answers(Store.User u) {
        return (Map<String, String>) u.info.computeIfAbsent("soul_answers", k -> new LinkedHashMap<>());
    }

    private static Map<String, Object> quest(Store st, String id) {
        for (Map<String, Object> q : st.list("soul_quests")) {
            if (String.valueOf(q.get("quest_id")).equals(id)) {
                return q;
            }
        }
        return null;
    }

    private static Map<String, Object> nextQuest(Store st, Store.User u) {
        for (Map<String, Object> q : st.list("soul_quests")) {
            if (!answers(u).containsKey(String.valueOf(q.get("quest_id")))) {
                return q;
            }
        }
        return null;
    }

    private static Map<String, Object> answer(Map<String, Object> q, String answerId) {
        for (Map<String, Object> a : (List<Map<String, Object>>) q.get("answers")) {
            if (String.valueOf(a.get("answer_id")).equals(answerId)) {
                return a;
            }
        }
        return null;
    }

    private static Map<String, Object> answerInfo(Map<String, Object> q, String answerId, Store.User u) {
        Map<String, Object> a = new LinkedHashMap<>(answer(q, answerId));
        a.put("head_img", u.s("head_img"));
        return a;
    }
}
