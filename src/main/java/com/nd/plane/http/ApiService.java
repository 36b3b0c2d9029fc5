/*
 * Declares the Retrofit endpoints; each takes its full or relative address through @Url at call
 * time and returns an RxJava Observable of the raw response body, which the caller parses itself.
 */
package com.nd.plane.http;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * @Description:Api地址
 */
public interface ApiService {

    /**
     * get
     */
    @GET
    Observable<ResponseBody> get(@Url String url, @QueryMap Map<String, String> maps);

    /**
     * Sends the map as a form-encoded body, whereas executePost puts the same kind of map into the
     * query string.
     */
    @FormUrlEncoded
    @POST
    Observable<ResponseBody> formPost(@Url String path, @FieldMap Map<String, String> maps);

    /**
     * post方式
     *
     * @param maps
     */
    @POST
    Observable<ResponseBody> executePost(@Url String path, @QueryMap Map<String, String> maps);

    /**
     * post json
     *
     * @param body
     */
    @POST
    Observable<ResponseBody> json(@Url String path, @Body RequestBody body);

    @POST
    Observable<ResponseBody> uploadFile(@Url String path, @Body RequestBody body);

    @GET
    @Streaming
    Observable<ResponseBody> downloadFile(@Url String fileUrl);

    @GET
    Observable<ResponseBody> getOrderState(@Url String path, @QueryMap Map<String, String> maps);

}
