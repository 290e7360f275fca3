package myobfuscated;

import java.util.List;

/**
 * A group of a grouped book list: its title, its books and its icon. Groups are told apart by
 * identity, so the adapter and the toggle loops must pass the same instances.
 */
public class BookCategory {

    private final String title;
    private final List<Book2> items;
    /** Drawable id of the icon; 0 when there is none. */
    private final int iconResId;

    public BookCategory(String title, List<Book2> items, int iconResId) {
        this.title = title;
        this.items = items;
        this.iconResId = iconResId;
    }

    public String getTitle() {
        return title;
    }

    public List<Book2> getItems() {
        return items;
    }

    public int getIconResId() {
        return iconResId;
    }
}
