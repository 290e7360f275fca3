package myobfuscated;

import com.google.android.gms.ads.VideoController;

/** Video events of the exit dialog's AdMob ad; the dialog does nothing on them. */
public class ExitAdVideoCallbacks extends VideoController.VideoLifecycleCallbacks {
}
