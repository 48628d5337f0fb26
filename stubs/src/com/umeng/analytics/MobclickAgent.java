// Stand-in for Umeng analytics' MobclickAgent.onEvent: a plain stand-in that sends nothing, since the served jar is Android-only bytecode the JVM rejects.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    /**
     * Sends nothing in this stub, unlike Umeng, which records the event.
     */
    public static void onEvent(Context context, String eventId) {
    }
}
