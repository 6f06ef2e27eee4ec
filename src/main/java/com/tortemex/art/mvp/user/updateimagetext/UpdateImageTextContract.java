/*
 * Declares the roles for publishing a post of images and text, optionally tied to an activity id.
 * The presenter passes file paths, content and that id to the model, whose listener returns the
 * created Feed or an error message for the view.
 */
package com.tortemex.art.mvp.user.updateimagetext;

import com.tortemex.art.entity.activites.Feed;
import com.tortemex.art.mvp.BaseModel;
import com.tortemex.art.mvp.BasePresenter;
import com.tortemex.art.mvp.BaseView;

import java.util.List;

public interface UpdateImageTextContract {

    interface UpdateImageTextView extends BaseView {

        void changeSuccess(Feed feed);

        void changeFailed(String message);

    }


    interface UpdateImageTextModel extends BaseModel {
        /**
         * filePath may be null or empty to send text only.
         */
        void updatePicImage(List<String> filePath, String content, String activites_id, OnChangeUserInfoListener onChangeUserInfoListener);

        interface OnChangeUserInfoListener {
            void onSuccess(Feed feed);

            void onFailed(String message);
        }
    }

    abstract class UserInfoPresenter extends BasePresenter<UpdateImageTextModel, UpdateImageTextView> {
        public abstract void updatePicImage(List<String> filePath, String content, String activites_id);

    }
}
