/*
 * Presenter for a topic screen that starts four kinds of load on the model (hot topics and new
 * topics, each as a first page or a further page) and turns each model callback into a view call.
 * Each load shows a progress indicator before calling the model, and each callback hides that same
 * indicator before reporting its outcome. Only the first-page hot load uses the main indicator;
 * the other three use the "more" indicator. Every view call is guarded by a null check on
 * getMvpView(), so a result that arrives after the view is gone is dropped, hide call included.
 */
package com.tortemex.art.mvp.hottopic;

import com.tortemex.art.entity.TopicListBean;
import com.tortemex.art.entity.activites.Feed;

import java.util.List;

public class HotTopicPresenterImpl extends HotTopicContract.HotTopicPresenter {

    @Override
    public void loadHotTopic(String topic) {
        // The null check is repeated here and in every callback because the view can go away while
        // the request is still running; with no view, nothing is shown or hidden.
        if (getMvpView() != null)
            getMvpView().showProgressBar();
        // Each outcome hides the indicator shown above and then calls the matching hot-topic view
        // method; the topic string is passed to the model unchanged as the last argument.
        mModel.loadHotTopic(new HotTopicContract.HotTopicModel.OnGetTopicListener() {
            @Override
            public void onSuccess(TopicListBean topicListBean) {
                if (getMvpView() != null) {
                    getMvpView().hideProgressBar();
                    getMvpView().onSuccessHotTopic(topicListBean);
                }
            }

            @Override
            public void onFail(String message) {
                if (getMvpView() != null) {
                    getMvpView().hideProgressBar();
                    getMvpView().onFailedHotTopic(message);
                }
            }

            @Override
            public void onEnd(TopicListBean topicListBean) {
                if (getMvpView() != null) {
                    getMvpView().hideProgressBar();
                    getMvpView().onEndHotTopic(topicListBean);
                }
            }

            // An empty result still carries the bean, and it is passed on to the view.
            @Override
            public void onEmpty(TopicListBean topicListBean) {
                if (getMvpView() != null) {
                    getMvpView().hideProgressBar();
                    getMvpView().onEmptyHotTopic(topicListBean);
                }
            }
        }, topic);

    }

    /**
     * The paging variant uses the separate "more" indicator, so the first-page indicator is left
     * untouched, and it delivers only the list of Feed items, not a whole bean.
     */
    @Override
    public void loadHotTopicsMore(String topic) {
        if (getMvpView() != null)
            getMvpView().showMoreProgressBar();
        mModel.loadHotTopicMore(new HotTopicContract.HotTopicModel.OnGetMoreTopicListener() {
            @Override
            public void onSuccessMore(List<Feed> list) {
                if (getMvpView() != null) {
                    getMvpView().hideMoreProgressBar();
                    getMvpView().onSuccessMoreHotTopic(list);
                }
            }

            @Override
            public void onFailedMore(String message) {
                if (getMvpView() != null) {
                    getMvpView().hideMoreProgressBar();
                    getMvpView().onFailedMoreHotTopic(message);
                }
            }

            // The "more" listener has no empty case, so failure and end are the only results other
            // than success.
            @Override
            public void onEnd(List<Feed> list) {
                if (getMvpView() != null) {
                    getMvpView().hideMoreProgressBar();
                    getMvpView().onEndMoreHotTopic(list);
                }
            }
        }, topic);
    }

    /**
     * Loads the first page of new topics, but shows and hides the "more" indicator rather than the
     * main one.
     */
    @Override
    public void loadNewTopic(String topic) {
        if (getMvpView() != null)
            getMvpView().showMoreProgressBar();
        mModel.loadNewTopic(new HotTopicContract.HotTopicModel.OnGetTopicListener() {
            @Override
            public void onSuccess(TopicListBean topicListBean) {
                if (getMvpView() != null) {
                    getMvpView().hideMoreProgressBar();
                    getMvpView().onSuccessNewTopic(topicListBean);
                }
            }

            @Override
            public void onFail(String message) {
                if (getMvpView() != null) {
                    getMvpView().hideMoreProgressBar();
                    getMvpView().onFailedNewTopic(message);
                }
            }

            @Override
            public void onEnd(TopicListBean topicListBean) {
                if (getMvpView() != null) {
                    getMvpView().hideMoreProgressBar();
                    getMvpView().onEndNewTopic(topicListBean);
                }
            }

            @Override
            public void onEmpty(TopicListBean topicListBean) {
                // The bean received here is dropped, because the view's empty method takes no
                // argument.
                if (getMvpView() != null) {
                    getMvpView().hideMoreProgressBar();
                    getMvpView().onEmptyNewTopic();
                }
            }
        }, topic);
    }

    /**
     * Same shape as loadHotTopicsMore, but routed to the model's loadNewTopicMore and the
     * new-topic view methods.
     */
    @Override
    public void loadNewTopicMore(String topic) {
        if (getMvpView() != null)
            getMvpView().showMoreProgressBar();
        mModel.loadNewTopicMore(new HotTopicContract.HotTopicModel.OnGetMoreTopicListener() {
            @Override
            public void onSuccessMore(List<Feed> list) {
                if (getMvpView() != null) {
                    getMvpView().hideMoreProgressBar();
                    getMvpView().onSuccessMoreNewTopic(list);
                }
            }

            @Override
            public void onFailedMore(String message) {
                if (getMvpView() != null) {
                    getMvpView().hideMoreProgressBar();
                    getMvpView().onFailedMoreNewTopic(message);
                }
            }

            @Override
            public void onEnd(List<Feed> list) {
                if (getMvpView() != null) {
                    getMvpView().hideMoreProgressBar();
                    getMvpView().onEndMoreNewTopic(list);
                }
            }
        }, topic);
    }
}
