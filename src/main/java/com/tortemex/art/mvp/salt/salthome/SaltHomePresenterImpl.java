/*
 * Drives the channel request for the home view: it shows the progress bar, calls the model, and on
 * either listener result hides the bar before passing the channel or the message to the view.
 */
package com.tortemex.art.mvp.salt.salthome;

import com.tortemex.art.entity.YouyanChannel;

public class SaltHomePresenterImpl extends SaltHomeContract.SaltHomePresenter {
    @Override
    public void requestSaltType() {
        if(getMvpView() != null){
            getMvpView().showProgressBar();
        }
        mModel.requestSaltType(new SaltHomeContract.SaltHomeModel.OnSaltHomeListener() {
            @Override
            public void onSuccess(YouyanChannel youyanChannel) {
                // Checked again here because the response arrives later, and the view may be gone
                // by then.
                if(getMvpView() != null){
                    getMvpView().hideProgressBar();
                    getMvpView().onSuccess(youyanChannel);
                }
            }

            @Override
            public void onFail(String message) {
                if(getMvpView() != null){
                    getMvpView().hideProgressBar();
                    getMvpView().onFail(message);
                }
            }
        });
    }
}
