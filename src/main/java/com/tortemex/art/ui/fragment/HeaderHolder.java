/*
 * Inflates the profile header layout without a parent and binds its cover, avatar, name, setting
 * and tab views onto package-visible fields. MyPagerFragment reads those fields and mHeaderView
 * directly to add the header to its list.
 */
package com.tortemex.art.ui.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tortemex.art.R;
import com.tortemex.art.ui.view.TitleTabView;

class HeaderHolder {

    @Bind(R.id.cover)
    ImageView mCover;
    @Bind(R.id.head)
    ImageView mHead;
    @Bind(R.id.name)
    TextView mName;
    @Bind(R.id.setting)
    ImageView mSetting;
    @Bind(R.id.tab_view)
    TitleTabView mTabView;

    View mHeaderView;

    HeaderHolder(Context context) {
        mHeaderView = LayoutInflater.from(context).inflate(R.layout.vw_profile_header, null);
        ButterKnife.bind(this, mHeaderView);
    }
}
