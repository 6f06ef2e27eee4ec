/*
 * Validates registration input locally, sends it to the server, and requests the SMS code that
 * registration relies on. getCode checks the phone, reports phoneQualified, then asks the server
 * for a code and keeps the returned session_id. registerWithMobile checks the phone, password and
 * code and sends that session_id as code_id, so a successful getCode must come first. A successful
 * registration stores the returned login info through LoginManager, and validation failures stop
 * before any network call.
 */
package com.tortemex.art.mvp.user.register;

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

public class RegisterMobelmpl implements RegisterContract.RegisterModel {

    /**
     * Set only by a successful getCode reply and read by registerWithMobile. It stays null until
     * then, and each new code request overwrites it.
     */
    String session_id;

    @Override
    public void registerWithMobile(String mobile, String password, String code, final OnRegisterResultListener registerResultListener) {

        // Nothing is sent when validation fails, because isQualified has already called the
        // matching error callback.
        if(isQualified(mobile,password,code,registerResultListener)){
            Map<String,String> params = RequestHelper.getRequestMap(true);
            params.put("phone",mobile);
            params.put("reg_code",code);
            params.put("password",password);
            params.put("code_id",session_id);
            String sign = RequestHelper.sign(params);
            Call<BaseResult<LoginInfo>> call = YouYanFactory.getInstance().getYouYanApi().register(sign,params);
            call.enqueue(new Callback<BaseResult<LoginInfo>>() {
                @Override
                public void onResponse(Call<BaseResult<LoginInfo>> call, Response<BaseResult<LoginInfo>> response) {

                    if(response.body()!=null){
                        if(response.body().data!=null&&response.body().code==0){
                            // The returned login info is saved before onSuccess, so it is already
                            // stored by the time the view is told.
                            LoginManager.getInstance().saveLoginInfo(response.body().data,true);
                            registerResultListener.onSuccess();
                        }else {
                            registerResultListener.onFailed(response.body().message);
                        }
                    }else {
                        // A missing body and a failed call both report the generic register_fail
                        // string.
                        registerResultListener.onFailed(YouYanApplication.youYanApplication.getString(R.string.register_fail));
                    }
                }

                @Override
                public void onFailure(Call<BaseResult<LoginInfo>> call, Throwable t) {
                    registerResultListener.onFailed(YouYanApplication.youYanApplication.getString(R.string.register_fail));
                }
            });
        }

    }



    @Override
    public void getCode(String phone,final OnGetCodeListener getCodeListener) {

        if(isQualified(phone,getCodeListener)){

            // Fired before the request is sent, so the view starts its countdown even if the code
            // request later fails.
            getCodeListener.phoneQualified();
            Map<String,String> params = RequestHelper.getRequestMap(true);
            params.put("phone",phone);
            String sign = RequestHelper.sign(params);
            Call<BaseResult<SmsCode>> call = YouYanFactory.getInstance().getYouYanApi().sendSmsCode(sign,params);
            call.enqueue(new Callback<BaseResult<SmsCode>>() {
                @Override
                public void onResponse(Call<BaseResult<SmsCode>> call, Response<BaseResult<SmsCode>> response) {

                    if(response.body()!=null){
                        if(response.body().data!=null&&response.body().code==0){
                            session_id = response.body().data.session_id;
                            getCodeListener.onSuccess();
                        }else{
                            getCodeListener.onFailed(response.body().message);
                        }
                    }else{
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

    public boolean isQualified(String phone,OnGetCodeListener getCodeListener){
        boolean result;

        result = Util.checkPhone(phone);
        if(!result){
            getCodeListener.phoneError();
            return false;
        }
        return true;
    }

    /**
     * Checks the fields in order and reports only the first problem: the phone, then a password
     * length of 6 to 20 inclusive, then Util.vaildPassword, then the code. For example, a
     * 5-character password gives passwordIsError without the code being checked, and so does a
     * 21-character one.
     */
    public boolean isQualified(String moblie, String password, String code, OnRegisterResultListener registerResultListener) {
        boolean result;
        result = Util.checkPhone(moblie);
        if (!result) {
            registerResultListener.mobileIsError();
            return false;
        }else if(password.length()<6){
            registerResultListener.passwordIsError();
            return false;
        }else if(password.length()>20){
            registerResultListener.passwordIsError();
            return false;
        }else if (!Util.vaildPassword(password)) {
            registerResultListener.passwordIsError();
            return false;
        } else if (!Util.checkCode(code)) {
            registerResultListener.codeIsError();
            return false;
        }else{
            return true;
        }

    }
}
