// Replaces Anko Layouts' org.jetbrains.anko._LinearLayout (a LinearLayout built in code). Anko is not served
// (PROJECT.md "Build and host"), so this is own code written from the caller (VerticalLayoutFactory).
package org.jetbrains.anko

import android.content.Context
import android.widget.LinearLayout

@Suppress("ClassName")
open class _LinearLayout(ctx: Context) : LinearLayout(ctx)
