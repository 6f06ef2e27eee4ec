/*
 * Defines the address-management contract: loading the user's saved addresses, fetching the area
 * list when its version changes, and editing, creating, setting a default and deleting an address.
 * The model reports each request through one of four listener types. The view exposes a matching
 * success, empty or fail method for each, plus separate progress toggles for the edit and
 * new-address flows.
 */
package com.tortemex.art.mvp.user.useraddress;

import com.tortemex.art.entity.UserArea;
import com.tortemex.art.entity.activites.Address;
import com.tortemex.art.mvp.BaseModel;
import com.tortemex.art.mvp.BasePresenter;
import com.tortemex.art.mvp.BaseView;

import java.util.List;

public interface UserAddressContract {

    interface UserAddressModel extends BaseModel {

        /**
         * 用户的我的地址
         */
        interface OnUserAddressListener {
            void onSuccess(List<Address> addressList);

            void onEmpty();

            void onFail(String failMessage);
        }

        /**
         * 更新地址列表
         */
        interface OnAddressListener {
            void onSuccess(UserArea userArea);

            /**
             * onEmpty here means the server's area version equals the one the caller sent, so
             * there is nothing new to apply.
             */
            void onEmpty();

            void onFail(String failMessage);
        }

        /**
         * 修改地址的回调
         */
        interface OnEditAddressListener {
            /**
             * Shared by editing and creating an address. The model also calls onFail before any
             * request is made when a required field is empty.
             */
            void onSuccess(Address address);

            void onFail(String failMessage);
        }

        /**
         * 无返回值信息的更新地址信息的回调
         */
        interface OnHandlerAddressListener {
            /**
             * The model passes a ready-to-show string to both methods: a success text to onSuccess
             * and an error text to onFail.
             */
            void onSuccess(String failMessage);

            void onFail(String failMessage);
        }

        void request(OnUserAddressListener onUserAddressListener);

        /**
         * version is the area-list version the caller already holds; the model compares it with
         * the server's.
         */
        void requestNewAddressList(OnAddressListener onAddressListener,String version);

        void editAddress(String id, String name, String phone, String address, String area_id, OnEditAddressListener onEditAddressListener);

        void newAddress(String name, String phone, String address, String area_id, OnEditAddressListener onEditAddressListener);

        void setDefaultAddress(String id, OnHandlerAddressListener onHandlerAddressListener);

        void deleteAddress(String id, OnHandlerAddressListener onHandlerAddressListener);


    }

    interface UserAddressView extends BaseView {
        void onSuccess(List<Address> addressList);

        void onEmpty();

        void onFail(String failMessage);

        void onSuccessNewList(UserArea userArea);

        void onEmptyNewList();

        void onSuccessHandler(String failMessage);

        void onSuccessEdit(Address address);

        void onSuccessNew(Address address);

        void onFailHandler(String failMessage);

        void onFailEdit(String failMessage);

        void onFailNewList(String msg);

        void onFailNew(String failMessage);

        void showEditProgress();

        void hideEditProgress();

        void showNewProgress();

        void hideNewProgress();
    }

    abstract class UserAddressPresenter extends BasePresenter<UserAddressModel, UserAddressView> {
        public abstract void request();

        public abstract void requestNewAddressList(String version);

        public abstract void editAddress(String id, String name, String phone, String address, String area_id);

        public abstract void newAddress(String name, String phone, String address, String area_id);

        public abstract void setDefaultAddress(String id);

        public abstract void deleteAddress(String id);
    }
}
