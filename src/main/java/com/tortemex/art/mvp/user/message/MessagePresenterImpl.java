/*
 * Connects MessageView to MessageModel. Each public method may show a progress indicator, then
 * calls the matching model method with an anonymous listener that maps each outcome onto one view
 * method. Every callback first checks getMvpView() for null, because the result arrives
 * asynchronously after the request is sent and is dropped if no view is returned. First-page and
 * comment loads pair showProgressBar with hideProgressBar in every listener outcome, while more
 * loads use showMoreProgressBar and make no hide call.
 */
package com.tortemex.art.mvp.user.message;

import com.tortemex.art.entity.MessageComment;
import com.tortemex.art.entity.MessageSystem;
import com.tortemex.art.entity.MessageYouyan;

import java.util.List;

/**
 * The PresenterImpl for MessageContract
 */
public class MessagePresenterImpl extends MessageContract.MessagePresenter{


    /**
     * Marks messages of the given type as read. Only success reaches the view; a failure leaves
     * the view unchanged.
     */
    @Override
    public void setMessageRead(String type) {
        mModel.setMessageRead(type, new MessageContract.MessageModel.OnMessageReadListener() {
            @Override
            public void onSuccess() {
                if (getMvpView()!=null){
                    getMvpView().onSuccessMessageRead();
                }
            }

            @Override
            public void onFail() {

            }
        });
    }


    @Override
    public void loadMessageYouyan() {
        if(getMvpView() != null){
            // Shown before the request so the indicator covers the whole round trip; each of the
            // four outcomes below hides it.
            getMvpView().showProgressBar();
        }
        mModel.loadMessageYouyan(new MessageContract.MessageModel.OnGetMessageYouyanListener() {
            @Override
            public void onSuccess(List<MessageYouyan> messageYouyanList) {
                if(getMvpView() != null){
                    getMvpView().hideProgressBar();
                    getMvpView().onSuccessYouyan(messageYouyanList);
                }
            }

            @Override
            public void onFail(String msg) {
                if(getMvpView() != null){
                    getMvpView().hideProgressBar();
                    getMvpView().onFail(msg);
                }
            }

            @Override
            public void onEnd(List<MessageYouyan> messageYouyanList) {
                if(getMvpView() != null){
                    getMvpView().hideProgressBar();
                    getMvpView().onEndYouyan(messageYouyanList);
                }
            }

            // Zero items on page 1. The view's shared onEmpty is used, which is the same call the
            // system feed makes.
            @Override
            public void onEmpty() {
                if(getMvpView() != null){
                    getMvpView().hideProgressBar();
                    getMvpView().onEmpty();
                }
            }
        });
    }

    @Override
    public void loadMessageYouyanMore() {
        if (getMvpView()!=null){
            // Uses the separate more-progress indicator; none of the three callbacks below calls
            // hideProgressBar.
            getMvpView().showMoreProgressBar();
        }
        mModel.loadMessageYouyanMore(new MessageContract.MessageModel.OnGetMessageYouyanMoreListener() {
            @Override
            public void onSuccessMore(List<MessageYouyan> messageYouyanList) {
                if(getMvpView()!= null){
                    getMvpView().onSuccessMoreYouyan(messageYouyanList);
                }
            }

            @Override
            public void onFailedMore(String msg) {
                if (getMvpView()!=null){
                    getMvpView().onFailedMore(msg);
                }
            }

            // Reached both for a short last page and for an empty one, since the more listener has
            // no onEmpty.
            @Override
            public void onEnd(List<MessageYouyan> messageYouyanList) {
                if (getMvpView() != null){
                    getMvpView().onEndMoreYouyan(messageYouyanList);
                }
            }
        });
    }

    /**
     * Same flow as loadMessageYouyan for the system feed, with system-specific success and end
     * callbacks but the shared onEmpty and onFail.
     */
    @Override
    public void loadMessageSystem() {
        if(getMvpView() != null){
            getMvpView().showProgressBar();
        }
        mModel.loadMessageSystem(new MessageContract.MessageModel.OnGetMessageSystemListener() {
            @Override
            public void onSuccess(List<MessageSystem> messageSystemList) {
                if(getMvpView() != null){
                    getMvpView().hideProgressBar();
                    getMvpView().onSuccessSystem(messageSystemList);
                }
            }

            @Override
            public void onFail(String msg) {
                if(getMvpView() != null){
                    getMvpView().hideProgressBar();
                    // The same onFail is used by the Youyan feed and by the comment load.
                    getMvpView().onFail(msg);
                }
            }

            @Override
            public void onEnd(List<MessageSystem> messageSystemList) {
                if(getMvpView() != null){
                    getMvpView().hideProgressBar();
                    getMvpView().onEndSystem(messageSystemList);
                }
            }

            @Override
            public void onEmpty() {
                if(getMvpView() != null){
                    getMvpView().hideProgressBar();
                    getMvpView().onEmpty();
                }
            }
        });
    }

    /**
     * Same flow as loadMessageYouyanMore, forwarding to the system-specific more and end view
     * methods.
     */
    @Override
    public void loadMessageSystemMore() {
        if (getMvpView()!=null){
            getMvpView().showMoreProgressBar();
        }
        mModel.loadMessageSystemMore(new MessageContract.MessageModel.OnGetMessageSystemMoreListener() {
            @Override
            public void onSuccessMore(List<MessageSystem> messageSystemList) {
                if(getMvpView() != null){
                    getMvpView().onSuccessMoreSystem(messageSystemList);
                }
            }

            @Override
            public void onFailedMore(String msg) {
                if (getMvpView()!=null){
                    getMvpView().onFailedMore(msg);
                }
            }

            @Override
            public void onEnd(List<MessageSystem> messageSystemList) {
                if (getMvpView() != null){
                    getMvpView().onEndMoreSystem(messageSystemList);
                }
            }
        });
    }

    /**
     * Shows the main progress indicator for the comment request.
     */
    @Override
    public void loadCommentMessage(String comment_id) {
        if(getMvpView() != null){
            getMvpView().showProgressBar();
        }
        mModel.loadCommentMessage(comment_id, new MessageContract.MessageModel.OnMessageCommentListener() {
            @Override
            public void onSuccess(MessageComment comment) {
                if(getMvpView() != null){
                    getMvpView().hideProgressBar();
                    getMvpView().onSuccessComment(comment);
                }
            }

            // Runs right after onSuccess for the same response, so hideProgressBar is called twice
            // on success.
            @Override
            public void onSuccessList(List<MessageComment> commentList) {
                if(getMvpView() != null){
                    getMvpView().hideProgressBar();
                    getMvpView().onSuccessCommentList(commentList);
                }
            }

            @Override
            public void onFail(String msg) {
                if(getMvpView() != null){
                    getMvpView().hideProgressBar();
                    getMvpView().onFail(msg);
                }
            }
        });
    }
}
