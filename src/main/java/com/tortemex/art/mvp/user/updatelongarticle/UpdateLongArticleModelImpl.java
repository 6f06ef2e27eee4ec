/*
 * Sends the long-article uploads to the server as signed multipart requests through Retrofit and
 * reports each outcome to the caller's listener. Both calls build a map of parts from plain-text
 * fields and files, compute a signature with RequestHelper and enqueue the call asynchronously.
 * The reply is then classified: no body fails with a fixed resource string, a nonzero code or
 * missing data fails with the server's message, and anything else succeeds. After success each
 * call deletes the files at a FileUtil path, and updateContent also clears the stored long-article
 * preferences.
 */
package com.tortemex.art.mvp.user.updatelongarticle;

import android.text.TextUtils;

import com.tortemex.art.R;
import com.tortemex.art.YouYanApplication;
import com.tortemex.art.common.utils.AppUtil;
import com.tortemex.art.common.utils.FileUtil;
import com.tortemex.art.common.utils.PreferenceUtil;
import com.tortemex.art.common.utils.RequestHelper;
import com.tortemex.art.entity.BaseResult;
import com.tortemex.art.entity.UpdateArticleImage;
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

public class UpdateLongArticleModelImpl implements UpdateLongArticleContract.UpdateLongArticleModel {


    @Override
    public void updatePicImage(List<String> filePath, OnUpdateImageListener onUpdateImageListener) {
        Map<String, RequestBody> map = new HashMap<>();


        // Login info must already be present, since its uid is read here. The uid is turned into
        // text and sent both as a part and as a separate call argument.
        map.put("uid", toRequestBody(LoginManager.getInstance().getLoginInfo().uid + ""));
        map.put("devID", toRequestBody(AppUtil.getDeviceId(YouYanApplication.youYanApplication)));

        // A null or empty list still sends the request, just with uid and devID only.
        if (filePath != null && !filePath.isEmpty()) {
            for (int i = 0; i < filePath.size(); i++) {
                File tempFile = new File(filePath.get(i));
                // The key embeds quotes so the part header reads name="file0"; filename="a.jpg"
                // for a first file at /x/a.jpg. The index keeps keys distinct even when two files
                // share a name.
                map.put("file" + i + "\";filename=\"" + tempFile.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), tempFile));
            }
        }


        // params only feeds the signature here; the fields actually sent are the ones in map.
        Map<String, String> params = RequestHelper.getRequestMap(true);
        String sign = RequestHelper.sign(params);
        Call<BaseResult<UpdateArticleImage>> call = YouYanFactory.getInstance().getYouYanApi().updatePicArticle(sign,
                LoginManager.getInstance().getLoginInfo().uid, map);
        call.enqueue(new Callback<BaseResult<UpdateArticleImage>>() {
            @Override
            public void onResponse(Call<BaseResult<UpdateArticleImage>> call, Response<BaseResult<UpdateArticleImage>> response) {
                if (response.body() != null) {
                    if (response.body().data == null || (response.body().code != 0)) {
                        onUpdateImageListener.onFailed(response.body().message);
                    } else {
                        List<String> stringList = response.body().data.attach;
                        onUpdateImageListener.onSuccess(stringList);
                        // Runs only on success and only after the listener returns; a failed
                        // upload leaves these files in place.
                        FileUtil.deleteFiles(FileUtil.getPathByType(1245));
                    }
                } else {
                    onUpdateImageListener.onFailed(YouYanApplication.youYanApplication.getString(R.string.update_avatar_fail));
                }
            }

            @Override
            public void onFailure(Call<BaseResult<UpdateArticleImage>> call, Throwable t) {
                onUpdateImageListener.onFailed(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
            }
        });
    }



    @Override
    public void updateContent(String title, String content,  String event_id,
                              File fileImage, OnUpdateContentListener onUpdateContentListener) {
        Map<String, RequestBody> map = new HashMap<>();
        // fileImage must not be null, since its name is read to build the same name/filename key
        // used for pictures, here always as file0.
        map.put("file0\";filename=\"" + fileImage.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), fileImage));

        // A null or empty event id becomes "0" before it is put in both the body and the signed
        // params, so the two stay equal.
        if(TextUtils.isEmpty(event_id)){
            event_id = "0";
        }


        map.put("devID", toRequestBody(AppUtil.getDeviceId(YouYanApplication.youYanApplication)));
        map.put("uid", toRequestBody(LoginManager.getInstance().getLoginInfo().uid));
        map.put("title", toRequestBody(title));
        map.put("content", toRequestBody(content));
        map.put("event_id", toRequestBody(event_id));


        // The three text fields go into the signed params as well as the body. The signature is
        // computed only after all three are in.
        Map<String, String> params = RequestHelper.getRequestMap(true);
        params.put("title", title);
        params.put("content", content);
        params.put("event_id", event_id);
        String sign = RequestHelper.sign(params);
        Call<BaseResult<Feed>> call = YouYanFactory.getInstance().getYouYanApi().updateContentArticle(sign, map);
        call.enqueue(new Callback<BaseResult<Feed>>() {
            @Override
            public void onResponse(Call<BaseResult<Feed>> call, Response<BaseResult<Feed>> response) {
                if (response.body() != null) {
                    if (response.body().data == null || (response.body().code != 0)) {
                        onUpdateContentListener.onFailed(response.body().message);
                    } else {
                        Feed feed = response.body().data;
                        onUpdateContentListener.onSuccess(feed);
                        FileUtil.deleteFiles(FileUtil.getPathByType(1234));
                        // The stored long-article preferences are cleared only after a successful
                        // submit; failures leave them as they were.
                        PreferenceUtil.clearLongArticlePref();
                    }
                } else {
                    onUpdateContentListener.onFailed(YouYanApplication.youYanApplication.getString(R.string.update_avatar_fail));
                }
            }

            @Override
            public void onFailure(Call<BaseResult<Feed>> call, Throwable t) {
                onUpdateContentListener.onFailed(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
            }
        });
    }


    /**
     * Wraps a string as a text/plain part, the form every non-file field takes in these requests.
     */
    public RequestBody toRequestBody(String value) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"), value);
        return requestBody;
    }
}
