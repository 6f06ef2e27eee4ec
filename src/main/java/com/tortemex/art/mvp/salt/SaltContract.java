/*
 * Defines the contract for a paged feed screen: a presenter takes requests from the view, hands
 * each one to a model together with a listener, and passes the listener's callbacks back to the
 * view. Each feed source (follow, discover and collected) has a first-page request and a "more"
 * request that loads the next page. First-page results arrive through OnSaltListener, which can
 * also carry a rotation list for the discover head. Next-page results arrive through the smaller
 * OnSaltMoreListener.
 */
package com.tortemex.art.mvp.salt;

import com.tortemex.art.entity.Rotation;
import com.tortemex.art.entity.activites.Feed;
import com.tortemex.art.mvp.BaseModel;
import com.tortemex.art.mvp.BasePresenter;
import com.tortemex.art.mvp.BaseView;

import java.util.List;

public interface SaltContract {

    public interface SaltView extends BaseView {
        void onSuccess(List<Feed> list);

        void onSuccessHeadDiscovery(List<Rotation> list);

        void onEmpty();

        void onEmptyHeadDiscovery();

        void onFail(String message);

        /**
         * In SaltModelImpl this receives a first page holding fewer than ten items, so the view
         * can treat it as the last page.
         */
        void onEnd(List<Feed> list);

        void onSuccessMore(List<Feed> list);

        void onFailMore();

        void onEndMore(List<Feed> list);

        /**
         * The presenter calls this before a next-page request, instead of the showProgressBar it
         * uses for first loads.
         */
        void showMoreProgressBar();
    }

    public interface SaltModel extends BaseModel {
        interface OnSaltListener {
            void onSuccess(List<Feed> list);

            void onSuccessDiscoverHead(List<Rotation> list);

            void onEmpty();

            void onEmptyDiscoverHead();

            void onFail(String message);

            void onEnd(List<Feed> list);
        }

        interface OnSaltMoreListener {
            void onSuccess(List<Feed> list);

            void onFail(String message);

            void onEnd(List<Feed> list);
        }

        void requestFollow(OnSaltListener onSaltListener);

        /**
         * In SaltModelImpl, type "1" sends no channel_id, and any other type adds it to the
         * request.
         */
        void requestDiscover(String type, String channel_id, OnSaltListener onSaltListener);

        void requestCollectSalt(OnSaltListener onSaltListener);

        void requestFollowMore(OnSaltMoreListener onSaltMoreListener);

        void requestDiscoverMore(String type, String channel_id, OnSaltMoreListener onSaltMoreListener);

        void requestCollectSaltMore(OnSaltMoreListener onSaltMoreListener);
    }

    public static abstract class SaltPresenter extends BasePresenter<SaltModel, SaltView> {
        public abstract void requestCollectSalt();

        public abstract void requestCollectSaltMore();

        public abstract void requestDiscover(String type, String channel_id);

        public abstract void requestDiscoverMore(String type, String channel_id);

        public abstract void requestFollow();

        public abstract void requestFollowMore();
    }
}
