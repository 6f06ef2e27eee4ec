/*
 * Drives the partner-list screen: request runs the first load under the main progress bar and
 * requestMore runs paging under a separate load-more indicator. The four first-page outcomes map
 * one to one onto view methods, each after hiding the progress bar. Load-more outcomes go to the
 * onSuccessMore, onEndMore and onFailMore view methods, and the presenter never hides the
 * load-more indicator itself. Every view call checks getMvpView() first, so results are dropped
 * when no view is attached.
 */
package com.tortemex.art.mvp.activites.activitespartener;

import com.tortemex.art.entity.activites.Partener;

import java.util.List;

public class ActivitesPartenerPresenterImpl extends ActivitesPartenerContract.ActivitesQuestionPresenter {


    @Override
    public void request(String event_id) {
        if (getMvpView() != null) {
            getMvpView().showProgressBar();
        }

        mModel.request(new ActivitesPartenerContract.ActivitesPartenerModel.OnActivitesPartenerListener() {
            @Override
            public void onSuccess(List<Partener> list) {
                if (getMvpView() != null) {
                    getMvpView().hideProgressBar();
                    getMvpView().onSuccess(list);
                }
            }

            @Override
            public void onFail(String message) {
                if (getMvpView() != null) {
                    getMvpView().hideProgressBar();
                    getMvpView().onFail(message);
                }
            }

            @Override
            public void onEnd(List<Partener> list) {
                if (getMvpView() != null) {
                    getMvpView().hideProgressBar();
                    getMvpView().onEnd(list);
                }
            }

            @Override
            public void onEmpty() {
                // The empty case still hides the bar before telling the view, so it never stays
                // visible when there is nothing to list.
                if (getMvpView() != null) {
                    getMvpView().hideProgressBar();
                    getMvpView().onEmpty();
                }
            }
        }, event_id);
    }

    @Override
    public void requestMore(String event_id) {

        if (getMvpView() != null) {
            getMvpView().showMoreProgressBar();
        }
        // The model chooses the page number, so calling this before request asks for page 2.
        mModel.requestMore(new ActivitesPartenerContract.ActivitesPartenerModel.OnActivitesPartenerMoreListener() {

            @Override
            public void onSuccess(List<Partener> list) {
                if (getMvpView() != null) {
                    getMvpView().onSuccessMore(list);
                }
            }

            @Override
            public void onFail(String message) {
                // The model's message is dropped here because onFailMore takes no argument.
                if (getMvpView() != null) {
                    getMvpView().onFailMore();
                }
            }

            @Override
            public void onEnd(List<Partener> list) {
                // onEndMore means the model did not advance its page, so later requestMore calls
                // would refetch this same last page.
                if (getMvpView() != null) {
                    getMvpView().onEndMore(list);
                }
            }
        }, event_id);
    }
}
