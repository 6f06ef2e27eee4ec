// Stand-in for the lvsocialsdk share/sign-in SDK: what a SocailActivity forwards its results to.
package com.lvsocialsdk.listener;

import android.content.Intent;

public interface ActivityLifeListener {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
