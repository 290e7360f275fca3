package kotlin.sequences;

import android.app.AlertDialog;
import android.view.View;

/** The No button of the exit dialog: closes the dialog and stays in the app. */
public class ExitCancelListener implements View.OnClickListener {
    private final AlertDialog dialog;

    public ExitCancelListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
