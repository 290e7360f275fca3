package kotlin.sequences;

import io.reactivex.observers.DisposableSingleObserver;

import myobfuscated.ConfigResponse;

/** The main screen's configuration request; the screen keeps nothing of it. */
public class AdManagerDbCallback extends DisposableSingleObserver<ConfigResponse> {
    public final MainActivity activity;

    public AdManagerDbCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ConfigResponse response) {
    }

    @Override
    public void onError(Throwable e) {
    }
}
