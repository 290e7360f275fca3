package kotlin.sequences;

import android.view.View;

/**
 * Consumes every long click on ContentDisplayActivity's page, so text selection (and with it
 * copying) never starts there; the copy button is the only way to copy.
 */
public class ContentDisplayActivity$LongClickBlocker implements View.OnLongClickListener {

    @Override
    public boolean onLongClick(View view) {
        return true;
    }
}
