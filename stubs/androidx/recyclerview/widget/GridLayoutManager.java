// Stand-in for AndroidX RecyclerView's GridLayoutManager: selects the grid mode of the
// RecyclerView stand-in. The span count was folded out of the calls; two columns are used.
package androidx.recyclerview.widget;

public class GridLayoutManager extends LinearLayoutManager {

    final int spanCount = 2;

    public GridLayoutManager() {
        super(VERTICAL);
    }
}
