/*
 * Defines the roles for a seminar detail screen that shows a header and a paged activity list. The
 * presenter passes a special_id to the model, the model reports through a listener, and the
 * presenter turns those reports into view calls. The first-page listener has an empty case and a
 * header callback that the more-page listener lacks.
 */
package com.tortemex.art.mvp.activites.activitesseminardetail;

import com.tortemex.art.entity.CollectionActivites;
import com.tortemex.art.entity.activites.SeminarSpical;
import com.tortemex.art.mvp.BaseModel;
import com.tortemex.art.mvp.BasePresenter;
import com.tortemex.art.mvp.BaseView;

import java.util.List;

public interface SeminarDetailContract {
    /**
     * Later pages arrive through the methods ending in More, which are kept apart from the
     * first-page ones; onFailMore carries no message.
     */
    interface SeminarDetailView extends BaseView{
        void onSuccess(List<CollectionActivites> list);
        void onEnd(List<CollectionActivites> list);
        void onFail(String message);
        void onSuccessMore(List<CollectionActivites> list);
        void onEndMore(List<CollectionActivites> list);
        void onFailMore();
        void onEmpty();
        void showMoreProgressBar();
        void onSuccessHeader(SeminarSpical seminarSpical);

    }

    interface SeminarDetailModel extends BaseModel {
        void request(String special_id, OnSeminarResultListener listener);
        void requestMore(String special_id, OnSeminarResultMoreListener listener);

        interface OnSeminarResultListener{
            void onSuccess(List<CollectionActivites> list);
            void onEnd(List<CollectionActivites> list);
            void onFail(String message);

            void onEmpty();

            void onSuccessHeader(SeminarSpical seminarSpical);
        }
        interface OnSeminarResultMoreListener{
            void onSuccess(List<CollectionActivites> list);
            void onEnd(List<CollectionActivites> list);
            void onFail(String message);

        }
    }

    abstract class SeminarDetailPresenter extends BasePresenter<SeminarDetailModel,SeminarDetailView>{
        public abstract void requestSeminarDetail(String special_id);
        public abstract void requestSeminarDetailMore(String special_id);
    }
}
