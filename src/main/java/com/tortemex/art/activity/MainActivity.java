/*
 * Shows a four-tab main screen by hiding every created fragment in one frame and then showing, or
 * adding on first use, the selected one; the index lives in mSelectPosition and survives
 * recreation. A launch intent with banner_action and banner_id extras opens a matching detail
 * screen. The back key must be pressed twice within two seconds to leave. The activity is the
 * UpdateManager callback: it shows an UpdateDialog, starts UpDateDownloadService once
 * write-storage permission is granted, and drives the dialog from update broadcasts. A finished
 * download, or declining a forced update, restarts this activity.
 */
package com.tortemex.art.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.tortemex.art.R;
import com.tortemex.art.activity.base.BaseSocialActivty;
import com.tortemex.art.common.utils.PreferenceUtil;
import com.tortemex.art.common.utils.Util;
import com.tortemex.art.common.widget.dialog.UpdateDialog;
import com.tortemex.art.entity.UpdateEntity;
import com.tortemex.art.fragment.DiscoverFragment;
import com.tortemex.art.fragment.HomeFragment;
import com.tortemex.art.fragment.MineFragment;
import com.tortemex.art.fragment.SaltFragment;
import com.tortemex.art.managers.AppBroadcastManager;
import com.tortemex.art.managers.LoginManager;
import com.tortemex.art.managers.UpdateManager;
import com.tortemex.art.service.UpDateDownloadService;
import com.lvsocialsdk.listener.ActivityLifeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * setUpData reads the views looked up in setUpView, so setUpView must already have run when
 * setUpData fills the lists and selects a tab.
 */
public class MainActivity extends BaseSocialActivty implements View.OnClickListener, UpdateManager.UpDateCallBack {

    //下载开始
    //下载开始
    //下载开始
    //下载开始
    //下载开始

    private int download_max;//显示下载最大值
    /**
     * Both download values come from broadcast extras and fall back to 0 when the extra is absent.
     */
    private int download_progress;//下载的进度

    UpdateManager updateManager;
    /**
     * Stays null until updateForce or updateIsNeed runs; the receiver ignores every broadcast
     * while it is null.
     */
    UpdateDialog updateDialog;

    /**
     * Only replaced when the reported download_url is non-empty, so an empty URL keeps the
     * previous value, or null on first use.
     */
    private String updateUrl;
    /**
     * Chooses "update_force" or "update_need" after a permission grant, and decides whether
     * updateStart dismisses the dialog or locks its buttons.
     */
    private boolean isForce;//是否是强制更新

    //下载结束
    //下载结束
    //下载结束
    //下载结束
    //下载结束

    // 底部导航栏
    RelativeLayout rl_home;// 首页
    RelativeLayout rl_discover;// 探索
    RelativeLayout rl_salt;// 盐选
    RelativeLayout rl_mine;// 我的

    ImageView iv_home;// 底部，首页图标ImageView
    ImageView iv_discover;// 底部，探索图标ImageView
    ImageView iv_salt;// 底部，盐选图标ImageView
    ImageView iv_mine;// 底部，我的图标ImageView

    TextView tv_home;// 底部，首页文本TextView
    TextView tv_discover;// 底部，探索文本TextView
    TextView tv_salt;// 底部，盐选文本TextView
    TextView tv_mine;// 底部，我的文本TextView

    /**
     * Index 0 to 3 matches the tab position and FRAGMENT_TAG; setUpData adds the views in the
     * order home, discover, salt, mine.
     */
    private List<ImageView> listIv = new ArrayList<>();
    private List<TextView> listTv = new ArrayList<>();

    /**
     * Defaults to 0, so a fresh launch opens the home tab.
     */
    private int mSelectPosition;// 当前导航栏下标
    /**
     * Starts at 0, so the first back press is always more than 2000 ms after it and only shows the
     * toast.
     */
    private long mLastExitTime;// 最后一次退出时间

    /**
     * Index equals tab position; the tags let findFragmentByTag recover the fragments after the
     * activity is recreated.
     */
    private final String[] FRAGMENT_TAG = {"home_fragment", "discover_fragment", "salt_fragment", "mine_fragment"};

    private FragmentManager manager;
    /**
     * Each fragment field stays null until its tab is first selected or it is recovered by tag.
     */
    private HomeFragment homeFragment;// 首页
    private DiscoverFragment discoverFragment;// 探索
    private SaltFragment saltFragment;// 盐选
    private MineFragment mineFragment;// 我的

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_main);
    }

    @Override
    protected void setUpView() {
        rl_home = (RelativeLayout) findViewById(R.id.activity_main_navbar_home_rl);
        rl_discover = (RelativeLayout) findViewById(R.id.activity_main_navbar_discover_rl);
        rl_salt = (RelativeLayout) findViewById(R.id.activity_main_navbar_salt_rl);
        rl_mine = (RelativeLayout) findViewById(R.id.activity_main_navbar_mine_rl);

        iv_home = (ImageView) findViewById(R.id.activity_main_navbar_home_iv);
        iv_discover = (ImageView) findViewById(R.id.activity_main_navbar_discover_iv);
        iv_salt = (ImageView) findViewById(R.id.activity_main_navbar_salt_iv);
        iv_mine = (ImageView) findViewById(R.id.activity_main_navbar_mine_iv);

        tv_home = (TextView) findViewById(R.id.activity_main_navbar_home_tv);
        tv_discover = (TextView) findViewById(R.id.activity_main_navbar_discover_tv);
        tv_salt = (TextView) findViewById(R.id.activity_main_navbar_salt_tv);
        tv_mine = (TextView) findViewById(R.id.activity_main_navbar_mine_tv);

        rl_home.setOnClickListener(this);
        rl_discover.setOnClickListener(this);
        rl_salt.setOnClickListener(this);
        rl_mine.setOnClickListener(this);

        // The listener is registered with an empty body, so activity results reaching it are
        // dropped here.
        setActivityLife(new ActivityLifeListener() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
            }
        });
    }

    @Override
    protected void setUpData(Bundle savedInstanceState) {

        // Must be set before setSelection, which begins a transaction on it.
        manager = getSupportFragmentManager();

        listIv.add(iv_home);
        listIv.add(iv_discover);
        listIv.add(iv_salt);
        listIv.add(iv_mine);

        listTv.add(tv_home);
        listTv.add(tv_discover);
        listTv.add(tv_salt);
        listTv.add(tv_mine);

        if (savedInstanceState != null) {
            // Falls back to the current value, 0, when the key is missing.
            mSelectPosition = savedInstanceState.getInt("select_position", mSelectPosition);

            // Without these lookups the fields would be null after recreation, and setSelection
            // would add a new fragment while the restored one stays in the frame. A tab never
            // opened before recreation returns null here and is created on demand.
            homeFragment = (HomeFragment) manager.findFragmentByTag(FRAGMENT_TAG[0]);
            discoverFragment = (DiscoverFragment) manager.findFragmentByTag(FRAGMENT_TAG[1]);
            saltFragment = (SaltFragment) manager.findFragmentByTag(FRAGMENT_TAG[2]);
            mineFragment = (MineFragment) manager.findFragmentByTag(FRAGMENT_TAG[3]);
        }

        // Runs after the lists and manager are ready, since setSelection indexes listIv and listTv
        // and opens a transaction.
        setSelection(mSelectPosition);
        initReceiver();

        //初始化升级信息获取
        updateManager = UpdateManager.getInstance(getApplicationContext());
        // The callback is set before prepareForUpDate so that any result it reports reaches
        // updateForce, updateIsNeed or updateNoNeed here.
        updateManager.setUpDateCallBack(this);
        updateManager.prepareForUpDate();

        saveScreenData();

        handleIntent();
    }

    //储存屏幕的数据，方便使用
    public void saveScreenData() {
        // The values are stored as floats; for example a 1080 by 1920 display saves 1080.0 and
        // 1920.0.
        DisplayMetrics displaysMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaysMetrics);
        float width = displaysMetrics.widthPixels;
        float height = displaysMetrics.heightPixels;

        PreferenceUtil.saveFloat("screen_width", width);
        PreferenceUtil.saveFloat("screen_height", height);
    }

    /**
     * 用于初始化广播接收器
     * 用于接受更新下载的状态信息
     */
    private void initReceiver() {
        // These four actions are the only ones mReceiver handles; it is unregistered in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction("update_error");
        filter.addAction("update_prepare");
        filter.addAction("update_work");
        filter.addAction("update_finish");

        AppBroadcastManager.register(mReceiver, filter);
    }

    private void handleIntent() {
        Intent intent = getIntent();
        if (null != intent) {
            String banner_action = intent.getStringExtra("banner_action");
            String banner_id = intent.getStringExtra("banner_id");
            // Both extras must be non-empty, or no screen is opened.
            if (!TextUtils.isEmpty(banner_action) && !TextUtils.isEmpty(banner_id)) {
                switch (banner_action) {
                    case "1":
                        ActivitesActivity.startHuodongActivity(this, banner_id);
                        break;
                    // Actions "2", "11" and any unknown value open nothing.
                    case "2":
                        break;
                    case "3":
                        HotTopicActivity.startHotTopicActivity(this, banner_id);
                        break;
                    case "4":
                        CommentDigActivity.startCommentDigActivity(this, banner_id);
                        break;
                    case "5":
                        WebViewCommonActivity.startWebViewCommonActivity(this, banner_id);
                        break;
                    case "6":
                        SeminarActivity.startSeminarActivity(this, banner_id, getString(R.string.seminar_detail));
                        break;
                    case "7":
                        TicketDetailActivity.startTicketDetailActivity(this, banner_id);
                        break;
                    case "8":
                        // Passes true when the id equals the logged-in uid, so the user's own
                        // homepage is opened.
                        if (LoginManager.getInstance().getLoginInfo().uid.equals(banner_id)) {
                            UserHomepageActivity.startUserHomepageActivity(this, banner_id, true);
                        } else {
                            UserHomepageActivity.startUserHomepageActivity(this, banner_id, false);
                        }
                        break;
                    case "9":
                        CommentDigActivity.startCommentDigActivity(this, banner_id);
                        break;
                    case "10":
                        MessageCommentActivity.startMessageCommentActivity(this, banner_id);
                        break;
                    case "11":
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Clears every selected state, hides all created fragments, then marks and shows the chosen
     * tab in one transaction. For example, the first selection of position 2 hides whatever
     * exists, creates SaltFragment and adds it with tag "salt_fragment"; a later selection only
     * shows it. A position outside 0 to 3 leaves every tab unselected and every fragment hidden.
     */
    public void setSelection(int position) {

        for (ImageView imageView : listIv) {
            imageView.setSelected(false);
        }

        for (TextView textView : listTv) {
            textView.setSelected(false);
        }

        FragmentTransaction transaction = manager.beginTransaction();
        hideFragments(transaction);
        switch (position) {
            case 0:
                listIv.get(0).setSelected(true);
                listTv.get(0).setSelected(true);
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    // The home fragment's "all" action moves to tab 2 through
                    // setPositionToLifeUser.
                    homeFragment.setOnClickAll(new HomeFragment.OnClickAll() {
                        @Override
                        public void onClickLifeAll() {
                            setPositionToLifeUser();
                        }
                    });
                    transaction.add(R.id.activity_main_frame, homeFragment, FRAGMENT_TAG[position]);
                } else {
                    transaction.show(homeFragment);
                }
                break;
            case 1:
                listIv.get(1).setSelected(true);
                listTv.get(1).setSelected(true);
                if (discoverFragment == null) {
                    discoverFragment = new DiscoverFragment();
                    transaction.add(R.id.activity_main_frame, discoverFragment, FRAGMENT_TAG[position]);
                } else {
                    transaction.show(discoverFragment);
                }
                break;
            case 2:
                listIv.get(2).setSelected(true);
                listTv.get(2).setSelected(true);
                if (saltFragment == null) {
                    saltFragment = new SaltFragment();
                    transaction.add(R.id.activity_main_frame, saltFragment, FRAGMENT_TAG[position]);
                } else {
                    transaction.show(saltFragment);
                }
                break;
            case 3:
                listIv.get(3).setSelected(true);
                listTv.get(3).setSelected(true);
                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                    transaction.add(R.id.activity_main_frame, mineFragment, FRAGMENT_TAG[position]);
                } else {
                    transaction.show(mineFragment);
                }
                break;
        }
        // Allowing state loss means a selection made after onSaveInstanceState does not throw,
        // though that change may be missing if the state is later restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here, so the base handling never sees it.
        if (android.view.KeyEvent.KEYCODE_BACK == keyCode) {
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void exit() {
        // With a press at 10000 ms the time is stored and a toast appears. A press at 11500 is
        // 1500 ms later, under 2000, so the screen closes. A press at 12500 instead resets the
        // timer and toasts again.
        if ((System.currentTimeMillis() - mLastExitTime) < 2000) {
            super.onBackPressed();
        } else {
            mLastExitTime = System.currentTimeMillis();
            shortToast(R.string.exit_app);
        }
    }

    @Override
    protected void exitActivityAnim() {
        // 屏蔽页面销毁动画
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Restored in setUpData so the same tab is shown after recreation.
        outState.putInt("select_position", mSelectPosition);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against onDestroy running before setUpData assigned the manager.
        if (updateManager != null) {
            updateManager.onDestory();
        }
        if (null != mReceiver) {
            AppBroadcastManager.unregister(mReceiver);
        }
    }

    @Override
    public void onClick(View v) {
        // The ids map to positions 0 to 3 in the same order as FRAGMENT_TAG. The field is updated
        // so the choice is saved in onSaveInstanceState.
        switch (v.getId()) {
            case R.id.activity_main_navbar_discover_rl:
                mSelectPosition = 1;
                break;
            case R.id.activity_main_navbar_home_rl:
                mSelectPosition = 0;
                break;
            case R.id.activity_main_navbar_mine_rl:
                mSelectPosition = 3;
                break;
            case R.id.activity_main_navbar_salt_rl:
                mSelectPosition = 2;
                break;
        }
        setSelection(mSelectPosition);
    }

    /**
     * Only fragments already created are hidden; null fields are skipped.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (discoverFragment != null) {
            transaction.hide(discoverFragment);
        }
        if (saltFragment != null) {
            transaction.hide(saltFragment);
        }
        if (mineFragment != null) {
            transaction.hide(mineFragment);
        }
    }

    public void setPositionToLifeUser() {
        // Tab 2 is selected first, so saltFragment is non-null when its pager is switched.
        mSelectPosition = 2;
        setSelection(mSelectPosition);
        if (saltFragment != null) {
            saltFragment.setViewPagerLifeUser();
        }
    }

    /**
     * Mirrors the download state in updateDialog, so it does nothing until a dialog exists.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (updateDialog == null) {
                return;
            }

            switch (action) {
                case "update_error":
                    // Re-enables the positive button and sets a retry handler. The retry always
                    // passes "update_force", whichever dialog was shown, and the negative handler
                    // does nothing.
                    updateDialog.setTextDownloadError();
                    updateDialog.setPositiveButtonClickable(true);
                    updateDialog.setNetworkTextVisible(true);
                    updateDialog.setProgressBarError();
                    updateDialog.setPositiveButtonClick(new UpdateDialog.DialogClickListener() {
                        @Override
                        public void dialogPositionListener() {
                            updateStart(updateUrl, "update_force");
                        }

                        @Override
                        public void dialogNegetiveListener() {

                        }
                    });
                    break;
                case "update_prepare":
                    updateDialog.setTextDownloadWork();
                    updateDialog.setNetworkTextVisible(false);
                    // Sizes the progress bar from the "download_max" extra, 0 when it is absent.
                    download_max = intent.getIntExtra("download_max", 0);
                    updateDialog.initProgressBar(download_max);
                    break;
                case "update_work":
                    updateDialog.setTextDownloadWork();
                    updateDialog.setNetworkTextVisible(false);
                    // The "download_progress" extra, default 0, is passed straight to the bar.
                    download_progress = intent.getIntExtra("download_progress", 0);
                    updateDialog.setProgress(download_progress);
                    break;
                case "update_finish":
                    // The dialog is dismissed before MainActivity is started again and this
                    // instance is finished.
                    updateDialog.setTextDownloadFinish();
                    updateDialog.setProgressBarFinish();
                    if (updateDialog.isShowing()) {
                        updateDialog.dismiss();
                    }
                    Intent intent1 = new Intent(MainActivity.this, MainActivity.class);
                    startActivity(intent1);
                    finish();
                    break;
            }
        }
    };


    @Override
    public void updateForce(UpdateEntity updateEntity) {
        if (!TextUtils.isEmpty(updateEntity.download_url)) {
            updateUrl = updateEntity.download_url;
        }
        isForce = true;
        updateDialog = new UpdateDialog(MainActivity.this, R.style.Normal_Dialog, new UpdateDialog.DialogClickListener() {
            @Override
            public void dialogPositionListener() {
                // Without the permission the download waits for onRequestPermissionsResult, which
                // rechecks isForce.
                if (ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // 申请一个（或多个）权限，并提供用于回调返回的获取码（用户定义）
                    ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 12);
                } else {
                    updateStart(updateUrl, "update_force");
                }
            }

            @Override
            public void dialogNegetiveListener() {
                if (updateDialog.isShowing()) {
                    updateDialog.dismiss();
                }
                Intent intent = new Intent(MainActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
        // Stops back presses and outside taps from dismissing the forced dialog, so only its
        // buttons can close it.
        updateDialog.setCancelable(false);
        updateDialog.show();
        updateDialog.setVersion_code(updateEntity.version);
        updateDialog.setVersion_desc(updateEntity.message);
        updateDialog.setNegetiveButton_text();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 12 && permissions.length > 0 && grantResults.length > 0) {
            if (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (isForce) {
                    updateStart(updateUrl, "update_force");
                } else {
                    updateStart(updateUrl, "update_need");
                }
            } else {//用户勾选了不在提示
                // After a denial, false here means the system will no longer show the prompt. A
                // dialog then offers to open the permission settings through
                // Util.openPermissionMenu. When it is true nothing is shown, and tapping the
                // update button asks again.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    new MaterialDialog.Builder(this)
                            .title(R.string.tip)
                            .content(R.string.cant_update)
                            .cancelable(true)
                            .positiveText(R.string.enter)
                            .negativeText(R.string.cancel)
                            .callback(new MaterialDialog.ButtonCallback() {
                                          @Override
                                          public void onPositive(MaterialDialog dialog) {
                                              Util.openPermissionMenu(MainActivity.this);
                                          }

                                          @Override
                                          public void onNegative(MaterialDialog dialog) {
                                              dialog.dismiss();
                                          }
                                      }
                            ).show();
                }
            }
        }
    }
    @Override
    public void updateIsNeed(UpdateEntity updateEntity) {
        if (!TextUtils.isEmpty(updateEntity.download_url)) {
            updateUrl = updateEntity.download_url;
        }
        isForce = false;
        updateDialog = new UpdateDialog(MainActivity.this, R.style.Normal_Dialog, new UpdateDialog.DialogClickListener() {
            @Override
            public void dialogPositionListener() {

                if (ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // 申请一个（或多个）权限，并提供用于回调返回的获取码（用户定义）
                    ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 12);
                } else {
                    updateStart(updateUrl, "update_need");
                }
            }

            @Override
            public void dialogNegetiveListener() {
                if (updateDialog.isShowing()) {
                    updateDialog.dismiss();
                }
            }
        });
        updateDialog.show();
        updateDialog.setVersion_code(updateEntity.version);
        updateDialog.setVersion_desc(updateEntity.message);
    }
    @Override
    public void updateNoNeed() {

    }

    /**
     * 启动跟新服务
     *
     * @param forceMes 强制更新的信息
     */
    private void updateStart(String updateUrl, String forceMes) {
        // The service receives the URL and the mode string. For an optional update the dialog is
        // dismissed, so later broadcasts update a hidden dialog. For a forced one the negative
        // button is hidden and the positive button disabled, so the download cannot be started
        // twice; an "update_error" broadcast re-enables it.
        Intent i = new Intent(this, UpDateDownloadService.class);
        i.putExtra("update_download_url", updateUrl);
        i.putExtra("isforce", forceMes);
        startService(i);
        if (!isForce) {
            if (updateDialog.isShowing()) {
                updateDialog.dismiss();
            }
        } else {
            updateDialog.setNegetiveButtonGone();
            updateDialog.setPositiveButtonClickable(false);
        }

    }




}
