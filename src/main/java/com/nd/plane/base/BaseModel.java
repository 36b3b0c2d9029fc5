/*
 * Thin network layer over ApiService. Each method logs the URL and parameters, gets an observable
 * request from the shared ApiEngine service, applies a transformer built from the view, and passes
 * the result to the callback through RxObserver. The five methods differ only in which ApiService
 * call they make and, for json, in how the body is encoded.
 */
package com.nd.plane.base;

import com.nd.plane.http.ApiEngine;
import com.nd.plane.http.ApiService;
import com.nd.plane.http.StringCallback;
import com.nd.plane.http.rx.RxObserver;
import com.nd.plane.http.rx.RxTransformer;
import com.nd.plane.util.LogUtils;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class BaseModel {
    private ApiService apiService() {
        return ApiEngine.getInstance().getApiService();
    }


    public void post(String url, Map<String,String> params, boolean isShow, BaseView mView, StringCallback callback) {
        LogUtils.e("http-- path -> " + url + "\nparams -> " +params);

        // isShow selects the loading variant of the transformer. In either case the subscription
        // is not kept, so nothing in this class can cancel it.
        apiService()
                .formPost(url, params)
                .compose(isShow ? RxTransformer.transformWithLoading(mView) :  RxTransformer.transform(mView) )
                .subscribe(new RxObserver(callback));
    }

    public void executePost(String url, Map<String,String> params, boolean isShow, BaseView mView, StringCallback callback) {
        LogUtils.e("http-- path -> " + url + "\nparams -> " +params);

        apiService()
                .executePost(url, params)
                .compose(isShow ? RxTransformer.transformWithLoading(mView) :  RxTransformer.transform(mView) )
                .subscribe(new RxObserver(callback));
    }

    public void get(String url, Map<String,String> params, boolean isShow, BaseView mView, StringCallback callback) {
        LogUtils.e("http-- path -> " + url + "\nparams -> " +params);

        apiService()
                .get(url, params)
                .compose(isShow ? RxTransformer.transformWithLoading(mView) :  RxTransformer.transform(mView) )
                .subscribe(new RxObserver(callback));
    }

    public void getOrderState(Map<String,String> params, boolean isShow, BaseView mView, StringCallback callback) {
        // Uses a fixed URL; callers supply only the parameters.
        String url = "path";

        LogUtils.e("http-- path -> " + url + "\nparams -> " +params);

        apiService()
                .getOrderState(url, params)
                .compose(isShow ? RxTransformer.transformWithLoading(mView) :  RxTransformer.transform(mView) )
                .subscribe(new RxObserver(callback));
    }

    public void json(String url, Map<String,String> params, boolean isShow, BaseView mView, StringCallback callback) {
        LogUtils.e("http-- path -> " + url + "\nparams -> " +params);

        // Every value is a string, so the map {id=5} is sent as the body {"id":"5"}, with the
        // number quoted.
        JSONObject json = new JSONObject(params);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json.toString());

        apiService()
                .json(url, requestBody)
                .compose(isShow ? RxTransformer.transformWithLoading(mView) :  RxTransformer.transform(mView) )
                .subscribe(new RxObserver(callback));
    }
}
