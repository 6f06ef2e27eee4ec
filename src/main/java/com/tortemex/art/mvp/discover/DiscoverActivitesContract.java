/*
 * Declares the discover screen's roles for a paged activity list with an optional header. The
 * presenter's two load methods map one-to-one onto the model's two methods. The model reports a
 * first load through OnGetDiscoverInfoListener and each next page through
 * OnGetDiscoverMoreInfoListener. The presenter turns these callbacks into the matching view calls.
 */
package com.tortemex.art.mvp.discover;

import com.tortemex.art.entity.CollectionActivites;
import com.tortemex.art.entity.activites.LifeUser;
import com.tortemex.art.mvp.BaseModel;
import com.tortemex.art.mvp.BasePresenter;
import com.tortemex.art.mvp.BaseView;

import java.util.List;

public interface DiscoverActivitesContract {

    interface DiscoverActivitesView extends BaseView {

        void onNoHeader();

        void onSuccessHeader(List<LifeUser> adverts);

        void onSuccessActivities(List<CollectionActivites> list);

        void onEmptyActivites();

        void onFailedActivities(String msg);

        /**
         * Receives a first page shorter than a full page, which in DiscoverActivitesModelImpl
         * means fewer than ten items.
         */
        void onEndActivites(List<CollectionActivites> list);

        void onSuccessMoreActivities(List<CollectionActivites> list);

        void onFailedMoreActivities(String msg);

        void onEndMoreActivites(List<CollectionActivites> list);

        /**
         * Shown at the start of a next-page load in place of showProgressBar; the more-outcome
         * callbacks below are the view's only signal that the load finished.
         */
        void showMoreProgressBar();
    }

    interface DiscoverActivitesModel extends BaseModel {

        void loadDiscoverActivities(OnGetDiscoverInfoListener onGetActivitesInfoListener);

        void loadDiscoverActivitiesMore(OnGetDiscoverMoreInfoListener onGetMoreActivitesInfoListener);

        interface OnGetDiscoverInfoListener {

            void onNoHeader();

            /**
             * On a successful first load the model reports this or onNoHeader before the list
             * outcome.
             */
            void onSuccessHeader(List<LifeUser> adverts);

            void onSuccess(List<CollectionActivites> list);

            void onEmpty();

            void onFail(String msg);

            /**
             * Carries a short final page: fewer than ten items in DiscoverActivitesModelImpl, but
             * at least one, since an empty list goes to onEmpty.
             */
            void onEnd(List<CollectionActivites> list);

        }

        interface OnGetDiscoverMoreInfoListener {

            void onSuccessMore(List<CollectionActivites> list);

            void onFailedMore(String msg);

            /**
             * Carries a next page that came back short, possibly empty, meaning no full page
             * followed.
             */
            void onEnd(List<CollectionActivites> list);

        }
    }

    abstract class DiscoverActivitesPresenter extends BasePresenter<DiscoverActivitesModel,DiscoverActivitesView> {

        public abstract void loadDiscoverActivities();

        public abstract void loadDiscoverActivitiesMore();
    }
}
