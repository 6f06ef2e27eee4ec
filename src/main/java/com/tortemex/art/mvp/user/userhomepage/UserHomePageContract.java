/*
 * Declares the three roles of the user home page. The presenter is bound to this model and view
 * through BasePresenter. The view receives profile, feed-list, feed-count and progress callbacks.
 * The model loads data asynchronously and reports through listener interfaces. Feed lists come as
 * a first page (loadSalt) and later pages (loadSaltMore), each with its own listener and view
 * callbacks.
 */
package com.tortemex.art.mvp.user.userhomepage;

import com.tortemex.art.entity.UserHome;
import com.tortemex.art.entity.activites.Feed;
import com.tortemex.art.mvp.BaseModel;
import com.tortemex.art.mvp.BasePresenter;
import com.tortemex.art.mvp.BaseView;

import java.util.List;

public interface UserHomePageContract {

    abstract class UserHomePagePresenter extends BasePresenter<UserHomePageModel, UserHomePageView> {

        public abstract void loadUserHead(String suid, boolean isMyHomePage);

        public abstract void loadSalt(String suid);

        public abstract void loadSaltMore(String suid);
    }

    interface UserHomePageView extends BaseView {
        void onSuccessUserHome(UserHome userHome);

        void onFailUserHome(String message);

        void onSuccessSalt(List<Feed> saltList);

        void onFailedSalt(String msg);

        void onEndSalt(List<Feed> saltList);

        /**
         * Receives the total feed count as a string, delivered separately from the list itself.
         */
        void onSuccessFeedCount(String count);

        void onSuccessMoreSalt(List<Feed> saltList);

        void onFailedMoreSalt(String msg);

        void onEndMoreSalt(List<Feed> saltList);

        void onEmptySalt();

        void showMoreProgressBar();

        void hideMoreProgressBar();


    }

    interface UserHomePageModel extends BaseModel {
        void loadUserHead(OnGetUserHomeListener onGetUserHomeListener, String suid, boolean isMyHomePage);

        void loadSalt(OnGetSaltInfoListener onGetSaltInfoListener, String suid);

        void loadSaltMore(OnGetMoreSaltInfoListener onGetSaltInfoMoreListener, String suid);

        interface OnGetUserHomeListener {
            void onSuccess(UserHome userHome);

            void onFailed(String msg);
        }


        /**
         * First-page outcomes: in the shown model, onEmpty means zero items, onEnd a short last
         * page and onSuccess a full page, and onSuccessFeedCount follows whichever of these fired.
         */
        interface OnGetSaltInfoListener {
            void onSuccess(List<Feed> saltList);

            void onFail(String msg);

            void onSuccessFeedCount(String msg);

            void onEnd(List<Feed> saltList);

            void onEmpty();

        }

        /**
         * Later-page outcomes have no empty case; in the shown model, a page with zero items
         * arrives through onEnd.
         */
        interface OnGetMoreSaltInfoListener {
            void onSuccessMore(List<Feed> saltList);

            void onFailedMore(String msg);

            void onEnd(List<Feed> saltList);

        }
    }
}
