/*
 * Keeps one Retrofit instance per base URL, built once with the same OkHttp timeouts, Gson
 * converter and RxJava call adapter, and creates service interfaces from it.
 */
package com.ralsavio.utils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit client per base URL, with Gson and RxJava adapters.
 */
public class RetrofitClient {

    private static final Map<String, RetrofitClient> CLIENTS = new HashMap<>();
    private final Retrofit mRetrofit;

    private RetrofitClient(String baseUrl) {
        // Connecting may take 30 s and each read or write up to 120 s before the request fails.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(120, TimeUnit.SECONDS)
                .writeTimeout(120, TimeUnit.SECONDS)
                .build();
        // Retrofit throws IllegalArgumentException unless the base URL ends with "/".
        mRetrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    /**
     * Synchronized so two threads asking for a new URL at once do not build two clients for it.
     */
    public static synchronized RetrofitClient getInstance(String baseUrl) {
        RetrofitClient client = CLIENTS.get(baseUrl);
        if (client == null) {
            client = new RetrofitClient(baseUrl);
            CLIENTS.put(baseUrl, client);
        }
        return client;
    }

    public <T> T create(Class<T> service) {
        return mRetrofit.create(service);
    }
}
