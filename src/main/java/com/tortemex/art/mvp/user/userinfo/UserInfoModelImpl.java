/*
 * Sends each profile change to the server through the YouYan Retrofit API and, on success, writes
 * the returned value into the cached LoginInfo before notifying the listener. Nickname and intro
 * changes are checked locally first, and a failed check reports through nicknameError or signError
 * without making any request. Every request starts from RequestHelper.getRequestMap(true) plus a
 * signature computed from that map. All four responses are handled the same way: a non-null body
 * with code 0 and non-null data updates LoginInfo and calls onSuccess, and anything else calls
 * onFailed.
 */
package com.tortemex.art.mvp.user.userinfo;

import android.text.TextUtils;

import com.tortemex.art.R;
import com.tortemex.art.YouYanApplication;
import com.tortemex.art.common.utils.AppUtil;
import com.tortemex.art.common.utils.FileUtil;
import com.tortemex.art.common.utils.RequestHelper;
import com.tortemex.art.entity.BaseResult;
import com.tortemex.art.entity.LoginInfo;
import com.tortemex.art.entity.UserAvatar;
import com.tortemex.art.entity.UserNickname;
import com.tortemex.art.entity.UserSex;
import com.tortemex.art.entity.UserSign;
import com.tortemex.art.managers.LoginManager;
import com.tortemex.art.network.YouYanFactory;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserInfoModelImpl implements UserInfoContract.UserInfoModel {
    @Override
    public void changeNickName(String nickname, OnChangeUserInfoListener onChangeUserInfoListener) {
        // The validator reports its own error to the listener, so a false result just ends the
        // call with no request sent.
        if (nicknameIsQualified(nickname, onChangeUserInfoListener)) {
            Map<String, String> params = RequestHelper.getRequestMap(true);
            params.put("nickname", nickname);
            // The signature is computed after the nickname is added, so it covers the new value; a
            // parameter put into the map after this line would not be covered.
            String sign = RequestHelper.sign(params);
            Call<BaseResult<UserNickname>> call = YouYanFactory.getInstance().getYouYanApi().changeNickname(sign, params);
            call.enqueue(new Callback<BaseResult<UserNickname>>() {
                @Override
                public void onResponse(Call<BaseResult<UserNickname>> call, Response<BaseResult<UserNickname>> response) {
                    // Retrofit leaves body() null for non-2xx responses; that case gets the fixed
                    // nickname-failure text instead of a server message.
                    if (response.body() != null) {
                        // Success needs both code 0 and non-null data; for example, code 0 with
                        // null data still goes to onFailed with the server's message.
                        if (response.body().data != null && response.body().code == 0) {
                            // 修改成功
                            LoginManager loginManager = LoginManager.getInstance();
                            LoginInfo loginInfo = loginManager.getLoginInfo();
                            // The cached name comes from the server's reply, not from the
                            // requested nickname, so the cache holds whatever the server stored.
                            loginInfo.uname = response.body().data.uname;
                            loginManager.saveLoginInfo(loginInfo, false);
                            // LoginInfo is saved before onSuccess, so anything reading it from the
                            // success callback already sees the new name.
                            onChangeUserInfoListener.onSuccess();
                        } else {
                            onChangeUserInfoListener.onFailed(response.body().message);
                        }
                    } else {
                        onChangeUserInfoListener.onFailed(YouYanApplication.youYanApplication.getString(R.string.update_nickname_fail));
                    }
                }

                @Override
                public void onFailure(Call<BaseResult<UserNickname>> call, Throwable t) {
                    // Every transport failure, such as a timeout or no connection, is reported
                    // with the same network text; the Throwable itself is not passed on.
                    onChangeUserInfoListener.onFailed(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
                }
            });
        }
    }

    @Override
    public void changeSign(String signInfo, OnChangeUserInfoListener onChangeUserInfoListener) {
        // Same flow as changeNickName, but the text travels under the key "intro" and only
        // emptiness is checked, so resending the current intro still makes a request.
        if (signIsQualified(signInfo, onChangeUserInfoListener)) {
            Map<String, String> params = RequestHelper.getRequestMap(true);
            params.put("intro", signInfo);
            String sign = RequestHelper.sign(params);
            Call<BaseResult<UserSign>> call = YouYanFactory.getInstance().getYouYanApi().changeSign(sign, params);
            call.enqueue(new Callback<BaseResult<UserSign>>() {
                @Override
                public void onResponse(Call<BaseResult<UserSign>> call, Response<BaseResult<UserSign>> response) {
                    if (response.body() != null) {
                        if (response.body().data != null && response.body().code == 0) {
                            // 修改成功
                            LoginManager loginManager = LoginManager.getInstance();
                            LoginInfo loginInfo = loginManager.getLoginInfo();
                            loginInfo.intro = response.body().data.intro;
                            loginManager.saveLoginInfo(loginInfo, false);
                            onChangeUserInfoListener.onSuccess();
                        } else {
                            onChangeUserInfoListener.onFailed(response.body().message);
                        }
                    } else {
                        onChangeUserInfoListener.onFailed(YouYanApplication.youYanApplication.getString(R.string.update_sign_fail));
                    }
                }

                @Override
                public void onFailure(Call<BaseResult<UserSign>> call, Throwable t) {
                    onChangeUserInfoListener.onFailed(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
                }
            });
        }
    }

    @Override
    public void changeSex(String sex, OnChangeUserInfoListener onChangeUserInfoListener) {
        // Sex has no local check, so this path never calls nicknameError or signError, and
        // whatever value is given goes into the request map.
        Map<String, String> params = RequestHelper.getRequestMap(true);
        params.put("sex", sex);
        String sign = RequestHelper.sign(params);
        Call<BaseResult<UserSex>> call = YouYanFactory.getInstance().getYouYanApi().changeSex(sign, params);
        call.enqueue(new Callback<BaseResult<UserSex>>() {
            @Override
            public void onResponse(Call<BaseResult<UserSex>> call, Response<BaseResult<UserSex>> response) {
                if (response.body() != null) {
                    if (response.body().data != null && response.body().code == 0) {
                        // 修改成功
                        LoginManager loginManager = LoginManager.getInstance();
                        LoginInfo loginInfo = loginManager.getLoginInfo();
                        // The cached sex is replaced with the value the server returns, not the
                        // one that was sent.
                        loginInfo.sex = response.body().data.sex;
                        loginManager.saveLoginInfo(loginInfo, false);
                        onChangeUserInfoListener.onSuccess();
                    } else {
                        onChangeUserInfoListener.onFailed(response.body().message);
                    }
                } else {
                    onChangeUserInfoListener.onFailed(YouYanApplication.youYanApplication.getString(R.string.update_sex_fail));
                }
            }

            @Override
            public void onFailure(Call<BaseResult<UserSex>> call, Throwable t) {
                onChangeUserInfoListener.onFailed(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
            }
        });
    }

    @Override
    public void changeAvatar(File fileAvatar, OnChangeUserInfoListener onChangeUserInfoListener) {
        // The avatar goes out as multipart parts instead of a plain form map: device id, uid and
        // the image file each become a RequestBody.
        Map<String, RequestBody> map = new HashMap<>();
        map.put("devID", toRequestBody(AppUtil.getDeviceId(YouYanApplication.youYanApplication)));
        map.put("uid", toRequestBody(LoginManager.getInstance().getLoginInfo().uid));
        // The key closes the part name's quote and appends a filename attribute, so the image part
        // carries the local file's name; OkHttp reads the file only when the request body is
        // written, so the file must still exist then.
        map.put("file0\";filename=\"" + fileAvatar.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), fileAvatar));
        Map<String, String> params = RequestHelper.getRequestMap(true);
        // This signature covers only the base request map, not the multipart parts, and uid is
        // passed again as a separate argument.
        String sign = RequestHelper.sign(params);
        String uid = LoginManager.getInstance().getLoginInfo().uid;
        Call<BaseResult<UserAvatar>> call = YouYanFactory.getInstance().getYouYanApi().updateAvatar(sign, uid, map);
        call.enqueue(new Callback<BaseResult<UserAvatar>>() {
            @Override
            public void onResponse(Call<BaseResult<UserAvatar>> call, Response<BaseResult<UserAvatar>> response) {
                if (response.body() != null) {
                    if (response.body().data != null && response.body().code == 0) {
                        LoginInfo loginInfo = LoginManager.getInstance().getLoginInfo();
                        loginInfo.avatar_url = response.body().data.avatar_url;
                        LoginManager.getInstance().saveLoginInfo(loginInfo, false);
                        onChangeUserInfoListener.onSuccess();
                        // Runs after onSuccess, so the listener is notified before FileUtil
                        // deletes the files under the path it returns for type 1234; on a failure
                        // those files stay in place.
                        FileUtil.deleteFiles(FileUtil.getPathByType(1234));
                    } else {
                        onChangeUserInfoListener.onFailed(response.body().message);
                    }
                } else {
                    onChangeUserInfoListener.onFailed(YouYanApplication.youYanApplication.getString(R.string.update_avatar_fail));
                }
            }

            @Override
            public void onFailure(Call<BaseResult<UserAvatar>> call, Throwable t) {
                onChangeUserInfoListener.onFailed(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
            }
        });
    }

    /**
     * Returns true only for a non-empty nickname that differs from the cached uname. For example,
     * with uname "abc", the input "abc" reports the not-same error, and "" or null reports the
     * length error; both return false.
     */
    private boolean nicknameIsQualified(String nickname, OnChangeUserInfoListener onChangeUserInfoListener) {
        boolean qualified = false;
        if(TextUtils.isEmpty(nickname)) {
            onChangeUserInfoListener.nicknameError(YouYanApplication.youYanApplication.getString(R.string.nickname_length_error));
        } else if (nickname.equals(LoginManager.getInstance().getLoginInfo().uname)) {
            onChangeUserInfoListener.nicknameError(YouYanApplication.youYanApplication.getString(R.string.nickname_not_same));
        } else {
            qualified = true;
        }
        return qualified;
    }

    /**
     * Only null or empty text is rejected; any non-empty value passes, including one equal to the
     * current intro.
     */
    private boolean signIsQualified(String sign, OnChangeUserInfoListener onChangeUserInfoListener) {
        boolean qualified = false;
        if(TextUtils.isEmpty(sign)) {
            onChangeUserInfoListener.signError(YouYanApplication.youYanApplication.getString(R.string.sign_not_empty));
        } else {
            qualified = true;
        }
        return qualified;
    }

    /**
     * Wraps a plain string as a text/plain body, used for the device id and uid parts of the
     * avatar upload.
     */
    public RequestBody toRequestBody (String value) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"), value);
        return requestBody;
    }
}
