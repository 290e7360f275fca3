// Stand-in for barteksc AndroidPdfViewer's OnTapListener; the MotionEvent argument and the
// boolean result were folded away.
package com.github.barteksc.pdfviewer.listener;

public interface OnTapListener {

    void onTap();
}
