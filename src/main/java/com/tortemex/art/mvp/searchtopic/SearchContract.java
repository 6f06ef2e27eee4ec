/*
 * Defines the topic search contract: the model runs the lookup and reports through a listener with
 * a success, failure or empty outcome, and the presenter maps each outcome onto the matching view
 * callback.
 */
package com.tortemex.art.mvp.searchtopic;

import com.tortemex.art.entity.TopicBean;
import com.tortemex.art.mvp.BaseModel;
import com.tortemex.art.mvp.BasePresenter;
import com.tortemex.art.mvp.BaseView;

import java.util.List;

/**
 * 搜索话题页面的接口，presenter和view的绑定，model和view的绑定
 */
public interface SearchContract {
    interface SearchModel extends BaseModel {
        /**
         * The model implementation calls one of these per reply, so an empty result never reaches
         * onSuccess as an empty list.
         */
        interface OnGetTopicInfoListener {
            void onSuccess(List<TopicBean> topicList);

            void onFail(String message);

            void onEmpty();
        }

        void searchTopic(OnGetTopicInfoListener onGetTopicInfoListener, String content);
    }
    interface SearchView extends BaseView {
        void onSuccessSearchTopic(List<TopicBean> topicList);

        void onFailedTopic(String message);

        void onEmptyTopic();
    }

    abstract class SearchPresenter extends BasePresenter<SearchModel, SearchView> {
        public abstract void searchTopic(String content);
    }
}
