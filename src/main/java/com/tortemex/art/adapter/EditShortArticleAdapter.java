/*
 * Shows up to nine picked image paths as square grid cells, followed by one extra "add picture"
 * cell while fewer than nine are picked. getItemCount and getItemViewTypeNormal work as a pair:
 * below nine images the count is one higher than the list, and that last position gets
 * TYPE_ADD_IMAGE. Both holder types inflate the same item layout and resize it to the side length
 * computed once in the constructor. Every tap is forwarded to the ItemDeleteClick listener, so
 * setItemDeleteClick has to be called before any cell can be tapped.
 */
package com.tortemex.art.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tortemex.art.R;
import com.tortemex.art.common.utils.DisplayUtil;
import com.tortemex.art.common.utils.PreferenceUtil;
import com.tortemex.art.common.widget.recyclerview.WrapperRecyclerAdapter;
import com.tortemex.art.image.ImageManager;

public class EditShortArticleAdapter extends WrapperRecyclerAdapter<String> {
    private final int TYPE_ADD_IMAGE = 10;
    private final int TYPE_IMAGE = 11;
    private int size;
    ItemDeleteClick itemDeleteClick;
    /**
     * The cell side comes from the stored screen width, or 1080 if none is stored. For example,
     * with 1080 px, margins of 60 and 0 and a density of 3 (4dp = 12 px): (1080 - 60 - 0 - 24) / 3
     * = 332 px.
     */
    public EditShortArticleAdapter(Context context, int tempTotalMargin, int def) {
        super(context);
        // three square cells per row, separated by two 4dp gaps
        size = ((int)PreferenceUtil.getFloat("screen_width", 1080) - tempTotalMargin - def - DisplayUtil.dip2px(context, 4f) * 2) / 3;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolderNormal(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Both types inflate the same layout; the view type only decides which holder class binds
        // it, and that in turn decides the binding branch below.
        if(viewType == TYPE_ADD_IMAGE) {
            View v = LayoutInflater.from(context).inflate(R.layout.item_edit_short_article, parent, false);
            holder = new AddHolder(v);
        }else if(viewType == TYPE_IMAGE) {
            View v = LayoutInflater.from(context).inflate(R.layout.item_edit_short_article, parent, false);
            holder = new ImageHolder(v);
        }
        return holder;
    }

    @Override
    public void onBindViewHolderNormal(RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof ImageHolder) {
            // Only image cells read the list, so the trailing add position, which is one past the
            // last list index, never indexes into it.
            String path = (String) list.get(position);
            ImageManager.getImageManager().getImage(((ImageHolder) holder).iv, R.color.activity_background_gray, path);
            ((ImageHolder) holder).iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is captured when the cell is bound, so a later insert or
                    // removal without rebinding would report the old index.
                    itemDeleteClick.onClick(position);
                }
            });
            ((ImageHolder) holder).iv_fork.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemDeleteClick.onDelete(position);
                }
            });
        }
        // The add cell reuses the image layout, so the delete fork is hidden and a fixed add icon
        // replaces the loaded image.
        if(holder instanceof AddHolder){
            ((AddHolder) holder).iv_fork.setVisibility(View.GONE);
            ((AddHolder) holder).iv.setImageResource(R.drawable.ic_add_pic);
            ((AddHolder) holder).iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemDeleteClick.onClickAddPic();
                }
            });
        }
    }

    public void setItemDeleteClick(ItemDeleteClick itemDeleteClick) {
        this.itemDeleteClick = itemDeleteClick;
    }

    @Override
    public int getItemViewTypeNormal(int position) {
        // Nine is the cap on images. With 3 paths the count is 4 and position 3 is the add cell;
        // with 9 paths the count is 9 and every position is an image.
        if(list.size() < 9) {
            if(position == getItemCount() - 1){
                return TYPE_ADD_IMAGE;
            }else{
                return TYPE_IMAGE;
            }

        }else{
            return TYPE_IMAGE;
        }

    }
    @Override
    public int getItemCount() {
        return list.size() < 9 ? list.size() + 1 : list.size();
    }
    class ImageHolder extends RecyclerView.ViewHolder{
        ImageView iv,iv_fork;
        public ImageHolder(View v) {
            super(v);
            // The inflated layout's own size is overridden so that every cell is a size-by-size
            // square.
            v.getLayoutParams().width = size;
            v.getLayoutParams().height = size;
            v.requestLayout();
            iv = (ImageView) v.findViewById(R.id.item_editshort_article_iv);
            iv_fork = (ImageView) v.findViewById(R.id.item_editshort_article_iv_fork);
        }
    }
    class AddHolder extends RecyclerView.ViewHolder{
        ImageView iv,iv_fork;
        public AddHolder(View v) {
            super(v);
            v.getLayoutParams().width = size;
            v.getLayoutParams().height = size;
            v.requestLayout();
            iv = (ImageView) v.findViewById(R.id.item_editshort_article_iv);
            iv_fork = (ImageView) v.findViewById(R.id.item_editshort_article_iv_fork);
        }
    }
    public interface ItemDeleteClick{
        void onClick(int position);
        void onDelete(int position);
        void onClickAddPic();
    }

}
