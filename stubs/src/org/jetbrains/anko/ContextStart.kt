// Replaces Anko Commons' Context.startActivity<T>() (org.jetbrains.anko). Anko is not served (PROJECT.md
// "Build and host"), so this is own code written from the callers (NewHomeFragment, ZYMineActivity).
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import org.jetbrains.anko.internals.AnkoInternals

/** Starts the activity [T], the pairs going in as intent extras. */
inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) =
    AnkoInternals.internalStartActivity(this, T::class.java, params)
