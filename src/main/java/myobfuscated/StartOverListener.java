package myobfuscated;

import android.content.DialogInterface;

import kotlin.sequences.PdfViewerActivity;

/** "Start from Beginning" of the reader's resume dialog: opens the book at its first page. */
public class StartOverListener implements DialogInterface.OnClickListener {

    private final PdfViewerActivity activity;

    public StartOverListener(PdfViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.lastSeenPage = 0;
        activity.showLocalPdf();
    }
}
