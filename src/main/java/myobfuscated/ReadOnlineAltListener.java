package myobfuscated;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import kotlin.sequences.OnlinePdfViewerActivity;

/** "Read Online (Server 2)" of the reading-option dialog: shows the book's PDF in the web viewer. */
public class ReadOnlineAltListener implements View.OnClickListener {

    private final Activity activity;
    private final Dialog dialog;
    private final String bookName;
    private final String downloadLink;

    public ReadOnlineAltListener(Activity activity, Dialog dialog, String bookName, String downloadLink) {
        this.activity = activity;
        this.dialog = dialog;
        this.bookName = bookName;
        this.downloadLink = downloadLink;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        activity.startActivity(new Intent(activity, OnlinePdfViewerActivity.class).putExtra("DOWNLOAD_STATUS", "N")
                .putExtra("BOOK_NAME", bookName).putExtra("DOWNLOAD_LINK", downloadLink));
    }
}
