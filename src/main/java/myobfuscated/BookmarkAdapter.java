/*
 * Shows the caller's bookmark list, kept by reference without a copy, as one inflated row each,
 * and turns each row's tap and its delete view's tap into listener calls carrying the row's
 * position. Whoever changes the list must notify the adapter so that the count and positions stay
 * current.
 */
package myobfuscated;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ebook.bangla.library.R;

/** The PDF reader's bookmarks: title and page of each; a tap goes to it, the cross deletes it. */
public class BookmarkAdapter extends RecyclerView.Adapter<BookmarkAdapter.Holder> {

    /** index is the bookmark's position in the list. */
    public interface Listener {
        void onClick(int index);

        void onDelete(int index);
    }

    private final ArrayList<Bookmark> bookmarks;
    private final Listener listener;

    public BookmarkAdapter(ArrayList<Bookmark> bookmarks, Listener listener) {
        this.bookmarks = bookmarks;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return bookmarks.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_book_bookmark, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        Bookmark bookmark = bookmarks.get(position);
        ((TextView) holder.itemView.findViewById(R.id.bookmarkTitle)).setText(bookmark.title);
        ((TextView) holder.itemView.findViewById(R.id.bookmarkPage)).setText("Page " + bookmark.pageNo);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(position);
            }
        });
        holder.itemView.findViewById(R.id.bookmarkDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is fixed when the row is bound, so after a bookmark is removed the
                // rows below it report stale indexes until the adapter is notified and rebinds
                // them.
                listener.onDelete(position);
            }
        });
    }

    /**
     * Holds no view fields; the title, page and delete views are looked up again on each bind.
     */
    public static class Holder extends RecyclerView.ViewHolder {

        Holder(View itemView) {
            super(itemView);
        }
    }
}
