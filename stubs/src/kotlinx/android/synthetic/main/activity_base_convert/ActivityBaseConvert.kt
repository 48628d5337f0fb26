// Replacement for the Kotlin synthetic views of activity_base_convert: that compiler plugin cannot run with kotlin-maven-plugin, so these are plain properties doing findViewById.
@file:Suppress("ObjectPropertyName")

package kotlinx.android.synthetic.main.activity_base_convert

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.mc.calculator.professional.R
import com.mc.calculator.professional.calculator.CalcEraseButton

/**
 * Each access looks the view up again; the plugin would cache it.
 */
val Activity.tv_top_value: TextView get() = findViewById(R.id.tv_top_value)
val Activity.tv_down_value: TextView get() = findViewById(R.id.tv_down_value)
val Activity.tv_top_base: TextView get() = findViewById(R.id.tv_top_base)
val Activity.tv_down_base: TextView get() = findViewById(R.id.tv_down_base)
val Activity.tv_title: TextView get() = findViewById(R.id.tv_title)
val Activity.rl_top: View get() = findViewById(R.id.rl_top)
val Activity.iv_back: View get() = findViewById(R.id.iv_back)
val Activity.calc_btn_clear: View get() = findViewById(R.id.calc_btn_clear)
val Activity.calc_btn_decimal: View get() = findViewById(R.id.calc_btn_decimal)
val Activity.calc_btn_erase: CalcEraseButton get() = findViewById(R.id.calc_btn_erase)
