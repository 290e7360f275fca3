// Stand-in for Material's NavigationView: a vertical LinearLayout with the app:headerLayout header
// on top and the app:menu items as clickable rows below it.
package com.google.android.material.navigation;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds its whole layout once in the constructor: an opaque background, the header in
 * presenter.headerLayout, then one fixed row per visible top-level menu item inside a ScrollView.
 * Unlike Material, rows never show a checked highlight.
 */
public class NavigationView extends LinearLayout {

    public interface OnNavigationItemSelectedListener {
        /**
         * Returns void here, while Material's version returns a boolean that says whether to show
         * the item as selected.
         */
        void onNavigationItemSelected(MenuItem item);
    }

    /** Holds the header container, like the library's menu presenter. */
    public static final class NavigationMenuPresenter {
        public final LinearLayout headerLayout;

        NavigationMenuPresenter(LinearLayout headerLayout) {
            this.headerLayout = headerLayout;
        }
    }

    public final NavigationMenuPresenter presenter;

    private final List<ImageView> icons = new ArrayList<>();
    private OnNavigationItemSelectedListener listener;

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        if (getBackground() == null) {
            // The drawer is drawn over the content, so it needs an opaque background.
            TypedArray background = context.obtainStyledAttributes(new int[]{android.R.attr.colorBackground});
            setBackgroundColor(background.getColor(0, 0xFFFFFFFF));
            background.recycle();
        }

        // Header: inflated into presenter.headerLayout, so it is its child 0.
        LinearLayout header = new LinearLayout(context);
        header.setOrientation(VERTICAL);
        int headerRes = appAttrResource(attrs, "headerLayout");
        LayoutInflater.from(context).inflate(headerRes, header, true);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        presenter = new NavigationMenuPresenter(header);

        // Menu: inflated into a framework Menu that is never shown, one row per visible item.
        LinearLayout rows = new LinearLayout(context);
        rows.setOrientation(VERTICAL);
        int menuRes = appAttrResource(attrs, "menu");
        PopupMenu popup = new PopupMenu(context, this);
        Menu menu = popup.getMenu();
        popup.getMenuInflater().inflate(menuRes, menu);
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).isVisible()) {
                rows.addView(createRow(menu.getItem(i)));
            }
        }
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(rows);
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    /** The resource id given to the app attribute of that name. */
    private int appAttrResource(AttributeSet attrs, String name) {
        int attrId = getResources().getIdentifier(name, "attr", getContext().getPackageName());
        TypedArray array = getContext().obtainStyledAttributes(attrs, new int[]{attrId});
        int resId = array.getResourceId(0, 0);
        array.recycle();
        return resId;
    }

    private View createRow(final MenuItem item) {
        Context context = getContext();
        float density = getResources().getDisplayMetrics().density;
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setMinimumHeight(Math.round(48 * density));
        row.setPadding(Math.round(16 * density), 0, Math.round(16 * density), 0);
        if (item.getIcon() != null) {
            ImageView icon = new ImageView(context);
            icon.setImageDrawable(item.getIcon());
            LayoutParams iconParams = new LayoutParams(Math.round(24 * density), Math.round(24 * density));
            iconParams.setMarginEnd(Math.round(32 * density));
            row.addView(icon, iconParams);
            icons.add(icon);
        }
        TextView title = new TextView(context);
        title.setText(item.getTitle());
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        row.addView(title);
        row.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a click throws NullPointerException here, while Material
                // skips the call.
                listener.onNavigationItemSelected(item);
            }
        });
        return row;
    }

    public void setNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        this.listener = listener;
    }

    /** Tints the item icons; null leaves them untinted. */
    public void setItemIconTintList(ColorStateList tint) {
        for (ImageView icon : icons) {
            icon.setImageTintList(tint);
        }
    }
}
