/*
 * Stand-in for ResponeThrowable of the zylaoshi net library (com.example.zylaoshi.library.net),
 * which is not served: a failed request with a code and a readable message. A JSON-RPC error keeps
 * the server's code and message; other failures are wrapped by from(Throwable).
 */
package com.example.zylaoshi.library.net.exception;

import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;

import java.io.IOException;

import retrofit2.HttpException;

public class ResponeThrowable extends Exception {
    /** 未知错误 */
    public static final int UNKNOWN = 1000;
    /** 解析错误 */
    public static final int PARSE_ERROR = 1001;
    /** 网络错误 */
    public static final int NETWORK_ERROR = 1002;

    private final int code;

    public ResponeThrowable(int code, String message) {
        super(message);
        this.code = code;
    }

    public ResponeThrowable(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Wraps any failure of a request; a ResponeThrowable is returned as it is. HTTP errors keep
     * their status as the code.
     */
    public static ResponeThrowable from(Throwable e) {
        if (e instanceof ResponeThrowable) {
            return (ResponeThrowable) e;
        }
        if (e instanceof HttpException) {
            int status = ((HttpException) e).code();
            return new ResponeThrowable(status, "服务器错误(" + status + ")", e);
        }
        if (e instanceof JsonParseException || e instanceof MalformedJsonException) {
            return new ResponeThrowable(PARSE_ERROR, "数据解析错误", e);
        }
        if (e instanceof IOException) {
            return new ResponeThrowable(NETWORK_ERROR, "网络连接失败，请稍后重试", e);
        }
        return new ResponeThrowable(UNKNOWN, e.getMessage() != null ? e.getMessage() : "未知错误", e);
    }
}
