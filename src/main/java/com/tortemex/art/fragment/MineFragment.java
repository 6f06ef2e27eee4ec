/*
 * Builds the personal-centre tab: it inflates the layout, binds views and click handlers, then
 * fills a header from the LoginManager singleton's current LoginInfo. The header switches between
 * a logged-out panel and the user's avatar, counts, verification badge and pending-order and
 * ticket hints. updateHeader runs once when the view is created and again whenever a login or
 * logout broadcast arrives, and it also sets the loginManager and loginInfo fields that later
 * navigation reads. Clicks go through onClick to goPage, which opens the chosen screen when logged
 * in and otherwise starts login with the page number as request code. onActivityResult replays
 * that number on RESULT_OK, so the user lands on the page they first tapped.
 */
package com.tortemex.art.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.tortemex.art.R;
import com.tortemex.art.YouYanApplication;
import com.tortemex.art.activity.DiscoverWeekWelfareActivity;
import com.tortemex.art.activity.FollowActivity;
import com.tortemex.art.activity.LoginActivity;
import com.tortemex.art.activity.MyCouponActivity;
import com.tortemex.art.activity.MyOrderActivity;
import com.tortemex.art.activity.SettingActivity;
import com.tortemex.art.activity.UserAddressActivity;
import com.tortemex.art.activity.UserCollectionActivity;
import com.tortemex.art.activity.UserHomepageActivity;
import com.tortemex.art.activity.UserTicketActivity;
import com.tortemex.art.activity.WebViewCommonActivity;
import com.tortemex.art.activity.base.BaseSocialActivty;
import com.tortemex.art.entity.LoginInfo;
import com.tortemex.art.image.ImageInterface;
import com.tortemex.art.image.ImageManager;
import com.tortemex.art.listener.PermissionsResultListener;
import com.tortemex.art.managers.AppBroadcastManager;
import com.tortemex.art.managers.LoginManager;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineFragment extends BaseFragment implements View.OnClickListener {
    FrameLayout fl_setting;


    RelativeLayout rl_userinfo;
    ImageView iv_ver;
    CircleImageView ci_user_avatar;
    ImageView iv_avatar_marking;
    TextView tv_login_name;
    TextView tv_login_content;

    RelativeLayout rl_user_activity;
    TextView tv_user_activity;

    RelativeLayout rl_user_salt;
    TextView tv_user_salt;

    RelativeLayout rl_user_followers;
    TextView tv_login_followers;

    RelativeLayout rl_user_follows;
    TextView tv_login_follows;

    RelativeLayout rl_ticket;
    RelativeLayout rl_my_order;
    TextView tv_ticket_info;
    TextView tv_order_info;

    RelativeLayout rl_my_address;
    RelativeLayout rl_favorite;
    RelativeLayout rl_be_salt;
    RelativeLayout rl_to_agree;

    /**
     * Panel shown over the header while logged out; its own login text and settings button are
     * bound separately from the logged-in header's settings button.
     */
    RelativeLayout rl_unlogin;
    TextView tv_toLogin;
    FrameLayout fl_unloginSetting;

    /**
     * Set only in updateHeader. goPage dereferences it, so it depends on onCreateView having run
     * updateHeader before any click or activity result arrives.
     */
    private LoginManager loginManager;
    /**
     * Snapshot of the user taken at the last updateHeader. goPage reads its uid, so it stays
     * current only because the login and logout broadcasts refresh it.
     */
    private LoginInfo loginInfo;

    /**
     * Looks up every view in the inflated layout and routes each clickable row and both settings
     * buttons to this fragment's onClick. A view missing from the layout would make its
     * setOnClickListener call throw a NullPointerException.
     */
    private void initView(View view) {
        fl_setting = (FrameLayout) view.findViewById(R.id.fragment_mine_title_fl_setting);

        rl_userinfo = (RelativeLayout) view.findViewById(R.id.fragment_mine_userinfo);
        iv_ver = (ImageView) view.findViewById(R.id.fragment_mine_userinfo_ver_iv);
        ci_user_avatar = (CircleImageView) view.findViewById(R.id.fragment_mine_userinfo_avatar);
        iv_avatar_marking = (ImageView) view.findViewById(R.id.fragment_mine_userinfo_avatar_marking);
        tv_login_name = (TextView) view.findViewById(R.id.fragment_mine_userinfo_login_name);
        tv_login_content = (TextView) view.findViewById(R.id.fragment_mine_userinfo_login_content);


        rl_user_activity = (RelativeLayout) view.findViewById(R.id.fragment_mine_userinfo_activity_info);
        tv_user_activity = (TextView) view.findViewById(R.id.fragment_mine_userinfo_activity_tva);

        rl_user_salt = (RelativeLayout) view.findViewById(R.id.fragment_mine_userinfo_salt_info);
        tv_user_salt = (TextView) view.findViewById(R.id.fragment_mine_userinfo_activity_tvs);


        rl_user_followers = (RelativeLayout) view.findViewById(R.id.fragment_mine_userinfo_followers_info);
        tv_login_followers = (TextView) view.findViewById(R.id.fragment_mine_userinfo_login_followers);

        rl_user_follows = (RelativeLayout) view.findViewById(R.id.fragment_mine_userinfo_follows_info);
        tv_login_follows = (TextView) view.findViewById(R.id.fragment_mine_userinfo_login_follows);

        rl_ticket = (RelativeLayout) view.findViewById(R.id.fragment_mine_userinfo_my_ticket);
        rl_my_order = (RelativeLayout) view.findViewById(R.id.fragment_mine_userinfo_my_order);
        tv_ticket_info = (TextView) view.findViewById(R.id.fragment_mine_userinfo_my_ticketinfo_tv);
        tv_order_info = (TextView) view.findViewById(R.id.fragment_mine_userinfo_my_orderinfo_tv);

        rl_my_address = (RelativeLayout) view.findViewById(R.id.fragment_mine_userinfo_my_address);
        rl_favorite = (RelativeLayout) view.findViewById(R.id.fragment_mine_userinfo_favorite);
        rl_be_salt = (RelativeLayout) view.findViewById(R.id.fragment_mine_userinfo_be_salt);
        rl_to_agree = (RelativeLayout) view.findViewById(R.id.fragment_mine_userinfo_agree);

        rl_unlogin = (RelativeLayout) view.findViewById(R.id.fragment_mine_userinfo_unlogin);
        tv_toLogin = (TextView) view.findViewById(R.id.fragment_mine_userinfo_tologin);
        fl_unloginSetting = (FrameLayout) view.findViewById(R.id.fragment_mine_title_unloginfl_setting);

        rl_user_followers.setOnClickListener(this);
        rl_user_follows.setOnClickListener(this);
        fl_setting.setOnClickListener(this);
        rl_userinfo.setOnClickListener(this);
        rl_user_activity.setOnClickListener(this);
        rl_user_salt.setOnClickListener(this);
        rl_ticket.setOnClickListener(this);
        rl_my_order.setOnClickListener(this);
        rl_my_address.setOnClickListener(this);
        rl_favorite.setOnClickListener(this);
        rl_be_salt.setOnClickListener(this);
        rl_to_agree.setOnClickListener(this);

        fl_unloginSetting.setOnClickListener(this);
        tv_toLogin.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK continues. The request code here is the page number goPage passed to
        // login, so a successful login opens the page the user originally tapped. For example,
        // tapping my orders while logged out sends 10, and a successful login comes back as
        // goPage(10). Any other result code, such as a cancelled login, does nothing.
        switch (resultCode) {
            case Activity.RESULT_OK:
                goPage(requestCode);
                break;

            default:
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Receiver registration and the first header fill come after initView because updateHeader
        // writes into the views it binds. The receiver registered here is released in
        // onDestroyView.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.fragment_mine, container, false);
        initView(view);
        initReceiver();
        updateHeader();
        return view;
    }

    /**
     * Reads the login state fresh on every call, so it can be run repeatedly from the broadcast
     * receiver.
     */
    private void updateHeader() {
        loginManager = LoginManager.getInstance();
        loginInfo = loginManager.getLoginInfo();
        // Logged out: only the overlay panel and the two hint lines are changed, and the remaining
        // header views stay covered by the panel.
        if (!loginManager.isLogin()) {
            rl_unlogin.setVisibility(View.VISIBLE);
            tv_ticket_info.setVisibility(View.GONE);
            tv_order_info.setVisibility(View.GONE);
        } else {
            rl_unlogin.setVisibility(View.GONE);
            // Loads the middle-size avatar into the circle view, using the divider colour as
            // placeholder; the callback sets the returned bitmap on the same view.
            ImageManager.getImageManager().getBitmp(ci_user_avatar, R.color.divider_color, loginInfo.avatar_url.middle, new ImageInterface.ImageCallback() {
                @Override
                public void getBitmap(Bitmap bitmap) {
                    ci_user_avatar.setImageBitmap(bitmap);
                }
            });
            tv_user_activity.setText(loginInfo.number.activities);
            tv_user_salt.setText(loginInfo.number.feeds);
            // A non-empty verified_type marks a verified account, and the badge, tick and
            // verification text are then shown. The badge is the personal mark when the type
            // equals verified_lifeGroupId, and the company mark for any other value.
            if (!TextUtils.isEmpty(loginInfo.verified_type)) {
                iv_avatar_marking.setVisibility(View.VISIBLE);
                iv_ver.setVisibility(View.VISIBLE);
                tv_login_content.setVisibility(View.VISIBLE);
                tv_login_content.setText(loginInfo.verified_info);
                if (loginInfo.verified_type.equals(loginInfo.verified_lifeGroupId)) {
                    iv_avatar_marking.setImageResource(R.drawable.ic_marking_person);
                } else {
                    iv_avatar_marking.setImageResource(R.drawable.ic_marking_company);
                }
            } else {
                iv_ver.setVisibility(View.GONE);
                iv_avatar_marking.setVisibility(View.GONE);
                tv_login_content.setVisibility(View.GONE);
            }
            tv_login_name.setText(loginInfo.uname);
            tv_login_followers.setText(loginInfo.number.followers);
            tv_login_follows.setText(loginInfo.number.follows);
            // The count is compared with the text "0", so the hint shows for any other value. With
            // unpaids "2", the line reads 2 followed by the orders-awaiting-payment text.
            if (loginInfo.number.unpaids.equals("0")) {
                tv_order_info.setVisibility(View.GONE);
            } else {
                tv_order_info.setVisibility(View.VISIBLE);
                tv_order_info.setText(loginInfo.number.unpaids + "个订单待支付");
            }
            // The ticket hint follows the same rule. With tickets "1", it reads 1 followed by the
            // tickets-about-to-be-used text.
            if (loginInfo.number.tickets.equals("0")) {
                tv_ticket_info.setVisibility(View.GONE);
            } else {
                tv_ticket_info.setVisibility(View.VISIBLE);
                tv_ticket_info.setText(loginInfo.number.tickets + "张票即将使用");
            }
        }
    }

    /**
     * Rebuilds the header on both login and logout, so the panel, the counts and the cached
     * loginInfo follow an account change while this tab stays alive.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.tortemex.art.LoginManager.LOGIN".equals(action) || "com.tortemex.art.LoginManager.LOGOUT".equals(action)) {
                updateHeader();
            }
        }
    };

    private void initReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.tortemex.art.LoginManager.LOGIN");
        filter.addAction("com.tortemex.art.LoginManager.LOGOUT");
        AppBroadcastManager.register(mReceiver, filter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the receiver registered in onCreateView, so later login broadcasts no longer
        // reach this view's header.
        if (mReceiver != null) {
            AppBroadcastManager.unregister(mReceiver);
        }
    }

    @Override
    public void onClick(View v) {
        // Both settings buttons open settings whatever the login state. Each account-specific row
        // goes through goPage with a fixed page number that also serves as the login request code.
        switch (v.getId()) {
            case R.id.fragment_mine_title_fl_setting://点击设置
                SettingActivity.startSettingActivity(mActivity);
                break;
            case R.id.fragment_mine_title_unloginfl_setting://未登录，点击设置
                SettingActivity.startSettingActivity(mActivity);
                break;
            case R.id.fragment_mine_userinfo://个人信息主页
                goPage(5);
                break;
            case R.id.fragment_mine_userinfo_activity_info://我参加的活动
                goPage(6);
                break;
            case R.id.fragment_mine_userinfo_salt_info://我发布的活动
                goPage(7);
                break;
            case R.id.fragment_mine_userinfo_my_ticket://我的票
                goPage(8);
                break;
            case R.id.fragment_mine_userinfo_my_order://我的订单
                goPage(10);
                break;
            case R.id.fragment_mine_userinfo_my_address://我的地址
                goPage(11);
                break;
            case R.id.fragment_mine_userinfo_favorite://我的收藏
                goPage(14);
                break;
            case R.id.fragment_mine_userinfo_be_salt://我要发布
                goPage(15);
                break;
            case R.id.fragment_mine_userinfo_follows_info://我的关注
                goPage(16);
                break;
            case R.id.fragment_mine_userinfo_followers_info://我的粉丝
                goPage(17);
                break;
            case R.id.fragment_mine_userinfo_agree://意见反馈
                // Feedback needs the camera permission. The host activity is cast to
                // BaseSocialActivty, so this fragment must live in such an activity, and request
                // code 3 and the explanation string are passed to its check. A grant opens the
                // feedback screen with the application as context, and a denial does nothing here.
                String[] permissionCamera = new String[]{Manifest.permission.CAMERA};
                ((BaseSocialActivty) mActivity).checkPermissions(3, permissionCamera, getResources().getString(R.string.cant_use_advice_withoutcamera), new PermissionsResultListener() {
                    @Override
                    public void onPermissionGranted() {
                        FeedbackAPI.openFeedbackActivity(YouYanApplication.youYanApplication);
                    }

                    @Override
                    public void onPermissionDenied() {
                    }
                });
                break;
            case R.id.fragment_mine_userinfo_tologin://马上登录
                // This login goes through the activity with code 1234. The header then refreshes
                // when mReceiver gets the LOGIN action.
                LoginActivity.startLoginActivityForResult(mActivity, 1234);
                break;
            default:
                break;
        }
    }

    /**
     * Maps page to a screen when logged in, passing loginInfo.uid to the per-user screens. The
     * follow screen receives true for follows and false for followers. Numbers with no case, such
     * as 9 or 13, do nothing.
     */
    private void goPage(int page) {
        if (loginManager.isLogin()) {
            switch (page) {
                case 5:
                    UserHomepageActivity.startUserHomepageActivity(mActivity, loginInfo.uid, true);
                    break;
                case 6://我参加的活动
                    DiscoverWeekWelfareActivity.startDiscoverWeekWelfareActivity(mActivity, 37, loginInfo.uid);
                    break;
                case 7://我发布的活动
                    UserHomepageActivity.startUserHomepageActivity(mActivity, loginInfo.uid, true, true);
                    break;
                case 8://我的票
                    UserTicketActivity.startUserTicketActivity(mActivity);
                    break;
                case 10://我的订单
                    MyOrderActivity.startMyOrderActivity(mActivity);
                    break;
                case 11://我的地址簿
                    UserAddressActivity.startUserAddressActivity(mActivity);
                    break;
                case 12:
                    MyCouponActivity.startMyCouponActivity(mActivity);
                    break;
                case 14://我的收藏
                    UserCollectionActivity.startUserCollectionActivity(mActivity);
                    break;
                case 15://我要发布
                    WebViewCommonActivity.startWebViewCommonActivity(mActivity, "https://app.example/index/toBeBusiness");
                    break;
                case 16://我的关注
                    FollowActivity.startFollowActivity(mActivity, loginInfo.uid, true, true);
                    break;
                case 17://我的粉丝
                    FollowActivity.startFollowActivity(mActivity, loginInfo.uid, false, true);
                    break;

                default:
                    break;
            }
        } else {
            // Not logged in: login is started for this fragment's result with page as the request
            // code, and onActivityResult turns that back into goPage(page).
            LoginActivity.startLoginActivityForResult(mActivity, MineFragment.this, page);
        }
    }
}
