/*
 * Drives the discover screen. The first load shows the main progress bar and relays the model's
 * header and list outcomes to the view. The more-load shows a separate indicator and relays
 * next-page outcomes. Every relay first checks getMvpView(), so results arriving after the view is
 * gone are dropped.
 */
package com.tortemex.art.mvp.discover;

import com.tortemex.art.entity.CollectionActivites;
import com.tortemex.art.entity.activites.LifeUser;

import java.util.List;

public class DiscoverActivitesPresenterImpl extends DiscoverActivitesContract.DiscoverActivitesPresenter {

    @Override
    public void loadDiscoverActivities() {
        if(getMvpView() != null){
            getMvpView().showProgressBar();
        }
        mModel.loadDiscoverActivities(new DiscoverActivitesContract.DiscoverActivitesModel.OnGetDiscoverInfoListener() {
            @Override
            public void onNoHeader() {
                if (getMvpView() != null) {
                    getMvpView().hideProgressBar();
                    getMvpView().onNoHeader();
                }
            }

            @Override
            public void onSuccessHeader(List<LifeUser> adverts) {
                if (getMvpView() != null) {
                    // The bar stays up here because the model always follows the header with
                    // onSuccess, onEmpty or onEnd, and each of those hides it.
                    getMvpView().onSuccessHeader(adverts);
                }
            }

            @Override
            public void onSuccess(List<CollectionActivites> list) {
                if(getMvpView() != null){
                    getMvpView().hideProgressBar();
                    getMvpView().onSuccessActivities(list);
                }
            }

            @Override
            public void onEmpty() {
                if (getMvpView() != null) {
                    getMvpView().hideProgressBar();
                    getMvpView().onEmptyActivites();
                }
            }

            @Override
            public void onFail(String msg) {
                if(getMvpView() != null){
                    // On a failed first load this is the only callback, so it must hide the bar
                    // itself.
                    getMvpView().hideProgressBar();
                    getMvpView().onFailedActivities(msg);
                }
            }

            @Override
            public void onEnd(List<CollectionActivites> list) {
                if(getMvpView() != null){
                    getMvpView().hideProgressBar();
                    getMvpView().onEndActivites(list);
                }
            }
        });
    }

    @Override
    public void loadDiscoverActivitiesMore() {
        if(getMvpView() != null){
            // The more-load leaves the main progress bar untouched, and none of the callbacks
            // below call hideProgressBar.
            getMvpView().showMoreProgressBar();
        }
        mModel.loadDiscoverActivitiesMore(new DiscoverActivitesContract.DiscoverActivitesModel.OnGetDiscoverMoreInfoListener() {
            @Override
            public void onSuccessMore(List<CollectionActivites> list) {
                if(getMvpView() != null){
                    // Only full pages of ten arrive here, after the model has already advanced its
                    // page counter.
                    getMvpView().onSuccessMoreActivities(list);
                }
            }

            @Override
            public void onFailedMore(String msg) {
                if(getMvpView() != null){
                    getMvpView().onFailedMoreActivities(msg);
                }
            }

            @Override
            public void onEnd(List<CollectionActivites> list) {
                // Delivers the final short page, which may be empty, so the view gets both the
                // items and the signal that no full page followed.
                if(getMvpView() != null){
                    getMvpView().onEndMoreActivites(list);
                }
            }
        });
    }
}
