/*
 * Copies the force value of a successful configuration answer into the splash screen's
 * localVersion. A failure or another status changes nothing.
 */
package myobfuscated;

import io.reactivex.observers.DisposableSingleObserver;

import kotlin.sequences.SplashActivity;

/** Keeps the server's force flag, which the splash's delayed check compares with "1". */
public class SplashLoadCallbackB extends DisposableSingleObserver<ConfigResponse> {
    public final SplashActivity activity;

    public SplashLoadCallbackB(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ConfigResponse response) {
        // A null force is skipped, so the field keeps its earlier value.
        if ("true".equals(response.status) && response.force != null) {
            activity.localVersion = response.force;
        }
    }

    @Override
    public void onError(Throwable e) {
    }
}
