package myobfuscated;

/**
 * One sub_category row (a sub-category of a main category), as SubCategoryActivity reads it:
 * columns 0 and 2-6, the manual id (column 1) skipped. ItemAdapter shows it.
 */
public class BookItem2 {

    /** sub_id: the SUB_ID FinalContentActivity lists. */
    public String id;
    /** sub_title. */
    public String name;
    /** sub_description. */
    public String description;
    /** sub_icon: a drawable name. */
    public String icon;

    /**
     * The parent's main_id and the sub_image name are passed too, but no screen shows them, so
     * they are not kept.
     */
    public BookItem2(String id, String mainId, String name, String description, String image, String icon) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.icon = icon;
    }
}
