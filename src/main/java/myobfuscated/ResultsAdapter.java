package myobfuscated;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;

import java.util.ArrayList;

import ebook.bangla.library.R;

import kotlin.sequences.t;

/**
 * The main screen's list: the main categories (SearchResultItem) with the Facebook and AdMob native
 * ads the screen puts between them, then the more-apps rows. Categories and apps are list rows or
 * grid cells by the view type ("LIST" or "GRID"). The adapter keeps the screen's own list, so ads
 * the screen adds to it show after notifyDataSetChanged().
 */
public class ResultsAdapter extends AppRowsAdapter {

    /** Told when a category is tapped. */
    public interface OnCategoryClickListener {
        void openCategory(String mainId, String title);
    }

    /** Told when a more-apps app is tapped. */
    public interface OnAppClickListener extends ContentAdapter.AppListener {
    }

    private final Context context;
    private final String viewType;
    private final OnCategoryClickListener categoryListener;
    private final OnAppClickListener appListener;
    private final t app;

    public ResultsAdapter(Context context, String viewType, ArrayList<Object> items,
                          OnCategoryClickListener categoryListener, OnAppClickListener appListener) {
        super(items);
        this.context = context;
        this.viewType = viewType;
        this.categoryListener = categoryListener;
        this.appListener = appListener;
        this.app = (t) context.getApplicationContext();
    }

    @Override
    public ContentAdapter.Holder onCreateViewHolder(ViewGroup parent, int type) {
        if (type == ContentAdapter.TYPE_FB_AD || type == ContentAdapter.TYPE_ADMOB_AD) {
            return new ContentAdapter.Holder(ContentAdapter.inflateAd(context, parent, type,
                    R.layout.item_main_fb_ad, R.layout.ad_unified_for_dialog));
        }
        int layout = viewType.equals("LIST") ? R.layout.item_main_row : R.layout.item_main_cell;
        return new ContentAdapter.Holder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ContentAdapter.Holder holder, int position) {
        View view = holder.itemView;
        int type = getItemViewType(position);
        if (type == ContentAdapter.TYPE_ITEM) {
            final SearchResultItem item = (SearchResultItem) items.get(position);
            String picture = viewType.equals("LIST") ? item.iconPath : item.imagePath;
            int drawableId = ContentAdapter.drawableId(context, picture);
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
            AppItem item = appAt(position);
            bindTexts(view, item.getName(), item.getDescription());
            ContentAdapter.bindApp(view, (ImageView) view.findViewById(R.id.mainRowImage), item, appListener);
        } else if (type == ContentAdapter.TYPE_FB_AD) {
            bindFacebookAd((NativeAdLayout) view, (NativeAd) items.get(position));
        } else {
            ContentAdapter.bindAd(context, view, items.get(position));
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

    /**
     * Fills the Facebook ad views as ContentAdapter does and, as the exit dialog does, registers the
     * included ad view with its button, icon, media, social context and body as the clickable views.
     */
    private void bindFacebookAd(NativeAdLayout adLayout, NativeAd ad) {
        ContentAdapter.fillFacebookAd(context, adLayout, ad);
        View adView = adLayout.findViewById(R.id.mainFbAdView);
        MediaView icon = (MediaView) adView.findViewById(R.id.native_ad_icon);
        MediaView media = (MediaView) adView.findViewById(R.id.native_ad_media);
        ArrayList<View> clickableViews = new ArrayList<>();
        clickableViews.add(adView.findViewById(R.id.native_ad_call_to_action));
        clickableViews.add(icon);
        clickableViews.add(media);
        clickableViews.add(adView.findViewById(R.id.native_ad_social_context));
        clickableViews.add(adView.findViewById(R.id.native_ad_body));
        ad.registerViewForInteraction(adView, media, icon, clickableViews);
    }
}
