/*
 * Stand-in for HttpResponse of the zylaoshi net library (com.example.zylaoshi.library.net), which is
 * not served: the JSON-RPC 2.0 answer, {"jsonrpc":"2.0","id":N,"result":T} or
 * {"jsonrpc":"2.0","id":N,"error":{"code":C,"message":M}}.
 */
package com.example.zylaoshi.library.net.service;

public class HttpResponse<T> {
    private String jsonrpc;
    private long id;
    private T result;
    private Error error;

    public T getResult() {
        return result;
    }

    public Error getError() {
        return error;
    }

    public static class Error {
        private int code;
        private String message;

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }
}
