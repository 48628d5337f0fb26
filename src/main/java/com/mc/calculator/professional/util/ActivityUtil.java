package com.mc.calculator.professional.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** The activities alive now (ZYBaseActivity adds and removes itself), so all can be closed at once. */
public final class ActivityUtil {
    public static final ActivityUtil INSTANCE = new ActivityUtil();

    private final List<Activity> activities = new ArrayList<>();

    private ActivityUtil() {
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** Finishes every activity in the list. */
    public void popAllActivity() {
        // Iterates over a copy, so a removeActivity call during the loop cannot break iteration.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Cleared now because each onDestroy runs later, after finish().
        activities.clear();
    }
}
