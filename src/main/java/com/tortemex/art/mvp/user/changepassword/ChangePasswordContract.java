/*
 * Defines the roles for changing the password. The presenter passes the old and new passwords to
 * the model, which validates them and reports one of four outcomes through
 * OnChangePasswordListener for the presenter to relay to the view.
 */
package com.tortemex.art.mvp.user.changepassword;

import com.tortemex.art.mvp.BaseModel;
import com.tortemex.art.mvp.BasePresenter;
import com.tortemex.art.mvp.BaseView;

public interface ChangePasswordContract {

    interface ChangePasswordModel extends BaseModel {

        void changePassword(String oldPassword, String newPassword, OnChangePasswordListener onChangePasswordListener);

        interface OnChangePasswordListener {

            void onSuccess ();

            void onFail (String errorMsg);

            /**
             * Reported before any request when the old password fails the local check; the new
             * password is then not checked.
             */
            void oldPasswordError ();

            void newPasswordError ();
        }
    }

    interface ChangePasswordView extends BaseView {

        void onChangeSuccess ();

        void onChangeFail (String errorMsg);

        void oldPasswordError ();

        void newPasswordError ();
    }

    abstract class ChangePasswordPresenter extends BasePresenter<ChangePasswordModel, ChangePasswordView> {

        public abstract void changePassword(String oldPassword, String newPassword);
    }
}
