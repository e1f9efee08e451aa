package com.solvovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RadioGroup;

import com.solvovik.activity.InfoDataActivity;

import org.junit.Test;

import stubserver.Store;

/** Section G of the jobs: the own profile and its edit screens. */
public class OwnProfileTest extends AppTest {

    /** The member's own profile, opened from the Me tab's "个人资料" row, once it has loaded. */
    private static InfoDataActivity ownProfile(Store.User u) {
        MainActivity main = signIn(u);
        ((RadioGroup) main.findViewById(R.id.main_radiogroup)).check(R.id.tab_me);
        idle();
        click(shown(main.getWindow().getDecorView(), R.id.base_info));
        return loaded(follow(main, InfoDataActivity.class));
    }

    private static InfoDataActivity loaded(InfoDataActivity p) {
        waitFor("the profile", () -> text(p, R.id.circleProgressbar).startsWith("完整度"));
        return p;
    }

    @Test
    public void viewOwnProfileShowsItsCompleteness() {
        Store.User u = member("晓梅", "2");
        u.section("basic").put("jb_height_value", "165cm");
        MainActivity main = signIn(u);
        click(shown(main.getWindow().getDecorView(), R.id.rl_right_clink));
        InfoDataActivity p = loaded(follow(main, InfoDataActivity.class));
        assertEquals("晓梅", text(p, R.id.data_nick_name));
        assertEquals("165cm", text(p, R.id.height_content));
        assertEquals(u.id, text(p, R.id.info_id_content));
        assertEquals("完整度2%", text(p, R.id.circleProgressbar));
        assertEquals(View.VISIBLE, p.findViewById(R.id.introduce_edit).getVisibility());
        assertEquals(View.GONE, p.findViewById(R.id.chat_layout_item).getVisibility());
    }
}
