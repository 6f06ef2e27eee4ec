/*
 * Merges nearby AMap markers into one cluster marker. The constructor takes the first marker and a
 * Projection, fixes a square of mGridSize pixels around that marker as the cluster's bounds, and
 * copies the marker's look. Callers then add members with addMarker and finally call
 * setPositionAndIcon, which, for two or more members, moves the cluster to their mean position and
 * draws the member count on its icon.
 */
package com.tortemex.art.entity;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.text.TextPaint;

import com.amap.api.maps.Projection;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.tortemex.art.R;
import com.tortemex.art.common.utils.DisplayUtil;

import java.util.ArrayList;

/**
 * Desc : 地图点聚合
 */

public class MarkerCluster {

    private MarkerOptions mOptions;
    private Activity mContext;
    private LatLngBounds mBounds;
    private ArrayList<MarkerOptions> mIncludeMarkers;

    public MarkerCluster(Activity context, MarkerOptions markerClusters, Projection
            projection, int mGridSize) {
        mOptions = new MarkerOptions();
        mContext = context;

        // Screen y grows downward, so the southwest corner lies left and below (y + grid) and the
        // northeast corner right and above. For example, a centre at (500, 800) with grid 100
        // gives corners (400, 900) and (600, 700).
        Point centerInScreen = projection.toScreenLocation(markerClusters.getPosition());
        Point southwestPoint = new Point(centerInScreen.x - mGridSize, centerInScreen.y +
                mGridSize);
        Point northeastPoint = new Point(centerInScreen.x + mGridSize, centerInScreen.y -
                mGridSize);
        mBounds = new LatLngBounds(projection.fromScreenLocation(southwestPoint),
                projection.fromScreenLocation(northeastPoint));

        // Anchor (0.5, 1) places the bottom centre of the icon on the position.
        mOptions.anchor(0.5f, 1f)
                .title(markerClusters.getTitle())
                .position(markerClusters.getPosition())
                .icon(markerClusters.getIcon())
                .snippet(markerClusters.getSnippet());

        mIncludeMarkers = new ArrayList<>();
        mIncludeMarkers.add(markerClusters);
    }

    public void addMarker(MarkerOptions marker) {
        mIncludeMarkers.add(marker);
    }

    public void setPositionAndIcon() {
        double latitude = 0;
        double longitude = 0;
        String snippet = "";
        int clusterMarkersSize = mIncludeMarkers.size();
        // A single-member cluster keeps the title, position, icon and snippet copied from its
        // first marker.
        if (clusterMarkersSize != 1) {
            for (MarkerOptions marker : mIncludeMarkers) {
                latitude += marker.getPosition().latitude;
                longitude += marker.getPosition().longitude;
                snippet = snippet + marker.getTitle() + "\n";
            }
            // The position is the plain mean of the member coordinates; members at (30, 120) and
            // (32, 122) give (31, 121). The snippet lists every member title, each followed by a
            // line break.
            mOptions.position(new LatLng(latitude / clusterMarkersSize, longitude /
                    clusterMarkersSize));
            mOptions.title("聚合点");
            mOptions.snippet(snippet);
            mOptions.icon(BitmapDescriptorFactory.fromBitmap(getBitmap(clusterMarkersSize)));
        }
    }

    public Bitmap getBitmap(int clusterNum) {
        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(DisplayUtil.dip2px(mContext, 13f));
        textPaint.setColor(Color.WHITE);

        Resources res = mContext.getResources();
        // The decoded resource is copied into a mutable ARGB_8888 bitmap because a Canvas can draw
        // only on a mutable bitmap. A fresh bitmap is made on every call.
        Bitmap bitmap = BitmapFactory.decodeResource(res, R.drawable.cate_default).copy(Bitmap
                .Config
                .ARGB_8888, true);
        Canvas canvasTemp = new Canvas(bitmap);

        int bitmapWidth = bitmap.getWidth();
        String tileText = String.valueOf(clusterNum);
        float textWidth = textPaint.measureText(tileText);
        // centre the count horizontally on the icon
        float width = (bitmapWidth - textWidth) / 2;

        // The baseline is the sum of dip2px for 19 and 4. With a 120-pixel icon and 20-pixel text,
        // the text starts at x = 50.
        canvasTemp.drawText(tileText, width, DisplayUtil.dip2px(mContext, 19f) + DisplayUtil
                .dip2px(mContext, 4f), textPaint);
        return bitmap;
    }

    public ArrayList<MarkerOptions> getIncludeMarkers() {
        return mIncludeMarkers;
    }

    public LatLngBounds getBounds() {
        return mBounds;
    }

    public MarkerOptions getOptions() {
        return mOptions;
    }

    public void setOptions(MarkerOptions mOptions) {
        this.mOptions = mOptions;
    }

}
