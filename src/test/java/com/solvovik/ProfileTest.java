/*
 * Robolectric tests that open another member's profile or a member page and check both what the
 * screens show and what the stub server records. The records cover views, collects, entrusts,
 * moment likes, posts, quiz answers, avatar uploads and the real-name gate. Test data is written
 * to the server before sign-in through profiled, verified and moments, which fill a member's
 * sections, album, info map or the moments list. openProfile reaches a profile by clicking the
 * member's card on the Home grid, while openPage starts the member page directly by intent. tab
 * then moves that page's pager and returns the child fragment of the wanted class.
 */
package com.solvovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.solvovik.activity.InfoDataActivity;
import com.solvovik.activity.PagerHeadActivity;
import com.solvovik.fragment.HomeFragment;
import com.solvovik.login.LoginActivity;
import com.solvovik.showimagezoom.ImagePagerActivity;
import com.solvovik.view.home.bean.BaseInfo;
import com.solvovik.util.AppTag;
import com.solvovik.view.home.DynamicActivity;
import com.solvovik.view.home.FragmentOne;
import com.solvovik.view.home.FragmentThree;
import com.solvovik.view.home.FragmentTwo;
import com.solvovik.view.home.SoulMatchActivity;
import com.solvovik.view.home.adapter.HomeGridViewAdapter;
import com.solvovik.view.me.AuthRealNameActivity;
import com.solvovik.view.shuoshuo.TalkAboutActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import stubserver.Store;

/** Another member's profile, photos, collect, entrust, and the member's page. */
public class ProfileTest extends AppTest {

    /** A member with some profile filled in and two album photos. */
    private static Store.User profiled(String nickname) {
        // The profile fields are written into the member's server-side sections while holding the
        // server lock. The app reads these sections back as the profile.
        Store.User u = member(nickname, "2");
        synchronized (server()) {
            Map<String, Object> b = u.section("basic");
            b.put("jb_birthday_value", "1994-03-08");
            b.put("jb_height_value", "165cm");
            // The city value is stored with a comma, and viewMemberProfile expects it shown
            // without one, next to the height.
            b.put("jb_csd_value", "北京,朝阳");
            u.section("hobby").put("hobby", "游泳,读书");
            u.section("introduce").put("introduce", "爱笑的姑娘");
            // Two album photos whose ids and image paths are built from the member id, so each
            // member's photos differ. viewPhotosFullScreen opens the second one.
            for (int i = 1; i <= 2; i++) {
                Map<String, Object> p = new LinkedHashMap<>();
                p.put("id", u.id + "_p" + i);
                p.put("img", "http://127.0.0.1/files/" + u.id + "_p" + i + ".jpg");
                u.album().add(p);
            }
        }
        return u;
    }

    /** A member who passed the real-name check (the gate lets them like, chat and entrust). */
    private static Store.User verified(String nickname) {
        Store.User u = member(nickname, "1");
        // The value "1" lets the profile actions through the real-name gate.
        // realNameGateStopsLikeGiftChatAndEntrust sets "0" to block them.
        u.info.put("true_name_status_value", "1");
        return u;
    }

    /** n moments of u on the server, oldest first ("早安1", "早安2", ...). */
    private static List<Map<String, Object>> moments(Store.User u, int n) {
        // The day part of each creation time rises with i, so the last moment added is the newest.
        // The maps themselves are returned, so tests can read fields the server adds to them
        // later, such as likers.
        List<Map<String, Object>> added = new java.util.ArrayList<>();
        synchronized (server()) {
            for (int i = 1; i <= n; i++) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", "dt-" + u.id + "-" + i);
                m.put("user_id", u.id);
                m.put("content", "早安" + i);
                m.put("create_time", "2024-11-" + (10 + i) + " 08:00");
                server().list("moments").add(m);
                added.add(m);
            }
        }
        return added;
    }

    /** The profile of u, opened from its card on the Home grid (newest members first). */
    private static InfoDataActivity openProfile(MainActivity main, Store.User u) {
        // Keeps the last HomeFragment found among the attached fragments. If none is attached,
        // home stays null and the next line throws NullPointerException.
        HomeFragment home = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            home = f instanceof HomeFragment ? (HomeFragment) f : home;
        }
        GridView grid = (GridView) ((PullToRefreshLayout) home.getView().findViewById(R.id.refresh_view)).getPullableView();
        // A count above two means at least one member card beyond the header.
        waitFor("the members", () -> grid.getAdapter() != null && grid.getAdapter().getCount() > 2);
        // The grid's adapter wraps the card adapter, so the wrapped adapter is taken out to read
        // member ids.
        HomeGridViewAdapter cards = (HomeGridViewAdapter) ((WrapperListAdapter) grid.getAdapter()).getWrappedAdapter();
        int i = 0;
        // Walks the card list until the member's id matches. A member not on the list runs past
        // the end, and get throws.
        while (!u.id.equals(cards.getList().get(i).getJb_id())) {
            i++;
        }
        grid.performItemClick(null, i + 2, i); // the grid's header takes two positions
        // The click's queued work runs before the profile activity is followed.
        idle();
        InfoDataActivity a = follow(main, InfoDataActivity.class);
        // The wait ends on any of three outcomes: a loaded nickname, a closed screen, or the
        // missing-member toast. This lets profileErrors use the same helper for members that fail
        // to load.
        waitFor("the profile", () -> text(a, R.id.data_nick_name).length() > 0 || a.isFinishing()
                || "会员不存在".equals(toast()));
        return a;
    }

    /** The member page of u (PagerHeadActivity; nothing in the app starts it); u null: my own page. */
    private static PagerHeadActivity openPage(Store.User u) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PagerHeadActivity.class);
        // BASE_INFO_FIND_DATA is true only for one's own page. Another member's page also gets
        // their id and nickname.
        i.putExtra(AppTag.BASE_INFO_FIND_DATA, u == null);
        if (u != null) {
            i.putExtra(AppTag.UserId, u.id);
            i.putExtra(AppTag.userName, u.s("nickname"));
        }
        PagerHeadActivity a = start(PagerHeadActivity.class, i);
        // Waiting for the nickname means the page's first load has arrived before any tab is used.
        waitFor("the page", () -> text(a, R.id.data_nick_name).length() > 0);
        return a;
    }

    /** The page's tab of class c, after switching to it. */
    private static <T extends Fragment> T tab(PagerHeadActivity a, int index, Class<T> c) {
        ((ViewPager) a.findViewById(R.id.viewpager)).setCurrentItem(index);
        // The tab fragments are children of the activity's first fragment, so they are found
        // through its child fragment manager after the pager moves. In these tests index 0 holds
        // FragmentOne, 1 FragmentTwo and 2 FragmentThree. A missing tab fails the test with an
        // AssertionError.
        idle();
        for (Fragment f : a.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
            if (c.isInstance(f)) {
                return c.cast(f);
            }
        }
        throw new AssertionError("no " + c.getSimpleName());
    }

    private static View moment(FragmentTwo f, int i) {
        // Row i of the moments list, taken from the fragment's scrollable view.
        return row((ListView) f.getScrollableView(), i);
    }

    private static String text(View root, int id) {
        // Reads text under any root view, such as a row or a fragment's view, and not only an
        // activity.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void viewMemberProfile() {
        Store.User me = member("阿明", "1");
        Store.User her = profiled("小美");
        InfoDataActivity a = openProfile(signIn(me), her);
        assertEquals("小美", text(a, R.id.titl_titl));
        // The summary joins height, the city with its comma dropped and a charm value of 0, with
        // two spaces between parts. The message argument shows the actual text on failure.
        assertTrue(text(a, R.id.data_content), text(a, R.id.data_content).contains("165cm  北京朝阳  魅力值0"));
        assertEquals("爱笑的姑娘", text(a, R.id.info_tv_content));
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.horizon_listview)).getAdapter().getItemCount());
        // Opening a profile records a view relation on the server.
        assertTrue(server().related("view", me.id, her.id));
    }

    @Test
    public void collectFromProfile() {
        Store.User me = verified("阿强");
        Store.User her = profiled("小琳");
        InfoDataActivity a = openProfile(signIn(me), her);
        click(a, R.id.rl_shoucang);
        waitFor("the collect", () -> "收藏成功".equals(toast()));
        assertTrue(server().related("collect", me.id, her.id));
        // After a collect, the collect label's text turns white.
        assertEquals(a.getResources().getColor(R.color.white), ((TextView) a.findViewById(R.id.c_text)).getCurrentTextColor());
    }

    @Test
    public void entrustMatchmaker() {
        Store.User me = verified("阿亮");
        Store.User her = profiled("小芳");
        InfoDataActivity a = openProfile(signIn(me), her);
        assertEquals(View.VISIBLE, a.findViewById(R.id.entrust).getVisibility());
        click(a, R.id.entrust);
        // The entrust button is hidden and the entrust status view shown in its place. The server
        // holds a makerMeet relation.
        waitFor("the entrust", () -> a.findViewById(R.id.entrust).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, a.findViewById(R.id.entrust_type).getVisibility());
        assertTrue(server().related("makerMeet", me.id, her.id));
    }

    @Test
    public void viewPhotosFullScreen() {
        Store.User her = profiled("小雅");
        InfoDataActivity a = openProfile(signIn(member("阿飞", "1")), her);
        RecyclerView album = a.findViewById(R.id.horizon_listview);
        RecyclerView.ViewHolder h = album.getAdapter().createViewHolder(album, 0);
        // The album row is created and bound by hand at position 1, so the click opens the second
        // photo, shown as "2/2".
        album.getAdapter().bindViewHolder(h, 1);
        click(h.itemView.findViewById(R.id.photoimage));
        ImagePagerActivity p = follow(a, ImagePagerActivity.class);
        assertEquals("2/2", text(p, R.id.indicator));
        // The whole album goes across as a serializable list under image_urls. Its second entry
        // carries the server's image path.
        List<BaseInfo.DataBean.AlbumBean> urls = (List<BaseInfo.DataBean.AlbumBean>) p.getIntent().getSerializableExtra("image_urls");
        assertEquals(her.album().get(1).get("img"), urls.get(1).getImg_url());
    }

    @Test
    public void momentsAndLikeOne() {
        Store.User rain = server().byMobile("13800000001");
        Store.User me = member("阿伟", "1");
        signIn(me);
        FragmentTwo moments = tab(openPage(rain), 1, FragmentTwo.class);
        // The seeded member has two moments, and position 0 is the newest.
        waitFor("the moments", () -> ((ListView) moments.getScrollableView()).getAdapter().getCount() == 2);
        View newest = moment(moments, 0);
        assertEquals("新学了一道菜：糖醋排骨", text(newest, R.id.content));
        // The like count is read before the click, so the check adds one to it instead of assuming
        // a number.
        String before = text(newest, R.id.zan_size);
        click(newest.findViewById(R.id.zan_img));
        waitFor("the like", () -> "点赞成功".equals(toast()));
        // The count rises on the row view already held, not on a rebuilt one.
        assertEquals(String.valueOf(Integer.parseInt(before) + 1), text(newest, R.id.zan_size));
    }

    @Test
    public void postMoment() {
        Store.User me = member("阿华", "1");
        signIn(me);
        PagerHeadActivity page = openPage(null);
        View post = tab(page, 1, FragmentTwo.class).getView().findViewById(R.id.ll_layout);
        // The post entry shows on one's own page.
        assertEquals(View.VISIBLE, post.getVisibility());
        click(post);
        TalkAboutActivity talk = follow(page, TalkAboutActivity.class);
        type(talk, R.id.talk_content, "周末一起去看展吗？");
        click(talk, R.id.talk_send);
        // Sending finishes the compose screen once the post is accepted.
        waitFor("the post", talk::isFinishing);
        // A fresh own page is opened so the moments list loads again and shows the new post.
        FragmentTwo moments = tab(openPage(null), 1, FragmentTwo.class);
        waitFor("my moments", () -> ((ListView) moments.getScrollableView()).getAdapter().getCount() == 1);
        assertEquals("周末一起去看展吗？", text(moment(moments, 0), R.id.content));
    }

    @Test
    public void soulMatchQuiz() {
        Store.User me = member("阿杰", "1");
        signIn(me);
        PagerHeadActivity page = openPage(null);
        ListView head = tab(page, 2, FragmentThree.class).getView().findViewById(R.id.listview2);
        click(row(head, 0).findViewById(R.id.tv_go_answer));
        SoulMatchActivity quiz = follow(page, SoulMatchActivity.class);
        waitFor("the question", () -> text(quiz, R.id.tv_titl).length() > 0);
        assertEquals("周末你更愿意怎么过？", text(quiz, R.id.tv_titl));
        ListView answers = quiz.findViewById(R.id.listview);
        assertEquals(3, answers.getAdapter().getCount());
        // Answer position 1 is chosen by clicking its row view. Saving submits it and moves to the
        // next question, and the member's soul_quest_nums on the server becomes "1".
        answers.performItemClick(row(answers, 1), 1, 1);
        click(quiz, R.id.tv_save);
        waitFor("the next question", () -> "提交成功".equals(toast()));
        assertEquals("吵架之后你会先低头吗？", text(quiz, R.id.tv_titl));
        assertEquals("1", me.s("soul_quest_nums"));
    }

    @Test
    public void rivalPageGetsTheSession() throws Exception {
        Store.User her = profiled("小慧");
        Store.User rival = member("老王", "1");
        // A third member collects her, so her rivals page must name that member.
        server().relate("collect", rival.id, her.id);
        signIn(member("阿东", "1"));
        PagerHeadActivity page = openPage(her);
        FragmentOne details = tab(page, 0, FragmentOne.class);
        waitFor("her details", () -> "爱笑的姑娘".equals(text(details.getView(), R.id.info_tv_content)));
        // ll_tab5 opens the rivals web page.
        click(page, R.id.ll_tab5);
        DynamicActivity rivals = follow(page, DynamicActivity.class);
        String url = shadowOf((WebView) rivals.findViewById(R.id.webview)).getLastLoadedUrl();
        // The app must have set a session cookie for the page's url before loading it.
        String cookie = CookieManager.getInstance().getCookie(url);
        assertNotNull(cookie);
        // what the WebView loads with the cookies it was given
        HttpURLConnection c = (HttpURLConnection) URI.create(url.replace(her.s("nickname"), "%E5%B0%8F%E6%85%A7"))
                .toURL().openConnection();
        // The request carries the same cookie the WebView was given, so the server answers as it
        // would for the signed-in member.
        c.setRequestProperty("Cookie", cookie);
        try (InputStream in = c.getInputStream()) {
            String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(html, html.contains("老王 收藏了Ta"));
        }
    }

    @Test
    public void changeAvatarFromOwnPage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // a phone's storage
        Store.User me = member("阿文", "1");
        signIn(me);
        PagerHeadActivity page = openPage(null);
        click(page, R.id.rou_headimage);
        // Tapping the avatar opens a choice dialog, and the album option is found by its text.
        click(withText(dialog().getWindow().getDecorView(), "相册选择"));
        Intent pick = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Handing back a picked image's uri makes the page start a crop request that is 300 pixels
        // wide.
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        idle();
        Intent crop = shadowOf(page).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(300, crop.getIntExtra("outputX", 0));
        // The crop returns a 300 by 300 bitmap under "data". The page uploads it and shows the
        // review toast.
        shadowOf(page).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)));
        waitFor("the upload", () -> "正在审核...".equals(toast()));
        String img = me.s("head_img");
        // The file key is the part of head_img after the last slash, and the server must hold
        // non-empty bytes under it.
        assertTrue(server().files.get(img.substring(img.lastIndexOf('/') + 1)).length > 0);
    }

    // ---- the rules these jobs rest on

    @Test
    public void realNameGateStopsLikeGiftChatAndEntrust() {
        Store.User me = member("阿成", "1");
        // Status "0" means not verified.
        me.info.put("true_name_status_value", "0");
        Store.User her = profiled("小雪");
        InfoDataActivity a = openProfile(signIn(me), her);
        // Each of the four actions must open the gate dialog and do nothing else. dd_auth
        // dismisses that dialog.
        for (int id : new int[]{R.id.rl_shoucang, R.id.rl_liwu, R.id.rl_chat, R.id.entrust}) {
            click(a, id);
            assertTrue(dialog().isShowing());
            click(dialog().findViewById(R.id.dd_auth));
            assertFalse(dialog().isShowing());
        }
        // No screen was started and no collect was stored.
        assertEquals(null, shadowOf(a).getNextStartedActivity());
        assertFalse(server().related("collect", me.id, her.id));
        click(a, R.id.rl_shoucang);
        // The dialog's other button, auth, leads to the real-name screen.
        click(dialog().findViewById(R.id.auth));
        follow(a, AuthRealNameActivity.class);
    }

    @Test
    public void profileErrors() {
        Store.User me = member("阿龙", "1");
        Store.User her = profiled("小青");
        Store.User gone = member("已注销", "2");
        MainActivity main = signIn(me);
        synchronized (server()) { // the member leaves after the list was loaded
            server().users.remove(gone.id);
        }
        // The card is still on the loaded grid, so opening it asks the server for a removed member
        // and gets the not-found toast.
        openProfile(main, gone);
        assertEquals("会员不存在", toast());
        PagerHeadActivity page = start(PagerHeadActivity.class, new Intent(main, PagerHeadActivity.class).putExtra(AppTag.UserId, gone.id));
        // A member page for a removed id closes itself.
        waitFor("the page to close", page::isFinishing);
        synchronized (server()) { // a page left before the server answers
            // The server lock is held while the page is built and destroyed, so none of its
            // requests can be answered until it is gone.
            Robolectric.buildActivity(PagerHeadActivity.class, new Intent(main, PagerHeadActivity.class).putExtra(AppTag.UserId, her.id))
                    .setup().pause().stop().destroy();
        }
        okhttp3.Dispatcher calls = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        // Waits until OkHttp has no running calls, so all of the destroyed page's replies have
        // arrived. The queued work from them is then run.
        waitFor("the left page's replies", () -> calls.runningCallsCount() == 0);
        idle();
        synchronized (server()) { // the session ends on the server: the next call answers -100
            // Every session that maps to this member is removed. removeIf on values() removes the
            // matching map entries.
            server().sessions.values().removeIf(me.id::equals);
        }
        InfoDataActivity a = openProfile(main, her);
        // Opening a profile now gets that answer, and the app closes the profile and starts the
        // login screen.
        waitFor("the login screen", a::isFinishing);
        follow(a, LoginActivity.class);
    }

    @Test
    public void likingAMomentTwiceCountsOnce() {
        Store.User her = member("小兰", "2");
        // The returned map is the server's own entry, so its likers list can be read after the
        // likes.
        Map<String, Object> m = moments(her, 1).get(0);
        signIn(member("阿涛", "1"));
        FragmentTwo moments = tab(openPage(her), 1, FragmentTwo.class);
        waitFor("the moment", () -> ((ListView) moments.getScrollableView()).getAdapter().getCount() == 1);
        click(moment(moments, 0).findViewById(R.id.zan_img));
        waitFor("the like", () -> "点赞成功".equals(toast()));
        View again = moment(moments, 0);
        click(again.findViewById(R.id.zan_img));
        // The second like is refused with a toast.
        waitFor("the second like", () -> "您已经赞过了".equals(toast()));
        assertEquals("0", text(again, R.id.zan_size)); // the list shows what it loaded; the server counted one
        // The server stores only one liker.
        assertEquals(1, ((List<?>) m.get("likers")).size());
    }

    @Test
    public void momentsComeTenAPage() {
        Store.User her = member("小梅", "2");
        // Twelve moments make a first page of ten, newest first, and a second page of two. The
        // last row is then the oldest.
        moments(her, 12);
        signIn(member("阿泽", "1"));
        FragmentTwo f = tab(openPage(her), 1, FragmentTwo.class);
        ListView list = (ListView) f.getScrollableView();
        waitFor("page 1", () -> list.getAdapter().getCount() == 10);
        assertEquals("早安12", text(moment(f, 0), R.id.content));
        pull(f.getView().findViewById(R.id.refresh_view), false);
        waitFor("page 2", () -> list.getAdapter().getCount() == 12);
        assertEquals("早安1", text(moment(f, 11), R.id.content));
    }

    @Test
    public void emptyMomentIsNotPosted() {
        Store.User me = member("阿斌", "1");
        signIn(me);
        PagerHeadActivity page = openPage(null);
        click(tab(page, 1, FragmentTwo.class).getView().findViewById(R.id.ll_layout));
        TalkAboutActivity talk = follow(page, TalkAboutActivity.class);
        // Whitespace-only content counts as empty: the compose screen shows a toast and stays
        // open.
        type(talk, R.id.talk_content, "   ");
        click(talk, R.id.talk_send);
        assertEquals("内容不能为空", toast());
        assertFalse(talk.isFinishing());
    }

    @Test
    public void quizNeedsAnAnswerAndEnds() {
        Store.User me = member("阿辉", "1");
        signIn(me);
        // With answers stored under keys 1 and 2, one more saved answer ends the quiz.
        me.info.put("soul_answers", new LinkedHashMap<>(Map.of("1", "101", "2", "201")));
        SoulMatchActivity quiz = start(SoulMatchActivity.class);
        waitFor("the question", () -> text(quiz, R.id.tv_titl).length() > 0);
        // Saving with no answer chosen only shows a toast.
        click(quiz, R.id.tv_save);
        assertEquals("请选择一个答案", toast());
        ListView answers = quiz.findViewById(R.id.listview);
        answers.performItemClick(row(answers, 2), 2, 2);
        click(quiz, R.id.tv_save);
        waitFor("the end of the quiz", () -> "已回答完所有问题".equals(toast()));
        answers.performItemClick(row(answers, 0), 0, 0); // the last question's rows are still shown
        click(quiz, R.id.tv_save);
        assertEquals("请选择一个答案", toast()); // the answer went with the last question
        // Once every question is answered, a newly started quiz screen closes itself.
        SoulMatchActivity again = start(SoulMatchActivity.class);
        waitFor("the finished quiz", again::isFinishing);
    }

    @Test
    public void soulMatchWithAMemberShowsOurCommonAnswers() {
        Store.User me = member("阿森", "1");
        Store.User her = member("小玉", "2");
        me.info.put("soul_answers", new LinkedHashMap<>(Map.of("1", "101", "2", "201")));
        // Both members answered keys 1 and 2 but agree only on 1. That gives two common questions
        // and a 50% match, one of two.
        her.info.put("soul_answers", new LinkedHashMap<>(Map.of("1", "101", "2", "202", "3", "301")));
        signIn(me);
        FragmentThree three = tab(openPage(her), 2, FragmentThree.class);
        ListView common = three.getView().findViewById(R.id.listview1);
        // Row 0 is the header, so the summary text is read from it.
        waitFor("the common answers", () -> common.getAdapter().getCount() == 3); // the header and two rows
        assertEquals("我们共同回答：2道题  心灵匹配50%", text(row(common, 0), R.id.tv_answer));
    }
}
