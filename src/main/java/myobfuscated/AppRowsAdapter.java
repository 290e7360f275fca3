package myobfuscated;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * A screen's list of rows and native ads, kept by reference so that the screen changes it and then
 * calls notifyDataSetChanged(), followed by the more-apps rows of appItems (SubCategoryActivity's ItemAdapter and
 * MainActivity's ResultsAdapter).
 */
public abstract class AppRowsAdapter extends RecyclerView.Adapter<ContentAdapter.Holder> {

    static final int TYPE_APP = 3;

    /** The apps shown after the list; the screen refills it and calls notifyDataSetChanged(). */
    public ArrayList<AppItem> appItems = new ArrayList<>();

    /** The screen's rows and ads, by reference. */
    final ArrayList<Object> items;

    AppRowsAdapter(ArrayList<Object> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size() + appItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= items.size()) {
            return TYPE_APP;
        }
        return ContentAdapter.adType(items.get(position));
    }

    /** The app of a position after the list. */
    AppItem appAt(int position) {
        return appItems.get(position - items.size());
    }
}
