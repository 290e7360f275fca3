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
 * Paged all-books list: {@link BookItem} rows mixed with Facebook and AdMob native-ad rows.
 * Tapping a book row selects it with its index among the books (ads not counted); its PDF button
 * asks for the book's action. The caller's list is kept by reference.
 */
public class BookListAdapter4 extends RecyclerView.Adapter<ContentAdapter.Holder> {

    /** A book row was tapped: open its text; bookIndex counts the books before it, ads excluded. */
    public interface ItemClickListener {
        void onBookSelected(BookItem book, int bookIndex);
    }

    /** A book's PDF button was tapped: open or download its PDF. */
    public interface AdClickListener {
        void onBookAction(BookItem book);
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
            bindBook(holder.itemView, (BookItem) item, position);
        }
    }

    private void bindBook(View view, final BookItem book, int position) {
        t app = (t) context.getApplicationContext();
        TextView title = view.findViewById(R.id.searchBookTitle);
        TextView category = view.findViewById(R.id.searchBookCategory);
        title.setText(book.title);
        title.setTextSize(app.getFontSize());
        TextStyler.applyStyle(app, context.getResources(), title);
        category.setText(book.categoryTitle);
        category.setVisibility(View.VISIBLE);
        TextStyler.applyStyle(app, context.getResources(), category);

        final int bookIndex = ContentAdapter.itemsBefore(items, position);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onBookSelected(book, bookIndex);
            }
        });
        view.findViewById(R.id.searchBookAction).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionListener.onBookAction(book);
            }
        });
    }
}
