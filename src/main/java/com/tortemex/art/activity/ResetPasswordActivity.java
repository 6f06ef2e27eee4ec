/*
 * Runs the screen for setting a new password with an SMS code, as the view of a
 * ResetPasswordContract presenter pair. When a user is logged in, the phone entry row is hidden
 * and a masked number from LoginManager is shown instead. In that case getPhoneNumber takes the
 * number from the stored login info; otherwise it reads the phone field. Clicks pass that number,
 * the trimmed new password and the code to ResetPasswordPresenterImpl, which reports back through
 * the view callbacks for progress, the countdown, validation errors and the result. The confirm
 * button is enabled only when the phone, password and code are all non-blank.
 */
package com.tortemex.art.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortemex.art.R;
import com.tortemex.art.activity.base.BaseSocialActivty;
import com.tortemex.art.common.utils.Util;
import com.tortemex.art.common.widget.TitleCommon;
import com.tortemex.art.managers.LoginManager;
import com.tortemex.art.mvp.user.resetpassword.ResetPasswordContract;
import com.tortemex.art.mvp.user.resetpassword.ResetPasswordModelImpl;
import com.tortemex.art.mvp.user.resetpassword.ResetPasswordPresenterImpl;

public class ResetPasswordActivity extends BaseSocialActivty implements View.OnClickListener, TextWatcher, ResetPasswordContract.ResetPasswordView {

    /**
     * One countdown tick in milliseconds, also used to turn the remaining milliseconds into whole
     * seconds on the label.
     */
    private static final long COUNT_UNIT = 1000L;
    /**
     * The get-code label stays locked for 60 ticks, which is 60000 ms.
     */
    private static final long COUNT_DOWN = 60 * COUNT_UNIT;

    /**
     * Created and attached in setUpData; onDestroy checks it for null before detaching.
     */
    ResetPasswordContract.ResetPasswordPresenter resetPasswordPresenter;

    TitleCommon titleCommon;

    EditText et_phone;

    EditText et_code;

    EditText et_new_password;

    ImageView iv_show_password;

    TextView tv_getCode;

    Button btn_enter;

    /**
     * Row with the editable phone field, shown only when no user is logged in.
     */
    RelativeLayout rl_phone;

    /**
     * Row with the masked phone text, shown only when a user is logged in.
     */
    LinearLayout ll_phone_star;

    TextView tv_phone_star;

    /**
     * Countdown started by showCountDownTimer; cancelCountdownTimer sets it back to null.
     */
    CountDownTimer mCountDownTimer;

    public static void startLoginActivityForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_reset_password);
    }

    @Override
    protected void setUpView() {
        titleCommon = (TitleCommon) findViewById(R.id.activity_resetpassword_title_tc);
        titleCommon.setMiddleText(getResources().getString(R.string.reset_password));
        titleCommon.setRightGone();
        titleCommon.setShadowVisible(View.GONE);
        titleCommon.setOnTitleClickListener(new TitleCommon.OnTitleClickListener() {
            @Override
            public void onClickLeft(View v) {
                onBackPressed();
            }

            @Override
            public void onClickRight(View v) {

            }
        });

        ll_phone_star = (LinearLayout) findViewById(R.id.activity_resetpassword_phone_ll);
        tv_phone_star = (TextView) findViewById(R.id.activity_resetpassword_phone_tv);

        rl_phone = (RelativeLayout) findViewById(R.id.activity_resetpassword_phone_parent_rl);
        et_phone = (EditText) findViewById(R.id.activity_resetpassword_phone_et);
        et_new_password = (EditText) findViewById(R.id.activity_resetpassword_password_et);
        et_code = (EditText) findViewById(R.id.activity_resetpassword_getcode_et);

        et_phone.addTextChangedListener(this);
        et_new_password.addTextChangedListener(this);
        et_code.addTextChangedListener(this);

        tv_getCode = (TextView) findViewById(R.id.activity_resetpassword_get_code_tv);
        iv_show_password = (ImageView) findViewById(R.id.activity_resetpassword_password_show_iv);

        btn_enter = (Button) findViewById(R.id.activity_resetpassword_enter_btn);
        // Disabled at start because the password and code fields begin empty.
        btn_enter.setEnabled(false);

        tv_getCode.setOnClickListener(this);
        iv_show_password.setOnClickListener(this);
        btn_enter.setOnClickListener(this);
    }

    @Override
    protected void setUpData(Bundle savedInstanceState) {
        // Picks the visible phone row from the login state. getPhoneNumber tests the same
        // LoginManager state, so the number that is sent matches the row the user sees.
        if (LoginManager.getInstance().isLogin()) {
            rl_phone.setVisibility(View.GONE);
            ll_phone_star.setVisibility(View.VISIBLE);
            tv_phone_star.setText(LoginManager.getInstance().getStarPhone());
        } else {
            rl_phone.setVisibility(View.VISIBLE);
            ll_phone_star.setVisibility(View.GONE);
        }
        resetPasswordPresenter = new ResetPasswordPresenterImpl();
        resetPasswordPresenter.attach(this,new ResetPasswordModelImpl());

    }

    /**
     * Returns the stored login phone when logged in and ignores the hidden field; otherwise
     * returns the trimmed field text. So the phone check in onTextChanged follows the stored
     * number, not typing, for a logged-in user.
     */
    private String getPhoneNumber() {
        String phone;
        if (LoginManager.getInstance().isLogin()) {
            phone = LoginManager.getInstance().getLoginInfo().phone;
        } else {
            phone = et_phone.getText().toString().trim();
        }
        return phone;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_resetpassword_enter_btn:
                hideKeyBoard();
                // Uses getPhoneNumber instead of the phone field, so a logged-in user never has to
                // type a number.
                resetPasswordPresenter.resetPassword(getPhoneNumber(),et_new_password.getText().toString().trim(),et_code.getText().toString().trim());
                break;
            case R.id.activity_resetpassword_get_code_tv:
                hideKeyBoard();
                // The code request uses the same number that the reset uses, so the SMS code and
                // the reset go to one phone.
                resetPasswordPresenter.getCode(getPhoneNumber());
                break;
            case R.id.activity_resetpassword_password_show_iv:
                // The selected state of the eye icon records whether the new password is shown as
                // plain text; each tap flips both.
                if (iv_show_password.isSelected()) {
                    iv_show_password.setSelected(false);
                    et_new_password.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                } else {
                    iv_show_password.setSelected(true);
                    et_new_password.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Checks through getPhoneNumber, so for a logged-in user only the password and the code
        // decide the result. For example, password "abc" with an empty code keeps the button
        // disabled.
        if (!TextUtils.isEmpty(getPhoneNumber()) && !TextUtils.isEmpty(et_new_password.getText().toString().trim()) && !TextUtils.isEmpty(et_code.getText().toString().trim())) {
            btn_enter.setEnabled(true);
        } else {
            btn_enter.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown before the presenter is detached so its callbacks do not touch views
        // once the screen is destroyed.
        cancelCountdownTimer();
        if (resetPasswordPresenter != null) {
            resetPasswordPresenter.detach();
        }
    }

    @Override
    public void resetSuccess() {
        shortToast(R.string.reset_success);
        // Leaves through onBackPressed after the toast instead of setting a result.
        onBackPressed();
    }

    @Override
    public void resetFailed(String message) {
        shortToast(R.string.reset_fail);
    }

    @Override
    public void showCountDownTimer() {
        // Counts down 60 seconds in one-second steps. Each tick blocks the label and shows the
        // whole seconds left, so 30500 ms left shows 30; onFinish restores clickability, the
        // colour and the label text.
        mCountDownTimer = new CountDownTimer(COUNT_DOWN, COUNT_UNIT) {

            @Override
            public void onTick(long millisUntilFinished) {
                tv_getCode.setTextColor(getResources().getColor(R.color.text_code));
                tv_getCode.setClickable(false);
                tv_getCode.setText(getString(R.string.send_smscode_countdown, millisUntilFinished / COUNT_UNIT));
            }

            @Override
            public void onFinish() {
                tv_getCode.setClickable(true);
                tv_getCode.setTextColor(getResources().getColor(R.color.black));
                tv_getCode.setText(getResources().getString(R.string.register_get_code));
            }

        }.start();
    }

    @Override
    public void getCodeFail(String message) {
        // Cancelling (which also runs onFinish) unlocks the label at once so the user can ask for
        // another code.
        cancelCountdownTimer();
        shortToast(message);
    }

    @Override
    public void getCodeSuccess() {
        shortToast(getResources().getString(R.string.get_code_success));
    }

    @Override
    public void mobileIsError() {
        shortToast(R.string.please_enter_current_mobile);
    }

    @Override
    public void passwordIsError() {
        shortToast(R.string.please_enter_current_password);
        // Shows the keyboard for the new-password field so it can be corrected at once.
        Util.showSoftInput(et_new_password);
    }

    @Override
    public void codeIsError() {
        shortToast(R.string.please_enter_current_code);
        // Shows the keyboard for the code field so the user can re-enter the code.
        Util.showSoftInput(et_code);
    }

    @Override
    public void hideProgressBar() {
        dismissProgressDialog();
    }

    @Override
    public void showProgressBar() {
        hideKeyBoard();
        // Hides the keyboard first so it does not cover the non-cancelable progress dialog.
        showProgressDialog(R.string.reset_password_ing, false);
    }

    public void hideKeyBoard() {
        Util.hideSoftInput(et_phone);
        Util.hideSoftInput(et_new_password);
        Util.hideSoftInput(et_code);
    }

    /**
     * Makes the label clickable even when no timer is stored. If one is stored, it is cancelled
     * and onFinish is called by hand, because cancel does not call it, to restore the colour and
     * text. Setting the field to null makes repeat calls harmless.
     */
    private void cancelCountdownTimer() {
        if (tv_getCode != null) {
            tv_getCode.setClickable(true);
        }
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer.onFinish();
            mCountDownTimer = null;
        }
    }

}
