/*
 * Fills BaseSocialActivty's setup hooks: it sets activity_news as the layout, binds the back
 * button, and loads no data.
 */
package com.tortemex.art.ui.activity;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tortemex.art.R;
import com.tortemex.art.activity.base.BaseSocialActivty;

public class NewsActivity extends BaseSocialActivty {

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_news);
    }

    @Override
    protected void setUpView() {
        // Binding needs the layout from setUpContentView to be in place already.
        ButterKnife.bind(this);
    }

    @Override
    protected void setUpData(Bundle savedInstanceState) {
    }

    @OnClick(R.id.title_left_btn)
    protected void onTitleLeftClick() {
        onBackPressed();
    }
}
