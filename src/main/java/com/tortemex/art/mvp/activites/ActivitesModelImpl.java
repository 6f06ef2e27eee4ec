/*
 * Sends the event detail, add-interest and remove-interest requests to the server through Retrofit
 * and turns each reply into a listener callback. Every method takes a base parameter map from
 * RequestHelper, adds its own fields, signs the map and enqueues the call, so the method returns
 * before any result arrives. All three judge replies the same way: a body with code 0 and non-null
 * data succeeds, any other body fails with the server's message, and a missing body or a transport
 * failure fails with the localized network_isBad text.
 */
package com.tortemex.art.mvp.activites;

import com.tortemex.art.R;
import com.tortemex.art.YouYanApplication;
import com.tortemex.art.common.utils.PreferenceUtil;
import com.tortemex.art.common.utils.RequestHelper;
import com.tortemex.art.entity.Activites;
import com.tortemex.art.entity.BaseResult;
import com.tortemex.art.entity.activites.CollectionBean;
import com.tortemex.art.network.YouYanFactory;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivitesModelImpl implements ActivitesContract.ActivitesModel {


    @Override
    public void request(String event_id, final OnActivitesListener onActivitesListener) {
        Map<String, String> params = RequestHelper.getRequestMap(true);

        params.put("event_id", event_id);
        // The area is read from the saved my_city_id preference rather than passed in by the
        // caller, so changing the saved city changes what this request sends.
        params.put("area_id", PreferenceUtil.getString("my_city_id"));
        // Signing comes only after every field is in the map, so the signature is computed over
        // the full set of parameters that is sent.
        String sign = RequestHelper.sign(params);

        Call<BaseResult<Activites>> call = YouYanFactory.getInstance().getYouYanApi()
                .getActiviesInfo(sign, params);

        // enqueue runs the call asynchronously, and exactly one of onResponse or onFailure is
        // invoked later, so the listener must stay usable after this method returns.
        call.enqueue(new Callback<BaseResult<Activites>>() {
            @Override
            public void onResponse(Call<BaseResult<Activites>> call, Response<BaseResult<Activites>> response) {
                // Retrofit leaves body() null for non-2xx status codes, so an HTTP 500 reply, for
                // example, lands in the else branch and reports network_isBad instead of a server
                // message.
                if (response.body() != null) {
                    // Both checks are needed for success: a reply with code 0 but null data still
                    // fails and passes on the server's message, which may itself be null.
                    if (response.body().data != null && response.body().code == 0) {
                        Activites activites = response.body().data;
                        onActivitesListener.onSuccess(activites);
                    } else {
                        onActivitesListener.onFail(response.body().message);
                    }
                } else {
                    onActivitesListener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
                }
            }

            @Override
            public void onFailure(Call<BaseResult<Activites>> call, Throwable t) {
                // This covers transport failures such as no connection or a timeout, and also
                // errors raised while converting the body.
                onActivitesListener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
            }
        });
    }

    @Override
    public void toInterest(final OnInterestResultListener onInterestResultListener, String event_id) {
        Map<String, String> params = RequestHelper.getRequestMap(true);
        // Adding an interest identifies the event by sid and tags it with type event, not by
        // event_id as the detail request does.
        params.put("sid", event_id);
        params.put("type", "event");
        String sign = RequestHelper.sign(params);

        Call<BaseResult<CollectionBean>> call = YouYanFactory.getInstance().getYouYanApi()
                .toCollection(sign, params);

        call.enqueue(new Callback<BaseResult<CollectionBean>>() {
            @Override
            public void onResponse(Call<BaseResult<CollectionBean>> call, Response<BaseResult<CollectionBean>> response) {
                if (response.body() != null) {
                    // Only the success flag is reported; the CollectionBean in data is checked for
                    // null and otherwise discarded.
                    if (response.body().data != null && response.body().code == 0) {
                        onInterestResultListener.onSuccess();
                    } else {
                        onInterestResultListener.onFail(response.body().message);
                    }
                } else {
                    onInterestResultListener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
                }
            }

            @Override
            public void onFailure(Call<BaseResult<CollectionBean>> call, Throwable t) {
                onInterestResultListener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
            }
        });
    }

    @Override
    public void cancelInterest(final OnInterestResultListener onInterestResultListener, String event_id) {
        Map<String, String> params = RequestHelper.getRequestMap(true);
        // These are the same sid and type parameters that toInterest builds; only the endpoint
        // differs, deleteCollection instead of toCollection.
        params.put("sid", event_id);
        params.put("type", "event");
        String sign = RequestHelper.sign(params);

        Call<BaseResult<CollectionBean>> call = YouYanFactory.getInstance().getYouYanApi()
                .deleteCollection(sign, params);

        call.enqueue(new Callback<BaseResult<CollectionBean>>() {
            @Override
            public void onResponse(Call<BaseResult<CollectionBean>> call, Response<BaseResult<CollectionBean>> response) {
                if (response.body() != null) {
                    // Removal also requires non-null data, so a reply with code 0 and no data is
                    // reported as a failure.
                    if (response.body().data != null && response.body().code == 0) {
                        onInterestResultListener.onSuccess();
                    } else {
                        onInterestResultListener.onFail(response.body().message);
                    }
                } else {
                    onInterestResultListener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
                }
            }

            @Override
            public void onFailure(Call<BaseResult<CollectionBean>> call, Throwable t) {
                onInterestResultListener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
            }
        });
    }

}
