/*
 * Connects the search view to its model for three independent searches by the same key:
 * activities, users and salt entries. Each method shows the progress bar and hands the model an
 * anonymous listener. In every outcome, the listener hides the bar before calling the view method
 * for that search's success, empty or failure case. All three searches share the view's one pair
 * of showProgressBar and hideProgressBar calls.
 */
package com.tortemex.art.mvp.activites.searchactivites;

import com.tortemex.art.entity.CollectionActivites;
import com.tortemex.art.entity.SearchUser;
import com.tortemex.art.entity.activites.Feed;

import java.util.List;

public class SearchPresenterImpl extends SearchContract.SearchPresenter {
    @Override
    public void searchActivities(String arts_key) {

        // This check and the ones in each callback are needed because the callbacks run after the
        // asynchronous search, when getMvpView() may return null; in that case the result is
        // dropped.
        if (getMvpView() != null){
            getMvpView().showProgressBar();
        }
        // The listener is the first argument and arts_key the last, matching the model's parameter
        // order.
        mModel.searchActivites(new SearchContract.SearchModel.OnGetActivitesInfoListener() {

            @Override
            public void onSuccess(List<CollectionActivites> list) {
                if (getMvpView() != null){
                    getMvpView().hideProgressBar();
                    getMvpView().onSuccessSearchActivities(list);
                }
            }

            @Override
            public void onFail(String message) {
                if (getMvpView() != null){
                    getMvpView().hideProgressBar();
                    // Failure passes on the model's message, which is either the server's text or
                    // the network_isBad string.
                    getMvpView().onFailedActivities(message);
                }
            }

            @Override
            public void onEmpty() {
                if (getMvpView() != null){
                    getMvpView().hideProgressBar();
                    // An empty result gets its own view call rather than onSuccessSearchActivities
                    // with an empty list, since the model never sends an empty list to onSuccess.
                    getMvpView().onEmptyActivites();
                }

            }
        },arts_key);
    }

    @Override
    public void searchUsers(String arts_key) {

        if (getMvpView() != null){
            getMvpView().showProgressBar();
        }
        mModel.searchUsers(new SearchContract.SearchModel.OnGetUserInfoListener() {
            @Override
            public void onSuccess(List<SearchUser> list) {
                if (getMvpView() != null){
                    getMvpView().hideProgressBar();
                    getMvpView().onSuccessSearchUsers(list);
                }
            }

            @Override
            public void onFail(String message) {
                if (getMvpView() != null){
                    getMvpView().hideProgressBar();
                    getMvpView().onFailedUsers(message);
                }
            }

            @Override
            public void onEmpty() {
                if (getMvpView() != null){
                    getMvpView().hideProgressBar();
                    getMvpView().onEmptyUsers();
                }

            }
        },arts_key);
    }

    @Override
    public void searchSalt(String arts_key) {

        if (getMvpView() != null){
            getMvpView().showProgressBar();
        }
        mModel.searchSalt(new SearchContract.SearchModel.OnGetSaltInfoListener() {

            @Override
            public void onSuccess(List<Feed> list) {
                if (getMvpView() != null){
                    getMvpView().hideProgressBar();
                    getMvpView().onSuccessSearchSalt(list);
                }
            }

            @Override
            public void onFail(String message) {
                if (getMvpView() != null){
                    getMvpView().hideProgressBar();
                    getMvpView().onFailedSearchSalt(message);
                }
            }

            @Override
            public void onEmpty() {
                if (getMvpView() != null){
                    getMvpView().hideProgressBar();
                    getMvpView().onEmptySalt();
                }

            }
        },arts_key);
    }

}
