// Stand-in for AndroidX RecyclerView's SimpleItemAnimator. The RecyclerView stand-in has no
// animations, so the change-animation setting is only stored.
package androidx.recyclerview.widget;

public class SimpleItemAnimator extends RecyclerView.ItemAnimator {

    private boolean supportsChangeAnimations = true;

    public void setSupportsChangeAnimations(boolean supportsChangeAnimations) {
        this.supportsChangeAnimations = supportsChangeAnimations;
    }
}
