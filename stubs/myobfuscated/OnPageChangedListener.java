// Stand-in for barteksc AndroidPdfViewer's OnPageChangeListener; the page count argument was
// folded away.
package myobfuscated;

public interface OnPageChangedListener {

    /** page is 0-based. */
    void onPageChanged(int page);
}
