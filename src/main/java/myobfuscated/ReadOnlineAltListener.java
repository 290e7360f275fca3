package myobfuscated;

import android.app.Activity;
import android.app.Dialog;

import kotlin.sequences.OnlinePdfViewerActivity;

/** "Read Online (Server 2)" of the reading-option dialog: shows the book's PDF in the web viewer. */
public class ReadOnlineAltListener extends ReadOnlineListener {

    public ReadOnlineAltListener(Activity activity, Dialog dialog, String bookName, String downloadLink) {
        super(activity, dialog, bookName, downloadLink, OnlinePdfViewerActivity.class);
    }
}
