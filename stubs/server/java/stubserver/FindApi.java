// The stand-in backend's the Find tab's endpoints (stories, matchmakers, like lists).
package stubserver;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class FindApi {

    private FindApi() {
    }

    static void register(StubServer s) {
        Store st = StubServer.store();
        // SaveLike and delMyLove: 11 like, 12 unlike, 21 collect, 22 uncollect; from the lists also
        // 13 (drop who likes me), 14 (drop a mutual like: mine goes) and 33 (drop who viewed me)
        s.member("User/action", r -> {
            String me = r.user.id;
            String other = r.params.containsKey("passive_id") ? r.p("passive_id") : r.p("res_id");
            if (!st.users.containsKey(other)) {
                return StubServer.fail("会员不存在");
            }
            switch (r.p("type_id")) {
                case "11":
                    st.relate("like", me, other);
                    return StubServer.ok("喜欢成功", null);
                case "12":
                case "14":
                    st.unrelate("like", me, other);
                    return StubServer.ok("已取消喜欢", null);
                case "21":
                    st.relate("collect", me, other);
                    return StubServer.ok("收藏成功", null);
                case "22":
                    st.unrelate("collect", me, other);
                    return StubServer.ok("已取消收藏", null);
                case "13":
                    st.unrelate("like", other, me);
                    return StubServer.ok("删除成功", null);
                case "4": // an exclusive recommendation, by member (the list) or by row id (the grid)
                case "":
                    return st.unrelate("recommend", me, other) ? StubServer.ok("删除成功", null) : StubServer.fail("记录不存在");
                case "33":
                    st.unrelate("view", other, me);
                    return StubServer.ok("删除成功", null);
                default:
                    return StubServer.fail("未知操作");
            }
        });
        // the member lists, newest first: 12 whom I like, 13 who likes me, 14 mutual likes,
        // 33 who viewed me, 22 my collections, 4 members my matchmaker recommends to me
        s.member("User/actionList", r -> {
            String me = r.user.id;
            String type = r.p("type_id");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int k = st.relations.size() - 1; k >= 0; k--) {
                Store.Relation rel = st.relations.get(k);
                String other;
                if (type.equals("12") || type.equals("14")) {
                    other = rel.type.equals("like") && rel.from.equals(me) ? rel.to : null;
                    if (other != null && type.equals("14") && !st.related("like", other, me)) {
                        other = null;
                    }
                } else if (type.equals("13") || type.equals("33")) {
                    other = rel.type.equals(type.equals("13") ? "like" : "view") && rel.to.equals(me) ? rel.from : null;
                } else if (type.equals("22") || type.equals("4")) {
                    other = rel.type.equals(type.equals("22") ? "collect" : "recommend") && rel.from.equals(me) ? rel.to : null;
                } else {
                    return fail("未知类型");
                }
                if (other != null && st.users.containsKey(other)) {
                    rows.add(row(st, st.users.get(other), rel.time));
                }
            }
            return ok(r.page(rows));
        });
        // drop a mutual like: mine goes, so the member is no longer mutual
        s.member("api/v1/UserOperation/deleteRelatedMemberRecord", r -> {
            if (!"14".equals(r.p("type_id"))) {
                return fail("未知类型");
            }
            return st.unrelate("like", r.user.id, r.p("res_id")) ? ok("删除成功", null) : fail("记录不存在");
        });
        // articles by type_id (649 success stories, 561 love class); url opens Article/artDetail
        s.open("Article/artList", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> a : st.list("articles")) {
                if (String.valueOf(a.get("type_id")).equals(r.p("type_id"))) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("url", r.url("Api/Article/artDetail/id/" + a.get("id")));
                    m.put("title", a.get("title"));
                    m.put("img", a.get("img"));
                    m.put("add_time", a.get("add_time"));
                    rows.add(m);
                }
            }
            return ok(r.page(rows));
        });
        s.open("Article/artDetail", r -> {
            for (Map<String, Object> a : st.list("articles")) {
                if (String.valueOf(a.get("id")).equals(r.p("id"))) {
                    return "<html><body><h3>" + a.get("title") + "</h3>" + a.get("content") + "</body></html>";
                }
            }
            return "<html><body>文章不存在</body></html>";
        });
        s.open("User/matchMakers", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> m : st.list("matchmakers")) {
                Map<String, Object> row = new LinkedHashMap<>();
                for (String k : new String[]{"user_id", "name", "head_img", "level", "level_name", "work_year",
                        "success_num", "shop_name"}) {
                    row.put(k, m.get(k));
                }
                rows.add(row);
            }
            return ok(r.page(rows));
        });
        s.open("User/makerDetail", r -> {
            for (Map<String, Object> m : st.list("matchmakers")) {
                if (String.valueOf(m.get("user_id")).equals(r.p("user_id"))) {
                    Map<String, Object> d = new LinkedHashMap<>(m);
                    d.remove("user_id");
                    d.remove("name");
                    d.putIfAbsent("matchInfos", new ArrayList<>());
                    return ok(d);
                }
            }
            return fail("红娘不存在");
        });
    }

    /** A member as the like lists show it (MyLike / ExclusiveRecommendationBean rows). */
    static Map<String, Object> row(Store st, Store.User u, long time) {
        Map<String, Object> b = u.section("basic");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", u.id);
        m.put("user_id", u.id);
        m.put("nickname", u.s("nickname"));
        m.put("head_img", u.s("head_img"));
        int age = Store.age(u.birthday());
        m.put("age", age < 0 ? "" : String.valueOf(age));
        m.put("height", String.valueOf(b.getOrDefault("jb_height_value", "")).replaceAll("\\D", ""));
        m.put("edu_value", String.valueOf(b.getOrDefault("jb_edu_value", "")));
        m.put("domicile_value", domicile(st, String.valueOf(b.getOrDefault("jb_hjd_type", ""))));
        Object tags = u.section("hobby").get("hobby");
        m.put("tags", tags == null ? "" : tags);
        m.put("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time)));
        m.putAll(u.statuses());
        m.put("album_count", u.album().size());
        return m;
    }

    /** The area's names from province down ("省,市,区"). */
    static String domicile(Store st, String areaId) {
        List<String> names = new ArrayList<>();
        for (int guard = 0; guard < 5 && !areaId.isEmpty() && !areaId.equals("0"); guard++) {
            String parent = "";
            for (Map<String, Object> a : st.list("areas")) {
                if (String.valueOf(a.get("area_id")).equals(areaId)) {
                    names.add(0, String.valueOf(a.get("short_name")));
                    parent = String.valueOf(a.get("pid"));
                }
            }
            areaId = parent;
        }
        return String.join(",", names);
    }
}
