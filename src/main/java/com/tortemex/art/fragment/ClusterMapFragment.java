/*
 * Shows activities on an AMap map as clustered markers around the camera centre. When the map
 * loads, it records the camera and a visible radius. After a delay it starts location and places a
 * current-position marker from stored city coordinates. A finished camera move that changes zoom,
 * or moves the centre far enough, triggers refresh, which requests activities for the new centre.
 * The response feeds addMarkers, which builds marker options and hands them to resetMarks to group
 * them into cluster markers. mMarkers and mMarkerIndexMap tie each map marker to its cluster, so
 * clicks and the info window can list that cluster's activities.
 */
package com.tortemex.art.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.VisibleRegion;
import com.tortemex.art.R;
import com.tortemex.art.activity.ActivitesActivity;
import com.tortemex.art.adapter.MapActivityListAdapter;
import com.tortemex.art.common.utils.PreferenceUtil;
import com.tortemex.art.common.utils.RequestHelper;
import com.tortemex.art.entity.BaseResult;
import com.tortemex.art.entity.CollectionActivites;
import com.tortemex.art.entity.MarkerCluster;
import com.tortemex.art.entity.Poi;
import com.tortemex.art.entity.SearchActivitesList;
import com.tortemex.art.managers.LocationManager;
import com.tortemex.art.network.YouYanFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 聚合 地图
 */

public class ClusterMapFragment extends BaseMapFragment implements AMap.OnMarkerClickListener, AMap.InfoWindowAdapter {

    /**
     * Marker for the stored city position. It is replaced, not duplicated, each time
     * addCurrentPositionMarker runs.
     */
    private Marker mCurrentPositionMarker;
    /**
     * Last clicked marker, kept so a touch on the map can close its info window.
     */
    private Marker mCurrentSelectMarker;
    /**
     * Camera state at the last reload or at map load. Later camera moves are compared against it
     * to decide whether to request data again.
     */
    private CameraPosition mCameraPosition;
    /**
     * Distance in metres from the camera centre to the far-left corner of the visible region; it
     * is the base of the pan threshold.
     */
    private double mVisibleRadius;
    //  自定义view 的xml布局
    private LayoutInflater mInflater;
    double mLonLocate;
    double mLatLocate;

    /**
     * Maps a map marker id to the index of its cluster, in the order resetMarks added them. Ids
     * missing here, such as the current-position marker's, are ignored on click.
     */
    private HashMap<String, Integer> mMarkerIndexMap = new HashMap<>();
    /**
     * Cluster markers currently on the map, in the same order as the indexes in mMarkerIndexMap.
     */
    private List<Marker> mMarkers = new ArrayList<Marker>();
    /**
     * One options object per activity from the last response; this is the input to clustering.
     */
    private List<MarkerOptions> mMarkerOptions = new ArrayList<>();
    /**
     * Start point for the map, filled from the stored city coordinates in onCreate.
     */
    private Poi mPoi;
    private ArrayList<CollectionActivites> mActivityList = new ArrayList<>();
    /**
     * Number of rows the info-window list shows in full before it is cut to show half of one more
     * row.
     */
    private static final int DEFAULT_SHOW_COUNT = 2;
    private static final int MIN_LEVEL = 13; //最小的显示级别
    /**
     * Posts the delayed location start; its pending callbacks are removed in onDestroyView.
     */
    private Handler mHandler = new Handler();

    /**
     * 定位当前位置的逻辑代码如下
     */
    private void startLocate() {
        // On success the marker is placed from the stored preferences, not from a location result.
        // The my-location layer is then switched on without its button. A failure leaves the map
        // unchanged.
        LocationManager.getInstance().startLocation(new LocationManager.LocationResultListener() {
            @Override
            public void onSuccess() {
                addCurrentPositionMarker();
                MyLocationStyle myLocationStyle = new MyLocationStyle();
                myLocationStyle.myLocationType(1);
                mMap.setMyLocationStyle(myLocationStyle);
                mMap.getUiSettings().setMyLocationButtonEnabled(false);
                mMap.setMyLocationEnabled(true);
            }

            @Override
            public void onFail() {

            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Name and address are fixed. Only lat and lon come from preferences, and each is set only
        // when stored, so a missing one keeps whatever value Poi starts with.
        mPoi = new Poi();
        mPoi.setAddress("afssaf");
        mPoi.setName("sasa");
        String city_location_lat = PreferenceUtil.getString("city_location_lat");
        String city_location_lon = PreferenceUtil.getString("city_location_lon");
        if (!TextUtils.isEmpty(city_location_lat)) {
            // Double.valueOf throws NumberFormatException for a stored value that is not a number.
            double locationLat = Double.valueOf(city_location_lat);
            mPoi.setLat(locationLat);
        }
        if (!TextUtils.isEmpty(city_location_lon)) {
            double locationLon = Double.valueOf(city_location_lon);
            mPoi.setLon(locationLon);
        }
    }



    @Override
    protected boolean onInit() {
        // initData is empty; only the inflater used for info-window views is prepared here.
        initData();
        mInflater = LayoutInflater.from(mActivity);
        return true;
    }

    @Override
    protected void onInitFinish() {
        setMap();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Stops location updates and drops the pending locate runnable so nothing touches the map
        // after the view is gone. The marker lists are cleared to match the cleared map.
        LocationManager.getInstance().stopLaction();
        mHandler.removeCallbacksAndMessages(null);
        if (mMap != null) {
            mMap.clear();
        }
        mMarkers.clear();
        mMarkerIndexMap.clear();
        mMarkerOptions.clear();

        super.onDestroyView();
    }

    private void initData() {
    }

    private boolean checkPoiValid() {
        // Both coordinates must be strictly positive. A zero, or any negative latitude or
        // longitude, makes getInitPoint fall back to the base class point.
        return mPoi != null
                && !(mPoi.getLat() <= 0)
                && !(mPoi.getLon() <= 0);
    }

    private void setMap() {
        // This fragment supplies the info-window views and handles marker clicks. A finger-down
        // anywhere on the map closes the open info window.
        mMap.setInfoWindowAdapter(this);
        mMap.setOnMarkerClickListener(this);
        mMap.setOnMapTouchListener(new AMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    hideCurrentInfoWindow();
                }
            }
        });
    }


    @Override
    protected LatLng getInitPoint() {
        return checkPoiValid() ?
                new LatLng(mPoi.getLat(), mPoi.getLon())
                : super.getInitPoint();
    }

    @Override
    protected int getDefaultLevel() {
        return MIN_LEVEL + 1;   // 默认情况下地图级别为MIN_LEVEL+1
    }

    @Override
    public void onMapLoaded() {
        super.onMapLoaded();

        // The first camera and radius become the baseline for onCameraChangeFinish. Until this
        // runs, mCameraPosition is null and camera changes are ignored.
        mCameraPosition = mMap.getCameraPosition();
        VisibleRegion visible = mMap.getProjection().getVisibleRegion();
        mVisibleRadius = distance(mCameraPosition.target.latitude,
                mCameraPosition.target.longitude,
                visible.farLeft.latitude,
                visible.farLeft.longitude);
        // Location starts 800 ms after the map has loaded.
        mHandler.postDelayed(mLocateRunnable, 800);
    }

    private Runnable mLocateRunnable = new Runnable() {
        @Override
        public void run() {
            startLocate();
        }
    };

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        super.onCameraChangeFinish(cameraPosition);

        // There is nothing to compare before onMapLoaded, and an unchanged camera needs no reload.
        if (mCameraPosition == null
                || cameraPosition == null
                || mCameraPosition.equals(cameraPosition)) {
            return;
        }

        float lastLevel = mCameraPosition.zoom;
        float zoomLevel = cameraPosition.zoom;

        // A zoom change always reloads and recomputes the visible radius, because the visible area
        // has changed.
        if (lastLevel != zoomLevel) {
            VisibleRegion visible = mMap.getProjection().getVisibleRegion();

            double distance = distance(cameraPosition.target.latitude,
                    cameraPosition.target.longitude,
                    visible.farLeft.latitude,
                    visible.farLeft.longitude);
            mCameraPosition = cameraPosition;
            mVisibleRadius = distance;
            /**
             * 地图级别发生改变，刷新
             */
            double latitude = mCameraPosition.target.latitude;
            double longitude = mCameraPosition.target.longitude;
            mMapProgress.setVisibility(View.VISIBLE);
            refresh(latitude, longitude);
        } else {
            double distance = distance(mCameraPosition.target.latitude,
                    mCameraPosition.target.longitude,
                    cameraPosition.target.latitude,
                    cameraPosition.target.longitude);
            // A pan reloads only once the centre has moved at least 0.67 of the visible radius.
            // With a 3000 m radius the threshold is 2010 m, so a 1500 m pan is ignored and a 2100
            // m pan reloads. Ignored pans do not update mCameraPosition, so small moves add up
            // against the last reload point.
            if (distance < mVisibleRadius * 0.67) {
                /**
                 * 移动距离在可视区域内，不做处理
                 */
                return;
            } else {
                mCameraPosition = cameraPosition;
                double latitude = mCameraPosition.target.latitude;
                double longitude = mCameraPosition.target.longitude;
                mMapProgress.setVisibility(View.VISIBLE);
                refresh(latitude, longitude);
            }
        }

    }

    @Override
    protected void locate() {
        super.locate();

        // Uses the stored city coordinates, or fixed coordinates when none are stored, and
        // animates there at the current zoom. mCameraPosition must already have been set by
        // onMapLoaded.
        String city_location_lat = PreferenceUtil.getString("city_location_lat");
        String city_location_lon = PreferenceUtil.getString("city_location_lon");
        //  手机城市定位功能失效
        if (!TextUtils.isEmpty(city_location_lon)) {
            mLonLocate = Double.valueOf(city_location_lon);
        } else {
            mLonLocate = 116.4737302065;
        }
        if (!TextUtils.isEmpty(city_location_lat)) {
            mLatLocate = Double.valueOf(city_location_lat);
        } else {
            mLatLocate = 39.9346592164;
        }

        LatLng myLocation = new LatLng(mLatLocate, mLonLocate);
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(1);
        mMap.setMyLocationStyle(myLocationStyle);
        mMap.getUiSettings().setMyLocationButtonEnabled(false);
        mMap.setMyLocationEnabled(true);
        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(myLocation, mCameraPosition.zoom));
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning true consumes the click. An empty marker list, or an id with no cluster index
        // such as the current-position marker, consumes it without opening anything.
        mCurrentSelectMarker = marker;

        float zoomLevel = mMap.getCameraPosition().zoom;
        if (mMarkers != null && !mMarkers.isEmpty()) {
            Integer index = mMarkerIndexMap.get(mCurrentSelectMarker.getId());
            int total = mMarkers.size();
            if (index == null) {
                return true;
            }
            // A valid cluster index opens the marker's info window and recentres on the marker at
            // the present zoom. An out-of-range index returns false, leaving the click to the
            // map's default handling.
            if (index >= 0 && index < total) {
                mCurrentSelectMarker.showInfoWindow();
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), zoomLevel));
            } else {
                return false;
            }

        }
        return true;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Each call inflates a new view and fills it through render with the clicked cluster's
        // activities.
        View view = mInflater.inflate(R.layout.vw_map_article_window, null);
        render(marker, view);
        return view;
    }


    /**
     * 添加当前位置的marker
     */
    private void addCurrentPositionMarker() {
        // Reads coordinates from preferences with the same fixed fallback as locate. Any earlier
        // marker is removed first, so only one current-position marker exists.
        double longitude;
        double latitude;
        String city_location_lat = PreferenceUtil.getString("city_location_lat");
        String city_location_lon = PreferenceUtil.getString("city_location_lon");
        if (!TextUtils.isEmpty(city_location_lon)) {
            longitude = Double.valueOf(PreferenceUtil.getString("city_location_lon"));
        } else {
            longitude = 116.4737302065;
        }
        if (!TextUtils.isEmpty(city_location_lat)) {
            latitude = Double.valueOf(PreferenceUtil.getString("city_location_lat"));
        } else {
            latitude = 39.9346592164;
        }

        if (mCurrentPositionMarker != null) {
            mCurrentPositionMarker.remove();
            mCurrentPositionMarker = null;
        }
        mCurrentPositionMarker = mMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 1f)
                .position(new LatLng(latitude, longitude))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_activites_date))
                .period(50));


    }

    private void refresh(double latitude, double longitude) {
        // The centre parameter is longitude first, then latitude: lon 120.5 and lat 30.2 give
        // "120.5,30.2". The sign is computed from the map after center has been added.
        Map<String, String> map = RequestHelper.getRequestMap(true);
        String center = longitude + "," + latitude;
        map.put("center", center);
        String sign = RequestHelper.sign(map);

        Call<BaseResult<SearchActivitesList>> call = YouYanFactory.getInstance().getYouYanApi().getMapInfo(sign, map);
        call.enqueue(new Callback<BaseResult<SearchActivitesList>>() {
            @Override
            public void onResponse(Call<BaseResult<SearchActivitesList>> call, Response<BaseResult<SearchActivitesList>> response) {
                // The progress view shown before refresh is hidden on any response. Markers are
                // rebuilt only for a code 0 result with a non-empty event list. An empty list or
                // any other code leaves the previous markers in place, and only a missing body
                // gives a toast.
                mMapProgress.setVisibility(View.GONE);
                if (response.body() != null) {
                    if (response.body().data != null && response.body().code == 0) {
                        List<CollectionActivites> activitesList = response.body().data.event;

                        if (!activitesList.isEmpty()) {
                            mActivityList.clear();
                            mActivityList.addAll(activitesList);
                            addMarkers();
                        }
                    }
                } else {
                    shortToast("加载失败");
                }
            }
            @Override
            public void onFailure(Call<BaseResult<SearchActivitesList>> call, Throwable t) {
                shortToast("加载失败");
            }
        });

    }

    /**
     * 根据数据请求添加marker
     */
    private void addMarkers() {
        // Old markers come off the map and both lookup structures are reset before new options are
        // built, so the indexes always refer to the new clusters.
        clearMarkers();

        mMarkerIndexMap.clear();
        mMarkerOptions.clear();

        if (mActivityList != null) {
            for (int i = 0; i < mActivityList.size(); i++) {
                // The title holds the name and venue. The snippet packs cid, event_id and image
                // separated by commas, and render's item click reads event_id back as the second
                // field.
                CollectionActivites cloudItem = mActivityList.get(i);
                //  根据不同的cateid 添加不同的marker的图标的显示
                MarkerOptions markerOptions = new MarkerOptions()
                        .anchor(0.5f, 1f)
                        .title(cloudItem.name+","+cloudItem.arena_location)
                        .position(new LatLng(Double.valueOf(cloudItem.lat), Double.valueOf(cloudItem.lon)))
                        .icon(BitmapDescriptorFactory.fromResource(getResourceByName(cloudItem.cid)))
                        .snippet(cloudItem.cid+","+cloudItem.event_id+","+cloudItem.image);
                mMarkerOptions.add(markerOptions);
            }
            resetMarks();
        }

    }

    /**
     * Maps category ids "1" to "7" to their icons; null, empty or any other id gets the default
     * icon.
     */
    private int getResourceByName(String cate_id) {

        if (!TextUtils.isEmpty(cate_id)) {
            if (cate_id.equals("1")) {
                return R.drawable.cate_kecheng;
            } else if (cate_id.equals("2")) {
                return R.drawable.cate_tiyan;
            } else if (cate_id.equals("3")) {
                return R.drawable.cate_diy;
            } else if (cate_id.equals("4")) {
                return R.drawable.cate_zhanlan;
            } else if (cate_id.equals("5")) {
                return R.drawable.cate_juhui;
            } else if (cate_id.equals("6")) {
                return R.drawable.cate_yanchu;
            } else if (cate_id.equals("7")) {
                return R.drawable.cate_qinzi;
            }
        }
        return R.drawable.cate_default;
    }

    /**
     * 清理地图上所有的marker
     */
    private void clearMarkers() {
        // Each marker's info window is hidden before removal, so no window stays open for a
        // removed marker.
        for (Marker marker : mMarkers) {
            marker.hideInfoWindow();
            marker.remove();
            marker.destroy();
        }
        mMarkers.clear();
    }

    private void render(Marker marker, View view) {
        // The marker's object is its cluster's list of MarkerOptions, set in resetMarks, so the
        // adapter shows one row per activity in the cluster.
        int index = mMarkerIndexMap.get(marker.getId());
        int total = mMarkers.size();
        if (index >= 0 && index < total) {
            ArrayList<MarkerOptions> markerList = (ArrayList<MarkerOptions>) marker.getObject();
            final RecyclerView  rv = (RecyclerView) view.findViewById(R.id.map_article_list);
            final MapActivityListAdapter adapter = new MapActivityListAdapter(mActivity);
            adapter.setList(markerList);
            rv.setLayoutManager(new LinearLayoutManager(mActivity));
            rv.setAdapter(adapter);
            int size = markerList.size();
            // The list is 70% of the stored screen width. Its height fits all rows up to
            // DEFAULT_SHOW_COUNT, else two and a half rows. With a row height of 77 this gives 77
            // for one item, 154 for two, and 154 + 38 = 192 for three or more.
            int height = (int) getResources().getDimension(R.dimen.dimens_77px);
            View final_view = rv;
            ViewGroup.LayoutParams params = final_view.getLayoutParams();
            if (params == null) {
                params = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            float width = PreferenceUtil.getFloat("screen_width", 0.0f);
            params.width = (int) (0.7*width);
            if (size > DEFAULT_SHOW_COUNT) {
                params.height = height * DEFAULT_SHOW_COUNT + (height / 2);
            } else {
                params.height = height * size;
            }
            rv.setLayoutParams(params);
            adapter.setOnItemClickListener(new MapActivityListAdapter.onItemClickListener() {
                @Override
                public void clickItem(int pos) {
                    // Splits the snippet built in addMarkers and opens the detail screen with its
                    // second field, the event_id.
                    MarkerOptions markerOptions = (MarkerOptions) adapter.getList().get(pos);
                    String snip = markerOptions.getSnippet();
                    String[] splitData = snip.split(",");
                    String activity_id = splitData[1];
                    ActivitesActivity.startHuodongActivity(mActivity,activity_id);
                }
            });
        }

    }

    //markers聚合算法。
    private void resetMarks() {
        //step:按照距离规则，聚合markers
        Projection projection = mMap.getProjection();
        // Clusters greedily in list order. The first option starts a cluster, and each later one
        // joins the first existing cluster whose bounds contain its position or else starts a new
        // one. The grouping therefore depends on the order of the response.
        ArrayList<MarkerCluster> clustersMarker = new ArrayList<>();
        for (MarkerOptions mo :
                mMarkerOptions) {
            if (clustersMarker.size() == 0) {
                clustersMarker.add(new MarkerCluster(getActivity(), mo, projection, 100));
            } else {
                //判断当前maker是否在已有的某个cluster中
                boolean isIn = false;
                for (MarkerCluster cm :
                        clustersMarker) {
                    if (cm.getBounds().contains(mo.getPosition())){
                        //在包围盒内，则并入该cluster
                        cm.addMarker(mo);
                        isIn = true;
                        break;
                    }
                }
                if (!isIn) {
                    clustersMarker.add(new MarkerCluster(getActivity(), mo, projection, 100));
                }
            }
        }
        //step:对聚合结果，进行分类显示
        for (MarkerCluster mmc :
                clustersMarker) {
            // After grouping, each cluster sets its final position and icon.
            mmc.setPositionAndIcon();
        }
        //加入当前位置标志
        addCurrentPositionMarker();

        // Adds one map marker per cluster and stores the cluster's member options on it for
        // render. It records marker id to cluster index; the current-position marker is added
        // separately and gets no index.
        for (int i = 0; i < clustersMarker.size(); i++) {
            ArrayList<MarkerOptions> ms = clustersMarker.get(i).getIncludeMarkers();
            Marker marker = mMap.addMarker(clustersMarker.get(i).getOptions());
            marker.setObject(ms);
            mMarkers.add(marker);
            mMarkerIndexMap.put(marker.getId(), i);
        }
    }

    /**
     * 计算两点之间距离
     */
    private double distance(double latA,
                            double lonA,
                            double latB,
                            double lonB) {
        // Flat-earth approximation with a 6,367,000 m radius, in which the longitude difference is
        // scaled by the cosine of the mean latitude. 0.01° of latitude alone gives about 1111 m,
        // and at latitude 60° the same longitude step gives about half that.
        double T = (latA + latB) / 2;
        double x = lonA - lonB;
        double y = latA - latB;
        x = Math.toRadians(x) * 6367000.0 * Math.cos(Math.toRadians(T));
        y = 6367000.0 * Math.toRadians(y);
        return Math.sqrt(x * x + y * y);
    }

    private void hideCurrentInfoWindow() {
        // Hides the info window only when one is actually showing.
        if (mCurrentSelectMarker != null
                && mCurrentSelectMarker.isInfoWindowShown()) {
            mCurrentSelectMarker.hideInfoWindow();
        }
    }
}
