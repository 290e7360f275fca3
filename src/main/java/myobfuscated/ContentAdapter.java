package myobfuscated;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.ArrayList;

import ebook.bangla.library.R;

import kotlin.sequences.t;

/**
 * FinalContentActivity's list: Book rows, in a list or a grid, with the Facebook and AdMob native
 * ads the activity splices into the same list. The list is the activity's own (kept by
 * reference), so the activity adds rows and ads to it and then calls notifyDataSetChanged().
 */
public class ContentAdapter extends RecyclerView.Adapter<ContentAdapter.Holder> {

    /** A row tap: opens the item's text. */
    public interface OnItemSelectedListener {
        void onItemSelected(String id);
    }

    /** The row's PDF button: runs the book's PDF flow. */
    public interface OnItemActionListener {
        void onBookAction(Book book);
    }

    /** A more-apps row tap: opens the app (the screens' BaseActivity.openApp). */
    public interface AppListener {
        void openApp(AppItem app);
    }

    static final int TYPE_ITEM = 0;
    static final int TYPE_FB_AD = 1;
    static final int TYPE_ADMOB_AD = 2;

    /** Books and ads, by reference. */
    public ArrayList<Object> items;

    private final Context context;
    /** "LIST" or "GRID" (the view-type setting). */
    private final String viewType;
    private final OnItemSelectedListener selectListener;
    private final OnItemActionListener actionListener;

    public ContentAdapter(Context context, String viewType, ArrayList<Object> items,
                          OnItemSelectedListener selectListener, OnItemActionListener actionListener) {
        this.context = context;
        this.viewType = viewType;
        this.items = items;
        this.selectListener = selectListener;
        this.actionListener = actionListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return adType(items.get(position));
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int type) {
        if (type != TYPE_ITEM) {
            return new Holder(inflateAd(context, parent, type));
        }
        int layout = viewType.equals("GRID") ? R.layout.item_reading_content_grid : R.layout.item_reading_content_list;
        return new Holder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Object item = items.get(position);
        if (bindAd(context, holder.itemView, item)) {
            return;
        }
        final Book book = (Book) item;
        View view = holder.itemView;
        setText(context, (TextView) view.findViewById(R.id.content_title), book.title, 0);

        int image = drawableId(context, book.image);
        if (image != 0) {
            ((ImageView) view.findViewById(R.id.content_image)).setImageResource(image);
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectListener.onItemSelected(book.id);
            }
        });
        view.findViewById(R.id.content_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionListener.onBookAction(book);
            }
        });
    }

    /** The text in the stored text colour, at the stored font size less sizeDrop. */
    static void setText(Context context, TextView textView, String text, int sizeDrop) {
        t app = (t) context.getApplicationContext();
        textView.setText(text);
        TextStyler.applyStyle(app, context.getResources(), textView);
        textView.setTextSize(app.getFontSize() - sizeDrop);
    }

    /**
     * Binds a more-apps row's icon, decoded from the app's Base64 image, and its tap. The view's own
     * image stays when there is no image, or it is not Base64 or not a picture.
     */
    static void bindApp(View row, ImageView icon, final AppItem app, final AppListener listener) {
        String imageData = app.getImageData();
        if (imageData != null && !imageData.isEmpty()) {
            try {
                byte[] bytes = Base64.decode(imageData, Base64.DEFAULT);
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                if (bitmap != null) {
                    icon.setImageBitmap(bitmap);
                }
            } catch (IllegalArgumentException e) {
                // Not Base64: the view's image stays.
            }
        }
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.openApp(app);
            }
        });
    }

    /** The row type of a list entry: one of the two ad kinds, or TYPE_ITEM. */
    static int adType(Object item) {
        if (item instanceof NativeAd) {
            return TYPE_FB_AD;
        }
        if (item instanceof com.google.android.gms.ads.nativead.NativeAd) {
            return TYPE_ADMOB_AD;
        }
        return TYPE_ITEM;
    }

    /** The number of list entries before the position that are not ads: a row's index without ads. */
    static int itemsBefore(ArrayList<Object> items, int position) {
        int index = 0;
        for (int i = 0; i < position; i++) {
            if (adType(items.get(i)) == TYPE_ITEM) {
                index++;
            }
        }
        return index;
    }

    /** The id of a drawable named in the database (as FavoriteActivity.getDrawableId), 0 if none. */
    static int drawableId(Context context, String name) {
        if (name == null) {
            return 0;
        }
        return context.getResources().getIdentifier(name.trim(), "drawable", context.getPackageName());
    }

    /** Inflates the row of an ad type. */
    static View inflateAd(Context context, ViewGroup parent, int type) {
        return inflateAd(context, parent, type, R.layout.item_reading_fb_ad, R.layout.item_reading_admob_ad);
    }

    /** Inflates the row of an ad type from a list's own Facebook or AdMob ad layout. */
    static View inflateAd(Context context, ViewGroup parent, int type, int fbLayout, int admobLayout) {
        int layout = type == TYPE_FB_AD ? fbLayout : admobLayout;
        return LayoutInflater.from(context).inflate(layout, parent, false);
    }

    /**
     * Fills an ad row when the entry is an ad; false when it is not one. An ad view the row's
     * layout lacks (social context, advertiser, price, store, stars) is left out.
     */
    static boolean bindAd(Context context, View view, Object item) {
        if (item instanceof NativeAd) {
            bindFacebookAd(context, (NativeAdLayout) view, (NativeAd) item);
            return true;
        }
        if (item instanceof com.google.android.gms.ads.nativead.NativeAd) {
            bindAdmobAd((NativeAdView) view, (com.google.android.gms.ads.nativead.NativeAd) item);
            return true;
        }
        return false;
    }

    /** As MainActivity.showFbNativeAd fills the exit dialog's ad; the title and the button take the clicks. */
    private static void bindFacebookAd(Context context, NativeAdLayout adLayout, NativeAd ad) {
        fillFacebookAd(context, adLayout, ad);
        MediaView nativeAdIcon = adLayout.findViewById(R.id.native_ad_icon);
        MediaView nativeAdMedia = adLayout.findViewById(R.id.native_ad_media);

        ArrayList<View> clickableViews = new ArrayList<>();
        clickableViews.add(adLayout.findViewById(R.id.native_ad_title));
        clickableViews.add(adLayout.findViewById(R.id.native_ad_call_to_action));
        ad.registerViewForInteraction(adLayout, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    /**
     * Fills a Facebook ad's AdChoices and texts (a social-context view the layout lacks is skipped),
     * leaving the registration for clicks to the caller.
     */
    static void fillFacebookAd(Context context, NativeAdLayout adLayout, NativeAd ad) {
        ad.unregisterView();
        LinearLayout adChoicesContainer = adLayout.findViewById(R.id.ad_choices_container);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(new AdOptionsView(context, ad, adLayout), 0);

        TextView nativeAdTitle = adLayout.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adLayout.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adLayout.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adLayout.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adLayout.findViewById(R.id.native_ad_call_to_action);

        nativeAdTitle.setText(ad.getAdvertiserName());
        nativeAdBody.setText(ad.getAdBodyText());
        if (nativeAdSocialContext != null) {
            nativeAdSocialContext.setText(ad.getAdSocialContext());
        }
        nativeAdCallToAction.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(ad.getAdCallToAction());
        sponsoredLabel.setText(ad.getSponsoredTranslation());
    }

    /** As MainActivity fills the exit dialog's AdMob ad; a missing asset hides its view. */
    private static void bindAdmobAd(NativeAdView adView, com.google.android.gms.ads.nativead.NativeAd ad) {
        adView.setMediaView((com.google.android.gms.ads.nativead.MediaView) adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(ad.getHeadline());
        adView.getMediaView().setMediaContent(ad.getMediaContent());
        showText(adView.getBodyView(), ad.getBody());
        showText(adView.getCallToActionView(), ad.getCallToAction());
        showText(adView.getPriceView(), ad.getPrice());
        showText(adView.getStoreView(), ad.getStore());
        showText(adView.getAdvertiserView(), ad.getAdvertiser());
        if (ad.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(ad.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        View stars = adView.getStarRatingView();
        if (stars != null) {
            if (ad.getStarRating() == null) {
                stars.setVisibility(View.GONE);
            } else {
                ((RatingBar) stars).setRating(ad.getStarRating().floatValue());
                stars.setVisibility(View.VISIBLE);
            }
        }
        adView.setNativeAd(ad);
    }

    /** Shows the text, or hides the view when there is none; a view the layout lacks is skipped. */
    private static void showText(View view, String text) {
        if (view == null) {
            return;
        }
        if (text == null) {
            view.setVisibility(View.GONE);
        } else {
            ((TextView) view).setText(text);
            view.setVisibility(View.VISIBLE);
        }
    }

    /** The row's views are looked up when it is bound. */
    public static class Holder extends RecyclerView.ViewHolder {

        public Holder(View itemView) {
            super(itemView);
        }
    }
}
