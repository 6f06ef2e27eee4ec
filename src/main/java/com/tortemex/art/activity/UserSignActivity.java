/*
 * Edits the user's signature text, shows how many of 30 characters remain, and saves the text
 * through the user-info presenter. setUpView wires the title's save button and registers this
 * class as the text watcher. setUpData attaches the presenter and fills the field from the login
 * info, and onTextChanged keeps the remaining-count label current. The presenter callbacks show a
 * progress dialog and toast sign errors or failures. On success they return RESULT_OK and finish.
 */
package com.tortemex.art.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tortemex.art.R;
import com.tortemex.art.activity.base.BaseSocialActivty;
import com.tortemex.art.common.widget.TitleCommon;
import com.tortemex.art.managers.LoginManager;
import com.tortemex.art.mvp.user.userinfo.UserInfoContract;
import com.tortemex.art.mvp.user.userinfo.UserInfoModelImpl;
import com.tortemex.art.mvp.user.userinfo.UserInfoPresenterImpl;

public class UserSignActivity extends BaseSocialActivty implements UserInfoContract.UserInfoView , TextWatcher {

    TitleCommon titleCommon;
    EditText et_sign;
    TextView tv_sign_length;

    UserInfoContract.UserInfoPresenter userInfoPresenter;

    public static void goUserSignActivityForResult(Activity context){
        Intent intent = new Intent(context,UserSignActivity.class);
        context.startActivityForResult(intent,102);
        context.overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);
    }

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_user_sign);
    }

    @Override
    protected void setUpView() {
        titleCommon = (TitleCommon) findViewById(R.id.activity_user_sign_title);
        titleCommon.setMiddleText(getResources().getString(R.string.sign));
        titleCommon.setRightText(getString(R.string.save));
        titleCommon.setShadowVisible(View.GONE);

        titleCommon.setOnTitleClickListener(new TitleCommon.OnTitleClickListener() {
            @Override
            public void onClickLeft(View view) {
                onBackPressed();
            }

            @Override
            public void onClickRight(View view) {
                // Saves the trimmed text, so leading and trailing spaces are dropped even though
                // the counter counted them.
                userInfoPresenter.changeSign(et_sign.getText().toString().trim());
            }
        });

        et_sign = (EditText) findViewById(R.id.activity_user_sign_et);
        tv_sign_length = (TextView) findViewById(R.id.activity_user_sign_tv);

        // The watcher is registered before setUpData fills the field, so that setText already
        // fires onTextChanged once.
        et_sign.addTextChangedListener(this);
    }

    @Override
    protected void setUpData(Bundle savedInstanceState) {
        userInfoPresenter = new UserInfoPresenterImpl();
        userInfoPresenter.attach(this, new UserInfoModelImpl());

        et_sign.setText(LoginManager.getInstance().getLoginInfo().intro);
        // Puts the cursor after the loaded text so that typing appends to it.
        et_sign.setSelection(et_sign.getText().length());

        // Evaluated left to right as (30 - length) + "", so a 12-character signature shows 18.
        tv_sign_length.setText(30 - et_sign.getText().length() + "");
    }

    @Override
    public void changeSuccess() {
        shortToast(getResources().getString(R.string.change_success));
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void changeFailed(String message) {
        shortToast(message);
    }

    @Override
    public void nicknameError(String error) {

    }

    @Override
    public void signError(String error) {
        // Shown only as a toast, which leaves the screen open for further editing.
        shortToast(error);
    }

    @Override
    public void hideProgressBar() {
        dismissProgressDialog();
    }

    @Override
    public void showProgressBar() {
        showProgressDialog(getResources().getString(R.string.change_sign),false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(userInfoPresenter != null){
            userInfoPresenter.detach();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Counts from s, the whole current text. For example, 25 characters give 5, and more than
        // 30 give a negative number, since nothing in this class blocks further typing.
        int allowLength = 30 - s.length();
        tv_sign_length.setText(allowLength + "");
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
