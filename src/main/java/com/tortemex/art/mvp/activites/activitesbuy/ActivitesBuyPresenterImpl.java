/*
 * Connects the ticket-buying screen to its model. Each of the three requests first shows its own
 * indicator, then calls the model; when the listener fires, it hides that same indicator and
 * passes the result to the matching view callback. request pairs with the progress bar and
 * onSuccess or onFail, requestByDate with the date dialog and the ByDate callbacks, and
 * requestByGame with the game dialog and the ByGame callbacks.
 */
package com.tortemex.art.mvp.activites.activitesbuy;

import com.tortemex.art.entity.activites.ActivitesBuy;

public class ActivitesBuyPresenterImpl extends ActivitesBuyContract.ActivitesBuyPresenter {

    @Override
    public void request(String event_id) {
        // Showing the progress bar is skipped when no view is attached, but the model call below
        // still runs, so mModel must already have been set by attach.
        if (getMvpView() != null) {
            getMvpView().showProgressBar();
        }

        mModel.request(event_id, new ActivitesBuyContract.ActivitesBuyModel.OnActivitesBuyListener() {

            @Override
            public void onSuccess(ActivitesBuy activitesBuy) {
                // getMvpView is read again inside the callback because the view may have been
                // detached or collected while the call was in flight; in that case the result is
                // dropped.
                if (getMvpView() != null) {
                    getMvpView().hideProgressBar();
                    getMvpView().onSuccess(activitesBuy);
                }
            }

            @Override
            public void onFail(String message) {
                if (getMvpView() != null) {
                    getMvpView().hideProgressBar();
                    getMvpView().onFail(message);
                }
            }
        });
    }

    @Override
    public void requestByDate(String event_id, String date) {
        // The date dialog, not the progress bar, marks this request, and both callbacks below
        // close that same dialog however the call ends.
        if (getMvpView() != null) {
            getMvpView().showDialogDate();
        }
        mModel.requestByDate(event_id, date, new ActivitesBuyContract.ActivitesBuyModel.OnActivitesBuyListener() {
            @Override
            public void onSuccess(ActivitesBuy activitesBuy) {
                // The dialog is hidden before the data is delivered, so the view handles the
                // result with the dialog already closed.
                if (getMvpView() != null) {
                    getMvpView().hideDialogDate();
                    getMvpView().onSuccessByDate(activitesBuy);
                }
            }

            @Override
            public void onFail(String message) {
                if (getMvpView() != null) {
                    getMvpView().hideDialogDate();
                    getMvpView().onFailByDate(message);
                }
            }
        });
    }

    @Override
    public void requestByGame(String event_id, String games_id) {
        // This mirrors requestByDate using the game dialog. Each variant hides only its own
        // indicator, so a game reply never calls hideDialogDate.
        if (getMvpView() != null) {
            getMvpView().showDialogGame();
        }
        // games_id is passed straight through, and the model sends it paired only with event_id.
        mModel.requestByGame(event_id, games_id, new ActivitesBuyContract.ActivitesBuyModel.OnActivitesBuyListener() {
            @Override
            public void onSuccess(ActivitesBuy activitesBuy) {
                if (getMvpView() != null) {
                    getMvpView().hideDialogGame();
                    getMvpView().onSuccessByGame(activitesBuy);
                }
            }

            @Override
            public void onFail(String message) {
                if (getMvpView() != null) {
                    getMvpView().hideDialogGame();
                    getMvpView().onFailByGame(message);
                }
            }
        });
    }
}
