// Replacement for Anko's _LinearLayout (a LinearLayout built in code): Anko is not served, so this is own code written from its caller.
package org.jetbrains.anko

import android.content.Context
import android.widget.LinearLayout

/**
 * No lparams helpers, unlike Anko's _LinearLayout.
 */
@Suppress("ClassName")
open class _LinearLayout(ctx: Context) : LinearLayout(ctx)
