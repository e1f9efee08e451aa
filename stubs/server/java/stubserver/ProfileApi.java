// The stand-in backend's a member's profile endpoints (base info, album, moments, soul match, profile edits).
package stubserver;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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
            if (u == null) {
                return fail("会员不存在");
            }
            if (!u.id.equals(r.user.id)) {
                st.relate("view", r.user.id, u.id);
            }
            return ok(baseInfo(st, r.user, u));
        });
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
        String[][] ranges = {{"yx_nl_value", String.valueOf(age(String.valueOf(b.getOrDefault("jb_birthday_value", ""))))},
                {"yx_sg_value", String.valueOf(b.getOrDefault("jb_height_value", ""))}};
        for (String[] p : ranges) {
            String w = String.valueOf(wish.getOrDefault(p[0], ""));
            List<Integer> n = numbers(w);
            if (!n.isEmpty()) {
                wishes++;
                List<Integer> have = numbers(p[1]);
                int v = have.isEmpty() ? -1 : have.get(0);
                met += v >= n.get(0) && (n.size() < 2 || v <= n.get(1)) ? 1 : 0;
            }
        }
        return wishes == 0 ? 0 : met * 100 / wishes;
    }

    private static List<Integer> numbers(String s) {
        List<Integer> n = new ArrayList<>();
        Matcher m = Pattern.compile("\\d+").matcher(s);
        while (m.find()) {
            n.add(Integer.parseInt(m.group()));
        }
        return n;
    }

    private static int age(String birthday) {
        List<Integer> n = numbers(birthday);
        if (n.size() < 3) {
            return -1;
        }
        java.time.LocalDate now = java.time.LocalDate.now();
        int a = now.getYear() - n.get(0);
        return now.getMonthValue() * 100 + now.getDayOfMonth() < n.get(1) * 100 + n.get(2) ? a - 1 : a;
    }
}
