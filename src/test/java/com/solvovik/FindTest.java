/*
 * Exercises the Find tab against the stub server: success stories and help pages in a web view,
 * the matchmaker list and details, and the like and visit lists with their deletes. Relations are
 * seeded into the server with relate and checked afterwards with related. Screens are reached
 * through openFromFind or started directly. List rows are built through the adapter and shifted
 * past the headers, so assertions see the rows a user would. A web view's address is fetched again
 * over URL so the page text can be checked.
 */
package com.solvovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.solvovik.activity.WebViewActivity;
import com.solvovik.login.LoginActivity;
import com.solvovik.util.AppTag;
import com.solvovik.view.find.CollectionActivity;
import com.solvovik.view.find.HelpCenterActivity;
import com.solvovik.view.find.LikeMeActivity;
import com.solvovik.view.find.LoveAskActivity;
import com.solvovik.view.find.MatchDetailsActivity;
import com.solvovik.view.find.MatchmakerTeamActivity;
import com.solvovik.view.find.MutualLikeActivity;
import com.solvovik.view.find.MyLikeActivity;
import com.solvovik.view.find.SuccessStoryActivity;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

import stubserver.Store;

/** The Find tab's stories, matchmakers, help pages and like lists. */
public class FindTest extends AppTest {

    /** Signs the member in, opens the Find tab and taps the entry with this id. */
    private static <T extends Activity> T openFromFind(Store.User u, int entry, Class<T> screen) {
        MainActivity main = signIn(u);
        click(main, R.id.tab_find);
        click(main, entry);
        return follow(main, screen);
    }

    /** The list's rows as the user sees them (headers and footers left out). */
    private static int rows(ListView list) {
        // For example, 12 adapter items with one header and one footer count as 10 rows.
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static View row(ListView list, int i) {
        // Each call builds row i afresh with no view to reuse, shifted past the headers, so index
        // 0 is the first data row.
        return list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
    }

    private static String rowText(ListView list, int i, int id) {
        return ((TextView) row(list, i).findViewById(id)).getText().toString();
    }

    private static String page(String url) throws Exception {
        // The page is read straight from its address with java.net.URL. The shadowed web view only
        // records that address.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The address the screen's web view was given. */
    private static String loaded(Activity a) {
        return shadowOf((android.webkit.WebView) a.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    private static ListView likeList(Activity a) {
        return (ListView) a.findViewById(R.id.listView);
    }

    @Test
    public void successStoriesOpenInAWebPage() throws Exception {
        SuccessStoryActivity a = openFromFind(member("读者", "1"), R.id.rl_cggs, SuccessStoryActivity.class);
        ListView list = (ListView) a.findViewById(R.id.listview);
        // At least three stories must load before the first row is read.
        waitFor("stories", () -> list.getAdapter().getCount() >= 3);
        assertEquals("相识三年，终成眷属", rowText(list, 0, R.id.title));
        list.performItemClick(row(list, 0), 0, 0);
        WebViewActivity web = follow(a, WebViewActivity.class);
        // The story row must open WebViewActivity on a page whose text contains the story.
        assertTrue(page(loaded(web)).contains("在红娘的牵线下"));
    }

    @Test
    public void matchmakerTeamOpensDetailsAndCalls() {
        MatchmakerTeamActivity team = openFromFind(member("找红娘", "2"), R.id.rl_hntd, MatchmakerTeamActivity.class);
        ListView list = (ListView) team.findViewById(R.id.matc_listview);
        waitFor("matchmakers", () -> list.getAdapter().getCount() >= 2);
        View first = row(list, 0);
        assertEquals("王红娘", ((TextView) first.findViewById(R.id.mac_name)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.mac_xing4).getVisibility());
        // The first row's view is passed back for reuse while building the second position. The
        // adapter must then hide star 4 again for the lower-level matchmaker.
        View reused = list.getAdapter().getView(1, first, list); // a lower level in the same row view
        assertEquals(View.GONE, reused.findViewById(R.id.mac_xing4).getVisibility());
        list.performItemClick(first, 0, 0);
        MatchDetailsActivity details = follow(team, MatchDetailsActivity.class);
        // The details request has answered once the gold label appears. The case count and stars
        // are checked after it.
        waitFor("details", () -> text(details, R.id.ma_gold).equals("金牌红娘"));
        assertEquals("126对", text(details, R.id.math_sizetext));
        assertEquals(View.VISIBLE, details.findViewById(R.id.match_xing5).getVisibility());
        assertEquals(2, ((ListView) details.findViewById(R.id.listview)).getAdapter().getCount());
        click(details, R.id.ll_phone);
        Intent call = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction()); // no call permission granted
        // The dial intent carries the matchmaker's number as a tel: URI.
        assertEquals("tel:4008001001", call.getData().toString());
    }

    @Test
    public void helpCentreAndLoveAskShowTheirPages() throws Exception {
        MainActivity main = signIn(member("求助", "1"));
        click(main, R.id.tab_find);
        click(main, R.id.rl_bzzx);
        HelpCenterActivity help = follow(main, HelpCenterActivity.class);
        assertTrue(page(loaded(help)).contains("帮助中心"));
        // The help page is still on top of main, yet the second entry is clicked through main.
        // follow must then find LoveAskActivity started from main.
        click(main, R.id.rl_lawd);
        assertTrue(page(loaded(follow(main, LoveAskActivity.class))).contains("恋爱问答"));
    }

    @Test
    public void whomILikeListGridAndUnlike() {
        Store.User me = member("我", "1");
        Store.User a = member("甲", "2");
        Store.User b = member("乙", "2");
        // likes made earlier (the Home hearts), as the server holds them
        server().relate("like", me.id, a.id);
        server().relate("like", me.id, b.id);
        MyLikeActivity screen = openFromFind(me, R.id.layout_like, MyLikeActivity.class);
        ListView list = likeList(screen);
        waitFor("my likes", () -> rows(list) == 2);
        // 乙 was liked last and is listed first.
        assertEquals("乙", rowText(list, 0, R.id.msg_title));
        // The click position includes the header count, since ListView positions count headers
        // too.
        list.performItemClick(row(list, 0), list.getHeaderViewsCount(), 0);
        assertEquals(b.id, shadowOf(screen).getNextStartedActivity().getStringExtra(AppTag.UserId));
        swipeDelete(list, 0);
        waitFor("unlike", () -> rows(list) == 1);
        // The swipe delete must remove the like on the server and also drop the row.
        assertFalse(server().related("like", me.id, b.id));
        assertEquals("甲", rowText(list, 0, R.id.msg_title));
        // the grid shows the same members, each cell with its own delete
        click(screen, R.id.img_right);
        android.widget.GridView grid = (android.widget.GridView) screen.findViewById(R.id.gridview);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        // After the unlike above, the grid's only cell is 甲, and its del button removes that like
        // as well.
        click(grid.getAdapter().getView(0, null, grid).findViewById(R.id.del));
        waitFor("grid unlike", () -> grid.getAdapter().getCount() == 0);
        assertFalse(server().related("like", me.id, a.id));
    }

    @Test
    public void whoLikesMeAndRemove() {
        Store.User me = member("被喜欢", "2");
        Store.User fan = member("粉丝", "1");
        // A birthday is set so the row can show an age.
        fan.section("basic").put("jb_birthday_value", "1990-05-01"); // as the profile keeps it
        server().relate("like", fan.id, me.id);
        LikeMeActivity screen = openFromFind(me, R.id.layout_likeme, LikeMeActivity.class);
        ListView list = likeList(screen);
        waitFor("who likes me", () -> rows(list) == 1);
        assertEquals("粉丝", rowText(list, 0, R.id.msg_title));
        // Only the number-of-years form is checked, so the test does not depend on today's date.
        assertTrue(rowText(list, 0, R.id.msg_content).matches("\\d+岁 .*"));
        swipeDelete(list, 0);
        waitFor("removed", () -> rows(list) == 0);
        assertFalse(server().related("like", fan.id, me.id));
    }

    @Test
    public void mutualLikesAndDeleteRecord() {
        Store.User me = member("互相", "1");
        Store.User both = member("双向", "2");
        Store.User one = member("单向", "2");
        server().relate("like", me.id, both.id);
        server().relate("like", both.id, me.id);
        server().relate("like", me.id, one.id);
        MutualLikeActivity screen = openFromFind(me, R.id.layout_cach, MutualLikeActivity.class);
        ListView list = likeList(screen);
        waitFor("mutual", () -> rows(list) == 1);
        assertEquals("双向", rowText(list, 0, R.id.msg_title));
        swipeDelete(list, 0);
        waitFor("deleted", () -> rows(list) == 0);
        assertFalse(server().related("like", me.id, both.id));
        // Deleting a mutual record removes only my own like. The other member's like must remain.
        assertTrue(server().related("like", both.id, me.id));
    }

    @Test
    public void whoViewedMeAndRemove() {
        Store.User me = member("被看", "2");
        Store.User visitor = member("访客", "1");
        // a visit to my profile, as the server records it
        server().relate("view", visitor.id, me.id);
        CollectionActivity screen = openFromFind(me, R.id.layout_collection, CollectionActivity.class);
        ListView list = likeList(screen);
        waitFor("visitors", () -> rows(list) == 1);
        assertEquals("访客", rowText(list, 0, R.id.msg_title));
        swipeDelete(list, 0);
        waitFor("removed", () -> rows(list) == 0);
        assertFalse(server().related("view", visitor.id, me.id));
    }

    @Test
    public void findTabNeedsLogin() {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.tab_find);
        follow(main, LoginActivity.class);
        // Without a login the tab switch is refused: LoginActivity opens and Home stays checked.
        assertTrue(((android.widget.RadioButton) main.findViewById(R.id.tab_home)).isChecked());
    }

    @Test
    public void likeListsPageByTenAndShowTheEmptyState() {
        Store.User me = member("很多人喜欢", "2");
        for (int i = 0; i < 11; i++) {
            // Eleven likers mean the first page holds 10 rows and the footer loads the last one.
            server().relate("like", member("喜欢者" + i, "1").id, me.id);
        }
        LikeMeActivity screen = openFromFind(me, R.id.layout_likeme, LikeMeActivity.class);
        ListView list = likeList(screen);
        waitFor("first page", () -> rows(list) == 10);
        click(footer(list));
        later(600);
        waitFor("second page", () -> rows(list) == 11);
        // The last row is the first liker created, so the earliest relation comes last.
        assertEquals("喜欢者0", rowText(list, 10, R.id.msg_title));

        // This member has liked nobody, so the empty layout replaces the list.
        MyLikeActivity mine = start(MyLikeActivity.class);
        waitFor("empty", () -> mine.findViewById(R.id.null_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, likeList(mine).getVisibility());
        assertEquals("你还没有喜欢的人呢！", text(mine, R.id.text));
    }

    @Test
    public void serverRefusalsShowTheirMessage() {
        Store.User me = member("过期", "1");
        Store.User both = member("对方", "2");
        server().relate("like", me.id, both.id);
        server().relate("like", both.id, me.id);
        MutualLikeActivity screen = openFromFind(me, R.id.layout_cach, MutualLikeActivity.class);
        ListView list = likeList(screen);
        waitFor("mutual", () -> rows(list) == 1);
        // the like was withdrawn elsewhere: the record is gone and the row stays
        server().unrelate("like", me.id, both.id);
        swipeDelete(list, 0);
        waitFor("refused", () -> "记录不存在".equals(toast()));
        assertEquals(1, rows(list));
        // the session ended: the list answers -100 and shows its message
        synchronized (server()) {
            server().sessions.values().removeIf(me.id::equals);
        }
        // A newly started list with no valid session must answer with the login-needed toast.
        start(MyLikeActivity.class);
        waitFor("login needed", () -> "请先登录".equals(toast()));
    }

    /** The list's "查看更多" footer. */
    private static View footer(ListView list) {
        // The footer is the adapter's last position, and the view clicked is its first child.
        return ((ViewGroup) ((android.widget.HeaderViewListAdapter) list.getAdapter()).getView(list.getCount() - 1, null, list)).getChildAt(0);
    }
}
