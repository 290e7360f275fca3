// Stand-in for barteksc AndroidPdfViewer's OnTapListener; the MotionEvent argument and the
// boolean result were folded away.
package myobfuscated;

public interface OnTapListener {

    void onTap();
}
