/*
 * Robolectric tests drive the Home tab and the screens behind its quick grid, its banners and the
 * search strip, against the stub server store reached through server(). Each test first seeds
 * members or list rows in that store. It then signs in, starts the app as a guest, or walks the
 * launcher flow. It waits with waitFor for each asynchronous load before it reads adapters,
 * started intents, toasts and dialogs. Many checks read both the UI and the store's rows, so a
 * passing test shows the request reached the server. The private helpers reach the home grid
 * through the fragment's PullToRefreshLayout and unwrap its header adapter, and they find sign-up
 * and recommendation rows by mobile.
 */
package com.solvovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.solvovik.activity.BannerWebViewActivity;
import com.solvovik.activity.InfoDataActivity;
import com.solvovik.activity.WebViewActivity;
import com.solvovik.adapter.SearchGridAdapter;
import com.solvovik.fragment.FindFragment;
import com.solvovik.fragment.HomeFragment;
import com.solvovik.fragment.SearchFragment;
import com.solvovik.login.GuidViewActivity;
import com.solvovik.login.GuideActivity;
import com.solvovik.login.LoginActivity;
import com.solvovik.util.AppTag;
import com.solvovik.util.HeaderGridView;
import com.solvovik.util.HorizontalListView;
import com.solvovik.view.find.BranchMapActivity;
import com.solvovik.view.find.GoodJobActivity;
import com.solvovik.view.find.LoveClassActivity;
import com.solvovik.view.home.EventRegistrationActivity;
import com.solvovik.view.home.Vip2Activity;
import com.solvovik.view.home.adapter.HomeGridViewAdapter;
import com.solvovik.view.home.bean.HomeBean;
import com.solvovik.view.me.AuthRealNameActivity;
import com.solvovik.view.me.AuthenticationActivity;
import com.solvovik.view.me.IRecommendActivity;
import com.solvovik.view.me.ReserveActivity;
import com.solvovik.view.me.ThePrizeActivity;
import com.solvovik.view.message.BlindDateActivity;


import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import stubserver.Store;

/** The Home tab's jobs: member grid, likes, banners, the quick grid's six screens. */
public class HomeTest extends AppTest {

    // ---- the jobs ----

    @Test
    public void browseRecommendedMembers() {
        Store.User me = member("看客", "1");
        Store.User her = member("小芳", "2");
        // Her birthday and height are seeded so that her card has an age to derive and a height to
        // show; the age text only has to end with the age suffix, so the test does not depend on
        // today's date.
        her.section("basic").put("jb_birthday_value", "1995-03-08");
        her.section("basic").put("jb_height_value", "163cm");
        MainActivity main = signIn(me);
        // The grid fills asynchronously, and its adapter count stays zero until the first page
        // arrives.
        waitFor("the grid", () -> cards(main).getCount() > 0);
        HomeBean.DataBean.ListMemberBean first = cards(main).getList().get(0);
        assertEquals(her.id, first.getJb_id()); // newest first
        // Passing a null convertView inflates a fresh row for position 0, so the checks read what
        // the adapter binds rather than what happens to be on screen.
        View card = cards(main).getView(0, null, grid(main));
        assertEquals("小芳", ((TextView) card.findViewById(R.id.name)).getText().toString());
        assertTrue(((TextView) card.findViewById(R.id.age)).getText().toString().endsWith("岁"));
        assertEquals("163cm", ((TextView) card.findViewById(R.id.height)).getText().toString());
        tapCard(main, 0);
        Intent i = shadowOf(main).peekNextStartedActivity();
        assertEquals(her.id, i.getStringExtra(AppTag.UserId));
        // The default given here is true, so the assertion fails both when the profile is opened
        // in edit mode and when the extra is missing entirely.
        assertFalse(i.getBooleanExtra(AppTag.BASE_INFO_FIND_DATA, true));
        follow(main, InfoDataActivity.class);
    }

    @Test
    public void likeOnHomeCardUnlikeOnSearchStrip() {
        Store.User me = member("心动", "1");
        Store.User her = member("小美", "2");
        MainActivity main = signIn(me);
        waitFor("the grid", () -> cards(main).getCount() > 0);
        View card = cards(main).getView(0, null, grid(main));
        // The heart is clicked on a freshly bound row; the adapter's bean for position 0 is what
        // later shows the like took effect.
        click(card.findViewById(R.id.zan));
        waitFor("the heart", () -> cards(main).getList().get(0).getJb_love_value() == 1);
        assertTrue(server().related("like", me.id, her.id));
        assertEquals("喜欢成功", toast());
        // The view is bound again after the reply, so a disabled heart comes from the bean's new
        // love value and not from the stale row.
        assertFalse(cards(main).getView(0, null, grid(main)).findViewById(R.id.zan).isEnabled());

        click(main, R.id.tab_search);
        View search = fragment(main, SearchFragment.class).getView();
        HorizontalListView strip = search.findViewById(R.id.horizon_listview);
        waitFor("the strip", () -> strip.getAdapter() != null && strip.getAdapter().getCount() > 0);
        // The current adapter instance is kept so the next wait can tell when a pull-down has
        // installed a new adapter, not just when rows exist.
        Object loaded = strip.getAdapter();
        pull(search.findViewById(R.id.refresh_view), true);
        waitFor("the strip again", () -> strip.getAdapter() != loaded);
        SearchGridAdapter top = (SearchGridAdapter) strip.getAdapter();
        HomeBean.DataBean.Top_Member herTop = (HomeBean.DataBean.Top_Member) top.getItem(0);
        assertEquals(her.id, herTop.getJb_id());
        // A love value of 1 on her strip item shows that the like made on the Home card is also
        // known to the Search tab's data.
        assertEquals(1, herTop.getJb_love_value());
        click(top.getView(0, null, strip).findViewById(R.id.item_search_collection));
        // The wait polls the same herTop object, so it passes only if the unlike updates that item
        // in place.
        waitFor("unlike", () -> herTop.getJb_love_value() == 0);
        assertFalse(server().related("like", me.id, her.id));

        Store.User next = member("新来", "2"); // after a pull-down her card takes the liked card's place
        click(main, R.id.tab_home);
        pull(homeLayout(main), true);
        // After the pull-down, the newest member leads the grid in place of her.
        waitFor("her card", () -> next.id.equals(cards(main).getList().get(0).getJb_id()));
        // The heart at position 0 is enabled again, which shows that the disabled state belongs to
        // the liked member's bean and not to the grid position.
        assertTrue(cards(main).getView(0, null, grid(main)).findViewById(R.id.zan).isEnabled());
    }

    @Test
    public void openBannersAndShareOne() {
        MainActivity main = signIn(member("横幅", "1"));
        // The URL is the WEBVIEW_URL extra that the tap put on the started intent; it is also
        // passed as the assertion message so that a failure shows it.
        String url = openBanner(main, home(main).getView());
        assertTrue(url, url.contains("/Api/Article/"));
        BannerWebViewActivity web = follow(main, BannerWebViewActivity.class);
        // The web view must load exactly the link that the banner handed over.
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        click(web, R.id.right_back);
        waitFor("the share sheet", () -> shadowOf(web).peekNextStartedActivity() != null);
        // getNextStartedActivity consumes the started chooser; the ACTION_SEND intent sits inside
        // it under EXTRA_INTENT.
        Intent send = shadowOf(web).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.endsWith(url));
        // The shared text is expected to open with the subject and close with the banner URL.
        assertTrue(text, text.startsWith(send.getStringExtra(Intent.EXTRA_SUBJECT)));

        click(main, R.id.tab_find);
        // The Find tab has its own banner pager under the same view id, so openBanner works on any
        // root view that holds it.
        assertTrue(openBanner(main, fragment(main, FindFragment.class).getView()).endsWith("/Api/Article/simpleArt/type/love_ask"));
        follow(main, BannerWebViewActivity.class);
        ThePrizeActivity prize = openQuick(main, 5, ThePrizeActivity.class);
        // On ThePrizeActivity the banner sits in the window's decor view, which is used as the
        // root here.
        assertTrue(openBanner(prize, prize.getWindow().getDecorView()).endsWith("/Api/Article/artDetail/id/2"));
        follow(prize, BannerWebViewActivity.class);
    }

    @Test
    public void memberCenterPagesAndTheirButtons() {
        MainActivity main = signIn(member("会员", "1"));
        Vip2Activity vip = openQuick(main, 0, Vip2Activity.class);
        assertEquals("会员中心", text(vip, R.id.titl_titl));
        click(vip, R.id.update_image);
        // Unlike the card tap, this extra must be true here: the avatar button opens the profile
        // for editing.
        assertTrue(shadowOf(vip).peekNextStartedActivity().getBooleanExtra(AppTag.BASE_INFO_FIND_DATA, false));
        follow(vip, InfoDataActivity.class);
        click(vip, R.id.edit_reserve);
        follow(vip, ReserveActivity.class);
        click(vip, R.id.edit_auth);
        follow(vip, AuthenticationActivity.class);
        click(vip, R.id.edit_info);
        // edit_info sends no intent; it finishes the page with VIP2_ACTIVITY_1013, and
        // MainActivity acts on that code.
        assertTrue(vip.isFinishing());
        assertEquals(AppTag.VIP2_ACTIVITY_1013, shadowOf(vip).getResultCode());
        // Delivering the result to main makes it switch to the Me tab, so HomeFragment is no
        // longer visible.
        returnResult(main, vip);
        assertTrue(((android.widget.RadioButton) main.findViewById(R.id.tab_me)).isChecked());
        assertFalse(fragment(main, HomeFragment.class).isVisible());
    }

    @Test
    public void offlineStores() {
        MainActivity main = signIn(member("门店", "2"));
        BranchMapActivity stores = openQuick(main, 1, BranchMapActivity.class);
        ListView list = stores.findViewById(R.id.branch_list);
        // The count must equal the store's whole "stores" list, so every store arrives in one
        // load.
        waitFor("stores", () -> list.getAdapter().getCount() == server().list("stores").size());
        View row = list.getAdapter().getView(0, null, list);
        // Rows use the platform text1/text2 ids; the second line joins the address and the phone
        // with two spaces.
        assertEquals("朝阳门店", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        assertEquals("北京市朝阳区建国路88号  010-85550001",
                ((TextView) row.findViewById(android.R.id.text2)).getText().toString());
    }

    @Test
    public void browseBlindDateEvents() {
        MainActivity main = signIn(member("活动", "1"));
        BlindDateActivity events = openQuick(main, 2, BlindDateActivity.class);
        ListView list = events.findViewById(R.id.blind_list);
        // Three events are expected in the store; row 0 is open and row 2 has ended.
        waitFor("events", () -> list.getAdapter().getCount() == 3);
        View open = list.getAdapter().getView(0, null, list);
        assertEquals("周末户外相亲会", ((TextView) open.findViewById(R.id.blind_titl)).getText().toString());
        assertEquals("北京朝阳公园", ((TextView) open.findViewById(R.id.blind_address)).getText().toString());
        assertEquals(View.VISIBLE, open.findViewById(R.id.sign_up).getVisibility());
        View ended = list.getAdapter().getView(2, null, list);
        // An ended event hides the sign-up button and shows the closed marker instead.
        assertEquals(View.GONE, ended.findViewById(R.id.sign_up).getVisibility());
        assertEquals(View.VISIBLE, ended.findViewById(R.id.sign_over).getVisibility());
        // false pulls up to load more; there is no further page, so the end toast comes and the
        // count stays 3.
        pull(events.findViewById(R.id.refresh_view), false);
        waitFor("the end", () -> "到底儿了".equals(toast()));
        assertEquals(3, list.getAdapter().getCount());
    }

    @Test
    public void signUpForAnEvent() {
        Store.User me = member("报名者", "2");
        // External storage is reported as mounted before launch, so the photo steps below run with
        // storage available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // launch is used instead of signIn because launch also waits for
        // MyApplication.listProvnce, and the place picker below needs that list.
        MainActivity main = launch(me);
        EventRegistrationActivity reg = openSignUp(main);
        type(reg, R.id.event_name, "王小丽");
        // Index 1 of the sex picker shows the female label, and the sign-up row later stores it as
        // "2".
        pick(reg, R.id.event_sex, 1);
        assertEquals("女", text(reg, R.id.event_sex));
        pick(reg, R.id.event_place, 0);
        assertEquals("北京,北京,朝阳", text(reg, R.id.event_place));

        click(reg, R.id.update_image);
        click(withText(dialog().getWindow().getDecorView(), "相册选择"));
        // Choosing the album entry in the photo dialog starts an ACTION_PICK for a result, which
        // the test answers with a content URI.
        ShadowActivity.IntentForResult gallery = shadowOf(reg).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        shadowOf(reg).receiveResult(gallery.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        // The pick result leads straight into a crop request, and the crop's reply carries the
        // bitmap in the "data" extra.
        ShadowActivity.IntentForResult crop = shadowOf(reg).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The file count is read before the crop result, so the later check proves exactly one
        // upload came from it.
        int files = server().files.size();
        shadowOf(reg).receiveResult(crop.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888)));
        // The dialog shown at this point is the upload progress; the test waits for it to close
        // before it counts files.
        Dialog uploading = dialog();
        waitFor("the photo upload", () -> !uploading.isShowing());
        assertEquals(files + 1, server().files.size());

        // Typing the mobile into the phone field is what brings up the code dialog; there is no
        // separate button press.
        type(reg, R.id.event_phone, me.mobile);
        waitFor("the code dialog", () -> dialog().isShowing() && dialog().findViewById(R.id.get_code) != null);
        Dialog code = dialog();
        ((TextView) code.findViewById(R.id.edit_text)).setText(server().codes.get(me.mobile).code);
        // The negative button closes the code dialog, and the entered code stays for the submit.
        click(code.findViewById(R.id.negativeButton));
        click(reg, R.id.bt_search);
        waitFor("sign-up", () -> signup("1", me.mobile) != null);
        Map<String, Object> row = signup("1", me.mobile);
        assertEquals("王小丽", row.get("name"));
        assertEquals("2", row.get("sex"));
        assertEquals("北京,北京,朝阳", row.get("area"));
        // The part after "/files/" must be a key in server().files; for example
        // ".../files/abc.jpg" gives "abc.jpg".
        assertTrue(server().files.containsKey(row.get("img").toString().replaceFirst(".*/files/", "")));
        // The confirmation is a dialog other than the code dialog, so identity with code is
        // excluded.
        waitFor("the done dialog", () -> dialog() != code && dialog().isShowing());
        click(dialog().findViewById(R.id.negativeButton));
        assertTrue(reg.isFinishing());
    }

    @Test
    public void readLoveClassArticles() {
        MainActivity main = signIn(member("读者", "2"));
        LoveClassActivity love = openQuick(main, 3, LoveClassActivity.class);
        ListView list = love.findViewById(R.id.listview);
        waitFor("articles", () -> list.getAdapter().getCount() == 3);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("如何推荐好友相亲", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals("2017-05-08", ((TextView) row.findViewById(R.id.time)).getText().toString());
        // Clicking position 1 opens that article; its URL ends with the article's id.
        list.performItemClick(row, 1, 1);
        Intent i = shadowOf(love).peekNextStartedActivity();
        String url = i.getStringExtra(AppTag.WEBVIEW_URL);
        assertTrue(url, url.endsWith("/Api/Article/artDetail/id/2"));
        WebViewActivity page = follow(love, WebViewActivity.class);
        // The article page uses the generic WebViewActivity with the love-class title.
        assertEquals("恋爱课堂", text(page, R.id.titl_titl));
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void jobsPage() {
        MainActivity main = signIn(member("求职", "1"));
        GoodJobActivity jobs = openQuick(main, 4, GoodJobActivity.class);
        assertEquals("好工作", text(jobs, R.id.titl_titl));
        // The jobs page loads OpenApi.getUrl with "/type/good_job" appended, and no article id.
        assertEquals(OpenApi.getUrl + "/type/good_job", shadowOf((WebView) jobs.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void recommendAFriend() {
        Store.User me = member("推荐人", "1");
        MainActivity main = launch(me);
        ThePrizeActivity prize = openQuick(main, 5, ThePrizeActivity.class);
        // The form is prefilled with the signed-in member's mobile and nickname, which is why
        // launch is given that member.
        assertEquals(me.mobile, text(prize, R.id.phone));
        assertEquals("推荐人", text(prize, R.id.name));
        // A fresh number keeps the store's duplicate check from refusing the recommendation.
        String friend = freshMobile();
        type(prize, R.id.ed_name, "李娜");
        type(prize, R.id.ed_phone, friend);
        click(prize, R.id.regi_girl);
        // Age index 1 becomes "26-30岁" and city index 0 becomes area_id "110105" in the stored
        // row, as checked below.
        pick(prize, R.id.rl_age, 1);
        pick(prize, R.id.rl_city, 0);
        click(prize, R.id.save);
        // A successful reply finishes the page, so isFinishing marks that the reply arrived.
        waitFor("the reply", prize::isFinishing);
        assertEquals("推荐成功", toast());
        Map<String, Object> row = recommendation(friend);
        assertEquals("李娜", row.get("name"));
        assertEquals("2", row.get("sex"));
        assertEquals("26-30岁", row.get("age"));
        assertEquals("110105", row.get("area_id"));
        assertEquals(me.mobile, row.get("rec_mobile"));
    }

    @Test
    public void seeMyRecommendations() {
        Store.User me = member("伯乐", "1");
        // The store holds one rewarded recommendation made by this member before the page opens.
        server().list("recommendations").add(recommended(freshMobile(), me.mobile));
        MainActivity main = signIn(me);
        ThePrizeActivity prize = openQuick(main, 5, ThePrizeActivity.class);
        click(prize, R.id.right);
        IRecommendActivity mine = follow(prize, IRecommendActivity.class);
        ListView list = mine.findViewById(R.id.listview);
        waitFor("the list", () -> list.getAdapter().getCount() == 1);
        assertEquals("1", text(mine, R.id.ren_size));
        // The totals come from the store: one recommended person, and a reward of 50 from
        // recommended().
        assertEquals("50", text(mine, R.id.money_size));
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("赵敏", ((TextView) row.findViewById(R.id.ireco_name)).getText().toString());
        assertEquals("女", ((TextView) row.findViewById(R.id.ireco_sex)).getText().toString());
        assertEquals("26-30岁", ((TextView) row.findViewById(R.id.ireco_age)).getText().toString());
        // The address joins area_name's parts with the commas removed, so "北京,北京,朝阳" shows as
        // "北京北京朝阳".
        assertEquals("北京北京朝阳", ((TextView) row.findViewById(R.id.ireco_address)).getText().toString());

        for (int i = 0; i < 10; i++) { // ten more: a pull-down shows the newest ten, a pull-up the next page
            server().list("recommendations").add(recommended(freshMobile(), me.mobile));
        }
        PullToRefreshLayout layout = mine.findViewById(R.id.refresh_view);
        pull(layout, true);
        // Eleven rows now exist, so a pull-down shows only the first ten.
        waitFor("the refresh", () -> list.getAdapter().getCount() == 10);
        // Once the refresh is done, the refreshing label must no longer be in the layout.
        assertNull(withText(layout, "正在刷新..."));
        pull(layout, false);
        // A pull-up appends the eleventh row.
        waitFor("page 2", () -> list.getAdapter().getCount() == 11);
    }

    // ---- the rules these jobs rest on ----

    @Test
    public void realNameDialogAtStartOnlyWhileUnverified() {
        Store.User verified = member("已认证", "1");
        // A status value of "1" marks the member as verified, so no real-name dialog is expected.
        verified.info.put("true_name_status_value", "1");
        MainActivity main = signIn(verified);
        // Starting with no dialog at all also counts as passing, because then there is no auth
        // button to find.
        assertNull(dialog() == null ? null : dialog().findViewById(R.id.auth));
        // The first MainActivity is finished so that the next sign-in's dialog is the one read by
        // dialog().
        main.finish();

        MainActivity main2 = signIn(member("未认证", "2"));
        Dialog d = dialog();
        assertTrue(d.isShowing());
        click(d.findViewById(R.id.auth));
        follow(main2, AuthRealNameActivity.class);
        // Following the auth button also dismisses the dialog.
        assertFalse(d.isShowing());
    }

    @Test
    public void cardsAndTitleButtonNeedALogin() {
        Store.User me = member("游客", "1");
        // Started without signing in, the app runs as a guest, and the grid still loads.
        MainActivity guest = start(MainActivity.class);
        waitFor("the grid", () -> cards(guest).getCount() > 0);
        tapCard(guest, 0);
        assertNotNull(withText(dialog().getWindow().getDecorView(), "登录之后才能看到TA的资料哦"));
        click(withText(dialog().getWindow().getDecorView(), "取消"));
        // Cancelling the login prompt must start nothing, so the profile stays closed.
        assertNull(shadowOf(guest).peekNextStartedActivity());
        click(guest, R.id.rl_right_clink);
        assertNotNull(withText(dialog().getWindow().getDecorView(), "登录之后才能查看或编辑资料哦"));
        click(withText(dialog().getWindow().getDecorView(), "去登录"));
        // Choosing login from the title button's prompt finishes MainActivity before LoginActivity
        // opens.
        assertTrue(guest.isFinishing());
        LoginActivity login = follow(guest, LoginActivity.class);
        type(login, R.id.username, me.mobile);
        type(login, R.id.password, "123456");
        click(login, R.id.login);
        // LoginActivity.isLogin holds the member id once the login reply has been handled.
        waitFor("login", () -> me.id.equals(LoginActivity.isLogin));
        MainActivity main = follow(login, MainActivity.class);
        click(main, R.id.rl_right_clink);
        // Once logged in, the title button opens the profile in edit mode.
        assertTrue(shadowOf(main).peekNextStartedActivity().getBooleanExtra(AppTag.BASE_INFO_FIND_DATA, false));
        follow(main, InfoDataActivity.class);
    }

    @Test
    public void homeGridPagesNewestFirst() {
        Store.User me = member("翻页", "1");
        // This member is created before the ten newcomers, so at ten cards a page it is the first
        // card of page 2, at index 10.
        Store.User eleventh = member("第十一", "2");
        for (int i = 0; i < 10; i++) {
            member("新人" + i, "2");
        }
        MainActivity main = signIn(me);
        waitFor("page 1", () -> cards(main).getCount() == 10);
        // The last newcomer created is the newest, so it leads page 1.
        assertEquals("新人9", cards(main).getList().get(0).getJb_nickname_value());
        pull(homeLayout(main), false);
        waitFor("page 2", () -> cards(main).getCount() > 10);
        assertEquals(eleventh.id, cards(main).getList().get(10).getJb_id());
        pull(homeLayout(main), true);
        // A pull-down replaces the loaded pages with page 1, bringing the count back to 10.
        waitFor("page 1 again", () -> cards(main).getCount() == 10);
        assertEquals("新人9", cards(main).getList().get(0).getJb_nickname_value());
        // n is read again from the adapter after each pass, and the loop pulls up until the grid
        // holds every store user but one; for example, 25 users stop it at 24 cards.
        for (int n = 10; n < server().users.size() - 1; n = cards(main).getCount()) {
            final int had = n;
            pull(homeLayout(main), false);
            waitFor("a page", () -> cards(main).getCount() > had);
        }
        // One more pull-up finds nothing and brings the end toast, and the count must not change.
        pull(homeLayout(main), false);
        waitFor("the end", () -> "到底儿了".equals(toast()));
        assertEquals(server().users.size() - 1, cards(main).getCount());
    }

    @Test
    public void signUpChecksFieldsAndTheServerChecksTheCode() {
        Store.User me = member("粗心", "1");
        MainActivity main = launch(me);
        EventRegistrationActivity reg = openSignUp(main);
        // With every field empty, the phone is the first one checked.
        click(reg, R.id.bt_search);
        assertEquals("请输入正确的手机号", toast());
        type(reg, R.id.event_phone, me.mobile);
        waitFor("the code dialog", () -> dialog().isShowing() && dialog().findViewById(R.id.get_code) != null);
        Dialog code = dialog();
        // The code dialog is closed with no code, so the code check is reached last.
        click(code.findViewById(R.id.negativeButton));
        click(reg, R.id.bt_search);
        // The checks run in a fixed order, one per submit: phone, name, sex, place, then code.
        assertEquals("姓名不能为空", toast());
        type(reg, R.id.event_name, "张三");
        click(reg, R.id.bt_search);
        assertEquals("性别不能为空", toast());
        pick(reg, R.id.event_sex, 0);
        click(reg, R.id.bt_search);
        assertEquals("户籍地不能为空", toast());
        pick(reg, R.id.event_place, 0);
        click(reg, R.id.bt_search);
        assertEquals("验证码不能为空", toast());
        ((TextView) code.findViewById(R.id.edit_text)).setText("wrong");
        click(reg, R.id.bt_search);
        // The form accepts a nonempty wrong code and sends it; the refusal comes back from the
        // server, and no sign-up row is stored.
        waitFor("the refusal", () -> "验证码错误".equals(toast()));
        assertNull(signup("1", me.mobile));
        String taken = freshMobile();
        Map<String, Object> had = new LinkedHashMap<>();
        had.put("activity_id", "1");
        had.put("mobile", taken);
        // A sign-up for activity 1 with this mobile is seeded, so the number already counts as
        // signed up.
        server().list("signups").add(had);
        type(reg, R.id.event_phone, taken);
        // Typing a signed-up number is refused before any code is sent, and the form then
        // finishes.
        waitFor("the refusal to send a code", () -> "该手机号已报名".equals(toast()));
        assertTrue(reg.isFinishing());
    }

    @Test
    public void recommendRulesLoginAreaAndDuplicates() {
        MainActivity guest = start(MainActivity.class);
        // A guest can open the recommend page, but its right button asks for a login first.
        ThePrizeActivity prize = openQuick(guest, 5, ThePrizeActivity.class);
        click(prize, R.id.right);
        assertNotNull(withText(dialog().getWindow().getDecorView(), "请先登录"));
        click(withText(dialog().getWindow().getDecorView(), "确定"));
        follow(prize, LoginActivity.class);
        type(prize, R.id.ed_name, "周周");
        type(prize, R.id.ed_phone, freshMobile());
        click(prize, R.id.save);
        // Name and phone alone are not enough; the missing area is refused locally.
        assertEquals("请选择地区", toast());

        Store.User me = member("重复", "2");
        MainActivity main = launch(me);
        ThePrizeActivity again = openQuick(main, 5, ThePrizeActivity.class);
        String taken = freshMobile();
        // The taken number was recommended under another member's mobile, but it is still refused,
        // so the duplicate check is by recommended mobile alone.
        server().list("recommendations").add(recommended(taken, freshMobile()));
        type(again, R.id.ed_name, "周周");
        type(again, R.id.ed_phone, taken);
        pick(again, R.id.rl_city, 0);
        click(again, R.id.save);
        waitFor("the refusal", () -> "该手机号已被推荐".equals(toast()));
        // After a refusal the page stays open, so the member can correct the form.
        assertFalse(again.isFinishing());

        click(again, R.id.right);
        IRecommendActivity none = follow(again, IRecommendActivity.class);
        // This member has recommended no one, because the seeded row belongs to another mobile, so
        // the empty layout shows.
        waitFor("the empty page", () -> none.findViewById(R.id.null_layout).getVisibility() == View.VISIBLE);
        assertEquals("您还没有推荐人呢！", text(none, R.id.text));
    }

    // ---- helpers ----

    /** Starts the app from its launcher (first run: intro pages, then login), as GuideActivity leads. */
    private static MainActivity launch(Store.User u) {
        GuideActivity splash = start(GuideActivity.class);
        // The splash gets 1500 ms before its next screen is followed.
        later(1500);
        GuidViewActivity intro = follow(splash, GuidViewActivity.class);
        ViewPager pages = intro.findViewById(R.id.guid_viewpager);
        // The start button is on the last intro page, so the pager jumps there first.
        pages.setCurrentItem(pages.getAdapter().getCount() - 1);
        // Idling lets the pager lay out that page, so shown() can find the button.
        idle();
        click(shown(pages, R.id.guid_start));
        LoginActivity login = follow(intro, LoginActivity.class);
        type(login, R.id.username, u.mobile);
        type(login, R.id.password, "123456");
        click(login, R.id.login);
        // Both conditions are needed: the login id, and the province list that the area pickers
        // read.
        waitFor("login and the area lists", () -> u.id.equals(LoginActivity.isLogin) && MyApplication.listProvnce.size() > 0);
        return follow(login, MainActivity.class);
    }

    private static HomeFragment home(MainActivity m) {
        return fragment(m, HomeFragment.class);
    }

    private static PullToRefreshLayout homeLayout(MainActivity m) {
        return home(m).getView().findViewById(R.id.refresh_view);
    }

    private static HeaderGridView grid(MainActivity m) {
        // The grid is the layout's pullable child, and it carries the header row.
        return (HeaderGridView) homeLayout(m).getPullableView();
    }

    private static HomeGridViewAdapter cards(MainActivity m) {
        // The header grid wraps its adapter; unwrapping it gives the HomeGridViewAdapter that
        // holds the member beans.
        return (HomeGridViewAdapter) ((android.widget.WrapperListAdapter) grid(m).getAdapter()).getWrappedAdapter();
    }

    /** Taps the banner shown under root and returns the link that host starts BannerWebViewActivity with. */
    private static String openBanner(Activity host, View root) {
        ViewPager pager = root.findViewById(R.id.viewPager1);
        // The pager must have an adapter and at least one child page before its first child is
        // tapped.
        waitFor("banners", () -> pager.getAdapter() != null && pager.getChildCount() > 0);
        click(pager.getChildAt(0));
        // The intent is only peeked, not consumed, so the caller can still follow it to
        // BannerWebViewActivity.
        return shadowOf(host).peekNextStartedActivity().getStringExtra(AppTag.WEBVIEW_URL);
    }

    /** Taps a member card; the header row takes the grid's first two positions. */
    private static void tapCard(MainActivity m, int index) {
        // For example, card 0 is grid position 2; the id argument carries the card's own index.
        grid(m).performItemClick(null, index + 2, index);
        idle();
    }

    /** Home's 相亲活动 → the first (open) event's 报名 → the sign-up form. */
    private static EventRegistrationActivity openSignUp(MainActivity main) {
        BlindDateActivity events = openQuick(main, 2, BlindDateActivity.class);
        ListView list = events.findViewById(R.id.blind_list);
        waitFor("events", () -> list.getAdapter().getCount() > 0);
        click(list.getAdapter().getView(0, null, list).findViewById(R.id.sign_up));
        return follow(events, EventRegistrationActivity.class);
    }

    /** A pull on a PullToRefreshLayout: down refreshes, up loads more. */
    private static Map<String, Object> signup(String activityId, String mobile) {
        // Scans the store's "signups" list for the first row with both the activity id and the
        // mobile; it returns null when there is none, and tests use that as "not stored yet".
        for (Map<String, Object> s : server().list("signups")) {
            if (activityId.equals(s.get("activity_id")) && mobile.equals(s.get("mobile"))) {
                return s;
            }
        }
        return null;
    }

    private static Map<String, Object> recommendation(String mobile) {
        // Matches on the recommended mobile alone and returns the first such row, or null.
        for (Map<String, Object> s : server().list("recommendations")) {
            if (mobile.equals(s.get("mobile"))) {
                return s;
            }
        }
        return null;
    }

    /** A recommendation the server holds, verified and rewarded. */
    private static Map<String, Object> recommended(String mobile, String recMobile) {
        // The fields match what IRecommendActivity shows; a reward of 50 is what its total shows
        // for one row.
        Map<String, Object> rec = new LinkedHashMap<>();
        rec.put("name", "赵敏");
        rec.put("sex", "2");
        rec.put("age", "26-30岁");
        rec.put("mobile", mobile);
        rec.put("area_id", "110105");
        rec.put("area_name", "北京,北京,朝阳");
        rec.put("rec_mobile", recMobile);
        rec.put("rec_name", "伯乐");
        rec.put("create_time", "2017-06-01 10:00");
        rec.put("status", "3");
        rec.put("reward", 50);
        return rec;
    }

    /**
     * A counter shared by freshMobile calls, so two numbers made close together still differ.
     */
    private static int mobiles = 0;

    private static String freshMobile() {
        // Builds "137", then nanoTime mod 10000 padded to four digits, then the counter padded to
        // four digits; for example 42 and 7 give "13700420007".
        return String.format("137%04d%04d", (int) (System.nanoTime() % 10000), mobiles++);
    }
}
