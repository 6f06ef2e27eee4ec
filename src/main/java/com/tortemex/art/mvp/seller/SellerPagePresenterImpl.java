/*
 * Relays the seller header load between model and view: the progress bar is shown before the
 * request and hidden on either outcome, with success going to onSuccess and failure to the view's
 * general onFail. Each callback checks getMvpView() again because the reply comes later and the
 * view may be gone by then.
 */
package com.tortemex.art.mvp.seller;

import com.tortemex.art.entity.SellerPage;

public class SellerPagePresenterImpl extends SellerPageContract.SellerPagePresenter {
    @Override
    public void loadUserHead(String seller_id, boolean isMyHomePage) {
        if (getMvpView() != null) {
            getMvpView().showProgressBar();
        }
        // seller_id and isMyHomePage go to the model unchanged, and a new listener is made for
        // each call so every request reports to its own callback.
        mModel.loadUserHead(new SellerPageContract.SellerPageModel.OnGetUserHomeListener() {
            @Override
            public void onSuccess(SellerPage sellerPage) {
                if (getMvpView() != null) {
                    getMvpView().hideProgressBar();
                    getMvpView().onSuccess(sellerPage);
                }
            }

            @Override
            public void onFailed(String message) {
                if (getMvpView() != null) {
                    getMvpView().hideProgressBar();
                    getMvpView().onFail(message);
                }
            }
        },seller_id,isMyHomePage);
    }

    @Override
    public void loadActivities(String uid) {

    }

    @Override
    public void loadActivitiesMore(String uid) {

    }

    @Override
    public void loadSalt(String uid) {

    }

    @Override
    public void loadSaltMore(String uid) {

    }
}
