/*
 * Shows the signed-in account's phone number and confirms it with an SMS code before moving on to
 * the phone-change screen. Views are bound in setUpView, then setUpData fills in the number and
 * attaches a presenter to its model. Clicks and text edits go to that presenter, which reports
 * back through the ChangeNumberView callbacks. A 60-second CountDownTimer locks the get-code
 * label, cancelCountdownTimer stops and resets it, and onDestroy stops the timer and detaches the
 * presenter.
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
import com.tortemex.art.managers.LoginManager;
import com.tortemex.art.mvp.user.changenumber.ChangeNumberContract;
import com.tortemex.art.mvp.user.changenumber.ChangeNumberModelImpl;
import com.tortemex.art.mvp.user.changenumber.ChangeNumberPresenterImpl;

/**
 * 更换号码
 *
 */
public class ChangeNumberActivity extends BaseSocialActivty implements View.OnClickListener, TextWatcher, ChangeNumberContract.ChangeNumberView {

    TitleCommon titleCommon;

    TextView tv_phone;

    EditText et_code;

    TextView tv_get_code;

    Button btn_enter;

    TextView tv_appeal;

    ChangeNumberContract.ChangeNumberPresenter changeNumberPresenter;

    /**
     * Tick interval and total countdown in milliseconds: 60000 / 1000 gives about 60 one-second
     * ticks.
     */
    private static final long COUNT_UNIT = 1000;
    private static final long COUNT_DOWN = 1000 * 60;
    /**
     * Kept so cancelCountdownTimer can stop it; it is null when no countdown is running or after a
     * reset.
     */
    CountDownTimer mCountDownTimer;

    /**
     * Static entry point that opens this screen from any activity with a slide-in-from-right
     * transition; no extras are put on the Intent.
     */
    public static void startChangeNumberActivity(Activity activity) {
        Intent intent = new Intent(activity, ChangeNumberActivity.class);
        activity.startActivity(intent);

        activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_change_number);
    }

    @Override
    protected void setUpView() {
        titleCommon = (TitleCommon) findViewById(R.id.activity_change_number_tc);
        titleCommon.setMiddleText(getResources().getString(R.string.phone_enter));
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

        tv_phone = (TextView) findViewById(R.id.activity_change_number_phone_tv);
        et_code = (EditText) findViewById(R.id.activity_change_number_code_et);
        tv_get_code = (TextView) findViewById(R.id.activity_change_number_code_tv);
        btn_enter = (Button) findViewById(R.id.activity_change_number_enter_btn);
        // Starts disabled because the code field is empty; onTextChanged enables it once non-blank
        // text is typed.
        btn_enter.setEnabled(false);
        tv_appeal = (TextView) findViewById(R.id.activity_change_number_appeal_tv);

        tv_get_code.setOnClickListener(this);
        btn_enter.setOnClickListener(this);
        tv_appeal.setOnClickListener(this);

        et_code.addTextChangedListener(this);
    }

    @Override
    protected void setUpData(Bundle savedInstanceState) {
        // Reads tv_phone, so setUpView must already have bound the views.
        tv_phone.setText(LoginManager.getInstance().getStarPhone());

        changeNumberPresenter = new ChangeNumberPresenterImpl();
        changeNumberPresenter.attach(this,new ChangeNumberModelImpl());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.activity_change_number_code_tv:
                // The code is requested for the phone stored in the login info, not for the text
                // shown in tv_phone.
                changeNumberPresenter.getCode(LoginManager.getInstance().getLoginInfo().phone);
                break;
            case R.id.activity_change_number_enter_btn:
                // The code is checked first; testCodeSuccess opens the change-phone screen.
                changeNumberPresenter.testCode(et_code.getText().toString().trim());
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Checks the trimmed field rather than s, so input made only of spaces keeps the button
        // disabled; for example "  " trims to "" and disables it, while " 1234" enables it.
        if (!TextUtils.isEmpty(et_code.getText().toString().trim())) {
            btn_enter.setEnabled(true);
        } else {
            btn_enter.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void getCodeFail(String message) {
        cancelCountdownTimer();

        shortToast(message);
    }

    @Override
    public void getCodeSuccess() {
        cancelCountdownTimer();
        shortToast(getResources().getString(R.string.get_code_success));
    }

    @Override
    public void showCountDownTimer() {
        // Each tick shows the whole seconds left, so 59400 ms becomes 59, and keeps the label
        // unclickable; onFinish restores its colour, clickability and original text.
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
    public void testCodeSuccess() {
        startActivity(new Intent(this, ChangePhoneActivity.class));
        overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);
    }

    @Override
    public void testCodeFail(String message) {
        shortToast(message);
    }

    @Override
    public void hideProgressBar() {
        dismissProgressDialog();
    }

    @Override
    public void showProgressBar() {
        showProgressDialog(com.tortemex.art.R.string.code_ing,false);
    }

    /**
     * CountDownTimer.cancel does not run onFinish, so onFinish is called by hand to restore the
     * get-code label; nulling the field makes later calls do nothing.
     */
    private void cancelCountdownTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer.onFinish();
            mCountDownTimer = null;
        }
    }

    /**
     * Stops the timer before the activity goes, so no tick touches its views afterwards; the null
     * check covers a presenter that was never created.
     */
    @Override
    protected void onDestroy() {
        cancelCountdownTimer();
        super.onDestroy();
        if (changeNumberPresenter != null) {
            changeNumberPresenter.detach();
        }
    }
}
