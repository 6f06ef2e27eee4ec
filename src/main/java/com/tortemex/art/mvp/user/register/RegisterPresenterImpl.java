/*
 * Connects the registration screen to its model. registerWithMobile shows a progress bar and hides
 * it on each of the five outcomes before forwarding to the view. getCode shows no progress bar and
 * relays its four outcomes directly. Every callback skips the view when getMvpView() returns null.
 */
package com.tortemex.art.mvp.user.register;

public class RegisterPresenterImpl extends RegisterContract.RegisterPresenter {

    @Override
    public void registerWithMobile(String mobile, String password, String code) {

        if(getMvpView()!=null){
            getMvpView().showProgressBar();
        }

        // Validation errors also come back through this listener, synchronously before any
        // request, so the progress bar shown above is hidden again at once.
        mModel.registerWithMobile(mobile, password, code, new RegisterContract.RegisterModel.OnRegisterResultListener() {
            @Override
            public void onSuccess() {
                if (getMvpView() != null) {
                    getMvpView().hideProgressBar();
                    getMvpView().registerSuccess();
                }
            }

            @Override
            public void onFailed(String message) {
                if (getMvpView() != null) {
                    getMvpView().hideProgressBar();
                    getMvpView().registerFailed(message);
                }
            }

            @Override
            public void mobileIsError() {
                if(getMvpView()!=null){
                    getMvpView().hideProgressBar();
                    getMvpView().mobileIsError();
                }
            }

            @Override
            public void passwordIsError() {
                if (getMvpView() != null) {
                    getMvpView().hideProgressBar();
                    getMvpView().passwordIsError();
                }
            }

            @Override
            public void codeIsError() {
                if (getMvpView() != null) {
                    getMvpView().hideProgressBar();
                    getMvpView().codeIsError();;
                }
            }

        });
    }

    @Override
    public void getCode(String phone) {
        // phoneQualified maps to showCountDownTimer, and phoneError reuses the registration
        // mobileIsError view method, so both flows report a bad number the same way.
        mModel.getCode(phone, new RegisterContract.RegisterModel.OnGetCodeListener() {
            @Override
            public void onSuccess() {

                if(getMvpView()!=null){
                    getMvpView().getCodeSuccess();
                }
            }

            @Override
            public void onFailed(String message) {
                if(getMvpView()!=null){
                    getMvpView().getCodeFail(message);
                }
            }

            // Arrives before the server replies, so the countdown starts whether or not
            // getCodeSuccess follows.
            @Override
            public void phoneQualified() {
                if(getMvpView()!=null){
                    getMvpView().showCountDownTimer();
                }
            }

            @Override
            public void phoneError() {
                if(getMvpView()!=null){
                    getMvpView().mobileIsError();
                }
            }
        });

    }
}
