// Stand-in for AndroidX Browser's CustomTabColorSchemeParams.Builder: holds the toolbar colour.
package myobfuscated;

public class CustomTabColorBuilder {

    /** Toolbar colour, or null when not set. */
    public Integer toolbarColor;
}
