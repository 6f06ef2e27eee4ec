/*
 * Lists the user's saved delivery addresses and lets them be added, edited, deleted or made the
 * default. The list is requested through a presenter attached in setUpView, and its callbacks
 * (onSuccess, onEmpty, onFail) fill the adapter or switch the EmptyLayout state. Add and edit open
 * UserAddressEditActivity for a result with request codes 19 and 18. The returned Address is
 * merged into the adapter list in place rather than reloading the list. Delete and set-default
 * share one completion callback, onSuccessHandler, so the type field and the stored positions must
 * be set before each presenter call.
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
import com.tortemex.art.adapter.UserAddressAdapter;
import com.tortemex.art.common.widget.EmptyLayout;
import com.tortemex.art.common.widget.TitleCommon;
import com.tortemex.art.common.widget.dialog.AddressDialog;
import com.tortemex.art.entity.UserArea;
import com.tortemex.art.entity.activites.Address;
import com.tortemex.art.mvp.user.useraddress.UserAddressContract;
import com.tortemex.art.mvp.user.useraddress.UserAddressModelImpl;
import com.tortemex.art.mvp.user.useraddress.UserAddressPresenterImpl;
import com.lvsocialsdk.listener.ActivityLifeListener;

import java.util.List;

/**
 * 用户地址管理
 */
public class UserAddressActivity extends BaseSocialActivty implements ActivityLifeListener, View.OnClickListener, UserAddressAdapter.UserAddressClickListener,UserAddressContract.UserAddressView,EmptyLayout.ErrorNetWorkLoadData{

    /**
     * Values for type: showEditProgress and onSuccessHandler read it to tell a set-default request
     * from a delete.
     */
    public static final int TYPE_SET_DEFAULT=10;
    public static final int TYPE_DELETE=11;

    /**
     * Set just before each delete or set-default request and read when its progress and result
     * arrive. Any value other than TYPE_SET_DEFAULT, including the initial 0, takes the delete
     * branch.
     */
    private int type;//操作的类型

    TitleCommon titleCommon;
    RecyclerView rv;
    LinearLayoutManager layoutManager;
    LinearLayout ll_add_address;

    UserAddressAdapter userAddressAdapter;

    AddressDialog addressDialog;

    EmptyLayout mEmptyLayout;

    /**
     * Row positions captured when an action starts, so later callbacks and onActivityResult know
     * which list entry to change. Each holds only the latest action of its kind.
     */
    int deletePosition;
    int setDefaultPosition;
    int editPosition;

    UserAddressPresenterImpl userAddressPresenter;

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_user_address);
    }

    @Override
    protected void setUpView() {

        setActivityLife(this);
        mEmptyLayout = findViewById(R.id.activity_user_address_el);
        // Lets the empty layout call loadAgain, which repeats the list request.
        mEmptyLayout.setErrorNetWorkLoadData(this);
        titleCommon  = findViewById(R.id.activity_user_address_tc);
        titleCommon.setMiddleText(getResources().getString(R.string.address_manager));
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

        rv = findViewById(R.id.activity_user_address_rv);

        ll_add_address = findViewById(R.id.activity_user_address_add_address);
        ll_add_address.setOnClickListener(this);

        // The presenter is needed by loadData and by every row action; onDestroy detaches it.
        userAddressPresenter=new UserAddressPresenterImpl();
        userAddressPresenter.attach(this,new UserAddressModelImpl());

    }

    @Override
    protected void setUpData(Bundle savedInstanceState) {

        layoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(layoutManager);

        // The adapter reports row taps to this activity through edit, delete and setDefault.
        userAddressAdapter = new UserAddressAdapter(this);
        userAddressAdapter.setUserAddressClickListener(this);
        rv.setAdapter(userAddressAdapter);

        loadData();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only successful results are handled; a screen closed without saving leaves the list
        // unchanged.
        if (resultCode == RESULT_OK) {

            // 18 is the code edit() passes, and editPosition still points at the row that was
            // opened.
            if (requestCode == 18) {

                // The six shown fields and the area_id they name are copied into the existing list
                // entry in place, so its id and is_default stay as they were.
                Address address = data.getExtras().getParcelable("address_edit_address");
                Address addressInit = (Address) userAddressAdapter.getList().get(editPosition);
                if (address != null) {
                    addressInit.name = address.name;
                    addressInit.phone = address.phone;
                    addressInit.city = address.city;
                    addressInit.province = address.province;
                    addressInit.county = address.county;
                    addressInit.address = address.address;
                    addressInit.area_id = address.area_id;

                    // Refreshes all rows because the list object was changed in place and the
                    // adapter was not told which row.
                    userAddressAdapter.notifyDataSetChanged();
                }

            }

            // 19 is the code onClick uses for a new address. The returned Address is added to the
            // adapter without reloading. The empty state is hidden because the list now has at
            // least one entry.
            if (requestCode == 19) {
                mEmptyLayout.setState(EmptyLayout.STATE_HIDE);
                Address address = data.getExtras().getParcelable("choose_address");
                userAddressAdapter.addItem(address);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_user_address_add_address:
                // Opens the edit screen with no Address extra, which makes it create a new
                // address.
                UserAddressEditActivity.startUserAddressEditActivityForResult(this, 19);
                break;
            default:
                break;
        }

    }

    /**
     * Called both at startup and by loadAgain when the empty layout's retry is used.
     */
    private void loadData() {

     userAddressPresenter.request();
    }

    @Override
    public void edit(View v, int position) {
        // Remembered for onActivityResult, which copies the edited fields back into this same
        // position.
        editPosition=position;
        Address address = (Address) userAddressAdapter.getList().get(position);
        UserAddressEditActivity.startUserAddressEditActivityForResult(this, 18, address);
    }

    @Override
    public void delete(View v, int position) {

        // Kept in a field because the dialog listener is created only once. On each later press it
        // reads deletePosition, not the position from the first call.
        deletePosition = position;

        // The dialog is built and wired only on the first delete; later deletes reuse it and just
        // show it again.
        if (addressDialog == null) {
            addressDialog = new AddressDialog(this);
            addressDialog.show();
            addressDialog.setCanceledOnTouchOutside(true);
            addressDialog.setCancelable(true);
            addressDialog.setDialogButtonListener(new AddressDialog.DialogButtonListener() {

                @Override
                public void buttonDelete() {
                    // type is set only when the user confirms, so a dismissed dialog leaves type
                    // unchanged.
                    type=TYPE_DELETE;
                    Address address= (Address) userAddressAdapter.getList().get(deletePosition);
                    userAddressPresenter.deleteAddress(address.id);
                }

            });
        } else {
            addressDialog.show();
        }

    }

    @Override
    public void setDefault(View v, int position) {

        setDefaultPosition = position;
        // Set before the request so the progress message and onSuccessHandler take the set-default
        // branch.
        type=TYPE_SET_DEFAULT;
        Address address= (Address) userAddressAdapter.getList().get(setDefaultPosition);
        userAddressPresenter.setDefaultAddress(address.id);

    }

    //地址列表接口
    @Override
    public void onSuccess(List<Address> listAddress) {
        // Shows the add bar again in case an earlier onFail hid it.
        ll_add_address.setVisibility(View.VISIBLE);
        userAddressAdapter.setList(listAddress);
    }

    @Override
    public void onFail(String message) {
        // Hides the add bar while the network-error state is shown. A retry that ends in onSuccess
        // or onEmpty makes it visible again.
        ll_add_address.setVisibility(View.GONE);
        mEmptyLayout.setState(EmptyLayout.STATE_NETWORK_ERROR);
    }

    @Override
    public void onEmpty() {
        ll_add_address.setVisibility(View.VISIBLE);
        // The add bar stays visible on an empty list so the first address can still be created.
        mEmptyLayout.setState(EmptyLayout.STATE_EMPTY);
    }

    //全国地址列表接口
    @Override
    public void onSuccessNewList(UserArea userArea) {
    }

    /**
     * This activity never makes the area-list, edit or new-address requests, so these callbacks
     * have nothing to do.
     */
    @Override
    public void onFailNewList(String message) {

    }

    @Override
    public void onEmptyNewList() {

    }

    //编辑地址接口
    @Override
    public void onSuccessEdit(Address address) {

    }

    @Override
    public void onFailEdit(String message) {

    }

    @Override
    public void showEditProgress() {
        // Both row actions share this progress callback, and type picks which message is shown.
        if(type==TYPE_SET_DEFAULT){
            showProgressDialog(R.string.set_default_address_ing,false);
        }else {
            showProgressDialog(R.string.delete_address_ing,false);
        }
    }

    @Override
    public void hideEditProgress() {
        dismissProgressDialog();
    }

    //新增地址接口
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

    //设默认,删除地址接口
    @Override
    public void onSuccessHandler(String message) {
        // Set-default: every entry is cleared to "0" and the chosen one is set to "1", so one row
        // shows as default without reloading. For example, rows A(1), B(0), C(0) with
        // setDefaultPosition 2 become A(0), B(0), C(1).
        if(type==TYPE_SET_DEFAULT){
            List<Address> addressList = userAddressAdapter.getList();
            for (Address address1 : addressList) {
                address1.is_default = "0";
            }
            Address defaultAddress = addressList.get(setDefaultPosition);
            defaultAddress.is_default = "1";
            userAddressAdapter.notifyDataSetChanged();
        }else {
            List<Address> addressList = userAddressAdapter.getList();

            // If the deleted entry was the default, the new first entry is marked default locally.
            // For example, deleting default A from A, B, C leaves B, C with B set to "1". If the
            // list becomes empty, nothing is promoted.
            if (addressList.get(deletePosition).is_default.equals("1")) {
                userAddressAdapter.deleteItem(deletePosition);
                List<Address> addressList1 = userAddressAdapter.getList();
                if (!addressList1.isEmpty()) {
                    Address address = addressList1.get(0);
                    address.is_default = "1";
                    userAddressAdapter.notifyDataSetChanged();
                }
            } else {
                userAddressAdapter.deleteItem(deletePosition);
            }

            // Once the last entry is gone the empty state is shown, while the add bar stays
            // visible.
            if (userAddressAdapter.getList().size() == 0) {
                mEmptyLayout.setState(EmptyLayout.STATE_EMPTY);
            }
            // Dismissed only after a successful delete. onFailHandler only shows a toast, so after
            // a failed delete the dialog stays open.
            addressDialog.dismiss();
        }
        shortToast(message);

    }

    @Override
    public void onFailHandler(String message) {
         shortToast(message);
    }

    @Override
    public void hideProgressBar() {
        mEmptyLayout.setState(EmptyLayout.STATE_HIDE);
    }

    @Override
    public void showProgressBar() {
        // The list request's loading indicator is the EmptyLayout's loading state; the row actions
        // use a progress dialog instead.
        mEmptyLayout.setState(EmptyLayout.STATE_LOADING);
    }

    @Override
    public void loadAgain() {
        loadData();
    }

    //生命周期
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(userAddressPresenter!=null){
            // Releases the presenter attached in setUpView.
            userAddressPresenter.detach();
        }
    }

    //启动
    public static void startUserAddressActivity(Activity activity) {
        Intent intent = new Intent(activity, UserAddressActivity.class);
        activity.startActivity(intent);
        // Slides the new screen in from the right.
        activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }


}
