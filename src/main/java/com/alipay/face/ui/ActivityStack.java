/*
 * Keeps one process-wide list of Activity objects behind the shared static instance, so any caller
 * can register, unregister and later finish all of them together.
 */
package com.alipay.face.ui;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityStack {
    public static ActivityStack instance = new ActivityStack();
    public List<Activity> activities = new ArrayList<>();

    public static ActivityStack getInstance() {
        return instance;
    }

    public void add(Activity act) {
        activities.add(act);
    }

    /**
     * Skips entries that equals already matches, so one Activity is not held twice; add does not
     * check.
     */
    public void addIfAbsent(Activity act) {
        if (!activities.contains(act)) {
            activities.add(act);
        }
    }

    public boolean hasActivities() {
        return (activities.size() > 0);
    }

    /**
     * 关闭并销毁所有的Activity
     *
     */
    public void finishAll() {
        if (activities.size() > 0) {
            // Only calls finish; entries stay listed until remove is called for each.
            for (Activity act : activities) {
                act.finish();
            }
        }
    }

    public void remove(Activity act) {
        if (activities.contains(act)) {
            activities.remove(act);
        }
    }
}
