/*
 * Validates the phone number and code locally, then sends signed requests to get an SMS code and
 * to change the phone. The session id from a successful code request is held in a field and sent
 * as code_id with the change request, so both calls go through the same instance in that order. On
 * a successful change, the returned LoginInfo is handed to LoginManager before the listener is
 * told.
 */
package com.tortemex.art.mvp.user.changephone;

import com.tortemex.art.R;
import com.tortemex.art.YouYanApplication;
import com.tortemex.art.common.utils.RequestHelper;
import com.tortemex.art.common.utils.Util;
import com.tortemex.art.entity.BaseResult;
import com.tortemex.art.entity.LoginInfo;
import com.tortemex.art.entity.SmsCode;
import com.tortemex.art.managers.LoginManager;
import com.tortemex.art.network.YouYanFactory;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePhoneModelImpl implements ChangePhoneContract.ChangePhoneModel {

    /**
     * Null until a code request succeeds; each later success replaces it.
     */
    String session_id;

    @Override
    public void getCode(final String mobile, final OnGetCodeResultListener onGetCodeResultListener) {
        // An invalid number reports phoneError inside isQualified, and nothing is sent.
        if (isQualified(mobile,onGetCodeResultListener)){
            // Fires before the request, so the countdown starts even if the send later fails.
            onGetCodeResultListener.phoneQualified();
            Map<String,String> params = RequestHelper.getRequestMap(true);
            params.put("phone",mobile);
            String sign = RequestHelper.sign(params);
            Call<BaseResult<SmsCode>> call = YouYanFactory.getInstance().getYouYanApi().sendSmsCode(sign,params);
            call.enqueue(new Callback<BaseResult<SmsCode>>() {
                @Override
                public void onResponse(Call<BaseResult<SmsCode>> call, Response<BaseResult<SmsCode>> response) {
                    // Code 0 with data counts as success. Any other body passes on the server
                    // message, and a missing body uses the get_code_fail text.
                    if(response.body() != null && response.body().data != null && response.body().code == 0){
                        session_id = response.body().data.session_id;
                        onGetCodeResultListener.onSuccess();
                    }else if(response.body() != null){
                        onGetCodeResultListener.onFailed(response.body().message);
                    }else {
                        onGetCodeResultListener.onFailed(YouYanApplication.youYanApplication.getString(R.string.get_code_fail));
                    }
                }

                @Override
                public void onFailure(Call<BaseResult<SmsCode>> call, Throwable t) {
                    onGetCodeResultListener.onFailed(YouYanApplication.youYanApplication.getString(R.string.get_code_fail));
                }
            });
        }
    }

    @Override
    public void changePhone(String phone, String code, final OnChangePhoneListener onChangePhoneListener) {
        // The number is checked before the code, so a bad number and a bad code together report
        // only phoneError.
        if (isQualified(phone,code,onChangePhoneListener)) {
            Map<String,String> params = RequestHelper.getRequestMap(true);
            params.put("phone",phone);
            params.put("code",code);
            // Holds whatever the last successful getCode stored, or null if none has succeeded.
            params.put("code_id",session_id);
            String sign = RequestHelper.sign(params);
            Call<BaseResult<LoginInfo>> call = YouYanFactory.getInstance().getYouYanApi().changePhone(sign,params);
            call.enqueue(new Callback<BaseResult<LoginInfo>>() {
                @Override
                public void onResponse(Call<BaseResult<LoginInfo>> call, Response<BaseResult<LoginInfo>> response) {
                    // The account comes back with the new phone; saving it updates the stored
                    // session and its masked number.
                    if(response.body() != null && response.body().data != null && response.body().code == 0){
                        // Called before onSuccess, so whatever it stores is in place by the time
                        // the view reacts.
                        LoginManager.getInstance().saveLoginInfo(response.body().data, true);
                        onChangePhoneListener.onSuccess();
                    }else if(response.body() != null){
                        onChangePhoneListener.onFailed(response.body().message);
                    }else {
                        onChangePhoneListener.onFailed(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
                    }
                }

                @Override
                public void onFailure(Call<BaseResult<LoginInfo>> call, Throwable t) {
                    onChangePhoneListener.onFailed(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
                }
            });
        }
    }

    /**
     * Returns true only when Util.checkPhone and Util.checkCode both pass. The first check that
     * fails fires its error callback and returns false at once.
     */
    public boolean isQualified(String moblie, String code, OnChangePhoneListener onChangePhoneListener) {
        boolean result = Util.checkPhone(moblie);
        if (!result) {
            onChangePhoneListener.phoneError();
            return false;
        } else {
            result = Util.checkCode(code);
            if (!result) {
                onChangePhoneListener.codeError();
                return false;
            }
        }
        return true;
    }

    /**
     * Variant for the code request: it checks only the number and reports phoneError on failure.
     */
    public boolean isQualified(String phone, OnGetCodeResultListener getCodeListener) {
        boolean result = Util.checkPhone(phone);
        if (!result) {
            getCodeListener.phoneError();
            return false;
        }
        return true;
    }
}
