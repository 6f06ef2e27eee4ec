/*
 * Validates both passwords locally and, only if both pass, sends a signed change request and maps
 * the reply onto the listener. Validation failures are reported synchronously through the
 * listener, and no request is made for them.
 */
package com.tortemex.art.mvp.user.changepassword;

import com.tortemex.art.R;
import com.tortemex.art.YouYanApplication;
import com.tortemex.art.common.utils.RequestHelper;
import com.tortemex.art.common.utils.Util;
import com.tortemex.art.entity.BaseResult;
import com.tortemex.art.entity.StatusBean;
import com.tortemex.art.network.YouYanFactory;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePasswordModelImpl implements ChangePasswordContract.ChangePasswordModel {

    @Override
    public void changePassword(String oldPassword, String newPassword, final OnChangePasswordListener onChangePasswordListener) {
        // A false result has already been reported to the listener, so nothing more happens here.
        if (isQualified(oldPassword, newPassword, onChangePasswordListener)) {
            Map<String,String> map = RequestHelper.getRequestMap(true);
            map.put("password",oldPassword);
            map.put("new_password",newPassword);
            String sign = RequestHelper.sign(map);
            Call<BaseResult<StatusBean>> call = YouYanFactory.getInstance().getYouYanApi().changePassword(sign,map);
            call.enqueue(new Callback<BaseResult<StatusBean>>() {
                @Override
                public void onResponse(Call<BaseResult<StatusBean>> call, Response<BaseResult<StatusBean>> response) {
                    if(response.body() != null && response.body().data != null && response.body().code == 0){
                        StatusBean statusBean = response.body().data;
                        // A reply with code 0 still counts as a failure unless status is the
                        // string "1"; in that case the server message is passed on.
                        if (statusBean.status.equals("1")){
                            onChangePasswordListener.onSuccess();
                        } else {
                            onChangePasswordListener.onFail(response.body().message);
                        }
                    }else if(response.body() != null){
                        onChangePasswordListener.onFail(response.body().message);
                    }else {
                        onChangePasswordListener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
                    }
                }

                @Override
                public void onFailure(Call<BaseResult<StatusBean>> call, Throwable t) {
                    onChangePasswordListener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
                }
            });
        }
    }

    /**
     * Checks the old password first and stops at the first failure, so at most one error callback
     * fires. Each password must be 6 to 20 characters and pass Util.vaildPassword. For example, a
     * 5-character old password reports oldPasswordError even when the new one is also invalid.
     */
    public boolean isQualified(String oldPassword, String newPassword, OnChangePasswordListener onChangePasswordListener) {
        boolean result = false;
        if (oldPassword.length() > 20 || oldPassword.length() < 6 || !Util.vaildPassword(oldPassword)) {
            onChangePasswordListener.oldPasswordError();
        } else if (newPassword.length() > 20 || newPassword.length() < 6 || !Util.vaildPassword(newPassword)) {
            onChangePasswordListener.newPasswordError();
        } else {
            result = true;
        }
        return result;
    }
}
