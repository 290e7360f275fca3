// Stand-in for barteksc AndroidPdfViewer's ByteArraySource: a document held in memory. It is
// written to a file in the cache directory, since the renderer needs a seekable file; each load
// reuses the same file.
package com.github.barteksc.pdfviewer.source;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ByteArraySource implements DocumentSource {

    private final byte[] bytes;

    public ByteArraySource(byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    public File file(Context context) throws IOException {
        File file = new File(context.getCacheDir(), "pdfview-document.pdf");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }
}
