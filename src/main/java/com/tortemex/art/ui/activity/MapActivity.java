/*
 * Chooses one fragment for the container from the key_type extra. Type 0, which is also the
 * default when the extra is absent, shows MapListFragment; any other value shows MapFragment. The
 * start intent's extras are handed on unchanged as the fragment's arguments.
 */
package com.tortemex.art.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.tortemex.art.R;
import com.tortemex.art.ui.fragment.MapFragment;
import com.tortemex.art.ui.fragment.MapListFragment;

/**
 * 地图
 */
public class MapActivity extends BaseActivity {

    private int type = 0; //地图显示类型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        // Calls this class's own private method, not BaseActivity's method of the same name.
        disablePermanentMenuKey();
    }

    /**
     * 按类型加载对应的页面
     */
    private void disablePermanentMenuKey() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            type = bundle.getInt("key_type", 0);
        }
        boolean needMapList = 0 == type; //是否需要加载地图列表
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (needMapList) { //需要加载地图列表
            MapListFragment fragment = new MapListFragment();
            // bundle is null when the intent carried no extras, and it is passed on as it is.
            fragment.setArguments(bundle);
            fragmentTransaction.replace(R.id.container, fragment);
        }
        else {
            MapFragment fragment = new MapFragment();
            fragment.setArguments(bundle);
            fragmentTransaction.replace(R.id.container, fragment);
        }
        fragmentTransaction.commit();
    }
}
