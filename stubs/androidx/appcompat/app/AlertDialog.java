// Stand-in for AndroidX AppCompat's AlertDialog; only its Builder is used.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;

public class AlertDialog {

    /** Fields in P, buttons through setPositiveButton/setNegativeButton, show() builds and shows. */
    public static class Builder {

        public final AlertController.AlertParams P = new AlertController.AlertParams();

        private final android.app.AlertDialog.Builder builder;

        public Builder(Context context) {
            builder = new android.app.AlertDialog.Builder(context);
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(text, listener);
            return this;
        }

        /** Builds the framework dialog from the fields of P and shows it. */
        public android.app.AlertDialog show() {
            builder.setTitle(P.mTitle);
            if (P.mIcon != null) {
                builder.setIcon(P.mIcon);
            } else if (P.mIconId != 0) {
                builder.setIcon(P.mIconId);
            }
            builder.setMessage(P.mMessage);
            builder.setCancelable(P.mCancelable);
            return builder.show();
        }
    }
}
