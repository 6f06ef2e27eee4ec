/*
 * Fetches an event's questions from the server fifteen at a time and sorts each asynchronous
 * Retrofit reply into one listener callback. The page field links the two methods. A successful
 * first-page reply resets it to 1. requestMore asks for page+1 and advances it only when a full
 * page arrives, so later load-more calls continue after the last full page.
 */
package com.tortemex.art.mvp.activites.activitesquestion;

import com.tortemex.art.R;
import com.tortemex.art.YouYanApplication;
import com.tortemex.art.common.utils.RequestHelper;
import com.tortemex.art.entity.BaseResult;
import com.tortemex.art.entity.activites.Question;
import com.tortemex.art.entity.activites.QuestionList;
import com.tortemex.art.network.YouYanFactory;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivitesQuestionModelImpl implements ActivitesQuestionContract.ActivitesQuestionModel {
    /**
     * Number of the last full page received; a short, empty or failed load-more leaves it
     * unchanged, so the next load-more asks for the same page again.
     */
    int page = 1;

    @Override
    public void request(final OnActivitesQuestionListener onActivitesQuestionListener,String event_id) {

        // The signature is computed from the finished map, so every parameter has to be added
        // before sign is called.
        Map<String,String> params = RequestHelper.getRequestMap(true);
        params.put("event_id",event_id);
        params.put("p","1");
        params.put("pcount","15");
        final String sign = RequestHelper.sign(params);
        Call<BaseResult<QuestionList>> call = YouYanFactory.getInstance().getYouYanApi().getActiviesQuestion(sign,params);
        call.enqueue(new Callback<BaseResult<QuestionList>>() {
            @Override
            public void onResponse(Call<BaseResult<QuestionList>> call, Response<BaseResult<QuestionList>> response) {

                if (response.body() != null){
                    if (response.body().data == null || response.body().code != 0){
                        onActivitesQuestionListener.onFail(response.body().message);
                    }else{
                        // Reset only on a successful reply, so a failed refresh keeps the previous
                        // page number.
                        page = 1;
                        List<Question> listQuestion = response.body().data.questionList;

                        if (listQuestion.isEmpty()){
                            onActivitesQuestionListener.onEmpty();
                        }else{

                            // Fewer than the requested 15 means no next page: 7 items go to onEnd,
                            // while exactly 15 go to onSuccess and allow a load-more.
                            if (listQuestion.size() < 15){
                                onActivitesQuestionListener.onEnd(listQuestion);
                            }else{
                                onActivitesQuestionListener.onSuccess(listQuestion);
                            }
                        }
                    }
                }else{
                    // A missing body, as with a non-2xx HTTP status, is reported with the same
                    // localized network message as a transport failure.
                    onActivitesQuestionListener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
                }
            }

            @Override
            public void onFailure(Call<BaseResult<QuestionList>> call, Throwable throwable) {
                onActivitesQuestionListener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
            }
        });

    }

    @Override
    public void requestMore(final OnActivitesQuestionMoreListener onActivitesQuestionMoreListener,String event_id) {
        Map<String,String> params = RequestHelper.getRequestMap(true);
        params.put("event_id",event_id);
        // Requests the page after the last full one; with page at 1 this sends p=2.
        params.put("p",""+(page+1));
        params.put("pcount","15");
        final String sign = RequestHelper.sign(params);
        Call<BaseResult<QuestionList>> call = YouYanFactory.getInstance().getYouYanApi().getActiviesQuestion(sign,params);
        call.enqueue(new Callback<BaseResult<QuestionList>>() {
            @Override
            public void onResponse(Call<BaseResult<QuestionList>> call, Response<BaseResult<QuestionList>> response) {
                if (response.body() != null){
                    if (response.body().data == null || response.body().code != 0){
                        onActivitesQuestionMoreListener.onFail(response.body().message);
                    }else{
                        List<Question> listQuestion = response.body().data.questionList;
                        // An empty list also lands here because 0 < 15, so load-more has no
                        // separate empty case.
                        if (listQuestion.size() < 15){
                            onActivitesQuestionMoreListener.onEnd(listQuestion);
                        }else{
                            // Advances only after a full page: 15 items received for p=2 set page
                            // to 2, and the next call asks for p=3.
                            page ++;
                            onActivitesQuestionMoreListener.onSuccess(listQuestion);
                        }
                    }
                }else{
                    onActivitesQuestionMoreListener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
                }
            }

            @Override
            public void onFailure(Call<BaseResult<QuestionList>> call, Throwable throwable) {
                onActivitesQuestionMoreListener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
            }
        });
    }
}
