/*
 * Loads the discover list ten items at a time from one signed endpoint, keeping the current page
 * in activitesPage between calls. loadDiscoverActivities always asks for page 1 and resets
 * activitesPage on success. loadDiscoverActivitiesMore asks for the page after it and advances it
 * only when a full page returns. Each response is classified by size as empty, short (last page)
 * or full. A successful first load also reports the header outcome before the list outcome.
 */
package com.tortemex.art.mvp.discover;

import com.tortemex.art.R;
import com.tortemex.art.YouYanApplication;
import com.tortemex.art.common.utils.RequestHelper;
import com.tortemex.art.entity.BaseResult;
import com.tortemex.art.entity.CollectionActivites;
import com.tortemex.art.entity.activites.DiscoverEntity;
import com.tortemex.art.network.YouYanFactory;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DiscoverActivitesModelImpl implements DiscoverActivitesContract.DiscoverActivitesModel {

    /**
     * Page number the next more-load builds on. It starts at 0, so a more-load before any
     * successful first load asks for page 1.
     */
    private int activitesPage;

    @Override
    public void loadDiscoverActivities(final OnGetDiscoverInfoListener onGetActivitesInfoListener) {
        Map<String, String> map = RequestHelper.getRequestMap(true);
        // Page and page size are put into the map before sign is called, so sign receives the
        // final parameter set.
        map.put("p","1");
        map.put("pcount", "10");
        String sign = RequestHelper.sign(map);
        Call<BaseResult<DiscoverEntity>> call = YouYanFactory.getInstance().getYouYanApi().getDiscoverList(sign, map);
        call.enqueue(new Callback<BaseResult<DiscoverEntity>>() {
            @Override
            public void onResponse(Call<BaseResult<DiscoverEntity>> call, Response<BaseResult<DiscoverEntity>> response) {
                if (response.body() != null) {
                    if (response.body().data != null && response.body().code == 0) {
                        // Reset only on success, so a failed refresh leaves paging where it was.
                        activitesPage = 1;
                        List<CollectionActivites> list = response.body().data.event;
                        // A null or empty life list counts as no header. Either way one list
                        // callback follows in the same response.
                        if (response.body().data.life != null && !response.body().data.life.isEmpty()){
                            onGetActivitesInfoListener.onSuccessHeader(response.body().data.life);
                        }else {
                            onGetActivitesInfoListener.onNoHeader();
                        }
                        if(list.isEmpty()){
                            onGetActivitesInfoListener.onEmpty();
                        }else if(list.size() < 10){
                            onGetActivitesInfoListener.onEnd(list);
                        }else{
                            onGetActivitesInfoListener.onSuccess(list);
                        }
                    } else {
                        onGetActivitesInfoListener.onFail(response.body().message);
                    }
                } else {
                    onGetActivitesInfoListener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
                }
            }

            @Override
            public void onFailure(Call<BaseResult<DiscoverEntity>> call, Throwable t) {
                onGetActivitesInfoListener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
            }
        });
    }

    @Override
    public void loadDiscoverActivitiesMore(final OnGetDiscoverMoreInfoListener onGetMoreActivitesInfoListener) {
        Map<String, String> map = RequestHelper.getRequestMap(true);
        // Requests the page after activitesPage; right after a first load this is p=2.
        map.put("p", "" + (activitesPage + 1));
        map.put("pcount", "10");
        String sign = RequestHelper.sign(map);
        Call<BaseResult<DiscoverEntity>> call = YouYanFactory.getInstance().getYouYanApi().getDiscoverList(sign, map);
        call.enqueue(new Callback<BaseResult<DiscoverEntity>>() {
            @Override
            public void onResponse(Call<BaseResult<DiscoverEntity>> call, Response<BaseResult<DiscoverEntity>> response) {
                if(response.body() != null){
                    if(response.body().data != null && response.body().code == 0){
                        List<CollectionActivites> list = response.body().data.event;
                        // A short page goes to onEnd without advancing activitesPage, so another
                        // more-load asks for the same page number. Trace: page 1 loaded, p=2
                        // returns 10 (page becomes 2), p=3 returns 4 (onEnd, page stays 2).
                        if( list.size() < 10){
                            onGetMoreActivitesInfoListener.onEnd(list);
                        }else{
                            activitesPage ++;
                            onGetMoreActivitesInfoListener.onSuccessMore(list);
                        }
                    }else{
                        // Failures leave activitesPage unchanged, so a retry requests the same
                        // page.
                        onGetMoreActivitesInfoListener.onFailedMore(response.body().message);
                    }
                }else{
                    onGetMoreActivitesInfoListener.onFailedMore(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
                }
            }

            @Override
            public void onFailure(Call<BaseResult<DiscoverEntity>> call, Throwable t) {
                onGetMoreActivitesInfoListener.onFailedMore(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
            }
        });
    }
}
