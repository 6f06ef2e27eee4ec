/*
 * Replaces the account's phone number: the user enters a new number, asks for an SMS code sent to
 * it and submits both. Views and listeners are set up in setUpView, and setUpData attaches a
 * presenter to its model. Clicks pass the trimmed inputs to that presenter, which answers through
 * ChangePhoneView callbacks such as phoneError, codeError and changePhoneSuccess. A 60-second
 * CountDownTimer locks the get-code label between requests, and cancelCountdownTimer stops it and
 * restores the label.
 */
package com.tortemex.art.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tortemex.art.R;
import com.tortemex.art.activity.base.BaseSocialActivty;
import com.tortemex.art.common.widget.TitleCommon;
import com.tortemex.art.mvp.user.changephone.ChangePhoneContract;
import com.tortemex.art.mvp.user.changephone.ChangePhoneModelImpl;
import com.tortemex.art.mvp.user.changephone.ChangePhonePresenterImpl;

/**
 * 修改手机号码
 */
public class ChangePhoneActivity extends BaseSocialActivty implements View.OnClickListener, TextWatcher, ChangePhoneContract.ChangePhoneView {

    TitleCommon titleCommon;

    EditText et_mobile;

    EditText et_code;

    TextView tv_get_code;

    Button btn_enter;

    ChangePhoneContract.ChangePhonePresenter changePhonePresenter;
    /**
     * Tick and total durations in milliseconds, giving 60 one-second ticks.
     */
    private static final long COUNT_UNIT = 1000;
    private static final long COUNT_DOWN = 1000 * 60;
    /**
     * Set by showCountDownTimer and cleared by cancelCountdownTimer; null when no countdown is
     * active.
     */
    CountDownTimer mCountDownTimer;

    public static void startChangePhoneActivity(Activity activity) {
        Intent intent = new Intent(activity, ChangePhoneActivity.class);
        activity.startActivity(intent);

        activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_change_phone);
    }

    @Override
    protected void setUpView() {
        titleCommon = (TitleCommon) findViewById(R.id.activity_change_phone_title_tc);
        titleCommon.setMiddleText(getResources().getString(R.string.change_phone));
        titleCommon.setLeftImageGone();

        titleCommon.setOnTitleClickListener(new TitleCommon.OnTitleClickListener() {
            @Override
            public void onClickLeft(View view) {
                onBackPressed();
            }

            @Override
            public void onClickRight(View view) {

            }
        });

        et_mobile = (EditText) findViewById(R.id.activity_change_p_mobile_et);
        et_code = (EditText) findViewById(R.id.activity_change_p_getcode_et);
        tv_get_code = (TextView) findViewById(R.id.activity_change_p_getcode_tv);
        btn_enter = (Button) findViewById(R.id.activity_change_phone_btn);
        // Stays disabled until both the number and the code are non-blank, as checked in
        // onTextChanged.
        btn_enter.setEnabled(false);

        tv_get_code.setOnClickListener(this);
        btn_enter.setOnClickListener(this);

        et_mobile.addTextChangedListener(this);
        et_code.addTextChangedListener(this);
    }

    @Override
    protected void setUpData(Bundle savedInstanceState) {
        changePhonePresenter = new ChangePhonePresenterImpl();
        changePhonePresenter.attach(this,new ChangePhoneModelImpl());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.activity_change_p_getcode_tv:
                // The code is requested for whatever number is typed in et_mobile; this method
                // does not check that field before the call.
                changePhonePresenter.getCode(et_mobile.getText().toString().trim());
                break;
            case R.id.activity_change_phone_btn:
                changePhonePresenter.changePhone(et_mobile.getText().toString().trim(),et_code.getText().toString().trim());
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads both fields rather than s, so one watcher serves both; for example, a number
        // entered with an empty code keeps the button disabled.
        if (!TextUtils.isEmpty(et_mobile.getText().toString().trim())
                &&!TextUtils.isEmpty(et_code.getText().toString().trim())) {
            btn_enter.setEnabled(true);
        } else {
            btn_enter.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void getCodeFail(String msg) {
        cancelCountdownTimer();
        shortToast(msg);
    }

    @Override
    public void getCodeSuccess() {
        cancelCountdownTimer();
        shortToast(getResources().getString(R.string.get_code_success));
    }

    @Override
    public void showCountDownTimer() {
        // Each tick shows the whole seconds left, so 42800 ms shows 42, and keeps the label
        // unclickable; onFinish makes it clickable again with its normal text.
        mCountDownTimer = new CountDownTimer(COUNT_DOWN, COUNT_UNIT) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv_get_code.setTextColor(getResources().getColor(R.color.text_code));
                tv_get_code.setClickable(false);
                tv_get_code.setText(getString(R.string.send_smscode_countdown, millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                tv_get_code.setTextColor(getResources().getColor(R.color.black));
                tv_get_code.setClickable(true);
                tv_get_code.setText(getResources().getString(R.string.register_get_code));
            }
        }.start();
    }

    @Override
    public void phoneError() {
        shortToast(R.string.please_enter_current_mobile);
    }

    @Override
    public void codeError() {
        shortToast(R.string.please_enter_current_code);
    }

    /**
     * Only a toast is shown; the screen stays open after a successful change.
     */
    @Override
    public void changePhoneSuccess() {
        shortToast(R.string.change_phone_suc);
    }

    @Override
    public void changePhoneFail(String msg) {
        shortToast(msg);
    }

    @Override
    public void hideProgressBar() {
        dismissProgressDialog();
    }

    @Override
    public void showProgressBar() {
        showProgressDialog(R.string.change_phone_ing,false);
    }

    /**
     * Stops the timer so none of its callbacks run against this activity's views afterwards; the
     * presenter is detached only if setUpData created it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelCountdownTimer();
        if (changePhonePresenter != null) {
            changePhonePresenter.detach();
        }
    }

    /**
     * cancel alone does not invoke onFinish, so onFinish is called directly to reset the label;
     * clearing the field makes a second call do nothing.
     */
    private void cancelCountdownTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer.onFinish();
            mCountDownTimer = null;
        }
    }
}
