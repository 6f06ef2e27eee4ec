/*
 * Fetches an event's ticket-buying data from the server as the default listing, a listing for a
 * given date, or a listing for a given games id. Each method starts from RequestHelper's base map,
 * adds event_id plus at most one filter, signs the map and enqueues a Retrofit call to its own
 * endpoint. All three judge replies identically: code 0 with non-null data delivers the
 * ActivitesBuy, any other body fails with the server's message, and a missing body or a transport
 * failure fails with the network_isBad string.
 */
package com.tortemex.art.mvp.activites.activitesbuy;

import com.tortemex.art.R;
import com.tortemex.art.YouYanApplication;
import com.tortemex.art.common.utils.RequestHelper;
import com.tortemex.art.entity.BaseResult;
import com.tortemex.art.entity.activites.ActivitesBuy;
import com.tortemex.art.network.YouYanFactory;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivitesBuyModelImpl implements ActivitesBuyContract.ActivitesBuyModel {

    @Override
    public void request(String event_id, final OnActivitesBuyListener onActivitesBuyListener) {
        Map<String, String> params = RequestHelper.getRequestMap(true);

        params.put("event_id", event_id);
        // Signing follows the last put, so the signature covers event_id; a field added after this
        // line would not be reflected in the signature.
        String sign = RequestHelper.sign(params);

        Call<BaseResult<ActivitesBuy>> call = YouYanFactory.getInstance()
                .getYouYanApi().getActivitesBuyDefault(sign, params);

        // The call runs in the background, and the listener is invoked once, later, from either
        // onResponse or onFailure.
        call.enqueue(new Callback<BaseResult<ActivitesBuy>>() {
            @Override
            public void onResponse(Call<BaseResult<ActivitesBuy>> call, Response<BaseResult<ActivitesBuy>> response) {
                // Retrofit gives a null body for a non-2xx status, so an HTTP 404, for example,
                // reports network_isBad instead of any server text.
                if (response.body() != null) {
                    // Success needs both code 0 and data. Code 0 with null data, or any nonzero
                    // code, goes to onFail with body().message.
                    if (response.body().data != null && response.body().code == 0) {
                        ActivitesBuy activitesBuy = response.body().data;
                        onActivitesBuyListener.onSuccess(activitesBuy);
                    } else {
                        onActivitesBuyListener.onFail(response.body().message);
                    }
                } else {
                    onActivitesBuyListener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
                }
            }

            @Override
            public void onFailure(Call<BaseResult<ActivitesBuy>> call, Throwable t) {
                // Reached for I/O errors and for failures to convert the reply into
                // BaseResult<ActivitesBuy>.
                onActivitesBuyListener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));

            }
        });
    }

    @Override
    public void requestByDate(String event_id, String date, final OnActivitesBuyListener onActivitesBuyListener) {
        Map<String, String> params = RequestHelper.getRequestMap(true);

        params.put("event_id", event_id);
        // The date string is sent as given; no format is checked here, so the caller must pass the
        // form the server expects.
        params.put("date", date);
        String sign = RequestHelper.sign(params);

        // The reply handling is the same as in request, but a separate endpoint,
        // getActivitesBuyByTime, serves the date-filtered listing.
        Call<BaseResult<ActivitesBuy>> call = YouYanFactory.getInstance()
                .getYouYanApi().getActivitesBuyByTime(sign, params);

        call.enqueue(new Callback<BaseResult<ActivitesBuy>>() {
            @Override
            public void onResponse(Call<BaseResult<ActivitesBuy>> call, Response<BaseResult<ActivitesBuy>> response) {
                if (response.body() != null) {
                    if (response.body().data != null && response.body().code == 0) {
                        ActivitesBuy activitesBuy = response.body().data;
                        onActivitesBuyListener.onSuccess(activitesBuy);
                    } else {
                        onActivitesBuyListener.onFail(response.body().message);
                    }
                } else {
                    onActivitesBuyListener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
                }
            }

            @Override
            public void onFailure(Call<BaseResult<ActivitesBuy>> call, Throwable t) {
                onActivitesBuyListener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));

            }
        });
    }

    @Override
    public void requestByGame(String event_id, String games_id, final OnActivitesBuyListener onActivitesBuyListener) {
        Map<String, String> params = RequestHelper.getRequestMap(true);

        params.put("event_id", event_id);
        // Only games_id is added alongside event_id, so a date chosen earlier is not carried into
        // this request.
        params.put("games_id", games_id);
        String sign = RequestHelper.sign(params);

        // The call is routed to getActivitesBuyByGame, and the reply is handled exactly as in the
        // other two methods.
        Call<BaseResult<ActivitesBuy>> call = YouYanFactory.getInstance()
                .getYouYanApi().getActivitesBuyByGame(sign, params);

        call.enqueue(new Callback<BaseResult<ActivitesBuy>>() {
            @Override
            public void onResponse(Call<BaseResult<ActivitesBuy>> call, Response<BaseResult<ActivitesBuy>> response) {
                if (response.body() != null) {
                    if (response.body().data != null && response.body().code == 0) {
                        ActivitesBuy activitesBuy = response.body().data;
                        onActivitesBuyListener.onSuccess(activitesBuy);
                    } else {
                        onActivitesBuyListener.onFail(response.body().message);
                    }
                } else {
                    onActivitesBuyListener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
                }
            }

            @Override
            public void onFailure(Call<BaseResult<ActivitesBuy>> call, Throwable t) {
                onActivitesBuyListener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));

            }
        });
    }
}
