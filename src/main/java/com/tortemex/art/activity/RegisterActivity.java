/*
 * Runs the sign-up screen, where a user gives a mobile number, a password and an SMS code. It acts
 * as the view half of a presenter pair. setUpView finds and wires the widgets, and setUpData
 * creates RegisterPresenterImpl and attaches this view with a RegisterMobelmpl model. Clicks pass
 * trimmed field text to the presenter, and results come back through the
 * RegisterContract.RegisterView callbacks: progress, validation errors, code results, the
 * countdown and the final outcome. The register button stays disabled until all three fields hold
 * non-blank text. On success the screen sets RESULT_OK and finishes; onDestroy detaches the
 * presenter and stops any running countdown.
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
import android.widget.TextView;

import com.tortemex.art.R;
import com.tortemex.art.activity.base.BaseSocialActivty;
import com.tortemex.art.common.utils.Util;
import com.tortemex.art.common.widget.TitleCommon;
import com.tortemex.art.mvp.user.register.RegisterContract;
import com.tortemex.art.mvp.user.register.RegisterMobelmpl;
import com.tortemex.art.mvp.user.register.RegisterPresenterImpl;

public class RegisterActivity extends BaseSocialActivty implements View.OnClickListener, TextWatcher, RegisterContract.RegisterView {

    /**
     * One countdown tick in milliseconds; it is also the divisor that turns the remaining
     * milliseconds into whole seconds for the label.
     */
    private static final long COUNT_UNIT = 1000L;
    /**
     * Total lockout time of the get-code label: 60 ticks of COUNT_UNIT, which is 60000 ms.
     */
    private static final long COUNT_DOWN = 60 * COUNT_UNIT;

    TitleCommon titleCommon;

    ImageView iv_show_password;

    TextView tv_get_code;
    EditText et_mobile;
    EditText et_password;
    EditText et_code;

    Button btn_register;

    TextView tv_service_agreement;

    /**
     * Created in setUpData and still null before that, which is why onDestroy checks it before
     * detaching.
     */
    RegisterContract.RegisterPresenter registerPresenter;

    /**
     * The countdown currently running, set by showCountDownTimer and set back to null by
     * cancelCountdownTimer.
     */
    CountDownTimer mCountDownTimer;

    /**
     * Opens the screen for a result with a slide transition; the caller only receives RESULT_OK
     * through registerSuccess.
     */
    public static void startRegisterActivityForResult(Activity activity,int requestCode){
        Intent intent = new Intent(activity,RegisterActivity.class);
        activity.startActivityForResult(intent,requestCode);
        activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_register);
    }

    @Override
    protected void setUpView() {
        titleCommon = (TitleCommon) findViewById(R.id.activity_register_tc);
        titleCommon.setShadowVisible(View.GONE);
        titleCommon.setMiddleText(getString(R.string.register_id));
        titleCommon.setRightGone();
        titleCommon.setOnTitleClickListener(new TitleCommon.OnTitleClickListener() {
            @Override
            public void onClickLeft(View v) {
                onBackPressed();
            }

            @Override
            public void onClickRight(View v) {

            }
        });

        iv_show_password = (ImageView) findViewById(R.id.activity_register_password_show_iv);

        tv_get_code = (TextView) findViewById(R.id.activity_register_get_code_tv);
        et_mobile = (EditText) findViewById(R.id.activity_register_mobile_et);
        et_password = (EditText) findViewById(R.id.activity_register_password_et);
        et_code = (EditText) findViewById(R.id.activity_register_getcode_et);

        btn_register = (Button) findViewById(R.id.activity_register_register_btn);

        tv_service_agreement =(TextView) findViewById(R.id.activity_register_service_agreement_tv);

        // Starts disabled because every field starts empty; onTextChanged turns it on once all
        // three have text.
        btn_register.setEnabled(false);

        // The activity is the single watcher for all three fields, so any edit re-checks the
        // combined state instead of only the field that changed.
        et_mobile.addTextChangedListener(this);
        et_password.addTextChangedListener(this);
        et_code.addTextChangedListener(this);

        iv_show_password.setOnClickListener(this);

        tv_get_code.setOnClickListener(this);
        btn_register.setOnClickListener(this);
        tv_service_agreement.setOnClickListener(this);
    }

    @Override
    protected void setUpData(Bundle savedInstanceState) {
        registerPresenter = new RegisterPresenterImpl();
        registerPresenter.attach(this, new RegisterMobelmpl());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_register_get_code_tv:
                hideKeyBoard();
                // Only the trimmed mobile number is sent; the outcome comes back through
                // getCodeSuccess, getCodeFail, mobileIsError or showCountDownTimer.
                registerPresenter.getCode(et_mobile.getText().toString().trim());
                break;
            case R.id.activity_register_password_show_iv:
                // The icon's selected state serves as the visibility flag: selected means the
                // password is shown as plain text, so each tap flips both the flag and the
                // transformation.
                if (iv_show_password.isSelected()) {
                    iv_show_password.setSelected(false);
                    et_password.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                } else {
                    iv_show_password.setSelected(true);
                    et_password.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                }
                break;
            case R.id.activity_register_register_btn:
                hideKeyBoard();
                // All three values are trimmed before sending, the same way onTextChanged checks
                // them, so leading and trailing spaces never reach the presenter.
                registerPresenter.registerWithMobile(et_mobile.getText().toString().trim(), et_password.getText().toString().trim(), et_code.getText().toString().trim());
                break;
            case  R.id.activity_register_service_agreement_tv:
                // Shows the service agreement page in the shared web view screen.
                WebViewCommonActivity.startWebViewCommonActivity(this,"https://app.example/web/html5/agreement");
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
        // Reads all three fields instead of the CharSequence argument, because that argument holds
        // only the field being edited. For example, mobile "138", password "  " and code "1234"
        // keep the button disabled, since the password trims to empty.
        if (!TextUtils.isEmpty(et_mobile.getText().toString().trim()) && !TextUtils.isEmpty(et_password.getText().toString().trim()) && !TextUtils.isEmpty(et_code.getText().toString().trim())) {
            btn_register.setEnabled(true);
        } else {
            btn_register.setEnabled(false);

        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void registerSuccess() {
        shortToast(R.string.register_success);
        // The result must be set before finish() so that it reaches the caller's onActivityResult.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void registerFailed(String message) {
        shortToast(message);
    }

    @Override
    public void getCodeFail(String message) {
        // Stopping the countdown (which runs onFinish) puts the get-code label back to clickable,
        // so the user can retry at once.
        cancelCountdownTimer();
        shortToast(message);
    }

    @Override
    public void getCodeSuccess() {
        cancelCountdownTimer();
        shortToast(getResources().getString(R.string.get_code_success));
    }

    @Override
    public void mobileIsError() {
        shortToast(R.string.please_enter_current_mobile);
        // Shows the keyboard for the mobile field so the user can correct it straight away.
        Util.showSoftInput(et_mobile);
    }

    @Override
    public void passwordIsError() {
        shortToast(R.string.please_enter_current_password);
        Util.showSoftInput(et_password);
    }

    @Override
    public void codeIsError() {
        shortToast(R.string.please_enter_current_code);
        Util.showSoftInput(et_code);
    }

    @Override
    public void showCountDownTimer() {
        // Ticks once per second for 60 seconds. Each tick greys the label, blocks clicks and shows
        // the whole seconds left, so 59000 ms left shows 59. onFinish restores the colour, the
        // clickability and the original text.
        mCountDownTimer = new CountDownTimer(COUNT_DOWN, COUNT_UNIT) {
            @Override
            public void onTick(long millisUntilFinised) {
                tv_get_code.setTextColor(getResources().getColor(R.color.normal_indicative_assist_color));
                tv_get_code.setClickable(false);
                tv_get_code.setText(getString(R.string.send_smscode_countdown,millisUntilFinised/COUNT_UNIT));
            }

            @Override
            public void onFinish() {
                tv_get_code.setTextColor(getResources().getColor(R.color.important_indicative_btn_color));
                tv_get_code.setClickable(true);
                tv_get_code.setText(getResources().getString(R.string.register_get_code));
            }
        }.start();
    }

    @Override
    public void hideProgressBar() {
        dismissProgressDialog();
    }

    @Override
    public void showProgressBar() {
        hideKeyBoard();
        showProgressDialog(R.string.register_ing,false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (registerPresenter != null) {
            registerPresenter.detach();
        }
        // Stopping the timer here keeps its tick callbacks from updating views after the screen is
        // destroyed.
        cancelCountdownTimer();
    }

    /**
     * CountDownTimer.cancel does not call onFinish, so this method calls it by hand to restore the
     * label's idle state. Setting the field to null then makes a second call do nothing.
     */
    private void cancelCountdownTimer(){
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer.onFinish();
            mCountDownTimer = null;
        }
    }

    /**
     * Hides the keyboard from each field in turn, because the method does not check which field
     * has focus.
     */
    public void hideKeyBoard(){
        Util.hideSoftInput(et_mobile);
        Util.hideSoftInput(et_password);
        Util.hideSoftInput(et_code);
    }
}
