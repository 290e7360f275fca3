package myobfuscated;

import io.reactivex.observers.DisposableSingleObserver;

import kotlin.sequences.MainActivity;

/**
 * The main screen's database-status request. Its force flag matters only to the splash screen,
 * so the main screen keeps nothing of it.
 */
public class FavoriteLoadCallback extends DisposableSingleObserver<ConfigResponse> {
    public final MainActivity activity;

    public FavoriteLoadCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ConfigResponse response) {
    }

    @Override
    public void onError(Throwable e) {
    }
}
