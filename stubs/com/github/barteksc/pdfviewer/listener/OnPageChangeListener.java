// Stand-in for barteksc AndroidPdfViewer's OnPageChangeListener; the page count argument was
// folded away.
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {

    /** page is 0-based. */
    void onPageChanged(int page);
}
