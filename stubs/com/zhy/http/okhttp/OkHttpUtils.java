/*
 * Stand-in for okhttputils' entry (com.zhy.http.okhttp.OkHttpUtils), which is not served. It hands
 * on to OkHttp 3: get().url(..).tag(..).build().connTimeOut(..).execute(FileCallBack) downloads
 * the URL into the callback's file; progress, response, error and after reach the callback on the
 * main thread.
 */
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Builds a GET request, runs it asynchronously with the shared client's connect timeout
 * overridden, and saves the body through the callback's saveFile; non-2xx responses and I/O
 * failures post onError, success posts onResponse, each followed by onAfter on the main thread.
 */
public class OkHttpUtils {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static class GetBuilder {
        private String url;
        private Object tag;

        public GetBuilder url(String url) {
            this.url = url;
            return this;
        }

        public GetBuilder tag(Object tag) {
            this.tag = tag;
            return this;
        }

        public RequestCall build() {
            return new RequestCall(new Request.Builder().url(url).tag(tag).build());
        }
    }

    public static class RequestCall {
        private final Request request;
        private long connTimeOut;

        RequestCall(Request request) {
            this.request = request;
        }

        /** Connect timeout in milliseconds. */
        public RequestCall connTimeOut(long connTimeOut) {
            this.connTimeOut = connTimeOut;
            return this;
        }

        public void execute(final FileCallBack callback) {
            // The id is fixed at 0 in this stub, unlike okhttputils, whose builder lets callers
            // set it.
            final int id = 0;
            OkHttpClient client = CLIENT.newBuilder().connectTimeout(connTimeOut, TimeUnit.MILLISECONDS).build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    sendError(call, e);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        if (!response.isSuccessful()) {
                            throw new IOException("下载失败(" + response.code() + ")");
                        }
                        final File file = callback.saveFile(response, id);
                        MAIN.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResponse(file, id);
                                callback.onAfter(id);
                            }
                        });
                    } catch (final IOException e) {
                        sendError(call, e);
                    } finally {
                        response.close();
                    }
                }

                private void sendError(final Call call, final Exception e) {
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(call, e, id);
                            callback.onAfter(id);
                        }
                    });
                }
            });
        }
    }
}
