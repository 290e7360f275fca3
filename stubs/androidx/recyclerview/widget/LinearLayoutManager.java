// Stand-in for AndroidX RecyclerView's LinearLayoutManager: selects the one-item-per-row mode of
// the RecyclerView stand-in and reports its last visible position. Only vertical lists are shown.
package androidx.recyclerview.widget;

public class LinearLayoutManager {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    /** The RecyclerView this manager is set on. */
    RecyclerView recyclerView;

    public LinearLayoutManager(int orientation) {
    }

    public int findLastVisibleItemPosition() {
        return recyclerView == null ? -1 : recyclerView.findLastVisiblePosition();
    }
}
