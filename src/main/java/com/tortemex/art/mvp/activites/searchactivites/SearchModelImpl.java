/*
 * Runs three keyword searches against separate endpoints, for users, activities and salt feed
 * entries, and reports each result to its own listener. Each method puts the key under search_key,
 * signs the map and enqueues the call. It then picks one of three outcomes: onSuccess with a
 * non-empty list, onEmpty, or onFail with either the server's message or the network_isBad string.
 * No page parameters are sent and no state is kept between calls.
 */
package com.tortemex.art.mvp.activites.searchactivites;

import com.tortemex.art.R;
import com.tortemex.art.YouYanApplication;
import com.tortemex.art.common.utils.RequestHelper;
import com.tortemex.art.entity.BaseResult;
import com.tortemex.art.entity.CollectionActivites;
import com.tortemex.art.entity.FeedList;
import com.tortemex.art.entity.SearchActivitesList;
import com.tortemex.art.entity.SearchUser;
import com.tortemex.art.entity.activites.Feed;
import com.tortemex.art.entity.activites.SearchUserList;
import com.tortemex.art.network.YouYanFactory;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchModelImpl implements SearchContract.SearchModel {
    @Override
    public void searchUsers(OnGetUserInfoListener listener, String arts_key) {
        Map<String, String> params = RequestHelper.getRequestMap(true);
        params.put("search_key", arts_key);
        // Signing happens once the map is complete; the signature is passed as its own argument
        // beside the map.
        String sign = RequestHelper.sign(params);
        Call<BaseResult<SearchUserList>> call = YouYanFactory.getInstance().getYouYanApi().searchUser(sign, params);
        // enqueue runs the request asynchronously, and the listener hears the outcome later
        // through onResponse or onFailure.
        call.enqueue(new Callback<BaseResult<SearchUserList>>() {
            @Override
            public void onResponse(Call<BaseResult<SearchUserList>> call, Response<BaseResult<SearchUserList>> response) {
                if (response.body() != null) {
                    // Success needs both a data object and code 0. A body with any other code, or
                    // with no data, counts as a server-side failure, and its message goes to
                    // onFail.
                    if (response.body().data != null && response.body().code == 0) {//interface success
                        List<SearchUser> userList = response.body().data.user;
                        // An empty user list is reported separately through onEmpty, so onSuccess
                        // only receives at least one user.
                        if (userList.isEmpty()) {
                            listener.onEmpty();
                        } else {
                            listener.onSuccess(userList);
                        }
                    } else {
                        listener.onFail(response.body().message);
                    }

                } else {
                    // A response without a body, as with an HTTP error status, is reported with
                    // the same network_isBad text as a transport failure.
                    listener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
                }
            }

            @Override
            public void onFailure(Call<BaseResult<SearchUserList>> call, Throwable t) {
                // onFailure covers requests that never got a response, such as when there is no
                // connection; the Throwable is not passed on.
                listener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));

            }
        });
    }

    @Override
    public void searchActivites(OnGetActivitesInfoListener listener, String arts_key) {
        Map<String, String> params = RequestHelper.getRequestMap(true);
        params.put("search_key", arts_key);
        String sign = RequestHelper.sign(params);
        Call<BaseResult<SearchActivitesList>> call = YouYanFactory.getInstance().getYouYanApi().searchActivites(sign, params);
        call.enqueue(new Callback<BaseResult<SearchActivitesList>>() {
            @Override
            public void onResponse(Call<BaseResult<SearchActivitesList>> call, Response<BaseResult<SearchActivitesList>> response) {
                if (response.body() != null) {
                    if (response.body().data != null && response.body().code == 0) {//interface success
                        List<CollectionActivites> eventList = response.body().data.event;
                        if (eventList.isEmpty()) {
                            listener.onEmpty();
                        } else {
                            listener.onSuccess(eventList);
                        }
                    } else {
                        listener.onFail(response.body().message);
                    }

                } else {
                    listener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
                }
            }

            @Override
            public void onFailure(Call<BaseResult<SearchActivitesList>> call, Throwable t) {
                listener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
            }
        });
    }

    @Override
    public void searchSalt(OnGetSaltInfoListener listener, String arts_key) {
        Map<String, String> params = RequestHelper.getRequestMap(true);
        params.put("search_key", arts_key);
        String sign = RequestHelper.sign(params);
        // Salt results come back as a FeedList reply and are read from its feed field, unlike the
        // other two searches.
        Call<BaseResult<FeedList>> call = YouYanFactory.getInstance().getYouYanApi().searchSalt(sign, params);
        call.enqueue(new Callback<BaseResult<FeedList>>() {
            @Override
            public void onResponse(Call<BaseResult<FeedList>> call, Response<BaseResult<FeedList>> response) {
                if (response.body() != null) {
                    if (response.body().data != null && response.body().code == 0) {//interface success
                        List<Feed> eventList = response.body().data.feed;
                        if (eventList.isEmpty()) {
                            listener.onEmpty();
                        } else {
                            listener.onSuccess(eventList);
                        }
                    } else {
                        listener.onFail(response.body().message);
                    }

                } else {
                    listener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
                }
            }

            @Override
            public void onFailure(Call<BaseResult<FeedList>> call, Throwable t) {
                listener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
            }
        });
    }

}
