package myobfuscated;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ebook.bangla.library.R;

import kotlin.sequences.t;

/**
 * SubCategoryActivity's list: the sub-category rows (BookItem2) with the native ads the activity
 * splices into the same list, followed by the rows of appItems (the more-apps list). The list is
 * the activity's own (kept by reference), so the activity changes it and then calls d().
 */
public class ItemAdapter extends RecyclerView.Adapter<ContentAdapter.Holder> {

    /** A sub-category tap, with its sub_id. */
    public interface OnItemClickListener {
        void onItemClick(String subId);
    }

    /** An app-row tap. */
    public interface OnAppClickListener {
        void openApp(AppItem app);
    }

    private static final int TYPE_APP = 3;

    /** The apps shown after the list; the activity refills it and calls d(). */
    public ArrayList<AppItem> appItems = new ArrayList<>();

    private final Context context;
    /** Sub-categories and ads, by reference. */
    private final ArrayList<Object> items;
    private final OnItemClickListener itemListener;
    private final OnAppClickListener appListener;

    public ItemAdapter(Context context, ArrayList<Object> items, OnItemClickListener itemListener,
                       OnAppClickListener appListener) {
        this.context = context;
        this.items = items;
        this.itemListener = itemListener;
        this.appListener = appListener;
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

    @Override
    public ContentAdapter.Holder onCreateViewHolder(ViewGroup parent, int type) {
        if (type == ContentAdapter.TYPE_FB_AD || type == ContentAdapter.TYPE_ADMOB_AD) {
            return new ContentAdapter.Holder(ContentAdapter.inflateAd(context, parent, type));
        }
        int layout = type == TYPE_APP ? R.layout.item_reading_app_row : R.layout.item_reading_sub_row;
        return new ContentAdapter.Holder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ContentAdapter.Holder holder, int position) {
        View view = holder.itemView;
        if (position >= items.size()) {
            bindApp(view, appItems.get(position - items.size()));
            return;
        }
        Object item = items.get(position);
        if (ContentAdapter.bindAd(context, view, item)) {
            return;
        }
        final BookItem2 subCategory = (BookItem2) item;
        setText((TextView) view.findViewById(R.id.sub_title), subCategory.name, 0);
        setText((TextView) view.findViewById(R.id.sub_description), subCategory.description, 2);
        int icon = ContentAdapter.drawableId(context, subCategory.icon);
        if (icon != 0) {
            ((ImageView) view.findViewById(R.id.sub_icon)).setImageResource(icon);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemListener.onItemClick(subCategory.id);
            }
        });
    }

    /** Name, description and the Base64 icon (the placeholder stays when it does not decode). */
    private void bindApp(View view, final AppItem app) {
        setText((TextView) view.findViewById(R.id.app_name), app.getName(), 0);
        setText((TextView) view.findViewById(R.id.app_description), app.getDescription(), 2);
        String imageData = app.getImageData();
        if (imageData != null && !imageData.isEmpty()) {
            try {
                byte[] bytes = Base64.decode(imageData, Base64.DEFAULT);
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                if (bitmap != null) {
                    ((ImageView) view.findViewById(R.id.app_icon)).setImageBitmap(bitmap);
                }
            } catch (IllegalArgumentException e) {
                // Not Base64: the placeholder stays.
            }
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appListener.openApp(app);
            }
        });
    }

    /** The text in the stored text colour, at the stored size less sizeDrop. */
    private void setText(TextView textView, String text, int sizeDrop) {
        t app = (t) context.getApplicationContext();
        textView.setText(text);
        TextStyler.applyStyle(app, context.getResources(), textView);
        textView.setTextSize(app.getFontSize() - sizeDrop);
    }
}
