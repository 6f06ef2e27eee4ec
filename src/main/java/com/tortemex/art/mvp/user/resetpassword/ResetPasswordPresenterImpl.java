/*
 * Connects the reset-password view to its model: each presenter call builds a listener that turns
 * model outcomes into view methods. getMvpView() is checked before every view call, so a callback
 * that arrives while no view is attached is dropped. Code requests show no progress bar. A reset
 * shows one first, and every reset outcome hides it before reporting.
 */
package com.tortemex.art.mvp.user.resetpassword;

public class ResetPasswordPresenterImpl extends ResetPasswordContract.ResetPasswordPresenter {
    @Override
    public void getCode(String moblie) {
        mModel.getCode(moblie, new ResetPasswordContract.ResetPasswordModel.OnGetCodeListener() {
            @Override
            public void onSuccess() {
                if (getMvpView() != null) {
                    getMvpView().getCodeSuccess();
                }
            }

            @Override
            public void onFailed(String message) {
                if (getMvpView() != null) {
                    getMvpView().getCodeFail(message);
                }
            }

            @Override
            public void phoneQualified() {
                if (getMvpView() != null) {
                    getMvpView().showCountDownTimer();
                }

            }

            @Override
            public void phoneError() {
                if (getMvpView() != null) {
                    getMvpView().mobileIsError();
                }
            }
        });
    }

    @Override
    public void resetPassword(String mobile, String password, String code) {
        if (getMvpView() != null) {
            // Shown before the model call because validation errors come back synchronously inside
            // it and hide the bar again at once.
            getMvpView().showProgressBar();
        }
        mModel.resetPassword(mobile, password, code, new ResetPasswordContract.ResetPasswordModel.OnResetPasswordListener() {
            @Override
            public void onSuccess() {
                if (getMvpView() != null) {
                    getMvpView().hideProgressBar();
                }
                if (getMvpView() != null) {
                    getMvpView().resetSuccess();
                }
            }

            @Override
            public void onFailed(String message) {
                if (getMvpView() != null) {
                    getMvpView().hideProgressBar();
                }
                if (getMvpView() != null) {
                    getMvpView().resetFailed(message);
                }
            }

            // Validation failures reach here synchronously during mModel.resetPassword, so the bar
            // shown above is hidden within the same call.
            @Override
            public void phoneError() {
                if (getMvpView() != null) {
                    getMvpView().hideProgressBar();
                }
                if (getMvpView() != null) {
                    getMvpView().mobileIsError();
                }
            }

            @Override
            public void passwordError() {
                if (getMvpView() != null) {
                    getMvpView().hideProgressBar();
                }
                if (getMvpView() != null) {
                    getMvpView().passwordIsError();
                }
            }

            @Override
            public void codeError() {
                if (getMvpView() != null) {
                    getMvpView().hideProgressBar();
                }
                if (getMvpView() != null) {
                    getMvpView().codeIsError();
                }
            }
        });
    }
}
