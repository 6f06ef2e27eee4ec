/*
 * Fetches the seller header with a signed request and reports the asynchronous result through
 * OnGetUserHomeListener. The parameters are built, signed and queued in that order. The reply is
 * checked first for a body, then for non-null data with code 0.
 */
package com.tortemex.art.mvp.seller;

import com.tortemex.art.R;
import com.tortemex.art.YouYanApplication;
import com.tortemex.art.common.utils.RequestHelper;
import com.tortemex.art.entity.BaseResult;
import com.tortemex.art.entity.SellerPage;
import com.tortemex.art.network.YouYanFactory;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SellerPageModelImpl implements SellerPageContract.SellerPageModel {
    @Override
    public void loadUserHead(SellerPageContract.SellerPageModel.OnGetUserHomeListener onGetUserHomeListener, String uid,boolean isMyHomePage) {
        Map<String, String> params = RequestHelper.getRequestMap(true);
        // seller_id is added before signing so the signature covers it.
        params.put("seller_id", uid);
        String sign = RequestHelper.sign(params);
        Call<BaseResult<SellerPage>> call = YouYanFactory.getInstance().getYouYanApi().getSellerInfo(sign, params);
        call.enqueue(new Callback<BaseResult<SellerPage>>() {
            @Override
            public void onResponse(Call<BaseResult<SellerPage>> call, Response<BaseResult<SellerPage>> response) {
                if (response.body() != null) {
                    // Data present with code 0 is the only success case; any other reply passes
                    // the server's message on as the failure text.
                    if (response.body().data != null && response.body().code == 0) {
                        SellerPage sellerPage = response.body().data;
                        onGetUserHomeListener.onSuccess(sellerPage);
                    } else {
                        onGetUserHomeListener.onFailed(response.body().message);
                    }
                } else {
                    // A null body, which Retrofit returns for non-2xx statuses, uses the localized
                    // network error string.
                    onGetUserHomeListener
                            .onFailed(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
                }
            }

            @Override
            public void onFailure(Call<BaseResult<SellerPage>> call, Throwable t) {
                // Connection and conversion failures produce the same network error string, so the
                // view cannot tell them apart from a missing body.
                onGetUserHomeListener.onFailed(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
            }
        });
    }

    @Override
    public void loadActivities(SellerPageContract.SellerPageModel.OnGetActivitesInfoListener onGetActivitesInfoListener, String uid) {

    }

    @Override
    public void loadActivitiesMore(SellerPageContract.SellerPageModel.OnGetMoreActivitesInfoListener onGetMoreActivitesInfoListener, String uid) {

    }

    @Override
    public void loadSalt(SellerPageContract.SellerPageModel.OnGetSaltInfoListener onGetSaltInfoListener, String uid) {

    }

    @Override
    public void loadSaltMore(SellerPageContract.SellerPageModel.OnGetMoreSaltInfoListener onGetSaltInfoMoreListener, String uid) {

    }
}
