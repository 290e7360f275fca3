package myobfuscated;

import com.google.gson.annotations.SerializedName;

/** Where the database zip is and the version of the database it holds. */
public class CategoryItem {
    @SerializedName("url")
    private String downloadUrl;

    /** A decimal integer. */
    public String version;

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
