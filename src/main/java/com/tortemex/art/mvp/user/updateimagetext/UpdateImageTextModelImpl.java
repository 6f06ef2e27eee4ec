/*
 * Uploads a post as a multipart request: each local file becomes a file part, and the device id,
 * logged-in uid, content and event id are added as plain-text parts. A signature is computed from
 * a separate string map holding the base request fields plus content and event_id, and it is sent
 * with the parts. The listener gets the returned Feed or an error message. After a successful
 * upload the files under FileUtil.getPathByType(1234) are deleted.
 */
package com.tortemex.art.mvp.user.updateimagetext;

import android.text.TextUtils;

import com.tortemex.art.R;
import com.tortemex.art.YouYanApplication;
import com.tortemex.art.common.utils.AppUtil;
import com.tortemex.art.common.utils.FileUtil;
import com.tortemex.art.common.utils.RequestHelper;
import com.tortemex.art.entity.BaseResult;
import com.tortemex.art.entity.activites.Feed;
import com.tortemex.art.managers.LoginManager;
import com.tortemex.art.network.YouYanFactory;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateImageTextModelImpl implements UpdateImageTextContract.UpdateImageTextModel {
    @Override
    public void updatePicImage(List<String> file, String content, String activites_id, final OnChangeUserInfoListener onChangeUserInfoListener) {
        Map<String, RequestBody> map = new HashMap<>();
        // A null or empty list sends no file parts, only the text fields.
        if (file != null && !file.isEmpty()) {
            for (int i = 0; i < file.size(); i++) {
                File file1 = new File(file.get(i));
                // The key puts the file name after the part name, e.g. index 0 and photo.jpg give
                // file0";filename="photo.jpg, so the part header can carry a filename as well as
                // the name file0.
                map.put("file" + i + "\";filename=\"" + file1.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file1));
            }
        }

        if(TextUtils.isEmpty(activites_id)){
            // A null or empty id is sent as "0", both in the parts and in the signed map.
            activites_id = "0";
        }
        map.put("devID", toRequestBody(AppUtil.getDeviceId(YouYanApplication.youYanApplication)));
        map.put("uid", toRequestBody(LoginManager.getInstance().getLoginInfo().uid));
        map.put("content",toRequestBody(content));
        map.put("event_id",toRequestBody(activites_id));
        Map<String, String> params = RequestHelper.getRequestMap(true);
        params.put("content",content);
        params.put("event_id",activites_id);

        String sign = RequestHelper.sign(params);

        Call<BaseResult<Feed>> call = YouYanFactory.getInstance().getYouYanApi().updatePicTextImage(sign, map);
        call.enqueue(new Callback<BaseResult<Feed>>() {
            @Override
            public void onResponse(Call<BaseResult<Feed>> call, Response<BaseResult<Feed>> response) {
                if (response.body() != null) {
                    if (response.body().data != null && response.body().code == 0) {
                        Feed feed = response.body().data;
                        onChangeUserInfoListener.onSuccess(feed);
                        // Cleanup runs only after the listener has been told of success.
                        FileUtil.deleteFiles(FileUtil.getPathByType(1234));
                    } else {
                        onChangeUserInfoListener.onFailed(response.body().message);
                    }
                } else {
                    // A missing body uses the avatar-update failure string, and a transport
                    // failure uses the network string.
                    onChangeUserInfoListener.onFailed(YouYanApplication.youYanApplication.getString(R.string.update_avatar_fail));
                }

            }


            @Override
            public void onFailure(Call<BaseResult<Feed>> call, Throwable t) {
                onChangeUserInfoListener.onFailed(YouYanApplication.youYanApplication.getString(R.string.network_isBad));

            }
        });
    }

    /**
     * Wraps a string as a text/plain part body.
     */
    public RequestBody toRequestBody(String value) {
        RequestBody requestBody =
                RequestBody.create(MediaType.parse("text/plain"), value);
        return requestBody;
    }
}
