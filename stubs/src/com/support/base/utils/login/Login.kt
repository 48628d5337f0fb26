// Stand-in for the vendor's sign-in check com.support.base.utils.login.checkLoginNew (not served, PROJECT.md
// "Build and host"). There is no account to sign in with, so it reports no signed-in user and runs nothing.
package com.support.base.utils.login

import android.content.Context

/** Runs [block] only for a signed-in user; there is none, so [block] is never run. */
@Suppress("UNUSED_PARAMETER")
fun checkLoginNew(context: Context, block: () -> Unit) {
}
