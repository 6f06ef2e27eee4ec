/*
 * Lets the user pick a city: the top row shows the city found by device location, and below it a
 * four-column grid lists cities loaded through the presenter. setUpData depends on the views and
 * the attached presenter that setUpView creates. Tapping a city saves its area_id, sends a
 * "discover_change" broadcast, and returns its name and id to the caller before finishing.
 * Presenter callbacks move the EmptyLayout between loading, hidden and network-error states, and
 * its retry runs the request again. onDestroy stops location and detaches the presenter.
 */
package com.tortemex.art.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tortemex.art.R;
import com.tortemex.art.activity.base.BaseSocialActivty;
import com.tortemex.art.adapter.CityAdapter;
import com.tortemex.art.common.utils.PreferenceUtil;
import com.tortemex.art.common.widget.EmptyLayout;
import com.tortemex.art.common.widget.TitleCommonBig;
import com.tortemex.art.entity.CityLocation;
import com.tortemex.art.listener.PermissionsResultListener;
import com.tortemex.art.managers.AppBroadcastManager;
import com.tortemex.art.managers.LocationManager;
import com.tortemex.art.mvp.citylocation.CityLocationContract;
import com.tortemex.art.mvp.citylocation.CityLocationModelImpl;
import com.tortemex.art.mvp.citylocation.CityLocationPresenterImpl;

import java.util.List;

public class CityActivity extends BaseSocialActivty implements View.OnClickListener, CityLocationContract.CityLocationView {
    TitleCommonBig titleCommonBig;

    ImageView iv_city_icon;

    TextView tv_city_name;

    RecyclerView rv;

    EmptyLayout mEmptyLayout;

    CityLocationPresenterImpl cityLocationPresenter;

    CityAdapter cityAdapter;

    GridLayoutManager gridLayoutManager;

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_city);
    }

    /**
     * The fragment starts the activity, so its own onActivityResult receives the chosen city; the
     * activity is used only to build the intent and play the slide transition.
     */
    public static void startCityActivityForResult(Activity activity, Fragment fragment, int requestCode) {
        Intent intent = new Intent(activity, CityActivity.class);
        fragment.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    @Override
    protected void setUpView() {
        titleCommonBig = (TitleCommonBig) findViewById(R.id.activity_city_title);
        titleCommonBig.setTitle(getString(R.string.choose_city));

        titleCommonBig.setOnClickBtn(new TitleCommonBig.OnClickBtn() {
            @Override
            public void onClickBack() {
                onBackPressed();
            }
        });

        iv_city_icon = (ImageView) findViewById(R.id.activity_city_city_name_iv);
        tv_city_name = (TextView) findViewById(R.id.activity_city_city_name_tv);
        tv_city_name.setOnClickListener(this);

        rv = (RecyclerView) findViewById(R.id.activity_city_rv);
        mEmptyLayout = (EmptyLayout) findViewById(R.id.activity_city_el);
        // The retry callback runs only after setup has finished, so cityLocationPresenter is
        // already assigned by the lines below when it fires.
        mEmptyLayout.setErrorNetWorkLoadData(new EmptyLayout.ErrorNetWorkLoadData() {
            @Override
            public void loadAgain() {
                cityLocationPresenter.request();
            }
        });


        // The presenter must be attached to this view and a model before setUpData calls request,
        // since its results come back through onSuccess, onFail and the progress methods here.
        cityLocationPresenter = new CityLocationPresenterImpl();
        cityLocationPresenter.attach(this, new CityLocationModelImpl());
    }

    @Override
    protected void setUpData(Bundle savedInstanceState) {
        //定位
        location();

        cityAdapter = new CityAdapter(this);
        cityAdapter.setOnClickItem(new CityAdapter.OnClickItem() {
            @Override
            public void OnClick(int position) {
                // The position indexes whatever list the adapter currently holds, which onSuccess
                // sets from the presenter.
                CityLocation cityLocation = cityAdapter.getList().get(position);
                Intent intent = new Intent();
                intent.putExtra("clickcityname", cityLocation.name);
                intent.putExtra("clickcityid", cityLocation.area_id);
                // The id is stored under "my_city_id" as well as returned, and the broadcast then
                // tells receivers of "discover_change" that the city changed.
                PreferenceUtil.saveString("my_city_id", cityLocation.area_id);

                //发送城市变更广播
                Intent intentDiscover = new Intent();
                intentDiscover.setAction("discover_change");
                AppBroadcastManager.sendBroadcast(intentDiscover);
                // setResult must come before finish, or the caller would not receive the extras.
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        // Four cells per row, so, for example, ten cities fill rows of 4, 4 and 2.
        gridLayoutManager = new GridLayoutManager(this, 4);

        rv.setLayoutManager(gridLayoutManager);
        rv.setAdapter(cityAdapter);

        cityLocationPresenter.request();

    }

    /**
     * Shows the "locating" text in the assist color with the icon hidden, then asks for fine and
     * coarse location under request code 4. If access is granted, LocationManager runs. On
     * success, the icon returns and the name stored under "city_location_cityname" is shown.
     * Failure or denial shows a toast and the location_fail_click text. Tapping that text calls
     * this method again through onClick.
     */
    private void location() {
        iv_city_icon.setVisibility(View.GONE);
        setTextInfo(getString(R.string.locationing), ContextCompat.getColor(this, R.color.normal_indicative_assist_color));

        String[] mPermissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

        checkPermissions(4, mPermissions, getResources().getString(R.string.cant_get_location), new PermissionsResultListener() {
            @Override
            public void onPermissionGranted() {
                LocationManager.getInstance().startLocation(new LocationManager.LocationResultListener() {
                    @Override
                    public void onSuccess() {
                        iv_city_icon.setVisibility(View.VISIBLE);
                        setTextInfo(PreferenceUtil.getString("city_location_cityname"), ContextCompat.getColor(CityActivity.this, R.color.normal_indicative_text_color));
                    }

                    @Override
                    public void onFail() {
                        showToastImage(R.drawable.ic_toast_fail, getString(R.string.location_fail));
                        setTextInfo(getString(R.string.location_fail_click), ContextCompat.getColor(CityActivity.this, R.color.normal_indicative_assist_color));
                    }
                });
            }

            @Override
            public void onPermissionDenied() {
                showToastImage(R.drawable.ic_toast_fail, getString(R.string.location_fail_premossion));
                setTextInfo(getString(R.string.location_fail_click), ContextCompat.getColor(CityActivity.this, R.color.normal_indicative_assist_color));
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the location run started by location(), whether or not it has finished.
        LocationManager.getInstance().stopLaction();
        // Guarded because the presenter exists only if setUpView ran.
        if (cityLocationPresenter != null) {
            cityLocationPresenter.detach();
        }
    }

    /**
     * Sets both color and text so the row shows either a normal city name or an assist-colored
     * status message.
     */
    public void setTextInfo(String msg, int color) {
        tv_city_name.setTextColor(color);
        tv_city_name.setText(msg);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_city_city_name_tv:
                location();
                break;
        }
    }

    @Override
    public void onSuccess(List<CityLocation> cityLocationList) {
        // Replaces the grid contents; item clicks then read from this same list.
        cityAdapter.setList(cityLocationList);
    }

    @Override
    public void onFail(String msg) {
        // The network-error state shows the EmptyLayout whose retry calls request again.
        mEmptyLayout.setState(EmptyLayout.STATE_NETWORK_ERROR);
        shortToast(msg);
    }

    /**
     * Builds a custom toast from toast_edit_layout, filling its icon and text and centering it on
     * screen for the short duration.
     */
    public void showToast(int img, String msg) {
        Toast toast = new Toast(this);
        View view = View.inflate(this, R.layout.toast_edit_layout, null);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        TextView tv = (TextView) view.findViewById(R.id.toast_edit_tv);

        tv.setText(msg);
        ImageView iv = (ImageView) view.findViewById(R.id.toast_edit_iv);
        iv.setImageResource(img);

        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    public void hideProgressBar() {
        // Hides the EmptyLayout so the grid beneath it is visible once loading ends.
        mEmptyLayout.setState(EmptyLayout.STATE_HIDE);
    }

    @Override
    public void showProgressBar() {
        // Covers the grid with the loading state while the city list request runs.
        mEmptyLayout.setState(EmptyLayout.STATE_LOADING);
    }

}
