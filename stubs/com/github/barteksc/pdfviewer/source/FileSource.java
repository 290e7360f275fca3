// Stand-in for barteksc AndroidPdfViewer's FileSource: a document stored in a file.
package com.github.barteksc.pdfviewer.source;

import android.content.Context;

import java.io.File;

public class FileSource implements DocumentSource {

    private final File file;

    public FileSource(File file) {
        this.file = file;
    }

    @Override
    public File file(Context context) {
        return file;
    }
}
