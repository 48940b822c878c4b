package com.pririvo.bitcoinnew.utils;

import android.text.TextUtils;

import com.pririvo.bitcoinnew.contract.AppPrefs;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Builds the JSON-RPC 2.0 body that every API call posts:
 * {"jsonrpc":"2.0","method":M,"params":{...},"id":N}.
 */
public class JsonRpcRequest {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final AtomicInteger nextId = new AtomicInteger(1);

    /**
     * Null params are sent as {}. The signed-in user's token is added to the params as "token";
     * the caller's map is left as it is.
     */
    public RequestBody buildRequest(Map<String, Object> params, String method) {
        Map<String, Object> allParams = params == null ? new HashMap<String, Object>() : new HashMap<>(params);
        String token = AccountUtils.getProfile().getToken();
        if (!TextUtils.isEmpty(token)) {
            allParams.put("token", token);
        }
        Map<String, Object> request = new LinkedHashMap<>();
        request.put("jsonrpc", "2.0");
        request.put("method", method);
        request.put("params", allParams);
        request.put("id", nextId.getAndIncrement());
        return RequestBody.create(JSON, AppPrefs.GSON.toJson(request));
    }
}
