package myobfuscated;

import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;

import kotlin.sequences.MainActivity;
import kotlin.sequences.MainActivity2;

/** Hears that the review prompt is over; the app goes on either way. */
public class ReviewCompleteCallback implements OnCompleteListener<Void> {

    public ReviewCompleteCallback(MainActivity activity) {
    }

    public ReviewCompleteCallback(MainActivity2 activity) {
    }

    @Override
    public void onComplete(Task<Void> task) {
    }
}
