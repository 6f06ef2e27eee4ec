/*
 * Fetches Seminar pages of ten through a signed Retrofit call and turns each reply into exactly
 * one listener outcome. request always asks for page 1 and resets page. requestMore asks for page
 * + 1 and advances page only when that page is full, so page decides what the next requestMore
 * fetches. A full page may have a successor; a short page ends the list.
 */
package com.tortemex.art.mvp.activites.activiteseminar;

import com.tortemex.art.R;
import com.tortemex.art.YouYanApplication;
import com.tortemex.art.common.utils.RequestHelper;
import com.tortemex.art.entity.BaseResult;
import com.tortemex.art.entity.Seminar;
import com.tortemex.art.entity.SeminarList;
import com.tortemex.art.network.YouYanFactory;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivitesSeminarModelImpl implements ActivitesSeminarContract.ActivitesSeminarModel {

    /**
     * 已完整加载的最后一页；首次加载成功后重置为 1，下一页满页时才加一
     */
    int page = 1;

    @Override
    public void request(final OnSeminarListener onSeminarListener) {
        // Fixed at 1 rather than read from page, so a first load restarts paging no matter how far
        // requestMore got.
        getSeminarList(1, new Callback<BaseResult<SeminarList>>() {
            @Override
            public void onResponse(Call<BaseResult<SeminarList>> call, Response<BaseResult<SeminarList>> response) {
                // A null body, which Retrofit gives for an error HTTP status, gets the generic
                // network message.
                if (response.body() != null) {
                    if (response.body().data != null && response.body().code == 0) {
                        // Reset before the list is classified, so any successful first load puts
                        // the next requestMore at page 2.
                        page = 1;
                        List<Seminar> list = response.body().data.special;
                        // 不足 10 条说明没有下一页
                        if (list.isEmpty()) {
                            onSeminarListener.onEmpty();
                        } else if (list.size() < 10) {
                            onSeminarListener.onEnd(list);
                        } else {
                            onSeminarListener.onSuccess(list);
                        }
                    } else {
                        onSeminarListener.onFail(response.body().message);
                    }
                } else {
                    onSeminarListener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
                }
            }

            @Override
            public void onFailure(Call<BaseResult<SeminarList>> call, Throwable t) {
                onSeminarListener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
            }
        });
    }

    @Override
    public void requestMore(final OnSeminarMoreListener onSeminarMoreListener) {
        // Asks for the page after the last full one: after two full pages, page is 2, so this
        // requests p=3.
        getSeminarList(page + 1, new Callback<BaseResult<SeminarList>>() {
            @Override
            public void onResponse(Call<BaseResult<SeminarList>> call, Response<BaseResult<SeminarList>> response) {
                if (response.body() != null) {
                    if (response.body().data != null && response.body().code == 0) {
                        List<Seminar> list = response.body().data.special;
                        // A short or empty page goes to onEnd and leaves page unchanged, so
                        // another requestMore would fetch that same page again.
                        if (list.size() < 10) {
                            onSeminarMoreListener.onEnd(list);
                        } else {
                            page = page + 1;
                            onSeminarMoreListener.onSuccess(list);
                        }
                    } else {
                        onSeminarMoreListener.onFail(response.body().message);
                    }
                } else {
                    onSeminarMoreListener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
                }
            }

            @Override
            public void onFailure(Call<BaseResult<SeminarList>> call, Throwable t) {
                onSeminarMoreListener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
            }
        });
    }

    /**
     * Builds the base map from RequestHelper and adds the page number p and a page size of 10,
     * which must match the < 10 checks above. It then signs the map with both values included and
     * enqueues the call.
     */
    private void getSeminarList(int p, Callback<BaseResult<SeminarList>> callback) {
        Map<String, String> params = RequestHelper.getRequestMap(true);
        params.put("p", p + "");
        params.put("pcount", "10");
        String sign = RequestHelper.sign(params);
        YouYanFactory.getInstance().getYouYanApi().getSeminarList(sign, params).enqueue(callback);
    }
}
