/*
 * Copies the version of the first data item of a successful answer into the splash screen's
 * remoteVersion. Failures leave the field unchanged.
 */
package myobfuscated;

import io.reactivex.observers.DisposableSingleObserver;

import kotlin.sequences.SplashActivity;

/** Keeps the server's database version, which the splash compares with the stored one. */
public class SplashLoadCallbackC extends DisposableSingleObserver<ApiResponse<CategoryItem>> {
    public final SplashActivity activity;

    public SplashLoadCallbackC(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse<CategoryItem> response) {
        // The isEmpty check keeps get(0) from throwing when the data list is empty.
        if ("true".equals(response.getStatus()) && !response.getData().isEmpty()) {
            activity.remoteVersion = response.getData().get(0).version;
        }
    }

    @Override
    public void onError(Throwable e) {
    }
}
