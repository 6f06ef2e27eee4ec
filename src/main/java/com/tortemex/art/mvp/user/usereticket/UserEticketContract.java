/*
 * Declares the view, presenter and model sides of the user e-ticket screen. The presenter issues
 * first-page and next-page loads for unused and used tickets, plus a single-ticket detail lookup.
 * The model answers through three listener types. First-page loads distinguish a full page, a last
 * partial page and an empty list, while next-page loads have no empty outcome.
 */
package com.tortemex.art.mvp.user.usereticket;

import com.tortemex.art.entity.ETicketDetail;
import com.tortemex.art.entity.UserEticket;
import com.tortemex.art.mvp.BaseModel;
import com.tortemex.art.mvp.BasePresenter;
import com.tortemex.art.mvp.BaseView;

import java.util.List;

public interface UserEticketContract {

    interface UserEticketView extends BaseView {
        void onSuccess(List<UserEticket> userETickets);

        /**
         * Called instead of onSuccess when the first page is also the last one, so the view can
         * stop offering further loading.
         */
        void onEnd(List<UserEticket> userETickets);

        void onEmpty();

        void onFail(String message);

        void showMoreProgressBar();

        void onSuccessMore(List<UserEticket> userETickets);

        void onEndMore(List<UserEticket> userETickets);

        /**
         * Takes no message, unlike onFail, so no failure text reaches the view through this
         * callback.
         */
        void onFailMore();

        void onSuccessETicket(ETicketDetail eTicketDetail);

        void onFailETicket(String message);
    }

    abstract class UserEticketPresenter extends BasePresenter<UserEticketModel, UserEticketView> {
        public abstract void requestUnused();

        public abstract void requestUnusedMore();

        public abstract void requestUsed();

        public abstract void requestUsedMore();

        public abstract void requestETicketDetail(String ticket_id);
    }

    interface UserEticketModel extends BaseModel {
        void requestUnused(OnGetEticketListener listener);

        void requestUnusedMore(OnGetEticketMoreListener listener);

        void requestUsed(OnGetEticketListener listener);

        void requestUsedMore(OnGetEticketMoreListener listener);

        void requestETicketDetail(OnGetEticketDetailListener listener, String ticket_id);

        interface OnGetEticketListener {
            void onSuccess(List<UserEticket> userETickets);

            void onEnd(List<UserEticket> userETickets);

            void onFail(String message);

            void onEmpty();
        }

        /**
         * Has no onEmpty, so an empty next page arrives as onEnd with an empty list.
         */
        interface OnGetEticketMoreListener {
            void onSuccess(List<UserEticket> userETickets);

            void onEnd(List<UserEticket> userETickets);

            void onFail(String message);
        }

        interface OnGetEticketDetailListener {
            void onSuccess(ETicketDetail eTicketDetail);

            void onFail(String message);
        }
    }
}
