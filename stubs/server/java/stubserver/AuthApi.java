// The stand-in backend's verification and settings endpoints.
package stubserver;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

import java.util.LinkedHashMap;
import java.util.Map;

final class AuthApi {

    private AuthApi() {
    }

    static void register(StubServer s) {
        Store st = StubServer.store();
        // each *_status_value: 0 none, 1 done, 2 pending (the app's AuthenticationActivity), 3 failed
        s.member("User/proveStatus", r -> {
            Map<String, Object> d = new LinkedHashMap<>();
            AccountApi.loginData(r.user).forEach((k, v) -> {
                if (k.endsWith("_status_value")) {
                    d.put(k, v);
                }
            });
            return ok(d);
        });
        // img1: the document; type_id 2xx real name, 3xx education, 4xx marriage, 5xx property
        s.member("User/proveImg", r -> {
            String[] kinds = {"true_name", "educate", "marriage", "estate"};
            int kind = r.i("type_id", 0) / 100 - 2;
            if (!r.p("type_id").matches("20[1-4]|30[12]|40[12]|50[1-3]")) {
                return fail("证件类型不正确");
            }
            StubServer.Upload f = r.files.get("img1");
            if (f == null || f.bytes.length == 0) {
                return fail("请上传证件照片");
            }
            String name = r.user.id + "_prove_" + r.p("type_id") + "_" + System.nanoTime() + ".jpg";
            st.files.put(name, f.bytes);
            r.user.info.put(kinds[kind] + "_prove_type", r.p("type_id"));
            r.user.info.put(kinds[kind] + "_prove_img", r.url("files/" + name));
            r.user.info.put(kinds[kind] + "_status_value", "2");
            return ok("提交成功，请等待审核", null);
        });
        // type_id 11/12 message reminders on/off, 21/22 night messages on/off ("1" on, "0" off)
        s.member("Setting/index", r -> {
            String t = r.p("type_id");
            if (!t.matches("[12][12]")) {
                return fail("设置类型不正确");
            }
            r.user.info.put(t.startsWith("1") ? "msg_warn_status" : "night_msg_status", t.endsWith("1") ? "1" : "0");
            return ok("设置成功", null);
        });
        s.member("My/suggest", r -> {
            if (r.p("content").trim().isEmpty()) {
                return fail("请填写反馈内容");
            }
            Map<String, Object> f = new LinkedHashMap<>();
            f.put("user_id", r.user.id);
            f.put("type_id", r.p("type_id"));
            f.put("content", r.p("content"));
            f.put("time", System.currentTimeMillis() / 1000);
            st.list("suggestions").add(f);
            return ok("提交成功，感谢您的反馈", null);
        });
    }
}
