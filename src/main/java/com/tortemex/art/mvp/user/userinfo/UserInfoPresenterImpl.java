/*
 * Drives the profile-edit screen. Each public method shows the progress bar, passes the input to
 * mModel with a fresh listener, and on the matching callback hides the bar and forwards the result
 * to the view. Every callback checks getMvpView() again because the model answers after a network
 * call, and the view is touched only when that returns non-null. Listener methods that a given
 * change can never trigger are left empty.
 */
package com.tortemex.art.mvp.user.userinfo;

import java.io.File;

public class UserInfoPresenterImpl extends UserInfoContract.UserInfoPresenter {
    @Override
    public void changeNickName(String nickname) {
        if (getMvpView() != null) {
            getMvpView().showProgressBar();
        }
        // A failed local check calls nicknameError synchronously inside this call, right after the
        // progress bar was shown, so that callback must hide the bar as well.
        mModel.changeNickName(nickname, new UserInfoContract.UserInfoModel.OnChangeUserInfoListener() {
            @Override
            public void onSuccess() {
                if (getMvpView() != null) {
                    getMvpView().hideProgressBar();
                    getMvpView().changeSuccess();
                }
            }

            @Override
            public void onFailed(String message) {
                if (getMvpView() != null) {
                    getMvpView().hideProgressBar();
                    getMvpView().changeFailed(message);
                }
            }

            @Override
            public void nicknameError(String error) {
                if (getMvpView() != null) {
                    getMvpView().hideProgressBar();
                    getMvpView().nicknameError(error);
                }
            }

            // The model's changeNickName never reports signError, so nothing is needed here.
            @Override
            public void signError(String error) {}
        });
    }

    @Override
    public void changeSign(String sign) {
        if (getMvpView() != null) {
            getMvpView().showProgressBar();
        }
        mModel.changeSign(sign, new UserInfoContract.UserInfoModel.OnChangeUserInfoListener() {
            @Override
            public void onSuccess() {
                if (getMvpView() != null) {
                    getMvpView().hideProgressBar();
                    getMvpView().changeSuccess();
                }
            }

            @Override
            public void onFailed(String message) {
                if (getMvpView() != null) {
                    getMvpView().hideProgressBar();
                    getMvpView().changeFailed(message);
                }
            }

            // The model's changeSign reports validation problems only through signError, so
            // nicknameError never arrives for this request.
            @Override
            public void nicknameError(String error) {
            }

            @Override
            public void signError(String error) {
                if (getMvpView() != null) {
                    getMvpView().hideProgressBar();
                    getMvpView().signError(error);
                }
            }
        });
    }

    @Override
    public void changeSex(String sex) {
        if (getMvpView() != null) {
            getMvpView().showProgressBar();
        }
        // The model sends sex without a local check, so only onSuccess or onFailed can arrive for
        // this request.
        mModel.changeSex(sex, new UserInfoContract.UserInfoModel.OnChangeUserInfoListener() {
            @Override
            public void onSuccess() {
                if (getMvpView() != null) {
                    getMvpView().hideProgressBar();
                    getMvpView().changeSuccess();
                }
            }

            @Override
            public void onFailed(String message) {
                if (getMvpView() != null) {
                    getMvpView().hideProgressBar();
                    getMvpView().changeFailed(message);
                }
            }

            @Override
            public void nicknameError(String error) {}

            @Override
            public void signError(String error) {}
        });
    }

    @Override
    public void changeAvatar(File file) {
        if (getMvpView() != null) {
            getMvpView().showProgressBar();
        }
        // The model's file deletion runs only after this listener's onSuccess has returned, so the
        // view is updated before that cleanup.
        mModel.changeAvatar(file, new UserInfoContract.UserInfoModel.OnChangeUserInfoListener() {
            @Override
            public void onSuccess() {
                if (null != getMvpView()) {
                    getMvpView().hideProgressBar();
                    getMvpView().changeSuccess();
                }
            }

            @Override
            public void onFailed(String message) {
                if (null != getMvpView()) {
                    getMvpView().hideProgressBar();
                    getMvpView().changeFailed(message);
                }
            }

            @Override
            public void nicknameError(String error) {}

            @Override
            public void signError(String error) {}
        });
    }
}
