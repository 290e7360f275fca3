package myobfuscated;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ebook.bangla.library.R;
import kotlin.sequences.t;

/**
 * The book lists, in one of two modes.
 * Library mode (MainActivity2): {@link BookItem} rows, as a list or a grid, mixed with the
 * Facebook and AdMob native-ad rows the activity inserts; a row tap opens the book's text, its
 * PDF button the book's PDF. The caller's list is kept by reference.
 * Downloaded mode (DownloadedBooksActivity): one row per {@link BookEntry}; a tap opens it in the
 * reader.
 */
public class BookAdapter extends RecyclerView.Adapter<ContentAdapter.Holder> {

    /** A book's PDF button was tapped: open or download its PDF. */
    public interface BookListener {
        void openBook(BookItem book);
    }

    /** A book row was tapped: open its text; bookIndex counts the books before it, ads excluded. */
    public interface ItemListener {
        void onBookSelected(BookItem book, int bookIndex);
    }

    /** A downloaded book was tapped: open it in the reader. */
    public interface BookClickListener {
        void onBookClick(BookEntry entry);
    }

    private static final int TYPE_DOWNLOADED = 3;

    /** Library mode: books and ads, the caller's list itself. */
    public ArrayList<Object> items;
    private Context context;
    /** "LIST" or "GRID". */
    private String viewMode;
    private BookListener bookListener;
    private ItemListener itemListener;

    /** Downloaded mode: the downloaded books. */
    private ArrayList<BookEntry> entries;
    private BookClickListener bookClickListener;

    public BookAdapter(Context context, String viewMode, ArrayList<Object> items, BookListener bookListener,
                       ItemListener itemListener) {
        this.context = context;
        this.viewMode = viewMode;
        this.items = items;
        this.bookListener = bookListener;
        this.itemListener = itemListener;
    }

    public BookAdapter(ArrayList<BookEntry> entries, BookClickListener bookClickListener) {
        this.entries = entries;
        this.bookClickListener = bookClickListener;
    }

    @Override
    public int getItemCount() {
        return entries != null ? entries.size() : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (entries != null) {
            return TYPE_DOWNLOADED;
        }
        return ContentAdapter.adType(items.get(position));
    }

    @Override
    public ContentAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ContentAdapter.TYPE_FB_AD || viewType == ContentAdapter.TYPE_ADMOB_AD) {
            return new ContentAdapter.Holder(ContentAdapter.inflateAd(parent.getContext(), parent, viewType,
                    R.layout.item_book_fb_ad, R.layout.item_book_admob_ad));
        }
        int layout;
        if (viewType == TYPE_DOWNLOADED) {
            layout = R.layout.item_book_downloaded;
        } else {
            layout = "GRID".equals(viewMode) ? R.layout.item_book_grid : R.layout.item_book_row;
        }
        return new ContentAdapter.Holder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ContentAdapter.Holder holder, int position) {
        if (entries != null) {
            bindEntry(holder.itemView, entries.get(position));
            return;
        }
        Object item = items.get(position);
        if (!ContentAdapter.bindAd(context, holder.itemView, item)) {
            bindBook(context, holder.itemView, (BookItem) item, ContentAdapter.itemsBefore(items, position),
                    R.id.bookTitle, R.id.bookCategory, R.id.bookAction, itemListener, bookListener);
        }
    }

    private void bindEntry(View view, final BookEntry entry) {
        ((TextView) view.findViewById(R.id.bookTitle)).setText(entry.bookName);
        ((TextView) view.findViewById(R.id.bookCategory)).setText(entry.bookCategory);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bookClickListener.onBookClick(entry);
            }
        });
    }

    /**
     * A book row of a list with ads (here, and BookListAdapter4's over its own view ids): the title
     * in the stored size, the category shown, both in the stored text colour; a tap selects the book
     * with its index among the books, the PDF button asks for its action.
     */
    static void bindBook(Context context, View view, final BookItem book, final int bookIndex, int titleId,
                         int categoryId, int actionId, final ItemListener itemListener, final BookListener bookListener) {
        ContentAdapter.setText(context, (TextView) view.findViewById(titleId), book.title, 0);
        TextView category = view.findViewById(categoryId);
        category.setText(book.categoryTitle);
        category.setVisibility(View.VISIBLE);
        TextStyler.applyStyle((t) context.getApplicationContext(), context.getResources(), category);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemListener.onBookSelected(book, bookIndex);
            }
        });
        view.findViewById(actionId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bookListener.openBook(book);
            }
        });
    }
}
