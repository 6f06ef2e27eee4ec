/*
 * Defines the contract for loading an event's questions page by page. The view asks the presenter,
 * the presenter asks the model, and the model reports back through listeners that the presenter
 * relays to the view. First-page loads and load-more calls have separate callbacks, so a full
 * page, a short last page, an empty result and a failure each reach the view separately.
 */
package com.tortemex.art.mvp.activites.activitesquestion;

import com.tortemex.art.entity.activites.Question;
import com.tortemex.art.mvp.BaseModel;
import com.tortemex.art.mvp.BasePresenter;
import com.tortemex.art.mvp.BaseView;

import java.util.List;

public interface ActivitesQuestionContract {
    interface ActivitesQuestionModel extends BaseModel{
        void request(OnActivitesQuestionListener onActivitesQuestionListener,String event_id);
        interface OnActivitesQuestionListener{
            void onSuccess(List<Question> questionList);
            void onFail(String errorMsg);
            void onEnd(List<Question> questionList);
            void onEmpty();
        }
        void requestMore(OnActivitesQuestionMoreListener onActivitesQuestionMoreListener,String event_id);
        interface OnActivitesQuestionMoreListener{
            void onSuccess(List<Question> questionList);
            void onFail(String errorMsg);
            void onEnd(List<Question> questionList);
        }
    }

    interface ActivitesQuestionView extends BaseView{
        void onSuccess(List<Question> questionList);
        void onFail(String errorMsg);
        void onEnd(List<Question> questionList);
        void onEmpty();

        void onSuccessMore(List<Question> questionList);
        /**
         * Takes no message, so a load-more failure reaches the view without the error text.
         */
        void onFailMore();
        void onEndMore(List<Question> questionList);
        void showMoreProgressBar();
    }

    abstract class ActivitesQuestionPresenter extends BasePresenter<ActivitesQuestionModel, ActivitesQuestionView>{
        public abstract void request(String event_id);
        public abstract void requestMore(String event_id);
    }
}
