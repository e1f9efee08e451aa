/*
 * Robolectric tests that drive the app's Search tab, advanced search, Message tab, chat, blocking,
 * matchmaker requests, gifts and system messages against the in-process stub server's Store. Each
 * test seeds members into the store, signs in, taps through the real views with the helpers at the
 * bottom, and then checks two things: the rows the adapters build, and the records the server
 * keeps. Work that finishes later is awaited with waitFor polling a condition, or with later and
 * idle, before any assertion reads the screen. The static nickname counter and
 * LoginActivity.isLogin are shared across tests, so every seeded nickname is distinct in a run.
 */
package com.solvovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.solvovik.activity.InfoDataActivity;
import com.solvovik.activity.MaillActivity;
import com.solvovik.bean.CommonBean;
import com.solvovik.easeui.EaseuiChatActivity;
import com.solvovik.easeui.pull.PullToRefreshListView;
import com.solvovik.fragment.MessageFragment;
import com.solvovik.fragment.SearchFragment;
import com.solvovik.login.LoginActivity;
import com.solvovik.view.SystemDataActivity;
import com.solvovik.view.message.GroupActivity;
import com.solvovik.view.search.SearchActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.RuntimeEnvironment;

import stubserver.Store;

/** The Search tab, advanced search, the Message tab, chat, blocking and gifts. */
public class SearchChatTest extends AppTest {

    @Test
    public void searchTabListsMembersTopStripSortAndFilter() {
        // The signed-in member; the other members created below must appear in that member's
        // Search results.
        Store.User me = member(name("找"), "1");
        Store.User car = member(name("车主"), "2");
        // Gives this member the car fields, so that the filter at index 2 of the filter menu keeps
        // them.
        car.section("basic").put("jb_gczk_type", "20101");
        car.section("basic").put("jb_gczk_value", "已购车");
        // Created last, so it is the newest member and is expected at the head of the horizontal
        // strip.
        Store.User star = member(name("新人"), "2");
        View tab = searchTab(signIn(me));
        AdapterView<?> strip = (AdapterView<?>) tab.findViewById(R.id.horizon_listview);
        assertEquals(star.s("nickname"), rowText(strip, 0, R.id.name));

        pick(tab, "排序条件", 2); // 最新加入
        waitFor("newest first", () -> names(tab).get(0).equals(star.s("nickname")));

        pick(tab, "筛选条件", 2); // 有车
        // Every remaining row's info text must end with the car value, and the car owner must be
        // among the rows.
        waitFor("car owners only", () -> names(tab).contains(car.s("nickname"))
                && rows(tab, R.id.content_info).stream().allMatch(t -> t.endsWith("已购车")));
        // The no-match hint stays hidden because the filter found members.
        assertFalse(tab.findViewById(R.id.search_hint).isShown());
    }

    @Test
    public void searchTabPagesOnPullUpAndHintsWhenQuickFilterFindsNone() {
        Store.User me = member(name("翻"), "1");
        List<String> joined = new ArrayList<>();
        // Eleven members, one more than the ten-row first page, so exactly one is left for page 2.
        for (int i = 0; i < 11; i++) {
            // Inserting at index 0 reverses creation order, so after the loop joined[0] is the
            // last created and joined[10] the first.
            joined.add(0, member(name("页"), "2").s("nickname")); // newest first
        }
        View tab = searchTab(signIn(me));
        List<String> first = names(tab);
        assertEquals(10, first.size());
        list(tab).setSelection(list(tab).getCount() - 1); // scrolled to the end, then pulled up
        idle();
        // A negative dy drags upward from near the bottom of the refresh view, which is the
        // pull-up gesture.
        drag(tab.findViewById(R.id.refresh_view), -300);
        waitFor("page 2", () -> names(tab).size() > 10);
        // Page 2 is appended: the first ten rows are unchanged and row 10 is a member not seen on
        // page 1.
        assertEquals(first, names(tab).subList(0, 10));
        assertFalse(first.contains(names(tab).get(10)));

        pick(tab, "筛选条件", 0); // 同城老乡: I gave no home town, so no one; everyone is recommended
        waitFor("no-match hint", () -> tab.findViewById(R.id.search_hint).getVisibility() == View.VISIBLE);
        // With nobody from the same town, the hint shows and the list still holds ten recommended
        // rows rather than emptying.
        assertEquals(10, names(tab).size());

        pick(tab, "排序条件", 2); // 最新加入: page 2 goes on newest first
        // The ten newest members, in order, must fill the first page.
        waitFor("newest first", () -> names(tab).equals(joined.subList(0, 10)));
        list(tab).setSelection(list(tab).getCount() - 1);
        idle();
        drag(tab.findViewById(R.id.refresh_view), -300);
        waitFor("page 2", () -> names(tab).size() > 10);
        // The oldest of the eleven is the one that spills onto page 2.
        assertEquals(joined.get(10), names(tab).get(10));
    }

    @Test
    public void advancedSearchReloadsTheSearchTab() {
        Store.User me = member(name("搜"), "1");
        Store.User match = member(name("满族"), "2");
        // The nation code and a height of 175cm together make this member pass both criteria
        // chosen below.
        match.section("basic").put("jb_nation_type", "21603");
        match.section("basic").put("jb_height_value", "175cm");
        MainActivity main = signIn(me);
        View tab = searchTab(main);
        SearchActivity search = openSearch(main, tab);
        choose(search, R.id.rl_nation, 2);
        assertEquals("满族", text(search, R.id.tv_nation));
        choose(search, R.id.rl_height, 1);
        assertEquals("170cm以上", text(search, R.id.tv_height));
        click(search, R.id.bt_search);
        // A search that finds members finishes SearchActivity; returnResult then hands its result
        // to MainActivity, which reloads the tab.
        waitFor("search result", search::isFinishing);
        returnResult(main, search);
        List<String> expected = new ArrayList<>();
        // Rebuilds the expected page from the store in its iteration order, taking at most ten
        // names.
        for (Store.User u : server().users.values()) {
            Map<String, Object> basic = u.sections.getOrDefault("basic", new HashMap<>());
            // Keeps only the digits of the height, so "175cm" becomes "175", which parses to 175
            // and passes the check of 170 or more.
            String cm = String.valueOf(basic.getOrDefault("jb_height_value", "")).replaceAll("\\D", "");
            // An empty height is skipped before parseInt, which would throw on "".
            if (u != me && "21603".equals(basic.get("jb_nation_type")) && !cm.isEmpty() && Integer.parseInt(cm) >= 170
                    && expected.size() < 10) {
                expected.add(u.s("nickname"));
            }
        }
        assertTrue(expected.contains(match.s("nickname")));
        assertEquals(expected, names(tab));
    }

    @Test
    public void advancedSearchNeedsACriterionAndSaysWhenNoOneMatches() {
        MainActivity main = signIn(member(name("搜"), "2"));
        SearchActivity search = openSearch(main, searchTab(main));
        // Searching with no criterion chosen only shows a toast.
        click(search, R.id.bt_search);
        assertEquals("请选择筛选条件", toast());
        choose(search, R.id.rl_nation, 1); // 回族
        choose(search, R.id.rl_marriage, 2); // 丧偶
        choose(search, R.id.rl_car, 1); // 未购车
        click(search, R.id.bt_search);
        // A combination nobody has gives a different toast, and the activity stays open so the
        // user can change the criteria.
        waitFor("no match", () -> "没有匹配会员".equals(toast()));
        assertFalse(search.isFinishing());
    }

    @Test
    public void chatMessageArrivesAndTheMessageTabListsIt() {
        Store.User a = chatter(name("甲"), "1");
        Store.User b = chatter(name("乙"), "2");
        EaseuiChatActivity chat = chatFromProfile(signIn(a), b);
        assertEquals(b.s("nickname"), text(chat, R.id.titl_titl));
        // A blank message adds no row, so the chat holds only the greeting after the next send.
        send(chat, "  "); // blank: not sent
        send(chat, "你好");
        assertEquals(Arrays.asList("你好"), chatRows(chat, R.id.tv_chatcontent));

        // Signing in as the receiver must raise the unread badge on the main screen.
        MainActivity main = signIn(b); // the other account, in the same chat service
        assertEquals(View.VISIBLE, main.findViewById(R.id.remind).getVisibility());
        click(main, R.id.tab_message);
        ListView list = (ListView) fragment(main, MessageFragment.class).getView().findViewById(R.id.message_listview);
        waitFor("conversation", () -> list.getAdapter().getCount() == 1);
        assertEquals(a.s("nickname"), rowText(list, 0, R.id.msg_title));
        assertEquals("你好", rowText(list, 0, R.id.msg_last));
        // One unread message counted for the conversation.
        assertEquals("1", rowText(list, 0, R.id.msg_count));
        list.performItemClick(null, 0, 0);
        EaseuiChatActivity reply = follow(main, EaseuiChatActivity.class);
        later(200);
        assertEquals(a.s("nickname"), text(reply, R.id.titl_titl));
        assertEquals(Arrays.asList("你好"), chatRows(reply, R.id.tv_chatcontent));
        // After the chat has been opened and the "聊天" header tapped, a freshly built row shows no
        // unread count.
        click(withText(fragment(main, MessageFragment.class).getView(), "聊天"));
        assertEquals(View.INVISIBLE, list.getAdapter().getView(0, null, list).findViewById(R.id.msg_count).getVisibility());
    }

    @Test
    public void chatLoadsOlderMessagesOnPullDown() {
        Store.User a = chatter(name("甲"), "1");
        Store.User b = chatter(name("乙"), "2");
        EaseuiChatActivity chat = chatFromProfile(signIn(a), b);
        // Twenty-five messages, more than the twenty a fresh open shows.
        for (int i = 1; i <= 25; i++) {
            send(chat, "第" + i + "条");
        }
        LoginActivity.isLogin = ""; // the app starts anew: a fresh login holds each chat's latest page
        // Only the latest 20 of 25 load, so the first shown is 25 − 20 + 1 = 6, that is "第6条".
        chat = chatFromProfile(signIn(a), b);
        List<String> shown = chatRows(chat, R.id.tv_chatcontent);
        assertEquals(20, shown.size());
        assertEquals("第6条", shown.get(0));
        ListView list = ((PullToRefreshListView) chat.findViewById(R.id.msg_list)).getRefreshableView();
        list.setSelection(0); // scrolled to the top, then pulled down
        idle();
        // Dragging down from the top loads the five older messages ahead of the rest.
        drag(chat.findViewById(R.id.msg_list), 300);
        later(700);
        shown = chatRows(chat, R.id.tv_chatcontent);
        assertEquals(25, shown.size());
        assertEquals("第1条", shown.get(0));
    }

    @Test
    public void matchmakerButtonRecordsOneRequest() {
        Store.User a = chatter(name("甲"), "1");
        Store.User b = chatter(name("乙"), "2");
        EaseuiChatActivity chat = chatFromProfile(signIn(a), b);
        click(chat, R.id.img_hn);
        waitFor("request", () -> "申请成功，红娘会尽快与你联系".equals(toast()));
        // Exactly one request from a to b is stored, with status "0".
        assertEquals(1, server().list("maker_meets").stream().filter(m -> a.id.equals(m.get("from")) && b.id.equals(m.get("to"))
                && "0".equals(m.get("status"))).count());
        // A second tap for the same pair is refused with a different toast.
        click(chat, R.id.img_hn);
        waitFor("refused", () -> "已申请红娘牵线，请等待红娘联系".equals(toast()));
    }

    @Test
    public void blockedMemberCannotSend() {
        Store.User a = chatter(name("甲"), "1");
        Store.User b = chatter(name("乙"), "2");
        EaseuiChatActivity chat = chatFromProfile(signIn(a), b);
        send(chat, "在吗");
        click(chat, R.id.ll_right);
        // The popup opened by the right title area; item 1 is the block entry.
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("屏蔽", menu.getAdapter().getItem(1));
        menu.performItemClick(null, 1, 1);

        MainActivity main = signIn(b);
        click(main, R.id.tab_message);
        ListView list = (ListView) fragment(main, MessageFragment.class).getView().findViewById(R.id.message_listview);
        waitFor("conversation", () -> list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);
        EaseuiChatActivity reply = follow(main, EaseuiChatActivity.class);
        send(reply, "在");
        ListView rows = ((PullToRefreshListView) reply.findViewById(R.id.msg_list)).getRefreshableView();
        // Row 1 is b's reply, following a's message at row 0.
        View last = rows.getAdapter().getView(1, null, rows);
        assertEquals("在", ((TextView) last.findViewById(R.id.tv_chatcontent)).getText().toString());
        assertEquals(View.VISIBLE, last.findViewById(R.id.msg_status).getVisibility()); // not sent: the resend mark
    }

    @Test
    public void giftFromTheChatIsSentAndShown() {
        Store.User a = chatter(name("甲"), "1");
        Store.User b = chatter(name("乙"), "2");
        // 15 gold pays for one rose at 10 and leaves 5, which is too little for the second rose.
        a.info.put("point", "15"); // gold for one rose (10), not for a second
        EaseuiChatActivity chat = chatFromProfile(signIn(a), b);
        // Two rounds through the gift shop, each returning its result to the chat; only the first
        // can be paid for.
        for (int i = 0; i < 2; i++) {
            click(chat, R.id.img_lw);
            MaillActivity shop = follow(chat, MaillActivity.class);
            GridView grid = (GridView) shop.findViewById(R.id.gridview);
            waitFor("gifts", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 4);
            assertEquals("玫瑰", rowText(grid, 0, R.id.name));
            assertEquals("10金币", rowText(grid, 0, R.id.price));
            grid.performItemClick(null, 0, 0);
            click(withText(dialog().getWindow().getDecorView(), "确定"));
            waitFor("sent", shop::isFinishing);
            returnResult(chat, shop);
        }
        later(200);
        assertEquals("金币不足", toast());
        // The store keeps 15 − 10 = 5 gold, and the chat and the server each record one gift.
        assertEquals("5", a.s("point"));
        assertEquals(Arrays.asList("你给“" + b.s("nickname") + "”送了一束“玫瑰”"), chatRows(chat, R.id.timestamp));
        assertEquals(1, server().list("gifts_sent").stream().filter(g -> a.id.equals(g.get("from")) && b.id.equals(g.get("to"))
                && "玫瑰".equals(g.get("gift_name"))).count());
    }

    @Test
    public void systemMessagesOpenTheirScreensAndClearTheBadge() {
        Store.User b = member(name("乙"), "2");
        MainActivity main = signIn(b);
        // A member who has just signed in is expected to have unread system messages.
        waitFor("badge", () -> main.findViewById(R.id.remind).getVisibility() == View.VISIBLE);
        click(main, R.id.tab_message);
        View tab = fragment(main, MessageFragment.class).getView();
        click(withText(tab, "系统消息"));
        ListView list = (ListView) tab.findViewById(R.id.message_listview);
        waitFor("system messages", () -> list.getAdapter().getCount() == 2);
        // Two system messages: tapping row 0 opens GroupActivity and tapping row 1 opens
        // SystemDataActivity.
        assertEquals("团购优惠活动", rowText(list, 0, R.id.sys_nickName));
        list.performItemClick(null, 0, 0);
        follow(main, GroupActivity.class);
        list.performItemClick(null, 1, 1);
        follow(main, SystemDataActivity.class);
        // Once both have been opened the badge goes, and the server holds one read record for
        // each.
        waitFor("all read", () -> main.findViewById(R.id.remind).getVisibility() == View.GONE);
        assertEquals(2, server().list("sys_msg_reads").stream().filter(r -> b.id.equals(r.get("user_id"))).count());
    }

    // ---- helpers ----

    private static int names = 0;

    /**
     * Appends the last three digits of nanoTime and a run-wide counter, so nicknames stay
     * distinct: "甲" + 437 + 3 gives "甲4373", joined as text rather than added.
     */
    private static String name(String prefix) {
        return prefix + (System.nanoTime() % 1000) + (names++);
    }

    /** Opens the Search tab and waits for its first page. */
    private static View searchTab(MainActivity main) {
        click(main, R.id.tab_search);
        View tab = fragment(main, SearchFragment.class).getView();
        // The tab counts as loaded once at least one member row exists.
        waitFor("search list", () -> !names(tab).isEmpty());
        return tab;
    }

    /** A member with a birthday (the profile shows the age) and a verified real name (chat asks for it). */
    private static Store.User chatter(String nickname, String sex) {
        Store.User u = member(nickname, sex);
        u.info.put("true_name_status_value", "1");
        u.section("basic").put("jb_birthday_value", "1992-03-04");
        return u;
    }

    /** Search tab, newest first (the other member must be the newest), the first row's profile, its chat button. */
    private static EaseuiChatActivity chatFromProfile(MainActivity main, Store.User other) {
        View tab = searchTab(main);
        pick(tab, "排序条件", 2);
        waitFor("newest first", () -> names(tab).get(0).equals(other.s("nickname")));
        // Position 1 is the first member row, past the single header that rows skips.
        list(tab).performItemClick(null, 1, 1);
        InfoDataActivity profile = follow(main, InfoDataActivity.class);
        waitFor("profile", () -> other.s("nickname").equals(text(profile, R.id.data_nick_name)));
        click(profile, R.id.rl_chat);
        EaseuiChatActivity chat = follow(profile, EaseuiChatActivity.class);
        // Gives the chat screen time to load the conversation before callers read it.
        later(200);
        return chat;
    }

    private static void send(EaseuiChatActivity chat, String text) {
        type(chat, R.id.edit_content, text);
        click(chat, R.id.tv_send);
        // Gives the send time to show its row.
        later(200);
    }

    /** A view's text in each row of the chat. */
    private static List<String> chatRows(EaseuiChatActivity chat, int id) {
        // Unlike rows, this counts from position 0, because every row of the chat is a message.
        ListView list = ((PullToRefreshListView) chat.findViewById(R.id.msg_list)).getRefreshableView();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(rowText(list, i, id));
        }
        return out;
    }

    /** Opens SearchActivity from the Search tab's title button, once the option lists are stored. */
    private static SearchActivity openSearch(MainActivity main, View tab) {
        // The option lists for the pickers are stored locally through LitePal, and the search
        // screen needs them to open its pickers.
        waitFor("option lists", () -> !DataSupport.where("type_id = ?", "216").find(CommonBean.class).isEmpty());
        click(tab.findViewById(R.id.rl_right_clink));
        return follow(main, SearchActivity.class);
    }

    /** Taps a criterion's row and picks the option at index in its picker. */
    private static void choose(SearchActivity search, int row, int index) {
        click(search, row);
        Dialog picker = dialog();
        ((NumberPicker) picker.findViewById(R.id.picker_options1)).setValue(index);
        click(picker.findViewById(R.id.picker_submit));
    }

    private static ListView list(View tab) {
        return (ListView) tab.findViewById(R.id.search_listview);
    }

    /** The nicknames the Search list shows, top down. */
    private static List<String> names(View tab) {
        return rows(tab, R.id.name);
    }

    private static List<String> rows(View tab, int id) {
        ListView list = list(tab);
        List<String> out = new ArrayList<>();
        // Starts at the header count, so header views never appear among the names.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            out.add(rowText(list, i, id));
        }
        return out;
    }

    /** Opens a drop-down of the Search tab by its title and taps the item. */
    private static void pick(View tab, String menu, int item) {
        click(withText(tab, menu));
        ListView choices = (ListView) shownList(tab.findViewById(R.id.dropDownMenu));
        // Passes the tapped child when it has been laid out, otherwise null, along with the item
        // position and id.
        choices.performItemClick(choices.getChildCount() > item ? choices.getChildAt(item) : null, item, item);
        idle();
    }

    /** The open drop-down's list (the shown ListView that is not the member list). */
    private static View shownList(View root) {
        // An invisible view hides its whole subtree, so the search stops there.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The member list is itself a ListView and must be skipped, or it would be returned
        // instead of the drop-down.
        if (root instanceof ListView && root.getId() != R.id.search_listview) {
            return root;
        }
        if (root instanceof ViewGroup) {
            // A depth-first walk that returns the first shown list found.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = shownList(((ViewGroup) root).getChildAt(i));
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** A finger drag over the view by dy pixels (down when positive). */
    private static void drag(View v, float dy) {
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        // A downward drag starts 10px from the top and an upward one 10px from the bottom, so the
        // gesture stays inside the view.
        float y = dy > 0 ? 10 : v.getHeight() - 10;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves, 10ms apart, each covering a tenth of dy; for dy = −300 the finger goes
            // from height − 10 to height − 310.
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        // The finger lifts at the full distance 120ms after touching down; idle then runs whatever
        // the gesture queued.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
        idle();
    }
}
