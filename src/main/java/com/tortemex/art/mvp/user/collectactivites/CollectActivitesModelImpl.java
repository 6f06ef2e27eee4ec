/*
 * Fetches paged lists of activity records from the server for seven views (collected events, a
 * category, a datetime, this week, welfare, a user's activities and a user's attended activities)
 * and reports each page to a listener. Each view has a pair of methods: a first-page load that
 * asks for page 1 and resets that view's counter, and a load-more call that asks for counter + 1.
 * The counter advances only when a full page of 10 items comes back. Each request is a signed
 * parameter map sent asynchronously through Retrofit, so results arrive later in callbacks. The
 * seven int fields are the only shared state, one per view, so a view's first-page call should
 * come before its load-more calls.
 */
package com.tortemex.art.mvp.user.collectactivites;

import com.tortemex.art.R;
import com.tortemex.art.YouYanApplication;
import com.tortemex.art.common.utils.RequestHelper;
import com.tortemex.art.entity.BaseResult;
import com.tortemex.art.entity.ClassifyActivitesList;
import com.tortemex.art.entity.CollectionActivites;
import com.tortemex.art.entity.CollectionActivitesList;
import com.tortemex.art.network.YouYanFactory;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CollectActivitesModelImpl implements CollectActivitesContract.CollectActivitesModel {

    /**
     * Last page number confirmed for each view, written only inside response callbacks. Each
     * starts at Java's default 0, so a load-more before any successful first load asks for page 1;
     * after a successful first load it is 1, so load-more asks for 2.
     */
    private int activitesPage, userActivitesPage, calendarPage, thisWeekPage, welfarePage, userAttendActivitesPage, classifyPage;

    @Override
    public void loadActivities(final OnGetActivitesInfoListener listener, String uid) {
        // Base parameters come from RequestHelper; the view-specific keys below are added on top
        // of them.
        Map<String, String> map = RequestHelper.getRequestMap(true);
        // type is fixed to event, so this pair of methods only ever asks for collected events.
        map.put("type", "event");
        // Page 1 with 10 items per page; the 10 must match the size checks in the callbacks, which
        // treat fewer than 10 items as the last page.
        map.put("p", "1");
        map.put("pcount", "10");
        // The signature is computed from the map once all keys are in place and is sent alongside
        // it, so this step must stay after the last put.
        String sign = RequestHelper.sign(map);
        Call<BaseResult<CollectionActivitesList>> call = YouYanFactory.getInstance().getYouYanApi().getCollectionActivites(sign, map);
        // enqueue returns at once; the outcome is delivered later to one of the two callback
        // methods below.
        call.enqueue(new Callback<BaseResult<CollectionActivitesList>>() {
            @Override
            public void onResponse(Call<BaseResult<CollectionActivitesList>> call, Response<BaseResult<CollectionActivitesList>> response) {
                // Retrofit gives a null body for non-2xx responses and for empty bodies; both are
                // reported with the generic bad-network string instead of a server message.
                if (response.body() != null) {
                    // Success needs both a data object and code 0; any other code, or a missing
                    // data object, passes the server's own message to onFail.
                    if (response.body().data != null && response.body().code == 0) {
                        // The counter is reset only here, on a successful first page, so a failed
                        // refresh leaves it wherever earlier load-more calls had moved it.
                        activitesPage = 1;
                        // This endpoint returns its items in collect, while the other six views
                        // read event.
                        List<CollectionActivites> events = response.body().data.collect;
                        // Three outcomes by size: 0 items gives onEmpty, 1 to 9 gives onEnd,
                        // because a short page means there are no more pages, and exactly 10 gives
                        // onSuccess so the caller can offer load-more. For example, 7 items means
                        // onEnd.
                        if (events.isEmpty()) {
                            listener.onEmpty();
                        } else if (events.size() < 10) {
                            listener.onEnd(events);
                        } else {
                            listener.onSuccess(events);
                        }
                    } else {
                        listener.onFail(response.body().message);
                    }

                } else {
                    listener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
                }
            }

            @Override
            public void onFailure(Call<BaseResult<CollectionActivitesList>> call, Throwable t) {
                // Transport failures such as no connection, a timeout or an unparseable body get
                // the same string as a null body, so the listener cannot tell them apart.
                listener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
            }
        });
    }

    /**
     * Fetches the next page of collected events, treating activitesPage as the last page already
     * shown.
     */
    @Override
    public void loadActivitiesMore(final OnGetMoreActivitesInfoListener listener, String uid) {
        Map<String, String> map = RequestHelper.getRequestMap(true);
        map.put("type", "event");
        // Asks for the page after the last confirmed one: with activitesPage at 1 this sends p=2,
        // and the counter itself is not changed until the response arrives.
        map.put("p", String.valueOf(activitesPage + 1));
        map.put("pcount", "10");
        String sign = RequestHelper.sign(map);
        Call<BaseResult<CollectionActivitesList>> call = YouYanFactory.getInstance().getYouYanApi().getCollectionActivites(sign, map);
        call.enqueue(new Callback<BaseResult<CollectionActivitesList>>() {
            @Override
            public void onResponse(Call<BaseResult<CollectionActivitesList>> call, Response<BaseResult<CollectionActivitesList>> response) {
                if (response.body() != null) {
                    if (response.body().data != null && response.body().code == 0) {
                        List<CollectionActivites> events = response.body().data.collect;
                        // There is no empty check here: a page of 0 to 9 items goes to onEnd, so
                        // an empty next page is reported as the end, not as empty.
                        if (events.size() < 10) {
                            // The counter is not advanced on a short page, so another load-more
                            // call would ask for the same page number again.
                            listener.onEnd(events);
                        } else {
                            // Advanced only for a full page. For example, with the counter at 2
                            // and 10 items returned it becomes 3, so the next call asks for p=4.
                            activitesPage++;
                            listener.onSuccessMore(events);
                        }
                    } else {
                        // Load-more errors go to onFailedMore, not onFail, and leave activitesPage
                        // unchanged, so a retry asks for the same page.
                        listener.onFailedMore(response.body().message);
                    }

                } else {
                    listener.onFailedMore(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
                }
            }

            @Override
            public void onFailure(Call<BaseResult<CollectionActivitesList>> call, Throwable t) {
                listener.onFailedMore(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
            }
        });
    }

    /**
     * Same first-page flow as loadActivities, but filtered by the cid value and sent to the
     * classify endpoint.
     */
    @Override
    public void loadClassifyActivites(final OnGetActivitesInfoListener listener, String cid) {
        Map<String, String> map = RequestHelper.getRequestMap(true);
        // classifyPage is one counter shared by all cid values, so switching to another cid needs
        // this first-page call before any load-more, or paging would continue from the old count.
        map.put("cid", cid);
        map.put("p", "1");
        map.put("pcount", "10");
        String sign = RequestHelper.sign(map);
        Call<BaseResult<ClassifyActivitesList>> call = YouYanFactory.getInstance().getYouYanApi().getClassify(sign, map);
        call.enqueue(new Callback<BaseResult<ClassifyActivitesList>>() {
            @Override
            public void onResponse(Call<BaseResult<ClassifyActivitesList>> call, Response<BaseResult<ClassifyActivitesList>> response) {
                if (response.body() != null) {
                    if (response.body().data != null && response.body().code == 0) {
                        // Reset for whichever cid was loaded, because the single counter serves
                        // every category.
                        classifyPage = 1;
                        // ClassifyActivitesList carries its items in event, and the remaining
                        // views use the same response type.
                        List<CollectionActivites> events = response.body().data.event;
                        if (events.isEmpty()) {
                            listener.onEmpty();
                        } else if (events.size() < 10) {
                            listener.onEnd(events);
                        } else {
                            listener.onSuccess(events);
                        }
                    } else {
                        listener.onFail(response.body().message);
                    }

                } else {
                    listener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
                }
            }

            @Override
            public void onFailure(Call<BaseResult<ClassifyActivitesList>> call, Throwable t) {
                listener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
            }
        });
    }

    /**
     * The cid passed here should be the one given to the last loadClassifyActivites call, since
     * classifyPage counts that list's pages.
     */
    @Override
    public void loadClassifyActivitesMore(final OnGetMoreActivitesInfoListener listener, String cid) {
        Map<String, String> map = RequestHelper.getRequestMap(true);
        map.put("cid", cid);
        // Page number derived from the shared counter: after one full load-more classifyPage is 2,
        // so this sends p=3.
        map.put("p", String.valueOf(classifyPage + 1));
        map.put("pcount", "10");
        String sign = RequestHelper.sign(map);
        Call<BaseResult<ClassifyActivitesList>> call = YouYanFactory.getInstance().getYouYanApi().getClassify(sign, map);
        call.enqueue(new Callback<BaseResult<ClassifyActivitesList>>() {
            @Override
            public void onResponse(Call<BaseResult<ClassifyActivitesList>> call, Response<BaseResult<ClassifyActivitesList>> response) {
                if (response.body() != null) {
                    if (response.body().data != null && response.body().code == 0) {
                        List<CollectionActivites> events = response.body().data.event;
                        // A page of 0 to 9 items ends paging and leaves classifyPage where it was.
                        if (events.size() < 10) {
                            listener.onEnd(events);
                        } else {
                            // Incremented before the listener is told, so the counter already
                            // matches the page being delivered.
                            classifyPage++;
                            listener.onSuccessMore(events);
                        }
                    } else {
                        // A server-side error leaves classifyPage unchanged, so calling this
                        // method again retries the same page.
                        listener.onFailedMore(response.body().message);
                    }

                } else {
                    listener.onFailedMore(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
                }
            }

            @Override
            public void onFailure(Call<BaseResult<ClassifyActivitesList>> call, Throwable t) {
                listener.onFailedMore(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
            }
        });
    }

    /**
     * Loads activities matching datetime, which is sent as given; the rest of the flow matches the
     * other first-page loads.
     */
    @Override
    public void loadCalenderActivites(final OnGetActivitesInfoListener listener, String datetime) {
        Map<String, String> map = RequestHelper.getRequestMap(true);
        map.put("datetime", datetime);
        map.put("p", "1");
        map.put("pcount", "10");
        String sign = RequestHelper.sign(map);
        Call<BaseResult<ClassifyActivitesList>> call = YouYanFactory.getInstance().getYouYanApi().getCalendarList(sign, map);
        call.enqueue(new Callback<BaseResult<ClassifyActivitesList>>() {
            @Override
            public void onResponse(Call<BaseResult<ClassifyActivitesList>> call, Response<BaseResult<ClassifyActivitesList>> response) {
                if (response.body() != null) {
                    if (response.body().data != null && response.body().code == 0) {
                        // calendarPage is shared across datetime values, so a new datetime needs
                        // this first-page call before load-more.
                        calendarPage = 1;
                        List<CollectionActivites> events = response.body().data.event;
                        // An empty result for this datetime goes to onEmpty, unlike in the
                        // load-more path.
                        if (events.isEmpty()) {
                            listener.onEmpty();
                        } else if (events.size() < 10) {
                            listener.onEnd(events);
                        } else {
                            listener.onSuccess(events);
                        }
                    } else {
                        listener.onFail(response.body().message);
                    }

                } else {
                    listener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
                }
            }

            @Override
            public void onFailure(Call<BaseResult<ClassifyActivitesList>> call, Throwable t) {
                listener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
            }
        });
    }

    @Override
    public void loadCalenderActivitesMore(final OnGetMoreActivitesInfoListener listener, String datetime) {
        Map<String, String> map = RequestHelper.getRequestMap(true);
        map.put("datetime", datetime);
        // The datetime should match the one used for the first page, or this page number would be
        // applied to another list.
        map.put("p", String.valueOf(calendarPage + 1));
        map.put("pcount", "10");
        String sign = RequestHelper.sign(map);
        Call<BaseResult<ClassifyActivitesList>> call = YouYanFactory.getInstance().getYouYanApi().getCalendarList(sign, map);
        call.enqueue(new Callback<BaseResult<ClassifyActivitesList>>() {
            @Override
            public void onResponse(Call<BaseResult<ClassifyActivitesList>> call, Response<BaseResult<ClassifyActivitesList>> response) {
                if (response.body() != null) {
                    if (response.body().data != null && response.body().code == 0) {
                        List<CollectionActivites> events = response.body().data.event;
                        // 0 to 9 items stop paging without touching calendarPage.
                        if (events.size() < 10) {
                            listener.onEnd(events);
                        } else {
                            // A full page moves calendarPage forward by one before onSuccessMore
                            // delivers the items.
                            calendarPage++;
                            listener.onSuccessMore(events);
                        }
                    } else {
                        listener.onFailedMore(response.body().message);
                    }

                } else {
                    listener.onFailedMore(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
                }
            }

            @Override
            public void onFailure(Call<BaseResult<ClassifyActivitesList>> call, Throwable t) {
                listener.onFailedMore(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
            }
        });
    }

    /**
     * The this-week list takes no filter, so its map holds only the base keys plus paging.
     */
    @Override
    public void loadThisWeekActivites(final OnGetActivitesInfoListener listener) {
        Map<String, String> map = RequestHelper.getRequestMap(true);
        map.put("p", "1");
        map.put("pcount", "10");
        String sign = RequestHelper.sign(map);
        Call<BaseResult<ClassifyActivitesList>> call = YouYanFactory.getInstance().getYouYanApi().getThisWeekList(sign, map);
        call.enqueue(new Callback<BaseResult<ClassifyActivitesList>>() {
            @Override
            public void onResponse(Call<BaseResult<ClassifyActivitesList>> call, Response<BaseResult<ClassifyActivitesList>> response) {
                if (response.body() != null) {
                    if (response.body().data != null && response.body().code == 0) {
                        // thisWeekPage returns to 1 on every successful refresh, however far
                        // load-more had gone.
                        thisWeekPage = 1;
                        List<CollectionActivites> events = response.body().data.event;
                        if (events.isEmpty()) {
                            listener.onEmpty();
                        } else if (events.size() < 10) {
                            listener.onEnd(events);
                        } else {
                            // Exactly 10 items means more pages may exist, so the listener is told
                            // success, not end.
                            listener.onSuccess(events);
                        }
                    } else {
                        listener.onFail(response.body().message);
                    }

                } else {
                    listener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
                }
            }

            @Override
            public void onFailure(Call<BaseResult<ClassifyActivitesList>> call, Throwable t) {
                listener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
            }
        });
    }

    @Override
    public void loadThisWeekActivitesMore(final OnGetMoreActivitesInfoListener listener) {
        Map<String, String> map = RequestHelper.getRequestMap(true);
        // With thisWeekPage at 1 this sends p=2; a failure keeps the counter, so the retry sends
        // p=2 again.
        map.put("p", String.valueOf(thisWeekPage + 1));
        map.put("pcount", "10");
        String sign = RequestHelper.sign(map);
        Call<BaseResult<ClassifyActivitesList>> call = YouYanFactory.getInstance().getYouYanApi().getThisWeekList(sign, map);
        call.enqueue(new Callback<BaseResult<ClassifyActivitesList>>() {
            @Override
            public void onResponse(Call<BaseResult<ClassifyActivitesList>> call, Response<BaseResult<ClassifyActivitesList>> response) {
                if (response.body() != null) {
                    if (response.body().data != null && response.body().code == 0) {
                        List<CollectionActivites> events = response.body().data.event;
                        // A short page calls onEnd and leaves thisWeekPage as it was.
                        if (events.size() < 10) {
                            listener.onEnd(events);
                        } else {
                            // Only a full page of 10 advances thisWeekPage.
                            thisWeekPage++;
                            listener.onSuccessMore(events);
                        }
                    } else {
                        listener.onFailedMore(response.body().message);
                    }

                } else {
                    listener.onFailedMore(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
                }
            }

            @Override
            public void onFailure(Call<BaseResult<ClassifyActivitesList>> call, Throwable t) {
                listener.onFailedMore(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
            }
        });
    }

    /**
     * The welfare list takes no filter either; only the endpoint differs from the this-week pair.
     */
    @Override
    public void loadWelfareActivites(final OnGetActivitesInfoListener listener) {
        Map<String, String> map = RequestHelper.getRequestMap(true);
        map.put("p", "1");
        map.put("pcount", "10");
        String sign = RequestHelper.sign(map);
        Call<BaseResult<ClassifyActivitesList>> call = YouYanFactory.getInstance().getYouYanApi().getWelfareList(sign, map);
        call.enqueue(new Callback<BaseResult<ClassifyActivitesList>>() {
            @Override
            public void onResponse(Call<BaseResult<ClassifyActivitesList>> call, Response<BaseResult<ClassifyActivitesList>> response) {
                if (response.body() != null) {
                    if (response.body().data != null && response.body().code == 0) {
                        // welfarePage is reset only when the server answers with code 0 and data.
                        welfarePage = 1;
                        List<CollectionActivites> events = response.body().data.event;
                        if (events.isEmpty()) {
                            listener.onEmpty();
                        } else if (events.size() < 10) {
                            listener.onEnd(events);
                        } else {
                            listener.onSuccess(events);
                        }
                    } else {
                        // A non-zero code passes the server's message through unchanged to onFail.
                        listener.onFail(response.body().message);
                    }

                } else {
                    listener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
                }
            }

            @Override
            public void onFailure(Call<BaseResult<ClassifyActivitesList>> call, Throwable t) {
                listener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
            }
        });
    }

    @Override
    public void loadWelfareActivitesMore(final OnGetMoreActivitesInfoListener listener) {
        Map<String, String> map = RequestHelper.getRequestMap(true);
        // Requests the page after welfarePage; before any successful first load this is p=1.
        map.put("p", String.valueOf(welfarePage + 1));
        map.put("pcount", "10");
        String sign = RequestHelper.sign(map);
        Call<BaseResult<ClassifyActivitesList>> call = YouYanFactory.getInstance().getYouYanApi().getWelfareList(sign, map);
        call.enqueue(new Callback<BaseResult<ClassifyActivitesList>>() {
            @Override
            public void onResponse(Call<BaseResult<ClassifyActivitesList>> call, Response<BaseResult<ClassifyActivitesList>> response) {
                if (response.body() != null) {
                    if (response.body().data != null && response.body().code == 0) {
                        List<CollectionActivites> events = response.body().data.event;
                        // Fewer than 10 items, including none, is treated as the end of the
                        // welfare list.
                        if (events.size() < 10) {
                            listener.onEnd(events);
                        } else {
                            // Advanced before onSuccessMore, so a load-more started from that
                            // callback already asks for the following page.
                            welfarePage++;
                            listener.onSuccessMore(events);
                        }
                    } else {
                        listener.onFailedMore(response.body().message);
                    }

                } else {
                    listener.onFailedMore(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
                }
            }

            @Override
            public void onFailure(Call<BaseResult<ClassifyActivitesList>> call, Throwable t) {
                listener.onFailedMore(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
            }
        });
    }

    /**
     * Lists activities for the user given by id, sent as suid, using its own counter
     * userActivitesPage.
     */
    @Override
    public void loadUserActivites(final OnGetActivitesInfoListener listener, String id) {
        Map<String, String> map = RequestHelper.getRequestMap(true);
        map.put("p", "1");
        map.put("suid", id);
        map.put("pcount", "10");
        String sign = RequestHelper.sign(map);
        Call<BaseResult<ClassifyActivitesList>> call = YouYanFactory.getInstance().getYouYanApi().getUserActivites(sign, map);
        call.enqueue(new Callback<BaseResult<ClassifyActivitesList>>() {
            @Override
            public void onResponse(Call<BaseResult<ClassifyActivitesList>> call, Response<BaseResult<ClassifyActivitesList>> response) {
                if (response.body() != null) {
                    if (response.body().data != null && response.body().code == 0) {
                        // Reset here, so loading another user's list starts again from page 1.
                        userActivitesPage = 1;
                        List<CollectionActivites> events = response.body().data.event;
                        if (events.isEmpty()) {
                            listener.onEmpty();
                        } else if (events.size() < 10) {
                            listener.onEnd(events);
                        } else {
                            listener.onSuccess(events);
                        }
                    } else {
                        // The server's message is passed on unchanged when the code is not 0 or
                        // data is missing.
                        listener.onFail(response.body().message);
                    }

                } else {
                    listener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
                }

            }

            @Override
            public void onFailure(Call<BaseResult<ClassifyActivitesList>> call, Throwable t) {
                listener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));

            }
        });
    }

    /**
     * The id should match the first-page call, since userActivitesPage is shared across every
     * suid.
     */
    @Override
    public void loadUserActivitesMore(final OnGetMoreActivitesInfoListener listener, String id) {
        Map<String, String> map = RequestHelper.getRequestMap(true);
        // p is userActivitesPage + 1, for example 2 after a fresh first load.
        map.put("p", String.valueOf(userActivitesPage + 1));
        map.put("pcount", "10");
        map.put("suid", id);
        String sign = RequestHelper.sign(map);
        Call<BaseResult<ClassifyActivitesList>> call = YouYanFactory.getInstance().getYouYanApi().getUserActivites(sign, map);
        call.enqueue(new Callback<BaseResult<ClassifyActivitesList>>() {
            @Override
            public void onResponse(Call<BaseResult<ClassifyActivitesList>> call, Response<BaseResult<ClassifyActivitesList>> response) {
                if (response.body() != null) {
                    if (response.body().data != null && response.body().code == 0) {
                        List<CollectionActivites> events = response.body().data.event;
                        // A short or empty page ends paging and keeps userActivitesPage.
                        if (events.size() < 10) {
                            listener.onEnd(events);
                        } else {
                            // Advanced only on a full page, so onEnd and failures never move it.
                            userActivitesPage++;
                            listener.onSuccessMore(events);
                        }
                    } else {
                        listener.onFailedMore(response.body().message);
                    }

                } else {
                    listener.onFailedMore(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
                }
            }

            @Override
            public void onFailure(Call<BaseResult<ClassifyActivitesList>> call, Throwable t) {
                listener.onFailedMore(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
            }
        });
    }

    /**
     * Same as loadUserActivites, but sent to the attended-activities endpoint with its own
     * counter.
     */
    @Override
    public void loadUserAttendActivites(final OnGetActivitesInfoListener listener, String id) {
        Map<String, String> map = RequestHelper.getRequestMap(true);
        map.put("p", "1");
        map.put("suid", id);
        map.put("pcount", "10");
        String sign = RequestHelper.sign(map);
        Call<BaseResult<ClassifyActivitesList>> call = YouYanFactory.getInstance().getYouYanApi().getUserAttendActivites(sign, map);
        call.enqueue(new Callback<BaseResult<ClassifyActivitesList>>() {
            @Override
            public void onResponse(Call<BaseResult<ClassifyActivitesList>> call, Response<BaseResult<ClassifyActivitesList>> response) {
                if (response.body() != null) {
                    if (response.body().data != null && response.body().code == 0) {
                        // userAttendActivitesPage restarts at 1 for whichever suid was loaded
                        // last.
                        userAttendActivitesPage = 1;
                        List<CollectionActivites> events = response.body().data.event;
                        if (events.isEmpty()) {
                            listener.onEmpty();
                        } else if (events.size() < 10) {
                            listener.onEnd(events);
                        } else {
                            // A full first page of 10 leaves load-more available for this list.
                            listener.onSuccess(events);
                        }
                    } else {
                        listener.onFail(response.body().message);
                    }

                } else {
                    listener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
                }
            }

            @Override
            public void onFailure(Call<BaseResult<ClassifyActivitesList>> call, Throwable t) {
                listener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
            }
        });
    }

    @Override
    public void loadUserAttendActivitesMore(final OnGetMoreActivitesInfoListener listener, String id) {
        Map<String, String> map = RequestHelper.getRequestMap(true);
        // The next page number comes from userAttendActivitesPage, for example p=3 after one full
        // load-more.
        map.put("p", String.valueOf(userAttendActivitesPage + 1));
        map.put("suid", id);
        map.put("pcount", "10");
        String sign = RequestHelper.sign(map);
        Call<BaseResult<ClassifyActivitesList>> call = YouYanFactory.getInstance().getYouYanApi().getUserAttendActivites(sign, map);
        call.enqueue(new Callback<BaseResult<ClassifyActivitesList>>() {
            @Override
            public void onResponse(Call<BaseResult<ClassifyActivitesList>> call, Response<BaseResult<ClassifyActivitesList>> response) {
                if (response.body() != null) {
                    if (response.body().data != null && response.body().code == 0) {
                        List<CollectionActivites> events = response.body().data.event;
                        // 0 to 9 items end the list without moving the counter.
                        if (events.size() < 10) {
                            listener.onEnd(events);
                        } else {
                            // Incremented only when exactly 10 items arrive.
                            userAttendActivitesPage++;
                            listener.onSuccessMore(events);
                        }
                    } else {
                        listener.onFailedMore(response.body().message);
                    }

                } else {
                    listener.onFailedMore(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
                }
            }

            @Override
            public void onFailure(Call<BaseResult<ClassifyActivitesList>> call, Throwable t) {
                // Transport failures during load-more report the bad-network string and leave the
                // counter alone, so a retry asks for the same page.
                listener.onFailedMore(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
            }
        });
    }
}
