// The stand-in backend's a member's profile endpoints (base info, album, moments, soul match, profile edits).
package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

final class ProfileApi {

    private ProfileApi() {
    }

    static void register(StubServer s) {
        Store st = StubServer.store();
        // img1: the file; type_id 1 avatar, 3 album photo, 4 event photo
        s.member("Upload/uploadImg", r -> {
            StubServer.Upload f = r.files.get("img1");
            if (f == null || f.bytes.length == 0) {
                return StubServer.fail("请选择图片");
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
            return StubServer.ok("上传成功", d);
        });
    }
}
