/*
 * Shows one Special passed as a Parcelable extra: a header with its cover image, name and
 * description, above a list of its act items. readSpecial must run first, because
 * setupHeaderAndList uses special.id to request the Special from SpecialManager with a callback
 * that holds this activity. bindSpecial then fills the header and the adapter from the object read
 * from the intent.
 */
package com.tortemex.art.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.i_2;
import com.tortemex.art.R;
import com.tortemex.art.manager.SpecialManager;
import com.tortemex.art.util.DensityUtil;
import com.tortemex.art.util.ResourceUtils;
import com.tortemex.art.data.model.Special;
import com.tortemex.art.ui.adapter.HuodongListAdapter;

public class SpecialActivity extends BaseActivity
{
    @Bind (R.id.list_view) ListView mListView;
    Special special;
    private ImageView coverView;
    private TextView nameView;
    private TextView infoView;
    HuodongListAdapter huodongAdapter;

    @Override
    protected void onCreate (Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special);
        ButterKnife.bind(this);

        readSpecial();
        setupHeaderAndList();
    }

    private void setupHeaderAndList ()
    {
        View header = LayoutInflater.from(this).inflate(R.layout.vw_special_header, null);
        coverView = (ImageView) header.findViewById(R.id.cover);
        nameView = (TextView) header.findViewById(R.id.name);
        // The header views are found with findViewById on the inflated header, not through
        // ButterKnife.
        infoView = (TextView) header.findViewById(R.id.info);

        mListView.addHeaderView(header);
        huodongAdapter = new HuodongListAdapter(this);
        mListView.setAdapter(huodongAdapter);
        mListView.setOnItemClickListener(new SpecialItemClickListener(this));

        // special.id is a String and must parse as a decimal int, or parseInt throws
        // NumberFormatException.
        SpecialManager.getInstance().requestSpecial(Integer.parseInt(special.id), new SpecialLoadCallback(this));

        // The header is filled right away from the intent's Special, without waiting for the
        // request to finish.
        bindSpecial();
    }

    /**
     * Package-private and final, so other classes in this package can call it to fill the header
     * and list again from special.
     */
    final void bindSpecial ()
    {
        com.bumptech.glide.load.b.a.e pool = i_2.a((Context) this).a();
        // The width is the screen's x size and the height is the special_header_height dimension;
        // both go into the image load for coverView.
        int width = DensityUtil.getScreenSize(this).x;
        int height = (int) ResourceUtils.getDimension(this, R.dimen.special_header_height);
        i_2.a(this).a(special.image).a(R.color.default_image).a(new com.bumptech.glide.load.g[]{new jp.a.a.a.a_2(this, pool), new jp.a.a.a.c(pool, width, height)}).a(coverView);
        nameView.setText(special.name);
        infoView.setText(special.desc);

        huodongAdapter.setItems(special.act);
        huodongAdapter.setMode(2);
    }

    private void readSpecial ()
    {
        special = getIntent().getParcelableExtra("EXTRA_SPECIAL");
    }

    @OnClick (R.id.title_left_btn)
    protected void onLeftClick ()
    {
        onBackPressed();
    }
}
