// Stand-in for android.support.v4.app.Fragment (Android support library v4, 2016): a fragment that its
// FragmentManager moves through the lifecycle of the FragmentActivity it is added to; its view goes into the
// container view of its id. Fragment state is not saved and restored with the activity.
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {

    static final int INITIALIZING = 0;     // not attached, or destroyed
    static final int CREATED = 1;          // attached and created, no view (a layout fragment has its view)
    static final int ACTIVITY_CREATED = 2; // view created, activity started
    static final int RESUMED = 3;

    int state = INITIALIZING;
    FragmentActivity activity;
    int index = -1;          // place in the manager's active list
    int id;                  // id given to findFragmentById
    int containerId;         // id of the view the fragment's view goes into
    String tag;
    boolean added;
    boolean hidden;
    boolean detached;
    boolean fromLayout;
    int backStackNesting;    // how many back stack entries hold this fragment
    ViewGroup container;
    View view;
    private Bundle arguments;
    private boolean userVisibleHint = true;

    public Fragment() {
    }

    public final FragmentActivity getActivity() {
        return activity;
    }

    public Context getContext() {
        return activity;
    }

    public final Resources getResources() {
        return activity.getResources();
    }

    public void setArguments(Bundle args) {
        arguments = args;
    }

    public final Bundle getArguments() {
        return arguments;
    }

    public final boolean isAdded() {
        return activity != null && added;
    }

    public final boolean isHidden() {
        return hidden;
    }

    public View getView() {
        return view;
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        userVisibleHint = isVisibleToUser;
    }

    public boolean getUserVisibleHint() {
        return userVisibleHint;
    }

    public void startActivity(Intent intent) {
        activity.startActivity(intent);
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        activity.startActivityFromFragment(this, intent, requestCode);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onHiddenChanged(boolean hidden) {
    }

    public void onAttach(Context context) {
        if (activity != null) {
            onAttach((Activity) activity);
        }
    }

    public void onAttach(Activity activity) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    public void onDetach() {
    }
}
