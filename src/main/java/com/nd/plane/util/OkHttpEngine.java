/*
 * Sends JSON POST requests through one shared OkHttpClient and reports each outcome exactly once
 * to an OnListener. onFail covers a network error, a status outside 2xx or a body that cannot be
 * read; otherwise onSuccess receives the body text.
 */
package com.nd.plane.util;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Posts a JSON body asynchronously. The listener is called on OkHttp's background thread, so
 * callers switch to the UI thread themselves.
 */
public class OkHttpEngine {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Static, so every instance shares one connection pool and dispatcher; MainActivityTest reads
     * this field to wait for calls still in flight.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public void post(String url, String json, final OnListener listener) {
        Request request = new Request.Builder()
                .url(url)
                .post(RequestBody.create(JSON, json))
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.e("http-- onFailure -> " + e.getMessage());
                listener.onFail();
            }

            @Override
            public void onResponse(Call call, Response response) {
                String result;
                // try-with-resources closes the body on every path, including the early return for
                // a failed status.
                try (ResponseBody body = response.body()) {
                    // isSuccessful is true only for codes 200 to 299, so a 500 reply goes to
                    // onFail without its body being read.
                    if (!response.isSuccessful()) {
                        LogUtils.e("http-- error status -> " + response.code());
                        listener.onFail();
                        return;
                    }
                    result = body.string();
                } catch (IOException e) {
                    LogUtils.e("http-- read failed -> " + e.getMessage());
                    listener.onFail();
                    return;
                }
                // onSuccess is called outside the try, so an exception from the listener is not
                // treated as a read failure and onFail never follows onSuccess.
                listener.onSuccess(result);
            }
        });
    }

    public interface OnListener {
        void onSuccess(String result);

        void onFail();
    }
}
