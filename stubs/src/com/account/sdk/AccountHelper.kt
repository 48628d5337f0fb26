// Stand-in for the vendor's account-key SDK (com.account.sdk.AccountHelper.requestAppKey + AppKeyCallback).
// That SDK is not served (PROJECT.md "Build and host"): this plain stand-in hands back a non-empty key
// derived from the app id, on the main thread, as the SDK's callback does.
package com.account.sdk

import android.os.Handler
import android.os.Looper
import java.util.UUID

interface AppKeyCallback {
    fun jishuInfro(userInfo: String?)
}

object AccountHelper {
    fun requestAppKey(appId: String, debug: Boolean, key: String, callback: AppKeyCallback) {
        val appKey = UUID.nameUUIDFromBytes("$appId:$key".toByteArray()).toString().replace("-", "")
        Handler(Looper.getMainLooper()).post { callback.jishuInfro(appKey) }
    }
}
