/*
 * Declares the topic screen's view, model and presenter roles. They cover two lists for one topic
 * id, a hot list and a new list, and each list has a first-page load and a next-page load. Model
 * outcomes reach the presenter through two listener types shared by both lists. The view has a
 * separate method for each list and each outcome.
 */
package com.tortemex.art.mvp.hottopic;

import com.tortemex.art.entity.TopicListBean;
import com.tortemex.art.entity.activites.Feed;
import com.tortemex.art.mvp.BaseModel;
import com.tortemex.art.mvp.BasePresenter;
import com.tortemex.art.mvp.BaseView;

import java.util.List;

public interface HotTopicContract {

    /**
     * First-page callbacks receive the whole TopicListBean, while next-page callbacks receive only
     * its Feed list; onEmptyNewTopic takes no data, but onEmptyHotTopic does.
     */
    interface HotTopicView extends BaseView {
        void onSuccessHotTopic(TopicListBean data);
        void onSuccessMoreHotTopic(List<Feed> data);
        void onFailedHotTopic(String message);
        void onFailedMoreHotTopic(String message);
        void onEmptyHotTopic(TopicListBean data);
        void onEndHotTopic(TopicListBean data);
        void onEndMoreHotTopic(List<Feed> data);
        void onSuccessNewTopic(TopicListBean data);
        void onSuccessMoreNewTopic(List<Feed> data);
        void onEmptyNewTopic();
        void onEndNewTopic(TopicListBean data);
        void onEndMoreNewTopic(List<Feed> data);
        void onFailedNewTopic(String message);
        void onFailedMoreNewTopic(String message);
        void showMoreProgressBar();
        void hideMoreProgressBar();
    }

    interface HotTopicModel extends BaseModel {
        interface OnGetTopicListener {
            void onSuccess(TopicListBean data);
            void onFail(String message);
            void onEmpty(TopicListBean data);
            void onEnd(TopicListBean data);
        }
        /**
         * Next-page outcomes have no empty case, so HotTopicModelImpl reports an empty page
         * through onEnd.
         */
        interface OnGetMoreTopicListener {
            void onSuccessMore(List<Feed> data);
            void onFailedMore(String message);
            void onEnd(List<Feed> data);
        }
        /**
         * Each list keeps its own paging counter in HotTopicModelImpl, so the matching first load
         * must succeed before its More call continues from page 1.
         */
        void loadHotTopic(OnGetTopicListener listener, String topicId);
        void loadHotTopicMore(OnGetMoreTopicListener listener, String topicId);
        void loadNewTopic(OnGetTopicListener listener, String topicId);
        void loadNewTopicMore(OnGetMoreTopicListener listener, String topicId);
    }

    abstract class HotTopicPresenter extends BasePresenter<HotTopicModel, HotTopicView> {
        public abstract void loadHotTopic(String topicId);
        public abstract void loadHotTopicsMore(String topicId);
        public abstract void loadNewTopic(String topicId);
        public abstract void loadNewTopicMore(String topicId);
    }
}
