// Stand-in for AndroidX AppCompat's ActionBar: the two obfuscated display calls, forwarded to the
// framework action bar.
package androidx.appcompat.app;

public class ActionBar {

    private final android.app.ActionBar actionBar;

    public ActionBar(android.app.ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    /** setDisplayHomeAsUpEnabled. */
    public void m(boolean showHomeAsUp) {
        actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    /** setDisplayShowHomeEnabled(true); the argument was folded away. */
    public void n() {
        actionBar.setDisplayShowHomeEnabled(true);
    }
}
