package myobfuscated;

import android.os.AsyncTask;

import io.reactivex.observers.DisposableSingleObserver;

import kotlin.sequences.MainActivity;

/**
 * Takes the server's more-apps list and starts the task that fetches the icons and stores the
 * apps in more_apps.
 */
public class ConfigCallback extends DisposableSingleObserver<ApiResponse<AppItem>> {
    public final MainActivity activity;

    public ConfigCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse<AppItem> response) {
        if (response.hasData()) {
            activity.moreApps.clear();
            activity.moreApps.addAll(response.getData());
            activity.moreAppsTask = activity.new MoreAppsSaveTask();
            activity.moreAppsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    @Override
    public void onError(Throwable e) {
    }
}
