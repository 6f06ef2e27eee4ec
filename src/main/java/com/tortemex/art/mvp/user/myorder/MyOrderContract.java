/*
 * Declares the parts of the order-list screen: a presenter with request and requestMore, a model
 * that fetches pages of MineOrder items, and a view that shows the outcome. The model answers
 * through OnMyOrderListener for the first page and through OnMyOrderMoreListener for later pages.
 * The presenter relays each answer to the matching view method.
 */
package com.tortemex.art.mvp.user.myorder;

import com.tortemex.art.entity.MineOrder;
import com.tortemex.art.mvp.BaseModel;
import com.tortemex.art.mvp.BasePresenter;
import com.tortemex.art.mvp.BaseView;

import java.util.List;

public interface MyOrderContract {

    interface MyOrderView extends BaseView{

        void onSuccess(List<MineOrder> mineOrders);

        void onEnd(List<MineOrder> mineOrders);

        void onSuccessMore(List<MineOrder> mineOrders);

        void onFail(String message);

        /**
         * Unlike onFail, this carries no message.
         */
        void onFailMore();

        void onEmpty();

        void onEndMore(List<MineOrder> mineOrders);

        void showMoreProgressBar();

    }

    abstract class MyOrderPresenter extends BasePresenter<MyOrderModel,MyOrderView> {

        public abstract void request();

        public abstract void requestMore();
    }

    interface MyOrderModel extends BaseModel {

        void request(OnMyOrderListener onMyOrderListener);

        void requestMore(OnMyOrderMoreListener onMyOrderMoreListener);

        interface OnMyOrderListener{

            void onSuccess(List<MineOrder> mineOrders);

            void onFail(String message);

            void onEnd(List<MineOrder> mineOrders);

            void onEmpty();
        }

        /**
         * There is no empty outcome here, because an empty later page arrives through onEnd.
         */
        interface OnMyOrderMoreListener{

            void onSuccess(List<MineOrder> mineOrders);

            void onFail(String message);

            void onEnd(List<MineOrder> mineOrders);

        }



    }
}
