package myobfuscated;

import io.reactivex.observers.DisposableSingleObserver;

import kotlin.sequences.MainActivity;

/** Offers the database update when the server holds a newer version than the stored one. */
public class ReminderCallback extends DisposableSingleObserver<ApiResponse<CategoryItem>> {
    public final MainActivity activity;

    public ReminderCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse<CategoryItem> response) {
        if (ApiResponse.offersNewer(response, activity.dbHelper.getDatabaseVersion())) {
            MainActivity.showDbUpdateDialog(activity);
        }
    }

    @Override
    public void onError(Throwable e) {
    }
}
