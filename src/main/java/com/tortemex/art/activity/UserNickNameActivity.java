/*
 * Edits the signed-in user's nickname. The field starts with the current name, a counter shows how
 * many of 15 characters are left, and Save sends the trimmed text to the presenter. A successful
 * change sets RESULT_OK and finishes, and the caller receives that under request code 102. Errors
 * keep the screen open and show as toasts.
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

/**
 * 用户昵称
 */
public class UserNickNameActivity extends BaseSocialActivty implements UserInfoContract.UserInfoView{

    //presenter
    UserInfoContract.UserInfoPresenter userInfoPresenter;

    TitleCommon titleCommon;
    EditText et_nickname;
    TextView tv_length;

   /**
    * Request code 102 is the one UserInfoActivity handles to refresh its fields and broadcast
    * after an edit.
    */
   public static void goUserNickNameActivityForResult(Activity context){
       Intent intent1=new Intent(context, UserNickNameActivity.class);
       context.startActivityForResult(intent1, 102);
       context.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
   }



    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_user_nick_name);

    }

    @Override
    protected void setUpView() {

        titleCommon=(TitleCommon)findViewById(R.id.activity_user_nickname_title);
        titleCommon.setMiddleText(getResources().getString(R.string.nickname));
        titleCommon.setShadowVisible(View.GONE);
        titleCommon.setRightText(getString(R.string.save));
        titleCommon.setOnTitleClickListener(new TitleCommon.OnTitleClickListener() {
            @Override
            public void onClickLeft(View v) {
                onBackPressed();
            }

            @Override
            public void onClickRight(View v) {
                // Trimming means leading and trailing spaces are never sent, and an entry of only
                // spaces is sent as an empty string.
                userInfoPresenter.changeNickName(et_nickname.getText().toString().trim());
            }
        });

        et_nickname=(EditText)findViewById(R.id.activity_user_nickname_et);
        tv_length=(TextView)findViewById(R.id.activity_user_nickname_tv);

        et_nickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows characters left out of 15, computed from the untrimmed text; for example,
                // typing abc shows 12.
                tv_length.setText(""+(15-s.toString().length()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }

    @Override
    protected void setUpData(Bundle savedInstanceState) {

        //初始化Presenter
        userInfoPresenter=new UserInfoPresenterImpl();
        userInfoPresenter.attach(this,new UserInfoModelImpl());
        // setText fires the watcher attached in setUpView, so the counter already matches the
        // current name when the screen opens.
        et_nickname.setText(LoginManager.getInstance().getLoginInfo().uname);
        //edittext光标移动到文字后
        et_nickname.setSelection(et_nickname.getText().length());
    }

    @Override
    public void changeSuccess() {
        shortToast(getResources().getString(R.string.change_success));
        // Setting RESULT_OK before finishing is what makes the caller reload from LoginManager and
        // broadcast the change.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void changeFailed(String message) {
        shortToast(message);
    }

    @Override
    public void nicknameError(String message) {
        shortToast(message);
    }

    @Override
    public void signError(String message) {

    }

    @Override
    public void hideProgressBar() {
        dismissProgressDialog();
    }

    @Override
    public void showProgressBar() {
        showProgressDialog(getResources().getString(R.string.change_nickname),false);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching releases the presenter's link to this view; the null check covers a destroy
        // before setUpData ran.
        if (userInfoPresenter != null) {
            userInfoPresenter.detach();
        }
    }
}
