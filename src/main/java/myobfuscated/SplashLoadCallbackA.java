package myobfuscated;

import io.reactivex.observers.DisposableSingleObserver;

import kotlin.sequences.SplashActivity;

/** The splash screen's configuration request; the splash keeps nothing of it. */
public class SplashLoadCallbackA extends DisposableSingleObserver<ConfigResponse> {
    public final SplashActivity activity;

    public SplashLoadCallbackA(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ConfigResponse response) {
    }

    @Override
    public void onError(Throwable e) {
    }
}
