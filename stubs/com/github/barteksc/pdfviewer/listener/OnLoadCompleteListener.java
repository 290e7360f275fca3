// Stand-in for barteksc AndroidPdfViewer's OnLoadCompleteListener.
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {

    void loadComplete(int pageCount);
}
