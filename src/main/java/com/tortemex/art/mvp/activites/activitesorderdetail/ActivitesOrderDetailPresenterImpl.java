/*
 * Presenter for the activity order detail screen that passes the view's requests to the model and
 * hands each answer back to the view. Each call shows a progress bar, gives the model a listener
 * plus its ids, and in both callbacks hides that same bar before delivering the result. An
 * attached view is therefore never left with a bar showing after an answer. Loading the detail
 * uses the general bar, while paying uses the separate pay bar.
 */
package com.tortemex.art.mvp.activites.activitesorderdetail;

import com.tortemex.art.entity.TicketTypeDetail;
import com.tortemex.art.entity.activites.Order;

/**
 * 加载详情用普通进度条，支付用单独的支付进度条
 */
public class ActivitesOrderDetailPresenterImpl extends ActivitesOrderDetailContract.ActivitesOrderDetailPresenter {

    @Override
    public void request(String order_id) {
        // The view can detach while the model is still working, so every view call checks for null
        // first. A detached view gets neither the bar nor the answer.
        if (getMvpView() != null) {
            getMvpView().showProgressBar();
        }
        // The listener goes first and the order id last, in the order the model's request
        // declares.
        mModel.request(new ActivitesOrderDetailContract.ActivitesOrderDetailModel.OnOrderDetailListener() {
            @Override
            public void onSuccess(TicketTypeDetail ticketTypeDetail) {
                if (getMvpView() != null) {
                    // The bar is hidden before the result is handed over, so the view may start
                    // new work from onSuccess without a stale bar on screen.
                    getMvpView().hideProgressBar();
                    getMvpView().onSuccess(ticketTypeDetail);
                }
            }

            @Override
            public void onFail(String message) {
                if (getMvpView() != null) {
                    getMvpView().hideProgressBar();
                    getMvpView().onFail(message);
                }
            }
        }, order_id);
    }

    @Override
    public void submitOrder(String order_num, String pay_type) {
        if (getMvpView() != null) {
            // Paying shows the pay bar, and both callbacks below hide that same bar rather than
            // the general one.
            getMvpView().showPayProgressBar();
        }
        // order_num and pay_type are passed unchanged, after the listener.
        mModel.submitOrder(new ActivitesOrderDetailContract.ActivitesOrderDetailModel.OnSubmitOrderListener() {
            @Override
            public void onSuccess(Order order) {
                if (getMvpView() != null) {
                    getMvpView().hidePayProgressBar();
                    getMvpView().onSubmitSuccess(order);
                }
            }

            @Override
            public void onFail(String message) {
                if (getMvpView() != null) {
                    getMvpView().hidePayProgressBar();
                    getMvpView().onSubmitFail(message);
                }
            }
        }, order_num, pay_type);
    }
}
