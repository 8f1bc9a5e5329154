/*
 * Keeps one process-wide list of live activities behind a lazily created singleton, so any screen
 * can count them or close them all at once. Activities join with addActivity and leave with
 * removeActivity, while finishAll drains the list from the end, removing each entry before
 * finishing it.
 */
package com.elvitro.news.base;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

public class ForegroundTracker {
    private static final String TAG = ForegroundTracker.class
            .getSimpleName();
    private static ForegroundTracker instance = null;
    private static List<Activity> activities = new LinkedList<Activity>();

    private ForegroundTracker() {
    }

    public static ForegroundTracker getInstance() {
        if (instance == null) {
            synchronized (ForegroundTracker.class) {
                if (instance == null) {
                    instance = new ForegroundTracker();
                }
            }
        }
        return instance;
    }

    public int getActivityCount() {
        return activities.size();
    }

    public synchronized void addActivity(Activity act) {
        activities.add(act);
    }

    public synchronized void removeActivity(Activity act) {
        if (activities.contains(act)) {
            activities.remove(act);
        }
    }
    public synchronized void finishAll(){
        // The index is recomputed from the current size on every pass instead of being
        // decremented, so the loop ends only when the list is empty; three entries give indexes 2,
        // 1, 0, and then -1 stops it.
        for(int i = activities.size()-1;i>-1;i=activities.size() -1){
            Activity act = activities.get(i);
            // Removing before finish means a later removeActivity call for the same activity finds
            // nothing to remove.
            removeActivity(act);
            act.finish();
        }
    }
}
