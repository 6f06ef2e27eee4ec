/*
 * Fetches paged feed lists from the app's API with Retrofit and reports each result to a listener
 * asynchronously. Every request builds a parameter map from RequestHelper, adds page number "p"
 * and page size "pcount" of 10, signs the map and enqueues the call. Three page counters, one per
 * source, hold the last full page loaded. A first-page request resets its counter to 1 on success.
 * A "more" request asks for counter + 1 and advances the counter only when a full page comes back.
 * Any reply shorter than ten items is reported as onEnd, meaning no further page is expected.
 */
package com.tortemex.art.mvp.salt;

import com.tortemex.art.R;
import com.tortemex.art.YouYanApplication;
import com.tortemex.art.common.utils.RequestHelper;
import com.tortemex.art.entity.BaseResult;
import com.tortemex.art.entity.FeedListCollect;
import com.tortemex.art.entity.Rotation;
import com.tortemex.art.entity.YouyanList;
import com.tortemex.art.entity.activites.Feed;
import com.tortemex.art.mvp.salt.SaltContract.SaltModel;
import com.tortemex.art.network.YouYanFactory;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SaltModelImpl implements SaltModel {
    /**
     * The counters start at 1, so a more call made before any first-page call asks for page 2.
     */
    int saltCollectPage = 1;
    /**
     * One counter serves every type and channel_id of the discover source, so after a switch of
     * type or channel, requestDiscover must succeed before more pages are asked for.
     */
    int saltDiscoverPage = 1;
    int saltFollowPage = 1;

    /**
     * Loads page 1 of the type "2" list and classifies it by size; saltFollowPage is reset only
     * when the reply is valid.
     */
    @Override
    public void requestFollow(final OnSaltListener listener) {
        Map<String, String> map = RequestHelper.getRequestMap(true);
        map.put("type", "2");
        map.put("p", "1");
        map.put("pcount", "10");
        // The signature covers the map as it stands here, so every parameter must be put before
        // this line; anything added later would not be signed.
        String sign = RequestHelper.sign(map);
        Call<BaseResult<YouyanList>> call = YouYanFactory.getInstance().getYouYanApi().getYouyanList(sign, map);
        // enqueue returns at once and the callback runs later, so the listener is never invoked
        // before this method returns.
        call.enqueue(new Callback<BaseResult<YouyanList>>() {
            public void onResponse(Call<BaseResult<YouyanList>> call, Response<BaseResult<YouyanList>> response) {
                // Retrofit gives a null body when no success body was parsed, as with an HTTP
                // error status; that case gets the same localized network message as a transport
                // failure.
                if (response.body() != null) {
                    // A reply with no data or with a nonzero code counts as a failure and passes
                    // on the server's own message. The counter is not touched.
                    if (response.body().data == null || response.body().code != 0) {
                        listener.onFail(response.body().message);
                        return;
                    }
                    // The reset comes only after a valid reply, so a failed refresh leaves the
                    // counter where earlier more calls left it.
                    SaltModelImpl.this.saltFollowPage = 1;
                    List<Feed> list = ((YouyanList) response.body().data).feed;
                    // 0 items gives onEmpty, 1 to 9 gives onEnd, and 10 or more gives onSuccess,
                    // meaning another page may exist.
                    if (list.isEmpty()) {
                        listener.onEmpty();
                    } else if (list.size() < 10) {
                        listener.onEnd(list);
                    } else {
                        listener.onSuccess(list);
                    }
                } else {
                    listener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
                }
            }

            // Retrofit calls this for network errors and for exceptions while building the request
            // or converting the reply.
            public void onFailure(Call<BaseResult<YouyanList>> call, Throwable t) {
                listener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
            }
        });
    }

    /**
     * Worked example: with saltFollowPage at 1, p is "2". If ten items return, the counter becomes
     * 2 and the next call asks for "3". If seven return, onEnd fires and the counter stays at 2.
     */
    @Override
    public void requestFollowMore(final OnSaltMoreListener listener) {
        Map<String, String> map = RequestHelper.getRequestMap(true);
        map.put("type", "2");
        // The counter only changes when a reply arrives, so two calls made before either reply
        // returns both ask for the same page.
        map.put("p", (this.saltFollowPage + 1) + "");
        map.put("pcount", "10");
        String sign = RequestHelper.sign(map);
        Call<BaseResult<YouyanList>> call = YouYanFactory.getInstance().getYouYanApi().getYouyanList(sign, map);
        call.enqueue(new Callback<BaseResult<YouyanList>>() {
            public void onResponse(Call<BaseResult<YouyanList>> call, Response<BaseResult<YouyanList>> response) {
                if (response.body() != null) {
                    if (response.body().data == null || response.body().code != 0) {
                        listener.onFail(response.body().message);
                        return;
                    }
                    List<Feed> list = ((YouyanList) response.body().data).feed;
                    // An empty next page is reported as onEnd with an empty list, because the more
                    // listener has no empty callback.
                    if (list.size() < 10) {
                        listener.onEnd(list);
                    } else {
                        // Because the counter advances only on a full page, after a short last
                        // page a repeated more call asks for that same page again.
                        SaltModelImpl.this.saltFollowPage = SaltModelImpl.this.saltFollowPage + 1;
                        listener.onSuccess(list);
                    }
                } else {
                    listener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
                }
            }

            public void onFailure(Call<BaseResult<YouyanList>> call, Throwable t) {
                listener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
            }
        });
    }

    /**
     * Loads page 1 of the discover list for the given type and channel. Along with the feed, it
     * passes the reply's rotation list to the head callbacks.
     */
    public void requestDiscover(String type, String channel_id, final OnSaltListener listener) {
        Map<String, String> map = RequestHelper.getRequestMap(true);
        map.put("p", "1");
        map.put("pcount", "10");
        map.put("type", type);
        // type must not be null, because equals is called on it.
        if (!type.equals("1")) {
            map.put("channel_id", channel_id);
        }
        String sign = RequestHelper.sign(map);
        Call<BaseResult<YouyanList>> call = YouYanFactory.getInstance().getYouYanApi().getYouyanList(sign, map);
        call.enqueue(new Callback<BaseResult<YouyanList>>() {
            public void onResponse(Call<BaseResult<YouyanList>> call, Response<BaseResult<YouyanList>> response) {
                if (response.body() != null) {
                    if (response.body().data == null || response.body().code != 0) {
                        listener.onFail(response.body().message);
                        return;
                    }
                    SaltModelImpl.this.saltDiscoverPage = 1;
                    List<Rotation> list = ((YouyanList) response.body().data).rotation;
                    // A null rotation list skips both head callbacks. An empty one triggers
                    // onEmptyDiscoverHead and then onSuccessDiscoverHead with that same empty
                    // list.
                    if (list != null) {
                        if (list.isEmpty()) {
                            listener.onEmptyDiscoverHead();
                        }
                        listener.onSuccessDiscoverHead(list);
                    }
                    // The feed is handled after the rotation step in the same reply, so one of
                    // onEmpty, onEnd or onSuccess always follows any head callbacks.
                    List<Feed> feedList = ((YouyanList) response.body().data).feed;
                    if (feedList.isEmpty()) {
                        listener.onEmpty();
                    } else if (feedList.size() < 10) {
                        listener.onEnd(feedList);
                    } else {
                        listener.onSuccess(feedList);
                    }
                } else {
                    listener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
                }
            }

            public void onFailure(Call<BaseResult<YouyanList>> call, Throwable t) {
                listener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
            }
        });
    }

    /**
     * Should get the same type and channel_id as the preceding requestDiscover, since
     * saltDiscoverPage was reset for that query only. Only the feed list of the reply is read
     * here.
     */
    @Override
    public void requestDiscoverMore(String type, String channel_id, final OnSaltMoreListener listener) {
        Map<String, String> map = RequestHelper.getRequestMap(true);
        map.put("p", (this.saltDiscoverPage + 1) + "");
        map.put("pcount", "10");
        map.put("type", type);
        if (!type.equals("1")) {
            map.put("channel_id", channel_id);
        }
        String sign = RequestHelper.sign(map);
        Call<BaseResult<YouyanList>> call = YouYanFactory.getInstance().getYouYanApi().getYouyanList(sign, map);
        call.enqueue(new Callback<BaseResult<YouyanList>>() {
            public void onResponse(Call<BaseResult<YouyanList>> call, Response<BaseResult<YouyanList>> response) {
                if (response.body() != null) {
                    if (response.body().data == null || response.body().code != 0) {
                        listener.onFail(response.body().message);
                        return;
                    }
                    List<Feed> list = ((YouyanList) response.body().data).feed;
                    if (list.size() < 10) {
                        listener.onEnd(list);
                    } else {
                        SaltModelImpl.this.saltDiscoverPage = SaltModelImpl.this.saltDiscoverPage + 1;
                        listener.onSuccess(list);
                    }
                } else {
                    listener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
                }
            }

            public void onFailure(Call<BaseResult<YouyanList>> call, Throwable t) {
                listener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
            }
        });
    }

    /**
     * Uses the collection endpoint with type "feed" and reads the reply's collect list instead of
     * feed. Paging and the size classification work as in requestFollow, with saltCollectPage as
     * the counter.
     */
    @Override
    public void requestCollectSalt(final OnSaltListener listener) {
        Map<String, String> map = RequestHelper.getRequestMap(true);
        map.put("type", "feed");
        map.put("p", "1");
        map.put("pcount", "10");
        String sign = RequestHelper.sign(map);
        Call<BaseResult<FeedListCollect>> call = YouYanFactory.getInstance().getYouYanApi().getCollectionSalt(sign, map);
        call.enqueue(new Callback<BaseResult<FeedListCollect>>() {
            public void onResponse(Call<BaseResult<FeedListCollect>> call, Response<BaseResult<FeedListCollect>> response) {
                if (response.body() != null) {
                    if (response.body().data == null || response.body().code != 0) {
                        listener.onFail(response.body().message);
                        return;
                    }
                    SaltModelImpl.this.saltCollectPage = 1;
                    List<Feed> list = ((FeedListCollect) response.body().data).collect;
                    if (list.isEmpty()) {
                        listener.onEmpty();
                    } else if (list.size() < 10) {
                        listener.onEnd(list);
                    } else {
                        listener.onSuccess(list);
                    }
                } else {
                    listener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
                }
            }

            public void onFailure(Call<BaseResult<FeedListCollect>> call, Throwable t) {
                listener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
            }
        });
    }

    /**
     * Same next-page scheme as requestFollowMore: p is saltCollectPage + 1, and the counter
     * advances only when a full page of ten arrives.
     */
    @Override
    public void requestCollectSaltMore(final OnSaltMoreListener listener) {
        Map<String, String> map = RequestHelper.getRequestMap(true);
        map.put("type", "feed");
        map.put("p", (this.saltCollectPage + 1) + "");
        map.put("pcount", "10");
        String sign = RequestHelper.sign(map);
        Call<BaseResult<FeedListCollect>> call = YouYanFactory.getInstance().getYouYanApi().getCollectionSalt(sign, map);
        call.enqueue(new Callback<BaseResult<FeedListCollect>>() {
            public void onResponse(Call<BaseResult<FeedListCollect>> call, Response<BaseResult<FeedListCollect>> response) {
                if (response.body() != null) {
                    if (response.body().data == null || response.body().code != 0) {
                        listener.onFail(response.body().message);
                        return;
                    }
                    List<Feed> list = ((FeedListCollect) response.body().data).collect;
                    // An empty collect list lands here too and is reported as onEnd with no items.
                    if (list.size() < 10) {
                        listener.onEnd(list);
                    } else {
                        SaltModelImpl.this.saltCollectPage = SaltModelImpl.this.saltCollectPage + 1;
                        listener.onSuccess(list);
                    }
                } else {
                    listener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
                }
            }

            public void onFailure(Call<BaseResult<FeedListCollect>> call, Throwable t) {
                listener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
            }
        });
    }
}
