// Stand-in for Google Mobile Ads' MediaContent: a native ad's media, here never a video.
package com.google.android.gms.ads;

public interface MediaContent {

    VideoController getVideoController();
}
