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
 * The more-apps list of MoreApplicationActivity: one row per app with its icon (from the Base64
 * image, none when that is empty), name and description, in the stored text colour and font size.
 * A tap on a row hands the app to the listener.
 */
public class BookListAdapter extends RecyclerView.Adapter<BookListAdapter.ViewHolder> {

    /** Opens an app of the list (BaseActivity.openApp). */
    public interface Listener {
        void openApp(AppItem app);
    }

    private final Context context;
    private final ArrayList<AppItem> apps;
    private final Listener listener;

    public BookListAdapter(Context context, ArrayList<AppItem> apps, Listener listener) {
        this.context = context;
        this.apps = apps;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_more_app_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final AppItem app = apps.get(position);
        t settings = (t) context.getApplicationContext();
        holder.name.setText(app.getName());
        TextStyler.applyStyle(settings, context.getResources(), holder.name);
        holder.name.setTextSize(settings.getFontSize());
        holder.description.setText(app.getDescription());
        TextStyler.applyStyle(settings, context.getResources(), holder.description);
        holder.description.setTextSize(settings.getFontSize() - 2);
        Bitmap icon = null;
        if (app.getImageData() != null && app.getImageData().length() > 0) {
            byte[] bytes = Base64.decode(app.getImageData(), Base64.DEFAULT);
            icon = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }
        holder.icon.setImageBitmap(icon);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.openApp(app);
            }
        });
    }

    /** The views of one row. */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        final ImageView icon;
        final TextView name;
        final TextView description;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.moreAppIcon);
            name = itemView.findViewById(R.id.moreAppName);
            description = itemView.findViewById(R.id.moreAppDescription);
        }
    }
}
