/*
 * Turns a raw response string into one of two outcomes: onSuccess with the whole string parsed
 * into the subclass's type argument when the code is "0", or onFail with a code and message
 * otherwise. A subclass must fix a concrete type argument, because the target type is read from
 * the generic superclass at run time.
 */
package com.nd.plane.http;

import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.nd.plane.util.JsonUtil;
import com.nd.plane.util.LogUtils;
import com.nd.plane.util.ToastUtil;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class StringCallback<Result> {

    protected StringCallback() {}

    public void onSuccess(String result) {
        LogUtils.e("http-- onSuccess -> " + result);
        ResponseBean responseBean;
        try {
            // A null body or a missing code is thrown as a parse error, so both reach onFail
            // through the same path, with an empty code.
            responseBean = JsonUtil.parseJsonWithGson(result, ResponseBean.class);
            if (null == responseBean || null == responseBean.getCode()) {
                throw new JsonSyntaxException("no code in: " + result);
            }
        } catch (JsonSyntaxException e) {
            Exception ex = ApiException.handleException(e);
            LogUtils.e("http-- Exception1 -> " + ex.getMessage());
            onFail("", ex.getMessage());
            return;
        }

        switch (responseBean.getCode()) {
            case "0":
                Result data;
                try {
                    // Works only for a direct subclass such as new StringCallback<Foo>(){}; a raw
                    // or further-generic subclass makes this cast or index fail, which is caught
                    // below and reported through onFail.
                    Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
                    data = JsonUtil.createGson().fromJson(result, type);
                } catch (Exception e) {
                    LogUtils.e("http-- Exception2 -> " + e.getMessage());
                    onFail("",  e.getMessage());
                    break;
                }
                onSuccess(data);
                break;
            default:
                // Any code other than "0" goes through onError, which may show a toast before
                // onFail runs.
                onError(responseBean.getCode(), responseBean.getMessage());
                break;
        }
    }

    public void onError(String resultCode, String msg) {
        if (showError() && !TextUtils.isEmpty(msg)) {
            ToastUtil.setToast(msg);
        }
        onFail(resultCode,msg);
    }

    public abstract void onFail(String resultCode,String msg);

    /**
     * Subclasses return false to suppress the toast; onFail is still called either way.
     */
    public boolean showError() {
        return true;
    }

    public abstract void onSuccess(Result data);
}
