// Stand-in for AndroidX Browser's CustomTabsIntent: an ACTION_VIEW intent carrying the Custom Tabs
// extras, launched with startActivity.
package myobfuscated;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class CustomTabsIntentWrapper {

    public final Intent intent;

    public CustomTabsIntentWrapper(Intent intent) {
        this.intent = intent;
    }

    public void launchUrl(Context context, Uri url) {
        intent.setData(url);
        context.startActivity(intent);
    }

    /** CustomTabsIntent.Builder. */
    public static class Builder {

        private final CustomTabColorBuilder colorBuilder = new CustomTabColorBuilder();
        private int shareState = 0;
        private boolean showTitle;

        public Builder setToolbarColor(int color) {
            colorBuilder.toolbarColor = color;
            return this;
        }

        /** Share state on (1). */
        public Builder enableShareItem() {
            shareState = 1;
            return this;
        }

        /** Title visibility shown (1). */
        public Builder showTitle() {
            showTitle = true;
            return this;
        }

        public CustomTabsIntentWrapper build() {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Bundle session = new Bundle();
            BundleHelper.putBinder(session, "android.support.customtabs.extra.SESSION", null);
            intent.putExtras(session);
            intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
            if (colorBuilder.toolbarColor != null) {
                intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", colorBuilder.toolbarColor.intValue());
            }
            intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", shareState);
            if (showTitle) {
                intent.putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", 1);
            }
            return new CustomTabsIntentWrapper(intent);
        }
    }
}
