/*
 * Shows a progress indicator, asks the model to post the question, and on either outcome hides it
 * and forwards the result to the view if one is still attached. A content-length failure arrives
 * synchronously, so the indicator is then shown and hidden within the same call.
 */
package com.tortemex.art.mvp.activites.activitesrelease;

public class ActivitesReleasePresenterImpl extends ActivitesReleaseContract.ActivitesReleasePresenter {
    @Override
    public void request(String event_id,String content) {
        if (getMvpView() != null){
            getMvpView().showProgressBar();
        }
        mModel.request(event_id, content, new ActivitesReleaseContract.ActivitesReleaseModel.OnActivitesReleaseListener() {
            @Override
            public void onSuccess() {
                if (getMvpView() != null){
                    getMvpView().hideProgressBar();
                    getMvpView().onSuccess();
                }
            }

            @Override
            public void onFail(String errorMsg) {
                if (getMvpView() != null){
                    getMvpView().hideProgressBar();
                    getMvpView().onFail(errorMsg);
                }
            }
        });
    }
}
