/*
 * Fetches one user's followers or followed users from the server in pages of 15 and reports each
 * reply to a listener on the Retrofit callback. Both lists follow the same steps: build the
 * request map, add page number, target user id and page size, sign the map, enqueue the call, then
 * sort the reply into empty, last page, full page or failure. The two page counters are
 * per-instance state: a first-page call resets its counter to 1 on success, and a more call asks
 * for the counter plus one and advances it only when a full page comes back. A more call therefore
 * depends on an earlier successful first-page call on the same instance.
 */
package com.tortemex.art.mvp.user.follow;

import com.tortemex.art.R;
import com.tortemex.art.YouYanApplication;
import com.tortemex.art.common.utils.RequestHelper;
import com.tortemex.art.entity.BaseResult;
import com.tortemex.art.entity.Follow;
import com.tortemex.art.entity.activites.FollowIngList;
import com.tortemex.art.entity.activites.FollowerList;
import com.tortemex.art.network.YouYanFactory;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FollowModelImpl implements FollowContract.FollowModel {
    /**
     * Number of the last follower page loaded; requestFollowerMore reads it to choose the next
     * page.
     */
    int pageFollower = 1;
    /**
     * Same role for the following list, kept separate so paging one list does not move the other.
     */
    int pageFollowIng = 1;

    @Override
    public void requestFollower(final OnFollowListener onFollowListener, String suid) {
        Map<String, String> params = RequestHelper.getRequestMap(true);
        params.put("p", "1");
        params.put("suid", "" + suid);
        params.put("pcount", "15");
        // The signature is computed over the completed parameter map and sent with it.
        String sign = RequestHelper.sign(params);
        Call<BaseResult<FollowerList>> call = YouYanFactory.getInstance().getYouYanApi().getUserFollower(sign, params);
        call.enqueue(new Callback<BaseResult<FollowerList>>() {
            @Override
            public void onResponse(Call<BaseResult<FollowerList>> call, Response<BaseResult<FollowerList>> response) {
                // A null body, which Retrofit gives for a non-2xx HTTP response, is reported with
                // the same localized network message that onFailure uses.
                if (response.body() != null) {
                    // A server-level error, meaning a non-zero code or missing data, passes the
                    // server's own message to onFail.
                    if (response.body().data != null && response.body().code == 0) {
                        // Resets paging so the next more call asks for page 2, even if this list
                        // had been paged further before.
                        pageFollower = 1;
                        List<Follow> followList = response.body().data.follower;
                        // Page size is 15: 0 items reports empty, 1 to 14 items means this is the
                        // only page, and 15 or more means more may follow.
                        if (followList.isEmpty()) {
                            onFollowListener.onEmpty();
                        } else if (followList.size() < 15) {
                            onFollowListener.onEnd(followList);
                        } else {
                            onFollowListener.onSuccess(followList);
                        }
                    } else {
                        onFollowListener.onFail(response.body().message);
                    }
                } else {
                    onFollowListener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
                }
            }

            @Override
            public void onFailure(Call<BaseResult<FollowerList>> call, Throwable t) {
                // Every transport or parsing failure maps to the generic network message; the
                // throwable is not passed on.
                onFollowListener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
            }
        });
    }

    @Override
    public void requestFollowerMore(final OnFollowMoreListener onFollowMoreListener, String suid) {
        Map<String, String> params = RequestHelper.getRequestMap(true);
        params.put("suid", "" + suid);
        // Requests the page after the last one loaded; after a first-page load pageFollower is 1,
        // so p is 2.
        params.put("p", "" + (pageFollower + 1));
        params.put("pcount", "15");
        String sign = RequestHelper.sign(params);
        Call<BaseResult<FollowerList>> call = YouYanFactory.getInstance().getYouYanApi().getUserFollower(sign, params);
        call.enqueue(new Callback<BaseResult<FollowerList>>() {
            @Override
            public void onResponse(Call<BaseResult<FollowerList>> call, Response<BaseResult<FollowerList>> response) {
                if (response.body() != null) {
                    if (response.body().data != null && response.body().code == 0) {
                        List<Follow> followList = response.body().data.follower;
                        // A short or empty page ends the list without advancing the counter, so a
                        // repeated more call asks for the same page again.
                        if (followList.size() < 15) {
                            onFollowMoreListener.onEnd(followList);
                        } else {
                            // Advanced only on a full page: with pageFollower at 1, a 15-item
                            // reply for p=2 sets it to 2, and the next call asks for p=3.
                            pageFollower++;
                            onFollowMoreListener.onSuccess(followList);
                        }
                    } else {
                        onFollowMoreListener.onFail(response.body().message);
                    }
                } else {
                    onFollowMoreListener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
                }
            }

            @Override
            public void onFailure(Call<BaseResult<FollowerList>> call, Throwable t) {
                onFollowMoreListener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
            }
        });
    }

    @Override
    public void requestFollowIng(final OnFollowListener onFollowListener, String suid) {
        Map<String, String> params = RequestHelper.getRequestMap(true);
        // Mirrors requestFollower against the following endpoint, reading data.following and
        // resetting pageFollowIng instead.
        params.put("p", "1");
        params.put("suid", "" + suid);
        params.put("pcount", "15");
        String sign = RequestHelper.sign(params);
        Call<BaseResult<FollowIngList>> call = YouYanFactory.getInstance().getYouYanApi().getUserFollowIng(sign, params);
        call.enqueue(new Callback<BaseResult<FollowIngList>>() {
            @Override
            public void onResponse(Call<BaseResult<FollowIngList>> call, Response<BaseResult<FollowIngList>> response) {
                if (response.body() != null) {
                    if (response.body().data != null && response.body().code == 0) {
                        pageFollowIng = 1;
                        List<Follow> followList = response.body().data.following;
                        if (followList.isEmpty()) {
                            onFollowListener.onEmpty();
                        } else if (followList.size() < 15) {
                            onFollowListener.onEnd(followList);
                        } else {
                            onFollowListener.onSuccess(followList);
                        }
                    } else {
                        onFollowListener.onFail(response.body().message);
                    }
                } else {
                    onFollowListener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
                }
            }

            @Override
            public void onFailure(Call<BaseResult<FollowIngList>> call, Throwable t) {
                onFollowListener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
            }
        });

    }

    @Override
    public void requestFollowIngMore(final OnFollowMoreListener onFollowMoreListener, String suid) {
        Map<String, String> params = RequestHelper.getRequestMap(true);
        params.put("suid", "" + suid);
        // Uses pageFollowIng, so follower paging state has no effect on this request.
        params.put("p", "" + (pageFollowIng + 1));
        params.put("pcount", "15");
        String sign = RequestHelper.sign(params);
        Call<BaseResult<FollowIngList>> call = YouYanFactory.getInstance().getYouYanApi().getUserFollowIng(sign, params);
        call.enqueue(new Callback<BaseResult<FollowIngList>>() {
            @Override
            public void onResponse(Call<BaseResult<FollowIngList>> call, Response<BaseResult<FollowIngList>> response) {
                if (response.body() != null) {
                    if (response.body().data != null && response.body().code == 0) {
                        List<Follow> followList = response.body().data.following;
                        // Same end rule as the follower path: fewer than 15 items leaves
                        // pageFollowIng unchanged.
                        if (followList.size() < 15) {
                            onFollowMoreListener.onEnd(followList);
                        } else {
                            pageFollowIng++;
                            onFollowMoreListener.onSuccess(followList);
                        }
                    } else {
                        onFollowMoreListener.onFail(response.body().message);
                    }
                } else {
                    onFollowMoreListener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
                }
            }

            @Override
            public void onFailure(Call<BaseResult<FollowIngList>> call, Throwable t) {
                onFollowMoreListener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
            }
        });
    }
}
