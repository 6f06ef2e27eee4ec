/*
 * Hosts the login screen: it wires the layout's views to click and text listeners, and passes
 * login requests to a presenter created in setUpData and attached with this activity as its
 * LoginContract.LoginView. Mobile-and-password, Weibo, WeChat and QQ logins all go through that
 * presenter. Results come back through the view callbacks: progress shown or hidden, field errors,
 * success or failure. On success the activity returns RESULT_OK to whoever started it for a
 * result. The login button is enabled only while both text fields hold non-blank text.
 */
package com.tortemex.art.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortemex.art.R;
import com.tortemex.art.activity.base.BaseSocialActivty;
import com.tortemex.art.common.utils.Util;
import com.tortemex.art.common.widget.TitleCommonBig;
import com.tortemex.art.mvp.user.login.LoginContract;
import com.tortemex.art.mvp.user.login.LoginModelImpl;
import com.tortemex.art.mvp.user.login.LoginPresenterImpl;

/**
 * 登录界面
 */
public class LoginActivity extends BaseSocialActivty implements View.OnClickListener, LoginContract.LoginView, TextWatcher {
    TitleCommonBig titleCommonBig;//顶部标题栏
    TextView tv_register;//注册
    FrameLayout fl_wechat;//微信登录
    FrameLayout fl_weibo;//微博登录
    FrameLayout fl_qq;// qq登录
    TextView tv_forget_password;//忘记密码
    EditText et_mobile;//输入手机号码
    ImageView iv_show_password;//显示隐藏密码按钮
    EditText et_password;//输入密码
    Button btn_login;//登录按钮

    /**
     * Created and attached in setUpData and detached in onDestroy, so it is null before setUpData
     * runs.
     */
    LoginContract.LoginPresenter loginPresenter;//该Activity的操作处理类对象

    /**
     * 从Fragment跳转到LoginActivity
     */
    public static void startLoginActivityForResult(Activity activity, Fragment fragment, int requestCode) {
        // The fragment launches the activity so that the result is delivered to that fragment's
        // onActivityResult, while the slide animation is applied on the host activity.
        Intent intent = new Intent(activity, LoginActivity.class);
        fragment.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    public static void startLoginActivityForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, LoginActivity.class);
        // Same launch for callers without a fragment; the result goes to the activity's own
        // onActivityResult under requestCode.
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_login);
    }

    @Override
    protected void setUpView() {
        initView();
    }

    @Override
    protected void setUpData(Bundle savedInstanceState) {
        loginPresenter = new LoginPresenterImpl();
        // Passes this activity as the view, so the LoginView methods below are the callbacks for
        // this presenter.
        loginPresenter.attach(this, new LoginModelImpl());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.activity_login_register_tv://注册
            // Opens registration for a result with request code 0.
            RegisterActivity.startRegisterActivityForResult(this, 0);
            break;

        case R.id.activity_login_weibo_btn://微博登录
            loginPresenter.loginWithWeibo(this);
            break;

        case R.id.activity_login_wechat_btn://微信登录
            loginPresenter.loginWithWechat(this);
            break;

        case R.id.activity_login_qq_btn://qq登录
            loginPresenter.loginWithQQ(this);
            break;

        case R.id.activity_login_password_show_iv://显示隐藏密码
            // The icon's selected state records whether the password is currently visible.
            // Selected means plain text is shown, so a click masks it again; unselected means it
            // is masked, so a click reveals it.
            if (iv_show_password.isSelected()) {
                iv_show_password.setSelected(false);
                et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else {
                iv_show_password.setSelected(true);
                et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
            break;

        case R.id.activity_login_forgetpassword_tv://忘记密码
            startActivity(new Intent(this, ResetPasswordActivity.class));
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            break;

        case R.id.activity_login_login_btn://手机号密码登录
            // Both values are trimmed before being passed on, so leading or trailing spaces never
            // reach the login request.
            loginPresenter.loginWithMobile(et_mobile.getText().toString().trim(), et_password.getText().toString().trim());
            break;

        default:
            break;

        }
    }

    /**
     * 初始化布局
     */
    private void initView() {
        titleCommonBig = (TitleCommonBig) findViewById(R.id.activity_login_title);
        titleCommonBig.setTitle(getString(R.string.login));
        titleCommonBig.setShadowVisible(View.GONE);
        titleCommonBig.setOnClickBtn(new TitleCommonBig.OnClickBtn() {
            @Override
            public void onClickBack() {
                LoginActivity.this.onBackPressed();
            }
        });

        tv_register = (TextView) findViewById(R.id.activity_login_register_tv);

        fl_wechat = (FrameLayout) findViewById(R.id.activity_login_wechat_btn);
        fl_weibo = (FrameLayout) findViewById(R.id.activity_login_weibo_btn);
        fl_qq = (FrameLayout) findViewById(R.id.activity_login_qq_btn);

        tv_forget_password = (TextView) findViewById(R.id.activity_login_forgetpassword_tv);

        et_mobile = (EditText) findViewById(R.id.activity_login_mobile_et);

        iv_show_password = (ImageView) findViewById(R.id.activity_login_password_show_iv);
        et_password = (EditText) findViewById(R.id.activity_login_password_et);

        btn_login = (Button) findViewById(R.id.activity_login_login_btn);
        // Starts disabled; only onTextChanged enables it once both fields are filled.
        btn_login.setEnabled(false);

        tv_register.setOnClickListener(this);
        fl_wechat.setOnClickListener(this);
        fl_weibo.setOnClickListener(this);
        iv_show_password.setOnClickListener(this);
        fl_qq.setOnClickListener(this);
        tv_forget_password.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        // Both fields share one watcher, so any edit to either one re-runs the check in
        // onTextChanged.
        et_mobile.addTextChangedListener(this);
        et_password.addTextChangedListener(this);
    }

    /**
     * 登录成功
     */
    @Override
    public void loginSuccess() {
        shortToast(getResources().getString(R.string.login_success));
        // Reports success to the caller's requestCode before closing; if the screen is backed out
        // of instead, no RESULT_OK is set here.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * 登录失败
     */
    @Override
    public void loginFail(String errorMsg) {
        shortToast(errorMsg);
    }

    /**
     * 手机号码格式不正确
     */
    @Override
    public void mobileIsError() {
        shortToast(R.string.please_enter_current_mobile);
        // Puts the keyboard back on the mobile field so the user can correct the number straight
        // away.
        Util.showSoftInput(et_mobile);

    }

    /**
     * 密码格式不正确
     */
    @Override
    public void passwordIsError() {
        shortToast(R.string.please_enter_current_password);
        Util.showSoftInput(et_password);
    }


    /**
     * 隐藏进度条
     */
    @Override
    public void hideProgressBar() {
        dismissProgressDialog();
    }

    /**
     * 显示进度条
     */
    @Override
    public void showProgressBar() {
        // Dismisses the keyboard from both fields before the progress dialog appears over the
        // form.
        Util.hideSoftInput(et_mobile);
        Util.hideSoftInput(et_password);
        showProgressDialog(R.string.login_ing, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guards the case where the activity is destroyed before setUpData has created the
        // presenter.
        if (loginPresenter != null) {
            loginPresenter.detach();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Checks both fields on every change, whichever field fired. For example, mobile
        // "13800000000" with password "   " trims the password to empty, so the button stays
        // disabled. Typing any non-space character into the password then enables it.
        if (!TextUtils.isEmpty(et_mobile.getText().toString().trim()) && !TextUtils.isEmpty(et_password.getText().toString().trim())) {
            btn_login.setEnabled(true);
        } else {
            btn_login.setEnabled(false);
        }
    }

    /**
     * Not used; only onTextChanged drives the button state.
     */
    @Override
    public void afterTextChanged(Editable s) {

    }
}
