/*
 * Binds SubCategoryActivity's list by position. Positions inside items are ad rows or sub-category
 * rows, and positions past its end are app rows fetched through appAt from the superclass. View
 * holders are made per view type. Binding checks for an ad before it casts the item to BookItem2.
 */
package myobfuscated;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import ebook.bangla.library.R;

/**
 * SubCategoryActivity's list: the sub-category rows (BookItem2) with the native ads the activity
 * splices into the same list, followed by the rows of appItems (the more-apps list). The list is
 * the activity's own (kept by reference), so the activity changes it and then calls notifyDataSetChanged().
 */
public class ItemAdapter extends AppRowsAdapter {

    /** A sub-category tap, with its sub_id. */
    public interface OnItemClickListener {
        /**
         * Receives the id field of the tapped BookItem2.
         */
        void onItemClick(String subId);
    }

    /** An app-row tap. */
    public interface OnAppClickListener extends ContentAdapter.AppListener {
    }

    private final Context context;
    private final OnItemClickListener itemListener;
    private final OnAppClickListener appListener;

    public ItemAdapter(Context context, ArrayList<Object> items, OnItemClickListener itemListener,
                       OnAppClickListener appListener) {
        super(items);
        this.context = context;
        this.itemListener = itemListener;
        this.appListener = appListener;
    }

    @Override
    public ContentAdapter.Holder onCreateViewHolder(ViewGroup parent, int type) {
        // Both ad types go to ContentAdapter.inflateAd with the view type, which picks the ad
        // layout there.
        if (type == ContentAdapter.TYPE_FB_AD || type == ContentAdapter.TYPE_ADMOB_AD) {
            return new ContentAdapter.Holder(ContentAdapter.inflateAd(context, parent, type));
        }
        // Every type other than TYPE_APP, the sub-category type included, gets the sub-category
        // row.
        int layout = type == TYPE_APP ? R.layout.item_reading_app_row : R.layout.item_reading_sub_row;
        return new ContentAdapter.Holder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ContentAdapter.Holder holder, int position) {
        View view = holder.itemView;
        // Positions at or past items.size() are the app rows after the list, so they are looked up
        // with appAt and not in items.
        if (position >= items.size()) {
            AppItem app = appAt(position);
            ContentAdapter.setText(context, (TextView) view.findViewById(R.id.app_name), app.getName(), 0);
            ContentAdapter.setText(context, (TextView) view.findViewById(R.id.app_description), app.getDescription(), 2);
            ContentAdapter.bindApp(view, (ImageView) view.findViewById(R.id.app_icon), app, appListener);
            return;
        }
        Object item = items.get(position);
        // bindAd returns true when it has bound the item, so ads return here before the BookItem2
        // cast below would throw on them.
        if (ContentAdapter.bindAd(context, view, item)) {
            return;
        }
        final BookItem2 subCategory = (BookItem2) item;
        ContentAdapter.setText(context, (TextView) view.findViewById(R.id.sub_title), subCategory.name, 0);
        ContentAdapter.setText(context, (TextView) view.findViewById(R.id.sub_description), subCategory.description, 2);
        // A picture name with no matching drawable gives 0, and then the icon view is not set.
        int icon = ContentAdapter.drawableId(context, subCategory.icon);
        if (icon != 0) {
            ((ImageView) view.findViewById(R.id.sub_icon)).setImageResource(icon);
        }
        // The listener is set again on each bind, so a recycled row reports the sub-category it
        // now shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemListener.onItemClick(subCategory.id);
            }
        });
    }
}
