/*
 * Posts a question's text for an event to the server after a local length check and reports the
 * outcome through the listener. The reply's question data is only checked for presence and is not
 * passed on.
 */
package com.tortemex.art.mvp.activites.activitesrelease;

import com.tortemex.art.R;
import com.tortemex.art.YouYanApplication;
import com.tortemex.art.common.utils.RequestHelper;
import com.tortemex.art.entity.BaseResult;
import com.tortemex.art.entity.activites.Question;
import com.tortemex.art.network.YouYanFactory;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivitesReleaseModelImpl implements ActivitesReleaseContract.ActivitesReleaseModel {

    @Override
    public void request(String event_id, String content, final OnActivitesReleaseListener onActivitesReleaseListener) {
        // Too-short text fails at once and no request is sent; onFail then runs synchronously,
        // before request returns.
        if (!checkContent(content,onActivitesReleaseListener)){
            return;
        }
        Map<String, String> params = RequestHelper.getRequestMap(true);
        params.put("event_id", event_id);
        params.put("content", content);
        String sign = RequestHelper.sign(params);
        YouYanFactory.getInstance().getYouYanApi().addActiviesQuestion(sign, params).enqueue(new Callback<BaseResult<Question>>() {
            @Override
            public void onResponse(Call<BaseResult<Question>> call, Response<BaseResult<Question>> response) {
                // A missing body, as with a non-2xx HTTP status, gets the network message; a body
                // with a non-zero code or no data passes on the server's message.
                if (response.body() == null) {
                    onActivitesReleaseListener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
                } else if (response.body().data == null || response.body().code != 0) {
                    onActivitesReleaseListener.onFail(response.body().message);
                } else {
                    onActivitesReleaseListener.onSuccess();
                }
            }

            @Override
            public void onFailure(Call<BaseResult<Question>> call, Throwable t) {
                onActivitesReleaseListener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
            }
        });
    }



    private boolean checkContent(String content, OnActivitesReleaseListener onActivitesReleaseListener){
        // Needs at least 4 characters: "abc" fails with the release_text_error message and "abcd"
        // passes; length counts UTF-16 chars.
        if (content.length() < 4){
            onActivitesReleaseListener.onFail(YouYanApplication.youYanApplication.getString(R.string.release_text_error));
            return false;
        }else {
            return true;
        }
    }
}
