/*
 * Fetches the home feed and the header scroll data over Retrofit and sorts each reply into a
 * listener outcome. Every request builds a parameter map from RequestHelper, signs it and enqueues
 * the call. A missing body or a transport failure becomes the localized network_isBad message. A
 * body with a non-zero code or null data passes on the server's message instead. The page field is
 * shared by request and requestMore: the first load resets it to 1 and each full next page
 * advances it, so a first load is expected before paging.
 */
package com.tortemex.art.mvp.home;

import com.tortemex.art.R;
import com.tortemex.art.YouYanApplication;
import com.tortemex.art.common.utils.PreferenceUtil;
import com.tortemex.art.common.utils.RequestHelper;
import com.tortemex.art.entity.BaseResult;
import com.tortemex.art.entity.HandPick;
import com.tortemex.art.entity.HandPickList;
import com.tortemex.art.entity.ScrollHeader;
import com.tortemex.art.network.YouYanFactory;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomePageModelImpl implements HomePageContract.HomePageModel {

    /**
     * Number of the last full page received; it starts at 1 to match the first load.
     */
    int page = 1;
    @Override
    public void requestHeadScroll(String cityCode, final OnHomeScrollListener onHomeScrollListener) {
        Map<String, String> params = RequestHelper.getRequestMap(true);
        String signStr = RequestHelper.sign(params);
        Call<BaseResult<ScrollHeader>> call = YouYanFactory.getInstance().getYouYanApi().getHomeScrollImage(signStr, params);
        call.enqueue(new Callback<BaseResult<ScrollHeader>>() {
            @Override
            public void onResponse(Call<BaseResult<ScrollHeader>> call, Response<BaseResult<ScrollHeader>> response) {
                if (response.body() != null) {
                    // A code other than 0 counts as failure even when data is present, and data is
                    // read only after this check.
                    if (response.body().data == null || response.body().code != 0) {
                        onHomeScrollListener.onFail(response.body().message);
                    } else {
                        ScrollHeader scrollHeader = response.body().data;
                        onHomeScrollListener.onSuccess(scrollHeader);
                    }
                } else {
                    onHomeScrollListener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
                }
            }
            @Override
            public void onFailure(Call<BaseResult<ScrollHeader>> call, Throwable t) {
                onHomeScrollListener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
            }
        });
    }

    @Override
    public void request(String cityCode, final OnHomePageListener onHomePageListener) {
        Map<String, String> params = RequestHelper.getRequestMap(true);
        // The first load fixes page 1 and a page size of 10, and the size checks below compare
        // against the same 10.
        params.put("p", "1");
        params.put("pcount", "10");
        // Signing happens after p and pcount are put, so they are part of the map passed to sign.
        String signStr = RequestHelper.sign(params);
        Call<BaseResult<HandPickList>> call = YouYanFactory.getInstance().getYouYanApi().getHomeHandPick(signStr, params);
        call.enqueue(new Callback<BaseResult<HandPickList>>() {
            @Override
            public void onResponse(Call<BaseResult<HandPickList>> call, Response<BaseResult<HandPickList>>
                    response) {
                if (response.body() != null) {
                    if (response.body().data == null || response.body().code != 0) {
                        onHomePageListener.onFail(response.body().message);
                    } else {
                        // Reset only on success, so a failed refresh leaves the paging position of
                        // the earlier list.
                        page = 1;
                        // Stores sys_count and youyan_count from the same reply in preferences
                        // before the list is examined, even when the list turns out empty.
                        PreferenceUtil.saveString("system_count",response.body().data.sys_count);
                        PreferenceUtil.saveString("youyan_message_count",response.body().data.youyan_count);
                        List<HandPick> handPickList = response.body().data.selection;
                        // For example, 0 items gives onEmpty, 7 items gives onEnd (fewer than a
                        // full page of 10), and 10 items gives onSuccess.
                        if (handPickList.isEmpty()) {
                            onHomePageListener.onEmpty();
                        } else if (handPickList.size() < 10) {
                            onHomePageListener.onEnd(handPickList);
                        } else {
                            onHomePageListener.onSuccess(handPickList);
                        }
                    }
                } else {
                    onHomePageListener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
                }
            }

            @Override
            public void onFailure(Call<BaseResult<HandPickList>> call, Throwable t) {
                onHomePageListener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
            }
        });
    }

    @Override
    public void requestMore(String cityCode, final OnHomePageMoreListener onHomePageMoreListener) {


        Map<String, String> params = RequestHelper.getRequestMap(true);
        // With page at 1 after a first load this sends p=2, because page+1 is summed before the
        // empty string turns it into text.
        params.put("p", page+1 + "");
        params.put("pcount", "10");
        String signStr = RequestHelper.sign(params);
        Call<BaseResult<HandPickList>> call = YouYanFactory.getInstance().getYouYanApi().getHomeHandPick(signStr, params);
        call.enqueue(new Callback<BaseResult<HandPickList>>() {
            @Override
            public void onResponse(Call<BaseResult<HandPickList>> call, Response<BaseResult<HandPickList>>
                    response) {
                if (response.body() != null) {
                    if (response.body().data == null || response.body().code != 0) {
                        onHomePageMoreListener.onFail(response.body().message);
                    } else {
                        List<HandPick> handPickList =  response.body().data.selection;
                        // An empty or short page ends paging without moving page, so calling
                        // requestMore again asks for the same page number.
                        if (handPickList.size() < 10) {
                            onHomePageMoreListener.onEnd(handPickList);
                        } else {
                            // Only a full page of 10 advances page: if p=2 returns 10 items, page
                            // becomes 2 and the next call sends p=3.
                            page++;
                            onHomePageMoreListener.onSuccess(handPickList);
                        }
                    }
                } else {
                    onHomePageMoreListener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
                }
            }

            @Override
            public void onFailure(Call<BaseResult<HandPickList>> call, Throwable t) {
                onHomePageMoreListener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
            }
        });
    }

}
