/*
 * Connects the feed detail view to its model for three loads: the feed header, the first comment
 * page and each further comment page. Each method shows an indicator and passes an anonymous
 * listener and the feed_id to the model. Every listener callback hides that indicator before
 * forwarding the result to the matching view method. The header uses the BaseView progress bar,
 * and both comment loads share showMoreProgressBar and hideMoreProgressBar. The view is looked up
 * again inside each callback, so nothing happens with results that arrive after it is gone.
 */
package com.tortemex.art.mvp.saltdetail;

import com.tortemex.art.entity.Comment;
import com.tortemex.art.entity.activites.Feed;

import java.util.List;

public class SaltDetailPresenterImpl extends SaltDetailContract.SaltDetailPresenter {
    @Override
    public void loadFeedHead(String feed_id) {
        if(getMvpView() != null){
            getMvpView().showProgressBar();
        }
        mModel.loadSaltDetailHead(new SaltDetailContract.SaltDetailModel.OnGetFeedListener() {
            @Override
            public void onSuccess(Feed feed) {
                // The null check is repeated because this runs when the asynchronous response
                // arrives, not when the request was made.
                if(getMvpView() != null){
                    getMvpView().hideProgressBar();
                    getMvpView().onSuccessSaltDetail(feed);
                }
            }

            @Override
            public void onFailed(String message) {
                if(getMvpView() != null){
                    getMvpView().hideProgressBar();
                    getMvpView().onFailSaltDetail(message);
                }
            }
        }, feed_id);
    }

    @Override
    public void loadComment(String feed_id) {
        if(getMvpView() != null){
            getMvpView().showMoreProgressBar();//出评论动画
        }
        // The model chooses onEmpty, onEnd or onSuccess from the page size, so each call reaches
        // at most one of the view's four first-page comment callbacks.
        mModel.loadComment(new SaltDetailContract.SaltDetailModel.OnGetCommentListener() {
            @Override
            public void onEmpty() {
                if(getMvpView() != null){
                    getMvpView().hideMoreProgressBar();
                    getMvpView().onEmptyComment();
                }
            }

            @Override
            public void onSuccess(List<Comment> list) {
                if(getMvpView() != null){
                    getMvpView().hideMoreProgressBar();
                    getMvpView().onSuccessComment(list);
                }
            }

            @Override
            public void onFail(String message) {
                if(getMvpView() != null){
                    getMvpView().hideMoreProgressBar();
                    getMvpView().onFailedComment(message);
                }
            }

            @Override
            public void onEnd(List<Comment> list) {
                if(getMvpView() != null){
                    getMvpView().hideMoreProgressBar();
                    getMvpView().onEndComment(list);
                }
            }

        }, feed_id);
    }

    @Override
    public void loadCommentMore(String feed_id) {
        if(getMvpView() != null){
            getMvpView().showMoreProgressBar();//出评论动画
        }
        // The model keeps the page number, so only feed_id is passed. Here onEnd maps to
        // onEndMoreComment, which is separate from the first page's onEndComment.
        mModel.loadCommentMore(new SaltDetailContract.SaltDetailModel.OnGetMoreCommentListener() {
            @Override
            public void onSuccessMore(List<Comment> list) {
                if(getMvpView() != null){
                    getMvpView().hideMoreProgressBar();//取消加载评论的动画
                    getMvpView().onSuccessMoreComment(list);
                }
            }

            @Override
            public void onFailedMore(String message) {
                if(getMvpView() != null){
                    getMvpView().hideMoreProgressBar();//取消加载评论的动画
                    getMvpView().onFailedMoreComment(message);
                }
            }

            @Override
            public void onEnd(List<Comment> list) {
                if(getMvpView() != null){
                    getMvpView().hideMoreProgressBar();//取消加载评论的动画
                    getMvpView().onEndMoreComment(list);
                }
            }
        }, feed_id);
    }
}
