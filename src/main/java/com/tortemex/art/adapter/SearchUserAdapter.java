/*
 * Feeds a RecyclerView list of SearchUser results. onCreateViewHolderNormal inflates one row
 * layout, and SearchUserHolder keeps that row's views. onBindViewHolderNormal then fills the name,
 * verification badge and avatar for the item at a position in the inherited list. Two pieces of
 * adapter state are read on every bind or click: the highlight target set through setHighLightText
 * and the OnClickItem set through setOnClickItem, so both should be set before rows are bound or
 * tapped. Tapping a row reports only the user's uid to the listener.
 */
package com.tortemex.art.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortemex.art.R;
import com.tortemex.art.common.utils.StringUtils;
import com.tortemex.art.common.widget.recyclerview.WrapperRecyclerAdapter;
import com.tortemex.art.entity.SearchUser;
import com.tortemex.art.image.ImageInterface;
import com.tortemex.art.image.ImageManager;

import de.hdodenhof.circleimageview.CircleImageView;

public class SearchUserAdapter extends WrapperRecyclerAdapter<SearchUser> {

    /**
     * Receiver of row taps; it stays null until setOnClickItem is called.
     */
    private OnClickItem onClickItem;

    public void setOnClickItem(OnClickItem onClickItem) {
        this.onClickItem = onClickItem;
    }

    public SearchUserAdapter(Context context) {
        super(context);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolderNormal(ViewGroup parent, int viewType) {
        // context is inherited from WrapperRecyclerAdapter. Passing parent with attachToRoot false
        // lets the row take its layout params from the RecyclerView while leaving the attaching to
        // it.
        View view = LayoutInflater.from(context).inflate(R.layout.item_activitespartener_layout, parent, false);
        SearchUserHolder holder = new SearchUserHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolderNormal(RecyclerView.ViewHolder holder, int position) {
        // The casts of holder to SearchUserHolder below happen only after this type check passes.
        if (holder instanceof SearchUserHolder) {
            final SearchUser searchUser = (SearchUser) list.get(position);
            // The name text is written only when setHighLightText has given a non-empty target.
            // StringUtils.highlight builds a span from uname with the target text marked inside
            // it.
            if (!TextUtils.isEmpty(target)) {
                SpannableStringBuilder textString = StringUtils.highlight(context, searchUser.uname, target);
                ((SearchUserHolder) holder).tv_name.setText(textString);
            }
            // A null or empty verified_type hides the badge with GONE, which also clears a badge
            // left over from a recycled row. Otherwise the badge is shown and its icon is picked
            // below.
            if (!TextUtils.isEmpty(searchUser.verified_type)) {
                ((SearchUserHolder) holder).iv_marking.setVisibility(View.VISIBLE);
                // A verified_type equal to the user's own verified_lifeGroupId gets the person
                // icon; any other non-empty value gets the company icon.
                if (searchUser.verified_type.equals(searchUser.verified_lifeGroupId)) {
                    ((SearchUserHolder) holder).iv_marking.setImageResource(R.drawable.ic_marking_person);
                } else {
                    ((SearchUserHolder) holder).iv_marking.setImageResource(R.drawable.ic_marking_company);
                }
            } else {
                ((SearchUserHolder) holder).iv_marking.setVisibility(View.GONE);
            }
            // The gray color resource is passed along with the avatar URL, and the callback writes
            // the returned bitmap into this holder's circular image view.
            ImageManager.getImageManager().getBitmp(((SearchUserHolder) holder).iv_partener, R.color.activity_background_gray, searchUser.avatar, new ImageInterface.ImageCallback() {
                @Override
                public void getBitmap(Bitmap bitmap) {
                    ((SearchUserHolder) holder).iv_partener.setImageBitmap(bitmap);
                }
            });
            ((SearchUserHolder) holder).ll_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // searchUser is captured as final at bind time, so the uid reported is that of
                    // the item bound to this row when it was last bound.
                    onClickItem.clickItem(searchUser.uid);
                }
            });

        }

    }

    /**
     * Text to highlight in user names; while it is null or empty, names are not written during
     * bind.
     */
    private String target;

    public void setHighLightText(String target) {
        this.target = target;
    }

    @Override
    public int getItemViewTypeNormal(int position) {
        // Every row uses view type 0, so onCreateViewHolderNormal never branches on viewType.
        return 0;
    }

    /**
     * Looks up the row's views once per inflated layout so that binding avoids repeated
     * findViewById calls.
     */
    class SearchUserHolder extends RecyclerView.ViewHolder {

        LinearLayout ll_click;
        CircleImageView iv_partener;
        TextView tv_name;
        ImageView iv_marking;

        public SearchUserHolder(View itemView) {
            super(itemView);

            ll_click = ((LinearLayout) itemView.findViewById(R.id.activity_activites_partener_click_ll));
            iv_partener = (CircleImageView) itemView.findViewById(R.id.activity_activites_partener_cv);
            tv_name = (TextView) itemView.findViewById(R.id.activity_activites_partener_name_tv);
            iv_marking = (ImageView) itemView.findViewById(R.id.activity_activites_partener_markingiv);
        }
    }


    /**
     * Implemented by the host screen to react to a tapped search result, given the user id.
     */
    public interface OnClickItem {
        void clickItem(String uid);
    }
}
