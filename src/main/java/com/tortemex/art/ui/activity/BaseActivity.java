/*
 * Base class for the app's activities. It tracks whether the activity was destroyed, shows dialogs
 * only while the activity is active, reuses one Toast and one progress dialog, and forwards
 * activity results to a single listener. onCreate clears the destroyed flag and uses reflection to
 * drop the permanent-menu-key flag; onDestroy sets the flag, hides progress and reports to
 * LifecycleTracker, and onResume reports as well. Back, whether by key or by onBackPressed,
 * finishes the activity unless a subclass overrides that behavior.
 */
package com.tortemex.art.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.widget.Toast;

import com.afollestad.materialdialogs.f;
import com.afollestad.materialdialogs.k;
import com.tortemex.art.R;
import com.tortemex.art.ui.listener.ActivityResultListener;
import com.tracking.lifecycle.core.LifecycleTracker;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public abstract class BaseActivity extends AppCompatActivity {

    protected LayoutInflater layoutInflater;

    private Toast toast;
    /**
     * Created on the first showProgress call and reused afterwards; hideProgress and onDestroy
     * dismiss it but keep the instance.
     */
    private f progressDialog;

    /**
     * The class keeps its own destroyed flag because Activity.isDestroyed exists only from API 17.
     */
    private boolean destroyed = false; //页面是否销毁
    private ActivityResultListener activityResultListener; //startActivityForResult监听

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        destroyed = false;
        layoutInflater = getLayoutInflater();
        // This method is private, so a subclass that declares a method with the same name does not
        // replace it, and both run.
        disablePermanentMenuKey();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only one listener is kept, and it sees the result before super, so the framework's own
        // dispatch to fragments runs afterwards.
        if (activityResultListener != null) {
            activityResultListener.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        // android.R.id.home is the action-bar up button; routing it to onBackPressed means
        // subclasses that override that method handle up as well.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        if (featureId == Window.FEATURE_ACTION_BAR && menu != null) {
            // The check uses the simple class name so that both the framework and the support
            // MenuBuilder match. setOptionalIconsVisible(true) makes overflow items show their
            // icons, and any reflection failure is swallowed, leaving the menu unchanged.
            if ("MenuBuilder".equals(menu.getClass().getSimpleName())) {
                try {
                    Method m = menu.getClass().getDeclaredMethod("setOptionalIconsVisible", boolean.class);
                    m.setAccessible(true);
                    m.invoke(menu, true);
                } catch (Exception e) {
                }
            }
        }
        return super.onMenuOpened(featureId, menu);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed after finish(); every other key returns false without reaching super.
        boolean consumed = false;
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            finish();
            consumed = true;
        }
        return consumed;
    }

    /**
     * 按后退键时，结束自身
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();

        LifecycleTracker.getInstance().onActivityResumed(getApplicationContext());
    }

    @Override
    protected void onDestroy() {
        // The flag is set first so that isActive is already false for anything that runs during
        // teardown, including hideProgress.
        destroyed = true;
        hideProgress();
        super.onDestroy();

        LifecycleTracker.getInstance().onActivityDestroyed(getApplicationContext());
    }

    @Override
    public boolean isDestroyed() {
        // Before API 17 the framework method does not exist, so only the local flag is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return destroyed || super.isDestroyed();
        }
        else {
            return destroyed;
        }
    }

    /**
     * 禁用虚拟菜单键
     */
    private void disablePermanentMenuKey(){
        try {
            // Forcing the static sHasPermanentMenuKey to false makes a device with a hardware menu
            // key report none, so the action bar shows its overflow button. Because the field is
            // static, the config argument only satisfies the call, and any failure leaves the
            // default in place.
            ViewConfiguration config = ViewConfiguration.get(this);
            Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            menuKeyField.setAccessible(true);
            menuKeyField.setBoolean(config, false);
        } catch (Exception e) {
        }
    }

    /**
     * 页面是否可用
     *
     * @return 页面是否可用
     */
    protected boolean isActive() {
        // Dialog methods check this so that no window is shown on a finishing or destroyed
        // activity.
        return !isDestroyed() && !isFinishing();
    }

    /**
     * 加载布局
     *
     * @param layoutResId 布局
     */
    protected View inflateView(int layoutResId) {
        return layoutInflater.inflate(layoutResId, null);
    }

    /**
     * 显示toast
     *
     * @param stringResId 字符串资源ID
     */
    public void showToast(int stringResId) {
        showToast(getString(stringResId));
    }

    /**
     * 显示toast
     *
     * @param message toast消息
     */
    public void showToast(String message) {
        // One Toast is reused, so a new message replaces the one on screen instead of queuing
        // behind it; the duration is reset because the instance is shared.
        if (toast != null) {
            toast.setText(message);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        else {
            toast = Toast.makeText(BaseActivity.this, message, Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    /**
     * 显示进度对话框
     *
     * @param messageRestId 加载消息资源ID
     * @param cancelable    是否可取消
     */
    public void showProgress(int messageRestId, boolean cancelable) {
        showProgress(getString(messageRestId), cancelable);
    }

    /**
     * 显示进度对话框
     *
     * @param message    加载消息内容
     * @param cancelable 是否可取消
     */
    public void showProgress(String message, boolean cancelable) {
        // An empty message or an inactive activity returns without creating or showing anything.
        if (TextUtils.isEmpty(message) || !isActive()) {
            return;
        }

        if (progressDialog == null) {
            progressDialog = new k(this)
                    .a(true, 0)
                    .e(android.R.color.holo_red_light)
                    .e();
            // Touch-outside cancelling is disabled once, at creation; the message and cancelable
            // flag are updated on every call.
            progressDialog.setCanceledOnTouchOutside(false);
        }

        progressDialog.a(message);
        progressDialog.setCancelable(cancelable);
        progressDialog.show();
    }

    /**
     * 隐藏进度对话框
     */
    public void hideProgress() {
        // Does nothing when the dialog was never created or is already hidden, which onDestroy
        // relies on.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 显示确认对话
     *
     * @param resId 消息
     */
    public void showConfirmDialog(int resId) {
        showConfirmDialog(getString(resId));
    }

    /**
     * 显示确认对话
     *
     * @param str 消息
     */
    public void showConfirmDialog(String str) {
        // Shown only while the activity is active; each call builds a new dialog and hands
        // ConfirmDialogCallback this activity.
        if (isActive()) { //当前Activity可用
            new k(this)
                    .a(R.string.tip)
                    .b(str)
                    .a(true)
                    .b(R.string.ok)
                    .c(R.string.cancel)
                    .a(new ConfirmDialogCallback(this)).f();
        }
    }

    /**
     * 设置startActivityForResult监听
     *
     * @param listener 监听
     */
    public void setActivityResultListener(ActivityResultListener listener) {
        // Replaces any previous listener; passing null stops forwarding.
        activityResultListener = listener;
    }
}
