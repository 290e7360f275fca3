package myobfuscated;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ebook.bangla.library.R;

/**
 * Paged all-books list: {@link BookItem} rows mixed with Facebook and AdMob native-ad rows.
 * Tapping a book row selects it with its index among the books (ads not counted); its PDF button
 * asks for the book's action. The caller's list is kept by reference.
 */
public class BookListAdapter4 extends RecyclerView.Adapter<ContentAdapter.Holder> {

    /** A book row was tapped: open its text; bookIndex counts the books before it, ads excluded. */
    public interface ItemClickListener extends BookAdapter.ItemListener {
    }

    /** A book's PDF button was tapped: open or download its PDF. */
    public interface AdClickListener extends BookAdapter.BookListener {
    }

    /** Books and ads, the caller's list itself. */
    public ArrayList<Object> items;
    private final Context context;
    private final ItemClickListener itemClickListener;
    private final AdClickListener actionListener;

    public BookListAdapter4(Context context, ArrayList<Object> items, ItemClickListener itemClickListener,
                            AdClickListener actionListener) {
        this.context = context;
        this.items = items;
        this.itemClickListener = itemClickListener;
        this.actionListener = actionListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return ContentAdapter.adType(items.get(position));
    }

    @Override
    public ContentAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != ContentAdapter.TYPE_ITEM) {
            return new ContentAdapter.Holder(ContentAdapter.inflateAd(context, parent, viewType,
                    R.layout.item_book_fb_ad, R.layout.item_book_admob_ad));
        }
        return new ContentAdapter.Holder(LayoutInflater.from(context).inflate(R.layout.item_search_book, parent, false));
    }

    @Override
    public void onBindViewHolder(ContentAdapter.Holder holder, int position) {
        Object item = items.get(position);
        if (!ContentAdapter.bindAd(context, holder.itemView, item)) {
            BookAdapter.bindBook(context, holder.itemView, (BookItem) item, ContentAdapter.itemsBefore(items, position),
                    R.id.searchBookTitle, R.id.searchBookCategory, R.id.searchBookAction, itemClickListener, actionListener);
        }
    }
}
