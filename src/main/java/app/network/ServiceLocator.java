/*
 * Hands out the single Retrofit client that every API call goes through. It is built on first use
 * and rebuilt whenever baseUrl has changed since the last build.
 */
package app.network;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the app's one Retrofit client for the server API (ApiService, RegistrationApi).
 * baseUrl is the one setting that says where the server is; it must end with '/'.
 */
public class ServiceLocator {
    /**
     * Read on every getClient call. Tests reassign it to their StubServer's URL.
     */
    public static String baseUrl = "http://127.0.0.1:8080/";
    private static Retrofit retrofit;

    /**
     * synchronized, so threads calling at the same time share one client and never see a
     * half-built one.
     */
    public static synchronized Retrofit getClient() {
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
        }
        return retrofit;
    }
}
