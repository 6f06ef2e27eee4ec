/*
 * Shows which third-party platform the current user logged in with, as an icon plus a label.
 * setUpView finds the title bar, icon and label, and setUpData then calls initView. initView reads
 * the stored LoginInfo from LoginManager and picks the drawable and string from its platform code.
 * The title's left button goes back and its right side is hidden.
 */
package com.tortemex.art.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortemex.art.R;
import com.tortemex.art.activity.base.BaseSocialActivty;
import com.tortemex.art.common.widget.TitleCommon;
import com.tortemex.art.entity.LoginInfo;
import com.tortemex.art.managers.LoginManager;

public class AccountLoginThirdActivity extends BaseSocialActivty {

    TitleCommon titleCommon;
    ImageView iv_login_icon;
    TextView tv_login_way;


    /**
     * Opens this screen from the caller with the same slide transition the other account screens
     * use.
     */
    public static void startAccountLoginThirdActivity(Activity activity) {
        Intent intent = new Intent(activity, AccountLoginThirdActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_account_login_third);
    }

    @Override
    protected void setUpView() {
        titleCommon = (TitleCommon) findViewById(R.id.activity_account_login_third_title);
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
        iv_login_icon = (ImageView) findViewById(R.id.activity_account_login_third_iv);
        tv_login_way = (TextView) findViewById(R.id.activity_account_login_third_tv);
    }

    @Override
    protected void setUpData(Bundle savedInstanceState) {
        initView();
    }

    /**
     * Requires a stored LoginInfo with a non-null platform, because switching on a null String
     * throws NullPointerException.
     */
    private void initView(){
        LoginInfo loginInfo= LoginManager.getInstance().getLoginInfo();
        // Going by the resources chosen, code "1" maps to Weibo, "2" to WeChat and "3" to QQ; any
        // other code matches no case and leaves the layout's default icon and text.
        switch (loginInfo.platform){
            case "1":
                iv_login_icon.setImageResource(R.drawable.ic_weibo_unselect);
                tv_login_way.setText(getString(R.string.weibo_login));
                break;
            case "2":
                iv_login_icon.setImageResource(R.drawable.ic_wechat_unselect);
                tv_login_way.setText(getString(R.string.wechat_login));
                break;
            case "3":
                iv_login_icon.setImageResource(R.drawable.ic_qq_unselect);
                tv_login_way.setText(getString(R.string.qq_login));
                break;
        }
    }
}
