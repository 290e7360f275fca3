package myobfuscated;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/** Holds the one ApiClient, built with Retrofit on the base URL of the app's settings. */
public class AppComponentHolder {
    /** The server's base URL; set from the app's base_url setting before the first use. */
    public static String baseUrl;

    private static AppComponentHolder instance;

    private final ApiClient apiClient;

    private AppComponentHolder() {
        apiClient = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiClient.class);
    }

    public static synchronized AppComponentHolder getInstance() {
        if (instance == null) {
            instance = new AppComponentHolder();
        }
        return instance;
    }

    public ApiClient getApiClient() {
        return apiClient;
    }
}
