/*
 * Defines the view, presenter and model contracts for a paged Seminar list. The presenter's
 * request and requestMore map onto the model methods of the same names. Their listeners report
 * outcomes that the view receives as onSuccess, onEnd, onEmpty or onFail for the first page, and
 * as the More variants for later pages.
 */
package com.tortemex.art.mvp.activites.activiteseminar;

import com.tortemex.art.entity.Seminar;
import com.tortemex.art.mvp.BaseModel;
import com.tortemex.art.mvp.BasePresenter;
import com.tortemex.art.mvp.BaseView;

import java.util.List;

/**
 * 专题列表：首次加载和加载更多分开回调
 */
public interface ActivitesSeminarContract {

    interface ActivitesSeminarView extends BaseView {

        void onSuccess(List<Seminar> seminarList);

        void onFail(String error);

        void onEmpty();

        /**
         * Receives a non-empty first page that is also the last one.
         */
        void onEnd(List<Seminar> list);

        void onSuccessMore(List<Seminar> list);

        /**
         * Unlike onFail, this takes no message, so a failed later page carries no server text to
         * the view.
         */
        void onFailMore();

        void onEndMore(List<Seminar> list);

        void showMoreProgressBar();
    }

    abstract class ActivitesSeminarPresenter extends BasePresenter<ActivitesSeminarModel, ActivitesSeminarView> {

        public abstract void request();

        public abstract void requestMore();
    }

    interface ActivitesSeminarModel extends BaseModel {

        void request(OnSeminarListener onSeminarListener);

        void requestMore(OnSeminarMoreListener onSeminarMoreListener);

        interface OnSeminarListener {

            void onSuccess(List<Seminar> list);

            void onFail(String message);

            void onEnd(List<Seminar> list);

            void onEmpty();
        }

        /**
         * 没有 onEmpty：空的下一页也不足一页，走 onEnd
         */
        interface OnSeminarMoreListener {

            void onSuccess(List<Seminar> list);

            void onFail(String message);

            void onEnd(List<Seminar> list);
        }
    }
}
