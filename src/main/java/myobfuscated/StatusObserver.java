package myobfuscated;

import io.reactivex.observers.DisposableSingleObserver;
import kotlin.sequences.MainActivity2;

/**
 * The database-update answer at MainActivity2's start. Its force flag is acted on only at the
 * splash screen, which replaces the database before any list is shown; here nothing is done.
 */
public class StatusObserver extends DisposableSingleObserver<ConfigResponse> {

    public StatusObserver(MainActivity2 activity) {
    }

    @Override
    public void onSuccess(ConfigResponse response) {
    }

    @Override
    public void onError(Throwable throwable) {
    }
}
