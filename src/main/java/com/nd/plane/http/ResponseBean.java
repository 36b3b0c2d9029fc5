/*
 * Read-only holder for the code and message strings of a server reply.
 */
package com.nd.plane.http;

/**
 * 服务器返回的外层结构，code 为 "0" 表示成功
 */
public class ResponseBean {

    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
