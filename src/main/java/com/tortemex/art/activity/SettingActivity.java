/*
 * Settings screen covering account entry, the push switch, cache size and clearing, an app-store
 * link, about, logout, and the version check with its download. setUpView binds the views,
 * registers the update broadcast receiver and makes this activity the UpdateManager callback, and
 * setUpData fills in the view state. The version row calls prepareForUpDate, and its outcome comes
 * back through updateForce, updateIsNeed or updateNoNeed. The first two of these show an
 * UpdateDialog whose confirm button checks storage permission and then starts
 * UpDateDownloadService via updateStart. Progress broadcasts from the download reach mReceiver,
 * which drives the same dialog, so isForce, updateUrl and updateDialog are state shared across
 * these steps. onDestroy releases the manager and unregisters the receiver.
 */
package com.tortemex.art.activity;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.jpush.android.api.JPushInterface;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.tortemex.art.R;
import com.tortemex.art.YouYanApplication;
import com.tortemex.art.activity.base.BaseSocialActivty;
import com.tortemex.art.common.utils.FileUtil;
import com.tortemex.art.common.utils.PreferenceUtil;
import com.tortemex.art.common.utils.Util;
import com.tortemex.art.common.widget.TitleCommon;
import com.tortemex.art.common.widget.dialog.UpdateDialog;
import com.tortemex.art.entity.UpdateEntity;
import com.tortemex.art.listener.PermissionsResultListener;
import com.tortemex.art.managers.AppBroadcastManager;
import com.tortemex.art.managers.LoginManager;
import com.tortemex.art.managers.UpdateManager;
import com.tortemex.art.service.UpDateDownloadService;
import com.lvsocialsdk.listener.ActivityLifeListener;

import java.io.File;

public class SettingActivity extends BaseSocialActivty implements ActivityLifeListener, View.OnClickListener,UpdateManager.UpDateCallBack {
    RelativeLayout rl_user_setting;
    ToggleButton tb_push;
    TextView tv_disk_size;
    RelativeLayout rl_clear_memory;
    RelativeLayout rl_to_good;
    RelativeLayout rl_about_us;
    RelativeLayout rl_logout;
    RelativeLayout rl_version_update;
    ImageView iv_version;
    TitleCommon titleCommon;

    /**
     * Home directory from FileUtil. Together with cacheFilePath it is both measured by getDiskSize
     * and deleted by clearDisk.
     */
    private String filePath;
    private String cacheFilePath;

    UpdateManager updateManager;
    /**
     * Written by updateForce (true) and updateIsNeed (false). It decides the dialog behaviour in
     * updateStart and the flag sent to the service once permission is granted.
     */
    private boolean isForce;
    /**
     * Overwritten only when the update entity carries a non-empty URL, so an empty URL keeps
     * whatever value was stored before (null if none was).
     */
    private String updateUrl;
    /**
     * The dialog from the most recent update callback. mReceiver ignores every broadcast while it
     * is still null.
     */
    UpdateDialog updateDialog;

    /**
     * The last total and progress values read from the download broadcasts, passed straight to the
     * dialog's progress bar.
     */
    private int download_max;
    private int download_progress;

    public static void startSettingActivity(Activity activity) {
        Intent intent = new Intent(activity, SettingActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_setting);
    }

    @Override
    protected void setUpView() {
        setActivityLife(this);
        titleCommon = (TitleCommon) findViewById(R.id.activity_setting_title_tc);
        titleCommon.setRightGone();
        titleCommon.setMiddleText(getResources().getString(R.string.setting));
        titleCommon.setShadowVisible(View.GONE);
        titleCommon.setOnTitleClickListener(new TitleCommon.OnTitleClickListener() {
            @Override
            public void onClickLeft(View v) {
                SettingActivity.this.onBackPressed();
            }

            @Override
            public void onClickRight(View v) {

            }
        });
        rl_user_setting = (RelativeLayout) findViewById(R.id.activity_setting_user);
        tb_push = (ToggleButton) findViewById(R.id.activity_setting_push_switch_tb);
        rl_clear_memory = (RelativeLayout) findViewById(R.id.activity_setting_clear_memory);
        tv_disk_size = (TextView) findViewById(R.id.activity_setting_clear_memory_tvm);
        rl_to_good = (RelativeLayout) findViewById(R.id.activity_setting_to_good);
        rl_about_us = (RelativeLayout) findViewById(R.id.activity_setting_about_us);
        rl_logout = (RelativeLayout) findViewById(R.id.activity_setting_user_logout);
        iv_version = (ImageView) findViewById(R.id.activity_setting_version_update_iv);
        rl_version_update = (RelativeLayout) findViewById(R.id.activity_setting_version_update);
        rl_version_update.setOnClickListener(this);



        rl_user_setting.setOnClickListener(this);
        rl_clear_memory.setOnClickListener(this);
        rl_to_good.setOnClickListener(this);
        rl_about_us.setOnClickListener(this);
        rl_logout.setOnClickListener(this);

        // The receiver is registered here, before any download can start, so no progress broadcast
        // is missed. onDestroy unregisters it.
        initReceiver();

        // Setting this activity as the callback routes updateForce, updateIsNeed and updateNoNeed
        // back to this screen.
        updateManager = UpdateManager.getInstance(getApplicationContext());
        updateManager.setUpDateCallBack(this);
    }

    private void initReceiver() {
        IntentFilter intentFilter=new IntentFilter();
        // These four action strings must match the cases in mReceiver's switch, or the dialog will
        // not react to them.
        intentFilter.addAction("update_error");
        intentFilter.addAction("update_prepare");
        intentFilter.addAction("update_work");
        intentFilter.addAction("update_finish");
        AppBroadcastManager.register(mReceiver,intentFilter);
    }

    @Override
    protected void setUpData(Bundle savedInstanceState) {
        initView();
    }

    private void initView() {
        initLogoutButton();
        initPushView();
        initSize();
        initVersion();
    }

    /**
     * The badge is hidden first and shown only when a stored "app_version" exists and differs from
     * the installed versionName. The test is string inequality, not an ordering, so any different
     * stored value shows the badge. If the package lookup throws, the badge stays hidden.
     */
    private void initVersion() {
        iv_version.setVisibility(View.GONE);
        try {
            String net_version = PreferenceUtil.getString("app_version");
            String current_version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            if (!TextUtils.isEmpty(net_version)) {

                if (!current_version.equals(net_version)) {
                    iv_version.setVisibility(View.VISIBLE);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void initLogoutButton() {
        if (LoginManager.getInstance().isLogin()) {
            rl_logout.setVisibility(View.VISIBLE);
        } else {
            rl_logout.setVisibility(View.GONE);
        }
    }

    /**
     * The size text is filled only after read permission is granted. On denial the text keeps its
     * layout value. Request code 2 keeps this check apart from the clear-cache check, which uses
     * 1.
     */
    private void initSize() {
        filePath = FileUtil.DIR_HOME;
        // The size covers the "responses" folder inside the app cache directory as well as the
        // FileUtil home directory.
        cacheFilePath = YouYanApplication.youYanApplication.getCacheDir() + "/responses";
        String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
        checkPermissions(2, permissions, getResources().getString(R.string.cant_get_disksize), new PermissionsResultListener() {
            @Override
            public void onPermissionGranted() {
                tv_disk_size.setText(getDiskSize());
            }

            @Override
            public void onPermissionDenied() {

            }
        });
    }

    private void initPushView() {
        // Defaults to true when nothing has been saved yet, so push starts switched on.
        boolean pushIsOpen = PreferenceUtil.getBoolean("push_state", true);
        if (pushIsOpen) {
            tb_push.setChecked(true);
        } else {
            tb_push.setChecked(false);
        }

        // The listener is attached only after setChecked, so restoring the saved state does not
        // re-save it, call JPush or show a toast.
        tb_push.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each change persists the new state and then resumes or stops JPush through the
                // application context, so the setting survives and is restored by initPushView
                // next time.
                if (isChecked) {
                    PreferenceUtil.saveBoolean("push_state", true);
                    JPushInterface.resumePush(getApplicationContext());
                    shortToast(getString(R.string.open_push));

                } else {
                    PreferenceUtil.saveBoolean("push_state", false);

                    JPushInterface.stopPush(getApplicationContext());
                    shortToast(getString(R.string.close_push));
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 4 matches the one given to startLoginActivityForResult in
        // goAccountActivity. After a successful login, the same routing now opens the account
        // screen.
        if (resultCode == RESULT_OK && requestCode == 4) {
            goAccountActivity();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.activity_setting_user:
                goAccountActivity();
                break;
            case R.id.activity_setting_clear_memory:
                // Clearing the cache deletes files, so write permission is checked first, under
                // request code 1.
                String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                checkPermissions(1, permissions, getResources().getString(R.string.cant_clear_memory), new PermissionsResultListener() {
                    @Override
                    public void onPermissionGranted() {
                        clearDisk();
                    }

                    @Override
                    public void onPermissionDenied() {

                    }
                });
                break;
            case R.id.activity_setting_to_good:
                // Opens the app's store page in whichever app handles ACTION_VIEW for that link.
                Uri uri = Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=com.tortemex.art");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                break;
            case R.id.activity_setting_about_us:
                AboutActivity.startAboutActivity(SettingActivity.this);
                break;
            case R.id.activity_setting_user_logout:
                // After confirmation, the login info is cleared, the logout row is hidden and the
                // screen closes. Cancel only dismisses the dialog.
                showMessageDialog(getResources().getString(R.string.sure_logout), new DialogButtonListener() {
                    @Override
                    public void positionButton(MaterialDialog materialDialog) {
                        materialDialog.dismiss();
                        LoginManager.getInstance().clearLoginInfo();
                        shortToast(getString(R.string.logout_success));
                        rl_logout.setVisibility(View.GONE);
                        finish();
                    }

                    @Override
                    public void negativeButton(MaterialDialog materialDialog) {
                        materialDialog.dismiss();
                    }
                }, true);

                break;
            case R.id.activity_setting_version_update:
                updateManager.prepareForUpDate();
                break;
        }

    }

    /**
     * A logged-in user whose platform value is "4" goes to AccountLoginActivity, and any other
     * platform goes to AccountLoginThirdActivity. A logged-out user is sent to login for a result
     * with code 4, which onActivityResult handles.
     */
    private void goAccountActivity() {
        if (LoginManager.getInstance().isLogin()) {
            if (LoginManager.getInstance().getLoginInfo().platform.equals("4")) {
                AccountLoginActivity.startAccountLoginActivity(SettingActivity.this);
            } else {
                AccountLoginThirdActivity.startAccountLoginThirdActivity(SettingActivity.this);

            }
        } else {
            LoginActivity.startLoginActivityForResult(SettingActivity.this, 4);
        }
    }


    /**
     * Sums the byte sizes of both directories and formats the total as readable text using
     * FileUtil.convertFileSize.
     */
    private String getDiskSize() {
        long cacheSize = FileUtil.getDirSize(new File(cacheFilePath));
        long size = FileUtil.getDirSize(new File(filePath));
        long all_size = cacheSize + size;
        String real_size = FileUtil.convertFileSize(all_size);
        return real_size;
    }

    /**
     * Glide's clearDiskCache must run off the main thread, so it gets its own thread, while
     * clearMemory must run on the main thread and is called directly. The two app directories are
     * then deleted and the size label is recomputed.
     */
    private void clearDisk() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(SettingActivity.this).clearDiskCache();
            }
        }).start();
        Glide.get(this).clearMemory();
        FileUtil.deleteFiles(filePath);
        FileUtil.deleteFiles(cacheFilePath);
        shortToast(getString(R.string.clear_memory_success));
        tv_disk_size.setText(getDiskSize());
    }

    @Override
    public void updateForce(UpdateEntity updateEntity) {
        if (!TextUtils.isEmpty(updateEntity.download_url)) {
            updateUrl = updateEntity.download_url;
        }
        isForce = true;
        //实例化我们自定义的updateDialog，并传入一个接口DialogClickListener
        updateDialog = new UpdateDialog(this, R.style.Normal_Dialog, new UpdateDialog.DialogClickListener() {
            @Override
            public void dialogPositionListener() {
                if (ActivityCompat.checkSelfPermission(SettingActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(SettingActivity.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 12);
                } else {
                    updateStart(updateUrl,"update_force");
                }
            }

            @Override
            public void dialogNegetiveListener() {
                // 关闭更新弹窗
                if (updateDialog.isShowing()) {
                    updateDialog.dismiss();
                }
                //跳转至MainActivity
                Intent intent = new Intent(SettingActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
        //点击弹窗外不消失
        updateDialog.setCancelable(false);
        //显示更新dialog
        updateDialog.show();
        // 填充内容信息
        updateDialog.setVersion_code(updateEntity.version);
        updateDialog.setVersion_desc(updateEntity.message);
        //强制更新，修改取消按钮文字
        updateDialog.setNegetiveButton_text();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 12 && grantResults.length > 0) {
            if (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (isForce) {
                    updateStart(updateUrl,"update_force");
                } else {
                    updateStart(updateUrl,"update_need");
                }
            } else if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                new MaterialDialog.Builder(this)
                        .title(R.string.tip)
                        .content(R.string.cant_update)
                        .cancelable(true)
                        .positiveText(R.string.enter)
                        .negativeText(R.string.cancel)
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                Util.openPermissionMenu(SettingActivity.this);
                            }

                            @Override
                            public void onNegative(MaterialDialog dialog) {
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
        }

    }

    @Override
    public void updateIsNeed(UpdateEntity updateEntity) {

        if (!TextUtils.isEmpty(updateEntity.download_url)) {
            updateUrl = updateEntity.download_url;
        }

        isForce = false;
        // 实例化我们自定义的updateDialog，并传入一个接口DialogClickListener
        updateDialog = new UpdateDialog(this, R.style.Normal_Dialog, new UpdateDialog.DialogClickListener() {
            @Override
            public void dialogPositionListener() {
                if (ActivityCompat.checkSelfPermission(SettingActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(SettingActivity.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 12);
                } else {
                    updateStart(updateUrl,"update_need");
                }
            }

            @Override
            public void dialogNegetiveListener() {
                // 关闭更新弹窗
                if (updateDialog.isShowing()) {
                    updateDialog.dismiss();
                }
            }
        });
        // 显示更新dialog
        updateDialog.show();
        // 填充内容信息
        updateDialog.setVersion_code(updateEntity.version);
        updateDialog.setVersion_desc(updateEntity.message);
    }

    @Override
    public void updateNoNeed() {
        shortToast(getString(R.string.version_is_new));

    }

    //    开始下载
    private void updateStart(String updateUrl,String forceMes) {
        // 创建后台继续下载的Service
        Intent service = new Intent(this, UpDateDownloadService.class);
        service.putExtra("update_download_url", updateUrl);
        service.putExtra("isforce",forceMes);
        startService(service);
        if (!isForce) {
            // 不强制更新继续关闭弹窗
            if (updateDialog.isShowing()) {
                updateDialog.dismiss();
            }
        } else {
            // 强制更新，隐藏取消按钮
            updateDialog.setNegetiveButtonGone();
            //下载中，确认按钮不可点击
            updateDialog.setPositiveButtonClickable(false);
        }
    }

    /**
     * Turns the download service's broadcasts into dialog updates. It returns early when no update
     * dialog has been created on this screen.
     */
    private BroadcastReceiver mReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action=intent.getAction();
            if (updateDialog == null) {
                return;
            }
            switch (action){
                case "update_error":
                    // On error, confirm is enabled again, the network hint is shown, and confirm
                    // is rebound so that pressing it calls updateStart again with the
                    // "update_force" flag.
                    updateDialog.setTextDownloadError();
                    updateDialog.setPositiveButtonClickable(true);
                    updateDialog.setNetworkTextVisible(true);
                    updateDialog.setProgressBarError();
                    updateDialog.setPositiveButtonClick(new UpdateDialog.DialogClickListener() {
                        @Override
                        public void dialogPositionListener() {
                            updateStart(updateUrl,"update_force");
                        }

                        @Override
                        public void dialogNegetiveListener() {

                        }
                    });
                    break;
                case "update_prepare":
                    updateDialog.setTextDownloadWork();
                    updateDialog.setNetworkTextVisible(false);
                    // "download_max" sets the progress bar's range and defaults to 0 when the
                    // extra is missing.
                    download_max=intent.getIntExtra("download_max",0);
                    updateDialog.initProgressBar(download_max);
                    break;
                case "update_work":
                    updateDialog.setTextDownloadWork();
                    updateDialog.setNetworkTextVisible(false);
                    // Each work broadcast carries the current "download_progress", which defaults
                    // to 0 when absent.
                    download_progress=intent.getIntExtra("download_progress",0);
                    updateDialog.setProgress(download_progress);
                    break;
                case "update_finish":
                    // When the download finishes, the dialog shows the finished state and is
                    // dismissed, and the screen hands over to MainActivity and closes.
                    updateDialog.setTextDownloadFinish();
                    updateDialog.setProgressBarFinish();
                    // 成功之后跳转回MainActivity
                    if (updateDialog.isShowing()) {
                        updateDialog.dismiss();
                    }
                    Intent intent1 = new Intent(SettingActivity.this, MainActivity.class);
                    startActivity(intent1);
                    finish();
                    break;
            }

        }
    };




    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Both checks guard against teardown after only partial setup. The receiver must be
        // unregistered so the broadcast manager no longer holds this destroyed activity.
        if (updateManager != null) {
            updateManager.onDestory();
        }

        if (mReceiver != null) {
            AppBroadcastManager.unregister(mReceiver);
        }
    }
}
