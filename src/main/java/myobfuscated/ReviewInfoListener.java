package myobfuscated;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;

import kotlin.sequences.MainActivity;
import kotlin.sequences.MainActivity2;

/**
 * Hears that the review flow was granted: keeps its ReviewInfo and shows the review prompt. The
 * screens ask for the flow only after they would have shown it, so the prompt is shown here.
 */
public class ReviewInfoListener implements OnCompleteListener<ReviewInfo> {
    private final MainActivity mainActivity;
    private final MainActivity2 mainActivity2;

    public ReviewInfoListener(MainActivity activity) {
        this.mainActivity = activity;
        this.mainActivity2 = null;
    }

    public ReviewInfoListener(MainActivity2 activity) {
        this.mainActivity = null;
        this.mainActivity2 = activity;
    }

    @Override
    public void onComplete(Task<ReviewInfo> task) {
        if (!task.isSuccessful()) {
            return;
        }
        if (mainActivity != null) {
            mainActivity.reviewInfo = task.getResult();
            mainActivity.reviewManager.launchReviewFlow(mainActivity, mainActivity.reviewInfo)
                    .addOnCompleteListener(new ReviewCompleteCallback(mainActivity));
        } else {
            mainActivity2.reviewInfo = task.getResult();
            mainActivity2.reviewManager.launchReviewFlow(mainActivity2, mainActivity2.reviewInfo)
                    .addOnCompleteListener(new ReviewCompleteCallback(mainActivity2));
        }
    }
}
