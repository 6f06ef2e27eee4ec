/*
 * Connects the login screen's view to its model. Each login method shows the progress bar, starts
 * the matching model login, and turns the model's callbacks into view calls. Every callback hides
 * the progress bar before reporting success, a failure message, or a phone or password input
 * error. Each view access is guarded by a getMvpView() null check, because results arrive after
 * the model call returns, or synchronously within it for input errors, and the view may be null by
 * then.
 */
package com.tortemex.art.mvp.user.login;

import com.lvsocialsdk.SocailActivity;

/**
 * Description:用户信息登录页Presenter
 */

public class LoginPresenterImpl extends LoginContract.LoginPresenter {
    @Override
    public void loginWithMobile(String mobile, String password) {
        // The bar is shown before validation, so a rejected number or password shows and hides it
        // within this same call; the model reports input errors synchronously.
        if (getMvpView() != null) {
            getMvpView().showProgressBar();
        }
        // mModel comes from BasePresenter. A new listener is created for each call, so overlapping
        // logins each report to the view on their own.
        mModel.loginWithMobile(mobile, password, new LoginContract.LoginModel.OnLoginResultListener() {
            @Override
            public void onSuccess() {
                if (getMvpView() != null) {
                    getMvpView().hideProgressBar();
                    getMvpView().loginSuccess();
                }
            }

            @Override
            public void onFailed(String error) {
                if (getMvpView() != null) {
                    getMvpView().hideProgressBar();
                    getMvpView().loginFail(error);
                }

            }

            // Input errors hide the bar as well, even though no request was sent for them.
            @Override
            public void mobileIsError() {
                if (getMvpView() != null) {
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
        });

    }

    @Override
    public void loginWithWeibo(SocailActivity activity) {
        if (getMvpView() != null) {
            getMvpView().showProgressBar();
        }
        // The three social methods differ only in which model method they call; each hides the bar
        // on both outcomes.
        mModel.loginWithWeibo(activity, new LoginContract.LoginModel.OnLoginResultWithThirdListener() {
            @Override
            public void onSuccess() {
                if (getMvpView() != null) {
                    getMvpView().hideProgressBar();
                    getMvpView().loginSuccess();
                }
            }

            @Override
            public void onFailed(String error) {
                if (getMvpView() != null) {
                    getMvpView().hideProgressBar();
                    getMvpView().loginFail(error);
                }
            }
        });
    }

    @Override
    public void loginWithWechat(SocailActivity activity) {
        if (getMvpView() != null) {
            getMvpView().showProgressBar();
        }
        mModel.loginWithWechat(activity, new LoginContract.LoginModel.OnLoginResultWithThirdListener() {
            @Override
            public void onSuccess() {
                if (getMvpView() != null) {
                    getMvpView().hideProgressBar();
                    getMvpView().loginSuccess();
                }
            }

            @Override
            public void onFailed(String error) {
                if (getMvpView() != null) {
                    getMvpView().hideProgressBar();
                    getMvpView().loginFail(error);
                }
            }
        });
    }

    @Override
    public void loginWithQQ(SocailActivity activity) {
        if (getMvpView() != null) {
            getMvpView().showProgressBar();
        }
        // As with WeChat and Weibo, a failure passes the model's message, such as the cancel_auth
        // text or the missing platform's name, straight to loginFail.
        mModel.loginWithQQ(activity, new LoginContract.LoginModel.OnLoginResultWithThirdListener() {
            @Override
            public void onSuccess() {
                if (getMvpView() != null) {
                    getMvpView().hideProgressBar();
                    getMvpView().loginSuccess();
                }
            }

            @Override
            public void onFailed(String error) {
                if (getMvpView() != null) {
                    getMvpView().hideProgressBar();
                    getMvpView().loginFail(error);
                }
            }
        });
    }
}
