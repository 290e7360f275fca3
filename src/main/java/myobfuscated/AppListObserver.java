package myobfuscated;

import android.os.AsyncTask;

import io.reactivex.observers.DisposableSingleObserver;
import kotlin.sequences.MainActivity2;

/**
 * The more-apps list at MainActivity2's start: keeps it in moreApps and runs the sync task that
 * fetches the icons and stores the list in the more_apps table.
 */
public class AppListObserver extends DisposableSingleObserver<ApiResponse<AppItem>> {

    private final MainActivity2 activity;

    public AppListObserver(MainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse<AppItem> response) {
        if (!response.hasData()) {
            return;
        }
        activity.moreApps.clear();
        activity.moreApps.addAll(response.getData());
        // An AsyncTask runs once: a task that already ran is replaced by a new one.
        if (activity.syncTask.getStatus() != AsyncTask.Status.PENDING) {
            activity.syncTask = activity.new MoreAppsSyncTask();
        }
        activity.syncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onError(Throwable throwable) {
    }
}
