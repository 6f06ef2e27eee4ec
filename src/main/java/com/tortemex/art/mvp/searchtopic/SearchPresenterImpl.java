/*
 * Drives a topic search for the view: it shows the progress bar, asks the model to search, then
 * hides the bar and forwards whichever outcome the model reports. Each callback checks
 * getMvpView() again because the reply comes later and the view may be gone by then, in which case
 * the result is dropped.
 */
package com.tortemex.art.mvp.searchtopic;

import com.tortemex.art.entity.TopicBean;

import java.util.List;

/**
 * 搜索话题页面的操作
 */
public class SearchPresenterImpl extends SearchContract.SearchPresenter {
    @Override
    public void searchTopic(String content) {
        if (getMvpView() != null) {
            getMvpView().showProgressBar();
        }
        mModel.searchTopic(new SearchContract.SearchModel.OnGetTopicInfoListener() {
            @Override
            public void onSuccess(List<TopicBean> topicList) {
                if (getMvpView() != null) {
                    getMvpView().hideProgressBar();
                    getMvpView().onSuccessSearchTopic(topicList);
                }
            }

            @Override
            public void onFail(String message) {
                if (getMvpView() != null) {
                    getMvpView().hideProgressBar();
                    getMvpView().onFailedTopic(message);
                }
            }

            @Override
            public void onEmpty() {
                if (getMvpView() != null) {
                    getMvpView().hideProgressBar();
                    getMvpView().onEmptyTopic();
                }
            }
        }, content);
    }
}
