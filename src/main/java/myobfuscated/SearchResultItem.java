package myobfuscated;

/** One main_category row of the main screen's list. */
public class SearchResultItem {
    public String id;
    public String title;
    public String description;
    /** Drawable name of the category's picture (main_image). */
    public String imagePath;
    /** Drawable name of the category's icon (main_icon). */
    public String iconPath;

    public SearchResultItem(String id, String title, String description, String imagePath, String iconPath) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.imagePath = imagePath;
        this.iconPath = iconPath;
    }
}
