/*
 * Lets the user change their password by entering the old and new passwords, with eye icons that
 * switch each field between masked and plain text. Views and listeners are wired in setUpView, and
 * setUpData attaches a presenter to its model. The done button passes both trimmed passwords to
 * that presenter, which answers through the ChangePasswordView callbacks. A forgotten-password
 * link opens ResetPasswordActivity instead, and onDestroy detaches the presenter.
 */
package com.tortemex.art.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortemex.art.R;
import com.tortemex.art.activity.base.BaseSocialActivty;
import com.tortemex.art.common.utils.Util;
import com.tortemex.art.common.widget.TitleCommon;
import com.tortemex.art.mvp.user.changepassword.ChangePasswordContract;
import com.tortemex.art.mvp.user.changepassword.ChangePasswordModelImpl;
import com.tortemex.art.mvp.user.changepassword.ChangePasswordPresenterImpl;

/**
 * 修改密码
 */
public class ChangePasswordActivity extends BaseSocialActivty implements View.OnClickListener, ChangePasswordContract.ChangePasswordView, TextWatcher {

    TitleCommon titleCommon;

    EditText et_old_password;

    ImageView iv_show_old;

    TextView tv_forget_password;

    EditText et_new_password;

    ImageView iv_show_new;

    Button btn_enter;

    /**
     * Created and attached in setUpData and null until then, which is why onDestroy checks it
     * before detaching.
     */
    ChangePasswordContract.ChangePasswordPresenter changePasswordPresenter;

    /**
     * Opens this screen with the same slide-in-from-right transition used for the links inside it;
     * no extras are passed.
     */
    public static void startChangePasswordActivity(Activity activity) {
        Intent intent = new Intent(activity, ChangePasswordActivity.class);
        activity.startActivity(intent);

        activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_change_password);
    }

    @Override
    protected void setUpView() {
        titleCommon = (TitleCommon) findViewById(R.id.activity_change_password_title_tc);
        titleCommon.setMiddleText(getResources().getString(R.string.change_password));
        titleCommon.setRightGone();
        titleCommon.setShadowVisible(View.GONE);

        titleCommon.setOnTitleClickListener(new TitleCommon.OnTitleClickListener() {
            @Override
            public void onClickLeft(View view) {
                onBackPressed();
            }

            @Override
            public void onClickRight(View view) {

            }
        });

        et_old_password = (EditText) findViewById(R.id.activity_change_password_oldpassword_et);
        iv_show_old = (ImageView) findViewById(R.id.activity_change_password_showold_iv);
        tv_forget_password = (TextView) findViewById(R.id.activity_change_password_forgetpassword_tv);

        et_new_password = (EditText) findViewById(R.id.activity_change_password_newpassword_et);
        iv_show_new = (ImageView) findViewById(R.id.activity_change_password_shownew_iv);

        btn_enter = (Button) findViewById(R.id.activity_change_password_done_btn);
        // Disabled until onTextChanged finds both password fields non-blank.
        btn_enter.setEnabled(false);

        iv_show_old.setOnClickListener(this);
        iv_show_new.setOnClickListener(this);
        btn_enter.setOnClickListener(this);
        tv_forget_password.setOnClickListener(this);

        // The activity is one TextWatcher for both fields; onTextChanged reads both fields, so it
        // does not matter which one fired.
        et_old_password.addTextChangedListener(this);
        et_new_password.addTextChangedListener(this);
    }

    @Override
    protected void setUpData(Bundle savedInstanceState) {
        changePasswordPresenter = new ChangePasswordPresenterImpl();
        changePasswordPresenter.attach(this, new ChangePasswordModelImpl());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each eye icon's selected state records whether its field is shown as plain text, so
            // one click flips the icon and the transformation together.
            case R.id.activity_change_password_showold_iv:
                if (iv_show_old.isSelected()) {//已经显示，点击变成隐藏
                    iv_show_old.setSelected(false);
                    et_old_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {//已经隐藏，点击变成显示
                    iv_show_old.setSelected(true);
                    et_old_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                break;
            case R.id.activity_change_password_shownew_iv:
                if (iv_show_new.isSelected()) {//已经显示，点击变成隐藏
                    iv_show_new.setSelected(false);
                    et_new_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {//已经隐藏，点击变成显示
                    iv_show_new.setSelected(true);
                    et_new_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                break;
            case R.id.activity_change_password_forgetpassword_tv:
                startActivity(new Intent(this, ResetPasswordActivity.class));
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;
            // Hides the keyboard from both fields before submitting; the passwords are trimmed, so
            // surrounding spaces never reach the presenter.
            case R.id.activity_change_password_done_btn:
                hideKeyBoard();
                changePasswordPresenter.changePassword(et_old_password.getText().toString().trim(), et_new_password.getText().toString().trim());
                break;
        }
    }

    private void hideKeyBoard() {
        Util.hideSoftInput(et_old_password);
        Util.hideSoftInput(et_new_password);
    }

    /**
     * After the toast, calls onBackPressed to leave this screen.
     */
    @Override
    public void onChangeSuccess() {
        shortToast(getResources().getString(R.string.change_password_success));
        onBackPressed();
    }

    @Override
    public void onChangeFail(String message) {
        shortToast(message);
    }

    /**
     * Besides the toast, opens the soft keyboard on the old-password field so it can be retyped at
     * once; newPasswordError does the same for the new field.
     */
    @Override
    public void oldPasswordError() {
        shortToast(R.string.old_password_error);
        Util.showSoftInput(et_old_password);
    }

    @Override
    public void newPasswordError() {
        shortToast(R.string.new_password_error);
        Util.showSoftInput(et_new_password);
    }

    @Override
    public void hideProgressBar() {
        dismissProgressDialog();
    }

    @Override
    public void showProgressBar() {
        showProgressDialog(R.string.change_password_ing, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (changePasswordPresenter != null) {
            changePasswordPresenter.detach();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Both trimmed fields must be non-empty; for example, old "abc" with new "  " leaves the
        // button disabled because the new one trims to empty.
        if (!TextUtils.isEmpty(et_old_password.getText().toString().trim())
                &&!TextUtils.isEmpty(et_new_password.getText().toString().trim())) {
            btn_enter.setEnabled(true);
        } else {
            btn_enter.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
