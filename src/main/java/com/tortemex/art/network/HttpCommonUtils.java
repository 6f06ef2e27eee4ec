/*
 * Builds the OkHttp pieces for the client: a header interceptor, a logging interceptor, a cache
 * interceptor and the disk cache that interceptor works against. onlyIfCached reads only from the
 * store made by getCache. The rewritten Cache-Control decides what is kept there. The cache
 * interceptor and getCache both read the static YouYanApplication.youYanApplication, so it must be
 * set before either runs, or they fail with a NullPointerException.
 */
package com.tortemex.art.network;

import com.tortemex.art.BuildConfig;
import com.tortemex.art.YouYanApplication;
import com.tortemex.art.common.utils.NetworkUtils;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * YouYanFactory 用的 OkHttp 拦截器和缓存
 */
public class HttpCommonUtils {

    /**
     * 每个请求带上客户端平台和版本
     */
    public static Interceptor getHeaderInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // header() replaces any value already set under these names instead of adding a
                // second one.
                Request request = chain.request().newBuilder()
                        .header("Accept", "application/json")
                        .header("platform", "android")
                        .header("version", BuildConfig.VERSION_NAME)
                        .build();
                return chain.proceed(request);
            }
        };
    }

    /**
     * 调试包打印请求和返回的内容，正式包不打印
     */
    public static HttpLoggingInterceptor getHttpLoggingInterceptor() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // BODY logs headers and full bodies. NONE turns logging off entirely.
        interceptor.setLevel(BuildConfig.DEBUG ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        return interceptor;
    }

    /**
     * 有网时每次都向服务器要新数据（返回的内容存入缓存），没网时只读缓存（最多 4 周前的）
     */
    public static Interceptor getCacheInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                boolean connected = NetworkUtils.isConnected(YouYanApplication.youYanApplication);
                // Offline, the request is forced to the cache. If nothing usable is stored, OkHttp
                // answers with a 504 instead of going to the network.
                if (!connected) {
                    request = request.newBuilder().cacheControl(new CacheControl.Builder()
                            .onlyIfCached()
                            .maxStale(60 * 60 * 24 * 28, TimeUnit.SECONDS)
                            .build()).build();
                }
                Response response = chain.proceed(request);
                String cacheControl = connected ? "public, max-age=0" : "public, only-if-cached, max-stale=" + 60 * 60 * 24 * 28;
                return response.newBuilder()
                        .removeHeader("Pragma")
                        .header("Cache-Control", cacheControl)
                        .build();
            }
        };
    }

    /**
     * 缓存目录 cacheDir/responses（设置页的"清除缓存"也清这里），10MB
     */
    public static Cache getCache() {
        // 10 * 1024 * 1024 = 10,485,760 bytes. OkHttp evicts the oldest entries beyond that size.
        return new Cache(new File(YouYanApplication.youYanApplication.getCacheDir(), "responses"), 10 * 1024 * 1024);
    }
}
