/*
 * Keeps the three views of one vw_huodong_apply_user_item row, plus the adapter that created it.
 * The constructor binds the view fields through ButterKnife when the holder is made.
 */
package com.tortemex.art.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tortemex.art.R;

class HuodongUserListAdapter$ViewHolder {
  @Bind(R.id.apply_header) ImageView applyHeader;
  @Bind(R.id.apply_text) TextView applyText;
  @Bind(R.id.apply_name) TextView applyName;
  final HuodongUserListAdapter adapter;

  HuodongUserListAdapter$ViewHolder(HuodongUserListAdapter adapter, View view) {
    this.adapter = adapter;
    ButterKnife.bind(this, view);
  }
}
