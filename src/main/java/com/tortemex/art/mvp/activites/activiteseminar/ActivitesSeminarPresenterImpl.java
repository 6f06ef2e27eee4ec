/*
 * Relays model outcomes to the attached view, checking getMvpView() for null before each call so
 * that a reply arriving with no view attached is dropped. On the first-page path, every outcome
 * hides the progress bar before its view callback. The load-more path never calls hideProgressBar,
 * which leaves onSuccessMore, onFailMore and onEndMore to manage that indicator.
 */
package com.tortemex.art.mvp.activites.activiteseminar;

import com.tortemex.art.entity.Seminar;

import java.util.List;

/**
 * 首次加载用主进度条，加载更多用列表底部的进度
 */
public class ActivitesSeminarPresenterImpl extends ActivitesSeminarContract.ActivitesSeminarPresenter {

    @Override
    public void request() {
        if (getMvpView() != null) {
            getMvpView().showProgressBar();
        }
        mModel.request(new ActivitesSeminarContract.ActivitesSeminarModel.OnSeminarListener() {
            @Override
            public void onSuccess(List<Seminar> list) {
                if (getMvpView() != null) {
                    getMvpView().hideProgressBar();
                    getMvpView().onSuccess(list);
                }
            }

            @Override
            public void onFail(String message) {
                if (getMvpView() != null) {
                    // Hidden on failure too; otherwise the bar would stay on screen after an
                    // error.
                    getMvpView().hideProgressBar();
                    getMvpView().onFail(message);
                }
            }

            @Override
            public void onEnd(List<Seminar> list) {
                if (getMvpView() != null) {
                    getMvpView().hideProgressBar();
                    getMvpView().onEnd(list);
                }
            }

            @Override
            public void onEmpty() {
                if (getMvpView() != null) {
                    getMvpView().hideProgressBar();
                    getMvpView().onEmpty();
                }
            }
        });
    }

    @Override
    public void requestMore() {
        // Shows only the footer indicator and leaves the main progress bar alone.
        if (getMvpView() != null) {
            getMvpView().showMoreProgressBar();
        }
        mModel.requestMore(new ActivitesSeminarContract.ActivitesSeminarModel.OnSeminarMoreListener() {
            @Override
            public void onSuccess(List<Seminar> list) {
                if (getMvpView() != null) {
                    getMvpView().onSuccessMore(list);
                }
            }

            @Override
            public void onFail(String message) {
                if (getMvpView() != null) {
                    // The model's message is dropped here because onFailMore takes no argument.
                    getMvpView().onFailMore();
                }
            }

            @Override
            public void onEnd(List<Seminar> list) {
                if (getMvpView() != null) {
                    // The final short page, possibly empty, is passed on rather than discarded.
                    getMvpView().onEndMore(list);
                }
            }
        });
    }
}
