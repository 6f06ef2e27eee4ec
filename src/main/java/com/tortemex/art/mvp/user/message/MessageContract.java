/*
 * Defines the three-part contract for the message screen. The model fetches message pages, marks
 * messages read and loads a comment thread, reporting each outcome through a nested listener. The
 * presenter exposes the same operations without listeners and forwards their outcomes to the view.
 * First-page loads and follow-up loads use separate listener types, so a feed's initial result and
 * its later pages reach distinct view methods.
 */
package com.tortemex.art.mvp.user.message;

import com.tortemex.art.entity.MessageComment;
import com.tortemex.art.entity.MessageSystem;
import com.tortemex.art.entity.MessageYouyan;
import com.tortemex.art.mvp.BaseModel;
import com.tortemex.art.mvp.BasePresenter;
import com.tortemex.art.mvp.BaseView;

import java.util.List;

/**
 * The Contract for MessagePresenter
 */
public interface MessageContract {
    /**
     * Every method is asynchronous and returns nothing; its result arrives only through the
     * listener passed in.
     */
    interface MessageModel extends BaseModel {
        void loadMessageYouyan(OnGetMessageYouyanListener onGetMessageYouyanListener);
        void loadMessageYouyanMore(OnGetMessageYouyanMoreListener onGetMessageYouyanMoreListener);
        void loadMessageSystem(OnGetMessageSystemListener onGetMessageSystemListener);
        void loadMessageSystemMore(OnGetMessageSystemMoreListener onGetMessageSystemMoreListener);
        void setMessageRead(String type,OnMessageReadListener onMessageReadListener);
        void loadCommentMessage(String comment_id,OnMessageCommentListener onMessageCommentListener);

        /**
         * MessageModelImpl calls exactly one of these per response. onEmpty covers zero items,
         * onEnd covers one to nine, and onSuccess covers a full page of ten. onFail covers a
         * missing or rejected response.
         */
        interface OnGetMessageYouyanListener{
            void onSuccess(List<MessageYouyan> messageYouyanList);
            void onFail(String msg);
            void onEmpty();
            void onEnd(List<MessageYouyan> messageYouyanList);
        }
        /**
         * Has no onEmpty, so a follow-up page with zero items is reported through onEnd with an
         * empty list.
         */
        interface OnGetMessageYouyanMoreListener {
            void onSuccessMore(List<MessageYouyan> messageYouyanList);
            void onFailedMore(String msg);
            void onEnd(List<MessageYouyan> messageYouyanList);
        }
        interface OnGetMessageSystemListener{
            void onSuccess(List<MessageSystem> messageSystemList);
            void onFail(String msg);
            void onEmpty();
            void onEnd(List<MessageSystem> messageSystemList);
        }
        interface OnGetMessageSystemMoreListener {
            void onSuccessMore(List<MessageSystem> messageSystemList);
            void onFailedMore(String msg);
            void onEnd(List<MessageSystem> messageSystemList);
        }
        interface OnMessageReadListener {
            void onSuccess();
            void onFail();
        }

        /**
         * For one successful response, onSuccess and onSuccessList are both called, in that order.
         */
        interface OnMessageCommentListener {
            void onSuccess(MessageComment comment);
            void onSuccessList(List<MessageComment> commentList);
            void onFail(String msg);
        }//OnMessageCommentListener
    }//MessageModel

    /**
     * onEmpty, onFail and onFailedMore are shared by both feeds, so the call alone does not tell
     * the view which feed produced it.
     */
    interface MessageView extends BaseView {
        void onSuccessYouyan(List<MessageYouyan> messageYouyanList);
        void onSuccessMoreYouyan(List<MessageYouyan> messageYouyanList);
        void onEndYouyan(List<MessageYouyan> messageYouyanList);
        void onEndMoreYouyan(List<MessageYouyan> messageYouyanList);
        void onEmpty();
        void onFail(String msg);
        void onFailedMore(String msg);
        void onSuccessSystem(List<MessageSystem> messageSystemList);
        void onSuccessMoreSystem(List<MessageSystem> messageSystemList);
        void onEndSystem(List<MessageSystem> messageSystemList);
        void onEndMoreSystem(List<MessageSystem> messageSystemList);
        void showMoreProgressBar();
        void onSuccessMessageRead();
        void onSuccessComment(MessageComment comment);
        void onSuccessCommentList(List<MessageComment> commentList);
    }

    /**
     * Subclasses receive results through model listeners and pass them on to the MessageView.
     */
    abstract class MessagePresenter extends BasePresenter<MessageModel,MessageView>{
        public abstract void loadMessageYouyan();
        public abstract void loadMessageYouyanMore();
        public abstract void loadMessageSystem();
        public abstract void loadMessageSystemMore();
        public abstract void setMessageRead(String type);
        public abstract void loadCommentMessage(String comment_id);
    }


}
