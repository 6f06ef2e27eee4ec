/*
 * Sends an SMS code request and then a code check as two signed network calls, and each reports
 * back through a listener. The session id returned by the first call is kept in a field and sent
 * as code_id by the second, so testCode relies on a successful getCode on the same instance. Both
 * replies arrive asynchronously through Retrofit's enqueue.
 */
package com.tortemex.art.mvp.user.changenumber;

import com.tortemex.art.R;
import com.tortemex.art.YouYanApplication;
import com.tortemex.art.common.utils.RequestHelper;
import com.tortemex.art.entity.BaseResult;
import com.tortemex.art.entity.SmsCode;
import com.tortemex.art.entity.StatusBean;
import com.tortemex.art.network.YouYanFactory;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangeNumberModelImpl implements ChangeNumberContract.ChangeNumberModel {

    /**
     * Set only when a code request succeeds with code 0 and non-null data, and stays null until
     * then. Each later success overwrites it.
     */
    String session_id;

    @Override
    public void getCode(final String mobile, final OnGetCodeResultListener onGetCodeResultListener) {
        // Fires before the request is built, so the view's countdown starts even when the request
        // later fails.
        onGetCodeResultListener.phoneQualified();
        Map<String,String> params = RequestHelper.getRequestMap(true);
        params.put("phone",mobile);
        // The signature covers the map as it stands here, so every parameter has to be put before
        // this line.
        String sign = RequestHelper.sign(params);
        Call<BaseResult<SmsCode>> call = YouYanFactory.getInstance().getYouYanApi().sendSmsCode(sign,params);
        call.enqueue(new Callback<BaseResult<SmsCode>>() {
            @Override
            public void onResponse(Call<BaseResult<SmsCode>> call, Response<BaseResult<SmsCode>> response) {
                // Success needs a body, non-null data and code 0. Any other body passes on the
                // server's message, and a missing body falls back to the localized get_code_fail
                // text.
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
                // Transport errors such as a lost connection arrive here rather than in
                // onResponse.
                onGetCodeResultListener.onFailed(YouYanApplication.youYanApplication.getString(R.string.get_code_fail));
            }
        });
    }

    @Override
    public void testCode(String code, final OnTestCodeListener onTestCodeListener) {
        // The server checks the code against the session it issued to the account's own phone.
        Map<String,String> params = RequestHelper.getRequestMap(true);
        params.put("code",code);
        // Null if no getCode call has succeeded on this instance.
        params.put("code_id",session_id);
        String sign = RequestHelper.sign(params);
        Call<BaseResult<StatusBean>> call = YouYanFactory.getInstance().getYouYanApi().checkSmsCode(sign,params);
        call.enqueue(new Callback<BaseResult<StatusBean>>() {
            @Override
            public void onResponse(Call<BaseResult<StatusBean>> call, Response<BaseResult<StatusBean>> response) {
                if(response.body() != null && response.body().data != null && response.body().code == 0){
                    onTestCodeListener.onSuccess();
                }else if(response.body() != null){
                    onTestCodeListener.onFailed(response.body().message);
                }else {
                    onTestCodeListener.onFailed(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
                }
            }

            @Override
            public void onFailure(Call<BaseResult<StatusBean>> call, Throwable t) {
                onTestCodeListener.onFailed(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
            }
        });
    }

}
