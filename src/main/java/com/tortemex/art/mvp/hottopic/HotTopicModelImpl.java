/*
 * Loads the hot and new feeds for a named topic through one Retrofit endpoint, getHotTopicList,
 * and tells them apart only by the type parameter, 1 or 2. Every request puts name, type, p and
 * pcount=10 into a RequestHelper map, signs it and enqueues it. A missing body or a transport
 * failure becomes the localized network_isBad message, and a non-zero code or null data passes on
 * the server's message. hotTopicPage and newTopicPage hold separate paging positions. Each is
 * reset to 1 by its first-page load and advanced by each full next page, so the two lists page
 * independently.
 */
package com.tortemex.art.mvp.hottopic;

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

public class HotTopicModelImpl implements HotTopicContract.HotTopicModel {

    /**
     * Both counters start at 0 until a first load succeeds, so a More call made before that sends
     * p=1.
     */
    private int hotTopicPage;
    private int newTopicPage;
    @Override
    public void loadHotTopic(final OnGetTopicListener listener, String topicId) {
        Map<String, String> params = RequestHelper.getRequestMap(true);
        params.put("name", topicId);
        // A type of 1 selects this list on the shared endpoint; loadNewTopic differs only in
        // sending 2 and using newTopicPage.
        params.put("type", "1");
        params.put("p", "1");
        params.put("pcount", "10");
        String signStr = RequestHelper.sign(params);
        Call<BaseResult<TopicListBean>> call = YouYanFactory.getInstance().getYouYanApi().getHotTopicList(signStr, params);
        call.enqueue(new Callback<BaseResult<TopicListBean>>() {
            @Override
            public void onResponse(Call<BaseResult<TopicListBean>> call, Response<BaseResult<TopicListBean>> response) {
                if (response.body() != null) {
                    // Data is read only after this check, and a non-zero code fails even when data
                    // is present.
                    if (response.body().data == null || response.body().code != 0) {
                        listener.onFail(response.body().message);
                    } else {
                        // Reset on success only and before the list is classified, so even an
                        // empty reply sets the position back to page 1.
                        hotTopicPage=1;
                        TopicListBean bean = response.body().data;
                        List<Feed> feedList = response.body().data.feed;
                        // Every outcome hands over the whole bean, not just feed. For example, 0
                        // feeds gives onEmpty, 4 gives onEnd and 10 gives onSuccess.
                        if (feedList.isEmpty()) {
                            listener.onEmpty(bean);
                        } else if (feedList.size() < 10) {
                            listener.onEnd(bean);
                        } else {
                            listener.onSuccess(bean);
                        }
                    }
                } else {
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
    public void loadHotTopicMore(final OnGetMoreTopicListener listener, String topicId) {
        Map<String, String> params = RequestHelper.getRequestMap(true);
        params.put("name", topicId);
        params.put("type", "1");
        // After a first load hotTopicPage is 1, so this sends p=2, because hotTopicPage+1 is
        // summed before the empty string turns it into text.
        params.put("p", hotTopicPage+1+"");
        params.put("pcount", "10");
        String signStr = RequestHelper.sign(params);
        Call<BaseResult<TopicListBean>> call = YouYanFactory.getInstance().getYouYanApi().getHotTopicList(signStr, params);
        call.enqueue(new Callback<BaseResult<TopicListBean>>() {
            @Override
            public void onResponse(Call<BaseResult<TopicListBean>> call, Response<BaseResult<TopicListBean>> response) {
                if (response.body() != null) {
                    if (response.body().data == null || response.body().code != 0) {
                        listener.onFailedMore(response.body().message);
                    } else {
                        List<Feed> feedList = response.body().data.feed;
                        // Fewer than 10 feeds, including none, ends paging and leaves hotTopicPage
                        // unchanged, so a repeat call asks for the same page.
                        if (feedList.size() < 10) {
                            listener.onEnd(feedList);
                        } else {
                            // Advanced only after a full page arrives: if p=2 returns 10 feeds,
                            // hotTopicPage becomes 2 and the next call sends p=3.
                            hotTopicPage++;
                            listener.onSuccessMore(feedList);
                        }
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

    @Override
    public void loadNewTopic(final OnGetTopicListener listener, String topicId) {
        Map<String, String> params = RequestHelper.getRequestMap(true);
        params.put("name", topicId);
        params.put("type", "2");
        params.put("p", "1");
        params.put("pcount", "10");
        String signStr = RequestHelper.sign(params);
        Call<BaseResult<TopicListBean>> call = YouYanFactory.getInstance().getYouYanApi().getHotTopicList(signStr, params);
        call.enqueue(new Callback<BaseResult<TopicListBean>>() {
            @Override
            public void onResponse(Call<BaseResult<TopicListBean>> call, Response<BaseResult<TopicListBean>> response) {
                if (response.body() != null) {
                    if (response.body().data == null || response.body().code != 0) {
                        listener.onFail(response.body().message);
                    } else {
                        // Resets only the new-list counter and leaves hotTopicPage untouched, so a
                        // hot list in progress keeps its position.
                        newTopicPage=1;
                        TopicListBean bean = response.body().data;
                        List<Feed> feedList = response.body().data.feed;
                        if (feedList.isEmpty()) {
                            listener.onEmpty(bean);
                        } else {
                            // Uses the same split as the hot list with the size test nested: 9
                            // feeds gives onEnd and 10 gives onSuccess.
                            if (feedList.size()<10) {
                                listener.onEnd(bean);
                            } else {
                                listener.onSuccess(bean);
                            }
                        }
                    }
                } else {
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
    public void loadNewTopicMore(final OnGetMoreTopicListener listener, String topicId) {
        Map<String, String> params = RequestHelper.getRequestMap(true);
        params.put("name", topicId);
        params.put("type", "2");
        // Reads newTopicPage, so paging through the hot list has no effect here.
        params.put("p", newTopicPage+1+"");
        params.put("pcount", "10");
        String signStr = RequestHelper.sign(params);
        Call<BaseResult<TopicListBean>> call = YouYanFactory.getInstance().getYouYanApi().getHotTopicList(signStr, params);
        call.enqueue(new Callback<BaseResult<TopicListBean>>() {
            @Override
            public void onResponse(Call<BaseResult<TopicListBean>> call, Response<BaseResult<TopicListBean>> response) {
                if (response.body() != null) {
                    if (response.body().data == null || response.body().code != 0) {
                        listener.onFailedMore(response.body().message);
                    } else {

                        List<Feed> feedList = response.body().data.feed;
                        // A short or empty page ends paging without moving newTopicPage.
                        if (feedList.size() < 10) {
                            listener.onEnd(feedList);
                        } else {
                            // Incremented before onSuccessMore, so a More call made from inside
                            // that callback already asks for the following page.
                            newTopicPage++;
                            listener.onSuccessMore(feedList);
                        }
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
