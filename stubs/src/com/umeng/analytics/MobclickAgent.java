// Stand-in for Umeng analytics' com.umeng.analytics.MobclickAgent.onEvent. The served com.umeng.umsdk jars
// are Android-only bytecode the JVM's verifier rejects (PROJECT.md "Build and host"): this plain stand-in
// records the events in memory instead of sending them.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MobclickAgent {
    /** Event ids in the order they were reported. */
    public static final List<String> EVENTS = new ArrayList<>();

    public static void onEvent(Context context, String eventId) {
        EVENTS.add(eventId);
    }
}
