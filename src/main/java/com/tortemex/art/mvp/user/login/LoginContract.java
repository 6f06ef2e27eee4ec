/*
 * Defines the login screen's MVP contract: the presenter takes requests from the view, hands them
 * to the model along with a callback listener, and passes the outcome back through the view's
 * methods. Phone login has its own listener because it can also report bad input. The three social
 * logins share a simpler listener that reports only success or failure.
 */
package com.tortemex.art.mvp.user.login;

import com.tortemex.art.mvp.BaseModel;
import com.tortemex.art.mvp.BasePresenter;
import com.tortemex.art.mvp.BaseView;
import com.lvsocialsdk.SocailActivity;

/**
 * Description:登录页面MVP
 */

public interface LoginContract {
    interface LoginModel extends BaseModel {
        interface OnLoginResultListener {
            void onSuccess();

            void onFailed(String error);
            void mobileIsError();
            void passwordIsError();

        }

        /**
         * Used by all three social logins, which report no input-format errors, only success or a
         * failure message.
         */
        interface OnLoginResultWithThirdListener {
            void onSuccess();

            void onFailed(String error);
        }

        void loginWithMobile(String mobile, String password, OnLoginResultListener loginResultListener);

        void loginWithWeibo(SocailActivity socailActivity, OnLoginResultWithThirdListener onLoginResultWithThirdListener);

        void loginWithWechat(SocailActivity activity, OnLoginResultWithThirdListener onLoginResultWithThirdListener);

        void loginWithQQ(SocailActivity activity, OnLoginResultWithThirdListener onLoginResultWithThirdListener);
    }

    interface LoginView extends BaseView {
        void loginSuccess();

        void loginFail(String error);

        void mobileIsError();
        void passwordIsError();
    }

    abstract class LoginPresenter extends BasePresenter<LoginModel, LoginView> {
        public abstract void loginWithMobile(String mobile, String password);

        public abstract void loginWithWeibo(SocailActivity socailActivity);

        public abstract void loginWithWechat(SocailActivity activity);

        public abstract void loginWithQQ(SocailActivity activity);
    }
}
