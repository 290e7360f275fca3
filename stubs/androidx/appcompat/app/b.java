// Stand-in for AndroidX AppCompat's AlertDialog (obfuscated to b); only its Builder (b.a) is used.
package androidx.appcompat.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class b {

    /** AlertDialog.Builder: fields in a, buttons via c/b, d() builds and shows. */
    public static class a {

        public final AlertController.b a = new AlertController.b();

        private final AlertDialog.Builder builder;

        public a(Context context) {
            builder = new AlertDialog.Builder(context);
        }

        /** setPositiveButton. */
        public a c(CharSequence text, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
            return this;
        }

        /** setNegativeButton. */
        public a b(CharSequence text, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(text, listener);
            return this;
        }

        /** show(): builds the framework dialog from the fields of a and shows it. */
        public AlertDialog d() {
            builder.setTitle(a.e);
            if (a.d != null) {
                builder.setIcon(a.d);
            } else if (a.c != 0) {
                builder.setIcon(a.c);
            }
            builder.setMessage(a.g);
            builder.setCancelable(a.l);
            return builder.show();
        }
    }
}
