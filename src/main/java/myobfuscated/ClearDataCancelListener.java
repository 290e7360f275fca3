package myobfuscated;

import android.content.DialogInterface;

/** "No" of the settings screen's "Clear Apps Data" dialog: closes it. */
public class ClearDataCancelListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
