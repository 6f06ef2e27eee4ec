/*
 * Supplies one page of the home screen's category grid, with curIndex selecting which block of
 * eight categories this adapter shows. getItemCount and onBindViewHolderNormal share the same
 * offset of curIndex * 8 between page positions and list indices. Cell width is a quarter of the
 * parent's width, stored in a static field when a holder is created. A tap opens the category
 * screen with the whole list and the tapped category's absolute index.
 */
package com.tortemex.art.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortemex.art.R;
import com.tortemex.art.activity.ClassifyActivitesActivity;
import com.tortemex.art.common.widget.recyclerview.WrapperRecyclerAdapter;
import com.tortemex.art.entity.Cate;
import com.tortemex.art.image.ImageInterface;
import com.tortemex.art.image.ImageManager;

public class HomeHeaderAdapter extends WrapperRecyclerAdapter<Cate> {
    int curIndex;
    public HomeHeaderAdapter(Context context, int curIndex) {
        super(context);
        this.curIndex = curIndex;
    }
    /**
     * The field is static, so every instance shares it, and whichever adapter created a holder
     * most recently sets the width that later holders read.
     */
    private static int size;
    // each page shows up to 8 categories
    @Override
    public int getItemCount() {
        // A page shows 8 items unless the list ends earlier. With 19 categories, page 2 gets 19 -
        // 16 = 3 items, while page 0 gets 8 because 19 > 8.
        return list.size() > (curIndex + 1) * 8 ? 8 : list.size() - curIndex * 8;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolderNormal(ViewGroup parent, int viewType) {
        // The width is taken from the parent at creation time, giving four columns; the holder's
        // constructor reads it straight after.
        size = parent.getWidth()/4;
        View v = LayoutInflater.from(context).inflate(R.layout.item_header_home_cate, parent, false);
        return new HomeHeadHolder(v);
    }

    @Override
    public void onBindViewHolderNormal(final RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof HomeHeadHolder){
            // A page-relative position becomes a list index. For example, position 2 on page 1 is
            // list item 10.
            final int pos = position + curIndex*8;
            final Cate cate = (Cate)list.get(pos);
            ImageManager.getImageManager().getBitmp(((HomeHeadHolder)holder).iv_icon,R.color.activity_background,cate.icon,new ImageInterface.ImageCallback() {
                @Override
                public void getBitmap(Bitmap bitmap) {
                    ((HomeHeadHolder)holder).iv_icon.setImageBitmap(bitmap);
                }
            });
            ((HomeHeadHolder)holder).tv_name.setText(cate.name);
            ((HomeHeadHolder)holder).ll_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The context is cast to Activity, so this adapter must be built with an
                    // Activity context.
                    ClassifyActivitesActivity.startClassifyActivity((Activity) context, list, pos);
                }
            });
        }
    }

    @Override
    public int getItemViewTypeNormal(int position) {
        return 0;
    }
class HomeHeadHolder extends RecyclerView.ViewHolder{
    ImageView iv_icon;
    TextView tv_name;
    LinearLayout ll_click;
    public HomeHeadHolder(View v) {
        super(v);
        // Only the width is forced, and the layout's own height is kept.
        v.getLayoutParams().width = size;
        ll_click = (LinearLayout) v.findViewById(R.id.item_headerscroll_ll);
        iv_icon = (ImageView) v.findViewById(R.id.item_headerscroll_iv);
        tv_name = (TextView) v.findViewById(R.id.item_headerscroll_tv);
    }
}
}
