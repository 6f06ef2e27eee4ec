/*
 * Drives the follow list screen by turning each view request into a model call and forwarding the
 * model's listener result to the view. First-page requests show the main progress bar before the
 * call and hide it in every outcome before passing on the list, the message or the empty signal.
 * Load-more requests show the separate more progress bar and forward their outcomes without
 * calling hideProgressBar. Each callback re-reads getMvpView() and does nothing when it is null,
 * so a reply that arrives with no view attached is dropped.
 */
package com.tortemex.art.mvp.user.follow;

import com.tortemex.art.entity.Follow;

import java.util.List;

public class FollowPresenterImpl extends FollowContract.FollowPresenter {
    @Override
    public void requestFollower(String suid) {
        // The progress bar is shown before the request is enqueued, and each of the four listener
        // methods below hides it before passing on its result.
        if (getMvpView() != null) {
            getMvpView().showProgressBar();
        }

        // The listener is created per call and passed to the model, which calls back
        // asynchronously after the network reply.
        mModel.requestFollower(new FollowContract.FollowModel.OnFollowListener() {
            @Override
            public void onSuccess(List<Follow> followList) {
                if (getMvpView() != null) {
                    getMvpView().hideProgressBar();
                    getMvpView().onSuccess(followList);
                }
            }

            @Override
            public void onFail(String message) {
                if (getMvpView() != null) {
                    getMvpView().hideProgressBar();
                    getMvpView().onFail(message);
                }
            }

            @Override
            public void onEnd(List<Follow> followList) {
                if (getMvpView() != null) {
                    getMvpView().hideProgressBar();
                    getMvpView().onEnd(followList);
                }
            }

            @Override
            public void onEmpty() {
                if (getMvpView() != null) {
                    getMvpView().hideProgressBar();
                    getMvpView().onEmpty();
                }
            }
        }, suid);
    }

    @Override
    public void requestFollowerMore(String suid) {
        if (getMvpView() != null) {
            // Uses showMoreProgressBar rather than showProgressBar; no callback on this path calls
            // hideProgressBar.
            getMvpView().showMoreProgressBar();
        }

        mModel.requestFollowerMore(new FollowContract.FollowModel.OnFollowMoreListener() {
            @Override
            public void onSuccess(List<Follow> followList) {
                if (getMvpView() != null) {
                    getMvpView().onSuccessMore(followList);
                }
            }

            // The model's message is discarded here because the view's onFailMore takes no
            // argument.
            @Override
            public void onFail(String message) {
                if (getMvpView() != null) {
                    getMvpView().onFailMore();
                }
            }

            // Also receives empty later pages, since the model reports any page under 15 items as
            // the end of the list.
            @Override
            public void onEnd(List<Follow> followList) {
                if (getMvpView() != null) {
                    getMvpView().onEndMore(followList);
                }
            }
        }, suid);
    }

    @Override
    public void requestFollowIng(String suid) {
        // Same flow as requestFollower, but it calls the model's following request.
        if (getMvpView() != null) {
            getMvpView().showProgressBar();
        }

        mModel.requestFollowIng(new FollowContract.FollowModel.OnFollowListener() {
            @Override
            public void onSuccess(List<Follow> followList) {
                if (getMvpView() != null) {
                    getMvpView().hideProgressBar();
                    getMvpView().onSuccess(followList);
                }
            }

            @Override
            public void onFail(String message) {
                if (getMvpView() != null) {
                    getMvpView().hideProgressBar();
                    getMvpView().onFail(message);
                }
            }

            @Override
            public void onEnd(List<Follow> followList) {
                if (getMvpView() != null) {
                    getMvpView().hideProgressBar();
                    getMvpView().onEnd(followList);
                }
            }

            @Override
            public void onEmpty() {
                if (getMvpView() != null) {
                    getMvpView().hideProgressBar();
                    getMvpView().onEmpty();
                }
            }
        }, suid);
    }

    @Override
    public void requestFollowIngMore(String suid) {
        // Same flow as requestFollowerMore against the following list; the model advances its own
        // following page counter only when a full page returns.
        if (getMvpView() != null) {
            getMvpView().showMoreProgressBar();
        }

        mModel.requestFollowIngMore(new FollowContract.FollowModel.OnFollowMoreListener() {
            @Override
            public void onSuccess(List<Follow> followList) {
                if (getMvpView() != null) {
                    getMvpView().onSuccessMore(followList);
                }
            }

            @Override
            public void onFail(String message) {
                if (getMvpView() != null) {
                    getMvpView().onFailMore();
                }
            }

            @Override
            public void onEnd(List<Follow> followList) {
                if (getMvpView() != null) {
                    getMvpView().onEndMore(followList);
                }
            }
        }, suid);
    }
}
