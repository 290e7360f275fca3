// Stand-in for Play Core's ReviewInfo: an opaque token from requestReviewFlow.
package com.google.android.play.core.review;

public class ReviewInfo {
}
