package myobfuscated;

import io.reactivex.observers.DisposableSingleObserver;
import kotlin.sequences.MainActivity2;

/**
 * The database info at MainActivity2's start: when the server holds a newer database than the
 * downloaded one, the update notice is shown.
 */
public class DatabaseInfoObserver extends DisposableSingleObserver<ApiResponse<CategoryItem>> {

    private final MainActivity2 activity;

    public DatabaseInfoObserver(MainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse<CategoryItem> response) {
        if (ApiResponse.offersNewer(response, activity.databaseHelper.getDatabaseVersion())) {
            MainActivity2.showDatabaseUpdateNotice(activity);
        }
    }

    @Override
    public void onError(Throwable throwable) {
    }
}
