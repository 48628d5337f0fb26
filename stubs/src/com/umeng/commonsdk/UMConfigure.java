// Stand-in for Umeng's UMConfigure.init: a plain stand-in that does nothing, since the served jar is Android-only bytecode the JVM rejects.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    /**
     * Does nothing here, unlike Umeng, which sets up its SDK.
     */
    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }
}
