// Stand-in for Umeng's com.umeng.commonsdk.UMConfigure.init. The served com.umeng.umsdk jars are Android-only
// bytecode the JVM's verifier rejects (PROJECT.md "Build and host"): this plain stand-in only keeps what
// init was given.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static String appKey;
    public static String channel;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        UMConfigure.appKey = appKey;
        UMConfigure.channel = channel;
    }
}
