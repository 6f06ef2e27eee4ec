/*
 * Fetches a topic's feed from the remote API one page at a time, 10 items per page, and sorts each
 * response into a listener outcome. loadNewTopic always asks for page 1 and resets newTopicPage.
 * loadNewTopicMore asks for newTopicPage + 1 and moves the counter forward only when a full page
 * comes back. Both build the same parameter map and key, so they differ only in the page number
 * and in how they report results.
 */
package com.tortemex.art.mvp.hottopic.topic;

import com.tortemex.art.R;
import com.tortemex.art.YouYanApplication;
import com.tortemex.art.common.utils.RequestHelper;
import com.tortemex.art.entity.BaseResult;
import com.tortemex.art.entity.TopicListBean;
import com.tortemex.art.entity.activites.Feed;
import com.tortemex.art.network.YouYanFactory;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TopicModelImpl implements TopicContract.TopicModel {

    /**
     * This is the last page loaded with a full result. It is 0 until a first-page load succeeds,
     * so a next-page load made before that asks for page 1.
     */
    private int newTopicPage;

    @Override
    public void loadNewTopic(final OnGetTopicListener listener, String topicName) {
        // Every parameter is put before sign(map) is called, so sign sees the complete map.
        Map<String, String> map = RequestHelper.getRequestMap(true);
        map.put("name", topicName);
        map.put("type", "2");
        map.put("p", "1");
        // pcount is the page size, and the same 10 is the threshold checked below to detect the
        // last page.
        map.put("pcount", "10");
        String key = RequestHelper.sign(map);
        Call<BaseResult<TopicListBean>> listCall = YouYanFactory.getInstance().getYouYanApi().getHotTopicList(key, map);
        // enqueue runs the request asynchronously, so the listener is called later from the
        // Retrofit callback, not before this method returns.
        listCall.enqueue(new Callback<BaseResult<TopicListBean>>() {
            @Override
            public void onResponse(Call<BaseResult<TopicListBean>> call, Response<BaseResult<TopicListBean>> response) {
                if (response.body() != null) {
                    if (response.body().data != null && response.body().code == 0) {
                        // Any successful first-page response resets paging, so a reload after
                        // scrolling starts counting from page 1 again.
                        newTopicPage = 1;
                        List<Feed> feedList = response.body().data.feed;
                        // Outcome by size: 0 items gives onEmpty, 1 to 9 give onEnd, and 10 gives
                        // onSuccess. For example, 7 items give onEnd.
                        if (feedList.isEmpty()) {
                            listener.onEmpty();
                        } else {
                            if (feedList.size() < 10) {
                                listener.onEnd(feedList);
                            } else {
                                listener.onSuccess(feedList);
                            }
                        }
                    } else {
                        // A body with a non-zero code or no data reports the server's own message.
                        listener.onFail(response.body().message);
                    }
                } else {
                    // A null body, which Retrofit returns for an HTTP error status, and a
                    // transport failure in onFailure both report the same localized network
                    // message.
                    listener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
                }
            }

            @Override
            public void onFailure(Call<BaseResult<TopicListBean>> call, Throwable t) {
                listener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
            }
        });
    }

    @Override
    public void loadNewTopicMore(final OnGetMoreTopicListener listener, String topicName) {
        Map<String, String> map = RequestHelper.getRequestMap(true);
        map.put("name", topicName);
        map.put("type", "2");
        // The addition runs before the string concatenation because + groups left to right. After
        // page 1, newTopicPage is 1, so this sends "2".
        map.put("p", newTopicPage + 1 + "");
        map.put("pcount", "10");
        String key = RequestHelper.sign(map);
        Call<BaseResult<TopicListBean>> listCall = YouYanFactory.getInstance().getYouYanApi().getHotTopicList(key, map);
        listCall.enqueue(new Callback<BaseResult<TopicListBean>>() {
            @Override
            public void onResponse(Call<BaseResult<TopicListBean>> call, Response<BaseResult<TopicListBean>> response) {
                if (response.body() != null) {
                    if (response.body().data != null && response.body().code == 0) {
                        List<Feed> feedList = response.body().data.feed;
                        // A short page, empty included, ends paging without moving the counter
                        // forward. Only a full page of 10 increments it, so after full pages 1 and
                        // 2 the next request is for page 3.
                        if (feedList.size() < 10) {
                            listener.onEnd(feedList);
                        } else {
                            newTopicPage++;
                            listener.onSuccessMore(feedList);
                        }
                    } else {
                        listener.onFailedMore(response.body().message);
                    }
                } else {
                    listener.onFailedMore(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
                }
            }

            @Override
            public void onFailure(Call<BaseResult<TopicListBean>> call, Throwable t) {
                listener.onFailedMore(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
            }
        });
    }
}
