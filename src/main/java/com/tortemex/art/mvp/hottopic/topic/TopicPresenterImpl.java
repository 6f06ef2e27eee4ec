/*
 * Presenter for the topic feed screen that starts first-page and next-page loads on TopicModel and
 * maps each listener outcome onto TopicView. A first-page load shows the main progress bar, and
 * each of its four outcomes hides it before calling the view. A next-page load shows the paging
 * indicator, and its callbacks forward results with no progress-bar calls. Every view call is
 * skipped when getMvpView() returns null.
 */
package com.tortemex.art.mvp.hottopic.topic;

import com.tortemex.art.entity.activites.Feed;

import java.util.List;

public class TopicPresenterImpl extends TopicContract.TopicPresenter {

    @Override
    public void loadNewTopic(String topicName) {
        if (getMvpView() != null) {
            getMvpView().showProgressBar();
        }
        // onEnd comes from a first page shorter than 10 items, while onSuccess comes from a full
        // page. onEmpty passes nothing to the view.
        mModel.loadNewTopic(new TopicContract.TopicModel.OnGetTopicListener() {
            @Override
            public void onSuccess(List<Feed> feedList) {
                if (getMvpView() != null) {
                    getMvpView().hideProgressBar();
                    getMvpView().onSuccessNewTopic(feedList);
                }
            }

            @Override
            public void onFail(String message) {
                if (getMvpView() != null) {
                    getMvpView().hideProgressBar();
                    getMvpView().onFailedNewTopic(message);
                }
            }

            @Override
            public void onEnd(List<Feed> feedList) {
                if (getMvpView() != null) {
                    getMvpView().hideProgressBar();
                    getMvpView().onEndNewTopic(feedList);
                }
            }

            @Override
            public void onEmpty() {
                if (getMvpView() != null) {
                    getMvpView().hideProgressBar();
                    getMvpView().onEmptyNewTopic();
                }
            }
        }, topicName);
    }

    @Override
    public void loadNewTopicMore(String topicName) {
        if (getMvpView() != null) {
            getMvpView().showMoreProgressBar();
        }
        // An empty next page reaches the view through onEndMoreNewTopic with an empty list,
        // because this listener has no empty case.
        mModel.loadNewTopicMore(new TopicContract.TopicModel.OnGetMoreTopicListener() {
            @Override
            public void onSuccessMore(List<Feed> feedList) {
                if (getMvpView() != null) {
                    getMvpView().onSuccessMoreNewTopic(feedList);
                }
            }

            @Override
            public void onFailedMore(String message) {
                if (getMvpView() != null) {
                    getMvpView().onFailedMoreNewTopic(message);
                }
            }

            @Override
            public void onEnd(List<Feed> list) {
                if (getMvpView() != null) {
                    getMvpView().onEndMoreNewTopic(list);
                }
            }
        }, topicName);
    }
}
