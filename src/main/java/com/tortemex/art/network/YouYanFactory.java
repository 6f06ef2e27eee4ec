/*
 * Lazily builds one Retrofit YouYanService and shares it across the process through the eagerly
 * created singleton. The first getYouYanApi call builds it with double-checked locking, using
 * APIConstant's host, Gson conversion, and an OkHttp client whose interceptors and cache come from
 * HttpCommonUtils. Later calls return the same instance, so the host is read only once.
 */
package com.tortemex.art.network;

import com.tortemex.art.constant.APIConstant;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class YouYanFactory {

    private static YouYanFactory youYanFactory = new YouYanFactory();
    /**
     * Volatile, so a thread that reads it as non-null also sees the fully built proxy; it is
     * written only under youyanMonitor.
     */
    private volatile YouYanService youyanService;
    private Object youyanMonitor = new Object();


    private YouYanFactory() {
        super();
    }

    public static YouYanFactory getInstance() {

        return youYanFactory;
    }

    public YouYanService getYouYanApi() {

        if (youyanService == null) {
            synchronized (youyanMonitor) {
                // The second check stops a thread that was waiting on the lock from building
                // another service.
                if (youyanService == null) {

                    Retrofit retrofit =
                            new Retrofit.Builder().baseUrl(APIConstant.getHost())
                                    .callFactory(getOkHttpClient())
                                    .addConverterFactory(GsonConverterFactory.create())
                                    .build();
                    youyanService = retrofit.create(YouYanService.class);
                }
            }
        }
        return youyanService;
    }

    private OkHttpClient getOkHttpClient() {

        /**
         内部拦截器指的addInterceptor，而网络拦截器指的是addNetworkInterceptor
         执行顺序为内部拦截器-->OKHTTP框架内部拦截器-->网络拦截器
         网络拦截器只有经过网络请求才会执行，所以缓存控制拦截器同时设置为内部和网络拦截器。
         */
        return new OkHttpClient.Builder()
                .addInterceptor(HttpCommonUtils.getHeaderInterceptor())
                .addNetworkInterceptor(HttpCommonUtils.getHttpLoggingInterceptor())
                .addInterceptor(HttpCommonUtils.getCacheInterceptor())
                .addNetworkInterceptor(HttpCommonUtils.getCacheInterceptor())
                .cache(HttpCommonUtils.getCache())
                .build();
    }
}
