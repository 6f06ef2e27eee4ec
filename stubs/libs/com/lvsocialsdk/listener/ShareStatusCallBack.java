// Stand-in for the lvsocialsdk share/sign-in SDK: the outcome of one share.
package com.lvsocialsdk.listener;

public interface ShareStatusCallBack {
    void onShareSuccess();

    void onShareFailed();

    void onShareCanceled();
}
