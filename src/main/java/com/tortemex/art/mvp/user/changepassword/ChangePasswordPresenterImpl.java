/*
 * Shows the progress bar, hands the passwords to the model and relays whichever of the four
 * listener outcomes arrives to the view, hiding the bar in each case. Every view call is skipped
 * when getMvpView() returns null.
 */
package com.tortemex.art.mvp.user.changepassword;

public class ChangePasswordPresenterImpl extends ChangePasswordContract.ChangePasswordPresenter {

    @Override
    public void changePassword(String oldPassword, String newPassword) {
        if (getMvpView() != null) {
            // Validation errors can arrive synchronously inside the model call below, so the bar
            // may be hidden again before changePassword returns.
            getMvpView().showProgressBar();
        }
        mModel.changePassword(oldPassword, newPassword, new ChangePasswordContract.ChangePasswordModel.OnChangePasswordListener() {
            @Override
            public void onSuccess() {
                if (getMvpView() != null) {
                    getMvpView().hideProgressBar();
                    getMvpView().onChangeSuccess();
                }
            }

            @Override
            public void onFail(String errorMsg) {
                if (getMvpView() != null) {
                    getMvpView().hideProgressBar();
                    getMvpView().onChangeFail(errorMsg);
                }
            }

            @Override
            public void oldPasswordError() {
                if (getMvpView() != null) {
                    getMvpView().hideProgressBar();
                    getMvpView().oldPasswordError();
                }
            }

            @Override
            public void newPasswordError() {
                if (getMvpView() != null) {
                    getMvpView().hideProgressBar();
                    getMvpView().newPasswordError();
                }
            }
        });
    }
}
