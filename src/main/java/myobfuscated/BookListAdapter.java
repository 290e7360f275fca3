package myobfuscated;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ebook.bangla.library.R;

/**
 * The more-apps list of MoreApplicationActivity: one row per app with its icon (from the Base64
 * image, none when that is empty), name and description, in the stored text colour and font size.
 * A tap on a row hands the app to the listener.
 */
public class BookListAdapter extends RecyclerView.Adapter<BookListAdapter.ViewHolder> {

    /** Opens an app of the list (BaseActivity.openApp). */
    public interface Listener extends ContentAdapter.AppListener {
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
        AppItem app = apps.get(position);
        ContentAdapter.setText(context, holder.name, app.getName(), 0);
        ContentAdapter.setText(context, holder.description, app.getDescription(), 2);
        ContentAdapter.bindApp(holder.itemView, holder.icon, app, listener);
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
