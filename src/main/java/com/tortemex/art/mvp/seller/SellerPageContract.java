/*
 * Declares the seller page contract: the model fetches the seller header plus activity and salt
 * feeds, each reported through its own listener, and the presenter relays those outcomes to the
 * view. First-load feed listeners offer success, end, failure and empty outcomes, while load-more
 * listeners offer success, failure and end. The view has one progress indicator for the first load
 * and a separate one for loading more.
 */
package com.tortemex.art.mvp.seller;

import com.tortemex.art.entity.SellerPage;
import com.tortemex.art.entity.UserHomeActivites;
import com.tortemex.art.entity.activites.Feed;
import com.tortemex.art.mvp.BaseModel;
import com.tortemex.art.mvp.BasePresenter;
import com.tortemex.art.mvp.BaseView;

import java.util.List;

public interface SellerPageContract {
    interface SellerPageModel extends BaseModel {
        /**
         * Used for the header request; it has no empty outcome, so the model implementation
         * reports null data as a failure.
         */
        interface OnGetUserHomeListener {
            void onSuccess(SellerPage sellerPage);

            void onFailed(String message);
        }

        /**
         * onEnd carries a list just like onSuccess, so an end result can still have items to show;
         * onEmpty carries none.
         */
        interface OnGetActivitesInfoListener {
            void onSuccess(List<UserHomeActivites> activitesList);

            void onEnd(List<UserHomeActivites> activitesEnd);

            void onFail(String message);

            void onEmpty();
        }

        /**
         * There is no empty callback here; onSuccessMore, onFailedMore and onEnd are the only ways
         * a load-more result can be reported.
         */
        interface OnGetMoreActivitesInfoListener {
            void onSuccessMore(List<UserHomeActivites> activitiesMore);

            void onFailedMore(String message);

            void onEnd(List<UserHomeActivites> activitesEnd);
        }

        /**
         * Same outcome set as the activities listener, but with Feed items.
         */
        interface OnGetSaltInfoListener {
            void onSuccess(List<Feed> feedList);

            void onEnd(List<Feed> feedEnd);

            void onFail(String message);

            void onEmpty();
        }

        interface OnGetMoreSaltInfoListener {
            void onSuccessMore(List<Feed> feedMore);

            void onFailedMore(String message);

            void onEnd(List<Feed> feedEnd);
        }

        void loadUserHead(OnGetUserHomeListener onGetUserHomeListener, String uid,boolean isMyHomePage);

        void loadActivities(OnGetActivitesInfoListener onGetActivitesInfoListener, String uid);

        void loadActivitiesMore(OnGetMoreActivitesInfoListener onGetMoreActivitesInfoListener, String uid);

        void loadSalt(OnGetSaltInfoListener onGetSaltInfoListener, String uid);

        void loadSaltMore(OnGetMoreSaltInfoListener onGetSaltInfoMoreListener, String uid);
    }

    interface SellerPageView extends BaseView {
        void onSuccessActivities(List<UserHomeActivites> activitesList);

        void onEndActivites(List<UserHomeActivites>  activitesEnd);

        void onEmptyActivites();

        void onSuccess(SellerPage sellerPage);

        void onSuccessMoreActivities(List<UserHomeActivites>  activitesMore);

        void onEndMoreActivites(List<UserHomeActivites>  activitesEnd);

        void onFailedActivities(String message);

        void onFailedMoreActivities(String message);

        /**
         * These two drive the load-more indicator, kept apart from the showProgressBar and
         * hideProgressBar from BaseView that the presenter uses for the header load.
         */
        void hideMoreProgressBar();

        void showMoreProgressBar();

        void onSuccessSalt(List<Feed> feedList);

        void onEndSalt(List<Feed> feedEnd);

        void onEmptySalt();

        void onSuccessMoreSalt(List<Feed> feedMore);

        void onEndMoreSalt(List<Feed> feedEnd);

        void onFailedSalt(String message);

        void onFailedMoreSalt(String message);

        /**
         * The header load reports its failure here; each feed load has its own failure method.
         */
        void onFail(String message);
    }

    /**
     * Presenter methods take only ids; building the listener and relaying to the view happens
     * inside the implementation.
     */
    abstract class SellerPagePresenter extends BasePresenter<SellerPageModel, SellerPageView> {
        public abstract void loadUserHead(String uid,boolean isMyHomePage);

        public abstract void loadActivities(String uid);

        public abstract void loadActivitiesMore(String uid);

        public abstract void loadSalt(String uid);

        public abstract void loadSaltMore(String uid);
    }
}
