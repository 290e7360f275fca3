// Stand-in for AndroidX's BackStackRecord: one add operation, committed through the framework
// FragmentTransaction.
package androidx.fragment.app;

public class BackStackRecord {

    private final FragmentManager fragmentManager;
    private int containerViewId;
    private Fragment fragment;
    private String tag;

    public BackStackRecord(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /** Op 1 (add) is the only one used. */
    public void doAddOp(int containerViewId, Fragment fragment, String tag, int op) {
        this.containerViewId = containerViewId;
        this.fragment = fragment;
        this.tag = tag;
    }

    public void commit() {
        fragmentManager.getFragmentManager().beginTransaction()
                .add(containerViewId, fragment, tag)
                .commit();
    }
}
