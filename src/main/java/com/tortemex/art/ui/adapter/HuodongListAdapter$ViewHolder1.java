/*
 * Holds the views of a vw_huodong_item1 row for bindCountView. It adds a category tag and a like
 * count to the shared cover, title, date, place and price, and tags the row with itself for reuse.
 */
package com.tortemex.art.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tortemex.art.R;

public   class HuodongListAdapter$ViewHolder1 {
  @Bind(R.id.cover) ImageView cover;
  @Bind(R.id.title) TextView title;
  @Bind(R.id.date) TextView date;
  @Bind(R.id.place) TextView place;
  @Bind(R.id.price) TextView price;
  @Bind(R.id.tag) TextView tag;
  @Bind(R.id.like_count) TextView count;

  public HuodongListAdapter$ViewHolder1(View view) {
    ButterKnife.bind(this, view);
    view.setTag(this);
  }
}
