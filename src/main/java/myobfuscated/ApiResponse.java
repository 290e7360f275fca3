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
}
