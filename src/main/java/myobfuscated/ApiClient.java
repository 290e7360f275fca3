package myobfuscated;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** The app's server API; every call sends the app key. */
public interface ApiClient {

    /** The app's configuration. */
    @GET("config")
    Single<ConfigResponse> fetchVersionInfo(@Query("key") String appKey);

    /** Whether the stored database must be replaced: force "1". */
    @GET("status")
    Single<ConfigResponse> fetchDatabaseUpdate(@Query("key") String appKey);

    /** The more-apps list. */
    @GET("apps")
    Single<ApiResponse<AppItem>> requestAppList(@Query("key") String appKey);

    /** Where the database zip is and which version it holds. */
    @GET("database")
    Single<ApiResponse<CategoryItem>> getDatabaseInfo(@Query("key") String appKey);
}
