/*
 * Sends a signed topic-search request and sorts the asynchronous reply into one of the listener's
 * three outcomes. The parameter map comes from RequestHelper, the optional search text goes in
 * under "name", and the signature is computed over the finished map before Retrofit queues the
 * call. Results arrive only through the listener, never as a return value.
 */
package com.tortemex.art.mvp.searchtopic;

import android.text.TextUtils;

import com.tortemex.art.R;
import com.tortemex.art.YouYanApplication;
import com.tortemex.art.common.utils.RequestHelper;
import com.tortemex.art.entity.BaseResult;
import com.tortemex.art.entity.TopicBean;
import com.tortemex.art.entity.TopicList;
import com.tortemex.art.network.YouYanFactory;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 搜索话题页面的model操作
 */
public class SearchModelImpl implements SearchContract.SearchModel {


    @Override
    public void searchTopic(SearchContract.SearchModel.OnGetTopicInfoListener onGetTopicInfoListener, String content) {
        Map<String, String> params = RequestHelper.getRequestMap(true);
        // A null or empty content leaves out the name parameter, so the request goes out with no
        // search term.
        if (!TextUtils.isEmpty(content)) {
            params.put("name", content);
        }
        // Signing must come after every put, because the signature is taken from the map's
        // contents at this point.
        String sign = RequestHelper.sign(params);
        Call<BaseResult<TopicList>> call =
                YouYanFactory.getInstance().getYouYanApi().searchTopic(sign, params);
        call.enqueue(new Callback<BaseResult<TopicList>>() {
            @Override
            public void onResponse(Call<BaseResult<TopicList>> call, Response<BaseResult<TopicList>> response) {
                if (response.body() != null) {
                    // Success needs both non-null data and code 0; any other code, or null data,
                    // passes the server's message on as the failure.
                    if (response.body().data != null && response.body().code == 0) {
                        List<TopicBean> topicLists = response.body().data.topic;
                        // An empty topic list is reported through onEmpty, not as onSuccess with
                        // no items.
                        if (topicLists.isEmpty()) {
                            onGetTopicInfoListener.onEmpty();
                        } else {
                            onGetTopicInfoListener.onSuccess(topicLists);
                        }
                    } else {
                        onGetTopicInfoListener.onFail(response.body().message);
                    }
                } else {
                    // Retrofit leaves the body null for non-2xx statuses, so that case falls back
                    // to the localized network error string.
                    onGetTopicInfoListener
                            .onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
                }
            }

            @Override
            public void onFailure(Call<BaseResult<TopicList>> call, Throwable t) {
                // Transport errors such as a lost connection get the same network error text as a
                // missing body.
                onGetTopicInfoListener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
            }
        });

    }
}
