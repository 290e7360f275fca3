package kotlin.sequences;

import android.content.DialogInterface;

/** The Cancel button of the Update Database dialog; the dialog closes by itself. */
public class UpdateCancelListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
