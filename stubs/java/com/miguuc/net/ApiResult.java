// Stand-in for the channel SDK's (com.miguuc) ApiResult: the data of a server answer.
package com.miguuc.net;

public class ApiResult<T> {
    private final T data;

    public ApiResult(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }
}
