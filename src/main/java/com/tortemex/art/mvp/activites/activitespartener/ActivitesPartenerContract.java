/*
 * Defines the partner-list screen: a model that loads the first page or a further page of Partener
 * entries for an event, a view that receives each outcome, and an abstract presenter binding them.
 * The first-page listener distinguishes no entries (onEmpty), a short final page (onEnd) and a
 * full page (onSuccess). The load-more listener has no empty case; ActivitesPartenerModelImpl
 * reports an empty further page through onEnd.
 */
package com.tortemex.art.mvp.activites.activitespartener;

import com.tortemex.art.entity.activites.Partener;
import com.tortemex.art.mvp.BaseModel;
import com.tortemex.art.mvp.BasePresenter;
import com.tortemex.art.mvp.BaseView;

import java.util.List;

public interface ActivitesPartenerContract {

    interface ActivitesPartenerModel extends BaseModel {

        interface OnActivitesPartenerListener {
            void onSuccess(List<Partener> list);

            void onFail(String message);

            /**
             * In ActivitesPartenerModelImpl, onEnd carries a page shorter than the page size of
             * 20, meaning no further pages follow.
             */
            void onEnd(List<Partener> list);

            void onEmpty();
        }

        interface OnActivitesPartenerMoreListener {

            void onSuccess(List<Partener> list);

            void onFail(String message);

            void onEnd(List<Partener> list);
        }

        void request(OnActivitesPartenerListener onActivitesPartenerListener, String event_id);

        void requestMore(OnActivitesPartenerMoreListener onActivitesPartenerMoreListener, String event_id);
    }

    interface ActivitesPartenerView extends BaseView {

        void onSuccess(List<Partener> list);

        void onEnd(List<Partener> list);

        void onFail(String message);

        void onEmpty();

        void onEndMore(List<Partener> list);

        void onSuccessMore(List<Partener> list);

        /**
         * Takes no message; the presenter discards the model's failure text for load-more.
         */
        void onFailMore();

        /**
         * There is no matching hide method; the presenter ends a load-more only by calling
         * onSuccessMore, onEndMore or onFailMore.
         */
        void showMoreProgressBar();
    }

    /**
     * ActivitesPartenerPresenterImpl implements both methods against ActivitesPartenerModel and
     * ActivitesPartenerView through BasePresenter.
     */
    abstract class ActivitesQuestionPresenter extends BasePresenter<ActivitesPartenerModel, ActivitesPartenerView> {

        public abstract void request(String event_id);
        public abstract void requestMore(String event_id);
    }
}
