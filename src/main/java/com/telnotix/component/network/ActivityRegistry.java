/*
 * Keeps process-wide static lists of activities, split into foreground, background and cached
 * groups. The add methods skip an activity already in the target list, so each list holds it at
 * most once. removeActivity drops it from all three lists at once, while removeBackground touches
 * only the background list.
 */
package com.telnotix.component.network;

import com.telnotix.hamster.activity.BaseActivity;

import java.util.ArrayList;

public class ActivityRegistry extends ApiRequest {
    public static ArrayList<BaseActivity> foregroundActivities = new ArrayList<>();
    public static ArrayList<BaseActivity> backgroundActivities = new ArrayList<>();
    public static ArrayList<BaseActivity> cachedActivities = new ArrayList<>();

    public static void addForeground(BaseActivity activity) {
        if (!foregroundActivities.contains(activity)) {
            foregroundActivities.add(activity);
        }
    }

    public static void addBackground(BaseActivity activity) {
        if (!backgroundActivities.contains(activity)) {
            backgroundActivities.add(activity);
        }
    }

    public static void removeActivity(BaseActivity activity) {
        foregroundActivities.remove(activity);
        backgroundActivities.remove(activity);
        cachedActivities.remove(activity);
    }

    public static void removeBackground(BaseActivity activity) {
        backgroundActivities.remove(activity);
    }

    /**
     * Passes a null context to the parent and sets up no instance state; every other member of the
     * registry is static.
     */
    protected ActivityRegistry() {
        super(null);
    }

}
