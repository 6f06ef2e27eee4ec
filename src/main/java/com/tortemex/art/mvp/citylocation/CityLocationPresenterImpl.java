/*
 * Bridges the city-list view and model: request() shows the progress bar and starts the model
 * call, and either outcome hides the bar and forwards the list or message.
 */
package com.tortemex.art.mvp.citylocation;

import com.tortemex.art.entity.CityLocation;

import java.util.List;

public class CityLocationPresenterImpl extends CityLocationContract.CityLocationPresenter {

    @Override
    public void request() {
        if(getMvpView() != null){
            getMvpView().showProgressBar();
        }
        mModel.request(new CityLocationContract.CityLocationModel.OnCityLocationListener() {

            @Override
            public void onSuccess(List<CityLocation> lifeLocationList) {
                // Checked again because the response arrives later, when getMvpView() may return
                // null; the result is then dropped.
                if(getMvpView() != null){
                    getMvpView().hideProgressBar();
                    getMvpView().onSuccess(lifeLocationList);
                }
            }

            @Override
            public void onFail(String msg) {
                if(getMvpView() != null){
                    getMvpView().hideProgressBar();
                    getMvpView().onFail(msg);
                }
            }
        });
    }
}
