// Stand-in for AndroidX RecyclerView's DefaultItemAnimator (obfuscated as k): g is
// supportsChangeAnimations. The RecyclerView stand-in has no animations, so it is only stored.
package androidx.recyclerview.widget;

public class k extends RecyclerView.ItemAnimator {

    public boolean g = true;
}
