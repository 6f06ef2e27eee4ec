/*
 * Row holder for the user list. It binds three row views through Butter Knife and stores itself on
 * the row.
 */
package com.tortemex.art.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tortemex.art.R;

class UserListAdapter$ViewHolder {

    @Bind(R.id.apply_header) ImageView applyHeader;
    @Bind(R.id.apply_name) TextView applyName;
    @Bind(R.id.apply_time) TextView applyTime;

    UserListAdapter$ViewHolder(View view) {
        ButterKnife.bind(this, view);
        // UserListAdapter reads this tag back when a row view is recycled, which skips a second
        // bind.
        view.setTag(this);
    }
}
