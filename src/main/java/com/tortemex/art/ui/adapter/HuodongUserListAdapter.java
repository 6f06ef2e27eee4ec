/*
 * Shows a short row of users, with a final cell that offers the full list instead of a user. The
 * constructor passes 4 to setLimit. getItemView compares each position with getLimitedCount() to
 * choose between a user cell and the final label cell.
 */
package com.tortemex.art.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.i_2;
import com.tortemex.art.R;
import com.tortemex.art.data.model.User;

public class HuodongUserListAdapter extends BaseListAdapter<User> {
    /**
     * Text shown in the final cell. getItemView reads it only while binding, so it must be set
     * before that cell is drawn to appear.
     */
    private String moreText;

    public HuodongUserListAdapter(Context context) {
        super(context);
        setLimit(4);
    }

    public void setMoreText(String text) {
        moreText = text;
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        HuodongUserListAdapter$ViewHolder holder;
        if (convertView != null && convertView.getTag() != null) {
            holder = (HuodongUserListAdapter$ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.vw_huodong_apply_user_item, parent, false);
            holder = new HuodongUserListAdapter$ViewHolder(this, convertView);
        }
        // the last cell shows the "view all" entry instead of a user
        if(position < getLimitedCount() - 1) {
            // For example, if getLimitedCount() returns 4, positions 0 to 2 show users and
            // position 3 shows the label cell. Both branches set the visibility of the header and
            // the text, because a row view may be reused for either kind of cell.
            User user = getItem(position);
            i_2.b(context).a(user.image).a(new com.bumptech.glide.load.g[]{new jp.a.a.a.b(i_2.a(context).a())})
                    .a(R.color.default_image).a(holder.applyHeader);
            holder.applyHeader.setVisibility(View.VISIBLE);
            holder.applyText.setVisibility(View.GONE);
            holder.applyName.setText(user.nickname);
        } else {
            holder.applyName.setText("查看全部");
            holder.applyText.setText(moreText);
            holder.applyHeader.setVisibility(View.GONE);
            holder.applyText.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
