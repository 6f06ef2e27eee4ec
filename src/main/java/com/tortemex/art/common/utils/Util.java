/*
 * Static helpers for form checks, request signing, the soft keyboard and the app's settings page.
 * The three validators match the whole string against a regex and return false on null. signature
 * turns a key-sorted parameter string plus a secret into a hex digest. The keyboard methods all
 * get the manager through inputManager.
 */
package com.tortemex.art.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

public class Util {

    /**
     * 11 位手机号，1 开头
     */
    public static boolean checkPhone(String phone) {
        // String.matches needs the whole string to match, so a 10-digit string or one starting
        // with 2 fails.
        return phone != null && phone.matches("1\\d{10}");
    }

    /**
     * 密码只能是字母和数字（长度由调用方检查）
     */
    public static boolean vaildPassword(String password) {
        return password != null && password.matches("[0-9A-Za-z]+");
    }

    /**
     * 短信验证码：4 到 6 位数字
     */
    public static boolean checkCode(String code) {
        // Both 1234 and 123456 pass, but 12345678 fails because matches covers the whole string.
        return code != null && code.matches("\\d{4,6}");
    }

    /**
     * 参数按键名排序后拼成 k1=v1&k2=v2，末尾接上密钥，取 MD5（32 位小写）
     */
    public static String signature(Map<String, String> params, String secret) {
        StringBuilder sb = new StringBuilder();
        // The TreeMap copy orders keys by natural string order and leaves the caller's map as it
        // is. For example, {b=2, a=1} with secret s gives "a=1&b=2&s".
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            sb.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        sb.append(secret);
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(sb.toString().getBytes("UTF-8"))) {
                // Masking with 0xff stops negative bytes from sign-extending, so each of the 16
                // digest bytes gives two hex digits, 32 in all.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            // Checked exceptions from the digest lookup or the UTF-8 encoding are rethrown
            // unchecked, so callers never declare them.
            throw new RuntimeException(e);
        }
    }

    public static void showSoftInput(EditText editText) {
        editText.requestFocus();
        inputManager(editText.getContext()).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * editText 可为 null（长文编辑页没有点过任何段落时），此时没有要收起的输入法
     */
    public static void hideSoftInput(EditText editText) {
        if (editText == null) return;
        inputManager(editText.getContext()).hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * 无论输入法当前由谁打开，都把它收起
     */
    public static void forceHide(Activity activity, EditText editText) {
        // Unlike hideSoftInput, this has no null check, so editText must not be null. The manager
        // comes from the activity, not from the view.
        inputManager(activity).hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * 打开本应用的系统设置页，让用户手动授予权限
     */
    public static void openPermissionMenu(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    private static InputMethodManager inputManager(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
