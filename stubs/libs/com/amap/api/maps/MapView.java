// Stand-in for the AMap SDK (map renderer): a plain view that draws a grid, its markers as icons (or dots) and one info window; drag pans.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

/**
 * Everything is drawn in onDraw from AMap's state, with grid lines standing in for the SDK's map
 * tiles.
 */
public class MapView extends FrameLayout {
    private final AMap map = new AMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private View infoWindow;
    private boolean loaded;
    private float lastX;
    private float lastY;
    private float downX;
    private float downY;
    private boolean dragging;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public AMap getMap() {
        return map;
    }

    /**
     * Only restores the camera, and the map works without this call, whereas the SDK needs
     * onCreate before its map is used.
     */
    public void onCreate(Bundle savedState) {
        if (savedState != null && savedState.containsKey("amap.camera.zoom")) {
            map.setCamera(new LatLng(savedState.getDouble("amap.camera.lat"), savedState.getDouble("amap.camera.lon")),
                    savedState.getFloat("amap.camera.zoom"), true);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putDouble("amap.camera.lat", map.getCameraPosition().target.latitude);
        outState.putDouble("amap.camera.lon", map.getCameraPosition().target.longitude);
        outState.putFloat("amap.camera.zoom", map.getCameraPosition().zoom);
    }

    /**
     * Empty here; the SDK pauses and resumes its map rendering in these calls.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    /**
     * Only removes the markers and the info window, where the SDK also releases its map engine.
     */
    public void onDestroy() {
        map.clear();
    }

    int mapWidth() {
        return getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
    }

    int mapHeight() {
        return getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
    }

    float dotRadius() {
        return 6 * getResources().getDisplayMetrics().density;
    }

    Bitmap icon(Marker marker) {
        return marker.getIcon() == null ? null : marker.getIcon().getBitmap(getContext());
    }

    void setInfoWindow(View window) {
        if (infoWindow != null) {
            removeView(infoWindow);
        }
        infoWindow = window;
        if (window != null) {
            addView(window, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Marker marker = map.getInfoWindowMarker();
        if (infoWindow != null && marker != null) {
            // The window stands centred above the marker's icon.
            Projection projection = map.getProjection();
            Bitmap icon = icon(marker);
            float iconWidth = icon == null ? 0 : icon.getWidth();
            float iconHeight = icon == null ? dotRadius() : icon.getHeight();
            double x = projection.screenX(marker.getPosition()) + iconWidth * (0.5f - marker.getAnchorU());
            double y = projection.screenY(marker.getPosition()) - iconHeight * marker.getAnchorV();
            int windowLeft = (int) Math.round(x - infoWindow.getMeasuredWidth() / 2.0);
            int windowTop = (int) Math.round(y - infoWindow.getMeasuredHeight());
            infoWindow.layout(windowLeft, windowTop, windowLeft + infoWindow.getMeasuredWidth(), windowTop + infoWindow.getMeasuredHeight());
        }
        if (!loaded && getWidth() > 0 && getHeight() > 0) {
            loaded = true;
            // Posted, as the real map reports after its first frame (a main-looper post also works before attach).
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    map.loaded();
                }
            });
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(238, 235, 228));
        Projection projection = map.getProjection();
        // Grid lines every 256 dp of the world, so a pan visibly moves the map.
        float tile = 256 * getResources().getDisplayMetrics().density;
        LatLng origin = projection.fromScreen(0, 0);
        float startX = (float) (projection.screenX(new LatLng(origin.latitude, -180)) % tile);
        float startY = (float) (projection.screenY(new LatLng(85.05, origin.longitude)) % tile);
        paint.setColor(Color.rgb(214, 210, 200));
        paint.setStrokeWidth(1);
        for (float x = startX < 0 ? startX + tile : startX; x < getWidth(); x += tile) {
            canvas.drawLine(x, 0, x, getHeight(), paint);
        }
        for (float y = startY < 0 ? startY + tile : startY; y < getHeight(); y += tile) {
            canvas.drawLine(0, y, getWidth(), y, paint);
        }
        for (Marker marker : map.markers) {
            if (!marker.isVisible() || marker.getPosition() == null) {
                continue;
            }
            float x = (float) projection.screenX(marker.getPosition());
            float y = (float) projection.screenY(marker.getPosition());
            Bitmap icon = icon(marker);
            if (icon != null) {
                canvas.drawBitmap(icon, x - icon.getWidth() * marker.getAnchorU(), y - icon.getHeight() * marker.getAnchorV(), null);
            } else {
                paint.setColor(Color.rgb(230, 60, 60));
                canvas.drawCircle(x, y, dotRadius(), paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        map.touched(event);
        // Only a one-finger drag and a tap are handled, so there is no pinch or double-tap zoom,
        // which the SDK's map offers by default.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragging = true;
                }
                if (dragging) {
                    // The point under the finger stays under it: the centre moves the other way.
                    LatLng center = map.getProjection().fromScreen(mapWidth() / 2.0 - (event.getX() - lastX), mapHeight() / 2.0 - (event.getY() - lastY));
                    map.setCamera(center, map.getCameraPosition().zoom, false);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    map.cameraStopped();
                } else {
                    Marker marker = map.markerAt(event.getX(), event.getY());
                    if (marker != null) {
                        map.clickMarker(marker);
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
