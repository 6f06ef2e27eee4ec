/*
 * Connects the order-pay view to its model: each public method shows a progress indicator, hands a
 * listener to the inherited mModel, and on either outcome hides that indicator and forwards the
 * result to the view. Loading details uses the general progress bar while submitting uses the
 * separate pay progress bar, so each can be shown and hidden independently. Every view call is
 * guarded by a getMvpView() null check, so callbacks that arrive while no view is attached are
 * silently dropped.
 */
package com.tortemex.art.mvp.activites.activitesorderpay;

import com.tortemex.art.entity.activites.Order;
import com.tortemex.art.entity.activites.OrderPay;

public class ActivitesOrderPayPresenterImpl extends ActivitesOrderPayContract.ActivitesOrderPayPresenter {


    @Override
    public void request(String event_id) {
        // The view can be absent here as well as in the callbacks, so the model call still goes
        // out even when nothing will be shown.
        if (getMvpView() != null) {
            getMvpView().showProgressBar();
        }

        mModel.request(new ActivitesOrderPayContract.ActivitesOrderPayModel.OnActivitesOrderPayListener() {
            @Override
            public void onSuccess(OrderPay orderPay) {
                if (getMvpView() != null) {
                    getMvpView().hideProgressBar();
                    // The bar is hidden before the result is delivered, so the view's onSuccess
                    // handler sees loading already finished.
                    getMvpView().onSuccess(orderPay);
                }
            }

            @Override
            public void onFail(String message) {
                if (getMvpView() != null) {
                    getMvpView().hideProgressBar();
                    getMvpView().onFail(message);
                }
            }
        }, event_id);
    }

    @Override
    public void submit(String event_id,
                       String games_id,
                       String event_name,
                       String event_address,
                       String date,
                       String start_time,
                       String end_time,
                       String total,
                       String freight,
                       String discount,
                       String disbursements,
                       String ticket,
                       String examine_type,
                       String consignee,
                       String contact_phone,
                       String shipping_address,
                       String pay_type,
                       String ticketNum) {
        if (getMvpView() != null) {
            getMvpView().showPayProgressBar();
        }
        // All arguments are Strings passed in the model's parameter order; swapping two would send
        // a value under the wrong key with no compiler error.
        mModel.submitOrder(new ActivitesOrderPayContract.ActivitesOrderPayModel.OnSubmitOrderListener() {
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
        }, event_id, games_id, event_name, event_address, date, start_time, end_time, total, freight, discount, disbursements, ticket, examine_type, consignee, contact_phone, shipping_address, pay_type, ticketNum);
    }
}
