// Stand-in for the AMap SDK (map renderer): the map model behind a MapView (camera, markers, info window, listeners).
package com.amap.api.maps;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the camera, markers and listeners in memory and redraws through its MapView; unlike the
 * SDK, no map tiles are loaded or rendered.
 */
public class AMap {
    private static final float MIN_ZOOM = 3;
    private static final float MAX_ZOOM = 20;

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    final List<Marker> markers = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10);
    private int nextMarkerId;
    private Marker infoWindowMarker;
    private InfoWindowAdapter infoWindowAdapter;
    private OnMarkerClickListener markerClickListener;
    private OnMapLoadedListener mapLoadedListener;
    private OnCameraChangeListener cameraChangeListener;
    private OnMapTouchListener mapTouchListener;
    private MyLocationStyle myLocationStyle;
    private boolean myLocationEnabled;

    AMap(MapView view) {
        this.view = view;
    }

    public void moveCamera(CameraUpdate update) {
        setCamera(update.position.target, update.position.zoom, true);
    }

    /** No frames in between, but like the real animation it ends later: the move runs on the next main-looper turn. */
    public void animateCamera(final CameraUpdate update) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                moveCamera(update);
            }
        });
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return new Projection(camera, view.mapWidth(), view.mapHeight(), view.getResources().getDisplayMetrics().density);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, "Marker" + (++nextMarkerId), options);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    /** The markers on the map (what the real SDK answers for the visible ones); read by tests. */
    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<>(markers);
    }

    public void clear() {
        showInfoWindow(null);
        markers.clear();
        view.invalidate();
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    /**
     * Only stored: nothing is located or drawn, whereas the SDK starts locating and shows the
     * user's position on the map when this is enabled.
     */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        mapLoadedListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        mapTouchListener = listener;
    }

    /** Used by Marker: shows the marker's window (the adapter's view, else its title), or hides it for null. */
    public void showInfoWindow(Marker marker) {
        View window = null;
        if (marker != null) {
            if (infoWindowAdapter != null) {
                window = infoWindowAdapter.getInfoWindow(marker);
                if (window == null) {
                    // The contents view is shown bare as the whole window; the SDK puts it inside
                    // its default window frame.
                    window = infoWindowAdapter.getInfoContents(marker);
                }
            }
            if (window == null && !TextUtils.isEmpty(marker.getTitle())) {
                TextView text = new TextView(view.getContext());
                text.setBackgroundColor(Color.WHITE);
                text.setPadding(16, 8, 16, 8);
                text.setText(marker.getSnippet() == null ? marker.getTitle() : marker.getTitle() + "\n" + marker.getSnippet());
                window = text;
            }
        }
        infoWindowMarker = window == null ? null : marker;
        view.setInfoWindow(window);
    }

    /** Used by Marker. */
    public Marker getInfoWindowMarker() {
        return infoWindowMarker;
    }

    /** Used by Marker. */
    public void removeMarker(Marker marker) {
        if (marker == infoWindowMarker) {
            showInfoWindow(null);
        }
        markers.remove(marker);
        view.invalidate();
    }

    void setCamera(LatLng target, float zoom, boolean finished) {
        camera = new CameraPosition(target, Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom)));
        view.invalidate();
        view.requestLayout();
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(camera);
            if (finished) {
                cameraChangeListener.onCameraChangeFinish(camera);
            }
        }
    }

    void cameraStopped() {
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChangeFinish(camera);
        }
    }

    void loaded() {
        if (mapLoadedListener != null) {
            mapLoadedListener.onMapLoaded();
        }
    }

    void touched(MotionEvent event) {
        if (mapTouchListener != null) {
            mapTouchListener.onTouch(event);
        }
    }

    /** A tap on a marker: its listener first; unless that takes the click, the marker's window opens. */
    void clickMarker(Marker marker) {
        if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
            marker.showInfoWindow();
        }
    }

    /** The top-most visible marker whose icon (or dot) covers the screen point, or null. */
    Marker markerAt(float x, float y) {
        Projection projection = getProjection();
        float dot = view.dotRadius();
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            if (!marker.isVisible() || marker.getPosition() == null) {
                continue;
            }
            double px = projection.screenX(marker.getPosition());
            double py = projection.screenY(marker.getPosition());
            Bitmap icon = view.icon(marker);
            if (icon == null) {
                if (Math.hypot(x - px, y - py) <= dot * 2) {
                    return marker;
                }
                continue;
            }
            double left = px - icon.getWidth() * marker.getAnchorU();
            double top = py - icon.getHeight() * marker.getAnchorV();
            if (x >= left && x <= left + icon.getWidth() && y >= top && y <= top + icon.getHeight()) {
                return marker;
            }
        }
        return null;
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }
}
