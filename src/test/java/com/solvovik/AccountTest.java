/*
 * Robolectric tests that drive the app as a user would, against the stub server. They cover first
 * start and splash routing, auto-login with stored credentials, login checks, guest browsing,
 * two-step registration, password reset, the mate standard, the version check, push registration
 * and the double-back exit. Each test makes its members on the shared server with AppTest.member
 * and moves through screens with start and follow. It waits on replies either with waitFor, which
 * keeps idling the main looper and running started services, or with later, which moves the looper
 * clock on. AppTest.endProcess clears the app's static lists and login flag after each test.
 */
package com.solvovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.NumberPicker;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.solvovik.activity.MateStandardActivity;
import com.solvovik.activity.WebViewActivity;
import com.solvovik.bean.AreaBean;
import com.solvovik.bean.CommonBean;
import com.solvovik.login.ForgetPasswordActivity;
import com.solvovik.login.GuidViewActivity;
import com.solvovik.login.GuideActivity;
import com.solvovik.login.LoginActivity;
import com.solvovik.login.RegistActivityOne;
import com.solvovik.login.RegistActivityTwo;
import com.solvovik.util.AppTag;
import com.solvovik.util.SharedPreferenceUtil;
import com.solvovik.view.me.ThePrizeActivity;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import stubserver.Store;

/** Start, account, update check, push, exit. */
public class AccountTest extends AppTest {

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The app's option lists and areas, as MyApplication's start stores them. */
    private static void waitForOptions() {
        // Both halves are needed. The in-memory area list fills from the start-up load, while the
        // option rows with type_id 200 come from the database. The pickers on the registration and
        // mate screens open only once their lists exist.
        waitFor("the option lists", () -> !MyApplication.areaLists.isEmpty()
                && DataSupport.where("type_id = ?", "200").find(CommonBean.class).size() > 0);
    }

    /** Whether someone is logged in to the chat: only then does a message go out. */
    private static boolean inChat() {
        EMMessage m = EMMessage.createTxtSendMessage("?", "probe");
        EMClient.getInstance().chatManager().sendMessage(m);
        return m.status() == EMMessage.Status.SUCCESS;
    }

    private static GuideActivity launch() {
        // The package's launcher intent starts GuideActivity with the main action and launcher
        // category, as a tap on the home-screen icon would.
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        return start(GuideActivity.class, launch);
    }

    @Test
    public void openTheAppFirstRunShowsTheGuideThenLogin() {
        GuideActivity splash = launch();
        // 1500 ms of looper time lets the splash delay run out, so the splash starts its next
        // screen.
        later(1500);
        GuidViewActivity guide = follow(splash, GuidViewActivity.class);
        // The first-run flag is stored with its own key as its value; later tests write that same
        // pair to skip the guide.
        assertEquals(AppTag.GUID_LOGIN_ONE, SharedPreferenceUtil.readString(app(), AppTag.GUID_LOGIN_ONE, ""));
        ViewPager pages = guide.findViewById(R.id.guid_viewpager);
        // Jumping to the last page and idling makes its start button visible. shown then picks the
        // visible copy, since pages can repeat the id.
        pages.setCurrentItem(pages.getAdapter().getCount() - 1);
        idle();
        click(shown(pages, R.id.guid_start));
        follow(guide, LoginActivity.class);
    }

    @Test
    public void openTheAppLogsInWithStoredCredentials() {
        Store.User u = member("阿花", "2");
        waitFor("the areas saved", () -> !DataSupport.findAll(AreaBean.class).isEmpty());
        // Clearing the in-memory lists after the areas reached the database makes the next start
        // read them back from there, which the city picker at the end checks.
        MyApplication.listProvnce.clear(); // a later start: a new process, the areas in the database
        MyApplication.cityList.clear();
        MyApplication.areaLists.clear();
        SharedPreferenceUtil.writeString(app(), AppTag.GUID_LOGIN_ONE, AppTag.GUID_LOGIN_ONE);
        // login_out false plus a stored mobile and password is the state in which the splash logs
        // in by itself.
        SharedPreferenceUtil.writeBoolean(app(), AppTag.login_out, false);
        SharedPreferenceUtil.writeString(app(), AppTag.userName, u.mobile);
        SharedPreferenceUtil.writeString(app(), AppTag.pswWord, "123456");
        GuideActivity splash = launch();
        later(1500);
        waitFor("auto-login", () -> u.id.equals(SharedPreferenceUtil.readString(app(), AppTag.user_id, "")));
        later(200);
        MainActivity main = follow(splash, MainActivity.class);
        assertEquals(u.id, LoginActivity.isLogin);
        // The tabs get the member id as the UserId extra, unlike the guest routes below, where the
        // extra is empty or absent.
        assertEquals(u.id, main.getIntent().getStringExtra(AppTag.UserId));
        assertEquals("阿花", SharedPreferenceUtil.readString(app(), AppTag.nickname, ""));
        assertEquals(u.emPass, SharedPreferenceUtil.readString(app(), AppTag.em_pass, ""));
        // Quick entry 5 opens the prize screen. Wheel positions 0,0,0 give province, city and
        // district 北京, 北京, 朝阳, shown joined with no separator.
        ThePrizeActivity prize = openQuick(main, 5, ThePrizeActivity.class);
        pick(prize, R.id.rl_city, 0, 0, 0);
        assertEquals("北京北京朝阳", text(prize, R.id.city));
    }

    @Test
    public void openTheAppRoutesByLoginStateAndStandard() {
        SharedPreferenceUtil.writeString(app(), AppTag.GUID_LOGIN_ONE, AppTag.GUID_LOGIN_ONE);
        // With the guide flag set and login_out never written, the splash goes to login, so an
        // unset login_out counts as logged out.
        GuideActivity splash = launch(); // logged out (the default): the login screen
        later(1500);
        follow(splash, LoginActivity.class);

        SharedPreferenceUtil.writeBoolean(app(), AppTag.login_out, false);
        splash = launch(); // no stored account: the tabs, as a guest
        later(1500);
        MainActivity guest = follow(splash, MainActivity.class);
        assertEquals("", guest.getIntent().getStringExtra(AppTag.UserId));

        Store.User u = member("新人", "1");
        u.sections.remove("spouse"); // no mate standard yet: the standard screen comes first
        SharedPreferenceUtil.writeString(app(), AppTag.userName, u.mobile);
        SharedPreferenceUtil.writeString(app(), AppTag.pswWord, "123456");
        GuideActivity again = launch();
        later(1500);
        waitFor("auto-login", () -> u.id.equals(SharedPreferenceUtil.readString(app(), AppTag.user_id, "")));
        later(200);
        follow(again, MateStandardActivity.class);

        SharedPreferenceUtil.writeString(app(), AppTag.pswWord, "wrong1"); // a changed password: back to login
        GuideActivity stale = launch();
        later(1500);
        // The refusal is visible only as the server's message in a toast, after which the splash
        // falls back to the login screen.
        waitFor("the refused login", () -> "用户名或密码错误".equals(toast()));
        follow(stale, LoginActivity.class);
    }

    @Test
    public void logIn() {
        Store.User u = member("小芳", "2");
        MainActivity main = signIn(u);
        assertEquals(u.id, main.getIntent().getStringExtra(AppTag.UserId));
        assertEquals(u.mobile, SharedPreferenceUtil.readString(app(), AppTag.userName, ""));
        assertEquals("123456", SharedPreferenceUtil.readString(app(), AppTag.pswWord, ""));
        // Reading with a default of true shows that login wrote login_out as false, rather than
        // leaving it unset.
        assertFalse(SharedPreferenceUtil.readBoolean(app(), AppTag.login_out, true));
        // A fresh member's real-name status ends up stored as "0".
        assertEquals("0", SharedPreferenceUtil.readString(app(), AppTag.true_name_status_value, ""));
    }

    @Test
    public void logInChecksThePhoneThePasswordAndTheServer() {
        Store.User u = member("小明", "1");
        LoginActivity login = start(LoginActivity.class);
        // member builds an eleven-digit mobile, so ten digits keep the button disabled. So does a
        // five-character password, while six characters enable it.
        type(login, R.id.username, u.mobile.substring(0, 10)); // a phone number too short
        type(login, R.id.password, "123456");
        assertFalse(login.findViewById(R.id.login).isEnabled());
        type(login, R.id.username, u.mobile);
        type(login, R.id.password, "12345"); // a password too short
        assertFalse(login.findViewById(R.id.login).isEnabled());
        // 654321 passes the length check but is not the member's 123456, so the server refuses it.
        type(login, R.id.password, "654321");
        assertTrue(login.findViewById(R.id.login).isEnabled());
        click(login, R.id.login);
        waitFor("the refusal", () -> "用户名或密码错误".equals(toast()));
        assertEquals("", LoginActivity.isLogin);
        assertFalse(login.isFinishing());

        type(login, R.id.username, "");
        // performClick runs the click handler even on a disabled button, so this reaches the
        // empty-phone check. That check answers at once, with no request and no waiting.
        click(login, R.id.login);
        assertEquals("手机号不能为空", toast());
    }

    @Test
    public void browseWithoutAnAccount() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.look);
        MainActivity main = follow(login, MainActivity.class);
        // A guest who comes from the login screen carries no UserId extra at all, whereas the
        // splash route passes an empty one.
        assertNull(main.getIntent().getStringExtra(AppTag.UserId));
        // A guest gets no chat login, so the probe message does not succeed.
        assertFalse(inChat());
        click(main, R.id.tab_find); // the Find tab wants an account
        follow(main, LoginActivity.class);
    }

    @Test
    public void registerInTwoStepsAndGetLoggedIn() {
        // The registration pickers need the option lists, so the test waits for them first.
        waitForOptions();
        RegistActivityOne one = start(RegistActivityOne.class);
        click(one, R.id.reg_next);
        // Next with nothing chosen stops at the sex check first.
        assertEquals("请选择性别", toast());
        click(one, R.id.reg_girl);
        // The date wheels take year, month and day as values, which gives 1995-06-21.
        pick(one, R.id.reg_birthday, 1995, 6, 21);
        assertEquals("1995-06-21", text(one, R.id.reg_birthday));
        pick(one, R.id.reg_city, 0, 0, 1);
        // District position 1 under 北京 is 海淀, and its code 110108 is what the server stores below.
        assertEquals("北京,北京,海淀", text(one, R.id.reg_city));
        pick(one, R.id.reg_marrage, 0);
        // Height position 2 shows as 170cm, the same text the server later holds.
        pick(one, R.id.reg_height, 2);
        assertEquals("170cm", text(one, R.id.reg_height));
        click(one, R.id.reg_next);
        RegistActivityTwo two = follow(one, RegistActivityTwo.class);

        String mobile = "13712345678";
        type(two, R.id.regist_user, "新用户");
        type(two, R.id.regist_phone, mobile);
        click(two, R.id.obtain_code);
        waitFor("the SMS code", () -> server().codes.containsKey(mobile) && "验证码已发送".equals(toast()));
        // The code is read from the server's record for this number, as a user would read the SMS.
        type(two, R.id.regist_code, server().codes.get(mobile).code);
        type(two, R.id.regist_psw, "abc123");
        assertTrue(two.findViewById(R.id.reg_regist).isEnabled());
        click(two, R.id.reg_regist);
        // Registering also logs the new member in, which sets isLogin. With no mate standard yet,
        // the flow then opens that screen.
        waitFor("register and login", () -> !LoginActivity.isLogin.isEmpty());
        follow(two, MateStandardActivity.class);

        Store.User u = server().byMobile(mobile);
        assertEquals(u.id, LoginActivity.isLogin);
        // The server stores the MD5 of the password, not the password itself.
        assertEquals(Store.md5("abc123"), u.pwd);
        Map<String, Object> basic = u.section("basic");
        // The girl choice is sent as sex type 2, and 未婚 is position 0 of the marriage list.
        assertEquals("2", basic.get("jb_sex_type"));
        assertEquals("110108", basic.get("jb_hjd_type"));
        assertEquals("未婚", basic.get("jb_hyzk_value"));
        assertEquals("170cm", basic.get("jb_height_value"));
        assertEquals(mobile, SharedPreferenceUtil.readString(app(), AppTag.userName, ""));
    }

    @Test
    public void registerRefusesACodeThatDoesNotMatch() {
        // Step two is opened directly with the extras step one would pass: sex, birthday, area
        // code, marriage code and height code.
        Intent step = new Intent(app(), RegistActivityTwo.class).putExtra(AppTag.REG_BODYGIRL, 1)
                .putExtra(AppTag.REG_BIRTHDAY, "1990-01-01").putExtra(AppTag.REG_CITY, "110105")
                .putExtra(AppTag.REG_MARRAGE, 20001).putExtra(AppTag.REG_HEIGHE, "23103");
        RegistActivityTwo two = start(RegistActivityTwo.class, step);
        String mobile = "13787654321";
        type(two, R.id.regist_user, "张三");
        type(two, R.id.regist_phone, mobile);
        click(two, R.id.obtain_code);
        waitFor("the SMS code", () -> server().codes.containsKey(mobile));
        String code = server().codes.get(mobile).code;
        // Whatever code was sent, a different six-digit code is typed, so the server must refuse
        // it.
        type(two, R.id.regist_code, code.equals("000000") ? "111111" : "000000");
        type(two, R.id.regist_psw, "abc123");
        click(two, R.id.reg_regist);
        // A refusal changes nothing on screen. The test therefore idles for 500 ms of wall time
        // and then checks that no member exists for the number and nobody is logged in.
        long until = System.currentTimeMillis() + 500;
        waitFor("the server's answer", () -> System.currentTimeMillis() > until);
        assertNull(server().byMobile(mobile));
        assertEquals("", LoginActivity.isLogin);
    }

    @Test
    public void readTheTermsAndThePrivacyPolicy() {
        RegistActivityOne one = start(RegistActivityOne.class);
        click(one, R.id.tv_reg);
        WebViewActivity terms = follow(one, WebViewActivity.class);
        // The terms link loads the service_provision path under OpenApi.getUrl. The WebView is
        // found with shown from the activity's decor view.
        assertEquals(OpenApi.getUrl + "/type/service_provision",
                shadowOf((WebView) shown(terms.getWindow().getDecorView(), R.id.webview)).getLastLoadedUrl());
        click(one, R.id.tv_private);
        WebViewActivity privacy = follow(one, WebViewActivity.class);
        // The privacy link opens the same web screen, marked by the title extra 隐私政策.
        assertEquals("隐私政策", privacy.getIntent().getStringExtra(AppTag.WEBVIEW_TITL));
    }

    @Test
    public void resetAForgottenPassword() {
        Store.User u = member("忘记", "1");
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.forget_password);
        ForgetPasswordActivity forget = follow(login, ForgetPasswordActivity.class);
        type(forget, R.id.forget_phone, u.mobile);
        click(forget, R.id.forget_obtain_code);
        waitFor("the SMS code", () -> server().codes.containsKey(u.mobile));
        later(100);
        type(forget, R.id.forget_code, server().codes.get(u.mobile).code);
        type(forget, R.id.forget_password, "newpw1");
        type(forget, R.id.forget_passwords, "newpw2");
        click(forget, R.id.forget_ok);
        // A mismatched confirmation is refused on the spot, before any request.
        assertEquals("两次密码不一致", toast());
        type(forget, R.id.forget_passwords, "newpw1");
        click(forget, R.id.forget_ok);
        waitFor("the reset", () -> "密码已重置".equals(toast()));
        follow(forget, LoginActivity.class);
        // After the reset, the server holds the new password's MD5 and the app keeps the new text
        // as its stored password for auto-login.
        assertEquals(Store.md5("newpw1"), u.pwd);
        assertEquals("newpw1", SharedPreferenceUtil.readString(app(), AppTag.pswWord, ""));
    }

    @Test
    public void setTheMateSelectionStandard() {
        GuideActivity splash = launch(); // a first start loads the option lists and the areas once
        waitForOptions();
        long until = System.currentTimeMillis() + 500;
        // A further 500 ms of wall time while idling gives any repeated load the chance to add
        // duplicates, which the picker counts below would reveal.
        waitFor("any second load", () -> System.currentTimeMillis() > until);
        later(1500);
        follow(splash, GuidViewActivity.class); // the splash is over before the login
        Store.User u = member("择偶", "2");
        u.sections.remove("spouse");
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.username, u.mobile);
        type(login, R.id.password, "123456");
        click(login, R.id.login);
        waitFor("login", () -> u.id.equals(SharedPreferenceUtil.readString(app(), AppTag.user_id, "")));
        MateStandardActivity mate = follow(login, MateStandardActivity.class);
        // Runs the IntentServices started around login before the save is tried.
        runServices();
        click(mate, R.id.mate_save);
        // Saving with nothing chosen is refused at once with a toast.
        assertEquals("至少有一项不能为空", toast());
        pick(mate, R.id.mate_age, 1);
        pick(mate, R.id.mate_marrage, 0);
        assertEquals(3, ((NumberPicker) dialog().findViewById(R.id.picker_options1)).getDisplayedValues().length); // 未婚 离异 丧偶, once each
        pick(mate, R.id.mate_hjd, 0, 0, 0);
        assertEquals(3, ((NumberPicker) dialog().findViewById(R.id.picker_options1)).getDisplayedValues().length); // 北京 上海 广东, once each
        click(mate, R.id.mate_save);
        // A saved standard sets isLogin to the literal login_ok rather than the member id, and
        // that value is what the test waits on.
        waitFor("the save", () -> "login_ok".equals(LoginActivity.isLogin));
        follow(mate, MainActivity.class);
        // Age position 1 is stored as code 24002 with the text 26-30岁, and marriage position 0 as
        // 20001.
        assertEquals("24002", u.section("spouse").get("yx_nl_type"));
        assertEquals("26-30岁", u.section("spouse").get("yx_nl_value"));
        assertEquals("20001", u.section("spouse").get("yx_hy_type"));
    }

    @Test
    public void anOptionRowTappedBeforeTheListsLoadOpensNoPicker() {
        MateStandardActivity mate = start(MateStandardActivity.class);
        click(mate, R.id.mate_age);
        // The latest dialog may be null or belong to something else, so only a showing one fails
        // the test.
        assertTrue(dialog() == null || !dialog().isShowing());
    }

    @Test
    public void aNewerVersionAsksToUpdateAnEqualOneDoesNot() {
        // Storage and install permissions are granted first, so the update path can get as far as
        // asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.REQUEST_INSTALL_PACKAGES");
        // The version the server reports lives in its shared seed data.
        Map<String, Object> app = (Map<String, Object>) server().seed.get("app");
        start(LoginActivity.class); // the server's version is the app's own: no question
        long until = System.currentTimeMillis() + 500;
        waitFor("the version check", () -> System.currentTimeMillis() > until);
        assertNull(ShadowDialog.getLatestDialog());
        // The server answers on its own threads, so changes to its data are made while holding its
        // lock.
        synchronized (server()) {
            app.put("version_num", "2");
        }
        try {
            start(LoginActivity.class);
            waitFor("the update question", () -> ShadowDialog.getLatestDialog() != null);
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            synchronized (server()) {
                app.put("version_num", "1");
            }
        }
    }

    @Test
    public void pushRegistersTheAliasAndTagsAfterFiveSeconds() {
        SharedPreferenceUtil.writeString(app(), AppTag.user_id, "1001");
        SharedPreferenceUtil.writeString(app(), AppTag.level, "3");
        // Nothing is registered at 4000 ms of looper time, and both the alias and the tags are
        // logged by 5000 ms.
        later(4000);
        assertFalse(pushLog().contains("alias 1001"));
        later(1000);
        assertTrue(pushLog().contains("alias 1001"));
        // The alias is the stored user id, and the tags hold the stored level.
        assertTrue(pushLog().contains("tags [3]"));
    }

    /** What the push stand-in logs in the debug mode the app sets. */
    private static List<String> pushLog() {
        // The message of each log line under the JPushInterface tag.
        return ShadowLog.getLogsForTag("JPushInterface").stream().map(l -> l.msg).collect(Collectors.toList());
    }

    @Test
    public void backPressedTwiceExits() {
        MainActivity main = signIn(member("退出", "1"));
        assertTrue(inChat());
        // No time passes between the two presses, so the second one falls within the exit window
        // the first one opened.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", toast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
        // Exiting also ends the chat login that signIn started.
        assertFalse(inChat());
    }
}
