/*
 * Drives the Me tab's verification list and settings screens end to end under Robolectric,
 * checking both what each screen shows and what the stub server's Store holds afterwards. Most
 * tests create a member, open the Me tab, then reach the verification list through auth() or the
 * settings screen through settings(); the validation tests sign in and start one screen directly.
 * Replies from the server arrive later, so each step that depends on one waits through waitFor,
 * settle or waitToast before asserting. The static LoginActivity.isLogin is cleared before each
 * fresh login, so the final wait can pass only once that login sets it again.
 */
package com.solvovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.solvovik.login.LoginActivity;
import com.solvovik.util.AppTag;
import com.solvovik.util.SharedPreferenceUtil;
import com.solvovik.view.find.BranchMapActivity;
import com.solvovik.view.me.AuthEduActivity;
import com.solvovik.view.me.AuthHomeVisitsactivity;
import com.solvovik.view.me.AuthInterviewActivity;
import com.solvovik.view.me.AuthMarriageActivity;
import com.solvovik.view.me.AuthPhoenActivity;
import com.solvovik.view.me.AuthPropertyActivity;
import com.solvovik.view.me.AuthRealNameActivity;
import com.solvovik.view.me.AuthenticationActivity;
import com.solvovik.view.me.FeedBackActivity;
import com.solvovik.view.settings.BindPhoneActivity;
import com.solvovik.view.settings.ChangeActivity;
import com.solvovik.view.settings.ModifyActivity;
import com.solvovik.view.settings.NoticeActivity;
import com.solvovik.view.settings.SettingActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;

/** Me tab: verification (status, phone, documents, interview / home visit) and settings. */
public class AuthSettingsTest extends AppTest {

    /** Me → 我的认证, once its status has loaded. */
    private static AuthenticationActivity auth(MainActivity main) {
        // The row is found on the decor view and must be shown before it is clicked. settle then
        // waits for the status request, so the returned list already shows each row's hint text
        // and clickability.
        click(shown(main.getWindow().getDecorView(), R.id.rl_wdrz));
        AuthenticationActivity a = follow(main, AuthenticationActivity.class);
        settle(a);
        return a;
    }

    /** Me → 设置. */
    private static SettingActivity settings(MainActivity main) {
        click(shown(main.getWindow().getDecorView(), R.id.me_setting));
        return follow(main, SettingActivity.class);
    }

    /** Waits for the activity's call to answer: its loading dialog closes. */
    private static void settle(Activity a) {
        // A dialog counts as belonging to a only when its context wraps a itself, so dialogs from
        // other screens, such as MainActivity underneath, never hold the wait. If a opened no
        // dialog at all, noneMatch over an empty stream is true and the wait ends at once.
        waitFor("reply", () -> ShadowDialog.getShownDialogs().stream()
                .noneMatch(d -> d.isShowing() && ((ContextWrapper) d.getContext()).getBaseContext() == a));
    }

    private static void waitToast(String text) {
        // The expected text is also put in the wait's label, so a timeout names the toast that
        // never came.
        waitFor("toast " + text, () -> text.equals(toast()));
    }

    /** Picks a picture from the "gallery": a PNG that the test writes, answered to the pick intent. */
    private static void pickPhoto(Activity a) throws Exception {
        // hint_img opens a chooser dialog, and its add_file entry must fire an ACTION_PICK intent.
        // The test answers that intent itself in place of a gallery app.
        click(a, R.id.hint_img);
        click(dialog().findViewById(R.id.add_file));
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // System.nanoTime in the name gives each call its own file in the app's cache directory.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "doc" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            // A blank 40×30 ARGB bitmap is written as PNG, so the screen gets a real image to
            // decode. The quality argument of 100 has no effect for PNG.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        idle();
        // Hiding the placeholder hint_img is the visible sign that the screen took the photo in.
        assertEquals(View.GONE, a.findViewById(R.id.hint_img).getVisibility());
    }

    /** A document verification: row → screen → type → photo → save; the row then shows pending. */
    private static void prove(int row, Class<? extends Activity> screen, int typeRow, String typeText,
                              String typeId, String kind, int hint) throws Exception {
        // The parameters are as follows. row is the list entry and screen the activity it opens.
        // typeRow is the dialog row for the document type, and typeText is its label. typeId is
        // the id the server must store. kind is the prefix of the Store fields, as in kind +
        // "_status_value". hint is the row's status text view.
        Store.User u = member("证件", "2");
        MainActivity main = meTab(u);
        AuthenticationActivity list = auth(main);
        click(list, row);
        Activity a = follow(list, screen);
        click(a, R.id.rl_type);
        // The dialog row's first child must show typeText before it is chosen. A wrong typeRow
        // therefore fails here, not later at the stored type.
        assertEquals(typeText, String.valueOf(((TextView) ((ViewGroup) dialog().findViewById(typeRow)).getChildAt(0)).getText()));
        click(dialog().findViewById(typeRow));
        click(dialog().findViewById(R.id.right_ok));
        assertEquals(typeText, text(a, R.id.type_text));
        pickPhoto(a);
        click(a, R.id.edit_save);
        // The screen finishes only after the upload reply, so the Store is read only once that has
        // happened.
        waitFor("proveImg", a::isFinishing);
        // Status "2" is the value the list shows as 认证中, as statusRowsShowDonePendingAndFailed
        // also checks.
        assertEquals("2", u.s(kind + "_status_value"));
        assertEquals(typeId, u.s(kind + "_prove_type"));
        // The stored image path is cut down to what follows "/files/" so it matches the key under
        // which the stub server kept the upload. For example, ".../files/abc.png" becomes
        // "abc.png".
        assertTrue(server().files.containsKey(u.s(kind + "_prove_img").replaceFirst(".*/files/", "")));
        // Opening the list again makes it reload the status. The pending hint and the disabled row
        // then come from the server, not from the screen that just closed.
        AuthenticationActivity again = auth(main);
        assertEquals("认证中", text(again, hint));
        assertFalse(again.findViewById(row).isClickable());
    }

    @Test
    public void statusRowsShowDonePendingAndFailed() {
        Store.User u = member("认证", "1");
        // Statuses 1, 2 and 3 are set on three different rows. They must show as done, pending and
        // failed respectively.
        u.info.put("educate_status_value", "1");
        u.info.put("marriage_status_value", "2");
        u.info.put("estate_status_value", "3");
        AuthenticationActivity a = auth(meTab(u));
        assertEquals("已认证", text(a, R.id.hint_edu));
        assertFalse(a.findViewById(R.id.rl_edu).isClickable());
        assertEquals("认证中", text(a, R.id.hint_hyrz));
        assertFalse(a.findViewById(R.id.rl_hyrz).isClickable());
        assertEquals("认证失败", text(a, R.id.hint_ccrz));
        // Of the three rows with a status, only the failed one stays clickable, so it can be sent
        // again. rl_smrz has no status set here and is clickable as well.
        assertTrue(a.findViewById(R.id.rl_ccrz).isClickable());
        assertTrue(a.findViewById(R.id.rl_smrz).isClickable());
        assertEquals(View.VISIBLE, a.findViewById(R.id.i1).getVisibility());
    }

    @Test
    public void phoneVerificationMovesTheAccountToTheNewPhone() {
        Store.User u = member("手机", "1");
        MainActivity main = meTab(u);
        AuthenticationActivity list = auth(main);
        click(list, R.id.rl_sjrz);
        AuthPhoenActivity a = follow(list, AuthPhoenActivity.class);
        // The current number is shown masked. For 13812345678 the text must end with 138*****5678:
        // the first three digits, five asterisks, then the digits from index 7 on.
        assertTrue(text(a, R.id.tv_phoen).endsWith(u.mobile.substring(0, 3) + "*****" + u.mobile.substring(7)));
        String old = u.mobile;
        // The new number keeps the old one's last eight digits behind a 137 prefix. It differs
        // from the old number unless that number already began with 137.
        String fresh = "137" + old.substring(3);
        type(a, R.id.phone, old);
        type(a, R.id.phone2, fresh);
        click(a, R.id.getCode);
        waitToast("验证码已发送");
        // The code is read from the stub server's record for the new number, taking the place of
        // the text message.
        type(a, R.id.code, server().codes.get(fresh).code);
        click(a, R.id.edit_save);
        waitFor("modifyMobile", a::isFinishing);
        // The move is checked in three places: the Store user's mobile, the server's lookup by
        // number, and the user name saved for the next login.
        assertEquals(fresh, u.mobile);
        assertEquals(u, server().byMobile(fresh));
        assertEquals(fresh, SharedPreferenceUtil.readString(a, AppTag.userName, ""));
        AuthenticationActivity again = auth(main);
        assertEquals("已认证", text(again, R.id.hint_sjrz));
        assertFalse(again.findViewById(R.id.rl_sjrz).isClickable());
    }

    @Test
    public void realNameUploadIsPending() throws Exception {
        // The four upload tests differ only in their row, screen, dialog type row, expected type
        // id and Store field prefix. prove runs the whole walk for each.
        prove(R.id.rl_smrz, AuthRealNameActivity.class, R.id.rl_hz, "护照", "202", "true_name", R.id.hint_smrz);
    }

    @Test
    public void educationUploadIsPending() throws Exception {
        prove(R.id.rl_edu, AuthEduActivity.class, R.id.rl_id, "毕业证", "301", "educate", R.id.hint_edu);
    }

    @Test
    public void marriageUploadIsPending() throws Exception {
        prove(R.id.rl_hyrz, AuthMarriageActivity.class, R.id.rl_id, "离异证", "401", "marriage", R.id.hint_hyrz);
    }

    @Test
    public void propertyUploadIsPending() throws Exception {
        prove(R.id.rl_ccrz, AuthPropertyActivity.class, R.id.rl_gatxz, "机动车行驶证", "503", "estate", R.id.hint_ccrz);
    }

    @Test
    public void interviewAndHomeVisitOpenTheStores() {
        MainActivity main = meTab(member("面谈", "2"));
        AuthenticationActivity a = auth(main);
        click(a, R.id.rl_mtrz);
        AuthInterviewActivity interview = follow(a, AuthInterviewActivity.class);
        // Neither the interview screen nor the home-visit screen sends anything to the Store here.
        // Each only has to start BranchMapActivity from its bt_go_lbs button.
        click(interview, R.id.bt_go_lbs);
        assertEquals(BranchMapActivity.class.getName(), shadowOf(interview).getNextStartedActivity().getComponent().getClassName());
        click(a, R.id.rl_jfrz);
        AuthHomeVisitsactivity visit = follow(a, AuthHomeVisitsactivity.class);
        click(visit, R.id.bt_go_lbs);
        assertEquals(BranchMapActivity.class.getName(), shadowOf(visit).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void changedPasswordIsTheOneTheNextLoginNeeds() {
        Store.User u = member("改密", "1");
        SettingActivity s = settings(meTab(u));
        click(s, R.id.set_modify);
        ModifyActivity m = follow(s, ModifyActivity.class);
        // 123456 is the member's starting password, as the failing password test confirms through
        // Store.md5("123456").
        type(m, R.id.used_phone, "123456");
        type(m, R.id.new_psw, "abc789");
        type(m, R.id.confirm_password, "abc789");
        click(m, R.id.forget_ok);
        waitFor("modifyPwd", m::isFinishing);
        // The Store keeps only the MD5 of the password, so the plain new password is hashed before
        // comparing.
        assertEquals(Store.md5("abc789"), u.pwd);
        LoginActivity.isLogin = "";
        LoginActivity login = start(LoginActivity.class);
        // The login screen is prefilled with the new plain password. Pressing login therefore
        // checks that the saved credentials agree with the Store.
        assertEquals("abc789", text(login, R.id.password));
        click(login, R.id.login);
        waitFor("login", () -> u.id.equals(LoginActivity.isLogin));
    }

    @Test
    public void changedPhoneIsTheNextLoginsUserName() {
        Store.User u = member("换号", "2");
        SettingActivity s = settings(meTab(u));
        assertEquals(u.mobile, text(s, R.id.set_phone));
        click(s, R.id.set_change);
        ChangeActivity c = follow(s, ChangeActivity.class);
        type(c, R.id.psw, "123456");
        click(c, R.id.savebind);
        // ChangeActivity starts BindPhoneActivity only after its password reply. That is why the
        // wait is on a started activity, not on the screen finishing.
        waitFor("modifyMobileVerify", () -> shadowOf(c).peekNextStartedActivity() != null);
        BindPhoneActivity b = follow(c, BindPhoneActivity.class);
        // The new number replaces the first three digits of the member's number with 136.
        String fresh = "136" + u.mobile.substring(3);
        type(b, R.id.phone, fresh);
        click(b, R.id.get_code);
        waitToast("验证码已发送");
        type(b, R.id.code, server().codes.get(fresh).code);
        click(b, R.id.savebind);
        // The saved user name is the first sign the change succeeded. The screen finishes
        // afterwards, so the test waits a further 500 before checking that it is finishing.
        waitFor("modifyMobile", () -> fresh.equals(SharedPreferenceUtil.readString(b, AppTag.userName, "")));
        later(500);
        assertTrue(b.isFinishing());
        assertEquals(SettingActivity.CHANGE_PHONE, shadowOf(b).getResultCode());
        LoginActivity.isLogin = "";
        LoginActivity login = start(LoginActivity.class);
        // The next login must start from the new number as its user name, and pressing login must
        // succeed with it.
        assertEquals(fresh, text(login, R.id.username));
        click(login, R.id.login);
        waitFor("login", () -> u.id.equals(LoginActivity.isLogin));
    }

    @Test
    public void noticeSwitchesAreStoredAndShownAgain() {
        Store.User u = member("通知", "1");
        SettingActivity s = settings(meTab(u));
        click(s, R.id.set_notice);
        NoticeActivity n = follow(s, NoticeActivity.class);
        CompoundButton warn = n.findViewById(R.id.mTogBtn);
        CompoundButton night = n.findViewById(R.id.disturb);
        // The alert switch starts off. Each click sends a request, and settle waits for its reply
        // before the next click, so the replies never overlap.
        assertFalse(warn.isChecked());
        click(warn);
        settle(n);
        click(night);
        settle(n);
        // One click on the night switch stores "1". A second click must store "0", which shows the
        // switch works both ways.
        assertEquals("1", u.s("night_msg_status"));
        click(night);
        settle(n);
        assertEquals("1", u.s("msg_warn_status"));
        assertEquals("0", u.s("night_msg_status"));
        assertTrue(warn.isChecked());
        assertFalse(night.isChecked());
        // Reopening the notice screen reads both switches from the server again, so the states
        // shown come from what was stored.
        click(s, R.id.set_notice);
        NoticeActivity again = follow(s, NoticeActivity.class);
        assertTrue(((CompoundButton) again.findViewById(R.id.mTogBtn)).isChecked());
        assertFalse(((CompoundButton) again.findViewById(R.id.disturb)).isChecked());
    }

    @Test
    public void feedbackIsStored() {
        Store.User u = member("反馈", "2");
        SettingActivity s = settings(meTab(u));
        click(s, R.id.set_feedback);
        FeedBackActivity f = follow(s, FeedBackActivity.class);
        type(f, R.id.edit, "  希望多办活动  ");
        // The counter includes the surrounding spaces: 2 spaces, 6 characters and 2 spaces make 10
        // of 500.
        assertEquals("10/500", text(f, R.id.hint));
        click(f, R.id.editsave);
        waitFor("suggest", f::isFinishing);
        Map<String, Object> last = server().list("suggestions").get(server().list("suggestions").size() - 1);
        assertEquals(u.id, last.get("user_id"));
        assertEquals("1", last.get("type_id"));
        // The stored content has the spaces trimmed, while the counter above counted them.
        assertEquals("希望多办活动", last.get("content"));
    }

    @Test
    public void logOutEndsTheSession() {
        Store.User u = member("退出", "1");
        SettingActivity s = settings(meTab(u));
        click(s, R.id.set_loginout);
        waitFor("loginout", s::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
        // Log-out is checked on the device flag, on the static login id, and on the server, whose
        // session map must no longer hold the user's id.
        assertTrue(SharedPreferenceUtil.readBoolean(s, AppTag.login_out, false));
        assertEquals("", LoginActivity.isLogin);
        assertFalse(server().sessions.containsValue(u.id));
    }

    @Test
    public void lostSessionSendsStatusToLogin() {
        Store.User u = member("过期", "2");
        MainActivity main = meTab(u);
        // Only the server forgets the session, so the app still acts signed in. The status request
        // is then refused, and the list closes and sends the member to LoginActivity.
        server().sessions.values().remove(u.id);
        AuthenticationActivity a = auth(main);
        assertTrue(a.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals("请先登录", toast());
    }

    @Test
    public void documentNeedsTypeAndPhoto() {
        // The stored-file count is taken first, so the end can show that nothing was uploaded.
        int files = server().files.size();
        AuthRealNameActivity a = start(AuthRealNameActivity.class);
        click(a, R.id.edit_save);
        assertEquals("证件类型不能为空", toast());
        click(a, R.id.rl_type);
        // With no row chosen, confirming leaves the type text empty, and saving still needs a
        // type.
        click(dialog().findViewById(R.id.right_ok)); // no row chosen: no type
        assertEquals("", text(a, R.id.type_text));
        click(a, R.id.rl_type);
        click(dialog().findViewById(R.id.rl_gattbz));
        click(dialog().findViewById(R.id.right_ok));
        assertEquals("港澳台同胞证", text(a, R.id.type_text));
        click(a, R.id.edit_save);
        assertEquals("证件不能为空", toast());
        assertFalse(a.isFinishing());
        assertEquals(files, server().files.size());
    }

    @Test
    public void phoneVerificationChecksFieldsThenServer() {
        Store.User u = member("核对", "1");
        signIn(u);
        AuthPhoenActivity a = start(AuthPhoenActivity.class);
        click(a, R.id.edit_save);
        assertEquals("原手机号不能为空", toast());
        type(a, R.id.phone, "13000000000");
        click(a, R.id.edit_save);
        assertEquals("新手机号不能为空", toast());
        // A seven-digit number fails the format check when a code is requested. getCode then stays
        // enabled.
        type(a, R.id.phone2, "1350000");
        click(a, R.id.getCode);
        assertEquals("请输入正确的手机号", toast());
        assertTrue(a.findViewById(R.id.getCode).isEnabled());
        click(a, R.id.edit_save);
        assertEquals("验证码不能为空", toast());
        // A code is typed but none was ever requested, so the screen refuses before contacting the
        // server.
        type(a, R.id.code, "000000");
        click(a, R.id.edit_save);
        assertEquals("随机码不能为空，请重新获取验证码", toast());
        String fresh = "135" + u.mobile.substring(3);
        type(a, R.id.phone2, fresh);
        click(a, R.id.getCode);
        waitToast("验证码已发送");
        // After a successful send, getCode is disabled.
        assertFalse(a.findViewById(R.id.getCode).isEnabled());
        click(a, R.id.edit_save); // old number wrong
        waitToast("原手机号不正确");
        type(a, R.id.phone, u.mobile);
        // With the old number now right, the "x" prefix makes only the code wrong, so the refusal
        // must come from the server's code check.
        type(a, R.id.code, "x" + server().codes.get(fresh).code);
        click(a, R.id.edit_save);
        waitToast("验证码错误");
        assertFalse(a.isFinishing());
        // No user may end up under the new number after either refusal.
        assertNull(server().byMobile(fresh));
    }

    @Test
    public void passwordChangeChecksFieldsThenOldPassword() {
        Store.User u = member("旧密", "2");
        signIn(u);
        ModifyActivity m = start(ModifyActivity.class);
        click(m, R.id.forget_ok);
        assertEquals("原始密码不能为空", toast());
        // 654321 is not the member's password. Only the server finds that out, after every local
        // check has passed.
        type(m, R.id.used_phone, "654321");
        click(m, R.id.forget_ok);
        assertEquals("新密码不能为空", toast());
        type(m, R.id.new_psw, "abc789");
        click(m, R.id.forget_ok);
        assertEquals("确认密码不能为空", toast());
        type(m, R.id.confirm_password, "abc780");
        click(m, R.id.forget_ok);
        assertEquals("两次输入密码不一致", toast());
        type(m, R.id.confirm_password, "abc789");
        click(m, R.id.forget_ok);
        waitToast("原密码错误");
        assertFalse(m.isFinishing());
        // The stored hash is still that of the starting password, so the refused change left the
        // Store untouched.
        assertEquals(Store.md5("123456"), u.pwd);
    }

    @Test
    public void phoneChangeChecksPasswordFieldsAndTakenNumber() {
        Store.User u = member("核号", "1");
        Store.User other = member("他人", "2");
        signIn(u);
        ChangeActivity c = start(ChangeActivity.class);
        click(c, R.id.savebind);
        assertEquals("密码不能为空", toast());
        type(c, R.id.psw, "654321");
        click(c, R.id.savebind);
        waitToast("密码错误");
        assertFalse(c.isFinishing());
        // A wrong password must not open the bind screen.
        assertNull(shadowOf(c).getNextStartedActivity());
        BindPhoneActivity b = start(BindPhoneActivity.class);
        click(b, R.id.savebind);
        assertEquals("手机号不能为空", toast());
        type(b, R.id.phone, other.mobile);
        click(b, R.id.savebind);
        // Even with a number typed, saving before a code has been requested is refused locally.
        assertEquals("随机码不能为空", toast());
        click(b, R.id.get_code);
        waitToast("验证码已发送");
        click(b, R.id.savebind);
        assertEquals("验证码不能为空", toast());
        type(b, R.id.code, server().codes.get(other.mobile).code);
        click(b, R.id.savebind);
        // The number belongs to the other member, so the server refuses it even though the code is
        // valid, and that member keeps it.
        waitToast("该手机号已注册");
        assertFalse(b.isFinishing());
        assertEquals(other, server().byMobile(other.mobile));
    }

    @Test
    public void blankFeedbackIsNotSent() {
        signIn(member("空白", "2"));
        int sent = server().list("suggestions").size();
        FeedBackActivity f = start(FeedBackActivity.class);
        type(f, R.id.edit, "   ");
        click(f, R.id.editsave);
        // Spaces alone send nothing. After a second, no dialog is showing and the suggestions list
        // has not grown.
        later(1000);
        assertFalse(f.isFinishing());
        assertFalse(dialog().isShowing());
        assertEquals(sent, server().list("suggestions").size());
    }
}
