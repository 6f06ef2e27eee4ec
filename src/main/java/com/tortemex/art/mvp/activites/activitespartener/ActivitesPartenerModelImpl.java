/*
 * Loads an event's partners in pages of 20 through the signed YouYan API, keeping in the page
 * field the number of the last page that came back full. request always fetches page 1 and resets
 * page on success; requestMore fetches page + 1 and advances page only when that page came back
 * full. A page with fewer than 20 entries is reported through onEnd as the last one. Because both
 * methods share page and read it before any response arrives, two overlapping requestMore calls
 * would fetch the same page.
 */
package com.tortemex.art.mvp.activites.activitespartener;

import com.tortemex.art.R;
import com.tortemex.art.YouYanApplication;
import com.tortemex.art.common.utils.RequestHelper;
import com.tortemex.art.entity.BaseResult;
import com.tortemex.art.entity.activites.Partener;
import com.tortemex.art.entity.activites.PartenerList;
import com.tortemex.art.network.YouYanFactory;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivitesPartenerModelImpl implements ActivitesPartenerContract.ActivitesPartenerModel {

    /**
     * Starts at 1 to match the first page that request loads.
     */
    int page = 1;

    @Override
    public void request(final OnActivitesPartenerListener onActivitesPartenerListener, String event_id) {

        Map<String, String> params = RequestHelper.getRequestMap(true);
        params.put("event_id", event_id);
        params.put("p", "1");
        // The page size 20 must match the 20 in the size checks below: with pcount 30 and the
        // checks left at 20, a short last page of 25 entries would still be read as full.
        params.put("pcount", "20");
        String sign = RequestHelper.sign(params);
        Call<BaseResult<PartenerList>> call = YouYanFactory.getInstance().getYouYanApi().getActiviesPartener(sign, params);
        call.enqueue(new Callback<BaseResult<PartenerList>>() {
            @Override
            public void onResponse(Call<BaseResult<PartenerList>> call, Response<BaseResult<PartenerList>> response) {
                if (response.body() != null) {
                    if (response.body().data != null && response.body().code == 0) {
                        // Reset only on success, so a failed refresh leaves page untouched and
                        // requestMore continues from its previous position.
                        page = 1;
                        List<Partener> listPartener = response.body().data.user;
                        if (listPartener.isEmpty()) {
                            onActivitesPartenerListener.onEmpty();
                        } else {
                            // Example: 20 entries give onSuccess since more may follow, 7 give
                            // onEnd, and 0 were already sent to onEmpty above.
                            if (listPartener.size() < 20) {
                                onActivitesPartenerListener.onEnd(listPartener);
                            } else {
                                onActivitesPartenerListener.onSuccess(listPartener);
                            }
                        }
                    } else {
                        onActivitesPartenerListener.onFail(response.body().message);
                    }
                } else {
                    onActivitesPartenerListener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
                }
            }

            @Override
            public void onFailure(Call<BaseResult<PartenerList>> call, Throwable t) {
                onActivitesPartenerListener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
            }
        });
    }

    @Override
    public void requestMore(final OnActivitesPartenerMoreListener onActivitesPartenerMoreListener, String event_id) {
        Map<String, String> params = RequestHelper.getRequestMap(true);
        params.put("event_id", event_id);
        // Example: after request sets page to 1 this asks for p=2; if 20 entries return, page
        // becomes 2 and the next call asks for p=3.
        params.put("p", "" + (page + 1));
        params.put("pcount", "20");
        String sign = RequestHelper.sign(params);
        Call<BaseResult<PartenerList>> call = YouYanFactory.getInstance().getYouYanApi().getActiviesPartener(sign, params);
        call.enqueue(new Callback<BaseResult<PartenerList>>() {
            @Override
            public void onResponse(Call<BaseResult<PartenerList>> call, Response<BaseResult<PartenerList>> response) {
                if (response.body() != null) {
                    if (response.body().data != null && response.body().code == 0) {
                        List<Partener> listPartener = response.body().data.user;
                        // A short page, including an empty one, ends paging without advancing
                        // page, so calling requestMore again would refetch that same page.
                        if (listPartener.size() < 20) {
                            onActivitesPartenerMoreListener.onEnd(listPartener);
                        } else {
                            page++;
                            onActivitesPartenerMoreListener.onSuccess(listPartener);
                        }
                    } else {
                        // Failures leave page unchanged, so a retry asks for the same page again.
                        onActivitesPartenerMoreListener.onFail(response.body().message);
                    }
                } else {
                    onActivitesPartenerMoreListener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
                }
            }

            @Override
            public void onFailure(Call<BaseResult<PartenerList>> call, Throwable t) {
                onActivitesPartenerMoreListener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
            }
        });
    }
}
