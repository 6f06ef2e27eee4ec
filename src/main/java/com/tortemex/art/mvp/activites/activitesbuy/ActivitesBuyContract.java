/*
 * Defines the view, presenter and model roles for loading an event's ticket-buying information in
 * three variants: the default listing, a listing filtered by date, or one filtered by a games id.
 * All three model calls share one listener type. The view has a separate show, hide, success and
 * fail set for each variant, so the presenter routes the same kind of listener result to three
 * distinct view callbacks.
 */
package com.tortemex.art.mvp.activites.activitesbuy;

import com.tortemex.art.entity.activites.ActivitesBuy;
import com.tortemex.art.mvp.BaseModel;
import com.tortemex.art.mvp.BasePresenter;
import com.tortemex.art.mvp.BaseView;

/**
 * Description: Activites购票的MVP层
 */

public interface ActivitesBuyContract {
    interface ActivitesBuyView extends BaseView {
        void onSuccess(ActivitesBuy activitesBuy);

        void onFail(String message);

        /**
         * The date and game variants use their own dialog hooks instead of the progress bar from
         * BaseView.
         */
        void showDialogDate();

        void hideDialogDate();

        void onSuccessByDate(ActivitesBuy activitesBuy);

        void onFailByDate(String message);

        void showDialogGame();

        void hideDialogGame();

        void onSuccessByGame(ActivitesBuy activitesBuy);

        void onFailByGame(String message);

    }

    abstract class ActivitesBuyPresenter extends BasePresenter<ActivitesBuyModel, ActivitesBuyView> {

        public abstract void request(String event_id);

        public abstract void requestByDate(String event_id, String date);

        public abstract void requestByGame(String event_id, String games_id);

    }

    interface ActivitesBuyModel extends BaseModel {

        void request(String event_id, OnActivitesBuyListener onActivitesBuyListener);

        void requestByDate(String event_id, String date, OnActivitesBuyListener onActivitesBuyListener);

        void requestByGame(String event_id, String games_id, OnActivitesBuyListener onActivitesBuyListener);

        interface OnActivitesBuyListener {
            void onSuccess(ActivitesBuy activitesBuy);

            void onFail(String message);
        }
    }
}
