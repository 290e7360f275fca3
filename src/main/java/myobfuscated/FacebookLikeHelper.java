package myobfuscated;

import android.app.Activity;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import ebook.bangla.library.R;

/** Draws the eye to the Facebook like icon (FB_Like) of the main screen with a few short pulses. */
public class FacebookLikeHelper {
    private final Activity activity;

    public FacebookLikeHelper(Activity activity) {
        this.activity = activity;
    }

    /** Pulses the icon three times; the screen goes on at once. */
    public void start() {
        ScaleAnimation pulse = new ScaleAnimation(1f, 1.25f, 1f, 1.25f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        pulse.setDuration(400);
        pulse.setRepeatMode(Animation.REVERSE);
        pulse.setRepeatCount(5);
        activity.findViewById(R.id.FB_Like).startAnimation(pulse);
    }
}
