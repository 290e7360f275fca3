package myobfuscated;

/**
 * One downloaded book: a row of PdfDownloader's BOOKS table as DownloadedBooksActivity lists it.
 */
public class BookEntry {

    /** BOOK_ID, the final_id of the book; its PDF is "&lt;bookId&gt;.pdf" in the files dir. */
    public String bookId;

    /** BOOK_NAME. */
    public String bookName;

    /** HAVE_READ: "Y" once the book has been opened, else "N". */
    public String haveRead;

    /** BOOK_CATEGORY: the category or sub-category the book was downloaded from. */
    public String bookCategory;

    public BookEntry(String bookId, String bookName, String haveRead, String bookCategory) {
        this.bookId = bookId;
        this.bookName = bookName;
        this.haveRead = haveRead;
        this.bookCategory = bookCategory;
    }
}
