package myobfuscated;

/**
 * A row of the all-books lists (DatabaseHelper.searchBooks, getBooks): the 13 final_data columns
 * of {@link Book} plus main_category.main_title.
 */
public class BookItem extends Book {

    /** main_category.main_title (column 13): the poet or category of the book. */
    public String categoryTitle;

    public BookItem(String id, String manualId, String mainId, String subId, String title, String header,
                    String image, String description, String demo, String extra, String downloadUrl,
                    String status, String favorite, String categoryTitle) {
        super(id, manualId, mainId, subId, title, header, image, description, demo, extra, downloadUrl,
                status, favorite);
        this.categoryTitle = categoryTitle;
    }
}
