/*
 * Drives the account screens end to end under Robolectric. Each test starts from MainActivity,
 * runs against a backend server and taps real views. It then checks toasts, the saved LoginManager
 * session and what the Mine tab shows. The private helpers chain navigation: login(), settings(),
 * account() and changeNumber() each start again from the Mine tab and return the screen that
 * opened. Phone numbers come from a static counter, and SMS codes are read from the server instead
 * of guessed. setUp and tearDown bracket every test.
 */
package com.tortemex.art;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.tortemex.art.activity.AboutActivity;
import com.tortemex.art.activity.AccountLoginThirdActivity;
import com.tortemex.art.activity.ChangePhoneActivity;
import com.tortemex.art.activity.FollowActivity;
import com.tortemex.art.activity.MainActivity;
import com.tortemex.art.activity.WebViewCommonActivity;
import com.tortemex.art.common.utils.FileUtil;
import com.tortemex.art.common.utils.PreferenceUtil;
import com.tortemex.art.common.widget.dialog.UpdateDialog;
import com.tortemex.art.entity.LoginInfo;
import com.tortemex.art.managers.LoginManager;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 账号：手机号和第三方登录、注册、找回和修改密码、更换手机号、第三方账号页、退出登录、设置与反馈，从“我的”页开始
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class AccountTest {

    /**
     * Static and never reset, so each phone() call in a run gives a new number, even across tests.
     */
    private static int phones;
    /**
     * Kept so tests can read the SMS code the server issued for a phone.
     */
    private BackendServer server;
    /**
     * Every navigation helper starts from this MainActivity.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        server = Backend.start();
        main = Backend.main();
        // The device's part: storage (settings) and camera (feedback) were granted
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        // LoginManager is a singleton that outlives the test, so a session left here would make
        // the next test start logged in.
        if (LoginManager.getInstance().isLogin()) LoginManager.getInstance().clearLoginInfo();
        // Ends the activities opened through AppStart so none carries into the next test.
        AppStart.close();
    }

    @Test
    public void phoneLoginSavesTheSessionAndThePageThatAskedGoesOn() {
        // Two users are registered and then logged out, so the login below must pick the right
        // account by phone and password.
        String a = phone(), b = phone();
        String uidA = register(a, "first123").uid;
        LoginManager.getInstance().clearLoginInfo();
        String uidB = register(b, "second456").uid;
        LoginManager.getInstance().clearLoginInfo();

        // Following needs a login, so this tap opens the login screen first.
        mine(R.id.fragment_mine_userinfo_follows_info);
        Activity login = Backend.next(main);
        assertEquals(text(R.string.login_success), logIn(login, a, "first123"));
        assertEquals(uidA, session().uid);
        // Masking keeps the first three and last four digits, so 13900000001 becomes 139****0001.
        assertEquals(a.substring(0, 3) + "****" + a.substring(7), LoginManager.getInstance().getStarPhone());
        // Robolectric does not return results by itself. Handing login's result code to main is
        // what lets main go on to FollowActivity.
        shadowOf(main).receiveResult(login.getIntent(), shadowOf(login).getResultCode(), null);
        assertEquals(FollowActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        LoginManager.getInstance().clearLoginInfo();
        assertEquals(text(R.string.login_success), logIn(login(), b, "second456"));
        assertEquals(uidB, session().uid);
        // The Mine header must show the second user's name without main being reopened.
        assertEquals(session().uname, ((TextView) main.findViewById(R.id.fragment_mine_userinfo_login_name)).getText().toString());
    }

    @Test
    public void thirdPartyLoginFindsOrMakesTheUserOfThePlatform() {
        // The third-party buttons log in with no password step and answer with the success toast.
        assertEquals(text(R.string.login_success), tapForToast(login(), R.id.activity_login_wechat_btn));
        LoginInfo wechat = session();
        assertEquals("2", wechat.platform);
        LoginManager.getInstance().clearLoginInfo();

        // Logging in again on the same platform must find the existing user rather than make a new
        // one.
        tapForToast(login(), R.id.activity_login_wechat_btn);
        assertEquals(wechat.uid, session().uid);
        tapForToast(login(), R.id.activity_login_qq_btn);
        assertEquals("3", session().platform);
        // A different platform makes a different user, so the uid changes.
        assertNotEquals(wechat.uid, session().uid);
        tapForToast(login(), R.id.activity_login_weibo_btn);
        assertEquals("1", session().platform);
        // The header follows each switch of user.
        assertEquals(session().uname, ((TextView) main.findViewById(R.id.fragment_mine_userinfo_login_name)).getText().toString());
    }

    @Test
    public void registerMakesTheUserAndSavesItsSession() {
        String phone = phone();
        Activity register = fillRegister(phone, "abc123");
        register.findViewById(R.id.activity_register_service_agreement_tv).performClick();
        Intent agreement = shadowOf(register).getNextStartedActivity();
        // The agreement link opens the common web view, with the page address passed in key_url.
        assertEquals(WebViewCommonActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals("https://app.example/web/html5/agreement", agreement.getStringExtra("key_url"));

        assertEquals(text(R.string.register_success), tapForToast(register, R.id.activity_register_register_btn));
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        LoginInfo info = session();
        assertEquals(phone, info.phone);
        // A phone registration is stored with platform "4", apart from the "1", "2" and "3" seen
        // for the third-party buttons.
        assertEquals("4", info.platform);
        assertEquals(info.uname, ((TextView) main.findViewById(R.id.fragment_mine_userinfo_login_name)).getText().toString());
    }

    @Test
    public void resetPasswordLetsTheNewPasswordInAndNotTheOld() {
        String phone = phone();
        register(phone, "old123");
        // Logged out so the Mine tab offers its log-in entry.
        LoginManager.getInstance().clearLoginInfo();

        Activity login = login();
        login.findViewById(R.id.activity_login_forgetpassword_tv).performClick();
        Activity reset = Backend.next(login);
        type(reset, R.id.activity_resetpassword_phone_et, phone);
        assertEquals(text(R.string.get_code_success), tapForToast(reset, R.id.activity_resetpassword_get_code_tv));
        type(reset, R.id.activity_resetpassword_password_et, "new456");
        // The code is read only after the get-code tap, since that tap is what asks the server to
        // issue one.
        type(reset, R.id.activity_resetpassword_getcode_et, server.smsCode(phone));
        assertEquals(text(R.string.reset_success), tapForToast(reset, R.id.activity_resetpassword_enter_btn));

        // The old password must be refused and leave no session, and the new one must be accepted.
        assertEquals("手机号或密码错误", logIn(login(), phone, "old123"));
        assertFalse(LoginManager.getInstance().isLogin());
        assertEquals(text(R.string.login_success), logIn(login(), phone, "new456"));
    }

    @Test
    public void changePasswordFromTheAccountPage() {
        String phone = phone();
        register(phone, "old123");
        // The password is changed while logged in, from the account page reached through settings.
        Activity account = account();
        account.findViewById(R.id.activity_accountlogin_change_password_btn).performClick();
        Activity change = Backend.next(account);
        type(change, R.id.activity_change_password_oldpassword_et, "old123");
        type(change, R.id.activity_change_password_newpassword_et, "new456");
        assertEquals(text(R.string.change_password_success), tapForToast(change, R.id.activity_change_password_done_btn));

        LoginManager.getInstance().clearLoginInfo();
        // Logging out and back in with the new password shows the server kept the change, not only
        // the app.
        assertEquals(text(R.string.login_success), logIn(login(), phone, "new456"));
    }

    @Test
    public void changePhoneChecksTheOldPhoneThenBindsTheNewOne() {
        String old = phone(), now = phone();
        register(old, "abc123");
        Activity number = changeNumber();
        // The change-number page shows the current number masked, in the same form as the session.
        assertEquals(old.substring(0, 3) + "****" + old.substring(7),
                ((TextView) number.findViewById(R.id.activity_change_number_phone_tv)).getText().toString());
        assertEquals(text(R.string.get_code_success), tapForToast(number, R.id.activity_change_number_code_tv));
        // The first step proves ownership of the old number with a code sent to it.
        type(number, R.id.activity_change_number_code_et, server.smsCode(old));
        number.findViewById(R.id.activity_change_number_enter_btn).performClick();
        // The next screen opens only after the server has checked the code, so the test waits for
        // the start instead of reading it at once.
        Backend.await(() -> shadowOf(number).peekNextStartedActivity() != null);
        Activity change = Backend.next(number);
        assertTrue(change instanceof ChangePhoneActivity);

        type(change, R.id.activity_change_p_mobile_et, now);
        assertEquals(text(R.string.get_code_success), tapForToast(change, R.id.activity_change_p_getcode_tv));
        type(change, R.id.activity_change_p_getcode_et, server.smsCode(now));
        assertEquals(text(R.string.change_phone_suc), tapForToast(change, R.id.activity_change_phone_btn));
        // After binding, both the saved session and the account page carry the new number, masked
        // as before.
        assertEquals(now, session().phone);
        String star = now.substring(0, 3) + "****" + now.substring(7);
        assertEquals(star, ((TextView) account().findViewById(R.id.activity_accountlogin_phone)).getText().toString());

        LoginManager.getInstance().clearLoginInfo();
        // The password is unchanged; only the number it logs in with has moved.
        assertEquals(text(R.string.login_success), logIn(login(), now, "abc123"));
    }

    @Test
    public void accountPageOfAThirdPartyUserNamesThePlatform() {
        // tapForToast waits for the login's answer, so the session is saved before settings opens.
        tapForToast(login(), R.id.activity_login_qq_btn);
        Activity settings = settings();
        settings.findViewById(R.id.activity_setting_user).performClick();
        Activity account = Backend.next(settings);
        // A third-party user gets its own account screen, which names the platform it logged in
        // with.
        assertTrue(account instanceof AccountLoginThirdActivity);
        assertTrue(Backend.shows(account, text(R.string.qq_login)));
    }

    @Test
    public void logoutClearsTheSessionAndMineShowsTheLoggedOutHeader() {
        register(phone(), "abc123");
        Activity settings = settings();
        // Logout asks first, and only the dialog's positive button goes ahead.
        settings.findViewById(R.id.activity_setting_user_logout).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Idling runs the work the confirmation posted, so the checks below see its effect.
        shadowOf(getMainLooper()).idle();

        assertFalse(LoginManager.getInstance().isLogin());
        assertNull(LoginManager.getInstance().getLoginInfo());
        assertTrue(settings.isFinishing());
        // The Mine tab switches to its logged-out header.
        assertEquals(View.VISIBLE, main.findViewById(R.id.fragment_mine_userinfo_unlogin).getVisibility());
    }

    @Test
    public void settingsPushAboutUpdateCacheAndFeedback() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        // A 2048-byte file under the app's image folder makes the reported cache size non-zero
        // before clearing.
        File cached = new File(FileUtil.DIR_HOME, "image/cached.png");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        Activity settings = settings();

        ToggleButton push = (ToggleButton) settings.findViewById(R.id.activity_setting_push_switch_tb);
        // Push starts switched on.
        assertTrue(push.isChecked());
        assertEquals(text(R.string.close_push), tapForToast(settings, R.id.activity_setting_push_switch_tb));
        // The defaults passed to getBoolean are the opposite of the expected value, so each check
        // passes only if the toggle really wrote push_state.
        assertFalse(PreferenceUtil.getBoolean("push_state", true));
        assertEquals(text(R.string.open_push), tapForToast(settings, R.id.activity_setting_push_switch_tb));
        assertTrue(PreferenceUtil.getBoolean("push_state", false));

        settings.findViewById(R.id.activity_setting_about_us).performClick();
        Activity about = Backend.next(settings);
        assertTrue(about instanceof AboutActivity);
        assertTrue(Backend.shows(about, "版本号:3.1.0"));
        about.findViewById(R.id.activity_about_web).performClick();
        // The about page's web link starts a view of the portal address.
        assertEquals("http://portal.example/", shadowOf(about).getNextStartedActivity().getDataString());

        // An older build installed: the stand-in's 3.1.0 is offered
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "3.0.0";
        settings.findViewById(R.id.activity_setting_version_update).performClick();
        // The dialog appears only after the server has answered the update check, hence the wait.
        Backend.await(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        assertTrue(Backend.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "3.1.0"));
        ShadowDialog.getLatestDialog().dismiss();

        TextView size = (TextView) settings.findViewById(R.id.activity_setting_clear_memory_tvm);
        assertNotEquals("0B", size.getText().toString());
        // Clearing deletes the planted file and resets the size text to 0B.
        assertEquals(text(R.string.clear_memory_success), tapForToast(settings, R.id.activity_setting_clear_memory));
        assertFalse(cached.exists());
        assertEquals("0B", size.getText().toString());

        // Feedback from Mine goes to the feedback service, here a mail app
        ComponentName mail = new ComponentName("com.example.mail", "com.example.mail.Compose");
        // The filter registers a handler for SENDTO intents with a mailto scheme, so the feedback
        // intent has an activity to resolve to.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(mail);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SENDTO);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("mailto");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(mail, filter);
        mine(R.id.fragment_mine_userinfo_agree);
        assertEquals(Intent.ACTION_SENDTO, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void wrongCodeWrongOldPasswordAndWrongPasswordAreRefused() {
        String phone = phone();
        Activity register = fillRegister(phone, "abc123");
        String code = server.smsCode(phone);
        // Picks a code sure to differ from the real one: if the server issued 000000 the test
        // types 111111, otherwise it types 000000.
        type(register, R.id.activity_register_getcode_et, code.equals("000000") ? "111111" : "000000");
        assertEquals("验证码错误", tapForToast(register, R.id.activity_register_register_btn));
        assertFalse(LoginManager.getInstance().isLogin());
        // The correct code still registers after one refusal, so a wrong attempt does not use up
        // the code.
        type(register, R.id.activity_register_getcode_et, code);
        assertEquals(text(R.string.register_success), tapForToast(register, R.id.activity_register_register_btn));

        Activity account = account();
        account.findViewById(R.id.activity_accountlogin_change_password_btn).performClick();
        Activity change = Backend.next(account);
        type(change, R.id.activity_change_password_oldpassword_et, "wrong123");
        type(change, R.id.activity_change_password_newpassword_et, "new456");
        // A wrong old password is refused with the server's message, and the password stays
        // unchanged.
        assertEquals("原密码错误", tapForToast(change, R.id.activity_change_password_done_btn));

        Activity number = changeNumber();
        // A fresh code is requested for the current number before the wrong one is typed.
        tapForToast(number, R.id.activity_change_number_code_tv);
        type(number, R.id.activity_change_number_code_et, server.smsCode(phone).equals("000000") ? "111111" : "000000");
        assertEquals("验证码错误", tapForToast(number, R.id.activity_change_number_enter_btn));
        // A refused code must not open the change-phone screen.
        assertNull(shadowOf(number).peekNextStartedActivity());

        // The server's message for a wrong password; the app's own checks answer at once, before any call
        LoginManager.getInstance().clearLoginInfo();
        Activity login = login();
        // The password change above was refused, so new456 was never stored and the login fails.
        assertEquals("手机号或密码错误", logIn(login, phone, "new456"));
        assertFalse(LoginManager.getInstance().isLogin());
        // 2380000 has seven digits and is stopped by the app's own phone check.
        type(login, R.id.activity_login_mobile_et, "2380000");
        login.findViewById(R.id.activity_login_login_btn).performClick();
        assertEquals(text(R.string.please_enter_current_mobile), ShadowToast.getTextOfLatestToast());
        type(login, R.id.activity_login_mobile_et, phone);
        // abc is stopped by the app's own password check in the same way.
        type(login, R.id.activity_login_password_et, "abc");
        login.findViewById(R.id.activity_login_login_btn).performClick();
        assertEquals(text(R.string.please_enter_current_password), ShadowToast.getTextOfLatestToast());
    }

    /** A phone number no other test uses. */
    private static String phone() {
        // %08d pads the counter to eight digits after 139, so the first call gives 13900000001, an
        // 11-digit number.
        return String.format("139%08d", ++phones);
    }

    private static String text(int id) {
        // Reads a string resource so assertions follow the app's own texts.
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static LoginInfo session() {
        // Null when no one is logged in.
        return LoginManager.getInstance().getLoginInfo();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps a view and waits for the toast that answers it. */
    private static String tapForToast(Activity activity, int id) {
        // The count is taken before the tap, so a toast already shown, even one with the same
        // text, is not taken as the answer.
        int shown = ShadowToast.shownToastCount();
        activity.findViewById(id).performClick();
        // Waits until a toast newer than the tap has been shown, which also covers answers that
        // arrive from the server later.
        Backend.await(() -> ShadowToast.shownToastCount() > shown);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps a view of the Mine tab. */
    private void mine(int id) {
        main.findViewById(R.id.activity_main_navbar_mine_rl).performClick();
        // Idling lets the Mine fragment attach and lay out; without it the next findViewById could
        // miss its views.
        shadowOf(getMainLooper()).idle();
        main.findViewById(id).performClick();
    }

    /** Mine → "log in now". */
    private Activity login() {
        // The log-in entry only shows in the logged-out header, so callers must log out first.
        mine(R.id.fragment_mine_userinfo_tologin);
        return Backend.next(main);
    }

    /**
     * Returns the toast the login tap brings: login_success, or the refusal message from the app
     * or the server.
     */
    private static String logIn(Activity login, String phone, String password) {
        type(login, R.id.activity_login_mobile_et, phone);
        type(login, R.id.activity_login_password_et, password);
        return tapForToast(login, R.id.activity_login_login_btn);
    }

    /** Login → register, with the phone's code got and typed. */
    private Activity fillRegister(String phone, String password) {
        Activity login = login();
        // Registration is reached from the login screen, so this also needs a logged-out session.
        login.findViewById(R.id.activity_login_register_tv).performClick();
        Activity register = Backend.next(login);
        type(register, R.id.activity_register_mobile_et, phone);
        // The code must be requested before it can be read from the server.
        assertEquals(text(R.string.get_code_success), tapForToast(register, R.id.activity_register_get_code_tv));
        type(register, R.id.activity_register_password_et, password);
        type(register, R.id.activity_register_getcode_et, server.smsCode(phone));
        return register;
    }

    /** A new phone user, registered through the app and logged in. */
    private LoginInfo register(String phone, String password) {
        // Asserts success here, so a broken registration fails the calling test at once rather
        // than later.
        assertEquals(text(R.string.register_success), tapForToast(fillRegister(phone, password), R.id.activity_register_register_btn));
        return session();
    }

    /** Mine → settings. */
    private Activity settings() {
        // The settings button has a different id in the logged-in and logged-out Mine headers.
        mine(LoginManager.getInstance().isLogin() ? R.id.fragment_mine_title_fl_setting : R.id.fragment_mine_title_unloginfl_setting);
        return Backend.next(main);
    }

    /** Mine → settings → account. */
    private Activity account() {
        Activity settings = settings();
        // The account page needs a logged-in session.
        settings.findViewById(R.id.activity_setting_user).performClick();
        return Backend.next(settings);
    }

    /** Account → change phone. */
    private Activity changeNumber() {
        Activity account = account();
        // The change-phone button leads to the page that first checks the old number.
        account.findViewById(R.id.activity_accountlogin_change_phone_btn).performClick();
        return Backend.next(account);
    }
}
