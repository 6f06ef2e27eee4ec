/*
 * Defines the contract for posting a question to an event: the presenter passes the event id and
 * text to the model, and the model's listener reports success or a failure message for the
 * presenter to relay to the view.
 */
package com.tortemex.art.mvp.activites.activitesrelease;

import com.tortemex.art.mvp.BaseModel;
import com.tortemex.art.mvp.BasePresenter;
import com.tortemex.art.mvp.BaseView;

public interface ActivitesReleaseContract {

    interface ActivitesReleaseModel extends BaseModel{
        void request(String event_id,String content,OnActivitesReleaseListener onActivitesReleaseListener);
        interface OnActivitesReleaseListener{
            void onSuccess();
            void onFail(String errorMsg);
        }
    }

    interface ActivitesReleaseView extends BaseView{
        void onSuccess();
        void onFail(String errorMsg);
    }

    abstract class ActivitesReleasePresenter extends BasePresenter<ActivitesReleaseModel, ActivitesReleaseView>{
        public abstract void request(String event_id,String content);
    }
}
