/*
 * Sends the two order-detail requests to the server and turns each reply into a listener outcome.
 * Both methods build the base map from RequestHelper, add their own fields, sign the map and
 * enqueue the Retrofit call. Replies are sorted the same way in both: code 0 with data is success,
 * other replies pass on the server message, and a null body or transport failure gives the generic
 * network string.
 */
package com.tortemex.art.mvp.activites.activitesorderdetail;

import com.tortemex.art.R;
import com.tortemex.art.YouYanApplication;
import com.tortemex.art.common.utils.RequestHelper;
import com.tortemex.art.entity.BaseResult;
import com.tortemex.art.entity.TicketTypeDetail;
import com.tortemex.art.entity.activites.Order;
import com.tortemex.art.network.YouYanFactory;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 每次调用只回调一次：onSuccess 或 onFail
 */
public class ActivitesOrderDetailModelImpl implements ActivitesOrderDetailContract.ActivitesOrderDetailModel {

    @Override
    public void request(final OnOrderDetailListener onOrderDetailListener, String order_id) {
        // Starts from RequestHelper's base map, and order_id is added before signing so that it is
        // already in the map that sign receives.
        Map<String, String> params = RequestHelper.getRequestMap(true);
        params.put("order_id", order_id);
        String sign = RequestHelper.sign(params);
        Call<BaseResult<TicketTypeDetail>> call = YouYanFactory.getInstance().getYouYanApi().getOrderDetail(sign, params);
        call.enqueue(new Callback<BaseResult<TicketTypeDetail>>() {
            @Override
            public void onResponse(Call<BaseResult<TicketTypeDetail>> call, Response<BaseResult<TicketTypeDetail>> response) {
                // A null body, which Retrofit returns for an error HTTP status, is treated like a
                // transport failure.
                if (response.body() != null) {
                    // Requires both code 0 and non-null data; a code 0 reply without data goes to
                    // onFail with the server's message.
                    if (response.body().data != null && response.body().code == 0) {
                        onOrderDetailListener.onSuccess(response.body().data);
                    } else {
                        onOrderDetailListener.onFail(response.body().message);
                    }
                } else {
                    onOrderDetailListener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
                }
            }

            @Override
            public void onFailure(Call<BaseResult<TicketTypeDetail>> call, Throwable t) {
                onOrderDetailListener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
            }
        });
    }

    @Override
    public void submitOrder(final OnSubmitOrderListener onSubmitOrderListener, String order_num, String pay_type) {
        Map<String, String> params = RequestHelper.getRequestMap(true);
        params.put("order_num", order_num);
        // pay_type is put into the map as given, with no check here.
        params.put("pay_type", pay_type);
        String sign = RequestHelper.sign(params);
        Call<BaseResult<Order>> call = YouYanFactory.getInstance().getYouYanApi().submitOrderDetail(sign, params);
        call.enqueue(new Callback<BaseResult<Order>>() {
            @Override
            public void onResponse(Call<BaseResult<Order>> call, Response<BaseResult<Order>> response) {
                if (response.body() != null) {
                    // Same rule as in request: only code 0 with data reaches onSuccess, here
                    // carrying the Order from the reply.
                    if (response.body().data != null && response.body().code == 0) {
                        onSubmitOrderListener.onSuccess(response.body().data);
                    } else {
                        onSubmitOrderListener.onFail(response.body().message);
                    }
                } else {
                    onSubmitOrderListener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
                }
            }

            @Override
            public void onFailure(Call<BaseResult<Order>> call, Throwable t) {
                // Transport errors such as timeouts carry no server text, so the localized network
                // message is sent instead.
                onSubmitOrderListener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
            }
        });
    }
}
