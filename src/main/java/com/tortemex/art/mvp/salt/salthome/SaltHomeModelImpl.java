/*
 * Fetches the YouyanChannel data with an asynchronous Retrofit call: it builds a signed parameter
 * map, enqueues getYouyanChannel, and turns each outcome into one listener call. A body with code
 * 0 and non-null data gives onSuccess. A body with any other code or with null data gives onFail
 * with the server's message. A missing body or a transport failure gives onFail with the
 * network_isBad string.
 */
package com.tortemex.art.mvp.salt.salthome;

import com.tortemex.art.R;
import com.tortemex.art.YouYanApplication;
import com.tortemex.art.common.utils.RequestHelper;
import com.tortemex.art.entity.BaseResult;
import com.tortemex.art.entity.YouyanChannel;
import com.tortemex.art.network.YouYanFactory;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SaltHomeModelImpl implements SaltHomeContract.SaltHomeModel {

    @Override
    public void requestSaltType(final OnSaltHomeListener onSaltListener) {
        Map<String, String> params = RequestHelper.getRequestMap(true);
        // The sign is computed from the finished map, so any parameter added for this request has
        // to be put in before this line.
        String sign = RequestHelper.sign(params);
        Call<BaseResult<YouyanChannel>> call = YouYanFactory.getInstance().getYouYanApi().getYouyanChannel(sign, params);
        call.enqueue(new Callback<BaseResult<YouyanChannel>>() {
            @Override
            public void onResponse(Call<BaseResult<YouyanChannel>> call, Response<BaseResult<YouyanChannel>> response) {
                if(response.body() != null){
                    if(response.body().data != null && response.body().code == 0){
                        YouyanChannel youyanChannel = response.body().data;
                        onSaltListener.onSuccess(youyanChannel);
                    }else{
                        onSaltListener.onFail(response.body().message);
                    }
                }else{
                    onSaltListener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
                }
            }

            @Override
            public void onFailure(Call<BaseResult<YouyanChannel>> call, Throwable t) {
                onSaltListener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
            }
        });
    }
}
