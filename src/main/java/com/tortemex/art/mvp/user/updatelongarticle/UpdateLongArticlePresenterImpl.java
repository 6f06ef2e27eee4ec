/*
 * Mediates between the long-article view and its model. Each call goes to the model with a
 * listener, and when the network reply arrives that listener forwards the result to the view. It
 * does so only while getMvpView() still returns one, so a view gone before the reply is skipped.
 */
package com.tortemex.art.mvp.user.updatelongarticle;

import com.tortemex.art.entity.activites.Feed;

import java.io.File;
import java.util.List;

public class UpdateLongArticlePresenterImpl extends UpdateLongArticleContract.UpdateLongArticlePresenter {
    @Override
    public void updatePicImage(List<String> filePath) {
        // Success leaves this progress bar shown; only the failure path below hides it.
        if(getMvpView() != null){
            getMvpView().showProgressBar();
        }
        mModel.updatePicImage(filePath, new UpdateLongArticleContract.UpdateLongArticleModel.OnUpdateImageListener() {
            @Override
            public void onSuccess(List<String> attach) {
                if(getMvpView() != null){
                    getMvpView().updateImageSuccess(attach);
                }
            }

            @Override
            public void onFailed(String message) {
                if(getMvpView() != null){
                    getMvpView().hideProgressBar();
                    getMvpView().updateImageFailed(message);
                }
            }
        });
    }



    @Override
    public void updateContent(String title, String content, String event_id,
                              File fileImage) {
        // No progress bar is shown here, yet both outcomes hide it before reporting.
        mModel.updateContent(title, content, event_id,
                fileImage ,new UpdateLongArticleContract.UpdateLongArticleModel.OnUpdateContentListener() {
            @Override
            public void onSuccess(Feed feed) {
                if(getMvpView() != null){
                    getMvpView().hideProgressBar();
                    getMvpView().updateContentSuccess(feed);
                }
            }

            @Override
            public void onFailed(String message) {
                if(getMvpView() != null){
                    getMvpView().hideProgressBar();
                    getMvpView().updateContentFailed(message);
                }
            }
        });

    }


}
