/*
 * Dismisses the dialog held in the viewer activity's bookmarkDialog field, which must already be
 * set when the close button is tapped.
 */
package myobfuscated;

import android.view.View;

import kotlin.sequences.PdfViewerActivity;

/** The close button of the reader's bookmarks dialog. */
public class CloseDialogListener implements View.OnClickListener {

    private final PdfViewerActivity activity;

    public CloseDialogListener(PdfViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.bookmarkDialog.dismiss();
    }
}
