package myobfuscated;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.ArrayList;

import ebook.bangla.library.R;

import kotlin.sequences.t;

/**
 * The main screen's list: the main categories (SearchResultItem) with the Facebook and AdMob native
 * ads the screen puts between them, then the more-apps rows. Categories and apps are list rows or
 * grid cells by the view type ("LIST" or "GRID"). The adapter keeps the screen's own list, so ads
 * the screen adds to it show after d().
 */
public class ResultsAdapter extends RecyclerView.Adapter<ResultsAdapter.Holder> {

    /** Told when a category is tapped. */
    public interface OnCategoryClickListener {
        void openCategory(String mainId, String title);
    }

    /** Told when a more-apps app is tapped. */
    public interface OnAppClickListener {
        void openApp(AppItem app);
    }

    private static final int TYPE_CATEGORY = 0;
    private static final int TYPE_FACEBOOK_AD = 1;
    private static final int TYPE_ADMOB_AD = 2;
    private static final int TYPE_APP = 3;

    /** The more-apps rows after the list; the screen fills it. */
    public ArrayList<AppItem> appItems = new ArrayList<>();

    private final Context context;
    private final String viewType;
    private final ArrayList<Object> items;
    private final OnCategoryClickListener categoryListener;
    private final OnAppClickListener appListener;
    private final t app;

    public ResultsAdapter(Context context, String viewType, ArrayList<Object> items,
                          OnCategoryClickListener categoryListener, OnAppClickListener appListener) {
        this.context = context;
        this.viewType = viewType;
        this.items = items;
        this.categoryListener = categoryListener;
        this.appListener = appListener;
        this.app = (t) context.getApplicationContext();
    }

    public static class Holder extends RecyclerView.ViewHolder {

        public Holder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public int getItemCount() {
        return items.size() + appItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= items.size()) {
            return TYPE_APP;
        }
        Object item = items.get(position);
        if (item instanceof com.facebook.ads.NativeAd) {
            return TYPE_FACEBOOK_AD;
        }
        if (item instanceof NativeAd) {
            return TYPE_ADMOB_AD;
        }
        return TYPE_CATEGORY;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int type) {
        int layout;
        if (type == TYPE_FACEBOOK_AD) {
            layout = R.layout.item_main_fb_ad;
        } else if (type == TYPE_ADMOB_AD) {
            layout = R.layout.ad_unified_for_dialog;
        } else if (viewType.equals("LIST")) {
            layout = R.layout.item_main_row;
        } else {
            layout = R.layout.item_main_cell;
        }
        return new Holder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        View view = holder.itemView;
        int type = getItemViewType(position);
        if (type == TYPE_CATEGORY) {
            final SearchResultItem item = (SearchResultItem) items.get(position);
            String picture = viewType.equals("LIST") ? item.iconPath : item.imagePath;
            int drawableId = context.getResources().getIdentifier(picture.trim(), "drawable", context.getPackageName());
            if (drawableId != 0) {
                ((ImageView) view.findViewById(R.id.mainRowImage)).setImageResource(drawableId);
            }
            bindTexts(view, item.title, item.description);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    categoryListener.openCategory(item.id, item.title);
                }
            });
        } else if (type == TYPE_APP) {
            final AppItem item = appItems.get(position - items.size());
            byte[] icon = Base64.decode(item.getImageData(), Base64.DEFAULT);
            ((ImageView) view.findViewById(R.id.mainRowImage)).setImageBitmap(BitmapFactory.decodeByteArray(icon, 0, icon.length));
            bindTexts(view, item.getName(), item.getDescription());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    appListener.openApp(item);
                }
            });
        } else if (type == TYPE_FACEBOOK_AD) {
            bindFacebookAd((NativeAdLayout) view, (com.facebook.ads.NativeAd) items.get(position));
        } else {
            bindAdmobAd((NativeAdView) view, (NativeAd) items.get(position));
        }
    }

    /** Title and description in the stored text colour and size, on the stored background. */
    private void bindTexts(View view, String title, String description) {
        Resources resources = context.getResources();
        view.setBackgroundColor(resources.getColor(Integer.parseInt(app.getBackgroundColor())));
        TextView titleView = (TextView) view.findViewById(R.id.mainRowTitle);
        titleView.setText(title);
        TextStyler.applyStyle(app, resources, titleView);
        titleView.setTextSize(app.getFontSize());
        TextView descriptionView = (TextView) view.findViewById(R.id.mainRowDescription);
        descriptionView.setText(description);
        TextStyler.applyStyle(app, resources, descriptionView);
    }

    /** Fills the Facebook ad views as the exit dialog does and registers them with the ad. */
    private void bindFacebookAd(NativeAdLayout adLayout, com.facebook.ads.NativeAd ad) {
        ad.unregisterView();
        View adView = adLayout.findViewById(R.id.mainFbAdView);
        LinearLayout adChoicesContainer = (LinearLayout) adView.findViewById(R.id.ad_choices_container);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(new AdOptionsView(context, ad, adLayout), 0);
        com.facebook.ads.MediaView icon = (com.facebook.ads.MediaView) adView.findViewById(R.id.native_ad_icon);
        com.facebook.ads.MediaView media = (com.facebook.ads.MediaView) adView.findViewById(R.id.native_ad_media);
        TextView socialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);
        TextView body = (TextView) adView.findViewById(R.id.native_ad_body);
        TextView callToAction = (TextView) adView.findViewById(R.id.native_ad_call_to_action);
        ((TextView) adView.findViewById(R.id.native_ad_title)).setText(ad.getAdvertiserName());
        ((TextView) adView.findViewById(R.id.native_ad_sponsored_label)).setText(ad.getSponsoredTranslation());
        body.setText(ad.getAdBodyText());
        socialContext.setText(ad.getAdSocialContext());
        callToAction.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        callToAction.setText(ad.getAdCallToAction());
        ArrayList<View> clickableViews = new ArrayList<>();
        clickableViews.add(callToAction);
        clickableViews.add(icon);
        clickableViews.add(media);
        clickableViews.add(socialContext);
        clickableViews.add(body);
        ad.registerViewForInteraction(adView, media, icon, clickableViews);
    }

    /** Fills the AdMob ad views as the exit dialog does; an asset the ad lacks is hidden. */
    private void bindAdmobAd(NativeAdView adView, NativeAd ad) {
        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        adView.getMediaView().setMediaContent(ad.getMediaContent());
        showText(adView.getHeadlineView(), ad.getHeadline());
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
        if (ad.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.GONE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(ad.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        adView.setNativeAd(ad);
    }

    private static void showText(View view, String text) {
        if (text == null) {
            view.setVisibility(View.GONE);
        } else {
            ((TextView) view).setText(text);
            view.setVisibility(View.VISIBLE);
        }
    }
}
