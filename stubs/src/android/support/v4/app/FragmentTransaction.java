// Stand-in for android.support.v4.app.FragmentTransaction (Android support library v4, 2016): a list of
// operations on the fragments of a FragmentManager, run when committed; when put on the back stack, popping it
// runs the operations backwards.
package android.support.v4.app;

import java.util.ArrayList;

/**
 * Ops run in order when the manager runs the committed transaction, and backwards when it is
 * popped; remove, detach and attach are package-private here but public in the support library.
 */
public class FragmentTransaction {

    private static final int ADD = 1;
    private static final int REPLACE = 2;
    private static final int REMOVE = 3;
    private static final int HIDE = 4;
    private static final int SHOW = 5;
    private static final int DETACH = 6;
    private static final int ATTACH = 7;

    private static class Op {
        final int cmd;
        final Fragment fragment;
        final ArrayList<Fragment> removed = new ArrayList<>();
        boolean kept; // a replace by the fragment already there

        Op(int cmd, Fragment fragment) {
            this.cmd = cmd;
            this.fragment = fragment;
        }
    }

    private final FragmentManager manager;
    private final ArrayList<Op> ops = new ArrayList<>();
    boolean addToBackStack;

    FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction add(Fragment fragment, String tag) {
        return doAddOp(0, fragment, tag, ADD);
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment) {
        return doAddOp(containerViewId, fragment, null, ADD);
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        return doAddOp(containerViewId, fragment, tag, ADD);
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        return doAddOp(containerViewId, fragment, null, REPLACE);
    }

    FragmentTransaction remove(Fragment fragment) {
        ops.add(new Op(REMOVE, fragment));
        return this;
    }

    public FragmentTransaction hide(Fragment fragment) {
        ops.add(new Op(HIDE, fragment));
        return this;
    }

    public FragmentTransaction show(Fragment fragment) {
        ops.add(new Op(SHOW, fragment));
        return this;
    }

    FragmentTransaction detach(Fragment fragment) {
        ops.add(new Op(DETACH, fragment));
        return this;
    }

    FragmentTransaction attach(Fragment fragment) {
        ops.add(new Op(ATTACH, fragment));
        return this;
    }

    /**
     * The name is ignored here; the support library keeps it so the entry can be popped by name.
     */
    public FragmentTransaction addToBackStack(String name) {
        addToBackStack = true;
        return this;
    }

    /**
     * Returns 0 and accepts a second commit; the support library returns the back-stack index, or
     * -1 without one, and throws on a second commit.
     */
    public int commit() {
        manager.enqueue(this);
        return 0;
    }

    public int commitAllowingStateLoss() {
        return commit();
    }

    /**
     * A changed tag or container id simply overwrites the old one here; the support library throws
     * IllegalStateException for either.
     */
    private FragmentTransaction doAddOp(int containerViewId, Fragment fragment, String tag, int cmd) {
        if (tag != null) {
            fragment.tag = tag;
        }
        if (containerViewId != 0) {
            fragment.id = fragment.containerId = containerViewId;
        }
        ops.add(new Op(cmd, fragment));
        return this;
    }

    void run() {
        if (addToBackStack) {
            bumpBackStackNesting(1);
        }
        for (Op op : ops) {
            Fragment f = op.fragment;
            switch (op.cmd) {
                case ADD:
                    manager.addFragment(f);
                    break;
                case REPLACE:
                    for (Fragment old : manager.addedIn(f.containerId)) {
                        if (old == f) {
                            op.kept = true;
                        } else {
                            op.removed.add(old);
                            if (addToBackStack) {
                                old.backStackNesting++;
                            }
                            manager.removeFragment(old);
                        }
                    }
                    manager.addFragment(f);
                    break;
                case REMOVE:
                    manager.removeFragment(f);
                    break;
                case HIDE:
                    manager.hideFragment(f);
                    break;
                case SHOW:
                    manager.showFragment(f);
                    break;
                case DETACH:
                    manager.detachFragment(f);
                    break;
                case ATTACH:
                    manager.attachFragment(f);
                    break;
            }
        }
    }

    void popFromBackStack() {
        bumpBackStackNesting(-1);
        for (int i = ops.size() - 1; i >= 0; i--) {
            Op op = ops.get(i);
            Fragment f = op.fragment;
            switch (op.cmd) {
                case ADD:
                    manager.removeFragment(f);
                    break;
                case REPLACE:
                    if (!op.kept) {
                        manager.removeFragment(f);
                    }
                    for (Fragment old : op.removed) {
                        manager.addFragment(old);
                    }
                    break;
                case REMOVE:
                    manager.addFragment(f);
                    break;
                case HIDE:
                    manager.showFragment(f);
                    break;
                case SHOW:
                    manager.hideFragment(f);
                    break;
                case DETACH:
                    manager.attachFragment(f);
                    break;
                case ATTACH:
                    manager.detachFragment(f);
                    break;
            }
        }
    }

    private void bumpBackStackNesting(int amount) {
        for (Op op : ops) {
            op.fragment.backStackNesting += amount;
            for (Fragment old : op.removed) {
                old.backStackNesting += amount;
            }
        }
    }
}
