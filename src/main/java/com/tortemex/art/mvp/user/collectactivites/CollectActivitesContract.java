/*
 * Defines the contract among a view, a model and a presenter for loading lists of
 * CollectionActivites, each source having a first-load call and a load-more call. The presenter is
 * tied to one model type and one view type through BasePresenter's generic parameters. The model
 * reports each request's outcome through one of two listener interfaces, and the view declares a
 * matching callback for every listener outcome. First loads can end in success, end, empty or
 * failure, while load-more requests have no empty outcome.
 */
package com.tortemex.art.mvp.user.collectactivites;

import com.tortemex.art.entity.CollectionActivites;
import com.tortemex.art.mvp.BaseModel;
import com.tortemex.art.mvp.BasePresenter;
import com.tortemex.art.mvp.BaseView;

import java.util.List;

public interface CollectActivitesContract {
    interface CollectActivitesView extends BaseView {
        void onSuccessActivities(List<CollectionActivites> activitiesList);

        void onFailedActivities(String tag);

        void onSuccessMoreActivities(List<CollectionActivites> activitiesList);

        void onEndActivites(List<CollectionActivites> activitiesList);

        void onEndMoreActivites(List<CollectionActivites> activitiesList);

        void onEmptyActivites();

        void onFailedMoreActivities(String tag);

        /**
         * Unlike the other view callbacks, this one has no counterpart in either listener.
         */
        void showMoreProgressBar();
    }

    interface CollectActivitesModel extends BaseModel {
        /**
         * Each model method takes its listener first, so the result is delivered through a
         * callback rather than a return value.
         */
        void loadUserActivites(OnGetActivitesInfoListener listener, String userID);

        void loadUserActivitesMore(OnGetMoreActivitesInfoListener listener, String loadUrl);

        void loadClassifyActivites(OnGetActivitesInfoListener listener, String loadUrl);

        void loadClassifyActivitesMore(OnGetMoreActivitesInfoListener listener, String classifyUrl);

        /**
         * The welfare and this-week sources take no argument on either the model or the presenter
         * side.
         */
        void loadWelfareActivites(OnGetActivitesInfoListener listener);

        void loadWelfareActivitesMore(OnGetMoreActivitesInfoListener listener);

        void loadUserAttendActivites(OnGetActivitesInfoListener listener, String userID);

        void loadUserAttendActivitesMore(OnGetMoreActivitesInfoListener listener, String loadUrl);

        void loadThisWeekActivites(OnGetActivitesInfoListener listener);

        void loadThisWeekActivitesMore(OnGetMoreActivitesInfoListener listener);

        void loadActivities(OnGetActivitesInfoListener listener, String mUrl);

        void loadActivitiesMore(OnGetMoreActivitesInfoListener listener, String loadUrl);

        void loadCalenderActivites(OnGetActivitesInfoListener listener, String loadUrl);

        void loadCalenderActivitesMore(OnGetMoreActivitesInfoListener listener, String url);

        /**
         * Outcomes of a first-page load; onEmpty exists only here.
         */
        interface OnGetActivitesInfoListener {
            void onSuccess(List<CollectionActivites> activitiesList);

            void onFail(String tag);

            void onEnd(List<CollectionActivites> activitiesList);

            void onEmpty();
        }

        /**
         * Outcomes of a load-more request; the list in onEnd feeds onEndMoreActivites rather than
         * onEndActivites.
         */
        interface OnGetMoreActivitesInfoListener {
            void onSuccessMore(List<CollectionActivites> activitiesList);

            void onEnd(List<CollectionActivites> activitiesList);

            void onFailedMore(String tag);
        }
    }

    /**
     * Each abstract method here matches a model method of the same name, minus the listener
     * argument.
     */
    abstract class CollectActivitesPresenter extends BasePresenter<CollectActivitesModel, CollectActivitesView> {
        public abstract void loadUserActivites(String loadUrl);

        public abstract void loadUserActivitesMore(String loadUrl);

        public abstract void loadClassifyActivites(String classifyUrl);

        public abstract void loadClassifyActivitesMore(String classifyUrl);

        public abstract void loadWelfareActivites();

        public abstract void loadWelfareActivitesMore();

        public abstract void loadUserAttendActivites(String loadUrl);

        public abstract void loadUserAttendActivitesMore(String loadUrl);

        public abstract void loadThisWeekActivites();

        public abstract void loadThisWeekActivitesMore();

        public abstract void loadActivities(String mUrl);

        public abstract void loadActivitiesMore(String loadUrl);

        public abstract void loadCalenderActivites(String loadUrl);

        public abstract void loadCalenderActivitesMore(String url);
    }
}
