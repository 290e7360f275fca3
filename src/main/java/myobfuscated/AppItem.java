package myobfuscated;

/**
 * One app of the more-apps list, from the API or from a more_apps row (columns app_id,
 * app_package, app_name, app_icon_url, app_image, app_link, app_description, app_type).
 */
public class AppItem {

    private String id;
    private String packageName;
    private String name;
    /** The remote icon URL. */
    private String imageUrl;
    /** The icon as Base64 text. */
    private String imageData;
    /** Package (type "2"), URL (type "3") or Facebook path (type "4"). */
    private String link;
    private String description;
    /** "1" publisher page, "2" Play details, "3" web page, "4" Facebook, "5" nothing. */
    private String type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageData() {
        return imageData;
    }

    public void setImageData(String imageData) {
        this.imageData = imageData;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
