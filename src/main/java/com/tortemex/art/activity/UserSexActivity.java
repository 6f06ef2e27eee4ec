/*
 * Lets the signed-in user pick one of three sex options and submits the change through the
 * user-info presenter. setUpView finds the three rows and their tick images. setUpData attaches
 * the presenter and ticks the row that matches the stored login sex. onClick asks the presenter
 * for a change only when the tapped option differs from the stored value. The presenter reports
 * back through the view callbacks: a progress dialog while it works, a toast on failure, and on
 * success a RESULT_OK result followed by finish.
 */
package com.tortemex.art.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tortemex.art.R;
import com.tortemex.art.activity.base.BaseSocialActivty;
import com.tortemex.art.common.widget.TitleCommon;
import com.tortemex.art.managers.LoginManager;
import com.tortemex.art.mvp.user.userinfo.UserInfoContract;
import com.tortemex.art.mvp.user.userinfo.UserInfoModelImpl;
import com.tortemex.art.mvp.user.userinfo.UserInfoPresenterImpl;

public class UserSexActivity extends BaseSocialActivty implements UserInfoContract.UserInfoView ,View.OnClickListener{

    TitleCommon titleCommon;
    RelativeLayout rl_man;
    RelativeLayout rl_women;
    ImageView iv_man;
    ImageView iv_woman;
    RelativeLayout rl_secrecy;
    ImageView iv_secrecy;


    UserInfoContract.UserInfoPresenter userInfoPresenter;

    private String sex;

    /**
     * Opens this screen with request code 102, so the caller's onActivityResult can see the
     * RESULT_OK that changeSuccess sets. The slide animations run on the calling activity.
     */
    public static void goUserSexActivityForResult(Activity context){
        Intent intent = new Intent(context,UserSexActivity.class);
        context.startActivityForResult(intent,102);
        context.overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);
    }

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_user_sex);
    }

    @Override
    protected void setUpView() {
        titleCommon = (TitleCommon) findViewById(R.id.activity_user_sex_title);
        titleCommon.setMiddleText(getResources().getString(R.string.sex));
        titleCommon.setShadowVisible(View.GONE);
        titleCommon.setRightGone();
        titleCommon.setOnTitleClickListener(new TitleCommon.OnTitleClickListener() {
            @Override
            public void onClickLeft(View view) {
                // The back arrow acts like the system back key and sets no result, so the caller
                // gets the default RESULT_CANCELED.
                onBackPressed();
            }

            @Override
            public void onClickRight(View view) {

            }
        });

        rl_man = (RelativeLayout) findViewById(R.id.activity_user_sex_man);
        rl_women = (RelativeLayout) findViewById(R.id.activity_user_sex_woman);
        iv_man = (ImageView) findViewById(R.id.activity_user_sex_man_iv);
        iv_woman = (ImageView) findViewById(R.id.activity_user_sex_woman_iv);
        rl_secrecy = (RelativeLayout) findViewById(R.id.activity_user_sex_secrecy);
        iv_secrecy = (ImageView) findViewById(R.id.activity_user_sex_secrecy_iv);

        // All three rows share this activity's onClick, which tells them apart by view id.
        rl_man.setOnClickListener(this);
        rl_secrecy.setOnClickListener(this);
        rl_women.setOnClickListener(this);
    }

    @Override
    protected void setUpData(Bundle savedInstanceState) {
        // This method uses the image views found in setUpView, so it must run after it or the
        // visibility calls would hit null fields.
        userInfoPresenter = new UserInfoPresenterImpl();
        userInfoPresenter.attach(this, new UserInfoModelImpl());

        // Throws NullPointerException if the login info has no sex value. "1" ticks man, "0" ticks
        // woman, and any other value ticks secrecy.
        sex = LoginManager.getInstance().getLoginInfo().sex;
        if(sex.equals("1")){
            iv_man.setVisibility(View.VISIBLE);
            iv_woman.setVisibility(View.GONE);
            iv_secrecy.setVisibility(View.GONE);
        } else if(sex.equals("0")){
            iv_man.setVisibility(View.GONE);
            iv_woman.setVisibility(View.VISIBLE);
            iv_secrecy.setVisibility(View.GONE);
        } else {
            iv_man.setVisibility(View.GONE);
            iv_woman.setVisibility(View.GONE);
            iv_secrecy.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Each case calls changeSex only when the stored sex equals one of the other two codes
        // from the string resources, so tapping the current choice does nothing. A stored value
        // that matches none of the three codes makes every tap do nothing. The sex field keeps the
        // value read in setUpData: success closes the screen, and after a failure the same
        // comparison applies again.
        switch (v.getId()){
            case R.id.activity_user_sex_man:
                if(sex.equals(getResources().getString(R.string.woman_code))||
                        sex.equals(getResources().getString(R.string.sercery_code))){
                    userInfoPresenter.changeSex(getResources().getString(R.string.man_code));
                }
                break;
            case R.id.activity_user_sex_woman:
                if(sex.equals(getResources().getString(R.string.man_code))||
                        sex.equals(getResources().getString(R.string.sercery_code))){
                    userInfoPresenter.changeSex(getResources().getString(R.string.woman_code));
                }
                break;
            case R.id.activity_user_sex_secrecy:
                if(sex.equals(getResources().getString(R.string.woman_code))||
                        sex.equals(getResources().getString(R.string.man_code))){
                    userInfoPresenter.changeSex(getResources().getString(R.string.sercery_code));
                }
                break;
        }
    }

    @Override
    public void changeSuccess() {
        shortToast(getResources().getString(R.string.change_success));
        // Sets the result to OK before finishing, so the activity that launched this screen with
        // request code 102 can tell that a change happened.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void changeFailed(String message) {
        // On failure the screen stays open with the old tick shown, since clicks never change the
        // images.
        shortToast(message);
    }

    @Override
    public void nicknameError(String error) {

    }

    @Override
    public void signError(String error) {

    }

    @Override
    public void hideProgressBar() {
        dismissProgressDialog();
    }

    @Override
    public void showProgressBar() {
        showProgressDialog(getResources().getString(R.string.change_sex),false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is null only if the activity is destroyed before setUpData ran. Detaching
        // drops the link that attach made in setUpData.
        if(userInfoPresenter != null){
            userInfoPresenter.detach();
        }
    }
}
