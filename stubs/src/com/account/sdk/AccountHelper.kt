// Stand-in for the vendor's account-key SDK (AccountHelper.requestAppKey): a plain stand-in handing back a non-empty key, since that SDK is not served.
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
