// Stand-in for android.support.v4.app.FragmentManager (Android support library v4, 2016): keeps the fragments of
// one FragmentActivity, runs the committed transactions (posted to the main thread, or at once through
// executePendingTransactions), keeps the back stack and moves each fragment to the state of the activity.
package android.support.v4.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class FragmentManager {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private final FragmentActivity activity;
    private final ArrayList<Fragment> active = new ArrayList<>();
    private final ArrayList<Fragment> added = new ArrayList<>();
    private final ArrayList<FragmentTransaction> pending = new ArrayList<>();
    private final ArrayList<FragmentTransaction> backStack = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable execCommit = new Runnable() {
        @Override
        public void run() {
            executePendingTransactions();
        }
    };
    private int state = Fragment.INITIALIZING;

    FragmentManager(FragmentActivity activity) {
        this.activity = activity;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    /**
     * Runs on whatever thread calls it in this stub, whereas the support library's FragmentManager
     * throws IllegalStateException when it is called off the main thread.
     */
    public boolean executePendingTransactions() {
        handler.removeCallbacks(execCommit);
        boolean didSomething = false;
        while (!pending.isEmpty()) {
            FragmentTransaction transaction = pending.remove(0);
            transaction.run();
            if (transaction.addToBackStack) {
                backStack.add(transaction);
            }
            didSomething = true;
        }
        return didSomething;
    }

    public Fragment findFragmentById(int id) {
        for (int i = added.size() - 1; i >= 0; i--) {
            Fragment f = added.get(i);
            if (f.id == id) {
                return f;
            }
        }
        for (int i = active.size() - 1; i >= 0; i--) {
            Fragment f = active.get(i);
            if (f != null && f.id == id) {
                return f;
            }
        }
        return null;
    }

    public Fragment findFragmentByTag(String tag) {
        for (int i = active.size() - 1; i >= 0; i--) {
            Fragment f = active.get(i);
            // A null tag throws NullPointerException in this stub, whereas the support library
            // returns null for it.
            if (f != null && tag.equals(f.tag)) {
                return f;
            }
        }
        return null;
    }

    void enqueue(FragmentTransaction transaction) {
        pending.add(transaction);
        if (pending.size() == 1) {
            handler.post(execCommit);
        }
    }

    /**
     * Package-private in this stub, but public in the support library.
     */
    boolean popBackStackImmediate() {
        executePendingTransactions();
        if (backStack.isEmpty()) {
            return false;
        }
        backStack.remove(backStack.size() - 1).popFromBackStack();
        return true;
    }

    void addFragment(Fragment f) {
        if (f.index < 0) {
            f.index = active.size();
            active.add(f);
        }
        if (!f.detached) {
            if (!f.added) {
                added.add(f);
                f.added = true;
            }
            moveToState(f, state);
        }
    }

    void removeFragment(Fragment f) {
        added.remove(f);
        f.added = false;
        moveToState(f, f.backStackNesting > 0 ? Fragment.CREATED : Fragment.INITIALIZING);
    }

    void hideFragment(Fragment f) {
        if (!f.hidden) {
            f.hidden = true;
            if (f.view != null) {
                f.view.setVisibility(View.GONE);
            }
            f.onHiddenChanged(true);
        }
    }

    void showFragment(Fragment f) {
        if (f.hidden) {
            f.hidden = false;
            if (f.view != null) {
                f.view.setVisibility(View.VISIBLE);
            }
            f.onHiddenChanged(false);
        }
    }

    void detachFragment(Fragment f) {
        if (!f.detached) {
            f.detached = true;
            if (f.added) {
                added.remove(f);
                f.added = false;
                moveToState(f, Fragment.CREATED);
            }
        }
    }

    void attachFragment(Fragment f) {
        if (f.detached) {
            f.detached = false;
            addFragment(f);
        }
    }

    ArrayList<Fragment> addedIn(int containerId) {
        ArrayList<Fragment> list = new ArrayList<>();
        for (Fragment f : added) {
            if (f.containerId == containerId) {
                list.add(f);
            }
        }
        return list;
    }

    /** The host activity moved to newState: the added fragments follow it, the others go no further than CREATED. */
    void dispatchState(int newState) {
        state = newState;
        for (Fragment f : new ArrayList<>(active)) {
            if (f != null) {
                moveToState(f, f.added ? newState : Math.min(newState, Fragment.CREATED));
            }
        }
    }

    void dispatchConfigurationChanged(Configuration newConfig) {
        for (Fragment f : new ArrayList<>(added)) {
            f.onConfigurationChanged(newConfig);
        }
    }

    void dispatchActivityResult(int index, int requestCode, int resultCode, Intent data) {
        Fragment f = index < active.size() ? active.get(index) : null;
        if (f != null) {
            f.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** Creates the fragment of a {@code <fragment class="...">} tag met while inflating a layout. */
    View onCreateView(View parent, Context context, AttributeSet attrs) {
        String fname = attrs.getAttributeValue(null, "class");
        if (fname == null) {
            fname = attrs.getAttributeValue(ANDROID_NS, "name");
        }
        Fragment f;
        try {
            f = (Fragment) Class.forName(fname, true, context.getClassLoader()).getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Unable to instantiate fragment " + fname, e);
        }
        f.fromLayout = true;
        f.id = attrs.getAttributeResourceValue(ANDROID_NS, "id", 0);
        f.containerId = parent != null ? parent.getId() : 0;
        f.tag = attrs.getAttributeValue(ANDROID_NS, "tag");
        addFragment(f);
        if (f.state < Fragment.CREATED) {
            moveToState(f, Fragment.CREATED);
        }
        if (f.view == null) {
            throw new IllegalStateException("Fragment " + fname + " did not create a view.");
        }
        if (f.id != 0) {
            f.view.setId(f.id);
        }
        return f.view;
    }

    private void moveToState(Fragment f, int newState) {
        if (f.state < newState) {
            if (f.state == Fragment.INITIALIZING) {
                f.activity = activity;
                f.onAttach((Context) activity);
                f.onCreate(null);
                f.state = Fragment.CREATED;
                if (f.fromLayout) {
                    f.view = f.onCreateView(activity.getLayoutInflater(), null, null);
                    if (f.view != null && f.hidden) {
                        f.view.setVisibility(View.GONE);
                    }
                }
            }
            if (f.state == Fragment.CREATED && newState > Fragment.CREATED) {
                if (!f.fromLayout) {
                    if (f.containerId != 0) {
                        f.container = (ViewGroup) activity.findViewById(f.containerId);
                        if (f.container == null) {
                            throw new IllegalArgumentException("No view found for id 0x"
                                    + Integer.toHexString(f.containerId) + " for fragment " + f);
                        }
                    }
                    f.view = f.onCreateView(activity.getLayoutInflater(), f.container, null);
                    if (f.view != null) {
                        if (f.container != null) {
                            f.container.addView(f.view);
                        }
                        if (f.hidden) {
                            f.view.setVisibility(View.GONE);
                        }
                    }
                }
                f.onActivityCreated(null);
                f.onStart();
                f.state = Fragment.ACTIVITY_CREATED;
            }
            if (f.state == Fragment.ACTIVITY_CREATED && newState > Fragment.ACTIVITY_CREATED) {
                f.onResume();
                f.state = Fragment.RESUMED;
            }
        } else if (f.state > newState) {
            if (f.state == Fragment.RESUMED) {
                f.onPause();
                f.state = Fragment.ACTIVITY_CREATED;
            }
            if (f.state == Fragment.ACTIVITY_CREATED && newState < Fragment.ACTIVITY_CREATED) {
                f.onStop();
                f.onDestroyView();
                if (f.view != null && f.container != null) {
                    f.container.removeView(f.view);
                }
                f.container = null;
                f.view = null;
                f.state = Fragment.CREATED;
            }
            if (f.state == Fragment.CREATED && newState < Fragment.CREATED) {
                f.onDestroy();
                f.onDetach();
                f.state = Fragment.INITIALIZING;
                f.activity = null;
                if (f.index >= 0 && !f.added && f.backStackNesting == 0) {
                    active.set(f.index, null);
                    f.index = -1;
                }
            }
        }
    }
}
