/*
 * Builds and caches one Retrofit client for the current server address, with a Gson converter and
 * an RxJava call adapter. getInstance compares the cached address with Constant.SERVER_URL on
 * every call, so after the address changes the next caller gets a freshly built client.
 */
package com.valrenix.wanshanghui.utils.retrofitLib;

import com.valrenix.wanshanghui.utils.Constant;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The shared Retrofit client on Constant.SERVER_URL, with Gson replies and RxJava 1 calls. It is
 * made again when the server address has changed.
 */
public class RetrofitManager {

    private static Retrofit retrofit;
    private static String baseUrl;

    public static synchronized Retrofit getInstance() {
        // Synchronized so that two threads seeing a changed address cannot both rebuild the client
        // and overwrite each other.
        if (retrofit == null || !Constant.SERVER_URL.equals(baseUrl)) {
            baseUrl = Constant.SERVER_URL;
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build();
            // Retrofit requires a base URL that ends in "/", so one is added when missing:
            // ".../api" becomes ".../api/".
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/")
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
