// Stand-in for the vendor's sign-in check checkLoginNew: a plain stand-in that runs nothing, since the vendor's code is not served.
package com.support.base.utils.login

import android.content.Context

/** Runs [block] only for a signed-in user; there is none, so [block] is never run. */
@Suppress("UNUSED_PARAMETER")
fun checkLoginNew(context: Context, block: () -> Unit) {
}
