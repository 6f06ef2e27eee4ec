/*
 * Drives the user address screen. Each public method shows a progress indicator on the attached
 * view, forwards the request to the inherited model, and in the model's listener hides that
 * indicator and passes the outcome to the matching view callback. Loading the saved list and
 * loading the new address list share the general progress bar. Editing, setting a default and
 * deleting share the edit indicator, and creating an address has its own. The view is looked up
 * again inside every callback, so a view that is null when the answer arrives gets no calls.
 */
package com.tortemex.art.mvp.user.useraddress;

import com.tortemex.art.entity.UserArea;
import com.tortemex.art.entity.activites.Address;

import java.util.List;

public class UserAddressPresenterImpl extends UserAddressContract.UserAddressPresenter {
    @Override
    public void request() {
        if (getMvpView() != null) {
            getMvpView().showProgressBar();
        }
        mModel.request(new UserAddressContract.UserAddressModel.OnUserAddressListener() {
            @Override
            public void onSuccess(List<Address> listAddress) {
                if (getMvpView() != null) {
                    getMvpView().hideProgressBar();
                    getMvpView().onSuccess(listAddress);
                }
            }

            @Override
            public void onFail(String message) {
                if (getMvpView() != null) {
                    getMvpView().hideProgressBar();
                    getMvpView().onFail(message);
                }
            }

            @Override
            public void onEmpty() {
                if (getMvpView() != null) {
                    getMvpView().hideProgressBar();
                    getMvpView().onEmpty();
                }
            }
        });
    }

    @Override
    public void requestNewAddressList(String version) {
        if (getMvpView() != null) {
            getMvpView().showProgressBar();
        }
        mModel.requestNewAddressList(new UserAddressContract.UserAddressModel.OnAddressListener() {
            @Override
            public void onSuccess(UserArea userArea) {
                if (getMvpView() != null) {
                    getMvpView().hideProgressBar();
                    getMvpView().onSuccessNewList(userArea);
                }
            }

            @Override
            public void onFail(String message) {
                if (getMvpView() != null) {
                    getMvpView().hideProgressBar();
                    getMvpView().onFailNewList(message);
                }
            }

            @Override
            public void onEmpty() {
                if (getMvpView() != null) {
                    getMvpView().hideProgressBar();
                    getMvpView().onEmptyNewList();
                }
            }
        }, version);
    }

    @Override
    public void editAddress(String address_id, String name, String mobile, String content, String area_id) {
        if (getMvpView() != null) {
            getMvpView().showEditProgress();
        }
        mModel.editAddress(address_id, name, mobile, content, area_id, new UserAddressContract.UserAddressModel.OnEditAddressListener() {
            @Override
            public void onSuccess(Address address) {
                if (getMvpView() != null) {
                    getMvpView().hideEditProgress();
                    getMvpView().onSuccessEdit(address);
                }
            }

            @Override
            public void onFail(String message) {
                if (getMvpView() != null) {
                    getMvpView().hideEditProgress();
                    getMvpView().onFailEdit(message);
                }
            }
        });
    }

    @Override
    public void newAddress(String name, String mobile, String content, String area_id) {
        if (getMvpView() != null) {
            getMvpView().showNewProgress();
        }
        mModel.newAddress(name, mobile, content, area_id, new UserAddressContract.UserAddressModel.OnEditAddressListener() {
            @Override
            public void onSuccess(Address address) {
                if (getMvpView() != null) {
                    getMvpView().hideNewProgress();
                    getMvpView().onSuccessNew(address);
                }
            }

            @Override
            public void onFail(String message) {
                if (getMvpView() != null) {
                    getMvpView().hideNewProgress();
                    getMvpView().onFailNew(message);
                }
            }
        });
    }

    @Override
    public void setDefaultAddress(String address_id) {
        if (getMvpView() != null) {
            getMvpView().showEditProgress();
        }
        mModel.setDefaultAddress(address_id, new UserAddressContract.UserAddressModel.OnHandlerAddressListener() {
            @Override
            public void onSuccess(String ret_msg) {
                if (getMvpView() != null) {
                    getMvpView().hideEditProgress();
                    getMvpView().onSuccessHandler(ret_msg);
                }
            }

            @Override
            public void onFail(String message) {
                if (getMvpView() != null) {
                    getMvpView().hideEditProgress();
                    getMvpView().onFailHandler(message);
                }
            }
        });
    }

    @Override
    public void deleteAddress(String address_id) {
        if (getMvpView() != null) {
            getMvpView().showEditProgress();
        }
        mModel.deleteAddress(address_id, new UserAddressContract.UserAddressModel.OnHandlerAddressListener() {
            @Override
            public void onSuccess(String ret_msg) {
                if (getMvpView() != null) {
                    getMvpView().hideEditProgress();
                    getMvpView().onSuccessHandler(ret_msg);
                }
            }

            @Override
            public void onFail(String message) {
                if (getMvpView() != null) {
                    getMvpView().hideEditProgress();
                    getMvpView().onFailHandler(message);
                }
            }
        });
    }
}
