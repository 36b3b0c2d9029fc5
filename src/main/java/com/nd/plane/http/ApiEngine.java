/*
 * Lazily built singleton holding the Retrofit ApiService aimed at ApiManager.Api.BASE_URL, with
 * RxJava2 call adapters so service methods return observables.
 */
package com.nd.plane.http;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * One Retrofit over one OkHttpClient; ApiService returns raw ResponseBody, so no converter is set.
 */
public class ApiEngine {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built engine to
     * other threads.
     */
    private static volatile ApiEngine instance;
    private final ApiService apiService;

    private ApiEngine() {
        OkHttpClient client = new OkHttpClient.Builder().build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiManager.Api.BASE_URL)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        apiService = retrofit.create(ApiService.class);
    }

    public static ApiEngine getInstance() {
        // Checked again under the lock, so two threads racing past the first check still build
        // only one engine.
        if (instance == null) {
            synchronized (ApiEngine.class) {
                if (instance == null) {
                    instance = new ApiEngine();
                }
            }
        }
        return instance;
    }

    public ApiService getApiService() {
        return apiService;
    }
}
