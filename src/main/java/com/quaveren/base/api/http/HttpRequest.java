/*
 * Builds requests for the update check and for purchase delivery, then hands them to
 * NDBaseHttpUtils.Http. The update check is a GET with query parameters. Delivery is a POST of a
 * JSON body that carries a time-based MD5 key.
 */
package com.quaveren.base.api.http;

import android.content.Context;
import android.util.Log;

import com.quaveren.base.api.util.NDMD5Utils;

import org.json.JSONObject;

/**
 * @Description: 验单发货的http
 */
public class HttpRequest {

    public static String getUpdate(Context mContext,String pkname,int code,String api) throws Exception {
        // Values are appended without URL encoding. For example, package a.b and version 3 give
        // api?package=a.b&version=3.
        String url = api+ "?package=" + pkname + "&version=" + code;
        Log.e("jwh", "Httprequest + getUpdate url == " + url);
        return NDBaseHttpUtils.Http.getUpdate(mContext, url, 5000);
    }


    public static String DeliverProductHw(Context context,String requestId,
                                          String purchaseToken,String productId) throws Exception {
        //1. 获取当前的时间戳,并截取为10位
        String timenow = String.valueOf(System.currentTimeMillis());
        // A 13-digit millisecond value keeps its leading 10 digits, which are the whole seconds.
        String map_timestamp = timenow.substring(0, 10);
        JSONObject param = new JSONObject();
        param.put("requestId", requestId);
        param.put("purchaseToken", purchaseToken);
        param.put("productId", productId);
        param.put("appkey", NDMD5Utils.MD5(map_timestamp+"YOUR_APP_SALT"));//时间戳拼接固定值后md5

        // The underlying post uses no timeout and returns null on failure, or a non-200 status,
        // instead of throwing.
        return http(context, "https://admin.paynotify.example/notify/hwiap", param.toString());
    }


    public static String http(Context context, String url, String postData) throws Exception {
        return NDBaseHttpUtils.Http.post(context, url, postData);
    }
}
