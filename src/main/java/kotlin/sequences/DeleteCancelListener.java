package kotlin.sequences;

import android.content.DialogInterface;

/** The Cancel button of the Delete Database dialog; the dialog closes by itself. */
public class DeleteCancelListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
