/*
 * Holds the name view of a vw_site_item row and tags the row with itself so the row can be reused.
 */
package com.tortemex.art.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tortemex.art.R;

public   class SiteListAdapter$ViewHolder {
  @Bind(R.id.site) TextView name;

  public SiteListAdapter$ViewHolder(View view) {
    ButterKnife.bind(this, view);
    view.setTag(this);
  }
}
