/*
 * Maps a request failure to an ApiException whose message is meant for the player, picked by
 * testing the throwable's type against each group in turn.
 */
package com.nd.plane.http;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;

import org.json.JSONException;

import retrofit2.HttpException;

/**
 * Turns a request failure into a readable message by its kind.
 */
public class ApiException extends Exception {

    public ApiException(String message) {
        super(message);
    }

    public static ApiException handleException(Throwable e) {
        if (e instanceof SocketTimeoutException) {
            return new ApiException("网络连接超时，请稍后重试");
        }
        if (e instanceof ConnectException || e instanceof UnknownHostException) {
            return new ApiException("网络连接失败，请检查网络");
        }
        // An HTTP status failure keeps only its code, so a 404 reply becomes "HTTP error 404".
        if (e instanceof HttpException) {
            return new ApiException("HTTP error " + ((HttpException) e).code());
        }
        // JsonSyntaxException is a JsonParseException
        if (e instanceof JsonParseException || e instanceof JSONException || e instanceof ParseException) {
            return new ApiException("数据解析错误");
        }
        // Anything unmatched gets the generic message, including a null throwable, since
        // instanceof is false for null.
        return new ApiException("未知错误");
    }
}
