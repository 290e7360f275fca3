package myobfuscated;

import java.util.List;

/** A list answer of the server: status "true" and the data items. */
public class ApiResponse<T> {
    private String status;
    private List<T> data;

    public String getStatus() {
        return status;
    }

    public List<T> getData() {
        return data;
    }

    /** Status "true" with a data list. */
    public boolean hasData() {
        return "true".equals(status) && data != null;
    }

    /**
     * True when the answer's first database info holds a newer version than the stored one; an
     * empty answer, or a version that is not a number, offers no update.
     */
    public static boolean offersNewer(ApiResponse<CategoryItem> response, String storedVersion) {
        if (!response.hasData() || response.getData().isEmpty()) {
            return false;
        }
        try {
            return Integer.parseInt(response.getData().get(0).version) > Integer.parseInt(storedVersion);
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
