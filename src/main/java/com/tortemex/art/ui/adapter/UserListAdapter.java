/*
 * List adapter that shows one user per row with a name, an optional sign-up time and an avatar
 * image. It reuses recycled rows through their holder tag.
 */
package com.tortemex.art.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.tortemex.art.R;
import com.tortemex.art.data.model.User;

public class UserListAdapter extends BaseListAdapter<User> {

    public UserListAdapter(Context context) {
        super(context);
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {

        UserListAdapter$ViewHolder holder;
        // A recycled row that has no holder tag is handled like a missing row and inflated again,
        // so the cast below never sees a null tag.
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.vw_apply_list_item,
                    parent, false);
            holder = new UserListAdapter$ViewHolder(convertView);
        } else {
            holder = (UserListAdapter$ViewHolder) convertView.getTag();
        }

        User item = getItem(position);
        holder.applyName.setText(item.nickname);
        // An empty or null sign_time hides the time view. It does not show the label prefix on its
        // own, and GONE also frees the row space.
        if (!TextUtils.isEmpty(item.sign_time)) {
            holder.applyTime.setText("报名时间：" + item.sign_time);
            holder.applyTime.setVisibility(View.VISIBLE);
        } else {
            holder.applyTime.setVisibility(View.GONE);
        }

        // The avatar request gets the unlogin_head drawable through a(...). It is passed through a
        // transformation built with Glide's shared bitmap pool before it lands in applyHeader.
        Glide.with(context).load(item.image).a(R.drawable.unlogin_head).
                bitmapTransform(new Transformation[]{new jp.a.a.a.b(Glide.get(context).getBitmapPool())})
                .into(holder.applyHeader);

        return convertView;
    }
}
