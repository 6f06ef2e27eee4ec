/*
 * Fetches the signed order list from the server ten orders at a time and sorts each reply into an
 * outcome for the caller's listener. request always loads page 1 and resets the page counter,
 * while requestMore asks for the page after the counter and advances it only when a full page
 * comes back. Both requests report the network_isBad string when there is no body or the call
 * itself fails.
 */
package com.tortemex.art.mvp.user.myorder;

import com.tortemex.art.R;
import com.tortemex.art.YouYanApplication;
import com.tortemex.art.common.utils.RequestHelper;
import com.tortemex.art.entity.BaseResult;
import com.tortemex.art.entity.LoginInfo;
import com.tortemex.art.entity.MineOrder;
import com.tortemex.art.entity.MineOrderList;
import com.tortemex.art.entity.UserNumber;
import com.tortemex.art.managers.LoginManager;
import com.tortemex.art.network.YouYanFactory;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyOrderModelImpl implements MyOrderContract.MyOrderModel{

    /**
     * Holds the last page number received in full. Both requests share it, and requestMore reads
     * it to choose the next page; it starts at 1, so a requestMore before any request asks for
     * page 2.
     */
    int page = 1;

    @Override
    public void request(final OnMyOrderListener onMyOrderListener) {

        Map<String,String> params = RequestHelper.getRequestMap(true);
        params.put("p","1");
        params.put("pcount","10");
        String sign = RequestHelper.sign(params);
        Call<BaseResult<MineOrderList>> call = YouYanFactory.getInstance().getYouYanApi().getMyOrder(sign,params);
        call.enqueue(new Callback<BaseResult<MineOrderList>>() {
            @Override
            public void onResponse(Call<BaseResult<MineOrderList>> call, Response<BaseResult<MineOrderList>> response) {

                if(response.body()!=null){
                    if(response.body().data!=null&&response.body().code==0){

                        // A fresh first page resets paging, so the next requestMore asks for page
                        // 2.
                        page = 1;
                        List<MineOrder> orderList = response.body().data.order;

                        // Copies the ticket and unpaid counts from the reply into the stored login
                        // info and saves it, so these counts refresh on each successful first
                        // load.
                        UserNumber userNumber = response.body().data.number;
                        LoginManager loginManager = LoginManager.getInstance();
                        LoginInfo loginInfo = loginManager.getLoginInfo();
                        loginInfo.number.tickets = userNumber.tickets;
                        loginInfo.number.unpaids = userNumber.unpaids;
                        loginManager.saveLoginInfo(loginInfo,false);

                        // Ten is the page size. 0 orders give onEmpty, 1 to 9 give onEnd as the
                        // last page, and 10 or more give onSuccess since more may follow.
                        if(orderList.isEmpty()){
                            onMyOrderListener.onEmpty();
                        }else if(orderList.size()<10){
                            onMyOrderListener.onEnd(orderList);
                        }else {
                            onMyOrderListener.onSuccess(orderList);
                        }
                    }else{
                        onMyOrderListener.onFail(response.body().message);
                    }
                }else{
                    onMyOrderListener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
                }
            }

            @Override
            public void onFailure(Call<BaseResult<MineOrderList>> call, Throwable t) {
                onMyOrderListener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
            }
        });
    }

    @Override
    public void requestMore(final OnMyOrderMoreListener onMyOrderMoreListener) {

        Map<String,String> params = RequestHelper.getRequestMap(true);
        // Asks for the page after the last full one; with page at 1 this sends p=2.
        params.put("p",page+1+"");
        params.put("pcount","10");
        String sign = RequestHelper.sign(params);
        Call<BaseResult<MineOrderList>> call = YouYanFactory.getInstance().getYouYanApi().getMyOrder(sign,params);
        call.enqueue(new Callback<BaseResult<MineOrderList>>() {
            @Override
            public void onResponse(Call<BaseResult<MineOrderList>> call, Response<BaseResult<MineOrderList>> response) {

                if(response.body()!=null){
                    if(response.body().data!=null&&response.body().code==0){

                        List<MineOrder> orderList = response.body().data.order;
                        // A short page ends paging and leaves page unchanged, so another
                        // requestMore would ask for the same page again. A full page moves page
                        // forward: for example, page 1 asks for p=2 and, on receiving 10 orders,
                        // becomes 2.
                        if(orderList.size()<10){
                            onMyOrderMoreListener.onEnd(orderList);
                        }else {
                            page = page+1;
                            onMyOrderMoreListener.onSuccess(orderList);
                        }
                    }else{
                        // A body with a nonzero code or no data passes the server's own message
                        // through.
                        onMyOrderMoreListener.onFail(response.body().message);
                    }
                }else{
                    onMyOrderMoreListener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
                }
            }

            @Override
            public void onFailure(Call<BaseResult<MineOrderList>> call, Throwable t) {
                onMyOrderMoreListener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
            }
        });

    }
}
