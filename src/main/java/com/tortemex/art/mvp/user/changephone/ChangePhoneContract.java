/*
 * Defines the roles for moving the account to a new phone number in two steps: request an SMS code
 * for the number, then submit the number together with the code. The model checks input locally
 * and reports format errors through phoneError and codeError before any request. These sit
 * alongside the network success and failure callbacks.
 */
package com.tortemex.art.mvp.user.changephone;

import com.tortemex.art.mvp.BaseModel;
import com.tortemex.art.mvp.BasePresenter;
import com.tortemex.art.mvp.BaseView;

public interface ChangePhoneContract {

    interface ChangePhoneModel extends BaseModel {

        void getCode(String phone, OnGetCodeResultListener onGetCodeListener);

        void changePhone(String phone, String code, OnChangePhoneListener onChangePhoneListener);

        interface OnGetCodeResultListener {

            void onSuccess ();

            void onFailed (String errorMsg);

            void phoneError ();

            /**
             * Called once the number passes the local check and before the code request is sent.
             */
            void phoneQualified ();
        }

        interface OnChangePhoneListener {

            void onSuccess ();

            void onFailed (String errorMsg);

            void phoneError ();

            void codeError ();
        }
    }

    interface ChangePhoneView extends BaseView {

        void getCodeSuccess ();

        void getCodeFail (String errorMsg);

        void showCountDownTimer ();

        void changePhoneSuccess ();

        void changePhoneFail (String errorMsg);

        void phoneError ();

        void codeError ();
    }

    abstract class ChangePhonePresenter extends BasePresenter<ChangePhoneModel, ChangePhoneView> {

        public abstract void getCode(String phone);

        public abstract void changePhone(String phone, String code);
    }
}
