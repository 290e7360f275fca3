package kotlin.sequences;

import android.app.AlertDialog;
import android.view.View;

/** The Close button of the no-internet dialog: closes the dialog. */
public class CloseAppListener implements View.OnClickListener {
    private final AlertDialog dialog;

    public CloseAppListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
