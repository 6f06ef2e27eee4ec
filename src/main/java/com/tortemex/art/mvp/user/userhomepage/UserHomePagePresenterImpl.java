/*
 * Connects the user home page view to its model. Each method shows a progress indicator, starts
 * the model load with a listener, and forwards the outcome to the matching view callback after
 * hiding the indicator. Profile loading uses the main progress bar, while both the first feed page
 * and later pages use the "more" bar. Each callback checks getMvpView() for null and drops the
 * result when there is no view.
 */
package com.tortemex.art.mvp.user.userhomepage;

import com.tortemex.art.entity.UserHome;
import com.tortemex.art.entity.activites.Feed;

import java.util.List;

public class UserHomePagePresenterImpl extends UserHomePageContract.UserHomePagePresenter {

    @Override
    public void loadUserHead(String suid, boolean isMyHomePage) {
        if (getMvpView() != null) getMvpView().showProgressBar();
        mModel.loadUserHead(new UserHomePageContract.UserHomePageModel.OnGetUserHomeListener() {
            @Override
            public void onSuccess(UserHome userHome) {
                if (getMvpView() != null) {
                    getMvpView().hideProgressBar();
                    getMvpView().onSuccessUserHome(userHome);
                }
            }

            @Override
            public void onFailed(String msg) {
                if (getMvpView() != null) {
                    getMvpView().hideProgressBar();
                    getMvpView().onFailUserHome(msg);
                }
            }
        }, suid, isMyHomePage);
    }

    @Override
    public void loadSalt(String suid) {
        // The first feed page shows the "more" bar, keeping it apart from the main bar that
        // loadUserHead shows and hides.
        if (getMvpView() != null) getMvpView().showMoreProgressBar();
        mModel.loadSalt(new UserHomePageContract.UserHomePageModel.OnGetSaltInfoListener() {
            @Override
            public void onSuccessFeedCount(String feedCount) {
                if (getMvpView() != null) getMvpView().onSuccessFeedCount(feedCount);
            }

            @Override
            public void onSuccess(List<Feed> saltList) {
                if (getMvpView() != null) {
                    getMvpView().hideMoreProgressBar();
                    getMvpView().onSuccessSalt(saltList);
                }
            }

            @Override
            public void onFail(String msg) {
                if (getMvpView() != null) {
                    getMvpView().hideMoreProgressBar();
                    getMvpView().onFailedSalt(msg);
                }
            }

            @Override
            public void onEnd(List<Feed> saltList) {
                if (getMvpView() != null) {
                    getMvpView().hideMoreProgressBar();
                    getMvpView().onEndSalt(saltList);
                }
            }

            @Override
            public void onEmpty() {
                if (getMvpView() != null) {
                    getMvpView().hideMoreProgressBar();
                    getMvpView().onEmptySalt();
                }
            }
        }, suid);

    }


    @Override
    public void loadSaltMore(String suid) {
        if (getMvpView() != null) getMvpView().showMoreProgressBar();
        mModel.loadSaltMore(new UserHomePageContract.UserHomePageModel.OnGetMoreSaltInfoListener() {
            @Override
            public void onSuccessMore(List<Feed> saltList) {
                if (getMvpView() != null) {
                    getMvpView().hideMoreProgressBar();
                    getMvpView().onSuccessMoreSalt(saltList);
                }
            }

            @Override
            public void onFailedMore(String msg) {
                if (getMvpView() != null) {
                    getMvpView().hideMoreProgressBar();
                    getMvpView().onFailedMoreSalt(msg);
                }
            }

            @Override
            public void onEnd(List<Feed> saltList) {
                if (getMvpView() != null) {
                    getMvpView().hideMoreProgressBar();
                    getMvpView().onEndMoreSalt(saltList);
                }
            }
        }, suid);
    }
}
