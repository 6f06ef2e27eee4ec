/*
 * Loads a feed's detail and its comments through asynchronous Retrofit calls, each with a signed
 * parameter map. Comments come ten per page: loadComment always fetches page 1 and resets
 * commentPage, while loadCommentMore asks for the next page and moves the counter forward only
 * when a full page arrives. Code 0 with non-null data counts as success, and a missing body or a
 * transport failure is reported as network_isBad. Before any successful loadComment the counter is
 * 0, so loadCommentMore would request page 1.
 */
package com.tortemex.art.mvp.saltdetail;

import com.tortemex.art.R;
import com.tortemex.art.YouYanApplication;
import com.tortemex.art.common.utils.RequestHelper;
import com.tortemex.art.entity.BaseResult;
import com.tortemex.art.entity.Comment;
import com.tortemex.art.entity.CommentList;
import com.tortemex.art.entity.activites.Feed;
import com.tortemex.art.network.YouYanFactory;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SaltDetailModelImpl implements SaltDetailContract.SaltDetailModel {
    /**
     * Last full comment page received. A successful loadComment sets it to 1, and loadCommentMore
     * raises it only on a full page. It is not keyed by feed_id, so it tracks one feed at a time.
     */
    private int commentPage;
    @Override
    public void loadSaltDetailHead(final OnGetFeedListener onGetFeedListener, String feed_id) {
        Map<String, String> params = RequestHelper.getRequestMap(true);
        params.put("feed_id", feed_id);
        // Signed after feed_id is put, so the map handed to sign already holds it.
        String sign = RequestHelper.sign(params);
        Call<BaseResult<Feed>> call = YouYanFactory.getInstance().getYouYanApi().getFeedDetail(sign, params);
        call.enqueue(new Callback<BaseResult<Feed>>() {
            @Override
            public void onResponse(Call<BaseResult<Feed>> call, Response<BaseResult<Feed>> response) {
                if(response.body() != null){
                    if(response.body().data != null && response.body().code == 0){
                        Feed feed = response.body().data;
                        onGetFeedListener.onSuccess(feed);
                    }else{
                        onGetFeedListener.onFailed(response.body().message);
                    }
                }else{
                    onGetFeedListener.onFailed(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
                }
            }

            @Override
            public void onFailure(Call<BaseResult<Feed>> call, Throwable t) {
                onGetFeedListener.onFailed(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
            }
        });
    }

    @Override
    public void loadComment(final OnGetCommentListener onGetCommentListener, String feed_id) {
        Map<String, String> params = RequestHelper.getRequestMap(true);
        params.put("feed_id", feed_id);
        // First page of ten; the size 10 here matches the threshold checked in the response below.
        params.put("p", "1");
        params.put("pcount", "10");
        String sign = RequestHelper.sign(params);
        Call<BaseResult<CommentList>> call = YouYanFactory.getInstance().getYouYanApi().getCommentList(sign, params);
        call.enqueue(new Callback<BaseResult<CommentList>>() {
            @Override
            public void onResponse(Call<BaseResult<CommentList>> call, Response<BaseResult<CommentList>> response) {
                if(response.body() != null){
                    if(response.body().data != null && response.body().code == 0){
                        // Reset only on success with data, so a failed reload keeps the previous
                        // counter.
                        commentPage = 1;
                        List<Comment> commentList = response.body().data.comment;
                        // Three-way split on page size: 0 comments gives onEmpty, 1 to 9 gives
                        // onEnd, and 10 or more gives onSuccess. For example, a page of 7 comments
                        // goes to onEnd with the list.
                        if(commentList.isEmpty()){
                            onGetCommentListener.onEmpty();
                        }else if(commentList.size() < 10){
                            onGetCommentListener.onEnd(commentList);
                        }else{
                            onGetCommentListener.onSuccess(commentList);
                        }
                    }else{
                        onGetCommentListener.onFail(response.body().message);
                    }
                }else{
                    onGetCommentListener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
                }
            }

            @Override
            public void onFailure(Call<BaseResult<CommentList>> call, Throwable t) {
                onGetCommentListener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
            }
        });
    }

    @Override
    public void loadCommentMore(final OnGetMoreCommentListener onGetMoreCommentListener, String feed_id) {
        Map<String, String> params = RequestHelper.getRequestMap(true);
        params.put("feed_id", feed_id);
        // Requests the page after the last full one. Right after loadComment, commentPage is 1, so
        // this asks for p=2.
        params.put("p", ""+(commentPage+1));
        params.put("pcount", "10");
        String sign = RequestHelper.sign(params);
        Call<BaseResult<CommentList>> call = YouYanFactory.getInstance().getYouYanApi().getCommentList(sign, params);
        call.enqueue(new Callback<BaseResult<CommentList>>() {
            @Override
            public void onResponse(Call<BaseResult<CommentList>> call, Response<BaseResult<CommentList>> response) {
                if(response.body() != null){
                    if(response.body().data != null && response.body().code == 0){
                        List<Comment> commentList = response.body().data.comment;
                        // A page under ten comments is the last one. It goes to onEnd and
                        // commentPage stays as it is, so another call requests the same page
                        // number again.
                        if(commentList.size()<10){
                            onGetMoreCommentListener.onEnd(commentList);
                        }else{
                            // Raised only on a full page. With commentPage at 1, a full page 2
                            // makes it 2, and the next call requests p=3.
                            commentPage++;
                            onGetMoreCommentListener.onSuccessMore(commentList);
                        }
                    }else{
                        onGetMoreCommentListener.onFailedMore(response.body().message);
                    }
                }else{
                    onGetMoreCommentListener.onFailedMore(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
                }
            }

            @Override
            public void onFailure(Call<BaseResult<CommentList>> call, Throwable t) {
                onGetMoreCommentListener.onFailedMore(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
            }
        });
    }
}
