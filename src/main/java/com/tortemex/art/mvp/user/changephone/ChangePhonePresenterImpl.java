/*
 * Relays the phone-change model's callbacks to the view, each behind a null check on getMvpView(),
 * since they run whenever the model reports. getCode drives the countdown through phoneQualified
 * and uses no progress bar. changePhone shows the bar first and hides it in each of its four
 * outcomes.
 */
package com.tortemex.art.mvp.user.changephone;

public class ChangePhonePresenterImpl extends ChangePhoneContract.ChangePhonePresenter {
    @Override
    public void getCode(String phone) {
        mModel.getCode(phone, new ChangePhoneContract.ChangePhoneModel.OnGetCodeResultListener() {
            @Override
            public void onSuccess() {
                if (getMvpView() != null){
                    getMvpView().getCodeSuccess();
                }
            }

            @Override
            public void onFailed(String errorMsg) {
                if(getMvpView() != null){
                    getMvpView().getCodeFail(errorMsg);
                }
            }

            @Override
            public void phoneQualified() {
                if (getMvpView() != null){
                    getMvpView().showCountDownTimer();
                }
            }

            @Override
            public void phoneError() {
                if (getMvpView() != null) {
                    // No progress bar was shown for the code request, so none is hidden here,
                    // unlike the change flow.
                    getMvpView().phoneError();
                }
            }
        });
    }

    @Override
    public void changePhone(String phone, String code) {
        if (getMvpView() != null) {
            // Local validation failures call back synchronously during changePhone below, so the
            // bar can be hidden before this method returns.
            getMvpView().showProgressBar();
        }
        mModel.changePhone(phone, code, new ChangePhoneContract.ChangePhoneModel.OnChangePhoneListener() {
            @Override
            public void phoneError() {
                if (getMvpView() != null) {
                    getMvpView().hideProgressBar();
                    getMvpView().phoneError();
                }
            }

            @Override
            public void codeError() {
                if (getMvpView() != null) {
                    getMvpView().hideProgressBar();
                    getMvpView().codeError();
                }
            }

            @Override
            public void onSuccess() {
                if (getMvpView() != null) {
                    getMvpView().hideProgressBar();
                    getMvpView().changePhoneSuccess();
                }
            }

            @Override
            public void onFailed(String errorMsg) {
                if (getMvpView() != null) {
                    getMvpView().hideProgressBar();
                    getMvpView().changePhoneFail(errorMsg);
                }
            }
        });
    }
}
