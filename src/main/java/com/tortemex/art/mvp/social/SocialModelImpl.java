/*
 * Sends social actions to the backend through the Retrofit API from YouYanFactory and reports each
 * outcome to a listener; the actions are following users, collecting and liking feeds, commenting,
 * deleting and counting reposts. Every method takes the same path: it gets a request map from
 * RequestHelper.getRequestMap(true), adds its own parameters, signs the finished map and enqueues
 * the call. The callback counts a BaseResult envelope as success when data is non-null and code is
 * 0, and otherwise reports failure with the server message. A missing body or a failed call is
 * reported as failure with the network_isBad string. No state is kept between calls.
 */
package com.tortemex.art.mvp.social;

import android.text.TextUtils;

import com.tortemex.art.R;
import com.tortemex.art.YouYanApplication;
import com.tortemex.art.common.utils.RequestHelper;
import com.tortemex.art.entity.BaseResult;
import com.tortemex.art.entity.Comment;
import com.tortemex.art.entity.DigBean;
import com.tortemex.art.entity.FeedBean;
import com.tortemex.art.entity.FollowHandler;
import com.tortemex.art.entity.activites.CollectionBean;
import com.tortemex.art.network.YouYanFactory;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds no fields, so each request is independent and its callbacks capture only the listener
 * passed in.
 */
public class SocialModelImpl implements SocialContract.SocialModel {
    @Override
    public void toFollowUser(final OnGetFollowResult onGetFollowResult, String uid) {
        // Every parameter must be in the map before sign() runs, because the signature is computed
        // from the map's contents at that moment; a key added after signing would be sent without
        // being covered by the signature.
        Map<String, String> params = RequestHelper.getRequestMap(true);
        params.put("suid", uid);
        String sign = RequestHelper.sign(params);
        // The signature is passed as its own argument next to the parameter map, so the API method
        // receives both.
        Call<BaseResult<FollowHandler>> call = YouYanFactory.getInstance().getYouYanApi().toFollowUser(sign, params);
        // enqueue runs the request asynchronously; on Android, Retrofit delivers onResponse and
        // onFailure on the main thread by default, so listeners are called there.
        call.enqueue(new Callback<BaseResult<FollowHandler>>() {
            @Override
            public void onResponse(Call<BaseResult<FollowHandler>> call, Response<BaseResult<FollowHandler>> response) {
                // body() is null for an unsuccessful HTTP status or an empty body, and that case
                // is reported with the generic network string rather than a server message.
                if (response.body() != null) {
                    // Success needs both a payload and code 0; for example, code 0 with null data
                    // and code 1 with data both go to onFail with the server's message.
                    if (response.body().data == null || !(response.body().code == 0)) {
                        onGetFollowResult.onFail(response.body().message);
                    } else {
                        FollowHandler followHandler = response.body().data;
                        onGetFollowResult.onSuccess(followHandler);
                    }
                } else {
                    onGetFollowResult.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
                }
            }

            @Override
            public void onFailure(Call<BaseResult<FollowHandler>> call, Throwable t) {
                // Transport errors and response-conversion errors end up here; the Throwable is
                // discarded and the listener gets only the generic string.
                onGetFollowResult.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
            }
        });
    }

    /**
     * Mirror of toFollowUser with the same suid parameter and result rules, sent to the
     * toCancelFollowUser endpoint instead.
     */
    @Override
    public void toCancelFollowUser(final OnGetFollowResult onGetFollowResult, String uid) {
        Map<String, String> params = RequestHelper.getRequestMap(true);
        params.put("suid", uid);
        String sign = RequestHelper.sign(params);
        Call<BaseResult<FollowHandler>> call = YouYanFactory.getInstance().getYouYanApi().toCancelFollowUser(sign, params);
        call.enqueue(new Callback<BaseResult<FollowHandler>>() {
            @Override
            public void onResponse(Call<BaseResult<FollowHandler>> call, Response<BaseResult<FollowHandler>> response) {
                if (response.body() != null) {
                    if (response.body().data == null || !(response.body().code == 0)) {
                        onGetFollowResult.onFail(response.body().message);
                    } else {
                        FollowHandler followHandler = response.body().data;
                        onGetFollowResult.onSuccess(followHandler);
                    }
                } else {
                    onGetFollowResult.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
                }
            }

            @Override
            public void onFailure(Call<BaseResult<FollowHandler>> call, Throwable t) {
                onGetFollowResult.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
            }
        });
    }

    @Override
    public void toInterest(final OnSocialResult onSocialResult, String feed_id) {
        Map<String, String> params = RequestHelper.getRequestMap(true);
        // The feed id goes under the key sid, not feed_id, with type fixed to feed; cancelInterest
        // sends the same pair.
        params.put("sid", feed_id);
        params.put("type", "feed");
        String sign = RequestHelper.sign(params);
        Call<BaseResult<CollectionBean>> call = YouYanFactory.getInstance().getYouYanApi().toCollection(sign, params);
        call.enqueue(new Callback<BaseResult<CollectionBean>>() {
            @Override
            public void onResponse(Call<BaseResult<CollectionBean>> call, Response<BaseResult<CollectionBean>> response) {
                if (response.body() != null) {
                    // The CollectionBean must be present for success but is not passed on, since
                    // OnSocialResult.onSuccess takes no arguments.
                    if (response.body().data != null && response.body().code == 0) {
                        onSocialResult.onSuccess();
                    } else {
                        onSocialResult.onFail(response.body().message);
                    }
                } else {
                    onSocialResult.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
                }
            }

            @Override
            public void onFailure(Call<BaseResult<CollectionBean>> call, Throwable t) {
                onSocialResult.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
            }
        });
    }

    /**
     * Same sid and type parameters as toInterest, sent to deleteCollection, with the same result
     * rules.
     */
    @Override
    public void cancelInterest(final OnSocialResult onSocialResult, String feed_id) {
        Map<String, String> params = RequestHelper.getRequestMap(true);
        params.put("sid", feed_id);
        params.put("type", "feed");
        String sign = RequestHelper.sign(params);
        Call<BaseResult<CollectionBean>> call = YouYanFactory.getInstance().getYouYanApi().deleteCollection(sign, params);
        call.enqueue(new Callback<BaseResult<CollectionBean>>() {
            @Override
            public void onResponse(Call<BaseResult<CollectionBean>> call, Response<BaseResult<CollectionBean>> response) {
                if (response.body() != null) {
                    if (response.body().data != null && response.body().code == 0) {
                        onSocialResult.onSuccess();
                    } else {
                        onSocialResult.onFail(response.body().message);
                    }
                } else {
                    onSocialResult.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
                }
            }

            @Override
            public void onFailure(Call<BaseResult<CollectionBean>> call, Throwable t) {
                onSocialResult.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
            }
        });
    }

    @Override
    public void commentToActivites(final OnCommentResult onCommentResult, String comment, String feed_id, String suid, String comment_id) {
        Map<String, String> params = RequestHelper.getRequestMap(true);
        params.put("feed_id", feed_id);
        // suid is optional: a null or empty value leaves the key out of the map, and so out of the
        // signature, instead of sending an empty value.
        if (!TextUtils.isEmpty(suid)) {
            params.put("suid", suid);
        }
        if (!TextUtils.isEmpty(suid)) {
            params.put("comment_id", comment_id);
        }
        // The comment text is added without an emptiness check, so an empty comment is not
        // rejected here.
        params.put("content", comment);
        String sign = RequestHelper.sign(params);
        Call<BaseResult<Comment>> call = YouYanFactory.getInstance().getYouYanApi().toComment(sign, params);
        call.enqueue(new Callback<BaseResult<Comment>>() {
            @Override
            public void onResponse(Call<BaseResult<Comment>> call, Response<BaseResult<Comment>> response) {
                if (response.body() != null) {
                    if (response.body().data == null || !(response.body().code == 0)) {
                        onCommentResult.onFail(response.body().message);
                    } else {
                        // The server's Comment object is handed to the listener, so the caller
                        // receives the created comment rather than just a flag.
                        Comment comment = response.body().data;
                        onCommentResult.onSuccess(comment);
                    }
                } else {
                    onCommentResult.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
                }
            }

            @Override
            public void onFailure(Call<BaseResult<Comment>> call, Throwable t) {
                onCommentResult.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
            }
        });
    }

    /**
     * Only comment_id identifies the target; because non-null data is still required, a delete
     * that returns code 0 with no payload is reported as a failure.
     */
    @Override
    public void commentDelete(final OnCommentResult onCommentResult, String comment_id) {
        Map<String, String> params = RequestHelper.getRequestMap(true);
        params.put("comment_id", comment_id);
        String sign = RequestHelper.sign(params);
        Call<BaseResult<Comment>> call = YouYanFactory.getInstance().getYouYanApi().deleteComment(sign, params);
        call.enqueue(new Callback<BaseResult<Comment>>() {
            @Override
            public void onResponse(Call<BaseResult<Comment>> call, Response<BaseResult<Comment>> response) {
                if (response.body() != null) {
                    if (response.body().data == null || !(response.body().code == 0)) {
                        onCommentResult.onFail(response.body().message);
                    } else {
                        Comment comment = response.body().data;
                        onCommentResult.onSuccess(comment);
                    }
                } else {
                    onCommentResult.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
                }
            }

            @Override
            public void onFailure(Call<BaseResult<Comment>> call, Throwable t) {
                onCommentResult.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
            }
        });
    }

    /**
     * Likes a feed by feed_id through toAddGood; the DigBean payload must be present for success
     * but is discarded.
     */
    @Override
    public void toGood(final OnSocialResult onSocialResult, String feed_id) {
        Map<String, String> params = RequestHelper.getRequestMap(true);
        params.put("feed_id", feed_id);
        String sign = RequestHelper.sign(params);
        Call<BaseResult<DigBean>> call = YouYanFactory.getInstance().getYouYanApi().toAddGood(sign, params);
        call.enqueue(new Callback<BaseResult<DigBean>>() {
            @Override
            public void onResponse(Call<BaseResult<DigBean>> call, Response<BaseResult<DigBean>> response) {
                if (response.body() != null) {
                    if (response.body().data != null && response.body().code == 0) {
                        onSocialResult.onSuccess();
                    } else {
                        onSocialResult.onFail(response.body().message);
                    }
                } else {
                    onSocialResult.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
                }
            }

            @Override
            public void onFailure(Call<BaseResult<DigBean>> call, Throwable t) {
                onSocialResult.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
            }
        });
    }

    /**
     * Counterpart of toGood through toCancelGood, with the same feed_id parameter and result
     * rules.
     */
    @Override
    public void cancelGood(final OnSocialResult onSocialResult, String feed_id) {
        Map<String, String> params = RequestHelper.getRequestMap(true);
        params.put("feed_id", feed_id);
        String sign = RequestHelper.sign(params);
        Call<BaseResult<DigBean>> call = YouYanFactory.getInstance().getYouYanApi().toCancelGood(sign, params);
        call.enqueue(new Callback<BaseResult<DigBean>>() {
            @Override
            public void onResponse(Call<BaseResult<DigBean>> call, Response<BaseResult<DigBean>> response) {
                if (response.body() != null) {
                    if (response.body().data != null && response.body().code == 0) {
                        onSocialResult.onSuccess();
                    } else {
                        onSocialResult.onFail(response.body().message);
                    }
                } else {
                    onSocialResult.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
                }
            }

            @Override
            public void onFailure(Call<BaseResult<DigBean>> call, Throwable t) {
                onSocialResult.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
            }
        });
    }

    /**
     * Success needs a non-null FeedBean in the response even though the feed is being deleted;
     * code 0 with no data is reported as a failure.
     */
    @Override
    public void deleteFeed(final OnSocialResult onSocialResult, String feed_id) {
        Map<String, String> params = RequestHelper.getRequestMap(true);
        params.put("feed_id", feed_id);
        String sign = RequestHelper.sign(params);
        Call<BaseResult<FeedBean>> call = YouYanFactory.getInstance().getYouYanApi().deleteFeed(sign, params);
        call.enqueue(new Callback<BaseResult<FeedBean>>() {
            @Override
            public void onResponse(Call<BaseResult<FeedBean>> call, Response<BaseResult<FeedBean>> response) {
                if (response.body() != null) {
                    if (response.body().data != null && response.body().code == 0) {
                        onSocialResult.onSuccess();
                    } else {
                        onSocialResult.onFail(response.body().message);
                    }
                } else {
                    onSocialResult.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
                }
            }

            @Override
            public void onFailure(Call<BaseResult<FeedBean>> call, Throwable t) {
                onSocialResult.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
            }
        });
    }

    /**
     * Sends only the feed id; the FeedBean returned by the server is checked for presence, but its
     * contents are not passed back to the caller.
     */
    @Override
    public void addRepostCount(final OnSocialResult onSocialResult, String feed_id) {
        Map<String, String> params = RequestHelper.getRequestMap(true);
        params.put("feed_id", feed_id);
        String sign = RequestHelper.sign(params);
        Call<BaseResult<FeedBean>> call = YouYanFactory.getInstance().getYouYanApi().addRepostCount(sign, params);
        call.enqueue(new Callback<BaseResult<FeedBean>>() {
            @Override
            public void onResponse(Call<BaseResult<FeedBean>> call, Response<BaseResult<FeedBean>> response) {
                if (response.body() != null) {
                    if (response.body().data != null && response.body().code == 0) {
                        onSocialResult.onSuccess();
                    } else {
                        onSocialResult.onFail(response.body().message);
                    }
                } else {
                    onSocialResult.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
                }
            }

            @Override
            public void onFailure(Call<BaseResult<FeedBean>> call, Throwable t) {
                onSocialResult.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
            }
        });
    }
}
