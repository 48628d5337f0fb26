/*
 * Shows the usage animation as a full-width panel anchored to the bottom of the screen, starting
 * the layout's frame animation on create and stopping it on destroy.
 */
package com.mc.calculator.professional.ui.mine

import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.mc.calculator.professional.R

class ZYUsageDialogActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.z_activity_usage_dialog)
        window.setGravity(Gravity.BOTTOM)
        val window: Window = window
        // The window parameters are widened to full width with content height and then assigned
        // back, so the window applies the new size.
        val params: WindowManager.LayoutParams = window.getAttributes()
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.attributes = params
        val ivUsageAnim = findViewById<ImageView>(R.id.iv_usage_anim)
        // The image in iv_usage_anim must be an AnimationDrawable, or this cast throws; the
        // reference is kept so onDestroy can stop it.
        drawable = ivUsageAnim.drawable as AnimationDrawable
        drawable?.start()

    }

    var drawable:AnimationDrawable? = null


    override fun onDestroy() {
        super.onDestroy()
        if (drawable!= null && drawable!!.isRunning) {
            drawable!!.stop()
        }
    }

}
