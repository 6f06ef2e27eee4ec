/*
 * Loads an event's order-payment details and submits an order, both as asynchronous Retrofit calls
 * whose result reaches a listener rather than a return value. Each method takes a base parameter
 * map from RequestHelper, adds its own fields, signs the finished map and passes both the
 * signature and the map to the YouYan API. Every response ends in one of two listener calls:
 * onSuccess when a body arrives with code 0 and non-null data, otherwise onFail with the server's
 * message, or with the network_isBad string when there is no body or the call fails.
 */
package com.tortemex.art.mvp.activites.activitesorderpay;

import com.tortemex.art.R;
import com.tortemex.art.YouYanApplication;
import com.tortemex.art.common.utils.RequestHelper;
import com.tortemex.art.entity.BaseResult;
import com.tortemex.art.entity.activites.Order;
import com.tortemex.art.entity.activites.OrderPay;
import com.tortemex.art.network.YouYanFactory;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivitesOrderPayModelImpl implements ActivitesOrderPayContract.ActivitesOrderPayModel {

    @Override
    public void request(final OnActivitesOrderPayListener onActivitesOrderPayListener, String event_id) {

        Map<String, String> params = RequestHelper.getRequestMap(true);
        params.put("event_id", event_id);
        // Signing happens only after every parameter has been put, so any new field must be added
        // before this line for the signature to be computed over it.
        String sign = RequestHelper.sign(params);
        Call<BaseResult<OrderPay>> call = YouYanFactory.getInstance().getYouYanApi().getActivitesOrderDelivery(sign, params);
        // enqueue returns at once and the request runs in the background, so the caller learns the
        // outcome only through the listener, never from this method.
        call.enqueue(new Callback<BaseResult<OrderPay>>() {
            @Override
            public void onResponse(Call<BaseResult<OrderPay>> call, Response<BaseResult<OrderPay>> response) {
                if (response.body() != null) {
                    // Both checks are required: a code 0 reply with null data is still reported as
                    // a failure, and a non-zero code passes the server's own message through to
                    // the listener.
                    if (response.body().data != null && response.body().code == 0) {
                        OrderPay orderPay = response.body().data;
                        onActivitesOrderPayListener.onSuccess(orderPay);
                    } else {
                        onActivitesOrderPayListener.onFail(response.body().message);
                    }
                } else {
                    // Retrofit leaves body() null for non-2xx HTTP responses, so any server error
                    // status ends here with the generic network message instead of server text.
                    onActivitesOrderPayListener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
                }
            }

            @Override
            public void onFailure(Call<BaseResult<OrderPay>> call, Throwable t) {
                // Transport errors such as no connection or a timeout land here; the Throwable is
                // dropped and only the generic message reaches the listener.
                onActivitesOrderPayListener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
            }
        });
    }

    @Override
    public void submitOrder(final OnSubmitOrderListener onSubmitOrderListener,
                            String event_id,
                            String games_id,
                            String event_name,
                            String event_address,
                            String date,
                            String start_time,
                            String end_time,
                            String total,
                            String freight,
                            String discount,
                            String disbursements,
                            String ticket,
                            String examine_type,
                            String consignee,
                            String contact_phone,
                            String shipping_address,
                            String pay_type,
                            String ticketNum) {

        // date, start_time and end_time are not sent to the server
        Map<String, String> params = RequestHelper.getRequestMap(true);
        // Values are put as given, with no validation; the caller must supply every field the
        // endpoint needs.
        params.put("event_id", event_id);
        params.put("games_id", games_id);
        params.put("event_name", event_name);
        params.put("event_address", event_address);
        params.put("total", total);
        params.put("freight", freight);
        params.put("discount", discount);
        params.put("disbursements", disbursements);
        params.put("ticket", ticket);
        params.put("examine_type", examine_type);
        params.put("consignee", consignee);
        params.put("contact_phone", contact_phone);
        params.put("shipping_address", shipping_address);
        params.put("pay_type", pay_type);
        // The ticket count goes out under the key "num", not under its parameter name.
        params.put("num", ticketNum);
        String sign = RequestHelper.sign(params);
        // Uses the same signing and outcome rules as request, but the submit endpoint returns an
        // Order, which the listener receives on success.
        Call<BaseResult<Order>> call = YouYanFactory.getInstance().getYouYanApi().submitOrder(sign, params);
        call.enqueue(new Callback<BaseResult<Order>>() {
            @Override
            public void onResponse(Call<BaseResult<Order>> call, Response<BaseResult<Order>> response) {
                if (response.body() != null) {
                    if (response.body().data != null && response.body().code == 0) {
                        Order order = response.body().data;
                        onSubmitOrderListener.onSuccess(order);
                    } else {
                        onSubmitOrderListener.onFail(response.body().message);
                    }
                } else {
                    onSubmitOrderListener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
                }
            }

            @Override
            public void onFailure(Call<BaseResult<Order>> call, Throwable t) {
                onSubmitOrderListener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
            }
        });
    }
}
