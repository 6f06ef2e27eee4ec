/*
 * Connects the salt view to the model: each public request shows a progress indicator, calls the
 * matching model method with an anonymous listener, and maps that listener's callbacks onto view
 * methods. First-page requests show the main progress bar, and every final feed callback hides it
 * before passing on the list, message or empty state. Next-page requests show the more progress
 * bar and forward to onSuccessMore, onFailMore or onEndMore. Every callback reads the view again
 * and does nothing if it is null, since replies arrive asynchronously and the view may be detached
 * by then.
 */
package com.tortemex.art.mvp.salt;

import com.tortemex.art.entity.Rotation;
import com.tortemex.art.entity.activites.Feed;
import com.tortemex.art.mvp.salt.SaltContract.SaltModel.OnSaltListener;
import com.tortemex.art.mvp.salt.SaltContract.SaltModel.OnSaltMoreListener;
import com.tortemex.art.mvp.salt.SaltContract.SaltPresenter;
import com.tortemex.art.mvp.salt.SaltContract.SaltView;

import java.util.List;

public class SaltPresenterImpl extends SaltPresenter {
    /**
     * type and channel_id pass straight through to the model, and the same pair should later go to
     * requestDiscoverMore so that paging continues the same query.
     */
    public void requestDiscover(String type, String channel_id) {
        // A missing view skips the progress bar but still sends the request; its result is dropped
        // unless a view is attached when the reply comes back.
        if (getMvpView() != null) {
            getMvpView().showProgressBar();
        }
        this.mModel.requestDiscover(type, channel_id, new OnSaltListener() {
            public void onSuccess(List<Feed> list) {
                // The view is fetched inside the callback rather than captured when the request
                // starts, so a view that goes away while the request is in flight is skipped.
                if (SaltPresenterImpl.this.getMvpView() != null) {
                    ((SaltView) SaltPresenterImpl.this.getMvpView()).hideProgressBar();
                    ((SaltView) SaltPresenterImpl.this.getMvpView()).onSuccess(list);
                }
            }

            // Head callbacks leave the progress bar alone; the feed callback that follows in the
            // same reply hides it.
            public void onSuccessDiscoverHead(List<Rotation> list) {
                if (SaltPresenterImpl.this.getMvpView() != null) {
                    ((SaltView) SaltPresenterImpl.this.getMvpView()).onSuccessHeadDiscovery(list);
                }
            }

            public void onEmpty() {
                if (SaltPresenterImpl.this.getMvpView() != null) {
                    ((SaltView) SaltPresenterImpl.this.getMvpView()).hideProgressBar();
                    ((SaltView) SaltPresenterImpl.this.getMvpView()).onEmpty();
                }
            }

            // With an empty rotation list the model calls this and then onSuccessDiscoverHead, so
            // the view receives onEmptyHeadDiscovery followed by onSuccessHeadDiscovery with an
            // empty list.
            public void onEmptyDiscoverHead() {
                if (SaltPresenterImpl.this.getMvpView() != null) {
                    ((SaltView) SaltPresenterImpl.this.getMvpView()).onEmptyHeadDiscovery();
                }
            }

            public void onFail(String msg) {
                if (SaltPresenterImpl.this.getMvpView() != null) {
                    ((SaltView) SaltPresenterImpl.this.getMvpView()).hideProgressBar();
                    ((SaltView) SaltPresenterImpl.this.getMvpView()).onFail(msg);
                }
            }

            public void onEnd(List<Feed> list) {
                if (SaltPresenterImpl.this.getMvpView() != null) {
                    ((SaltView) SaltPresenterImpl.this.getMvpView()).hideProgressBar();
                    ((SaltView) SaltPresenterImpl.this.getMvpView()).onEnd(list);
                }
            }
        });
    }

    /**
     * None of the callbacks here calls hideProgressBar; the view's more methods are the only sign
     * that loading has ended.
     */
    public void requestDiscoverMore(String type, String channel_id) {
        if (getMvpView() != null) {
            getMvpView().showMoreProgressBar();
        }
        this.mModel.requestDiscoverMore(type, channel_id, new OnSaltMoreListener() {
            public void onSuccess(List<Feed> list) {
                if (SaltPresenterImpl.this.getMvpView() != null) {
                    ((SaltView) SaltPresenterImpl.this.getMvpView()).onSuccessMore(list);
                }
            }

            // The failure message is dropped, because onFailMore takes no argument.
            public void onFail(String msg) {
                if (SaltPresenterImpl.this.getMvpView() != null) {
                    ((SaltView) SaltPresenterImpl.this.getMvpView()).onFailMore();
                }
            }

            // The list may be empty when the next page held no items, so the view's onEndMore must
            // accept an empty list.
            public void onEnd(List<Feed> list) {
                if (SaltPresenterImpl.this.getMvpView() != null) {
                    ((SaltView) SaltPresenterImpl.this.getMvpView()).onEndMore(list);
                }
            }
        });
    }

    /**
     * Works like requestDiscover but without a rotation head, so only the feed callbacks reach the
     * view.
     */
    public void requestFollow() {
        if (getMvpView() != null) {
            getMvpView().showProgressBar();
        }
        this.mModel.requestFollow(new OnSaltListener() {
            public void onSuccess(List<Feed> list) {
                if (SaltPresenterImpl.this.getMvpView() != null) {
                    ((SaltView) SaltPresenterImpl.this.getMvpView()).hideProgressBar();
                    ((SaltView) SaltPresenterImpl.this.getMvpView()).onSuccess(list);
                }
            }

            // Left empty because requestFollow in SaltModelImpl never reports rotation data.
            public void onSuccessDiscoverHead(List<Rotation> list) {
            }

            public void onEmpty() {
                if (SaltPresenterImpl.this.getMvpView() != null) {
                    ((SaltView) SaltPresenterImpl.this.getMvpView()).hideProgressBar();
                    ((SaltView) SaltPresenterImpl.this.getMvpView()).onEmpty();
                }
            }

            public void onEmptyDiscoverHead() {
            }

            public void onFail(String msg) {
                if (SaltPresenterImpl.this.getMvpView() != null) {
                    ((SaltView) SaltPresenterImpl.this.getMvpView()).hideProgressBar();
                    ((SaltView) SaltPresenterImpl.this.getMvpView()).onFail(msg);
                }
            }

            public void onEnd(List<Feed> list) {
                if (SaltPresenterImpl.this.getMvpView() != null) {
                    ((SaltView) SaltPresenterImpl.this.getMvpView()).hideProgressBar();
                    ((SaltView) SaltPresenterImpl.this.getMvpView()).onEnd(list);
                }
            }
        });
    }

    /**
     * In SaltModelImpl the page fetched is saltFollowPage + 1, and it moves forward only after a
     * full reply, so calls made before the previous reply arrives ask for the same page.
     */
    public void requestFollowMore() {
        if (getMvpView() != null) {
            getMvpView().showMoreProgressBar();
        }
        this.mModel.requestFollowMore(new OnSaltMoreListener() {
            public void onSuccess(List<Feed> list) {
                if (SaltPresenterImpl.this.getMvpView() != null) {
                    ((SaltView) SaltPresenterImpl.this.getMvpView()).onSuccessMore(list);
                }
            }

            // As in requestDiscoverMore, the message is not shown. The view only learns that the
            // next page failed.
            public void onFail(String msg) {
                if (SaltPresenterImpl.this.getMvpView() != null) {
                    ((SaltView) SaltPresenterImpl.this.getMvpView()).onFailMore();
                }
            }

            public void onEnd(List<Feed> list) {
                if (SaltPresenterImpl.this.getMvpView() != null) {
                    ((SaltView) SaltPresenterImpl.this.getMvpView()).onEndMore(list);
                }
            }
        });
    }

    /**
     * Mirrors requestFollow for the collected list, including the hidden progress bar on every
     * final callback.
     */
    public void requestCollectSalt() {
        if (getMvpView() != null) {
            getMvpView().showProgressBar();
        }
        this.mModel.requestCollectSalt(new OnSaltListener() {
            public void onSuccess(List<Feed> list) {
                if (SaltPresenterImpl.this.getMvpView() != null) {
                    ((SaltView) SaltPresenterImpl.this.getMvpView()).hideProgressBar();
                    ((SaltView) SaltPresenterImpl.this.getMvpView()).onSuccess(list);
                }
            }

            // Left empty because requestCollectSalt in SaltModelImpl reads only the collect list
            // and never calls the head callbacks.
            public void onSuccessDiscoverHead(List<Rotation> list) {
            }

            public void onEmpty() {
                if (SaltPresenterImpl.this.getMvpView() != null) {
                    ((SaltView) SaltPresenterImpl.this.getMvpView()).hideProgressBar();
                    ((SaltView) SaltPresenterImpl.this.getMvpView()).onEmpty();
                }
            }

            public void onEmptyDiscoverHead() {
            }

            public void onFail(String msg) {
                if (SaltPresenterImpl.this.getMvpView() != null) {
                    ((SaltView) SaltPresenterImpl.this.getMvpView()).hideProgressBar();
                    ((SaltView) SaltPresenterImpl.this.getMvpView()).onFail(msg);
                }
            }

            public void onEnd(List<Feed> list) {
                if (SaltPresenterImpl.this.getMvpView() != null) {
                    ((SaltView) SaltPresenterImpl.this.getMvpView()).hideProgressBar();
                    ((SaltView) SaltPresenterImpl.this.getMvpView()).onEnd(list);
                }
            }
        });
    }

    /**
     * Mirrors requestFollowMore. In SaltModelImpl the page number comes from saltCollectPage,
     * which only a successful requestCollectSalt resets.
     */
    public void requestCollectSaltMore() {
        if (getMvpView() != null) {
            getMvpView().showMoreProgressBar();
        }
        this.mModel.requestCollectSaltMore(new OnSaltMoreListener() {
            public void onSuccess(List<Feed> list) {
                if (SaltPresenterImpl.this.getMvpView() != null) {
                    ((SaltView) SaltPresenterImpl.this.getMvpView()).onSuccessMore(list);
                }
            }

            public void onFail(String msg) {
                if (SaltPresenterImpl.this.getMvpView() != null) {
                    ((SaltView) SaltPresenterImpl.this.getMvpView()).onFailMore();
                }
            }

            // SaltModelImpl sends any next page shorter than ten items here, including an empty
            // one.
            public void onEnd(List<Feed> list) {
                if (SaltPresenterImpl.this.getMvpView() != null) {
                    ((SaltView) SaltPresenterImpl.this.getMvpView()).onEndMore(list);
                }
            }
        });
    }
}
