/*
 * Declares the three roles for the confirm-order screen: the view, the presenter that drives it
 * and the model that does the fetching. The presenter's request loads the OrderPay data for an
 * event, and submit sends the order. Each call is answered through the model's matching listener,
 * whose success and failure feed the view's onSuccess/onFail and onSubmitSuccess/onSubmitFail.
 */
package com.tortemex.art.mvp.activites.activitesorderpay;

import com.tortemex.art.entity.activites.Order;
import com.tortemex.art.entity.activites.OrderPay;
import com.tortemex.art.mvp.BaseModel;
import com.tortemex.art.mvp.BasePresenter;
import com.tortemex.art.mvp.BaseView;

/**
 * 确认订单页：先取配送信息，再提交订单
 */
public interface ActivitesOrderPayContract {

    interface ActivitesOrderPayView extends BaseView {

        void onSuccess(OrderPay orderPay);

        void onFail(String message);

        void onSubmitSuccess(Order order);

        void onSubmitFail(String message);

        /**
         * The pay bar lets the screen show submit progress apart from loading progress.
         */
        void showPayProgressBar();

        void hidePayProgressBar();
    }

    /**
     * Generic over its model and view, so an implementation reaches both through the BasePresenter
     * base.
     */
    abstract class ActivitesOrderPayPresenter extends BasePresenter<ActivitesOrderPayModel, ActivitesOrderPayView> {

        public abstract void request(String event_id);

        /**
         * Every value arrives as a String, in the same order the model's submitOrder takes after
         * its listener. A swap in this long list still compiles but sends values under the wrong
         * names, so keep the two lists aligned.
         */
        public abstract void submit(String event_id, String games_id, String event_name, String event_address,
                                    String date, String start_time, String end_time, String total, String freight,
                                    String discount, String disbursements, String ticket, String examine_type,
                                    String consignee, String contact_phone, String shipping_address, String pay_type,
                                    String ticketNum);
    }

    interface ActivitesOrderPayModel extends BaseModel {

        void request(OnActivitesOrderPayListener onActivitesOrderPayListener, String event_id);

        /**
         * The listener comes first, then the same eighteen values as the presenter's submit.
         */
        void submitOrder(OnSubmitOrderListener onSubmitOrderListener, String event_id, String games_id,
                         String event_name, String event_address, String date, String start_time, String end_time,
                         String total, String freight, String discount, String disbursements, String ticket,
                         String examine_type, String consignee, String contact_phone, String shipping_address,
                         String pay_type, String ticketNum);

        /**
         * Answers request with an OrderPay on success or a message on failure.
         */
        interface OnActivitesOrderPayListener {

            void onSuccess(OrderPay orderPay);

            void onFail(String message);
        }

        /**
         * Answers submitOrder with an Order on success or a message on failure.
         */
        interface OnSubmitOrderListener {

            void onSuccess(Order order);

            void onFail(String message);
        }
    }
}
