/*
 * Puts one AccountFragment into fl_account on first creation and does nothing else itself.
 */
package com.mc.calculator.professional.ui.account

import android.os.Bundle
import com.mc.calculator.professional.R
import com.mc.calculator.professional.ui.base.ZYBaseActivity

/** The bookkeeping screen: hosts AccountFragment. */
class ZYAccountActivity : ZYBaseActivity() {

    override fun setZsLayoutId(): Int = R.layout.activity_account

    override fun initViewZs(savedInstanceState: Bundle?) {
        // After a recreation the fragment manager restores the fragment on its own; adding it
        // again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.fl_account, AccountFragment()).commit()
        }
    }

    override fun initZsData() {
    }
}
