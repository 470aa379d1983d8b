package com.mellevia.IEN.api;

import android.os.Handler;
import android.os.Looper;

import com.vimeo.networking.Configuration;
import com.vimeo.networking.VimeoClient;
import com.vimeo.networking.VimeoService;

import java.lang.reflect.Field;

import okhttp3.HttpUrl;
import okhttp3.Request;
import retrofit2.Retrofit;

/**
 * The Vimeo API client, which finds the video files of two home categories (Muslim inventions,
 * my rights). Like the school servers, its address is a setting: RetrofitHelper.BASE_URL +
 * "vimeo/", this machine's stand-in unless "ien.server" says otherwise. The screens ask for
 * "https://api.vimeo.com/videos/<id>"; requests for that host go to the configured address, with
 * the same path and query.
 */
public class VimeoHelper {

    public static final String VIMEO_API_HOST = "api.vimeo.com";

    /** The app's Vimeo access token: a setting too, the system property "ien.vimeo.token". */
    public static String ACCESS_TOKEN = System.getProperty("ien.vimeo.token", "ien-vimeo-token");

    public static String getBaseUrl() {
        return RetrofitHelper.BASE_URL + "vimeo/";
    }

    /** Sets up VimeoClient.getInstance(); called once when the app starts. */
    public static void initialize() {
        Configuration configuration = new Configuration.Builder(ACCESS_TOKEN)
                .setBaseUrl(getBaseUrl())
                // Vimeo's pinned certificates do not fit a configured address.
                .enableCertPinning(false)
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    HttpUrl url = request.url();
                    if (!VIMEO_API_HOST.equals(url.host()))
                        return chain.proceed(request);
                    // Read at each call, so a changed setting applies at once.
                    HttpUrl base = HttpUrl.parse(getBaseUrl());
                    HttpUrl target = base.newBuilder()
                            .encodedPath(base.encodedPath() + url.encodedPath().substring(1))
                            .encodedQuery(url.encodedQuery())
                            .build();
                    return chain.proceed(request.newBuilder().url(target).build());
                })
                .build();
        VimeoClient.initialize(configuration);
        answerOnMainThread(VimeoClient.getInstance());
    }

    /**
     * The screens touch views in the client's callbacks. Its Retrofit calls back on the main
     * thread only where Retrofit finds Android (on a plain JVM, e.g. under Robolectric, on
     * OkHttp's thread), and vimeo-networking 1.1.1 offers no setting for it; so the client's
     * Retrofit and service are rebuilt with the main looper as callback executor, as
     * RetrofitHelper's are.
     */
    private static void answerOnMainThread(VimeoClient client) {
        Handler main = new Handler(Looper.getMainLooper());
        Retrofit retrofit = client.getRetrofit().newBuilder().callbackExecutor(main::post).build();
        try {
            set(client, "mRetrofit", retrofit);
            set(client, "mVimeoService", retrofit.create(VimeoService.class));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(VimeoClient client, String name, Object value) throws ReflectiveOperationException {
        Field field = VimeoClient.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(client, value);
    }
}
