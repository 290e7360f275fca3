package myobfuscated;

/** A bookmark of the PDF reader: a row of PdfDownloader's BOOKMARKS table. */
public class Bookmark {

    /** ID, the row id. */
    public int id;

    /** TITLE, e.g. "Page 5". */
    public String title;

    /** PAGE_NO, 1-based. */
    public int pageNo;
}
