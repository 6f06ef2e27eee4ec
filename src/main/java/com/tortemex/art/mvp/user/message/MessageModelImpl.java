/*
 * Fetches two paged message feeds, Youyan and system, ten items per page, plus a read-marking call
 * and a comment-detail call, all as signed Retrofit requests run with enqueue. Each method builds
 * the base map from RequestHelper.getRequestMap(true), adds its own fields, signs the map and
 * passes both to the matching YouYanApi call. The callback then sorts the response into one
 * listener method. Each feed's page counter is shared between its first-page and more loads: a
 * first-page load resets it to 1, and a more load asks for the page after it, advancing it only
 * when a full page comes back.
 */
package com.tortemex.art.mvp.user.message;

import android.text.TextUtils;

import com.tortemex.art.R;
import com.tortemex.art.YouYanApplication;
import com.tortemex.art.common.utils.RequestHelper;
import com.tortemex.art.entity.BaseResult;
import com.tortemex.art.entity.Message;
import com.tortemex.art.entity.MessageCommentList;
import com.tortemex.art.entity.MessageSystem;
import com.tortemex.art.entity.MessageSystemList;
import com.tortemex.art.entity.MessageYouyan;
import com.tortemex.art.entity.MessageYouyanList;
import com.tortemex.art.network.YouYanFactory;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The ModelImpl for MessagePresenterImpl
 */
public class MessageModelImpl implements MessageContract.MessageModel {
    /**
     * Last page of the Youyan feed that came back full; loadMessageYouyanMore requests the page
     * after it. It starts at 1, so a more load before any first-page load asks for page 2.
     */
    int messageYouyanPage = 1;
    /**
     * Same role as messageYouyanPage, for the system feed.
     */
    int messageSystemPage = 1;

    @Override
    public void loadMessageYouyan(final OnGetMessageYouyanListener onGetMessageYouyanListener) {
        Map<String,String> param = RequestHelper.getRequestMap(true);
        // Always page 1 with a page size of 10; the size checks in the callback assume this same
        // 10.
        param.put("p","1");
        param.put("pcount","10");
        // Signs the map as it stands, so every field must be put before this call; a field added
        // afterwards would not be covered by the returned sign.
        String sign = RequestHelper.sign(param);

        Call<BaseResult<MessageYouyanList>> call = YouYanFactory.getInstance().getYouYanApi().getMessageYouyan(sign,param);
        call.enqueue(new Callback<BaseResult<MessageYouyanList>>() {
            @Override
            public void onResponse(Call<BaseResult<MessageYouyanList>> call, Response<BaseResult<MessageYouyanList>> response) {
                if (response.body() != null) {
                    // Success needs both a non-null data payload and code 0; otherwise the
                    // server's message text goes to onFail.
                    if (response.body().data != null && response.body().code == 0) {
                        // A successful first-page load restarts paging. Example: the counter is at
                        // 4, a refresh succeeds and sets it to 1, and the next more load requests
                        // p=2.
                        messageYouyanPage = 1;
                        List<MessageYouyan> messageYouyanList = response.body().data.list;
                        // Outcome by size: 0 items gives onEmpty, 1 to 9 gives onEnd with no
                        // further pages, and 10 gives onSuccess, meaning more may follow.
                        if(messageYouyanList.isEmpty()){
                            onGetMessageYouyanListener.onEmpty();
                        }else if (messageYouyanList.size()<10){
                            onGetMessageYouyanListener.onEnd(messageYouyanList);
                        }else {
                            onGetMessageYouyanListener.onSuccess(response.body().data.list);
                        }
                    } else {
                        onGetMessageYouyanListener.onFail(response.body().message);
                    }
                } else {
                    // A null body, as Retrofit gives for a non-2xx status, is reported with the
                    // localized network_isBad text.
                    onGetMessageYouyanListener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
                }
            }

            @Override
            public void onFailure(Call<BaseResult<MessageYouyanList>> call, Throwable t) {
                // Transport errors and conversion failures land here and share the same
                // network_isBad message as a null body.
                onGetMessageYouyanListener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
            }
        });
    }

    @Override
    public void loadMessageYouyanMore(final OnGetMessageYouyanMoreListener onGetMessageYouyanMoreListener) {
        Map<String, String> param = RequestHelper.getRequestMap(true);
        // Requests the page after the last full one. Example: with the counter at 1, this requests
        // p=2; ten items come back and the counter becomes 2. The next request is p=3; if it
        // returns 4 items, onEnd fires and the counter stays at 2.
        param.put("p", "" + (messageYouyanPage + 1));
        param.put("pcount", "10");
        String sign = RequestHelper.sign(param);

        Call<BaseResult<MessageYouyanList>> call = YouYanFactory.getInstance().getYouYanApi().getMessageYouyan(sign,param);
        call.enqueue(new Callback<BaseResult<MessageYouyanList>>() {
            @Override
            public void onResponse(Call<BaseResult<MessageYouyanList>> call, Response<BaseResult<MessageYouyanList>> response) {
                if (response.body() != null) {
                    if (response.body().data != null && response.body().code == 0) {
                        List<MessageYouyan> messageYouyanList = response.body().data.list;
                        // Fewer than ten items marks the end. The counter is not advanced, so
                        // another more load would request this same page again.
                        if (messageYouyanList.size() < 10) {
                            onGetMessageYouyanMoreListener.onEnd(messageYouyanList);
                        } else {
                            // Advanced before the listener runs, so a more load started from
                            // onSuccessMore already asks for the following page.
                            messageYouyanPage++;
                            onGetMessageYouyanMoreListener.onSuccessMore(response.body().data.list);
                        }
                    } else {
                        onGetMessageYouyanMoreListener.onFailedMore(response.body().message);
                    }
                } else {
                    onGetMessageYouyanMoreListener.onFailedMore(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
                }
            }

            @Override
            public void onFailure(Call<BaseResult<MessageYouyanList>> call, Throwable t) {
                onGetMessageYouyanMoreListener.onFailedMore(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
            }
        });
    }

    /**
     * Mirrors loadMessageYouyan for the system feed: page 1, size 10, the same empty/end/full
     * split, and a reset of messageSystemPage on success.
     */
    @Override
    public void loadMessageSystem(final OnGetMessageSystemListener onGetMessageSystemListener) {
        Map<String, String> param = RequestHelper.getRequestMap(true);
        param.put("p", "1");
        param.put("pcount", "10");
        String sign = RequestHelper.sign(param);

        Call<BaseResult<MessageSystemList>> call = YouYanFactory.getInstance().getYouYanApi().getMessageSystem(sign, param);
        call.enqueue(new Callback<BaseResult<MessageSystemList>>() {
            @Override
            public void onResponse(Call<BaseResult<MessageSystemList>> call, Response<BaseResult<MessageSystemList>> response) {
                if (response.body() != null) {
                    if (response.body().data != null && response.body().code == 0) {
                        messageSystemPage = 1;
                        List<MessageSystem> messageSystemList = response.body().data.list;
                        if (messageSystemList.isEmpty()) {
                            onGetMessageSystemListener.onEmpty();
                        } else if (messageSystemList.size() < 10) {
                            onGetMessageSystemListener.onEnd(messageSystemList);
                        } else {
                            onGetMessageSystemListener.onSuccess(response.body().data.list);
                        }
                    } else {
                        onGetMessageSystemListener.onFail(response.body().message);
                    }
                } else {
                    onGetMessageSystemListener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
                }
            }

            @Override
            public void onFailure(Call<BaseResult<MessageSystemList>> call, Throwable t) {
                onGetMessageSystemListener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
            }
        });
    }

    /**
     * Mirrors loadMessageYouyanMore, driven by messageSystemPage; a page of fewer than ten items
     * leaves the counter unchanged.
     */
    @Override
    public void loadMessageSystemMore(final OnGetMessageSystemMoreListener onGetMessageSystemMoreListener) {
        Map<String, String> param = RequestHelper.getRequestMap(true);
        param.put("p", "" + (messageSystemPage + 1));
        param.put("pcount", "10");
        String sign = RequestHelper.sign(param);

        Call<BaseResult<MessageSystemList>> call = YouYanFactory.getInstance().getYouYanApi().getMessageSystem(sign, param);
        call.enqueue(new Callback<BaseResult<MessageSystemList>>() {
            @Override
            public void onResponse(Call<BaseResult<MessageSystemList>> call, Response<BaseResult<MessageSystemList>> response) {
                if (response.body() != null) {
                    if (response.body().data != null && response.body().code == 0) {
                        List<MessageSystem> messageSystemList = response.body().data.list;
                        if (messageSystemList.size() < 10) {
                            onGetMessageSystemMoreListener.onEnd(messageSystemList);
                        } else {
                            messageSystemPage++;
                            onGetMessageSystemMoreListener.onSuccessMore(response.body().data.list);
                        }
                    } else {
                        onGetMessageSystemMoreListener.onFailedMore(response.body().message);
                    }
                } else {
                    onGetMessageSystemMoreListener.onFailedMore(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
                }
            }

            @Override
            public void onFailure(Call<BaseResult<MessageSystemList>> call, Throwable t) {
                onGetMessageSystemMoreListener.onFailedMore(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
            }
        });
    }

    /**
     * Sends the type value to the read endpoint; unlike the list calls, its failure callback
     * carries no message.
     */
    @Override
    public void setMessageRead(String type, final OnMessageReadListener onMessageReadListener) {
        Map<String,String> params = RequestHelper.getRequestMap(true);
        params.put("type",type);
        String sign = RequestHelper.sign(params);
        Call<BaseResult<Message>> call = YouYanFactory.getInstance().getYouYanApi().setMessageRead(sign,params);
        call.enqueue(new Callback<BaseResult<Message>>() {
            @Override
            public void onResponse(Call<BaseResult<Message>> call, Response<BaseResult<Message>> response) {
                if (response.body() != null) {
                    if (response.body().data != null && response.body().code == 0) {
                        Message message = response.body().data;
                        // Success is reported only when the returned is_read field is non-empty.
                        // With an empty or null is_read, no listener method is called at all.
                        if (!TextUtils.isEmpty(message.is_read)) {
                            onMessageReadListener.onSuccess();
                        }
                    } else {
                        onMessageReadListener.onFail();
                    }
                } else {
                    onMessageReadListener.onFail();
                }
            }

            @Override
            public void onFailure(Call<BaseResult<Message>> call, Throwable t) {
                onMessageReadListener.onFail();
            }
        });
    }

    /**
     * Fetches the comment identified by comment_id together with its to_comment_list.
     */
    @Override
    public void loadCommentMessage(String comment_id, final OnMessageCommentListener onMessageCommentListener) {
        Map<String,String> params = RequestHelper.getRequestMap(true);
        params.put("comment_id",comment_id);
        String sign = RequestHelper.sign(params);
        Call<BaseResult<MessageCommentList>> call = YouYanFactory.getInstance().getYouYanApi().getUserCommentMessage(sign,params);
        call.enqueue(new Callback<BaseResult<MessageCommentList>>() {
            @Override
            public void onResponse(Call<BaseResult<MessageCommentList>> call, Response<BaseResult<MessageCommentList>> response) {
                if(response.body() != null){
                    if(response.body().data != null&& response.body().code == 0){
                        // On success both callbacks fire back to back, first with comment_detail
                        // and then with to_comment_list.
                        onMessageCommentListener.onSuccess(response.body().data.comment_detail);
                        onMessageCommentListener.onSuccessList(response.body().data.to_comment_list);
                    }else {
                        onMessageCommentListener.onFail(response.body().message);
                    }
                }else {
                    onMessageCommentListener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
                }
            }

            @Override
            public void onFailure(Call<BaseResult<MessageCommentList>> call, Throwable t) {
                onMessageCommentListener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
            }
        });

    }
}
