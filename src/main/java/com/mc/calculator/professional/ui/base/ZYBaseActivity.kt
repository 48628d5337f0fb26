package com.mc.calculator.professional.ui.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.mc.calculator.professional.util.ActivityUtil

/**
 * Base of the app's activities: shows [setZsLayoutId], then runs [initViewZs] and [initZsData].
 * Every instance is kept in [ActivityUtil] while it lives, so `popAllActivity()` closes it.
 */
abstract class ZYBaseActivity : AppCompatActivity() {

    abstract fun setZsLayoutId(): Int

    abstract fun initViewZs(savedInstanceState: Bundle?)

    abstract fun initZsData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered first, so it is already in the list while the init steps run.
        ActivityUtil.INSTANCE.addActivity(this)
        setContentView(setZsLayoutId())
        // The saved state tells a fresh start (null) from a recreation.
        initViewZs(savedInstanceState)
        initZsData()
    }

    override fun onDestroy() {
        // Removed before super, so a destroyed activity does not stay in the list.
        ActivityUtil.INSTANCE.removeActivity(this)
        super.onDestroy()
    }
}
