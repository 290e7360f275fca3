// Stand-in for Google Mobile Ads' VideoController: the plain ads have no video.
package com.google.android.gms.ads;

public class VideoController {

    /** Told of video events; none happen. */
    public abstract static class VideoLifecycleCallbacks {
    }

    public boolean hasVideoContent() {
        return false;
    }

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
    }
}
