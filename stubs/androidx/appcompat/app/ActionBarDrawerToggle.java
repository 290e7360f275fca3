// Stand-in for AndroidX AppCompat's ActionBarDrawerToggle: a three-bar navigation icon on the
// toolbar that opens and closes the drawer.
package androidx.appcompat.app;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener {

    private final DrawerLayout drawerLayout;
    private final Toolbar toolbar;

    public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar) {
        this.drawerLayout = drawerLayout;
        this.toolbar = toolbar;
    }

    /** Puts the three-bar icon on the toolbar; a tap on it toggles the drawer. */
    public void syncState() {
        // Same colour as the framework up arrow (colorControlNormal of the toolbar's theme).
        TypedArray a = toolbar.getContext().obtainStyledAttributes(new int[]{android.R.attr.colorControlNormal});
        int color = a.getColor(0, Color.WHITE);
        a.recycle();
        float density = toolbar.getResources().getDisplayMetrics().density;
        // The icon stays three bars whether the drawer is open or closed, unlike AppCompat, whose
        // drawer arrow icon turns toward an arrow as the drawer opens.
        toolbar.setNavigationIcon(new ThreeBars(color, density));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerLayout.isDrawerOpen(Gravity.START)) {
                    drawerLayout.closeDrawer(Gravity.START);
                } else {
                    drawerLayout.openDrawer(Gravity.START);
                }
            }
        });
    }

    /**
     * This is empty here, while AppCompat's toggle updates its icon position and the navigation
     * description when the drawer opens or closes.
     */
    @Override
    public void onDrawerOpened(View drawerView) {
    }

    @Override
    public void onDrawerClosed(View drawerView) {
    }

    /** A 24dp icon of three horizontal bars (18dp wide, 2dp thick, 5dp apart). */
    private static final class ThreeBars extends Drawable {

        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final float density;

        ThreeBars(int color, float density) {
            this.density = density;
            paint.setColor(color);
        }

        @Override
        public void draw(Canvas canvas) {
            float left = getBounds().left + (getBounds().width() - 18 * density) / 2;
            float top = getBounds().top + (getBounds().height() - 12 * density) / 2;
            for (int i = 0; i < 3; i++) {
                float y = top + i * 5 * density;
                canvas.drawRect(left, y, left + 18 * density, y + 2 * density, paint);
            }
        }

        @Override
        public int getIntrinsicWidth() {
            return Math.round(24 * density);
        }

        @Override
        public int getIntrinsicHeight() {
            return Math.round(24 * density);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
