/*
 * Connects the question view to its model. Each request shows a progress indicator, calls the
 * model, and forwards each model callback to the matching view method. The first-page path hides
 * its indicator on every outcome. The load-more path uses a separate indicator and sends its
 * results to the view's ...More methods.
 */
package com.tortemex.art.mvp.activites.activitesquestion;

import com.tortemex.art.entity.activites.Question;

import java.util.List;

public class ActivitesQuestionPresenterImpl extends ActivitesQuestionContract.ActivitesQuestionPresenter{

    @Override
    public void request(String event_id) {

        // Every view call checks for null because the reply arrives asynchronously and no view may
        // be attached by then.
        if (getMvpView() != null){
            getMvpView().showProgressBar();
        }

        mModel.request(new ActivitesQuestionContract.ActivitesQuestionModel.OnActivitesQuestionListener() {
            @Override
            public void onSuccess(List<Question> questionList) {
                if (getMvpView() != null){
                    getMvpView().hideProgressBar();
                    getMvpView().onSuccess(questionList);
                }
            }

            @Override
            public void onFail(String errorMsg) {
                if (getMvpView() != null){
                    getMvpView().hideProgressBar();
                    getMvpView().onFail(errorMsg);
                }
            }

            @Override
            public void onEnd(List<Question> questionList) {
                if (getMvpView() != null){
                    getMvpView().hideProgressBar();
                    getMvpView().onEnd(questionList);
                }
            }

            @Override
            public void onEmpty() {
                if (getMvpView() != null){
                    getMvpView().hideProgressBar();
                    getMvpView().onEmpty();
                }
            }
        },event_id);
    }

    @Override
    public void requestMore(String event_id) {

        if (getMvpView() != null){
            // None of the load-more callbacks below hide this indicator; only the ...More view
            // methods are called.
            getMvpView().showMoreProgressBar();
        }

        mModel.requestMore(new ActivitesQuestionContract.ActivitesQuestionModel.OnActivitesQuestionMoreListener() {
            @Override
            public void onSuccess(List<Question> questionList) {
                if (getMvpView() != null){
                    getMvpView().onSuccessMore(questionList);
                }
            }

            @Override
            public void onFail(String errorMsg) {
                if (getMvpView() != null){
                    // The model's error message is dropped because onFailMore takes no argument.
                    getMvpView().onFailMore();
                }
            }

            @Override
            public void onEnd(List<Question> questionList) {
                if (getMvpView() != null){
                    getMvpView().onEndMore(questionList);
                }
            }
        },event_id);
    }
}
