/*
 * Loads a seminar's header and activity list from the seminar detail endpoint, 15 items per page,
 * and reports the outcome to a listener. Both methods sign a parameter map, enqueue the call and
 * sort the reply into success, end, empty or failure. They share the page field: request fetches
 * page 1 and resets page to 1, and requestMore asks for page + 1, so it depends on the state left
 * by earlier calls.
 */
package com.tortemex.art.mvp.activites.activitesseminardetail;

import com.tortemex.art.R;
import com.tortemex.art.YouYanApplication;
import com.tortemex.art.common.utils.RequestHelper;
import com.tortemex.art.entity.BaseResult;
import com.tortemex.art.entity.CollectionActivites;
import com.tortemex.art.entity.activites.SeminarDeatil;
import com.tortemex.art.entity.activites.SeminarSpical;
import com.tortemex.art.network.YouYanFactory;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SeminarDetailModelImpl implements SeminarDetailContract.SeminarDetailModel {
    /**
     * Page number that the next requestMore builds on; request sets it to 1 and requestMore raises
     * it only after a full page of 15. Example: after request, page is 1 and requestMore sends
     * p=2. A 15-item reply sets page to 2, so the next call sends p=3. If that call returns 7
     * items, onEnd is called and page stays 2.
     */
    int page = 1;
    @Override
    public void request(String special_id, OnSeminarResultListener listener) {
        Map<String, String> params = RequestHelper.getRequestMap(true);
        params.put("special_id",special_id);
        params.put("p","1");
        params.put("pcount","15");
        // Signing comes after all parameters are put; the returned string is fixed here, so a
        // parameter added later would be sent without having gone into sign.
        String sign = RequestHelper.sign(params);
        Call<BaseResult<SeminarDeatil>> call =  YouYanFactory.getInstance().getYouYanApi().getSeminarDetail(sign,params);
        call.enqueue(new Callback<BaseResult<SeminarDeatil>>() {
            @Override
            public void onResponse(Call<BaseResult<SeminarDeatil>> call, Response<BaseResult<SeminarDeatil>> response) {
                if(response.body() != null){
                    if (response.body().data != null && response.body().code == 0){//interface success
                        page=1;
                        List<CollectionActivites> handPickList = response.body().data.event;
                        SeminarSpical seminarSpical = response.body().data.special;
                        // The header is delivered first, then exactly one of onEmpty, onEnd or
                        // onSuccess.
                        listener.onSuccessHeader(seminarSpical);
                        if(handPickList.isEmpty()){
                            listener.onEmpty();
                        }else if(handPickList.size()<15){
                            listener.onEnd(handPickList);
                        }else {
                            listener.onSuccess(handPickList);
                        }
                    }else {
                        listener.onFail(response.body().message);
                    }

                }else {
                    listener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
                }

            }

            @Override
            public void onFailure(Call<BaseResult<SeminarDeatil>> call, Throwable t) {
                listener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));

            }
        });
    }

    @Override
    public void requestMore(String special_id, OnSeminarResultMoreListener listener) {
        Map<String, String> params = RequestHelper.getRequestMap(true);
        params.put("special_id",special_id);
        params.put("p", (page+1)+"");
        params.put("pcount","15");
        String sign = RequestHelper.sign(params);
        Call<BaseResult<SeminarDeatil>> call =  YouYanFactory.getInstance().getYouYanApi().getSeminarDetail(sign,params);
        call.enqueue(new Callback<BaseResult<SeminarDeatil>>() {
            @Override
            public void onResponse(Call<BaseResult<SeminarDeatil>> call, Response<BaseResult<SeminarDeatil>> response) {
                if(response.body() != null){
                    if (response.body().data != null && response.body().code == 0){//interface success
                        List<CollectionActivites> handPickList = response.body().data.event;
                        if(handPickList.size()<15){
                            listener.onEnd(handPickList);
                        }else {
                            // page moves only on a full page, so after a short reply a new
                            // requestMore asks for the same page number again.
                            page += 1;
                            listener.onSuccess(handPickList);
                        }
                    }else {
                        listener.onFail(response.body().message);
                    }

                }else {
                    listener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
                }

            }

            @Override
            public void onFailure(Call<BaseResult<SeminarDeatil>> call, Throwable t) {
                listener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));

            }
        });
    }
}
