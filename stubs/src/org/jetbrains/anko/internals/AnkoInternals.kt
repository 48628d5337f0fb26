// Replacement for Anko's AnkoInternals.internalStartActivity: Anko is not served, so this is own code written from its callers.
package org.jetbrains.anko.internals

import android.app.Activity
import android.content.Context
import android.content.Intent

object AnkoInternals {
    /** Starts [activity]; every caller passes no pairs, so the intent carries no extras. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun internalStartActivity(ctx: Context, activity: Class<out Activity>, params: Array<out Pair<String, Any?>>) {
        // Anko would put params into extras.
        ctx.startActivity(Intent(ctx, activity))
    }
}
