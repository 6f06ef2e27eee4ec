/*
 * Drives the event detail screen by forwarding each request to the model set by attach and handing
 * the model's asynchronous result to the view. Only request shows and hides the progress bar. The
 * two interest calls run without it and report back to the view only failures and the success of a
 * removal.
 */
package com.tortemex.art.mvp.activites;

import com.tortemex.art.entity.Activites;

public class ActivitesPresenterImpl extends ActivitesContract.ActivitesPresenter {

    @Override
    public void request(String event_id) {
        // The view may already be detached, so each access re-reads getMvpView and checks for null
        // instead of caching the view.
        if (getMvpView() != null) {
            getMvpView().showProgressBar();
        }

        mModel.request(event_id,
                new ActivitesContract.ActivitesModel.OnActivitesListener() {
                    @Override
                    public void onSuccess(Activites activites) {
                        // Results that arrive after detach are dropped silently. The progress bar
                        // is hidden before the data or message is handed to the view.
                        if (getMvpView() != null) {
                            getMvpView().hideProgressBar();
                            getMvpView().onSuccess(activites);
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        if (getMvpView() != null) {
                            getMvpView().hideProgressBar();
                            getMvpView().onFail(message);
                        }
                    }
                }
        );
    }

    @Override
    public void toInterest(String event_id) {
        // mModel is used without a null check, so attach must have run before any of these methods
        // is called.
        mModel.toInterest(new ActivitesContract.ActivitesModel.OnInterestResultListener() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFail(String message) {
                if (getMvpView() != null) {
                    getMvpView().interestFail(message);
                }
            }
        }, event_id);
    }

    @Override
    public void cancelInterest(String event_id) {
        mModel.cancelInterest(new ActivitesContract.ActivitesModel.OnInterestResultListener() {
            @Override
            public void onSuccess() {
                if (getMvpView() != null) {
                    getMvpView().cancelInterestSuccess();
                }
            }

            @Override
            public void onFail(String message) {
                if (getMvpView() != null) {
                    getMvpView().interestFail(message);
                }
            }
        }, event_id);
    }
}
