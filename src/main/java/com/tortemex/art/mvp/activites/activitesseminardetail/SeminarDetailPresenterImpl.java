/*
 * Connects the seminar detail view to its model. Each request method shows a progress indicator,
 * calls the model with an anonymous listener, and relays the listener's result to the matching
 * view method. The first-page path hides the progress bar on every final outcome, while the
 * more-page path never calls hideProgressBar.
 */
package com.tortemex.art.mvp.activites.activitesseminardetail;

import com.tortemex.art.entity.CollectionActivites;
import com.tortemex.art.entity.activites.SeminarSpical;

import java.util.List;

public class SeminarDetailPresenterImpl extends SeminarDetailContract.SeminarDetailPresenter {

    @Override
    public void requestSeminarDetail(String special_id) {
        // The view may be absent, so every view call is guarded by a null check, here and in the
        // callbacks that run later.
        if (getMvpView() != null){
            getMvpView().showProgressBar();
        }
        mModel.request(special_id, new SeminarDetailContract.SeminarDetailModel.OnSeminarResultListener() {
            @Override
            public void onSuccess(List<CollectionActivites> list) {
                if (getMvpView() != null){
                    getMvpView().hideProgressBar();
                    getMvpView().onSuccess(list);
                }
            }

            @Override
            public void onEnd(List<CollectionActivites> list) {
                if (getMvpView() != null){
                    getMvpView().hideProgressBar();
                    getMvpView().onEnd(list);
                }
            }

            @Override
            public void onFail(String message) {
                if (getMvpView() != null){
                    getMvpView().hideProgressBar();
                    getMvpView().onFail(message);
                }
            }

            @Override
            public void onEmpty() {
                if (getMvpView() != null){
                    getMvpView().hideProgressBar();
                    getMvpView().onEmpty();
                }
            }

            @Override
            public void onSuccessHeader(SeminarSpical seminarSpical) {
                // There is no hideProgressBar here because the model always follows the header
                // with onEmpty, onEnd or onSuccess, and each of those hides it.
                if (getMvpView() != null){

                    getMvpView().onSuccessHeader(seminarSpical);
                }
            }
        });
    }

    @Override
    public void requestSeminarDetailMore(String special_id) {
        if (getMvpView() != null){
            getMvpView().showMoreProgressBar();
        }
        mModel.requestMore(special_id, new SeminarDetailContract.SeminarDetailModel.OnSeminarResultMoreListener() {
            @Override
            public void onSuccess(List<CollectionActivites> list) {
                if (getMvpView() != null){
                    getMvpView().onSuccessMore(list);
                }
            }

            @Override
            public void onFail(String message) {
                // The model's message is dropped; the view only learns that loading more failed.
                if (getMvpView() != null){
                    getMvpView().onFailMore();
                }
            }

            @Override
            public void onEnd(List<CollectionActivites> list) {
                if (getMvpView() != null){
                    getMvpView().onEndMore(list);
                }
            }
        });
    }
}
