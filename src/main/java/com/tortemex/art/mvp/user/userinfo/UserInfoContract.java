/*
 * Defines the MVP contract for editing the signed-in user's profile. The presenter takes a
 * nickname, intro text, sex or avatar change and hands it to the model together with a listener.
 * The presenter then relays that listener's outcome to the view as a success, a failure message or
 * a field error.
 */
package com.tortemex.art.mvp.user.userinfo;

import com.tortemex.art.mvp.BaseModel;
import com.tortemex.art.mvp.BasePresenter;
import com.tortemex.art.mvp.BaseView;

import java.io.File;

public interface UserInfoContract {
    interface UserInfoView extends BaseView {
        void changeSuccess();
        void changeFailed(String message);
        void nicknameError(String error);
        void signError(String error);
    }
    /**
     * Implementations report each change's outcome through the passed listener rather than a
     * return value, since the work completes after a network call.
     */
    interface UserInfoModel extends BaseModel {

        /**
         * 修改用户信息回调
         */
        interface OnChangeUserInfoListener {
            void onSuccess();
            void onFailed(String message);
            void nicknameError(String error);
            void signError(String error);
        }
        void changeNickName(String nickname, OnChangeUserInfoListener onChangeUserInfoListener);
        void changeSign(String sign, OnChangeUserInfoListener onChangeUserInfoListener);
        void changeSex(String sex, OnChangeUserInfoListener onChangeUserInfoListener);
        void changeAvatar(File file, OnChangeUserInfoListener onChangeUserInfoListener);
    }

    abstract class UserInfoPresenter extends BasePresenter<UserInfoModel, UserInfoView> {
        public abstract void changeNickName(String nickname);
        public abstract void changeSign(String sign);
        public abstract void changeSex(String sex);
        public abstract void changeAvatar(File file);
    }
}
