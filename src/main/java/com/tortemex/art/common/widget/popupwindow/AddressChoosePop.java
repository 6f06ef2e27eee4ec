/*
 * Shows a full-screen, three-level address picker as a popup and reports the lowest-level pick to
 * a GetCityInfo callback. The host supplies the nested Area/City/County lists through setList and
 * may preselect a county with setAreaId. PopAddressAdapter reports each row tap back through the
 * OnclickPosition callbacks, which update the tab titles, the shared position fields on the
 * adapter and listType. The setProvince, setCity and setCounty methods decide which tabs are
 * visible and highlighted. A county pick builds the full name from the three tab texts, notifies
 * the callback and dismisses the popup.
 */
package com.tortemex.art.common.widget.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tortemex.art.R;
import com.tortemex.art.adapter.addressadapter.OnclickPosition;
import com.tortemex.art.adapter.addressadapter.PopAddressAdapter;
import com.tortemex.art.entity.Area;
import com.tortemex.art.entity.City;
import com.tortemex.art.entity.County;

import java.util.List;

public class AddressChoosePop extends PopupWindow implements View.OnClickListener, OnclickPosition {

    private Activity activity;

    View rootView;
    FrameLayout fl_back;

    LinearLayout ll_province;
    TextView tv_province;
    View line_province;

    LinearLayout ll_city;
    TextView tv_city;
    View line_city;

    LinearLayout ll_county;
    TextView tv_county;
    View line_county;

    RecyclerView rv;
    LinearLayoutManager linearLayoutManager;

    PopAddressAdapter popAddressAdapter;
    List<Area> areas;

    /**
     * The TYPE_ values record which level was last picked, and setAreaId reads them when given an
     * empty id. The CLICK_ values only route tab clicks in click().
     */
    public static final int TYPE_CITY = 4;
    public static final int TYPE_COUNTY = 6;
    public static final int TYPE_PROVINCE = 5;
    public final int CLICK_PROVINCE = 1;
    public final int CLICK_CITY = 2;
    public final int CLICK_COUNTY = 3;

    /**
     * Starts at TYPE_CITY, the value setAreaId treats as "nothing picked yet" when it resets every
     * adapter position to 0.
     */
    private int listType = TYPE_CITY;

    String areaId;//选中的最后一级的地址ID

    GetCityInfo getCityInfo;

    public AddressChoosePop(Context context) {

        // The context must be an Activity, or this cast throws; setBackgroundAlpha needs its
        // window.
        activity = (Activity) context;

        rootView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.ppw_address_choose, null);

        fl_back = (FrameLayout) rootView.findViewById(R.id.pop_address_choose_back);
        // Closes the popup on back-key down and consumes the event; every other key is passed on.
        rootView.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((event.getAction() == KeyEvent.ACTION_DOWN)
                        && (keyCode == KeyEvent.KEYCODE_BACK)) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });
        fl_back.setOnClickListener(this);

        ll_province = (LinearLayout) rootView.findViewById(R.id.pop_address_choose_province);
        tv_province = (TextView) rootView.findViewById(R.id.pop_address_choose_province_tv);
        line_province = rootView.findViewById(R.id.pop_address_choose_province_line);
        ll_province.setOnClickListener(this);

        ll_city = (LinearLayout) rootView.findViewById(R.id.pop_address_choose_city);
        tv_city = (TextView) rootView.findViewById(R.id.pop_address_choose_city_tv);
        line_city = rootView.findViewById(R.id.pop_address_choose_city_line);
        ll_city.setOnClickListener(this);

        ll_county = (LinearLayout) rootView.findViewById(R.id.pop_address_choose_county);
        tv_county = (TextView) rootView.findViewById(R.id.pop_address_choose_county_tv);
        line_county = rootView.findViewById(R.id.pop_address_choose_county_line);
        ll_county.setOnClickListener(this);

        rv = (RecyclerView) rootView.findViewById(R.id.pop_address_rv);
        linearLayoutManager = new LinearLayoutManager(context);
        rv.setLayoutManager(linearLayoutManager);
        popAddressAdapter = new PopAddressAdapter(context);
        rv.setAdapter(popAddressAdapter);
        // Row taps in the list come back to this popup through getCityName, getProvinceName or
        // getCountyName.
        popAddressAdapter.setOnClickPosition(this);

        this.setContentView(rootView);
        // A non-null background together with focusable lets the popup take key and outside-touch
        // events; the window fills the screen both ways.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.mypopwindow_anim_style);
        // Every new popup opens on the first tab, with the second and third tabs hidden.
        setProvince();
    }

    public void setGetCityInfo(GetCityInfo getCityInfo) {
        this.getCityInfo = getCityInfo;
    }

    /**
     * Preselects a county by id, or with an empty id picks the adapter list type from listType.
     * areaId must not be null, and setList must already have been called, because the search reads
     * areas.
     */
    public void setAreaId(String areaId) {
        this.areaId = areaId;
        if (!areaId.equals("")) {
            // Walks every area, city and county in order and stops at the first county whose
            // area_id matches; if none matches, only the areaId field changes.
            for (int i = 0; i < areas.size(); i++) {
                Area area = areas.get(i);
                List<City> cityList = area.city;
                for (int j = 0; j < cityList.size(); j++) {
                    City city = cityList.get(j);
                    List<County> countyList = city.county;
                    for (int k = 0; k < countyList.size(); k++) {
                        County county = countyList.get(k);
                        if (county.area_id.equals(areaId)) {
                            // The area index goes into cityPosition, the city index into
                            // provincePosition and the county index into countyPosition, as the
                            // adapter fields stand.
                            popAddressAdapter.cityPosition = i;
                            popAddressAdapter.provincePosition = j;
                            popAddressAdapter.countyPosition = k;
                            tv_province.setSelected(false);
                            tv_province.setText(area.name);
                            line_province.setVisibility(View.GONE);
                            ll_city.setVisibility(View.VISIBLE);
                            tv_city.setSelected(false);
                            tv_city.setText(city.name);
                            line_city.setVisibility(View.GONE);
                            ll_county.setVisibility(View.VISIBLE);
                            tv_county.setSelected(true);
                            tv_county.setText(county.name);
                            line_county.setVisibility(View.VISIBLE);
                            // Shows all three tabs with the county tab highlighted and puts the
                            // adapter on list type 3.
                            popAddressAdapter.setType(3);
                            return;
                        }
                    }
                }
            }
        } else if (listType == TYPE_CITY) {
            popAddressAdapter.setType(1);
            popAddressAdapter.cityPosition = 0;
            popAddressAdapter.provincePosition = 0;
            popAddressAdapter.countyPosition = 0;
        } else if (listType == TYPE_PROVINCE) {
            popAddressAdapter.setType(2);
        } else {
            popAddressAdapter.setType(3);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pop_address_choose_back:
                if (this.isShowing()) {
                    this.dismiss();
                }
                break;
            case R.id.pop_address_choose_province:
                click(CLICK_PROVINCE);
                break;
            case R.id.pop_address_choose_city:
                click(CLICK_CITY);
                break;
            case R.id.pop_address_choose_county:
                click(CLICK_COUNTY);
                break;
        }
    }

    /**
     * Switches the adapter to the level of the tapped tab (1, 2 or 3) and refreshes it, then
     * updates the tab strip to match. Tapping a tab does not clear picks already made.
     */
    private void click(int position) {
        switch (position) {
            case CLICK_PROVINCE:
                popAddressAdapter.setType(1);
                popAddressAdapter.notifyDataSetChanged();
                setProvince();
                break;
            case CLICK_CITY:
                popAddressAdapter.setType(2);
                popAddressAdapter.notifyDataSetChanged();
                setCity();
                break;
            case CLICK_COUNTY:
                popAddressAdapter.setType(3);
                popAddressAdapter.notifyDataSetChanged();
                setCounty();
                break;
        }
    }

    /**
     * Highlights only the first tab and hides the other two tabs, so deeper levels can't be
     * reopened from the tab strip until a new pick is made.
     */
    public void setProvince() {
        tv_province.setSelected(true);
        line_province.setVisibility(View.VISIBLE);
        ll_city.setVisibility(View.GONE);
        tv_city.setSelected(false);
        line_city.setVisibility(View.GONE);
        ll_county.setVisibility(View.GONE);
        tv_county.setSelected(false);
        line_county.setVisibility(View.GONE);

    }

    /**
     * Shows the first two tabs and highlights the second; the third tab is hidden until a
     * second-level pick is made.
     */
    private void setCity() {
        tv_province.setSelected(false);
        line_province.setVisibility(View.GONE);
        tv_city.setSelected(true);
        line_city.setVisibility(View.VISIBLE);
        ll_city.setVisibility(View.VISIBLE);
        tv_county.setSelected(false);
        line_county.setVisibility(View.GONE);
        ll_county.setVisibility(View.GONE);
    }

    /**
     * Shows all three tabs and highlights the third, with its underline as the only one visible.
     */
    private void setCounty() {
        tv_province.setSelected(false);
        line_province.setVisibility(View.GONE);
        tv_city.setSelected(false);
        ll_city.setVisibility(View.VISIBLE);
        line_city.setVisibility(View.GONE);
        tv_county.setSelected(true);
        ll_county.setVisibility(View.VISIBLE);
        line_county.setVisibility(View.VISIBLE);
    }

    /**
     * Keeps the same list the adapter gets, because setAreaId searches it by index.
     */
    public void setList(List<Area> area) {
        areas = area;
        popAddressAdapter.setList(areas);
    }

    @Override
    public void getCityName(String name) {
        tv_province.setText(name);
        popAddressAdapter.provincePosition = 0;
        popAddressAdapter.countyPosition = 0;
        tv_city.setText("请选择");
        tv_county.setText("请选择");
        listType = TYPE_PROVINCE;
        setCity();
    }

    @Override
    public void getProvinceName(String name) {
        popAddressAdapter.countyPosition = 0;
        tv_county.setText("请选择");
        tv_city.setText(name);
        listType = TYPE_COUNTY;
        setCounty();
    }

    @Override
    public void getCountyName(County name) {
        tv_county.setText(name.name);
        // The name joins the three trimmed tab titles with no separator; titles "A ", "B" and "C"
        // give "ABC".
        getCityInfo.getCityInfo(name.area_id,tv_province.getText().toString().trim()+tv_city.getText().toString().trim()+tv_county.getText().toString().trim());
        areaId = name.area_id;
        if (this.isShowing()) {
            this.dismiss();
        }
    }

    /**
     * Receives the picked county's area_id and the joined three-level name.
     */
    public interface GetCityInfo {
        void getCityInfo(String AreaId, String areaName);
    }

    /**
     * Changes the alpha of the whole host activity window, not of the popup, so callers set it
     * when showing and restore it after dismissing.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        activity.getWindow().setAttributes(lp);
    }
}
