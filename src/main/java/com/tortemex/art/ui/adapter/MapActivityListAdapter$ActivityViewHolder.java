/*
 * Holds the thumbnail, name and address views of one vw_activity_map_item row, plus its adapter.
 * The constructor binds them and sets the holder as the row's tag so getItemView can reuse it.
 */
package com.tortemex.art.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tortemex.art.R;

public   class MapActivityListAdapter$ActivityViewHolder {
  @Bind(R.id.activity_thumbnail) ImageView thumbnail;
  @Bind(R.id.activity_name) TextView name;
  @Bind(R.id.activity_address) TextView address;
  final MapActivityListAdapter adapter;

  protected MapActivityListAdapter$ActivityViewHolder(MapActivityListAdapter adapter,
      View view) {
    this.adapter = adapter;
    ButterKnife.bind(this, view);
    view.setTag(this);
  }
}
