// Stand-in for Play Core's ReviewManager: no store service here, so (like Play's FakeReviewManager)
// a request succeeds with a ReviewInfo and a launch completes without showing anything.
package myobfuscated;

import android.app.Activity;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.tasks.Task;

public class ReviewManager {

    public ReviewManager(ReviewRequestConfig config) {
    }

    public Task<ReviewInfo> requestReviewFlow() {
        return new Task<>(new ReviewInfo());
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        return new Task<>(null);
    }
}
