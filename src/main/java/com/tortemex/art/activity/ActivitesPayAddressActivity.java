/*
 * Lets the user pick one of their saved addresses and hands it back to the screen that opened this
 * one. The caller's current address is passed to the adapter. The presenter then loads the user's
 * list, and its callbacks switch between the list, an empty view and a network-error view. Tapping
 * an address returns it under "choose_address" with RESULT_OK and finishes. Tapping edit or the
 * add row opens the address editor for a result, and onActivityResult merges what it returns into
 * the adapter's list. editPosition links an edit tap to the row that is updated when the editor
 * comes back.
 */
package com.tortemex.art.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.tortemex.art.R;
import com.tortemex.art.activity.base.BaseSocialActivty;
import com.tortemex.art.adapter.PayAddressAdapter;
import com.tortemex.art.common.widget.EmptyLayout;
import com.tortemex.art.common.widget.TitleCommon;
import com.tortemex.art.entity.UserArea;
import com.tortemex.art.entity.activites.Address;
import com.tortemex.art.mvp.user.useraddress.UserAddressContract;
import com.tortemex.art.mvp.user.useraddress.UserAddressModelImpl;
import com.tortemex.art.mvp.user.useraddress.UserAddressPresenterImpl;
import com.lvsocialsdk.listener.ActivityLifeListener;

import java.util.List;

/**
 * 选择我的地址
 */
public class ActivitesPayAddressActivity extends BaseSocialActivty implements ActivityLifeListener, EmptyLayout.ErrorNetWorkLoadData, View.OnClickListener, UserAddressContract.UserAddressView, PayAddressAdapter.OnClickAddress {
    /**
     * Extras key for the caller's current address as a Parcelable; setUpView reads it back with
     * the same key.
     */
    public static final String ADDRESS_DEFAULT = "address_default";
    RecyclerView rv;
    PayAddressAdapter payAddressAdapter;
    LinearLayoutManager layoutManager;
    EmptyLayout mEmptyLayout;
    LinearLayout ll_add_address;
    TitleCommon titleCommon;
    UserAddressPresenterImpl userAddressPresenter;
    Address address;

    /**
     * The picked address reaches the caller's onActivityResult with RESULT_OK, under the key
     * "choose_address", with the requestCode given here.
     */
    public static void startActivitesPayAddressActivityForResult(Activity activity, int requestCode, Address address) {
        Intent intent = new Intent(activity, ActivitesPayAddressActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(ADDRESS_DEFAULT, address);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_activites_pay_address);
    }

    @Override
    protected void setUpView() {
        setActivityLife(this);
        // Expects the extras bundle the static starter puts in, so the screen is meant to be
        // opened through startActivitesPayAddressActivityForResult.
        address = getIntent().getExtras().getParcelable(ADDRESS_DEFAULT);
        titleCommon = (TitleCommon) findViewById(R.id.activity_payaddress_tc);
        titleCommon.setMiddleText(getResources().getString(R.string.choose_address));
        titleCommon.setRightGone();
        titleCommon.setShadowVisible(View.GONE);
        titleCommon.setOnTitleClickListener(new TitleCommon.OnTitleClickListener() {
            @Override
            public void onClickLeft(View view) {
                onBackPressed();
            }

            @Override
            public void onClickRight(View view) {
            }
        });
        mEmptyLayout = (EmptyLayout) findViewById(R.id.activity_payaddress_el);
        mEmptyLayout.setErrorNetWorkLoadData(this);
        rv = (RecyclerView) findViewById(R.id.activity_payaddress_rv);
        ll_add_address = (LinearLayout) findViewById(R.id.activity_payaddress_ll);
        ll_add_address.setOnClickListener(this);
        // setUpData, loadData and onDestroy all use this presenter, so it is created and attached
        // here, next to the views it reports into.
        userAddressPresenter = new UserAddressPresenterImpl();
        userAddressPresenter.attach(this, new UserAddressModelImpl());
    }

    @Override
    protected void setUpData(Bundle savedInstanceState) {
        layoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(layoutManager);
        payAddressAdapter = new PayAddressAdapter(this);
        // Gives the adapter the caller's current address before any list has arrived.
        payAddressAdapter.setAddress(address);
        payAddressAdapter.setOnClickAddress(this);
        rv.setAdapter(payAddressAdapter);
        // Results come back through onSuccess, onEmpty or onFail, while showProgressBar and
        // hideProgressBar switch the EmptyLayout loading state.
        loadData();
    }

    private void loadData() {
        userAddressPresenter.request();
    }

    @Override
    public void loadAgain() {
        // EmptyLayout calls this when the user retries from the error state, because setUpView
        // registered this activity with setErrorNetWorkLoadData.
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where the presenter was never created.
        if (userAddressPresenter != null) userAddressPresenter.detach();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_payaddress_ll:
                // Request code 19 opens the editor without an address so the user can add one;
                // onActivityResult appends what comes back.
                UserAddressEditActivity.startUserAddressEditActivityForResult(this, 19);
                break;
            default:
                break;
        }
    }

    /**
     * Row index saved by the last clickEdit; when request 18 returns, onActivityResult uses it to
     * find the list entry to overwrite.
     */
    int editPosition;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // 18: an existing address was edited
            if (requestCode == 18) {
                Address address = data.getExtras().getParcelable("address_edit_address");
                // The existing list object is updated field by field instead of being replaced.
                // The adapter therefore keeps the same instance, and any fields not copied below
                // keep their old values.
                Address addressInit = payAddressAdapter.getList().get(editPosition);
                if (address != null) {
                    addressInit.name = address.name;
                    addressInit.phone = address.phone;
                    addressInit.city = address.city;
                    addressInit.province = address.province;
                    addressInit.county = address.county;
                    addressInit.address = address.address;
                    payAddressAdapter.notifyDataSetChanged();
                }
            }
            // 19: a new address was added
            if (requestCode == 19) {
                // The editor returns a new address under "choose_address", the same key this
                // screen uses for its own result.
                Address address = data.getExtras().getParcelable("choose_address");
                payAddressAdapter.addItem(address);
            }
        }
    }

    @Override
    public void onSuccessNewList(UserArea userArea) {

    }

    @Override
    public void onFailNewList(String message) {
    }

    @Override
    public void onEmptyNewList() {
    }

    @Override
    public void onSuccess(List<Address> listAddress) {
        // Shows the add row again, because onFail hides it.
        ll_add_address.setVisibility(View.VISIBLE);
        payAddressAdapter.setList(listAddress);
    }

    @Override
    public void onFail(String message) {
        ll_add_address.setVisibility(View.GONE);
        mEmptyLayout.setState(EmptyLayout.STATE_NETWORK_ERROR);
    }

    @Override
    public void onEmpty() {
        ll_add_address.setVisibility(View.VISIBLE);
        mEmptyLayout.setState(EmptyLayout.STATE_EMPTY);
    }

    @Override
    public void onSuccessEdit(Address address) {

    }

    @Override
    public void onFailEdit(String message) {
    }

    @Override
    public void showEditProgress() {
    }

    @Override
    public void hideEditProgress() {
    }

    @Override
    public void onSuccessNew(Address address) {
    }

    @Override
    public void onFailNew(String message) {
    }

    @Override
    public void showNewProgress() {
    }

    @Override
    public void hideNewProgress() {
    }

    @Override
    public void onSuccessHandler(String message) {
    }

    @Override
    public void onFailHandler(String message) {
    }

    @Override
    public void hideProgressBar() {
        // The hide state removes the loading or error view, so the list underneath shows.
        mEmptyLayout.setState(EmptyLayout.STATE_HIDE);
    }

    @Override
    public void showProgressBar() {
        mEmptyLayout.setState(EmptyLayout.STATE_LOADING);
    }

    @Override
    public void clickAddress(Address address) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelable("choose_address", address);
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void clickEdit(int position) {
        // Saved before the editor starts so that request 18 updates the same row. For example,
        // tapping edit on the third row stores 2, and the returned fields are copied onto list
        // entry 2.
        editPosition = position;
        // If the adapter has no list yet, the editor is not opened.
        if (payAddressAdapter.getList() != null) {
            UserAddressEditActivity.startUserAddressEditActivityForResult(this, 18, payAddressAdapter.getList().get(editPosition));
        }
    }

}
