/*
 * Declares the view, model and presenter roles for resetting a password by phone. The presenter
 * asks the model for an SMS code, then submits the phone, the new password and the code. The model
 * reports each outcome through its listener interfaces, and the presenter maps those onto view
 * callbacks.
 */
package com.tortemex.art.mvp.user.resetpassword;

import com.tortemex.art.mvp.BaseModel;
import com.tortemex.art.mvp.BasePresenter;
import com.tortemex.art.mvp.BaseView;

public interface ResetPasswordContract {
    interface ResetPasswordView extends BaseView {

        void getCodeSuccess();

        void getCodeFail(String message);

        void resetSuccess();

        void resetFailed(String message);

        void mobileIsError();

        void passwordIsError();

        void codeIsError();

        /**
         * Shown as soon as the phone number passes the local check, before the code request
         * returns.
         */
        void showCountDownTimer();

    }

    interface ResetPasswordModel extends BaseModel {
        void getCode(String mobile,OnGetCodeListener getCodeListener);

        /**
         * In the implementation, local checks run first, and the first failing one is reported
         * through its error callback without any network request.
         */
        void resetPassword(String mobile, String password, String code, OnResetPasswordListener resetPasswordListener);

        interface OnGetCodeListener {
            void onSuccess();

            void onFailed(String message);

            void phoneError();

            void phoneQualified();
        }

        interface OnResetPasswordListener {
            void onSuccess();
            void onFailed(String message);
            void phoneError();
            void passwordError();
            void codeError();
        }
    }

    abstract class ResetPasswordPresenter extends BasePresenter<ResetPasswordModel, ResetPasswordView> {
        public abstract void getCode(String moblie);
        public abstract void resetPassword(String mobile, String password, String code);

    }
}
