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
 * Paged all-books list: {@link BookItem} rows mixed with Facebook and AdMob native-ad rows.
 * Tapping a book row selects it with its index among the books (ads not counted); its PDF button
 * asks for the book's action. The caller's list is kept by reference.
 */
public class BookListAdapter4 extends RecyclerView.Adapter<BookListAdapter4.Holder> {

    /** A book row was tapped: open its text; bookIndex counts the books before it, ads excluded. */
    public interface ItemClickListener {
        void onBookSelected(BookItem book, int bookIndex);
    }

    /** A book's PDF button was tapped: open or download its PDF. */
    public interface AdClickListener {
        void onBookAction(BookItem book);
    }

    private static final int TYPE_BOOK = 0;
    private static final int TYPE_FB_AD = 1;
    private static final int TYPE_ADMOB_AD = 2;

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
        Object item = items.get(position);
        if (item instanceof com.facebook.ads.NativeAd) {
            return TYPE_FB_AD;
        }
        return item instanceof NativeAd ? TYPE_ADMOB_AD : TYPE_BOOK;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_FB_AD ? R.layout.item_search_fb_ad
                : viewType == TYPE_ADMOB_AD ? R.layout.item_search_admob_ad : R.layout.item_search_book;
        return new Holder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Object item = items.get(position);
        if (item instanceof com.facebook.ads.NativeAd) {
            bindFacebookAd(holder.itemView, (com.facebook.ads.NativeAd) item);
        } else if (item instanceof NativeAd) {
            bindAdmobAd((NativeAdView) holder.itemView, (NativeAd) item);
        } else {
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
