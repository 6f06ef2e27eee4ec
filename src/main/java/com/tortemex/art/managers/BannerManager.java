/*
 * Fetches banner data with a signed request and passes a non-null result to a callback. The
 * singleton keeps the callback from the first getInstance call. Until onDestory clears the
 * instance, later calls return the same object and ignore their argument. getBannerInfo stores its
 * pending call so that onDestory can cancel it.
 */
package com.tortemex.art.managers;

import com.tortemex.art.common.utils.RequestHelper;
import com.tortemex.art.entity.BannerEntity;
import com.tortemex.art.entity.BaseResult;
import com.tortemex.art.network.YouYanFactory;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BannerManager {

    private static BannerManager bannerManager = null;
    private Call<BaseResult<BannerEntity>> call;

    private BannerCallBack bannerCallBack;

    private BannerManager(BannerCallBack bannerCallBack) {
        this.bannerCallBack = bannerCallBack;
    }

    /**
     * The callback is used only when the instance is created. On later calls it is ignored, so a
     * new screen gets its own callback only after onDestory has run.
     */
    public static BannerManager getInstance(BannerCallBack bannerCallBack) {
        if (bannerManager == null) {
            synchronized (BannerManager.class) {
                if (bannerManager == null) {
                    bannerManager = new BannerManager(bannerCallBack);
                }
            }
        }
        return bannerManager;
    }

    /**
     * A null body or null data, or a network failure, ends the request without any callback, so
     * the caller gets no failure signal. Each call replaces the stored call, so onDestory can
     * cancel only the latest one.
     */
    public void getBannerInfo() {
        Map<String, String> params = RequestHelper.getRequestMap(false);
        String sign = RequestHelper.sign(params);
        call = YouYanFactory.getInstance().getYouYanApi().getBanner(sign, params);
        call.enqueue(new Callback<BaseResult<BannerEntity>>() {

            @Override
            public void onResponse(Call<BaseResult<BannerEntity>> call,
                                   Response<BaseResult<BannerEntity>> response) {

                if (response.body() != null) {
                    BannerEntity bannerEntity = response.body().data;
                    if (bannerEntity != null) {
                        bannerCallBack.getBannerInfo(bannerEntity);
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResult<BannerEntity>> call, Throwable t) {
            }
        });
    }

    /**
     * Clearing the static field lets the next getInstance build a new instance with a fresh
     * callback.
     */
    public void onDestory() {
        if (call != null) {
            call.cancel();
        }
        bannerManager = null;
    }

    public interface BannerCallBack {
        void getBannerInfo(BannerEntity bannerEntity);
    }
}
