/*
 * Stand-in for the HttpUtils entry of the zylaoshi net library (com.example.zylaoshi.library.net),
 * which is not served. It hands on to Retrofit 2 (RxJava call adapter, Gson converter) over OkHttp 3.
 * When the system property app.server.url is set, scheme, host and port of every base URL are
 * replaced by it (the path of the base URL is kept); when unset the base URL stays as given.
 */
package com.example.zylaoshi.library.net.http;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpUtils {

    /**
     * System property naming the server that answers every base URL, e.g. http://127.0.0.1:43210.
     */
    public static final String SERVER_URL_PROPERTY = "app.server.url";

    private static final HttpUtils INSTANCE = new HttpUtils();

    private final OkHttpClient client = new OkHttpClient();

    private HttpUtils() {
    }

    public static HttpUtils getInstance() {
        return INSTANCE;
    }

    /**
     * A new client per call, so concurrent callers never share a base URL.
     */
    public RetrofitClient getRetofitClinet() {
        return new RetrofitClient();
    }

    public class RetrofitClient {
        private String baseUrl;

        public RetrofitClient setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public <T> T builder(Class<T> service) {
            return new Retrofit.Builder()
                    .baseUrl(serverUrl(baseUrl))
                    .client(client)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(service);
        }
    }

    private static HttpUrl serverUrl(String baseUrl) {
        HttpUrl url = HttpUrl.get(baseUrl);
        String server = System.getProperty(SERVER_URL_PROPERTY);
        if (server == null || server.isEmpty()) {
            return url;
        }
        HttpUrl serverUrl = HttpUrl.get(server);
        return url.newBuilder()
                .scheme(serverUrl.scheme())
                .host(serverUrl.host())
                .port(serverUrl.port())
                .build();
    }
}
