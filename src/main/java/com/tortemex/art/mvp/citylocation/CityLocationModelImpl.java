/*
 * Fetches the city list with one signed asynchronous call and reports one outcome per call to the
 * listener: the list on success, otherwise a message. A successful list is saved to preferences
 * under "city_list" before the listener is told. Empty bodies and transport failures both report
 * the same localized network_isBad text.
 */
package com.tortemex.art.mvp.citylocation;

import com.tortemex.art.R;
import com.tortemex.art.YouYanApplication;
import com.tortemex.art.common.utils.PreferenceUtil;
import com.tortemex.art.common.utils.RequestHelper;
import com.tortemex.art.entity.BaseResult;
import com.tortemex.art.entity.CityLocation;
import com.tortemex.art.entity.CityLocationList;
import com.tortemex.art.network.YouYanFactory;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CityLocationModelImpl implements CityLocationContract.CityLocationModel {

    @Override
    public void request(final OnCityLocationListener listener) {
        // This request adds no parameters of its own, so the map from getRequestMap(true) is
        // signed and sent as is.
        Map<String, String> map = RequestHelper.getRequestMap(true);
        String sign = RequestHelper.sign(map);
        Call<BaseResult<CityLocationList>> call = YouYanFactory.getInstance().getYouYanApi().getCityList(sign, map);
        call.enqueue(new Callback<BaseResult<CityLocationList>>() {
            @Override
            public void onResponse(Call<BaseResult<CityLocationList>> call, Response<BaseResult<CityLocationList>> response) {
                if(response.body() != null){
                    // Success needs both non-null data and code 0; any other body passes the
                    // server's message through to onFail unchanged.
                    if(response.body().data != null && response.body().code == 0){
                        List<CityLocation> cityLocationList = response.body().data.city;
                        PreferenceUtil.saveListObject("city_list", cityLocationList, false);
                        listener.onSuccess(cityLocationList);
                    }else{
                        listener.onFail(response.body().message);
                    }
                }else{
                    // Retrofit leaves the body null for non-2xx responses, so those end here with
                    // the generic network text rather than a server message.
                    listener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
                }
            }

            @Override
            public void onFailure(Call<BaseResult<CityLocationList>> call, Throwable t) {
                listener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
            }
        });
    }
}
