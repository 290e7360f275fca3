package myobfuscated;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.ArrayList;
import java.util.Arrays;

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
public class BookAdapter extends RecyclerView.Adapter<BookAdapter.Holder> {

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

    private static final int TYPE_BOOK = 0;
    private static final int TYPE_FB_AD = 1;
    private static final int TYPE_ADMOB_AD = 2;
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
        Object item = items.get(position);
        if (item instanceof com.facebook.ads.NativeAd) {
            return TYPE_FB_AD;
        }
        return item instanceof NativeAd ? TYPE_ADMOB_AD : TYPE_BOOK;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout;
        if (viewType == TYPE_DOWNLOADED) {
            layout = R.layout.item_book_downloaded;
        } else if (viewType == TYPE_FB_AD) {
            layout = R.layout.item_book_fb_ad;
        } else if (viewType == TYPE_ADMOB_AD) {
            layout = R.layout.item_book_admob_ad;
        } else {
            layout = "GRID".equals(viewMode) ? R.layout.item_book_grid : R.layout.item_book_row;
        }
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        if (entries != null) {
            bindEntry(holder.itemView, entries.get(position));
            return;
        }
        Object item = items.get(position);
        if (item instanceof com.facebook.ads.NativeAd) {
            bindFacebookAd(holder.itemView, (com.facebook.ads.NativeAd) item);
        } else if (item instanceof NativeAd) {
            bindAdmobAd((NativeAdView) holder.itemView, (NativeAd) item);
        } else {
            bindBook(holder.itemView, (BookItem) item, position);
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

    private void bindBook(View view, final BookItem book, int position) {
        t app = (t) context.getApplicationContext();
        TextView title = view.findViewById(R.id.bookTitle);
        TextView category = view.findViewById(R.id.bookCategory);
        title.setText(book.title);
        title.setTextSize(app.getFontSize());
        TextStyler.applyStyle(app, context.getResources(), title);
        category.setText(book.categoryTitle);
        TextStyler.applyStyle(app, context.getResources(), category);

        int index = 0;
        for (int i = 0; i < position; i++) {
            if (items.get(i) instanceof BookItem) {
                index++;
            }
        }
        final int bookIndex = index;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemListener.onBookSelected(book, bookIndex);
            }
        });
        view.findViewById(R.id.bookAction).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bookListener.openBook(book);
            }
        });
    }

    private void bindFacebookAd(View view, com.facebook.ads.NativeAd ad) {
        ad.unregisterView();
        TextView title = view.findViewById(R.id.native_ad_title);
        Button callToAction = view.findViewById(R.id.native_ad_call_to_action);
        com.facebook.ads.MediaView icon = view.findViewById(R.id.native_ad_icon);
        com.facebook.ads.MediaView media = view.findViewById(R.id.native_ad_media);
        title.setText(ad.getAdvertiserName());
        ((TextView) view.findViewById(R.id.native_ad_sponsored_label)).setText(ad.getSponsoredTranslation());
        ((TextView) view.findViewById(R.id.native_ad_body)).setText(ad.getAdBodyText());
        callToAction.setText(ad.getAdCallToAction());
        callToAction.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);

        LinearLayout adChoices = view.findViewById(R.id.ad_choices_container);
        adChoices.removeAllViews();
        adChoices.addView(new AdOptionsView(context, ad, (NativeAdLayout) view));
        ad.registerViewForInteraction(view, media, icon, Arrays.<View>asList(title, callToAction));
    }

    private void bindAdmobAd(NativeAdView adView, NativeAd ad) {
        TextView headline = adView.findViewById(R.id.ad_headline);
        TextView body = adView.findViewById(R.id.ad_body);
        Button callToAction = adView.findViewById(R.id.ad_call_to_action);
        ImageView icon = adView.findViewById(R.id.ad_app_icon);
        MediaView media = adView.findViewById(R.id.ad_media);
        adView.setHeadlineView(headline);
        adView.setBodyView(body);
        adView.setCallToActionView(callToAction);
        adView.setIconView(icon);
        adView.setMediaView(media);

        headline.setText(ad.getHeadline());
        if (ad.getBody() == null) {
            body.setVisibility(View.INVISIBLE);
        } else {
            body.setText(ad.getBody());
        }
        if (ad.getCallToAction() == null) {
            callToAction.setVisibility(View.INVISIBLE);
        } else {
            callToAction.setText(ad.getCallToAction());
        }
        if (ad.getIcon() == null) {
            icon.setVisibility(View.GONE);
        } else {
            icon.setImageDrawable(ad.getIcon().getDrawable());
        }
        media.setMediaContent(ad.getMediaContent());
        adView.setNativeAd(ad);
    }

    public static class Holder extends RecyclerView.ViewHolder {

        Holder(View itemView) {
            super(itemView);
        }
    }
}
