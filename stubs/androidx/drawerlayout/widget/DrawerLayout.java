// Stand-in for AndroidX DrawerLayout: a FrameLayout whose first child is the content and whose
// layout_gravity="start" child is the drawer, hidden until opened and then shown on top.
package androidx.drawerlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class DrawerLayout extends FrameLayout {

    /** Told when the drawer opens or closes. */
    public interface DrawerListener {
        void onDrawerOpened(View drawerView);

        void onDrawerClosed(View drawerView);
    }

    private final List<DrawerListener> listeners = new ArrayList<>();
    private View drawer;

    public DrawerLayout(Context context) {
        super(context);
    }

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int gravity = ((LayoutParams) child.getLayoutParams()).gravity;
            if ((gravity & Gravity.START) == Gravity.START) {
                drawer = child;
                // Taps on the open drawer must not reach the content underneath.
                drawer.setClickable(true);
                drawer.setVisibility(GONE);
                break;
            }
        }
    }

    public void addDrawerListener(DrawerListener listener) {
        listeners.add(listener);
    }

    /** There is one drawer, at START, whatever the gravity asked for. */
    public boolean isDrawerOpen(int gravity) {
        return drawer.getVisibility() == VISIBLE;
    }

    public void closeDrawer(int gravity) {
        if (isDrawerOpen(gravity)) {
            drawer.setVisibility(GONE);
            for (DrawerListener listener : listeners) {
                listener.onDrawerClosed(drawer);
            }
        }
    }

    public void openDrawer(int gravity) {
        if (!isDrawerOpen(gravity)) {
            drawer.setVisibility(VISIBLE);
            drawer.bringToFront();
            for (DrawerListener listener : listeners) {
                listener.onDrawerOpened(drawer);
            }
        }
    }
}
