/*
 * Shows a splash image for a fixed delay, may replace it with a server-supplied banner and its
 * countdown, then opens MainActivity and finishes. setUpData posts MSG_START_INIT to a Handler
 * that uses this class as its callback. That step asks for location permission, starts a city
 * lookup, and schedules a banner request after DELAY_TIME_MIN and the move to MainActivity after
 * DELAY_TIME_MAX. BannerManager reports back through getBannerInfo. Once the banner image arrives,
 * the scheduled move is removed and a CountDownTimer of the banner's length drives navigation
 * instead; onDestroy clears both the handler queue and that timer.
 */
package com.tortemex.art.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortemex.art.R;
import com.tortemex.art.activity.base.BaseSocialActivty;
import com.tortemex.art.entity.BannerEntity;
import com.tortemex.art.entity.CityLocation;
import com.tortemex.art.image.ImageInterface;
import com.tortemex.art.image.ImageManager;
import com.tortemex.art.listener.PermissionsResultListener;
import com.tortemex.art.managers.BannerManager;
import com.tortemex.art.managers.LocationManager;
import com.tortemex.art.mvp.citylocation.CityLocationContract;
import com.tortemex.art.mvp.citylocation.CityLocationModelImpl;
import com.tortemex.art.mvp.citylocation.CityLocationPresenterImpl;

import java.util.List;

public class SplashActivity extends BaseSocialActivty
        implements CityLocationContract.CityLocationView, Handler.Callback, BannerManager.BannerCallBack {

    /**
     * Message codes for handleMessage; every one of them is posted only to mHandler.
     */
    private final int MSG_START_INIT = 1;

    private final int MSG_START_MAIN = 2;

    private final int MSG_COUNT_UPDATE = 3;

    private final int MSG_LOAD_BANNERDATA = 4;

    CountDownTimer mCountDownTimer;

    ImageView iv_splash;

    ImageView banner_image;

    TextView banner_text_count;

    RelativeLayout rl_banner;

    private Handler mHandler;

    BannerManager bannerManager;

    CityLocationPresenterImpl cityLocationPresenter;

    /**
     * True while the window is attached; getBannerInfo loads the banner image only then, so a
     * banner reported while detached is ignored and the default timed move still applies.
     */
    private boolean isAttached;

    private int twiceClick = 0;

    /**
     * Milliseconds before MainActivity opens when no banner image arrives; the banner request is
     * posted at DELAY_TIME_MIN, so a banner has about 2000 ms to load before this fires.
     */
    private final int DELAY_TIME_MAX = 3000;

    private final int BANNER_SHOW_TIME = 3000;

    private final int DELAY_TIME_MIN = 1000;

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_START_INIT:
                showGuidePage();
                break;
            case MSG_START_MAIN:
                goNextPage();
                return true;
            case MSG_COUNT_UPDATE:
                banner_text_count.setText(String.format(getString(R.string.jump_banner), 1 + ""));
                break;
            case MSG_LOAD_BANNERDATA:
                bannerManager.getBannerInfo();
                break;
        }

        return false;
    }

    /**
     * Runs once, from MSG_START_INIT, and starts its jobs side by side without waiting on any of
     * them, so the move after DELAY_TIME_MAX happens whether or not permission, location or the
     * city lookup finish.
     */
    private void showGuidePage() {

        // 定位权限
        String[] permissionsLoc = {Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,};

        // Asks for fine and coarse location under request code 4; on grant a location fix starts
        // whose callbacks do nothing here, and denial is ignored, so the splash flow goes on
        // either way.
        checkPermissions(4, permissionsLoc, getResources().getString(R.string.cant_get_location),
                new PermissionsResultListener() {
                    @Override
                    public void onPermissionGranted() {
                        LocationManager.getInstance().startLocation(new LocationManager.LocationResultListener() {
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onFail() {

                            }
                        });
                    }

                    @Override
                    public void onPermissionDenied() {
                    }
                });

        // Kept in a field so onDestroy can detach it; its results reach this class's
        // CityLocationView callbacks, which are empty.
        cityLocationPresenter = new CityLocationPresenterImpl();
        cityLocationPresenter.attach(this, new CityLocationModelImpl());

        cityLocationPresenter.request();

        mHandler.sendEmptyMessageDelayed(MSG_LOAD_BANNERDATA, DELAY_TIME_MIN);

        // Default move to MainActivity; getBannerInfo removes this message when a banner image
        // loads in time.
        mHandler.sendEmptyMessageDelayed(MSG_START_MAIN, DELAY_TIME_MAX);

    }

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_splash);
    }

    @Override
    protected void setUpView() {
        iv_splash = (ImageView) findViewById(R.id.splash_iv);
        banner_image = (ImageView) findViewById(R.id.banner_imageview);
        banner_text_count = (TextView) findViewById(R.id.banner_text_count);
        rl_banner = (RelativeLayout) findViewById(R.id.banner_rl);

    }

    @Override
    protected void setUpData(Bundle savedInstanceState) {
        bannerManager = BannerManager.getInstance(this);
        mHandler = new Handler(this);
        // 发个显示引导页的消息

        mHandler.sendEmptyMessage(MSG_START_INIT);
    }

    /**
     * Stops the countdown without its onFinish: the callers that navigate open MainActivity
     * themselves, and a posted MSG_START_MAIN would open it a second time. Nulling the field makes
     * a second call do nothing.
     */
    private void cancelCountdownTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    private void goNextPage() {
        if (mCountDownTimer != null) {
            cancelCountdownTimer();
        }

        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        finish();
    }

    @Override
    protected void exitActivityAnim() {
        // 这里关闭退出动画
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending delayed messages and the banner countdown, so no navigation or banner
        // request runs after destroy.
        mHandler.removeCallbacksAndMessages(null);
        cancelCountdownTimer();

        if (bannerManager != null) {
            bannerManager.onDestory();
        }

        if (cityLocationPresenter != null) {
            cityLocationPresenter.detach();
        }

        LocationManager.getInstance().stopLaction();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 城市定位监听器
     */
    @Override
    public void onSuccess(List<CityLocation> cityList) {
    }

    @Override
    public void onFail(String vComment) {

    }

    @Override
    public void hideProgressBar() {

    }

    @Override
    public void showProgressBar() {

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        isAttached = true;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isAttached = false;
    }

    @Override
    public void getBannerInfo(final BannerEntity bannerEntity) {
        if (bannerEntity != null) {
            // Tapping the banner opens MainActivity directly with the banner's action and
            // action_id as extras, cancelling the countdown first so its onFinish cannot open
            // MainActivity again.
            banner_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (mCountDownTimer != null) {
                        // 如果定时器还没走完
                        cancelCountdownTimer();
                    }
                    Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                    intent.putExtra("banner_action", bannerEntity.action);
                    intent.putExtra("banner_id", bannerEntity.action_id);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    finish();

                }

            });
            // Tapping the countdown label skips the rest of the countdown through MSG_START_MAIN,
            // where goNextPage cancels the timer.
            banner_text_count.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    mHandler.sendEmptyMessage(MSG_START_MAIN);

                }
            });
            if (isAttached) {
                ImageManager.getImageManager()
                        .getBitmp(this.getApplicationContext(), bannerEntity.image, new ImageInterface.ImageCallback() {
                            @Override
                            public void getBitmap(Bitmap bitmap) {
                                iv_splash.setVisibility(View.GONE);
                                rl_banner.setVisibility(View.VISIBLE);
                                // Removes the default move posted in showGuidePage, so from here
                                // only the countdown or a tap decides when MainActivity opens.
                                mHandler.removeMessages(MSG_START_MAIN);
                                banner_image.setImageBitmap(bitmap);

                                // count_down is taken as whole seconds and made into milliseconds
                                // by appending three zeros to its text, e.g. 5 becomes "5000"; a
                                // non-numeric value makes Long.valueOf throw. Ticks come every
                                // 1000 ms.
                                mCountDownTimer = new CountDownTimer(Long.valueOf(bannerEntity.count_down + "000"), 1000) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        // Rounds the remaining time up to whole seconds for the
                                        // label, e.g. 4980 ms gives 4 + 1 = 5 and 1990 ms gives 2.
                                        int count = (int) (millisUntilFinished / 1000) + 1;
                                        banner_text_count.setText(String.format(getString(R.string.jump_banner), "" + count));
                                        // CountDownTimer calls no onTick once less than one
                                        // interval is left, so the label would stop at 2; the tick
                                        // showing 2 posts MSG_COUNT_UPDATE to show 1 a second
                                        // later.
                                        if (count == 2) {
                                            // 延时一秒更新
                                            mHandler.sendEmptyMessageDelayed(MSG_COUNT_UPDATE, 1000);
                                        }
                                    }

                                    @Override
                                    public void onFinish() {
                                        // Navigation goes through MSG_START_MAIN, the same path as
                                        // the default timed move and the label tap.
                                        mHandler.sendEmptyMessage(MSG_START_MAIN);
                                    }
                                }.start();

                            }
                        });
            }
        }
    }

}
