/*
 * Account settings screen for a phone-number login: it shows the user's phone number as returned
 * by LoginManager's getStarPhone and offers buttons to change the password or the phone number.
 * setUpView finds and wires the title bar and both buttons, with this activity as their shared
 * click listener. setUpData then fills the phone text, so it relies on tv_phone having been found
 * first. Clicks are routed by view id to the static start method of the matching screen.
 */
package com.tortemex.art.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tortemex.art.R;
import com.tortemex.art.activity.base.BaseSocialActivty;
import com.tortemex.art.common.widget.TitleCommon;
import com.tortemex.art.managers.LoginManager;

public class AccountLoginActivity extends BaseSocialActivty implements View.OnClickListener {

    TitleCommon titleCommon;
    Button btn_change_password;
    Button btn_change_phone;
    TextView tv_phone;

    /**
     * Starts this screen from the caller and applies the slide-right-in and slide-left-out
     * transition after startActivity.
     */
    public static void startAccountLoginActivity(Activity activity) {
        Intent intent = new Intent(activity, AccountLoginActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_account_login);
    }

    @Override
    protected void setUpView() {
        titleCommon = (TitleCommon) findViewById(R.id.activity_accountlogin_tc);
        titleCommon.setMiddleText(getResources().getString(R.string.account_login));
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
        btn_change_password = (Button) findViewById(R.id.activity_accountlogin_change_password_btn);
        btn_change_phone = (Button) findViewById(R.id.activity_accountlogin_change_phone_btn);
        tv_phone = (TextView) findViewById(R.id.activity_accountlogin_phone);
        btn_change_password.setOnClickListener(this);
        btn_change_phone.setOnClickListener(this);
    }

    @Override
    protected void setUpData(Bundle savedInstanceState) {
        tv_phone.setText(LoginManager.getInstance().getStarPhone());
    }

    @Override
    public void onClick(View view) {
        // Only the two change buttons use this listener, so any other id matches no case and does
        // nothing.
        switch (view.getId()) {
            case R.id.activity_accountlogin_change_password_btn:
                ChangePasswordActivity.startChangePasswordActivity(this);
                break;

            case R.id.activity_accountlogin_change_phone_btn:
                ChangeNumberActivity.startChangeNumberActivity(this);
                break;
        }
    }
}
