/*
 * Builds Retrofit clients for the LMS, portal and auth servers, each a path under one configurable
 * base address. All of them share one OkHttp client and one Jackson mapper. getBaseUrl maps a
 * RequestType to its address, and each getter builds a new Retrofit on every call. The client's
 * interceptor adds the stored token to each request, and callbacks are posted to the main looper.
 */
package com.mellevia.IEN.api;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.mellevia.IEN.app.MainApplication;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

/**
 * The three servers of the school (LMS, portal, auth). Their address is a setting: the system
 * property "ien.server", else this machine's stand-in at port 8080. Calls carry the stored token
 * and answer on the main thread.
 */
public class RetrofitHelper {

    /**
     * BOOK_URL is not under BASE_URL: it falls to the default branch of getBaseUrl, which reads
     * the stored books address.
     */
    public enum RequestType {
        PORTAL_URL, LMS_URL, BOOK_URL
    }

    public static String BASE_URL = System.getProperty("ien.server", "http://127.0.0.1:8080/");

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(chain -> {
                Request.Builder request = chain.request().newBuilder();
                // The token is read per request, so a login or logout applies to the very next
                // call.
                String token = MainApplication.sMyPrefs.UserAccessToken().get();
                // An empty token sends no Authorization header at all rather than an empty one.
                if (!TextUtils.isEmpty(token))
                    request.header("Authorization", token);
                return chain.proceed(request.build());
            })
            .build();

    /**
     * Unknown JSON fields are skipped instead of failing the whole call.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    public static String getBaseUrl(RequestType type) {
        switch (type) {
            case PORTAL_URL:
                return BASE_URL + "portal/";
            case LMS_URL:
                return BASE_URL + "lms/";
            default:
                return MainApplication.sMyPrefs.booksUrl().get();
        }
    }

    public static Retrofit getLmsRetrofit() {
        return build(getBaseUrl(RequestType.LMS_URL));
    }

    public static Retrofit getPortalRetrofit() {
        return build(getBaseUrl(RequestType.PORTAL_URL));
    }

    public static Retrofit getAuthRetrofit() {
        // The auth server has no RequestType, so its address is joined here directly.
        return build(BASE_URL + "auth/");
    }

    private static Retrofit build(String url) {
        Handler main = new Handler(Looper.getMainLooper());
        // Posting callbacks to the main looper lets the screens touch views inside onResponse and
        // onFailure.
        return new Retrofit.Builder()
                .baseUrl(url)
                .client(CLIENT)
                .callbackExecutor(main::post)
                .addConverterFactory(JacksonConverterFactory.create(MAPPER))
                .build();
    }
}
