/*
 * Fetches the user's unused and used e-tickets page by page, plus a single ticket's details, from
 * the remote API and turns each response into listener calls. Every request builds a signed
 * parameter map, enqueues an asynchronous call and maps the outcome. A null body or a transport
 * failure yields the generic network error string, and a nonzero code or missing data yields the
 * server's message. First-page loads reset their page counter and copy the ticket and unpaid
 * counts into the saved login info. Next-page loads read and advance that counter, so a first-page
 * load should come before them.
 */
package com.tortemex.art.mvp.user.usereticket;

import com.tortemex.art.R;
import com.tortemex.art.YouYanApplication;
import com.tortemex.art.common.utils.RequestHelper;
import com.tortemex.art.entity.BaseResult;
import com.tortemex.art.entity.ETicketDetail;
import com.tortemex.art.entity.LoginInfo;
import com.tortemex.art.entity.UserETicketList;
import com.tortemex.art.entity.UserEticket;
import com.tortemex.art.entity.UserNumber;
import com.tortemex.art.managers.LoginManager;
import com.tortemex.art.network.YouYanFactory;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserEticketModelImpl implements UserEticketContract.UserEticketModel {
    /**
     * Number of the last page of unused tickets that came back full; next-page loads request this
     * plus one. It starts at 1 because the first-page load always asks for page 1.
     */
    int unUsedPage = 1;
    /**
     * Same role as unUsedPage for used tickets; the two lists are paged independently.
     */
    int usedPage = 1;

    @Override
    public void requestUnused(final OnGetEticketListener listener) {
        // Page size is fixed at 10, and the size checks in the callbacks compare against the same
        // 10, so changing one means changing the other.
        Map<String, String> queryMap = RequestHelper.getRequestMap(true);
        queryMap.put("p", "1");
        queryMap.put("pcount", "10");
        // The signature is computed from the map as it stands, so every parameter has to be put
        // before this call. The map is then sent alongside the signature.
        String signStr = RequestHelper.sign(queryMap);
        Call<BaseResult<UserETicketList>> call = YouYanFactory.getInstance().getYouYanApi().getUserUnUsedEticketList(signStr, queryMap);
        call.enqueue(new Callback<BaseResult<UserETicketList>>() {
            @Override
            public void onResponse(Call<BaseResult<UserETicketList>> call, Response<BaseResult<UserETicketList>> response) {
                if (response.body() != null) {
                    if (response.body().data != null && response.body().code == 0) {
                        // Resets only on a successful answer, so a failed refresh leaves the
                        // earlier paging position in place.
                        unUsedPage = 1;
                        // The response's ticket and unpaid totals overwrite the cached login
                        // info's counts and are saved, so the cache reflects the latest totals
                        // after each first-page load.
                        UserNumber number = response.body().data.number;
                        LoginManager loginManager = LoginManager.getInstance();
                        LoginInfo loginInfo = loginManager.getLoginInfo();
                        loginInfo.number.tickets = number.tickets;
                        loginInfo.number.unpaids = number.unpaids;
                        loginManager.saveLoginInfo(loginInfo, false);
                        List<UserEticket> userETicketList = response.body().data.ticket;
                        // For example, 0 tickets gives onEmpty, 7 gives onEnd (a last partial
                        // page), and 10 gives onSuccess, meaning more pages may exist.
                        if (userETicketList.isEmpty()) {
                            listener.onEmpty();
                        } else if (userETicketList.size() < 10) {
                            listener.onEnd(userETicketList);
                        } else {
                            listener.onSuccess(userETicketList);
                        }
                    } else {
                        listener.onFail(response.body().message);
                    }
                } else {
                    // A response with no body, as Retrofit returns for a non-2xx status, is
                    // reported with the same generic network string as a transport failure.
                    listener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
                }
            }

            @Override
            public void onFailure(Call<BaseResult<UserETicketList>> call, Throwable t) {
                // Transport-level failures, such as no connection, a timeout or an unparseable
                // body, carry no server message. The throwable is dropped and the generic string
                // is sent.
                listener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
            }
        });
    }

    @Override
    public void requestUnusedMore(final OnGetEticketMoreListener listener) {
        Map<String, String> queryMap = RequestHelper.getRequestMap(true);
        // Asks for the page after the last full one. For example, right after the first page,
        // unUsedPage is 1, so p is 2.
        queryMap.put("p", "" + (unUsedPage + 1));
        queryMap.put("pcount", "10");
        String signStr = RequestHelper.sign(queryMap);
        Call<BaseResult<UserETicketList>> call = YouYanFactory.getInstance().getYouYanApi().getUserUnUsedEticketList(signStr, queryMap);
        call.enqueue(new Callback<BaseResult<UserETicketList>>() {
            @Override
            public void onResponse(Call<BaseResult<UserETicketList>> call, Response<BaseResult<UserETicketList>> response) {
                if (response.body() != null) {
                    if (response.body().data != null && response.body().code == 0) {
                        List<UserEticket> userETicketList = response.body().data.ticket;
                        // Fewer than 10 tickets, including an empty list, ends paging with onEnd
                        // and leaves the counter unchanged, so a repeated request asks for the
                        // same page again. Only a full page advances the counter: a full page 2
                        // moves unUsedPage to 2, so the next request asks for p=3.
                        if (userETicketList.size() < 10) {
                            listener.onEnd(userETicketList);
                        } else {
                            unUsedPage++;
                            listener.onSuccess(userETicketList);
                        }
                    } else {
                        listener.onFail(response.body().message);
                    }
                } else {
                    listener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
                }
            }

            @Override
            public void onFailure(Call<BaseResult<UserETicketList>> call, Throwable t) {
                listener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
            }
        });
    }

    @Override
    public void requestUsed(final OnGetEticketListener listener) {
        Map<String, String> queryMap = RequestHelper.getRequestMap(true);
        queryMap.put("p", "1");
        queryMap.put("pcount", "10");
        String signStr = RequestHelper.sign(queryMap);
        Call<BaseResult<UserETicketList>> call = YouYanFactory.getInstance().getYouYanApi().getUserUsedEticketList(signStr, queryMap);
        call.enqueue(new Callback<BaseResult<UserETicketList>>() {
            @Override
            public void onResponse(Call<BaseResult<UserETicketList>> call, Response<BaseResult<UserETicketList>> response) {
                if (response.body() != null) {
                    if (response.body().data != null && response.body().code == 0) {
                        usedPage = 1;
                        UserNumber number = response.body().data.number;
                        LoginManager loginManager = LoginManager.getInstance();
                        LoginInfo loginInfo = loginManager.getLoginInfo();
                        loginInfo.number.tickets = number.tickets;
                        loginInfo.number.unpaids = number.unpaids;
                        loginManager.saveLoginInfo(loginInfo, false);
                        List<UserEticket> userETicketList = response.body().data.ticket;
                        if (userETicketList.isEmpty()) {
                            listener.onEmpty();
                        } else if (userETicketList.size() < 10) {
                            listener.onEnd(userETicketList);
                        } else {
                            listener.onSuccess(userETicketList);
                        }
                    } else {
                        listener.onFail(response.body().message);
                    }
                } else {
                    listener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
                }
            }

            @Override
            public void onFailure(Call<BaseResult<UserETicketList>> call, Throwable t) {
                listener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
            }
        });
    }

    @Override
    public void requestUsedMore(final OnGetEticketMoreListener listener) {
        Map<String, String> queryMap = RequestHelper.getRequestMap(true);
        queryMap.put("p", "" + (usedPage + 1));
        queryMap.put("pcount", "10");
        String signStr = RequestHelper.sign(queryMap);
        Call<BaseResult<UserETicketList>> call = YouYanFactory.getInstance().getYouYanApi().getUserUsedEticketList(signStr, queryMap);
        call.enqueue(new Callback<BaseResult<UserETicketList>>() {
            @Override
            public void onResponse(Call<BaseResult<UserETicketList>> call, Response<BaseResult<UserETicketList>> response) {
                if (response.body() != null) {
                    if (response.body().data != null && response.body().code == 0) {
                        List<UserEticket> userETicketList = response.body().data.ticket;
                        if (userETicketList.size() < 10) {
                            listener.onEnd(userETicketList);
                        } else {
                            usedPage++;
                            listener.onSuccess(userETicketList);
                        }
                    } else {
                        listener.onFail(response.body().message);
                    }
                } else {
                    listener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
                }
            }

            @Override
            public void onFailure(Call<BaseResult<UserETicketList>> call, Throwable t) {
                listener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
            }
        });
    }

    @Override
    public void requestETicketDetail(final OnGetEticketDetailListener listener, String ticket_id) {
        Map<String, String> queryMap = RequestHelper.getRequestMap(true);
        queryMap.put("ticket_id", ticket_id);
        String signStr = RequestHelper.sign(queryMap);
        Call<BaseResult<ETicketDetail>> call = YouYanFactory.getInstance().getYouYanApi().getUserEticketDetail(signStr, queryMap);
        call.enqueue(new Callback<BaseResult<ETicketDetail>>() {
            @Override
            public void onResponse(Call<BaseResult<ETicketDetail>> call, Response<BaseResult<ETicketDetail>> response) {
                if (response.body() != null) {
                    if (response.body().data != null && response.body().code == 0) {
                        ETicketDetail eTicketDetail = response.body().data;
                        listener.onSuccess(eTicketDetail);
                    } else {
                        listener.onFail(response.body().message);
                    }
                } else {
                    listener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
                }
            }

            @Override
            public void onFailure(Call<BaseResult<ETicketDetail>> call, Throwable t) {
                listener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
            }
        });
    }
}
