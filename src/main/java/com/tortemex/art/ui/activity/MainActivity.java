/*
 * Main screen: a FragmentTabHost with one bottom tab per MainTab value, each showing that value's
 * fragment class. Selecting a tab marks only its tab_item view as selected, and back must be
 * pressed twice within two seconds to leave.
 */
package com.tortemex.art.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.tortemex.art.R;
import com.tortemex.art.ui.widget.FragmentTabHost;

public class MainActivity extends BaseActivity implements TabHost.OnTabChangeListener {

    private FragmentTabHost tabHost;
    private long lastBackPressTime; //上次按下返回键的时间点

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // setup must run before any tab is added, and the tabs must exist before setCurrentTab(0).
        tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        tabHost.setup(this, getSupportFragmentManager(), R.id.tab_content);
        tabHost.getTabWidget().setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
        // Calls this class's private tab builder, not BaseActivity's reflection method of the same
        // name.
        disablePermanentMenuKey();
        tabHost.setCurrentTab(0);
        tabHost.setOnTabChangedListener(this);
    }

    /**
     * 初始化底部标签
     */
    private void disablePermanentMenuKey() {
        for (MainTab mainTab : MainTab.values()) {
            // Each tab's tag is its localized title, and tabs appear in MainTab declaration order.
            TabHost.TabSpec spec = tabHost.newTabSpec(getString(mainTab.getTitleResId()));
            View tabItemView = inflateView(R.layout.vw_tab_item);
            TextView textView = (TextView) tabItemView.findViewById(R.id.tab_item);
            textView.setCompoundDrawablesWithIntrinsicBounds(0, mainTab.getIconResId(), 0, 0);
            textView.setText(mainTab.getTitleResId());
            spec.setIndicator(tabItemView);
            spec.setContent(new MainTabContentFactory(this));
            tabHost.addTab(spec, mainTab.getFragmentClass(), null);
        }
    }

    @Override
    public void onTabChanged(String tabId) {
        final int size = tabHost.getTabWidget().getTabCount();
        // Walks every indicator and selects only the one at the current index, so exactly one
        // tab_item is shown as selected.
        for (int i = 0; i < size; i++) {
            View v = tabHost.getTabWidget().getChildAt(i);
            if (i == tabHost.getCurrentTab()) {
                v.findViewById(R.id.tab_item).setSelected(true);
            }
            else {
                v.findViewById(R.id.tab_item).setSelected(false);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed = false;
        // Back is routed to exitApp here, so BaseActivity's finish-on-back is never reached; other
        // keys go to super, which returns false.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            exitApp();
            consumed = true;
        }
        if (!consumed) {
            consumed = super.onKeyDown(keyCode, event);
        }
        return consumed;
    }


    @Override
    public void onBackPressed() {
        exitApp();
    }

    /**
     * 退出程序
     */
    private void exitApp() {
        // Worked case: lastBackPressTime starts at 0, so a first press at 10000 ms finds a gap far
        // above 2000, records 10000 and shows the toast. A second press at 11500 gives 1500 < 2000
        // and calls BaseActivity.onBackPressed, which finishes the activity.
        if ((System.currentTimeMillis() - lastBackPressTime) < 2000) {
            super.onBackPressed();
        }
        else {
            lastBackPressTime = System.currentTimeMillis();
            showToast(R.string.exit_app);
        }
    }
}
