package myobfuscated;

import android.app.Dialog;
import android.view.View;

/** A dialog button that only closes its dialog. */
public class DialogDismissListener implements View.OnClickListener {
    private final Dialog dialog;

    public DialogDismissListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
