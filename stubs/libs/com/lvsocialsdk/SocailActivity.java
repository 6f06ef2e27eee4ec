// Stand-in for the lvsocialsdk share/sign-in SDK: the activity the SDK's share and sign-in run from.
package com.lvsocialsdk;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import com.lvsocialsdk.listener.ActivityLifeListener;

public class SocailActivity extends AppCompatActivity {
    private ActivityLifeListener activityLife;

    public void setActivityLife(ActivityLifeListener activityLife) {
        this.activityLife = activityLife;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A listener that is this activity has had the call already (it reached here through super).
        if (activityLife != null && activityLife != this) {
            activityLife.onActivityResult(requestCode, resultCode, data);
        }
    }
}
