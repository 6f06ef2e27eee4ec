/*
 * A form screen that creates a new delivery address or edits an existing one, then returns the
 * saved Address to the caller as an activity result. An Address passed under ADDRESS_DEFAULT
 * switches it to edit mode and prefills the fields; without one, saving creates a new address.
 * Tapping the area row first requests the nationwide area list, sending the version of the copy
 * cached in preferences. A drop-down picker then opens, and its selection sets area_id. Save sends
 * the name, phone, detail and area_id to the presenter, whose success callback puts the result
 * under "address_edit_address" or "choose_address" and finishes.
 */
package com.tortemex.art.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortemex.art.R;
import com.tortemex.art.activity.base.BaseSocialActivty;
import com.tortemex.art.common.utils.GsonUtil;
import com.tortemex.art.common.utils.PreferenceUtil;
import com.tortemex.art.common.widget.TitleCommon;
import com.tortemex.art.common.widget.popupwindow.AddressChoosePop;
import com.tortemex.art.entity.UserArea;
import com.tortemex.art.entity.activites.Address;
import com.tortemex.art.mvp.user.useraddress.UserAddressContract;
import com.tortemex.art.mvp.user.useraddress.UserAddressModelImpl;
import com.tortemex.art.mvp.user.useraddress.UserAddressPresenterImpl;

import java.util.List;

/**
 * 编辑收货地址
 */
public class UserAddressEditActivity extends BaseSocialActivty implements View.OnClickListener,UserAddressContract.UserAddressView {

    /**
     * Extra key for the Address being edited; both the launcher and initIntent use it.
     */
    public static final String ADDRESS_DEFAULT = "address_default";

    /**
     * Null when creating; otherwise the Address being edited, whose id is sent with the edit
     * request.
     */
    Address address;

    TitleCommon titleCommon;
    EditText et_name;
    EditText et_phone;
    RelativeLayout rl_address;
    TextView tv_address;
    EditText et_address_detail;
    AddressChoosePop addressChoosePop;
    UserAddressPresenterImpl userAddressPresenter;
    /**
     * The last area list known here, either read from the preferences cache in onClick or taken
     * from a fresh response. onFailNewList falls back to it.
     */
    UserArea userArea;

    /**
     * Id of the chosen area. It is prefilled from an edited Address or set by the picker, and
     * saving is refused while it is empty.
     */
    String area_id="";

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_user_address_edit);
    }

    @Override
    protected void setUpView() {

        titleCommon = findViewById(R.id.activity_useraddress_edit_tc);
        titleCommon.setMiddleText(getResources().getString(R.string.new_build_address));
        titleCommon.setRightText(getString(R.string.save));
        titleCommon.setOnTitleClickListener(new TitleCommon.OnTitleClickListener() {
            @Override
            public void onClickLeft(View view) {
                onBackPressed();
            }

            @Override
            public void onClickRight(View view) {
                String name = et_name.getText().toString().trim();
                String phone = et_phone.getText().toString().trim();
                String areaId = area_id;
                String addressDetail = et_address_detail.getText().toString().trim();
                // All four values must be non-empty after trimming. area_id comes from the picker,
                // not from a text field.
                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(areaId) && !TextUtils.isEmpty(addressDetail)) {

                    // A null address means create; editing also sends the original id so that
                    // entry is updated.
                    if (address == null) {
                     userAddressPresenter.newAddress(name, phone, addressDetail, areaId);
                    } else {
                     userAddressPresenter.editAddress(address.id,name, phone, addressDetail, area_id);
                    }
                } else {
                    shortToast("请将资料填写完整");
                }
            }
        });

        et_name = findViewById(R.id.activity_useraddress_edit_name_et);
        et_phone = findViewById(R.id.activity_useraddress_edit_phone_et);
        rl_address = findViewById(R.id.activity_useraddress_edit_city_rl);
        tv_address = findViewById(R.id.activity_useraddress_edit_city_tv);
        et_address_detail = findViewById(R.id.activity_useraddress_edit_address_et);
        rl_address.setOnClickListener(this);

        userAddressPresenter=new UserAddressPresenterImpl();
        userAddressPresenter.attach(this,new UserAddressModelImpl());

    }


    /**
     * 接口intent传参
     */
    private void initIntent() {
        // The new-address launcher adds no extras, so getExtras is null and the form stays blank.
        if (getIntent().getExtras() != null) {
            titleCommon.setMiddleText(getResources().getString(R.string.edit_receiver_men));
            address = (Address) getIntent().getExtras().getParcelable(ADDRESS_DEFAULT);
            et_name.setText(address.name);
            et_phone.setText(address.phone);
            tv_address.setTextColor(ContextCompat.getColor(this,R.color.normal_paragraph_text_color));
            // Province, city and county are joined with no separator. For example, the names "A",
            // "B" and "C" display as "ABC".
            tv_address.setText(address.province + address.city + address.county);
            et_address_detail.setText(address.address);
            // Prefilled so that saving without reopening the picker keeps the old area.
            area_id=address.area_id;
        }
    }


    @Override
    protected void setUpData(Bundle savedInstanceState) {

        initIntent();

    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.activity_useraddress_edit_city_rl:

                // The cached list's version is sent with the request. The picker is then opened
                // from onSuccessNewList, onFailNewList or onEmptyNewList.
                String s = PreferenceUtil.getString("address_list", "");
                userArea = GsonUtil.fromJson(s, UserArea.class);
                if (userArea != null) {
                    userAddressPresenter.requestNewAddressList(userArea.version);
                } else {
                    //第一次安装地址列表是空的,我们给它了一个默认的0.0.0版本;
                    userAddressPresenter.requestNewAddressList("0.0.0");
                }

                break;
            default:
                break;
        }
    }

    private void showPopUpWindow() {

        // The popup and its listeners are created only once; later openings reuse it and reselect
        // the current area_id.
        if (addressChoosePop == null) {

            addressChoosePop = new AddressChoosePop(UserAddressEditActivity.this);

            addressChoosePop.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    // Restores full brightness after the 0.6 dimming applied when the picker
                    // opened.
                    addressChoosePop.setBackgroundAlpha(1f); //背景透明度
                }
            });

            addressChoosePop.setGetCityInfo(new AddressChoosePop.GetCityInfo() {
                @Override
                public void getCityInfo(String Id, String name) {
                    tv_address.setTextColor(ContextCompat.getColor(UserAddressEditActivity.this,R.color.normal_paragraph_text_color));
                    tv_address.setText(name);
                    // The picked id replaces area_id, which both the save check and the next
                    // opening of the picker use.
                    area_id = Id;

                }
            });

            // Dims the background to 60% while the picker is showing.
            addressChoosePop.setBackgroundAlpha(0.6f);
            addressChoosePop.showAsDropDown(rl_address);


        } else {
            addressChoosePop.setBackgroundAlpha(0.6f);
            addressChoosePop.showAsDropDown(rl_address);
            addressChoosePop.setAreaId(area_id);
        }
    }

    //地址列表接口
    @Override
    public void onSuccess(List<Address> listAddress) {

    }

    @Override
    public void onFail(String message) {

    }

    @Override
    public void onEmpty() {

    }

    //全国地址列表接口
    @Override
    public void onSuccessNewList(UserArea userArea) {
        // A fresh list is cached as JSON under "address_list" for the next tap and also kept in
        // userArea.
        PreferenceUtil.saveString("address_list", GsonUtil.toJson(userArea));
        this.userArea = userArea;
        showPopUpWindow();
        // setList and setAreaId run after showPopUpWindow, so the popup already exists the first
        // time they are called.
        addressChoosePop.setList(userArea.area);
        addressChoosePop.setAreaId(area_id);
    }

    @Override
    public void onFailNewList(String message) {
        // On failure the list read from the cache is still offered if there was one; only without
        // a cache is the error shown.
        if (userArea != null) {
            showPopUpWindow();
            addressChoosePop.setList(userArea.area);
            addressChoosePop.setAreaId(area_id);
        } else {
            shortToast(message);
        }
    }

    @Override
    public void onEmptyNewList() {
        // An empty response opens the picker with the userArea that onClick read from the cache.
        showPopUpWindow();
        addressChoosePop.setList(userArea.area);
        addressChoosePop.setAreaId(area_id);
    }

    //编辑地址接口
    @Override
    public void onSuccessEdit(Address address) {
        // "address_edit_address" is the key UserAddressActivity reads for request code 18.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelable("address_edit_address", address);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onFailEdit(String message) {
        shortToast(message);
    }

    @Override
    public void showEditProgress() {
        showProgressDialog(R.string.edit_address,true);
    }

    @Override
    public void hideEditProgress() {
        dismissProgressDialog();
    }

    //新增地址接口
    @Override
    public void onSuccessNew(Address address) {
        // Returns the created Address under "choose_address", which the list screen adds for
        // request code 19.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelable("choose_address", address);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onFailNew(String message) {
        shortToast(message);
    }

    @Override
    public void showNewProgress() {
        showProgressDialog(R.string.new_address,true);
    }

    @Override
    public void hideNewProgress() {
        dismissProgressDialog();
    }

    //设默认,删除地址接口
    @Override
    public void onSuccessHandler(String message) {

    }

    @Override
    public void onFailHandler(String message) {

    }

    @Override
    public void hideProgressBar() {
        dismissProgressDialog();
    }

    /**
     * The area-list request shows a progress dialog here, unlike the list screen, which uses its
     * EmptyLayout loading state.
     */
    @Override
    public void showProgressBar() {
        showProgressDialog(R.string.load_address_list,true);
    }

    //生命周期
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(userAddressPresenter!=null){
            userAddressPresenter.detach();
        }
    }

    //启动
    public static void startUserAddressEditActivityForResult(Activity activity, int requestCode) {
        // New-address mode: the intent carries no extras.
        Intent intent = new Intent(activity, UserAddressEditActivity.class);
        activity.startActivityForResult(intent, requestCode);

    }

    public static void startUserAddressEditActivityForResult(Activity activity, int requestCode, Address address) {
        // Edit mode: initIntent reads the Address back under ADDRESS_DEFAULT.
        Intent intent = new Intent(activity, UserAddressEditActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(ADDRESS_DEFAULT, address);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }


}
