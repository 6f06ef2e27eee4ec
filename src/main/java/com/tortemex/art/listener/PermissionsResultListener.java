/*
 * Callback contract that tells a caller whether a requested permission was granted or denied.
 */
package com.tortemex.art.listener;

public interface PermissionsResultListener {

    void onPermissionGranted();

    void onPermissionDenied();

}
