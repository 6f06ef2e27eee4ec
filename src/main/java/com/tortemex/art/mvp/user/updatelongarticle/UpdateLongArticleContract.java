/*
 * Declares the contract for editing a long article. The view asks the presenter to upload picture
 * files, or to submit a title, content, event id and an image file. The presenter forwards each
 * call to the model. The model answers through a per-call listener, and the presenter relays that
 * outcome to the view's matching success or failed method.
 */
package com.tortemex.art.mvp.user.updatelongarticle;

import com.tortemex.art.entity.activites.Feed;
import com.tortemex.art.mvp.BaseModel;
import com.tortemex.art.mvp.BasePresenter;
import com.tortemex.art.mvp.BaseView;

import java.io.File;
import java.util.List;

public interface UpdateLongArticleContract {
    interface UpdateLongArticleModel extends BaseModel {

        /**
         * 更新文章图片
         */
        interface OnUpdateImageListener {
            void onSuccess(List<String> attach);

            void onFailed(String message);
        }

        /**
         * 更新文章内容
         */
        interface OnUpdateContentListener {
            void onSuccess(Feed feed);

            void onFailed(String message);
        }



        /**
         * Takes local file paths. On success the listener receives the list of strings the server
         * returns for the uploaded pictures.
         */
        void updatePicImage(List<String> fileResult, OnUpdateImageListener onUpdateImageListener);

        void updateContent(String title, String content, String event_id,
                           File fileImage, OnUpdateContentListener onUpdateContentListener);
    }

    interface UpdateLongArticleView extends BaseView {
        void updateImageSuccess(List<String> attach);

        void updateImageFailed(String message);

        void updateContentSuccess(Feed feed);

        void updateContentFailed(String message);
    }

    abstract class UpdateLongArticlePresenter extends BasePresenter<UpdateLongArticleModel, UpdateLongArticleView> {
        public abstract void updatePicImage(List<String> bitmap);

        public abstract void updateContent(String title, String content,
                                           String event_id,
                                           File fileImage);
    }
}
