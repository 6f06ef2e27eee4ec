/*
 * Declares the contract for social actions on feeds and users: following and unfollowing, deleting
 * a feed, the good and interest toggles, the repost count, and commenting. The model reports a
 * bare success or failure for most actions, a Comment for the comment operations and a
 * FollowHandler for follow changes. Presenter methods take a list position where the view must
 * update a single row, and the view's follow callbacks are keyed by that position.
 */
package com.tortemex.art.mvp.social;

import com.tortemex.art.entity.Comment;
import com.tortemex.art.entity.FollowHandler;
import com.tortemex.art.mvp.BaseModel;
import com.tortemex.art.mvp.BasePresenter;
import com.tortemex.art.mvp.BaseView;

public interface SocialContract {
    interface SocialModel extends BaseModel {
        /**
         * Shared by every action whose success carries no data: deleting a feed, the good and
         * interest toggles and the repost count.
         */
        interface OnSocialResult{
            void onSuccess();
            void onFail(String message);
        }

        /**
         * Posting and deleting a comment both return the affected Comment, matching the view's
         * commentActivitesSuccess and commentDeleteSuccess, which each take one.
         */
        interface OnCommentResult{
            void onSuccess(Comment comment);
            void onFail(String message);
        }

        /**
         * Follow and unfollow share this listener, and both return a FollowHandler on success.
         */
        interface OnGetFollowResult{
            void onSuccess(FollowHandler followHandler);
            void onFail(String message);
        }

        void toFollowUser(OnGetFollowResult listener, String userId);

        void toCancelFollowUser(OnGetFollowResult listener, String userId);

        void deleteFeed(OnSocialResult listener, String activityId);

        void toGood(OnSocialResult listener, String activityId);

        void cancelGood(OnSocialResult listener, String activityId);

        void toInterest(OnSocialResult listener, String activityId);

        void cancelInterest(OnSocialResult listener, String activityId);

        void addRepostCount(OnSocialResult listener, String activityId);

        void commentToActivites(OnCommentResult listener, String activityId, String content, String replyId, String replyType);

        void commentDelete(OnCommentResult listener, String commentId);
    }

    interface SocialView extends BaseView{
        /**
         * isCancel tells the view whether the pending change is a follow or a cancel, and position
         * picks the row that shows the progress.
         */
        void showFollowProgress(boolean isCancel, int position);

        void hideFollowProgress(int position);

        void onSuccessFollow(int position);

        void onSuccessCancelFollow(int position);

        void onFailFollow(String message);

        void toFailSocial(String message);
        void deleteFeedSuccess();
        void commentActivitesSuccess(Comment comment);
        void commentDeleteSuccess(Comment comment);
    }

    /**
     * deleteFeed, addRepostCount and the two comment methods take no position, so their results
     * cannot be tied to a row the way the follow, good and interest results can.
     */
    abstract class SocialPresenter extends BasePresenter<SocialModel,SocialView> {
        public abstract void toFollowUser(String userId, int position);

        public abstract void toCancelFollowUser(String userId, int position);

        public abstract void deleteFeed(String activityId);

        public abstract void toGood(String activityId, int position);

        public abstract void cancelGood(String activityId, int position);

        public abstract void toInterest(String activityId, int position);

        public abstract void cancelInterest(String activityId, int position);

        public abstract void addRepostCount(String activityId);

        public abstract void commentToActivites(String activityId, String content, String replyId, String replyType);

        public abstract void commentDelete(String commentId);
    }
}
