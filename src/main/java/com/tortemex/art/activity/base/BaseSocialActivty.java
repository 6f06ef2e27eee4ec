package com.tortemex.art.activity.base;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lvsocialsdk.SocailActivity;
import com.tortemex.art.R;
import com.tortemex.art.activity.DialogButtonListener;
import com.tortemex.art.listener.PermissionsResultListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of every screen. onCreate runs the hooks in order: setUpContentView (setContentView),
 * setUpView (find views), setUpData (load data). It also holds the toast, progress, message and
 * permission helpers, and the closing slide that subclasses may switch off.
 */
public abstract class BaseSocialActivty extends SocailActivity {

    private MaterialDialog progressDialog;

    private PermissionsResultListener permissionsResultListener;

    private String permissionRationale;

    private int permissionRequestCode;

    protected abstract void setUpContentView();

    protected abstract void setUpView();

    protected abstract void setUpData(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpContentView();
        setUpView();
        setUpData(savedInstanceState);
    }

    @Override
    public void finish() {
        super.finish();
        exitActivityAnim();
    }

    /**
     * The mirror of the slide the screens open with. Overridden empty where no slide is wanted.
     */
    protected void exitActivityAnim() {
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    public void shortToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void shortToast(int resId) {
        shortToast(getString(resId));
    }

    /**
     * A toast with an icon above the text, e.g. a fail mark over "定位失败".
     */
    public void showToastImage(int imageRes, String message) {
        View view = View.inflate(this, R.layout.toast_image, null);
        ((ImageView) view.findViewById(R.id.toast_image_iv)).setImageResource(imageRes);
        ((TextView) view.findViewById(R.id.toast_image_tv)).setText(message);
        Toast toast = new Toast(this);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * One progress dialog is kept and reused; a new call only changes its text and cancelable.
     */
    public void showProgressDialog(String message, boolean cancelable) {
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new MaterialDialog.Builder(this).content(message).progress(true, 0).build();
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.setContent(message);
        progressDialog.setCancelable(cancelable);
        progressDialog.show();
    }

    public void showProgressDialog(int resId, boolean cancelable) {
        showProgressDialog(getString(resId), cancelable);
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * A message with 确定 and 取消; the buttons go to listener, and the dialog closes after either.
     */
    public void showMessageDialog(String message, final DialogButtonListener listener, boolean cancelable) {
        new MaterialDialog.Builder(this)
                .title(R.string.tip)
                .content(message)
                .positiveText(R.string.sure)
                .negativeText(R.string.cancel)
                .cancelable(cancelable)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        listener.positionButton(dialog);
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        listener.negativeButton(dialog);
                    }
                })
                .show();
    }

    /**
     * Reports at once when every permission is held; otherwise asks for the missing ones and
     * reports from onRequestPermissionsResult. On denial the rationale is shown as a toast.
     */
    public void checkPermissions(int requestCode, String[] permissions, String rationale, PermissionsResultListener listener) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            listener.onPermissionGranted();
            return;
        }
        permissionsResultListener = listener;
        permissionRationale = rationale;
        permissionRequestCode = requestCode;
        ActivityCompat.requestPermissions(this, missing.toArray(new String[missing.size()]), requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionsResultListener == null || requestCode != permissionRequestCode) {
            return;
        }
        PermissionsResultListener listener = permissionsResultListener;
        permissionsResultListener = null;
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            listener.onPermissionGranted();
        } else {
            shortToast(permissionRationale);
            listener.onPermissionDenied();
        }
    }
}
