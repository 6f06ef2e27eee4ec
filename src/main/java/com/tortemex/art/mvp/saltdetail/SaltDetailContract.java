/*
 * Declares the feed detail screen's contract: a feed header load and a paged comment list, each
 * running from presenter to model listener to view. The first comment page reports empty, ended or
 * success as separate cases. Later pages report through their own listener and their own view
 * callbacks.
 */
package com.tortemex.art.mvp.saltdetail;

import com.tortemex.art.entity.Comment;
import com.tortemex.art.entity.activites.Feed;
import com.tortemex.art.mvp.BaseModel;
import com.tortemex.art.mvp.BasePresenter;
import com.tortemex.art.mvp.BaseView;

import java.util.List;

public interface SaltDetailContract {
    interface SaltDetailModel extends BaseModel{
        //得到盐评头部
        interface OnGetFeedListener{
            void onSuccess(Feed feed);
            void onFailed(String message);
        }
        //得到评论 这里的接口 出现空和结束的时机应该不太一样
        interface OnGetCommentListener{
            void onEmpty();
            void onSuccess(List<Comment> list);
            void onFail(String message);
            void onEnd(List<Comment> list);
        }
        //得到更多评论
        interface OnGetMoreCommentListener{
            void onSuccessMore(List<Comment> list);
            void onFailedMore(String message);
            /**
             * Carries a short final page, and the list still holds that page's comments.
             */
            void onEnd(List<Comment> list);
        }
        void loadSaltDetailHead(OnGetFeedListener onGetFeedListener, String feed_id);
        void loadComment(OnGetCommentListener onGetCommentListener, String feed_id);
        void loadCommentMore(OnGetMoreCommentListener onGetMoreCommentListener, String feed_id);
    }
    interface SaltDetialView extends BaseView{
        void onSuccessSaltDetail(Feed feed);
        void onFailSaltDetail(String message);
        void onEmptyComment();
        void onSuccessComment(List<Comment> list);
        void onFailedComment(String message);
        /**
         * Indicator shared by both comment loads, separate from the BaseView progress bar that the
         * header load uses.
         */
        void showMoreProgressBar();
        void hideMoreProgressBar();
        void onSuccessMoreComment(List<Comment> list);
        void onFailedMoreComment(String message);
        void onEndComment(List<Comment> list);
        void onEndMoreComment(List<Comment> list);
    }
    abstract class SaltDetailPresenter extends BasePresenter<SaltDetailModel, SaltDetialView>{
        public abstract void loadFeedHead(String feed_id);
        public abstract void loadComment(String feed_id);
        public abstract void loadCommentMore(String feed_id);
    }
}
