// The stand-in backend's own profile endpoints (album, hobbies).
package stubserver;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class OwnProfileApi {

    private OwnProfileApi() {
    }

    static void register(StubServer s) {
        Store st = StubServer.store();
        // my photos, newest first, a page at a time; photos of one upload day form a group
        s.member("My/albumList", r -> {
            List<Map<String, Object>> photos = new ArrayList<>(r.user.album());
            java.util.Collections.reverse(photos);
            List<Map<String, Object>> groups = new ArrayList<>();
            for (Map<String, Object> p : r.page(photos)) {
                String day = String.valueOf(p.getOrDefault("add_time", ""));
                Map<String, Object> g = groups.isEmpty() ? null : groups.get(groups.size() - 1);
                if (g == null || !day.equals(g.get("add_time"))) {
                    g = new LinkedHashMap<>();
                    g.put("add_time", day);
                    g.put("album", new ArrayList<>());
                    groups.add(g);
                }
                Map<String, Object> a = new LinkedHashMap<>();
                a.put("id", p.get("id"));
                a.put("img", p.get("img"));
                ((List<Object>) g.get("album")).add(a);
            }
            return ok(groups);
        });
        // img_id: a comma list of my photos' ids
        s.member("My/albumDel", r -> {
            List<String> ids = Arrays.asList(r.p("img_id").split(","));
            int before = r.user.album().size();
            r.user.album().removeIf(p -> ids.contains(String.valueOf(p.get("id"))));
            if (r.user.album().size() == before) {
                return fail("照片不存在");
            }
            ids.forEach(st.files::remove);
            return ok("删除成功", null);
        });
        // an option tree by type_ids (comma list): each group (pid "0") with its options under "value"
        s.open("Param/getParam", r -> {
            List<String> types = Arrays.asList(r.p("type_ids").split(","));
            List<Map<String, Object>> groups = new ArrayList<>();
            for (Map<String, Object> g : st.list("params")) {
                if (types.contains(String.valueOf(g.get("type_id"))) && "0".equals(String.valueOf(g.get("pid")))) {
                    List<Map<String, Object>> options = new ArrayList<>();
                    for (Map<String, Object> o : st.list("params")) {
                        if (String.valueOf(o.get("pid")).equals(String.valueOf(g.get("param_id")))) {
                            options.add(o);
                        }
                    }
                    Map<String, Object> d = new LinkedHashMap<>();
                    d.put("param_id", g.get("param_id"));
                    d.put("name", g.get("value"));
                    d.put("value", options);
                    groups.add(d);
                }
            }
            return groups.isEmpty() ? fail("参数不存在") : ok(groups);
        });
    }
}
