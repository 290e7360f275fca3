// Stand-in for AndroidX's BackStackRecord (obfuscated to a): one add operation, committed through
// the framework FragmentTransaction.
package androidx.fragment.app;

import myobfuscated.FragmentManagerCompat;

public class a {

    private final FragmentManagerCompat fragmentManager;
    private int containerViewId;
    private Fragment fragment;
    private String tag;

    public a(FragmentManagerCompat fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /** doAddOp; op 1 (add) is the only one used. */
    public void f(int containerViewId, Fragment fragment, String tag, int op) {
        this.containerViewId = containerViewId;
        this.fragment = fragment;
        this.tag = tag;
    }

    /** commit. */
    public void d() {
        fragmentManager.getFragmentManager().beginTransaction()
                .add(containerViewId, fragment, tag)
                .commit();
    }
}
