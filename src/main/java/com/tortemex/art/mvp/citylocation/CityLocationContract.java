/*
 * Defines the city-list feature's three roles: a model that fetches the list and reports through a
 * listener, a presenter whose request() drives that model, and a view that receives either the
 * city list or a message.
 */
package com.tortemex.art.mvp.citylocation;

import com.tortemex.art.entity.CityLocation;
import com.tortemex.art.mvp.BaseModel;
import com.tortemex.art.mvp.BasePresenter;
import com.tortemex.art.mvp.BaseView;

import java.util.List;

public interface CityLocationContract {

    interface CityLocationView extends BaseView {

        void onSuccess(List<CityLocation> lifeLocationList);

        void onFail(String msg);
    }

    interface CityLocationModel extends BaseModel {

        void request(OnCityLocationListener listener);

        interface OnCityLocationListener {

            void onSuccess(List<CityLocation> lifeLocationList);

            void onFail(String msg);
        }
    }

    abstract class CityLocationPresenter extends BasePresenter<CityLocationModel,CityLocationView> {

        public abstract void request();
    }
}
