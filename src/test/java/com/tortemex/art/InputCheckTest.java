/*
 * Drives the login, register, reset-password and change-password presenters with bad input and
 * asserts the single error each one reports, then checks the search history kept by
 * PreferenceUtil. Every presenter is attached to a view built by recorder, a dynamic proxy that
 * appends each called method name to the shared calls list. assertRejected compares that list with
 * the progress-bar-then-error sequence and empties it, so each rejected call must be followed by
 * exactly one assertRejected before the next call.
 */
package com.tortemex.art;

import com.tortemex.art.common.utils.PreferenceUtil;
import com.tortemex.art.mvp.user.changepassword.ChangePasswordContract;
import com.tortemex.art.mvp.user.changepassword.ChangePasswordModelImpl;
import com.tortemex.art.mvp.user.changepassword.ChangePasswordPresenterImpl;
import com.tortemex.art.mvp.user.login.LoginContract;
import com.tortemex.art.mvp.user.login.LoginModelImpl;
import com.tortemex.art.mvp.user.login.LoginPresenterImpl;
import com.tortemex.art.mvp.user.register.RegisterContract;
import com.tortemex.art.mvp.user.register.RegisterMobelmpl;
import com.tortemex.art.mvp.user.register.RegisterPresenterImpl;
import com.tortemex.art.mvp.user.resetpassword.ResetPasswordContract;
import com.tortemex.art.mvp.user.resetpassword.ResetPasswordModelImpl;
import com.tortemex.art.mvp.user.resetpassword.ResetPasswordPresenterImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * 手机号、密码、验证码的检查（经由各页面的 presenter），以及搜索历史
 */
@RunWith(RobolectricTestRunner.class)
public class InputCheckTest {

    /**
     * Shared by every proxy made in this instance. JUnit 4 creates a new instance per test method,
     * so the list starts empty in each test but grows within a test until assertRejected clears
     * it.
     */
    private final List<String> calls = new ArrayList<>();

    /**
     * 一个只记录被调用方法名的 view 或回调
     */
    private <T> T recorder(Class<T> type) {
        // Every call on the proxy lands in this handler, including methods inherited from Object
        // such as toString. Each is recorded by name and answered with null, so a method with a
        // primitive return type would throw when the proxy unboxes that null.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (proxy, method, args) -> {
            calls.add(method.getName());
            return null;
        }));
    }

    /**
     * 检查不通过时 presenter 收起进度条并只报一个错
     */
    private void assertRejected(String error) {
        // The list must equal exactly these three names in this order, so any extra view call,
        // such as a second error or a success callback, fails the assertion. Clearing afterwards
        // lets the next input start from an empty record.
        assertEquals(Arrays.asList("showProgressBar", "hideProgressBar", error), calls);
        calls.clear();
    }

    @Test
    public void loginChecksPhoneThenPassword() {
        LoginPresenterImpl presenter = new LoginPresenterImpl();
        presenter.attach(recorder(LoginContract.LoginView.class), new LoginModelImpl());
        // A ten-digit number is refused as a mobile error even with a valid password. The next
        // case, eleven digits starting with 2, is refused too, so both length and first digit
        // matter.
        presenter.loginWithMobile("1381234567", "abc123");
        assertRejected("mobileIsError");
        presenter.loginWithMobile("23812345678", "abc123");
        assertRejected("mobileIsError");
        // With a valid number, passwords of 5 and 21 characters both give passwordIsError while 6
        // characters pass. 'abc_123' shows that an underscore is refused.
        presenter.loginWithMobile("13812345678", "abc12");
        assertRejected("passwordIsError");
        presenter.loginWithMobile("13812345678", "abc123abc123abc123abc");
        assertRejected("passwordIsError");
        presenter.loginWithMobile("13812345678", "abc_123");
        assertRejected("passwordIsError");
        // Calls the model check directly with valid input. It returns true and, as the empty calls
        // list confirms, invokes nothing on the listener; mixed case 'Abc123' is accepted.
        assertTrue(new LoginModelImpl().isQualified("13812345678", "Abc123", recorder(LoginContract.LoginModel.OnLoginResultListener.class)));
        assertTrue(calls.isEmpty());
    }

    @Test
    public void registerAndResetCheckTheCode() {
        RegisterPresenterImpl register = new RegisterPresenterImpl();
        register.attach(recorder(RegisterContract.RegisterView.class), new RegisterMobelmpl());
        // Phone and password pass, so the letter in '12a456' is what triggers codeIsError.
        register.registerWithMobile("13812345678", "abc123", "12a456");
        assertRejected("codeIsError");
        // A six-digit code passes the register model's check without any listener call.
        assertTrue(new RegisterMobelmpl().isQualified("13812345678", "abc123", "123456", recorder(RegisterContract.RegisterModel.OnRegisterResultListener.class)));
        assertTrue(calls.isEmpty());

        // 没取过验证码（没有 session）时也算验证码错误
        ResetPasswordPresenterImpl reset = new ResetPasswordPresenterImpl();
        reset.attach(recorder(ResetPasswordContract.ResetPasswordView.class), new ResetPasswordModelImpl());
        reset.resetPassword("13812345678", "abc123", "123456");
        assertRejected("codeIsError");
    }

    @Test
    public void changePasswordChecksOldPasswordFirst() {
        ChangePasswordPresenterImpl presenter = new ChangePasswordPresenterImpl();
        presenter.attach(recorder(ChangePasswordContract.ChangePasswordView.class), new ChangePasswordModelImpl());
        // 'abc' is refused as the old password before the new one is examined. In the second call
        // the old password passes, and the space inside 'abc 123' yields newPasswordError.
        presenter.changePassword("abc", "abc");
        assertRejected("oldPasswordError");
        presenter.changePassword("abc123", "abc 123");
        assertRejected("newPasswordError");
    }

    @Test
    public void searchHistoryKeepsFiveNewestWithoutRepeats() {
        // Six keys are saved in order a..f. The history holds five, newest first, so 'a' is
        // dropped.
        for (String key : new String[]{"a", "b", "c", "d", "e", "f"}) {
            PreferenceUtil.saveSearchHistory(key);
        }
        assertEquals(Arrays.asList("f", "e", "d", "c", "b"), PreferenceUtil.getDataList("search_history", String.class, false));
        // Saving a key that is already present moves it to the front instead of adding a copy: 'c'
        // leaves its middle slot and the list stays at five.
        PreferenceUtil.saveSearchHistory("c");
        assertEquals(Arrays.asList("c", "f", "e", "d", "b"), PreferenceUtil.getDataList("search_history", String.class, false));
        PreferenceUtil.clearSearchHistory();
        assertTrue(PreferenceUtil.getDataList("search_history", String.class, false).isEmpty());
    }
}
