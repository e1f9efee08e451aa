/*
 * Drives the app from its launcher intent through the guide pages and the login form to the main
 * screen, and prints the visible texts of each screen it reaches, then of the first member cards.
 * Each step hands the activity it reached to the next through the follow calls, and waitFor gates
 * the steps that depend on login and on the member list loading. The texts helper walks a view
 * tree depth first and joins the non-empty texts of visible views, and print uses it for a whole
 * window.
 */
package com.solvovik;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.solvovik.login.GuidViewActivity;
import com.solvovik.login.GuideActivity;
import com.solvovik.login.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start: the stand-in server is up (AppRunner), then the app starts in Robolectric from
 * its launcher, as a new user meets it, and each screen it reaches is printed.
 */
public class Start extends AppTest {

    @Test
    public void start() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // getLaunchIntentForPackage returns null when the manifest declares no MAIN/LAUNCHER
        // activity, so this fails with a clear message instead of a NullPointerException further
        // on.
        assertNotNull("no MAIN/LAUNCHER activity", launch);
        Activity splash = start(GuideActivity.class, launch);
        print(splash);
        later(1500);
        GuidViewActivity guide = follow(splash, GuidViewActivity.class);
        print(guide);
        ViewPager pages = guide.findViewById(R.id.guid_viewpager);
        // Selects the last page, index count - 1 (page 2 for a 3-page adapter), because the start
        // button is looked up among the pager's pages only after that page is current.
        pages.setCurrentItem(pages.getAdapter().getCount() - 1);
        idle();
        print(guide);
        click(shown(pages, R.id.guid_start));
        LoginActivity login = follow(guide, LoginActivity.class);
        print(login);
        type(login, R.id.username, "13800000002");
        type(login, R.id.password, "123456");
        click(login, R.id.login);
        // Login counts as done once LoginActivity.isLogin holds any text; the main screen is only
        // followed after that.
        waitFor("login", () -> !LoginActivity.isLogin.isEmpty());
        MainActivity main = follow(login, MainActivity.class);
        // The member list is the pullable view inside the refresh layout; the cast assumes it is
        // an AbsListView, and a ClassCastException ends the test otherwise.
        AbsListView members = (AbsListView) ((PullToRefreshLayout) main.findViewById(R.id.refresh_view)).getPullableView();
        // A count above 2 means at least one member card exists beyond the first two positions,
        // which the loop at the end skips.
        waitFor("the home tab's members", () -> members.getAdapter() != null && members.getAdapter().getCount() > 2);
        later(100);
        print(main);
        // Prints at most six cards, positions 2 to 7; with 5 items only positions 2 to 4 are
        // printed.
        for (int i = 2; i < Math.min(members.getAdapter().getCount(), 8); i++) { // the cards below the header
            // Passing null as the recycled view makes the adapter build a fresh item view, so a
            // card's texts can be read even when it is not on screen.
            System.out.println("card: " + texts(members.getAdapter().getView(i, null, members)));
        }
    }

    private static void print(Activity a) {
        // The simple class name heads the block, then the decor view's texts give everything drawn
        // in the window.
        System.out.println("== " + a.getClass().getSimpleName() + " ==\n" + texts(a.getWindow().getDecorView()));
    }

    /** The texts a user sees on the screen, in layout order. */
    private static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        // A hidden or gone view returns nothing, so its whole subtree is skipped, even children
        // that are themselves VISIBLE.
        if (v.getVisibility() != View.VISIBLE) {
            return "";
        }
        // Empty texts are left out, and each kept text ends in " | ", so a layout titled "Guide"
        // holding a button "Login" gives "Guide | Login | ".
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(((TextView) v).getText()).append(" | ");
        }
        // Children are visited in index order and depth first, which yields the layout order that
        // the doc comment promises.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }
}
