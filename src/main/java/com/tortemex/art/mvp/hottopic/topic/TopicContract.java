/*
 * Defines the contract for a topic feed screen. The model loads a first or next page of Feed items
 * for a topic name and reports through one of two listener interfaces. The view receives the
 * matching outcomes, and the abstract presenter joins a TopicModel to a TopicView through
 * BasePresenter.
 */
package com.tortemex.art.mvp.hottopic.topic;

import com.tortemex.art.entity.activites.Feed;
import com.tortemex.art.mvp.BaseModel;
import com.tortemex.art.mvp.BasePresenter;
import com.tortemex.art.mvp.BaseView;

import java.util.List;

/**
 * Description：话题列表mvp协议接口
 */

public interface TopicContract {

    interface TopicModel extends BaseModel {

        void loadNewTopic(OnGetTopicListener listener, String topicName);

        void loadNewTopicMore(OnGetMoreTopicListener listener, String topicName);

        /**
         * These are the first-page outcomes. onEmpty carries no list, while onEnd carries a list
         * after which no further page is expected.
         */
        interface OnGetTopicListener {

            void onSuccess(List<Feed> feedList);

            void onFail(String message);

            void onEnd(List<Feed> feedList);

            void onEmpty();
        }

        /**
         * These are the next-page outcomes. There is no empty case, so an empty page arrives
         * through onEnd.
         */
        interface OnGetMoreTopicListener {

            void onSuccessMore(List<Feed> feedList);

            void onFailedMore(String message);

            void onEnd(List<Feed> list);

        }
    }

    interface TopicView extends BaseView {

        void onSuccessNewTopic(List<Feed> feedList);

        void onFailedNewTopic(String message);

        void onSuccessMoreNewTopic(List<Feed> feedList);

        void onFailedMoreNewTopic(String message);

        void onEndNewTopic(List<Feed> feedList);

        void onEndMoreNewTopic(List<Feed> list);

        void onEmptyNewTopic();

        /**
         * Only the paging indicator is declared here; the showProgressBar and hideProgressBar
         * calls the presenter makes must come from BaseView.
         */
        void showMoreProgressBar();
    }

    abstract class TopicPresenter extends BasePresenter<TopicModel, TopicView> {

        public abstract void loadNewTopic(String topicName);

        public abstract void loadNewTopicMore(String topicName);
    }
}
