// Stand-in for AndroidX Browser's CustomTabsIntent: an ACTION_VIEW intent carrying the Custom Tabs
// extras, launched with startActivity.
package androidx.browser.customtabs;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.app.BundleCompat;

public class CustomTabsIntent {

    public final Intent intent;

    public CustomTabsIntent(Intent intent) {
        this.intent = intent;
    }

    public void launchUrl(Context context, Uri url) {
        intent.setData(url);
        context.startActivity(intent);
    }

    public static class Builder {

        private final CustomTabColorSchemeParams colorParams = new CustomTabColorSchemeParams();
        private int shareState = 0;
        private boolean showTitle;

        public Builder setToolbarColor(int color) {
            colorParams.toolbarColor = color;
            return this;
        }

        /** Share state on (1). */
        public Builder addDefaultShareMenuItem() {
            shareState = 1;
            return this;
        }

        /** Title visibility shown (1) or not. */
        public Builder setShowTitle(boolean showTitle) {
            this.showTitle = showTitle;
            return this;
        }

        public CustomTabsIntent build() {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Bundle session = new Bundle();
            BundleCompat.putBinder(session, "android.support.customtabs.extra.SESSION", null);
            intent.putExtras(session);
            intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
            if (colorParams.toolbarColor != null) {
                intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", colorParams.toolbarColor.intValue());
            }
            intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", shareState);
            // Only a true value writes the extra, while the library's setShowTitle also writes it
            // for false, as 0.
            if (showTitle) {
                intent.putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", 1);
            }
            return new CustomTabsIntent(intent);
        }
    }
}
