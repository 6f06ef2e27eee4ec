/*
 * Lists map markers as rows with a thumbnail, a name and an address. All three come from text
 * packed into each MarkerOptions: the title holds name and address separated by a comma, and the
 * snippet holds comma-separated fields whose third is the image address. Tapping a row reports its
 * position to the listener set through setOnItemClickListener.
 */
package com.tortemex.art.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.model.MarkerOptions;
import com.tortemex.art.R;
import com.tortemex.art.common.utils.DisplayUtil;
import com.tortemex.art.common.widget.recyclerview.WrapperRecyclerAdapter;
import com.tortemex.art.image.ImageManager;

public class MapActivityListAdapter extends WrapperRecyclerAdapter<MarkerOptions> {
    /**
     * Must be set before any row is tapped, since the click handler calls it without a check.
     */
    onItemClickListener onItemClickListener;
    public void setOnItemClickListener(MapActivityListAdapter.onItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }
    public MapActivityListAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolderNormal(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.vw_activity_map_item, parent, false);
        return new MapItemHolder(view);
    }

    @Override
    public void onBindViewHolderNormal(final RecyclerView.ViewHolder holder, final int position) {
        MarkerOptions article = (MarkerOptions) list.get(position);
        // Null entries are skipped, so the holder keeps whatever it last showed. The title must
        // contain a comma: "A,B" gives name A and address B, and "A,B,C" gives address B, dropping
        // C. A title without a comma makes index 1 throw.
        if (article != null) {
            ((MapItemHolder) holder).name.setText(article.getTitle().split(",")[0]);
            ((MapItemHolder) holder).address.setText(article.getTitle().split(",")[1]);
            // The image stays empty unless the snippet splits into more than two parts. For
            // example, "x,y,z" yields z. Because split drops trailing empty strings, "x,y," yields
            // two parts and leaves the image empty.
            String image = "";
            if ((article.getSnippet().split(",")).length > 2) {
                image = article.getSnippet().split(",")[2];
            }
            // The 4dp corner radius is converted on every bind here rather than stored once.
            ImageManager.getImageManager().getImageRoundConcerCenterCrop(((MapItemHolder) holder).thumbnail, R.color.activity_background_gray, image, DisplayUtil.dip2px(context, 4));
            ((MapItemHolder) holder).rl_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position passed to this bind, which is captured as final; it
                    // reflects the list as it was when the row was bound.
                    onItemClickListener.clickItem(position);
                }
            });
        }
    }

    @Override
    public int getItemViewTypeNormal(int position) {
        return 0;
    }

    class MapItemHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_parent;
        ImageView thumbnail;
        TextView name;
        TextView address;

        public MapItemHolder(View itemView) {
            super(itemView);
            rl_parent = (RelativeLayout) itemView.findViewById(R.id.activity_map_rl);
            thumbnail = (ImageView) itemView.findViewById(R.id.activity_thumbnail);
            name = (TextView) itemView.findViewById(R.id.activity_name);
            address = (TextView) itemView.findViewById(R.id.activity_address);
        }
    }
    /**
     * Receives the adapter position of the tapped row.
     */
    public interface onItemClickListener{
        void clickItem(int position);
    }
}
