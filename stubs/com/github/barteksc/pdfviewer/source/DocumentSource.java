// Stand-in for barteksc AndroidPdfViewer's DocumentSource: where PDFView reads a document from.
package com.github.barteksc.pdfviewer.source;

import android.content.Context;

import java.io.File;
import java.io.IOException;

public interface DocumentSource {

    /** A file holding the document, which the renderer can open. */
    File file(Context context) throws IOException;
}
