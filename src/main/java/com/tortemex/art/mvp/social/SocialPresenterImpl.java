/*
 * Forwards each user action to mModel with an anonymous listener and turns the listener's result
 * into calls on the view returned by getMvpView(). Follow and comment actions show progress before
 * the request and hide it on both outcomes; for follows the indicator is keyed by list position.
 * Like, collect and repost actions report only failures, through toFailSocial, and deleteFeed also
 * reports success. getMvpView() is read again inside each callback and checked for null, because
 * the result arrives later and the view may be gone by then.
 */
package com.tortemex.art.mvp.social;

import com.tortemex.art.entity.Comment;
import com.tortemex.art.entity.FollowHandler;

public class SocialPresenterImpl extends SocialContract.SocialPresenter {
    @Override
    public void toFollowUser(String uid, final int position) {
        if (getMvpView() != null) {
            // true marks a follow in progress, and toCancelFollowUser passes false for the same
            // indicator.
            getMvpView().showFollowProgress(true, position);
        }
        mModel.toFollowUser(new SocialContract.SocialModel.OnGetFollowResult() {
            @Override
            public void onSuccess(FollowHandler followHandler) {
                if (getMvpView() != null) {
                    // Progress is hidden in both branches, so neither a failed nor a successful
                    // request leaves the row's indicator showing.
                    getMvpView().hideFollowProgress(position);
                    getMvpView().onSuccessFollow(position);
                }
            }

            @Override
            public void onFail(String message) {
                if (getMvpView() != null) {
                    getMvpView().hideFollowProgress(position);
                    getMvpView().onFailFollow(message);
                }
            }
        }, uid);
    }

    @Override
    public void toCancelFollowUser(String uid, final int position) {
        if (getMvpView() != null) {
            getMvpView().showFollowProgress(false, position);
        }
        mModel.toCancelFollowUser(new SocialContract.SocialModel.OnGetFollowResult() {
            @Override
            public void onSuccess(FollowHandler followHandler) {
                if (getMvpView() != null) {
                    getMvpView().hideFollowProgress(position);
                    getMvpView().onSuccessCancelFollow(position);
                }
            }

            @Override
            public void onFail(String message) {
                if (getMvpView() != null) {
                    getMvpView().hideFollowProgress(position);
                    // Failure reuses onFailFollow, so the view gets the same failure call for
                    // follow and unfollow.
                    getMvpView().onFailFollow(message);
                }
            }
        }, uid);
    }

    /**
     * The uid argument is forwarded to the model, which sends it as the feed id.
     */
    @Override
    public void toInterest(String uid, int position) {
        mModel.toInterest(new SocialContract.SocialModel.OnSocialResult() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFail(String message) {
                if (getMvpView() != null) {
                    getMvpView().toFailSocial(message);
                }
            }
        }, uid);
    }

    @Override
    public void cancelInterest(String uid, int position) {
        mModel.cancelInterest(new SocialContract.SocialModel.OnSocialResult() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFail(String message) {
                if (getMvpView() != null) {
                    getMvpView().toFailSocial(message);
                }
            }
        }, uid);
    }

    @Override
    public void commentToActivites(String comment, String feed_id, String suid, String comment_id) {
        if (getMvpView() != null) {
            getMvpView().showProgressBar();
        }
        mModel.commentToActivites(new SocialContract.SocialModel.OnCommentResult() {
            @Override
            public void onSuccess(Comment comment) {
                if (getMvpView() != null) {
                    getMvpView().hideProgressBar();
                    getMvpView().commentActivitesSuccess(comment);
                }
            }

            @Override
            public void onFail(String message) {
                if (getMvpView() != null) {
                    getMvpView().hideProgressBar();
                    getMvpView().toFailSocial(message);
                }
            }
        }, comment, feed_id, suid, comment_id);
    }

    @Override
    public void commentDelete(String comment_id) {
        if (getMvpView() != null) {
            getMvpView().showProgressBar();
        }
        mModel.commentDelete(new SocialContract.SocialModel.OnCommentResult() {
            @Override
            public void onSuccess(Comment comment) {
                if (getMvpView() != null) {
                    getMvpView().hideProgressBar();
                    getMvpView().commentDeleteSuccess(comment);
                }
            }

            @Override
            public void onFail(String message) {
                if (getMvpView() != null) {
                    getMvpView().hideProgressBar();
                    getMvpView().toFailSocial(message);
                }
            }
        }, comment_id);
    }

    @Override
    public void toGood(String uid, int position) {
        mModel.toGood(new SocialContract.SocialModel.OnSocialResult() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFail(String message) {
                if (getMvpView() != null) {
                    getMvpView().toFailSocial(message);
                }
            }
        }, uid);
    }

    @Override
    public void cancelGood(String uid, int position) {
        mModel.cancelGood(new SocialContract.SocialModel.OnSocialResult() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFail(String message) {
                if (getMvpView() != null) {
                    getMvpView().toFailSocial(message);
                }
            }
        }, uid);
    }

    @Override
    public void deleteFeed(String feed_id) {
        mModel.deleteFeed(new SocialContract.SocialModel.OnSocialResult() {
            @Override
            public void onSuccess() {
                if (getMvpView() != null) {
                    getMvpView().deleteFeedSuccess();
                }
            }

            @Override
            public void onFail(String message) {
                if (getMvpView() != null) {
                    getMvpView().toFailSocial(message);
                }
            }
        }, feed_id);
    }

    @Override
    public void addRepostCount(String feed_id) {
        mModel.addRepostCount(new SocialContract.SocialModel.OnSocialResult() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFail(String message) {
                if (getMvpView() != null) {
                    getMvpView().toFailSocial(message);
                }
            }
        }, feed_id);
    }
}
