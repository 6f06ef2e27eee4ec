/*
 * Holds direct references to the views of one vw_huodong_item row, so HuodongListAdapter can fill
 * a reused row without searching it again. The constructor binds the fields and stores the holder
 * as the view's tag.
 */
package com.tortemex.art.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tortemex.art.R;

public   class HuodongListAdapter$ViewHolder {
  @Bind(R.id.cover) ImageView cover;
  @Bind(R.id.title) TextView title;
  @Bind(R.id.date) TextView date;
  @Bind(R.id.place) TextView place;
  @Bind(R.id.price) TextView price;
  @Bind(R.id.item_layout) LinearLayout itemLayout;
  @Bind(R.id.item1) TextView item1;
  @Bind(R.id.item2) TextView item2;
  @Bind(R.id.item3) TextView item3;
  @Bind(R.id.item1_layout) RelativeLayout item1Layout;
  @Bind(R.id.item2_layout) RelativeLayout item2Layout;
  @Bind(R.id.item3_layout) RelativeLayout item3Layout;
  @Bind(R.id.item1_image) ImageView item1Image;
  @Bind(R.id.item2_image) ImageView item2Image;
  @Bind(R.id.item3_image) ImageView item3Image;

  public HuodongListAdapter$ViewHolder(View view) {
    ButterKnife.bind(this, view);
    // This tag is what bindDefaultView reads back from convertView to reuse the holder instead of
    // inflating a new row.
    view.setTag(this);
  }
}
