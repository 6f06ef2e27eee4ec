// Stand-in for the lvsocialsdk share/sign-in SDK: the stand-in plays the WeChat client, so WeChat counts as installed.
package com.lvsocialsdk;

import android.content.Context;

public class SocialConfig {
    public static boolean isWeiXinInstalled(Context context) {
        return true;
    }
}
