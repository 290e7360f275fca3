package myobfuscated;

/**
 * One final_data row (a poem or book): the 13 columns in table order.
 */
public class Book {

    public String id;
    public String manualId;
    public String mainId;
    public String subId;
    public String title;
    public String header;
    /** Drawable name of the book's image. */
    public String image;
    public String description;
    public String demo;
    public String extra;
    /** The PDF link (final_data.final_data); empty when there is none. */
    public String downloadUrl;
    public String status;
    /** "0" or "1". */
    public String favorite;

    public Book(String id, String manualId, String mainId, String subId, String title, String header,
                String image, String description, String demo, String extra, String downloadUrl,
                String status, String favorite) {
        this.id = id;
        this.manualId = manualId;
        this.mainId = mainId;
        this.subId = subId;
        this.title = title;
        this.header = header;
        this.image = image;
        this.description = description;
        this.demo = demo;
        this.extra = extra;
        this.downloadUrl = downloadUrl;
        this.status = status;
        this.favorite = favorite;
    }
}
