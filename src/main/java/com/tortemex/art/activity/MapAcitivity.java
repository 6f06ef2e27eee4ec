/*
 * Shows one place on an AMap map. A static launcher packs the place's name, address and
 * coordinates into intent extras, and setUpData reads them back, centres the camera on them at
 * zoom 19 and drops a single marker whose info window opens straight away. The activity is its own
 * InfoWindowAdapter, so getInfoWindow builds the popup from the place fields and from the user's
 * saved location when both saved coordinates are present. The MapView's lifecycle calls are
 * forwarded from the matching activity callbacks, and MapView.onCreate must run before getMap is
 * used.
 */
package com.tortemex.art.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.tortemex.art.R;
import com.tortemex.art.activity.base.BaseSocialActivty;
import com.tortemex.art.common.utils.MapUtils;
import com.tortemex.art.common.utils.PreferenceUtil;
import com.tortemex.art.common.widget.TitleCommon;

public class MapAcitivity extends BaseSocialActivty implements
		AMap.InfoWindowAdapter{

	/**
	 * Intent extra keys shared by goMapAcitivity, which writes them, and setUpData, which reads
	 * them; renaming one side alone makes the reader fall back to its default coordinates or to
	 * null text.
	 */
	public static final String AREA_NAME = "area_name";
	public static final String AREA_ADDRESS = "area_address";
	public static final String AREA_LON = "area_lon";
	public static final String AREA_LAT = "area_lat";

	AMap aMap;
	MapView mMapView;
	String areaName,areaAddress;
	double lon,lat;
	/**
	 * The user's own position, parsed in setUpData from saved preference strings. It stays 0.0
	 * when either string is empty, and getInfoWindow checks the strings, not these doubles, to
	 * decide whether a distance is shown.
	 */
	double my_lon,my_lat;
	String myLon,myLat;
	Marker currentMarker;
	
	TitleCommon titleCommon;
	
	@Override
	protected void setUpContentView() {
		setContentView(R.layout.activity_map);
	}

	/**
	 * Callers pass longitude before latitude; LatLng later receives them in the opposite order, as
	 * (lat, lon).
	 */
	public static void goMapAcitivity(Activity context, String name,
			String address, double lon, double lat) {
		Intent intent = new Intent(context, MapAcitivity.class);
		intent.putExtra(AREA_NAME, name);
		intent.putExtra(AREA_ADDRESS, address);
		intent.putExtra(AREA_LON, lon);
		intent.putExtra(AREA_LAT, lat);
		context.startActivity(intent);
		// The slide animation applies to the transition just started, so it has to come after
		// startActivity.
		context.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}

	@Override
	protected void setUpView() {
		titleCommon = (TitleCommon) findViewById(R.id.activity_map_tc);
		titleCommon.setMiddleText(getResources().getString(R.string.activites_address));
		titleCommon.setRightGone();
		titleCommon.setOnTitleClickListener(new TitleCommon.OnTitleClickListener(){

			@Override
			public void onClickLeft(View v) {
				MapAcitivity.this.onBackPressed();
			}

			@Override
			public void onClickRight(View v) {
			}
			
		});
		mMapView = (MapView) findViewById(R.id.activity_map_mapview);
	}

	@Override
	protected void setUpData(Bundle savedInstanceState) {
		// The map object only exists after MapView.onCreate, so this call must come before getMap;
		// savedInstanceState restores what onSaveInstanceState stored.
		mMapView.onCreate(savedInstanceState);// 此方法必须重写
		if (aMap == null) {
			aMap = mMapView.getMap();
		}

		Intent intent = getIntent();
		if (intent != null) {
			areaName = intent.getStringExtra(AREA_NAME);
			areaAddress = intent.getStringExtra(AREA_ADDRESS);
			// When an extra is missing, the fixed fallback coordinates are used, so the camera and
			// marker always get a position.
			lon = intent.getDoubleExtra(AREA_LON, 116.473737);
			lat = intent.getDoubleExtra(AREA_LAT, 39.934352);
		}
		aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lon),
				19));
		MarkerOptions markerOptions = new MarkerOptions();
		// Anchor (0.5, 0.5) puts the centre of the icon, not its bottom edge, on the coordinate.
		markerOptions.anchor(0.5f, 0.5f);
		markerOptions.position(new LatLng(lat, lon));
		markerOptions.title("");
		markerOptions.visible(true);
		BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
				.fromBitmap(BitmapFactory.decodeResource(getResources(),
						R.drawable.ic_map_marker));
		markerOptions.icon(bitmapDescriptor);
		
		currentMarker = aMap.addMarker(markerOptions);
		
		// The adapter and click listener are set before showInfoWindow below, so the first popup
		// is already built by getInfoWindow.
		aMap.setInfoWindowAdapter(this);
		aMap.setOnMarkerClickListener(markerClickListener);
		
		myLat = PreferenceUtil.getString("city_location_lat");
		myLon = PreferenceUtil.getString("city_location_lon");
		if (!TextUtils.isEmpty(myLat) && !TextUtils.isEmpty(myLon)) {
			my_lat = Double.parseDouble(myLat);
			my_lon = Double.parseDouble(myLon);
		}
		
		// Opened last so that my_lat and my_lon are parsed before getInfoWindow needs them for the
		// distance.
		currentMarker.showInfoWindow();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mMapView != null)
			mMapView.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mMapView != null)
			mMapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mMapView != null)
			mMapView.onPause();
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mMapView.onSaveInstanceState(outState);
	}

	@Override
	public View getInfoContents(Marker marker) {
		// getInfoWindow returns a complete view, so this content hook returns null.
		return null;
	}

	@Override
	public View getInfoWindow(Marker marker) {
		// A fresh popup view is inflated each time the window is shown, so it always reflects the
		// current fields.
		View info_View = LayoutInflater.from(this).inflate(R.layout.vw_map_windowinfo, null);
		TextView tv_title = (TextView) info_View.findViewById(R.id.map_window_address_title);
		TextView tv_info = (TextView) info_View.findViewById(R.id.map_window_address_info);
		TextView tv_distance = (TextView) info_View.findViewById(R.id.map_window_distance_tv);
		TextView tv_navigation = (TextView) info_View.findViewById(R.id.map_window_navigation_tv);
		LinearLayout ll_distance = (LinearLayout) info_View.findViewById(R.id.map_window_distance_ll);
		tv_title.setText(areaName);
		tv_info.setText(areaAddress);
		
		// Example: with saved strings "39.9" and "116.4", the distance row shows the MapUtils
		// string for the user's position and the place; if either string is empty, the whole
		// distance row is hidden.
		if (!TextUtils.isEmpty(myLat) && !TextUtils.isEmpty(myLon)) {
			String distance = MapUtils.getDistance(my_lat, my_lon, lat, lon);
			tv_distance.setText(distance + "");
		}else{
			ll_distance.setVisibility(View.GONE);
		}
		
		tv_navigation.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Navigation starts only when MapUtils reports the app with this package name as
				// installed. The URI hands over the place's lat and lon; otherwise a toast says
				// the map app is missing.
				if (MapUtils.isAvilible(getApplicationContext(), "com.autonavi.minimap")) {
					Intent intent = new Intent();
					intent.setData(Uri.parse("androidamap://navi?sourceApplication=有盐&poiname=我的目的地&lat="+ lat+ "&lon="+ lon + "&dev=0"));
					startActivity(intent);
				} else {
					shortToast("您尚未安装高德地图");
				}
			}
			
		});
		return info_View;
	}
	
	AMap.OnMarkerClickListener markerClickListener = new AMap.OnMarkerClickListener()
	{
		@Override
		public boolean onMarkerClick(Marker marker)
		{
			currentMarker = marker;
			if(!currentMarker.isInfoWindowShown()) {
				currentMarker.showInfoWindow();
			}
			// Returning false lets the map's default marker-click handling still run after the
			// popup is opened.
			return false;
		}
	};
}
