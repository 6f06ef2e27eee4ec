/*
 * Drives the e-ticket screen. Each request method shows a progress indicator on the view, then
 * asks the model for one of three things: the unused or used ticket list, the next page of that
 * list, or one ticket's detail. It relays the model's callback to the matching view method.
 * First-page loads use the main progress bar and hide it before every outcome; next-page loads
 * show the "more" bar and forward only the list or a bare failure signal. Every callback re-reads
 * getMvpView() and does nothing when it is null, so a result arriving with no view attached is
 * dropped. No page number is passed to the model, so paging position is not tracked here.
 */
package com.tortemex.art.mvp.user.usereticket;

import com.tortemex.art.entity.ETicketDetail;
import com.tortemex.art.entity.UserEticket;

import java.util.List;

public class UserEticketPresenterImpl extends UserEticketContract.UserEticketPresenter {

    /**
     * Each of the model's four outcomes maps one-to-one onto the view's onSuccess, onFail, onEnd
     * and onEmpty, and the progress bar is hidden before each, so none of them leaves it showing.
     */
    @Override
    public void requestUnused() {
        if (getMvpView() != null) getMvpView().showProgressBar();
        mModel.requestUnused(new UserEticketContract.UserEticketModel.OnGetEticketListener() {
            @Override
            public void onSuccess(List<UserEticket> eticketList) {
                if (getMvpView() != null) {
                    getMvpView().hideProgressBar();
                    getMvpView().onSuccess(eticketList);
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
            public void onEnd(List<UserEticket> eticketList) {
                if (getMvpView() != null) {
                    getMvpView().hideProgressBar();
                    getMvpView().onEnd(eticketList);
                }
            }

            @Override
            public void onEmpty() {
                if (getMvpView() != null) {
                    getMvpView().hideProgressBar();
                    getMvpView().onEmpty();
                }
            }
        });
    }

    /**
     * Fetches the next page of unused tickets; the model's failure message is not passed on, and
     * the view only gets onFailMore().
     */
    @Override
    public void requestUnusedMore() {
        if (getMvpView() != null) getMvpView().showMoreProgressBar();
        mModel.requestUnusedMore(new UserEticketContract.UserEticketModel.OnGetEticketMoreListener() {
            @Override
            public void onSuccess(List<UserEticket> eticketList) {
                if (getMvpView() != null) getMvpView().onSuccessMore(eticketList);
            }

            @Override
            public void onFail(String message) {
                if (getMvpView() != null) getMvpView().onFailMore();
            }

            @Override
            public void onEnd(List<UserEticket> eticketList) {
                if (getMvpView() != null) getMvpView().onEndMore(eticketList);
            }
        });
    }

    /**
     * Follows the same flow as requestUnused but for used tickets, reporting through the same view
     * callbacks, so those callbacks carry no sign of which list was loaded.
     */
    @Override
    public void requestUsed() {
        if (getMvpView() != null) getMvpView().showProgressBar();
        mModel.requestUsed(new UserEticketContract.UserEticketModel.OnGetEticketListener() {
            @Override
            public void onSuccess(List<UserEticket> eticketList) {
                if (getMvpView() != null) {
                    getMvpView().hideProgressBar();
                    getMvpView().onSuccess(eticketList);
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
            public void onEnd(List<UserEticket> eticketList) {
                if (getMvpView() != null) {
                    getMvpView().hideProgressBar();
                    getMvpView().onEnd(eticketList);
                }
            }

            @Override
            public void onEmpty() {
                if (getMvpView() != null) {
                    getMvpView().hideProgressBar();
                    getMvpView().onEmpty();
                }
            }
        });
    }

    /**
     * Fetches the next page of used tickets, mirroring requestUnusedMore, including dropping the
     * failure message.
     */
    @Override
    public void requestUsedMore() {
        if (getMvpView() != null) getMvpView().showMoreProgressBar();
        mModel.requestUsedMore(new UserEticketContract.UserEticketModel.OnGetEticketMoreListener() {
            @Override
            public void onSuccess(List<UserEticket> eticketList) {
                if (getMvpView() != null) getMvpView().onSuccessMore(eticketList);
            }

            @Override
            public void onFail(String message) {
                if (getMvpView() != null) getMvpView().onFailMore();
            }

            @Override
            public void onEnd(List<UserEticket> eticketList) {
                if (getMvpView() != null) getMvpView().onEndMore(eticketList);
            }


        });
    }

    /**
     * Loads one ticket's detail by id, which goes to the model after the listener. Results arrive
     * through onSuccessETicket and onFailETicket rather than the list callbacks, so the view can
     * tell detail results from list results.
     */
    @Override
    public void requestETicketDetail(String ticket_id) {
        if (getMvpView() != null) getMvpView().showProgressBar();
        mModel.requestETicketDetail(new UserEticketContract.UserEticketModel.OnGetEticketDetailListener() {
            @Override
            public void onSuccess(ETicketDetail eTicketDetail) {
                if (getMvpView() != null) {
                    getMvpView().hideProgressBar();
                    getMvpView().onSuccessETicket(eTicketDetail);
                }

            }

            @Override
            public void onFail(String message) {
                if (getMvpView() != null) {
                    getMvpView().hideProgressBar();
                    getMvpView().onFailETicket(message);
                }

            }


        }, ticket_id);
    }
}
