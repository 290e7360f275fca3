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
        if (!"true".equals(response.getStatus()) || response.getData() == null || response.getData().isEmpty()) {
            return;
        }
        try {
            int remoteVersion = Integer.parseInt(response.getData().get(0).version);
            int localVersion = Integer.parseInt(activity.databaseHelper.getDatabaseVersion());
            if (remoteVersion > localVersion) {
                MainActivity2.showDatabaseUpdateNotice(activity);
            }
        } catch (NumberFormatException e) {
            // A version that is not a number asks for no update.
        }
    }

    @Override
    public void onError(Throwable throwable) {
    }
}
