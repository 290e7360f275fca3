package kotlin.sequences;

import io.reactivex.observers.DisposableSingleObserver;
import myobfuscated.ConfigResponse;

/**
 * The configuration answer at MainActivity2's start. The answer carries nothing MainActivity2
 * uses, so nothing is done with it.
 */
public class ConfigObserver extends DisposableSingleObserver<ConfigResponse> {

    public ConfigObserver(MainActivity2 activity) {
    }

    @Override
    public void onSuccess(ConfigResponse response) {
    }

    @Override
    public void onError(Throwable throwable) {
    }
}
