/*
 * Resets an account password in two steps by phone. getCode checks the phone number, signals that
 * it passed, then asks the server for an SMS code and keeps the returned session_id in this
 * instance. resetPassword validates the phone, the password, that session_id and the code, then
 * posts all four with a signature. Server replies reach the listener asynchronously, while
 * validation failures reach it synchronously. A successful getCode on the same instance must come
 * before resetPassword.
 */
package com.tortemex.art.mvp.user.resetpassword;

import android.text.TextUtils;

import com.tortemex.art.R;
import com.tortemex.art.YouYanApplication;
import com.tortemex.art.common.utils.RequestHelper;
import com.tortemex.art.common.utils.Util;
import com.tortemex.art.entity.BaseResult;
import com.tortemex.art.entity.ResetPassword;
import com.tortemex.art.entity.SmsCode;
import com.tortemex.art.network.YouYanFactory;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResetPasswordModelImpl implements ResetPasswordContract.ResetPasswordModel {
    /**
     * Code session from the last successful getCode; it stays null until then, which makes
     * resetPassword report codeError.
     */
    String session_id;

    @Override
    public void getCode(String moblie, final OnGetCodeListener getCodeListener) {
        if (isQualified(moblie, getCodeListener)) {

            // Reported before the request is sent, so the caller reacts (the presenter starts its
            // countdown) even if the request later fails.
            getCodeListener.phoneQualified();

            Map<String, String> params = RequestHelper.getRequestMap(true);
            params.put("phone", moblie);
            // Signed after every field is put, and the same map is sent with the signature.
            String sign = RequestHelper.sign(params);
            Call<BaseResult<SmsCode>> call = YouYanFactory.getInstance().getYouYanApi().sendSmsCode(sign, params);
            call.enqueue(new Callback<BaseResult<SmsCode>>() {
                @Override
                public void onResponse(Call<BaseResult<SmsCode>> call, Response<BaseResult<SmsCode>> response) {
                    if (response.body() != null) {
                        // Success needs both a data payload and code 0; otherwise the server's own
                        // message is passed to onFailed.
                        if (response.body().data != null && response.body().code == 0) {
                            session_id = response.body().data.session_id;
                            getCodeListener.onSuccess();
                        } else {
                            getCodeListener.onFailed(response.body().message);
                        }
                    } else {
                        // A missing body, as Retrofit gives for a non-2xx reply, and a transport
                        // failure both yield the generic get-code failure string.
                        getCodeListener.onFailed(YouYanApplication.youYanApplication.getString(R.string.get_code_fail));
                    }
                }

                @Override
                public void onFailure(Call<BaseResult<SmsCode>> call, Throwable t) {
                    getCodeListener.onFailed(YouYanApplication.youYanApplication.getString(R.string.get_code_fail));
                }
            });
        }
    }

    @Override
    public void resetPassword(String moblie, String password, String code, final OnResetPasswordListener resetPasswordListener) {
        if (isQualified(moblie, password, code, session_id, resetPasswordListener)) {
            Map<String, String> params = RequestHelper.getRequestMap(true);
            params.put("phone", moblie);
            params.put("password", password);
            params.put("code", code);
            // code_id carries the session_id saved by getCode, tying the entered code to that SMS
            // request.
            params.put("code_id", session_id);
            String sign = RequestHelper.sign(params);
            Call<BaseResult<ResetPassword>> call = YouYanFactory.getInstance().getYouYanApi().resetPassword(sign, params);
            call.enqueue(new Callback<BaseResult<ResetPassword>>() {
                @Override
                public void onResponse(Call<BaseResult<ResetPassword>> call, Response<BaseResult<ResetPassword>> response) {
                    if (response.body() != null) {
                        if (response.body().data != null && response.body().code == 0){
                            resetPasswordListener.onSuccess();
                        }else {
                            resetPasswordListener.onFailed(response.body().message);
                        }
                    }else {
                        // Unlike getCode, reset failures without a server message use the network
                        // error string.
                        resetPasswordListener.onFailed(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
                    }
                }

                @Override
                public void onFailure(Call<BaseResult<ResetPassword>> call, Throwable t) {
                    resetPasswordListener.onFailed(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
                }
            });


        }


    }
    /**
     * Checks run in a fixed order and stop at the first failure, calling one listener method and
     * returning false: phone, password length 6 to 20 inclusive, Util.vaildPassword, a non-empty
     * session_id, then Util.checkCode. For example, a 5-character password yields passwordError
     * even when the code is also wrong. A well-formed request with no prior successful getCode
     * yields codeError.
     */
    public boolean isQualified(String moblie, String password, String code, String session_id, OnResetPasswordListener resetPasswordListener) {
        boolean isResult = true;
        isResult = Util.checkPhone(moblie);
        if (!isResult) {
            resetPasswordListener.phoneError();
            return false;
        }
        if (password.length()<6){
            resetPasswordListener.passwordError();
            return false;
        }
        if (password.length()>20){
            resetPasswordListener.passwordError();
            return false;
        }
        isResult = Util.vaildPassword(password);
        if (!isResult) {
            resetPasswordListener.passwordError();
            return false;
        }
        if (TextUtils.isEmpty(session_id)) {
            resetPasswordListener.codeError();
            return false;
        }

        isResult = Util.checkCode(code);
        if (!isResult) {
            resetPasswordListener.codeError();
            return false;
        }
        return isResult;
    }

    /**
     * Only the phone is checked before a code is requested; a failure calls phoneError and no
     * request is made.
     */
    public boolean isQualified(String moblie, OnGetCodeListener getCodeListener) {
        boolean isResult = true;
        isResult = Util.checkPhone(moblie);
        if (!isResult) {
            getCodeListener.phoneError();
            return false;
        }
        return isResult;
    }
}
