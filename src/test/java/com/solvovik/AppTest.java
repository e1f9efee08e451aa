package com.solvovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.IntentService;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.lorralin.swipemenu.SwipeMenuView;

import com.solvovik.login.LoginActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.StubServer;

/** The app as a user meets it, against the stand-in server: start screens, follow, click, wait. */
@RunWith(AppRunner.class)
public abstract class AppTest {

    protected static Store server() {
        return StubServer.store();
    }

    private static int mobiles = 0;

    /** A new member on the server, with an avatar and a mate standard set (so login goes straight to the tabs). */
    protected static Store.User member(String nickname, String sex) {
        synchronized (server()) {
            Store.User u = server().newUser(String.format("139%04d%04d", (int) (System.nanoTime() % 10000), mobiles++),
                    Store.md5("123456"));
            u.info.put("nickname", nickname);
            u.info.put("sex", sex);
            u.info.put("head_img", java.net.URI.create(System.getProperty("HTTP_HOST")).resolve("/files/avatar.jpg").toString());
            u.section("basic").put("jb_nickname_value", nickname);
            u.section("spouse").put("yx_nl_type", "24002");
            return u;
        }
    }

    /** Logs the member in through the login screen (password 123456) and opens the tabs. */
    protected static MainActivity signIn(Store.User u) {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.username, u.mobile);
        type(login, R.id.password, "123456");
        click(login, R.id.login);
        waitFor("login", () -> u.id.equals(LoginActivity.isLogin));
        return follow(login, MainActivity.class);
    }

    /** Runs the main looper's due work. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the app's clock run on, as a user waits. */
    protected static void later(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Idles the main looper (and runs started services) until the condition holds: the server answers on other threads. */
    protected static void waitFor(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            runServices();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Runs the IntentServices that the app started, as Android would. */
    @SuppressWarnings("unchecked")
    protected static void runServices() {
        Intent i;
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            try {
                Class<? extends IntentService> c = (Class<? extends IntentService>) Class.forName(i.getComponent().getClassName());
                Robolectric.buildIntentService(c, i).create().handleIntent();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Starts an activity as its caller's intent would, through create, start, resume. */
    protected static <T extends Activity> T start(Class<T> c, Intent intent) {
        T a = Robolectric.buildActivity(c, intent).setup().get();
        idle();
        return a;
    }

    protected static <T extends Activity> T start(Class<T> c) {
        return start(c, new Intent(RuntimeEnvironment.getApplication(), c));
    }

    /** The activity that `from` started last, opened the way Android would; it must be of class c. */
    protected static <T extends Activity> T follow(Activity from, Class<T> c) {
        Intent i = shadowOf(from).getNextStartedActivity();
        if (i == null) {
            i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        if (i == null) {
            fail("nothing was started, expected " + c.getSimpleName());
        }
        assertEquals(c.getName(), i.getComponent().getClassName());
        return start(c, i);
    }

    /** The result that child finished with goes back to parent (which started it for a result). */
    protected static void returnResult(Activity parent, Activity child) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    protected static void click(View v) {
        v.performClick();
        idle();
    }

    protected static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
        idle();
    }

    /** The shown view with this id under root (pages and list rows repeat ids). */
    protected static View shown(View root, int id) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root.getId() == id) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = shown(((ViewGroup) root).getChildAt(i), id);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** The shown view under root that shows this text. */
    protected static View withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View v = withText(((ViewGroup) root).getChildAt(i), text);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    /** Taps the row that opens a picker, turns its shown wheels to these positions and confirms. */
    protected static void pick(Activity a, int row, int... wheels) {
        click(a, row);
        View root = dialog().getWindow().getDecorView();
        List<NumberPicker> shown = new ArrayList<>();
        wheels(root, shown);
        for (int i = 0; i < wheels.length; i++) {
            shown.get(i).setValue(wheels[i]);
        }
        click(withText(root, "确定"));
    }

    private static void wheels(View v, List<NumberPicker> into) {
        if (v instanceof NumberPicker && v.getVisibility() == View.VISIBLE) {
            into.add((NumberPicker) v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            wheels(((ViewGroup) v).getChildAt(i), into);
        }
    }

    /** A list's row as its adapter makes it. */
    protected static View row(AdapterView<?> list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    protected static String rowText(AdapterView<?> list, int i, int id) {
        return ((TextView) row(list, i).findViewById(id)).getText().toString();
    }

    /** Pulls the list down from its top, or scrolls it to its end and pulls it up, as a finger would. */
    protected static void pull(PullToRefreshLayout layout, boolean down) {
        if (layout.getPullableView() instanceof AbsListView) { // scrolled to the end the pull starts from
            AbsListView list = (AbsListView) layout.getPullableView();
            list.setSelection(down ? 0 : list.getCount() - 1);
            idle();
        }
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        float from = layout.getHeight() / 2f;
        float by = down ? 800 : -800;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, from + by * i / 10, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, from + by, 0));
        idle();
    }

    /** Swipes a list row open and taps its one menu item (delete). */
    protected static void swipeDelete(ListView list, int i) {
        SwipeMenuView.SwipeMenuLayout r = (SwipeMenuView.SwipeMenuLayout) row(list, list.getHeaderViewsCount() + i);
        r.setOffset(r.getMenuWidth());
        click(((ViewGroup) r.getChildAt(1)).getChildAt(0)); // the menu, beside the row's content
    }

    /** Signs in and opens the Me tab, once it shows my data. */
    protected static MainActivity meTab(Store.User u) {
        MainActivity main = signIn(u);
        click(main, R.id.tab_me);
        waitFor("my data", () -> !text(main, R.id.me_nickname).isEmpty());
        return main;
    }

    /** Taps one of the six quick entries under the Home banner and opens what it starts. */
    protected static <T extends Activity> T openQuick(MainActivity m, int position, Class<T> c) {
        android.widget.GridView quick = fragment(m, com.solvovik.fragment.HomeFragment.class).getView().findViewById(R.id.my_grid);
        quick.performItemClick(quick.getAdapter().getView(position, null, quick), position, position);
        idle();
        return follow(m, c);
    }

    protected static <T extends Fragment> T fragment(MainActivity m, Class<T> c) {
        for (Fragment f : m.getSupportFragmentManager().getFragments()) {
            if (c.isInstance(f)) {
                return c.cast(f);
            }
        }
        throw new AssertionError("no " + c.getSimpleName());
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** A new process for the next test: the app's static state goes with it. */
    @After
    public void endProcess() throws ReflectiveOperationException, InterruptedException {
        okhttp3.Dispatcher calls = com.zhy.http.okhttp.OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        calls.cancelAll(); // no late reply reaches the next test's app
        for (int i = 0; i < 200 && calls.runningCallsCount() > 0; i++) {
            Thread.sleep(10);
        }
        java.lang.reflect.Field time = com.solvovik.login.LoadAddressJaon.class.getDeclaredField("jsonTime");
        time.setAccessible(true);
        time.set(null, "");
        MyApplication.allAreaBeans.clear();
        MyApplication.listProvnce.clear();
        MyApplication.cityList.clear();
        MyApplication.areaLists.clear();
        LoginActivity.isLogin = "";
    }
}
