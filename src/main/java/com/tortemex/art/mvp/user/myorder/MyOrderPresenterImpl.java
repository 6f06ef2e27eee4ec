/*
 * Drives the order-list screen by showing a loading indicator, asking the model for a page, and
 * mapping each model outcome to a view call. The first load hides the main progress bar on every
 * outcome. Load-more shows its own indicator and never calls hideProgressBar.
 */
package com.tortemex.art.mvp.user.myorder;

import com.tortemex.art.entity.MineOrder;

import java.util.List;

public class MyOrderPresenterImpl extends MyOrderContract.MyOrderPresenter {
    @Override
    public void request() {

        // The view is touched only when getMvpView() is non-null, here and in every callback,
        // since results arrive after an asynchronous call.
        if(getMvpView()!=null){
            getMvpView().showProgressBar();
        }
        mModel.request(new MyOrderContract.MyOrderModel.OnMyOrderListener() {
            @Override
            public void onSuccess(List<MineOrder> mineOrders) {

                if(getMvpView()!=null){
                    getMvpView().hideProgressBar();
                    getMvpView().onSuccess(mineOrders);
                }
            }

            @Override
            public void onFail(String message) {
                if(getMvpView()!=null){
                    getMvpView().hideProgressBar();
                    getMvpView().onFail(message);
                }
            }

            @Override
            public void onEnd(List<MineOrder> mineOrders) {
                if(getMvpView()!=null){
                    getMvpView().hideProgressBar();
                    getMvpView().onEnd(mineOrders);
                }
            }

            @Override
            public void onEmpty() {
                if(getMvpView()!=null){
                    getMvpView().hideProgressBar();
                    getMvpView().onEmpty();
                }
            }
        });
    }

    @Override
    public void requestMore() {

        if(getMvpView()!=null){
            getMvpView().showMoreProgressBar();
        }
        // Uses the separate more-listener, so load-more results go to onSuccessMore, onEndMore and
        // onFailMore.
        mModel.requestMore(new MyOrderContract.MyOrderModel.OnMyOrderMoreListener() {
            @Override
            public void onSuccess(List<MineOrder> mineOrders) {

                if(getMvpView()!=null){
                    getMvpView().onSuccessMore(mineOrders);
                }
            }

            @Override
            public void onFail(String message) {
                // The failure message is dropped because onFailMore takes none.
                if(getMvpView()!=null){
                    getMvpView().onFailMore();
                }
            }

            @Override
            public void onEnd(List<MineOrder> mineOrders) {
                if(getMvpView()!=null){
                    getMvpView().onEndMore(mineOrders);
                }
            }
        });
    }
}
