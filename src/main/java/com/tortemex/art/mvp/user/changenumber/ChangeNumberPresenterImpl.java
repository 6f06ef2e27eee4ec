/*
 * Bridges the view and the SMS model by turning each listener callback into the matching view
 * call. Every view call sits behind a null check on getMvpView(), because the callbacks run
 * whenever the model reports. Only the code check shows and hides the progress bar; the code
 * request relies on the countdown instead.
 */
package com.tortemex.art.mvp.user.changenumber;

public class ChangeNumberPresenterImpl extends ChangeNumberContract.ChangeNumberPresenter {

    @Override
    public void getCode(String phone) {
        mModel.getCode(phone, new ChangeNumberContract.ChangeNumberModel.OnGetCodeResultListener() {
            @Override
            public void onSuccess() {
                if (getMvpView() != null) {
                    getMvpView().getCodeSuccess();
                }
            }

            @Override
            public void onFailed(String errorMsg) {
                if (getMvpView() != null) {
                    getMvpView().getCodeFail(errorMsg);
                }
            }

            @Override
            public void phoneQualified() {
                if (getMvpView() != null) {
                    getMvpView().showCountDownTimer();
                }
            }
        });
    }

    @Override
    public void testCode(String code) {
        // Shown before the call; both listener paths hide it again, so every result clears it
        // while a view is attached.
        if (getMvpView() != null) {
            getMvpView().showProgressBar();
        }
        mModel.testCode(code, new ChangeNumberContract.ChangeNumberModel.OnTestCodeListener() {
            @Override
            public void onSuccess() {
                if (getMvpView() != null) {
                    getMvpView().hideProgressBar();
                    getMvpView().testCodeSuccess();
                }
            }

            @Override
            public void onFailed(String errorMsg) {
                if (getMvpView() != null) {
                    getMvpView().hideProgressBar();
                    getMvpView().testCodeFail(errorMsg);
                }
            }
        });
    }

}
