/*
 * Defines the three roles for paging through one user's follower and following lists: a model that
 * fetches pages and reports each result through listener callbacks, a presenter that relays those
 * results, and a view that renders them. The first-page path and the load-more path use separate
 * listener types and separate view callbacks.
 */
package com.tortemex.art.mvp.user.follow;

import com.tortemex.art.entity.Follow;
import com.tortemex.art.mvp.BaseModel;
import com.tortemex.art.mvp.BasePresenter;
import com.tortemex.art.mvp.BaseView;

import java.util.List;

public interface FollowContract {
    interface FollowModel extends BaseModel {
        /**
         * Result of a first-page request: an empty list, a short final page, a full page that may
         * have more after it, or a failure message.
         */
        interface OnFollowListener {
            void onSuccess(List<Follow> followList);

            void onFail(String message);

            void onEnd(List<Follow> followList);

            void onEmpty();
        }

        /**
         * Has no empty case; the model reports an empty later page through onEnd, since zero items
         * is below the page size of 15.
         */
        interface OnFollowMoreListener {
            void onSuccess(List<Follow> followList);

            void onFail(String message);

            void onEnd(List<Follow> followList);
        }

        void requestFollower(OnFollowListener onFollowListener, String suid);

        void requestFollowerMore(OnFollowMoreListener onFollowListener, String suid);

        void requestFollowIng(OnFollowListener onFollowListener, String suid);

        void requestFollowIngMore(OnFollowMoreListener onFollowListener, String suid);
    }

    abstract class FollowPresenter extends BasePresenter<FollowModel, FollowView> {
        public abstract void requestFollower(String suid);

        public abstract void requestFollowerMore(String suid);

        public abstract void requestFollowIng(String suid);

        public abstract void requestFollowIngMore(String suid);
    }

    interface FollowView extends BaseView {
        void onSuccess(List<Follow> followList);

        void onSuccessMore(List<Follow> followList);

        void onFail(String message);

        /**
         * Takes no message, unlike onFail; the presenter drops the model's message on the
         * load-more path.
         */
        void onFailMore();

        void onEnd(List<Follow> followList);

        void onEndMore(List<Follow> followList);

        void onEmpty();

        void showMoreProgressBar();
    }
}
