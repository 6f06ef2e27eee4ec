/*
 * Defines the view, presenter and model roles for loading one event's details and for adding or
 * removing that event as an interest. The presenter calls the model with a listener and relays the
 * model's callback to the view. Both interest calls share one listener type, and their failures
 * reach the view through interestFail.
 */
package com.tortemex.art.mvp.activites;

import com.tortemex.art.entity.Activites;
import com.tortemex.art.mvp.BaseModel;
import com.tortemex.art.mvp.BasePresenter;
import com.tortemex.art.mvp.BaseView;

/**
 * Description: Activites活动的MVP层
 */

public interface ActivitesContract {
    interface ActivitesView extends BaseView {
        void onSuccess(Activites activites);

        void onFail(String message);

        void interestFail(String message);

        void cancelInterestSuccess();
    }

    abstract class ActivitesPresenter extends BasePresenter<ActivitesModel, ActivitesView> {

        public abstract void request(String event_id);

        public abstract void toInterest(String event_id);

        public abstract void cancelInterest(String event_id);
    }

    interface ActivitesModel extends BaseModel {

        void request(String event_id, OnActivitesListener onActivitesListener);

        void toInterest(OnInterestResultListener onFavResultListener, String event_id);

        void cancelInterest(OnInterestResultListener onFavResultListener, String event_id);

        interface OnActivitesListener {
            void onSuccess(Activites activites);

            void onFail(String message);
        }

        /**
         * Success carries no payload, so callers learn only that the server accepted the change.
         */
        interface OnInterestResultListener {
            void onSuccess();

            void onFail(String message);
        }
    }
}
