/*
 * Declares the parts of the registration screen: a presenter that registers with mobile, password
 * and code and also requests an SMS code, a model that validates input and calls the server, and a
 * view that shows results. The model reports through OnRegisterResultListener and
 * OnGetCodeListener. Their separate validation callbacks name which input was rejected.
 */
package com.tortemex.art.mvp.user.register;

import com.tortemex.art.mvp.BaseModel;
import com.tortemex.art.mvp.BasePresenter;
import com.tortemex.art.mvp.BaseView;

public interface RegisterContract {

    interface RegisterView extends BaseView{

        void registerFailed(String message);

        void registerSuccess();

        void mobileIsError();

        void passwordIsError();

        void codeIsError();

        void getCodeSuccess();

        void getCodeFail(String message);

        void showCountDownTimer();

    }

    abstract class RegisterPresenter extends BasePresenter<RegisterModel,RegisterView> {

        public abstract void registerWithMobile(String mobile,String password,String code);

        public abstract void getCode(String phone);


    }

    interface RegisterModel extends BaseModel {

        void registerWithMobile(String mobile,String password,String code,OnRegisterResultListener registerResultListener);

        void getCode(String phone,OnGetCodeListener getCodeListener);

        interface OnRegisterResultListener{
            void onSuccess();

            void onFailed(String message);

            void mobileIsError();

            void passwordIsError();

            void codeIsError();


        }

        interface OnGetCodeListener{

            void onSuccess();

            void onFailed(String message);

            void phoneError();

            /**
             * Signalled once the phone number passes validation, before the code request is sent.
             */
            void phoneQualified();
        }

    }
}
