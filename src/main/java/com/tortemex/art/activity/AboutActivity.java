/*
 * Shows an about screen with the installed app version and a tappable row that opens a web page in
 * an external viewer. The title bar's left button goes back and its right button is hidden.
 * setUpView looks up and wires the views, and setUpData then reads the version from the package
 * manager, so it depends on tv_version already having been found.
 */
package com.tortemex.art.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortemex.art.R;
import com.tortemex.art.activity.base.BaseSocialActivty;
import com.tortemex.art.common.widget.TitleCommon;

public class AboutActivity extends BaseSocialActivty implements View.OnClickListener {
    TitleCommon titleCommon;
    LinearLayout activity_about_web;
    TextView tv_version;

    private String version;

    /**
     * Launches the screen from the given activity, applying the slide-in-from-right transition
     * after startActivity.
     */
    public static void startAboutActivity(Activity activity) {
        Intent intent = new Intent(activity, AboutActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_about);
    }

    @Override
    protected void setUpView() {
        titleCommon = (TitleCommon) findViewById(R.id.activity_about_title_tc);
        titleCommon.setMiddleText(getResources().getString(R.string.about_us));
        titleCommon.setRightGone();
        titleCommon.setOnTitleClickListener(new TitleCommon.OnTitleClickListener() {
            @Override
            public void onClickLeft(View view) {
                onBackPressed();
            }

            @Override
            public void onClickRight(View view) {

            }
        });
        activity_about_web = (LinearLayout) findViewById(R.id.activity_about_web);
        tv_version = (TextView) findViewById(R.id.activity_about_version);
        activity_about_web.setOnClickListener(this);
        tv_version.setOnClickListener(this);
    }

    @Override
    protected void setUpData(Bundle savedInstanceState) {
        // Reads versionName of this app's own package; if the lookup throws, the trace is printed
        // and version keeps its current value, and the label is still set below.
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        tv_version.setText("版本号:" + version);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_about_web:
                // An ACTION_VIEW intent with a web URI goes to whatever app the device resolves
                // for it, usually a browser.
                Uri uri = Uri.parse("http://portal.example/");
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(it);
                break;
            default:
                break;
        }
    }

}
