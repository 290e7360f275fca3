// Stand-in for AndroidX Browser's CustomTabColorSchemeParams: holds the toolbar colour.
package androidx.browser.customtabs;

public class CustomTabColorSchemeParams {

    /** Toolbar colour, or null when not set. */
    public Integer toolbarColor;
}
