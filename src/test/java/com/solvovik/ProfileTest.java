package com.solvovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.solvovik.activity.InfoDataActivity;
import com.solvovik.util.AppTag;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

import stubserver.Store;

/** Jobs #35-#42: another member's profile, photos, collect, entrust, and the member's page. */
public class ProfileTest extends AppTest {

    /** A member with some profile filled in and two album photos. */
    private static Store.User profiled(String nickname) {
        Store.User u = member(nickname, "2");
        synchronized (server()) {
            Map<String, Object> b = u.section("basic");
            b.put("jb_birthday_value", "1994-03-08");
            b.put("jb_height_value", "165cm");
            b.put("jb_csd_value", "北京,朝阳");
            b.put("jb_edu_value", "本科");
            u.section("hobby").put("hobby", "游泳,读书");
            u.section("introduce").put("introduce", "爱笑的姑娘");
            for (int i = 1; i <= 2; i++) {
                Map<String, Object> p = new LinkedHashMap<>();
                p.put("id", u.id + "_p" + i);
                p.put("img", "http://127.0.0.1/files/" + u.id + "_p" + i + ".jpg");
                u.album().add(p);
            }
        }
        return u;
    }

    /** The profile of u, opened from a list as the Home grid opens it. */
    private static InfoDataActivity openProfile(MainActivity main, Store.User u) {
        Intent i = new Intent(main, InfoDataActivity.class);
        i.putExtra(AppTag.BASE_INFO_FIND_DATA, false);
        i.putExtra(AppTag.UserId, u.id);
        i.putExtra(AppTag.userName, u.s("nickname"));
        InfoDataActivity a = start(InfoDataActivity.class, i);
        waitFor("the profile", () -> text(a, R.id.data_nick_name).length() > 0 || a.isFinishing());
        return a;
    }

    @Test
    public void viewMemberProfile() {
        Store.User me = member("阿明", "1");
        Store.User her = profiled("小美");
        InfoDataActivity a = openProfile(signIn(me), her);
        assertEquals("小美", text(a, R.id.titl_titl));
        assertTrue(text(a, R.id.data_content), text(a, R.id.data_content).contains("165cm  北京朝阳  魅力值0"));
        assertEquals("爱笑的姑娘", text(a, R.id.info_tv_content));
        assertTrue(server().related("view", me.id, her.id));
    }
}
