/*
 * Robolectric tests cover the Me tab and the pages it opens, against the stub server store reached
 * through server(). Tests either create a member or take a member the store already holds by
 * mobile through seeded. They add gift and request rows under the store's lock, open the tab with
 * meTab, and follow each started page, waiting for its list or fields to fill. Checks read adapter
 * rows, texts, drawables, toasts and dialogs, along with the rows the app wrote to the store's
 * lists. Tests that use complaint types call launch() first, so the option lists are in the local
 * database before the complaint dialog reads them.
 */
package com.solvovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.solvovik.bean.CommonBean;
import com.solvovik.login.GuideActivity;
import com.solvovik.login.LoginActivity;
import com.solvovik.util.AppTag;
import com.solvovik.view.SegmentControl;
import com.solvovik.view.me.BlindDetailsActivity;
import com.solvovik.view.me.ExclusiveMatchmakerActivity;
import com.solvovik.view.me.MyGiftActivity;
import com.solvovik.view.me.RecordActivity;
import com.solvovik.view.me.ReserveActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;

/** The Me tab's jobs: dashboard, invite, gifts, blind-date records, requests, matchmaker. */
public class MeTest extends AppTest {

    /** Signs the member in and opens the Me tab, once its data has come. */
    private static Store.User seeded(String mobile) {
        // Returns the store's member with this mobile; tests use these members for gifts, records
        // and a matchmaker that they do not seed themselves.
        return server().byMobile(mobile);
    }

    private static ListView list(Activity a) {
        // Gift, record and request pages share this layout: a list that is the pullable child of
        // refresh_view.
        return (ListView) ((PullToRefreshLayout) a.findViewById(R.id.refresh_view)).getPullableView();
    }

    private static void waitForRows(ListView list, int n) {
        // Waits for an exact count, so a page that overshoots fails as well as one that falls
        // short.
        waitFor(n + " rows", () -> list.getAdapter().getCount() == n);
    }

    private static int drawable(MainActivity main, int id) {
        // The shadow reports which drawable resource the badge was built from, so the test can
        // compare resource ids.
        return shadowOf(((ImageView) main.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void dashboardShowsMyNameCompletenessBalanceAndBadges() {
        Store.User u = member("小美", "2");
        u.info.put("head_img", "http://127.0.0.1/none.jpg");
        u.info.put("reward", "35");
        u.info.put("mobile_status_value", "1");
        MainActivity main = meTab(u);
        assertEquals("小美", text(main, R.id.me_nickname));
        assertEquals("2%", text(main, R.id.me_percent)); // nickname and avatar: 2 of 77 items
        assertEquals("35", text(main, R.id.me_balance));
        // With mobile_status_value "1", the phone badge uses its verified image, while the name
        // badge keeps its other image.
        assertEquals(R.drawable.auth_phone_11_pic, drawable(main, R.id.img1));
        assertEquals(R.drawable.auth_name_1_pic, drawable(main, R.id.img2));
        for (Dialog d : ShadowDialog.getShownDialogs()) { // an avatar: no prompt
            assertFalse(d.isShowing() && d.findViewById(R.id.update) != null);
        }
    }

    @Test
    public void withoutAnAvatarThePromptUploadsThePickedPhoto() throws Exception {
        Store.User u = member("无头像", "1");
        // An empty head_img is what brings up the avatar prompt when the tab opens.
        u.info.put("head_img", "");
        MainActivity main = meTab(u);
        Dialog prompt = dialog();
        assertTrue(prompt.isShowing());
        click(prompt.findViewById(R.id.update));
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        waitFor("the upload", () -> "上传成功".equals(toast()));
        // The member's head_img in the store now points under /files/, so the upload was saved to
        // the profile.
        assertTrue(u.s("head_img").contains("/files/"));
    }

    @Test
    public void inviteFriendsOpensTheShareChooser() {
        Store.User u = member("邀请人", "1");
        MainActivity main = meTab(u);
        click(main, R.id.rl_yqhy);
        Intent[] chooser = new Intent[1];
        // A one-slot array lets the lambda keep the intent; getNextStartedActivity consumes each
        // one, so the wait polls until the chooser appears.
        waitFor("the share", () -> (chooser[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_CHOOSER, chooser[0].getAction());
        Intent send = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // The shared text has a fixed opening and ends with a download link carrying this member's
        // id.
        assertTrue(text, text.startsWith("邀请你来相亲\n真诚交友") && text.endsWith("/download?invite=" + u.id));
    }

    @Test
    public void myGiftsListReceivedAndSent() {
        MainActivity main = meTab(seeded("13800000001"));
        click(main, R.id.rl_wdlw);
        MyGiftActivity gifts = follow(main, MyGiftActivity.class);
        ListView list = list(gifts);
        waitForRows(list, 2);
        assertEquals("大伟", rowText(list, 0, R.id.name));
        assertEquals("送给我「巧克力」", rowText(list, 0, R.id.content));
        assertEquals("送给我「玫瑰」", rowText(list, 1, R.id.content));
        // The second segment switches the same list to sent gifts.
        click(((SegmentControl) gifts.findViewById(R.id.segment_control)).getChildAt(1));
        waitForRows(list, 1);
        assertEquals("阿杰", rowText(list, 0, R.id.name));
        assertEquals("我送给Ta「咖啡」", rowText(list, 0, R.id.content));
        assertEquals("2017-06-04 12:00", rowText(list, 0, R.id.time));
    }

    @Test
    public void receivedGiftsStayShownPastTheLastPage() {
        Store.User u = member("多礼物", "2");
        // Rows are added under the store's lock, as bespeak also does.
        synchronized (server()) {
            for (int i = 0; i < 12; i++) {
                Map<String, Object> g = new LinkedHashMap<>();
                g.put("from", seeded("13800000002").id);
                g.put("to", u.id);
                g.put("gift_name", "玫瑰");
                server().list("gifts_sent").add(g);
            }
        }
        MainActivity main = meTab(u);
        click(main, R.id.rl_wdlw);
        MyGiftActivity gifts = follow(main, MyGiftActivity.class);
        ListView list = list(gifts);
        // Twelve gifts come as a first page of ten, then two more on a pull-up.
        waitForRows(list, 10);
        pull(gifts.findViewById(R.id.refresh_view), false);
        waitForRows(list, 12);
        pull(gifts.findViewById(R.id.refresh_view), false);
        // A third pull-up finds nothing, and the list must stay visible with the empty layout
        // hidden.
        waitFor("the empty page", () -> !dialog().isShowing());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, gifts.findViewById(R.id.null_layout).getVisibility());
    }

    /** From the Me tab to the record of the date with 阿杰. */
    private static BlindDetailsActivity dateDetails() {
        MainActivity main = meTab(seeded("13800000001"));
        click(main, R.id.rl_xqjl);
        RecordActivity records = follow(main, RecordActivity.class);
        ListView list = list(records);
        waitForRows(list, 1);
        assertEquals("阿杰", rowText(list, 0, R.id.name));
        assertEquals("朝阳区红娘馆", rowText(list, 0, R.id.place));
        // Clicking row 0 opens that date's details page.
        list.performItemClick(row(list, 0), 0, 0);
        BlindDetailsActivity details = follow(records, BlindDetailsActivity.class);
        // The details load asynchronously, so the time field being filled marks that they have
        // arrived.
        waitFor("the record", () -> !text(details, R.id.tv_time).isEmpty());
        return details;
    }

    @Test
    public void blindDateRecordsOpenTheirDetails() {
        BlindDetailsActivity d = dateDetails();
        assertEquals("阿杰", text(d, R.id.you_name));
        assertEquals("小雨", text(d, R.id.me_name));
        assertEquals("2017-06-10 14:00", text(d, R.id.tv_time));
        assertEquals("李红娘", text(d, R.id.tv_hongniang));
        assertEquals("金牌红娘 从业5年 促成12对 朝阳店", text(d, R.id.content));
    }

    @Test
    public void feedbackRatingAndComplaintReachTheServer() {
        // The option lists must be local before the complaint dialog lists its types.
        launch();
        BlindDetailsActivity d = dateDetails();
        type(d, R.id.edits, "聊得很开心");
        // The counter shows the typed length out of 500.
        assertEquals("5/500", text(d, R.id.textsize));
        click(d, R.id.save);
        waitFor("the feedback", () -> "提交成功".equals(toast()));
        assertEquals("聊得很开心", last("blindSuggests").get("suggest"));

        click(d, R.id.pingjia);
        Dialog rate = dialog();
        ((RatingBar) rate.findViewById(R.id.app_ratingbar)).setRating(4);
        ((TextView) rate.findViewById(R.id.edit)).setText("很用心");
        click(rate.findViewById(R.id.save));
        waitFor("the rating", () -> "评价成功".equals(toast()));
        Map<String, Object> rating = last("makerSuggests");
        // A rating of 4 is stored as "4.0", next to the matchmaker id and the comment.
        assertEquals("501|4.0|很用心", rating.get("maker_id") + "|" + rating.get("score") + "|" + rating.get("content"));

        click(d, R.id.toushu);
        Dialog complain = dialog();
        GridView types = complain.findViewById(R.id.gridview);
        // Clicking the second type stores complain_type "26702".
        types.performItemClick(types.getAdapter().getView(1, null, types), 1, 1);
        ((TextView) complain.findViewById(R.id.edit)).setText("改了两次时间");
        click(complain.findViewById(R.id.save));
        waitFor("the complaint", () -> "投诉已提交".equals(toast()));
        assertEquals("26702", last("makerSuggests").get("complain_type"));
    }

    @Test
    public void myRequestsListAndCancel() {
        Store.User u = member("委托人", "2");
        // Two requests from u are seeded: 501 with status "1" and 502 with status "0".
        bespeak("501", u, seeded("13800000004"), "1");
        bespeak("502", u, seeded("13800000002"), "0");
        MainActivity main = meTab(u);
        click(main, R.id.rl_wdwt);
        ReserveActivity reserve = follow(main, ReserveActivity.class);
        ListView list = list(reserve);
        waitForRows(list, 2);
        // Row 0 is request 502, the later one, shown as pending; row 1 is 501, shown as in
        // progress.
        View first = row(list, 0);
        assertEquals("阿杰", ((TextView) first.findViewById(R.id.name)).getText().toString());
        assertEquals("待处理", ((TextView) first.findViewById(R.id.text2)).getText().toString());
        assertTrue(((TextView) first.findViewById(R.id.content)).getText().toString().endsWith("175cm  浦东  硕士及以上"));
        assertEquals("处理中", rowText(list, 1, R.id.text2));
        click(first.findViewById(R.id.close));
        waitFor("the cancel", () -> "取消成功".equals(toast()));
        assertEquals(1, list.getAdapter().getCount());
        // Cancelling row 0 removes 502 from the store, and the list drops to one row.
        assertFalse(server().list("maker_meets").stream().anyMatch(b -> "502".equals(b.get("bes_id"))));
    }

    @Test
    public void myExclusiveMatchmaker() {
        MainActivity main = meTab(seeded("13800000001"));
        click(main, R.id.rl_zshn);
        ExclusiveMatchmakerActivity maker = follow(main, ExclusiveMatchmakerActivity.class);
        waitFor("the matchmaker", () -> !text(maker, R.id.tv_name).isEmpty());
        assertEquals("李红娘", text(maker, R.id.tv_name));
        assertEquals("13900001111", text(maker, R.id.tv_phone));
        assertEquals("朝阳店", text(maker, R.id.auth_titl));
        assertEquals("北京市朝阳区建国路88号", text(maker, R.id.tv_address));
    }

    // ---- the rules these jobs rest on

    @Test
    public void requestsNeedASession() {
        Store.User u = member("过期", "1");
        MainActivity main = meTab(u);
        // Entries mapped to this member are removed, so the server ends the session while the app
        // still thinks it is signed in.
        server().sessions.values().removeIf(u.id::equals); // the server ends the session
        click(main, R.id.rl_wdwt);
        ReserveActivity reserve = follow(main, ReserveActivity.class);
        waitFor("the refusal", reserve::isFinishing);
        assertEquals("请先登录", toast());
        follow(reserve, LoginActivity.class);
    }

    @Test
    public void aNewMemberHasNoGiftsRecordsRequestsNorMatchmaker() {
        Store.User u = member("新人", "1");
        // u has sent one gift but received none, so the received segment shows the empty text.
        Map<String, Object> sent = new LinkedHashMap<>();
        sent.put("from", u.id);
        sent.put("to", seeded("13800000003").id);
        sent.put("gift_name", "玫瑰");
        synchronized (server()) {
            server().list("gifts_sent").add(sent);
        }
        MainActivity main = meTab(u);
        click(main, R.id.rl_wdlw);
        MyGiftActivity gifts = follow(main, MyGiftActivity.class);
        waitFor("no gifts", () -> "你还没有收到礼物哦！".equals(text(gifts, R.id.text)));
        click(((SegmentControl) gifts.findViewById(R.id.segment_control)).getChildAt(1)); // but one sent
        waitForRows(list(gifts), 1);
        assertEquals(View.GONE, gifts.findViewById(R.id.null_layout).getVisibility());
        click(main, R.id.rl_xqjl);
        RecordActivity records = follow(main, RecordActivity.class);
        waitFor("no records", () -> "你还没有相亲记录！".equals(text(records, R.id.text)));
        click(main, R.id.rl_wdwt);
        ReserveActivity reserve = follow(main, ReserveActivity.class);
        waitFor("no requests", () -> "你还没有委托记录呢！".equals(text(reserve, R.id.text)));
        assertEquals(View.VISIBLE, reserve.findViewById(R.id.null_layout).getVisibility());
        click(main, R.id.rl_zshn);
        follow(main, ExclusiveMatchmakerActivity.class);
        waitFor("the refusal", () -> "您还没有专属红娘".equals(toast()));
    }

    @Test
    public void requestsComePageByPageUntilTheEnd() {
        Store.User u = member("多委托", "2");
        for (int i = 0; i < 11; i++) {
            // Ids are made from "6", the member id and the loop index, so all eleven are distinct.
            bespeak("6" + u.id + i, u, seeded("13800000002"), "0");
        }
        MainActivity main = meTab(u);
        click(main, R.id.rl_wdwt);
        ReserveActivity reserve = follow(main, ReserveActivity.class);
        ListView list = list(reserve);
        // Ten requests make a full first page; the eleventh comes on a pull-up, and a further
        // pull-up gives only the end toast.
        waitForRows(list, 10);
        pull(reserve.findViewById(R.id.refresh_view), false);
        waitForRows(list, 11);
        pull(reserve.findViewById(R.id.refresh_view), false);
        waitFor("the end", () -> "到底儿了".equals(toast()));
        assertEquals(11, list.getAdapter().getCount());
    }

    @Test
    public void feedbackRatingAndComplaintNeedTheirFields() {
        launch();
        BlindDetailsActivity d = dateDetails();
        // The count is read first; no refused submission here may add a row.
        int suggests = server().list("makerSuggests").size();
        // Spaces alone are taken as no content.
        type(d, R.id.edits, "   ");
        click(d, R.id.save);
        assertEquals("请输入评价内容", toast());
        click(d, R.id.pingjia);
        click(dialog().findViewById(R.id.save));
        assertEquals("请输入评价内容", toast());
        click(d, R.id.toushu);
        Dialog complain = dialog();
        ((TextView) complain.findViewById(R.id.edit)).setText("有意见");
        click(complain.findViewById(R.id.save));
        assertEquals("请选择投诉类型", toast());
        GridView types = complain.findViewById(R.id.gridview);
        types.performItemClick(types.getAdapter().getView(0, null, types), 0, 0);
        ((TextView) complain.findViewById(R.id.edit)).setText("");
        click(complain.findViewById(R.id.save));
        assertEquals("请输入投诉内容", toast());
        click(d, R.id.toushu); // a new complaint: the earlier type is not chosen in it
        ((TextView) dialog().findViewById(R.id.edit)).setText("有意见");
        click(dialog().findViewById(R.id.save));
        assertEquals("请选择投诉类型", toast());
        assertEquals(suggests, server().list("makerSuggests").size());
    }

    @Test
    public void feedbackOnARecordThatDidNotLoadIsRefused() {
        signIn(seeded("13800000001")); // not the Me tab: its avatar prompt could come up over the feedback dialog
        // The details page is started directly with record id 999, which these tests never seed,
        // so its record does not load.
        BlindDetailsActivity d = start(BlindDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(), BlindDetailsActivity.class)
                .putExtra(AppTag.BLIND_DETAILS_REQUST_RESULT, "999"));
        click(d, R.id.pingjia);
        ((TextView) dialog().findViewById(R.id.edit)).setText("很好");
        click(dialog().findViewById(R.id.save));
        assertEquals("服务器错误", toast());
    }

    /** The app's start loads the option lists (complaint types among them) into its database. */
    private static void launch() {
        start(GuideActivity.class);
        // The app start has run once type 267 rows are in the LitePal database.
        waitFor("the option lists", () -> !DataSupport.where("type_id = ?", "267").find(CommonBean.class).isEmpty());
    }

    private static Map<String, Object> last(String key) {
        List<Map<String, Object>> l = server().list(key);
        // Returns the newest row of that list; an empty list would throw.
        return l.get(l.size() - 1);
    }

    /** A request, as the server holds one, from u to the other member. */
    private static void bespeak(String id, Store.User u, Store.User to, String status) {
        // Fields match what the request list shows: the member, the status label and the
        // matchmaker.
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("bes_id", id);
        b.put("from", u.id);
        b.put("to", to.id);
        b.put("status", status);
        b.put("matchmaker", "李红娘");
        b.put("step1_time", "2017-06-08 11:20");
        synchronized (server()) {
            server().list("maker_meets").add(b);
        }
    }
}
