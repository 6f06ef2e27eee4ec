/*
 * Fetches a user's home-page profile and feed list from the remote API via Retrofit and reports
 * results through the contract's listeners. Each request builds the common parameter map from
 * RequestHelper, adds its own keys, and signs the map. It then passes the signature and map to the
 * API call and enqueues it, so the listener is called back asynchronously. Feed paging shares one
 * counter, saltPage, which loadSalt resets and loadSaltMore advances; before the first loadSalt
 * succeeds it is 0, and loadSaltMore would ask for page 1. A missing body or a transport failure
 * reports the app's network_isBad string, while a body with non-zero code or no data reports the
 * server's message.
 */
package com.tortemex.art.mvp.user.userhomepage;

import com.tortemex.art.R;
import com.tortemex.art.YouYanApplication;
import com.tortemex.art.common.utils.RequestHelper;
import com.tortemex.art.entity.BaseResult;
import com.tortemex.art.entity.LoginInfo;
import com.tortemex.art.entity.UserFeed;
import com.tortemex.art.entity.UserHome;
import com.tortemex.art.entity.activites.Feed;
import com.tortemex.art.managers.LoginManager;
import com.tortemex.art.network.YouYanFactory;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserHomePageModelImpl implements UserHomePageContract.UserHomePageModel {

    /**
     * Holds the last page the feed list has fully loaded. It is 0 until loadSalt first succeeds,
     * set to 1 by that success, and raised by one only when a later page returns a full 10 items.
     */
    private int saltPage;

    @Override
    public void loadUserHead(final OnGetUserHomeListener onGetUserHomeListener, String suid, final boolean isMyHomePage) {
        Map<String, String> map = RequestHelper.getRequestMap(true);

        // suid is put into the map before sign(map), so the map the signature is computed from
        // includes it.
        map.put("suid", suid);

        String signUrl = RequestHelper.sign(map);

        Call<BaseResult<UserHome>> userInfoCall = YouYanFactory.getInstance().getYouYanApi().getUserHome(signUrl, map);
        userInfoCall.enqueue(new Callback<BaseResult<UserHome>>() {
            @Override
            public void onResponse(Call<BaseResult<UserHome>> call, Response<BaseResult<UserHome>> response) {
                if (response.body() != null) {
                    // Success needs both non-null data and code 0; otherwise onFailed gets the
                    // server's message.
                    if (response.body().data != null && response.body().code == 0) {
                        UserHome userHome = response.body().data;
                        // For the user's own page, the stored LoginInfo is refreshed from the
                        // fetched profile and saved, so local profile fields and counters follow
                        // the server. Only the middle avatar size is set, from the single
                        // avatar_url.
                        if (isMyHomePage) {
                            LoginManager loginManager = LoginManager.getInstance();
                            LoginInfo loginInfo = loginManager.getLoginInfo();
                            loginInfo.uid = userHome.uid;
                            loginInfo.sex = userHome.sex;
                            loginInfo.uname = userHome.uname;
                            loginInfo.location = userHome.location;
                            loginInfo.intro = userHome.intro;
                            loginInfo.verified_type = userHome.verified_type;
                            loginInfo.avatar_url.middle=userHome.avatar_url;
                            loginInfo.number.followers = userHome.followers;
                            loginInfo.number.follows = userHome.follows;
                            loginInfo.number.activities = userHome.activities;
                            loginInfo.number.feeds = userHome.feeds;
                            loginInfo.number.tickets = userHome.tickets;
                            loginInfo.number.unpaids = userHome.unpaids;
                            loginManager.saveLoginInfo(loginInfo,false);
                        }
                        // Success is reported only after the login info is saved, so a listener
                        // that reads it sees the updated copy.
                        onGetUserHomeListener.onSuccess(userHome);
                    } else {
                        onGetUserHomeListener.onFailed(response.body().message);
                    }
                } else {
                    onGetUserHomeListener.onFailed(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
                }
            }

            @Override
            public void onFailure(Call<BaseResult<UserHome>> call, Throwable t) {
                onGetUserHomeListener.onFailed(YouYanApplication.youYanApplication.getString(R.string.network_isBad));

            }
        });
    }


    @Override
    public void loadSalt(final OnGetSaltInfoListener onGetSaltInfoListener, String suid) {
        Map<String, String> map = RequestHelper.getRequestMap(true);

        map.put("suid", suid);
        // The first page is always p=1 with 10 items per page; the classification below relies on
        // this same 10.
        map.put("p", "1");
        map.put("pcount", "10");

        String signUrl = RequestHelper.sign(map);

        Call<BaseResult<UserFeed>> call = YouYanFactory.getInstance().getYouYanApi().getUserHomeSaltList(signUrl, map);
        call.enqueue(new Callback<BaseResult<UserFeed>>() {
            @Override
            public void onResponse(Call<BaseResult<UserFeed>> call, Response<BaseResult<UserFeed>> response) {
                if (response.body() != null) {
                    if (response.body().data != null && response.body().code == 0) {
                        // The paging counter is reset only once a first page has arrived, so a
                        // failed reload leaves the previous position in place.
                        saltPage = 1;
                        List<Feed> feedList= response.body().data.feed;
                        // Classifies the page by size: 0 items go to onEmpty, 1 to 9 go to onEnd
                        // as the last page, and 10 or more go to onSuccess, meaning more may
                        // follow. For example, 7 items go to onEnd.
                        if(feedList.isEmpty()){
                            onGetSaltInfoListener.onEmpty();
                        }else if(feedList.size()<10){
                            onGetSaltInfoListener.onEnd(feedList);
                        }else {
                            onGetSaltInfoListener.onSuccess(response.body().data.feed);
                        }
                        // The feed count is sent after the list callback in all three cases, and
                        // never on failure.
                        onGetSaltInfoListener.onSuccessFeedCount(response.body().data.feed_count);
                    } else {
                        onGetSaltInfoListener.onFail(response.body().message);
                    }
                } else {
                    onGetSaltInfoListener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
                }
            }

            @Override
            public void onFailure(Call<BaseResult<UserFeed>> call, Throwable t) {
                onGetSaltInfoListener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
            }
        });
    }


    @Override
    public void loadSaltMore(final OnGetMoreSaltInfoListener onGetSaltInfoMoreListener, String suid) {
        Map<String, String> map = RequestHelper.getRequestMap(true);

        map.put("suid", suid);
        // Asks for the page after the last full one: right after loadSalt, saltPage is 1, so this
        // sends p=2.
        map.put("p", (saltPage + 1) + "");
        map.put("pcount", "10");

        String signUrl = RequestHelper.sign(map);

        Call<BaseResult<UserFeed>> call = YouYanFactory.getInstance().getYouYanApi().getUserHomeSaltList(signUrl, map);
        call.enqueue(new Callback<BaseResult<UserFeed>>() {
            @Override
            public void onResponse(Call<BaseResult<UserFeed>> call, Response<BaseResult<UserFeed>> response) {
                if (response.body() != null) {
                    if (response.body().data != null && response.body().code == 0) {
                        List<Feed> feedList= response.body().data.feed;
                        // A short page ends the list without advancing saltPage, while a full page
                        // moves it on. Example: if p=2 returns 10 items, saltPage becomes 2 and
                        // the next call sends p=3. If p=3 then returns 4 items, onEnd fires and
                        // saltPage stays 2, so another call asks for p=3 again.
                        if(feedList.size()<10){
                            onGetSaltInfoMoreListener.onEnd(feedList);
                        }else {
                            saltPage += 1;
                            onGetSaltInfoMoreListener.onSuccessMore(feedList);
                        }
                    } else {
                        onGetSaltInfoMoreListener.onFailedMore(response.body().message);
                    }
                } else {
                    onGetSaltInfoMoreListener.onFailedMore(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
                }
            }

            @Override
            public void onFailure(Call<BaseResult<UserFeed>> call, Throwable t) {
                onGetSaltInfoMoreListener.onFailedMore(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
            }
        });
    }
}
