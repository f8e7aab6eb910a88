/*
 * Lazily builds and caches the Retrofit ApiService used for HTTP calls, and rebuilds it whenever
 * BookApplication.http_url changes. The method is synchronized, so concurrent first calls share
 * one build instead of racing.
 */
package hb1311.hxhxh.hbook.http;

import hb1311.hxhxh.hbook.BookApplication;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitHttpUtil {

    private static ApiService apiService;
    private static String baseUrl;

    /**
     * 接口地址为 BookApplication.http_url
     */
    public static synchronized ApiService getApiService() {
        // Retrofit rejects a base URL whose path does not end in '/', so one is always appended.
        String url = BookApplication.http_url + "/";
        // Comparing with the cached baseUrl lets a changed server address take effect on the next
        // call.
        if (apiService == null || !url.equals(baseUrl)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            // A caller still holding an ApiService from before a URL change keeps using the old
            // address.
            apiService = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
            baseUrl = url;
        }
        return apiService;
    }
}
