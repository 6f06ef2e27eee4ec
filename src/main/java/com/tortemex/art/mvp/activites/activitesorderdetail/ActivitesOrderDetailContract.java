/*
 * Defines the view, presenter and model contracts for the order detail page. The presenter exposes
 * request and submitOrder, which the model mirrors, and each model listener pair carries a single
 * success or failure. The view has separate callbacks and its own pay progress bar for submitting,
 * so loading details and paying report independently.
 */
package com.tortemex.art.mvp.activites.activitesorderdetail;

import com.tortemex.art.entity.TicketTypeDetail;
import com.tortemex.art.entity.activites.Order;
import com.tortemex.art.mvp.BaseModel;
import com.tortemex.art.mvp.BasePresenter;
import com.tortemex.art.mvp.BaseView;

/**
 * 订单详情页：取订单详情，待付款的订单可以再次支付
 */
public interface ActivitesOrderDetailContract {

    interface ActivitesOrderDetailView extends BaseView {

        void onSuccess(TicketTypeDetail ticketTypeDetail);

        void onFail(String message);

        void onSubmitSuccess(Order order);

        void onSubmitFail(String message);

        void showPayProgressBar();

        void hidePayProgressBar();
    }

    abstract class ActivitesOrderDetailPresenter extends BasePresenter<ActivitesOrderDetailModel, ActivitesOrderDetailView> {

        public abstract void request(String order_id);

        /**
         * Takes order_num rather than the order_id used by request, and the model sends each
         * string under its own parameter name.
         */
        public abstract void submitOrder(String order_num, String pay_type);
    }

    interface ActivitesOrderDetailModel extends BaseModel {

        void request(OnOrderDetailListener onOrderDetailListener, String order_id);

        void submitOrder(OnSubmitOrderListener onSubmitOrderListener, String order_num, String pay_type);

        interface OnOrderDetailListener {

            void onSuccess(TicketTypeDetail ticketTypeDetail);

            void onFail(String message);
        }

        interface OnSubmitOrderListener {

            void onSuccess(Order order);

            void onFail(String message);
        }
    }
}
