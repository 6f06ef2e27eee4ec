/*
 * Holds the views of one featured row and prepares its horizontal thumbnail list once, when the
 * row is first inflated. The adapter reuses this holder through the view's tag and only swaps the
 * list's adapter on each bind.
 */
package com.tortemex.art.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tortemex.art.R;
import com.tortemex.art.utils.DensityUtil;
import com.tortemex.art.ui.widget.RecyclerViewDivider;

public class HandpickListAdapter$ViewHolder {

    @Bind(R.id.cover)
    ImageView cover;

    @Bind(R.id.tag)
    ImageView tag;

    @Bind(R.id.title)
    TextView title;

    @Bind(R.id.date)
    TextView date;

    @Bind(R.id.place)
    TextView place;

    @Bind(R.id.price)
    TextView price;

    @Bind(R.id.info)
    TextView info;

    /**
     * This list is configured in the constructor rather than in getItemView, so its layout manager
     * and divider are added only once per row view.
     */
    @Bind(R.id.images)
    RecyclerView images;

    @Bind(R.id.item_layout)
    LinearLayout itemLayout;

    @Bind(R.id.item1_layout)
    RelativeLayout item1Layout;

    @Bind(R.id.item2_layout)
    RelativeLayout item2Layout;

    @Bind(R.id.item3_layout)
    RelativeLayout item3Layout;

    @Bind(R.id.item1)
    TextView item1;

    @Bind(R.id.item2)
    TextView item2;

    @Bind(R.id.item3)
    TextView item3;

    @Bind(R.id.item1_image)
    ImageView item1Image;

    @Bind(R.id.item2_image)
    ImageView item2Image;

    @Bind(R.id.item3_image)
    ImageView item3Image;

    public HandpickListAdapter$ViewHolder(View source) {
        // Binding has to come first: images is null until then and setLayoutManager would fail.
        ButterKnife.bind(this, source);
        source.setTag(this);

        Context context = source.getContext();

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // HORIZONTAL lays the thumbnails out in a single scrolling row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        images.setLayoutManager(layoutManager);
        RecyclerViewDivider divider = new RecyclerViewDivider(context);
        // A transparent drawable makes the divider an empty gap, sized by passing 5.0 and this
        // row's context to DensityUtil.dp2px.
        divider.setDivider(new ColorDrawable(Color.TRANSPARENT), DensityUtil.dp2px(context, 5.0F));
        images.addItemDecoration(divider);
    }
}
