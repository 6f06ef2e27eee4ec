/*
 * Drives the image-and-text upload for the view: a progress bar is shown, the model is called, and
 * either outcome hides the bar and then passes on the Feed or the message. Each view call is
 * skipped when getMvpView() returns null.
 */
package com.tortemex.art.mvp.user.updateimagetext;

import com.tortemex.art.entity.activites.Feed;

import java.util.List;

public class UpdateImageTextPresenterImpl extends UpdateImageTextContract.UserInfoPresenter {
    @Override
    public void updatePicImage(List<String> filePath, String content, String activites_id) {
        if (getMvpView() != null) {
            getMvpView().showProgressBar();
        }
        ((UpdateImageTextContract.UpdateImageTextModel) mModel).updatePicImage(filePath, content, activites_id, new UpdateImageTextContract.UpdateImageTextModel.OnChangeUserInfoListener() {
            @Override
            public void onSuccess(Feed feed) {
                if (getMvpView() != null) {
                    getMvpView().hideProgressBar();
                }
                if (getMvpView() != null) {
                    getMvpView().changeSuccess(feed);
                }
            }

            @Override
            public void onFailed(String message) {
                if (getMvpView() != null) {
                    getMvpView().hideProgressBar();
                }
                if (getMvpView() != null) {
                    getMvpView().changeFailed(message);
                }
            }
        });
    }
}
