package myobfuscated;

/**
 * A book of a grouped list (favorites, search all): the 13 final_data columns of {@link Book}
 * plus the row's position in the whole cursor it was read from.
 */
public class Book2 extends Book {

    /** Position of the row across the whole cursor, not within its group. */
    public int index;

    public Book2(String id, String manualId, String mainId, String subId, String title, String header,
                 String image, String description, String demo, String extra, String downloadUrl,
                 String status, String favorite, int index) {
        super(id, manualId, mainId, subId, title, header, image, description, demo, extra, downloadUrl,
                status, favorite);
        this.index = index;
    }
}
