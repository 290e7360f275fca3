package myobfuscated;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ebook.bangla.library.R;
import kotlin.sequences.t;

/**
 * Grouped book list of the favorites and search-all screens: a row per {@link BookCategory}, and
 * under each expanded group a row per {@link Book2}. Tapping a group row expands or collapses it;
 * tapping a book row selects the book, and its PDF button asks for the book's action.
 * All groups start collapsed. The caller's groups list is kept by reference.
 */
public class BookListAdapter3 extends RecyclerView.Adapter<BookListAdapter3.Holder> {

    /** A book row was tapped: open its text. */
    public interface OnBookSelectListener {
        void onBookSelected(BookCategory group, Book2 book);
    }

    /** A book's PDF button was tapped: open or download its PDF. */
    public interface OnBookActionListener {
        void onBookAction(Book2 book);
    }

    private static final int TYPE_GROUP = 0;
    private static final int TYPE_BOOK = 1;

    private final ArrayList<BookCategory> groups;
    private final Context context;
    private final OnBookSelectListener selectListener;
    private final OnBookActionListener actionListener;
    /** Expanded groups, by identity (BookCategory keeps Object's equals). */
    private final Set<BookCategory> expandedGroups = new HashSet<>();

    public BookListAdapter3(ArrayList<BookCategory> groups, Context context,
                            OnBookSelectListener selectListener, OnBookActionListener actionListener) {
        this.groups = groups;
        this.context = context;
        this.selectListener = selectListener;
        this.actionListener = actionListener;
    }

    public boolean isGroupExpanded(BookCategory group) {
        return expandedGroups.contains(group);
    }

    /** Expands a collapsed group or collapses an expanded one, then shows the list again. */
    public void toggleGroup(BookCategory group) {
        if (!expandedGroups.remove(group)) {
            expandedGroups.add(group);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (BookCategory group : groups) {
            count += 1 + (isGroupExpanded(group) ? group.getItems().size() : 0);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1] == null ? TYPE_GROUP : TYPE_BOOK;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_GROUP ? R.layout.item_search_group : R.layout.item_search_book;
        return new Holder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Object[] row = locate(position);
        final BookCategory group = (BookCategory) row[0];
        final Book2 book = (Book2) row[1];
        t app = (t) context.getApplicationContext();

        if (book == null) {
            holder.itemView.setBackgroundColor(context.getResources().getColor(Integer.parseInt(app.getThemeColor())));
            holder.title.setText(group.getTitle());
            holder.title.setTextSize(app.getFontSize());
            holder.indicator.setText(isGroupExpanded(group) ? "-" : "+");
            // The icon id comes from getIdentifier and is 0 when the drawable does not exist.
            if (group.getIconResId() != 0) {
                holder.icon.setImageResource(group.getIconResId());
            } else {
                holder.icon.setVisibility(View.GONE);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toggleGroup(group);
                }
            });
            return;
        }

        holder.title.setText(book.title);
        holder.title.setTextSize(app.getFontSize());
        TextStyler.applyStyle(app, context.getResources(), holder.title);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectListener.onBookSelected(group, book);
            }
        });
        holder.action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionListener.onBookAction(book);
            }
        });
    }

    /** The group at a position and, for a book row, the book (else null). */
    private Object[] locate(int position) {
        for (BookCategory group : groups) {
            if (position == 0) {
                return new Object[]{group, null};
            }
            position--;
            if (isGroupExpanded(group)) {
                List<Book2> items = group.getItems();
                if (position < items.size()) {
                    return new Object[]{group, items.get(position)};
                }
                position -= items.size();
            }
        }
        throw new IndexOutOfBoundsException("No row at " + position);
    }

    /** Views of a group row (icon, title, indicator) or of a book row (title, action). */
    public static class Holder extends RecyclerView.ViewHolder {

        final ImageView icon;
        final TextView title;
        final TextView indicator;
        final TextView action;

        Holder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.searchGroupIcon);
            indicator = itemView.findViewById(R.id.searchGroupIndicator);
            action = itemView.findViewById(R.id.searchBookAction);
            TextView groupTitle = itemView.findViewById(R.id.searchGroupTitle);
            title = groupTitle != null ? groupTitle : (TextView) itemView.findViewById(R.id.searchBookTitle);
        }
    }
}
