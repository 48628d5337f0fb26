/*
 * Builds and shows a new non-cancelable Dialog each time it is called. Both agreement links open
 * pages while leaving the dialog up, so the user returns to it. Only the two answer buttons close
 * it, and each dismisses before calling its callback.
 */
package com.mc.calculator.professional.ui.splash

import android.app.Activity
import android.app.Dialog
import android.widget.TextView
import com.mc.calculator.professional.R
import com.mc.calculator.professional.ui.web.WebHelper

/** First-run consent dialog: the agreement links open in H5Activity; 同意 / 不同意 report back. */
object ZYAgreementDialog {

    interface AgreementCallBack {
        fun onAgree()
        fun onDelay()
    }

    fun showAgreementDialog(activity: Activity, callBack: AgreementCallBack) {
        val dialog = Dialog(activity, R.style.DialogStyle)
        dialog.setContentView(R.layout.dialog_agreement)
        // With back and outside taps disabled, the dialog can end only through 同意 or 不同意.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        // Link taps do not dismiss the dialog, so it is still shown when the user comes back from
        // the page.
        dialog.findViewById<TextView>(R.id.tv_user_agreement).setOnClickListener {
            WebHelper.showWeb(activity, "user_agreement", "用户协议")
        }
        dialog.findViewById<TextView>(R.id.tv_privacy_agreement).setOnClickListener {
            WebHelper.showWeb(activity, "privacy_agreement", "隐私政策")
        }
        dialog.findViewById<TextView>(R.id.tv_agree).setOnClickListener {
            // Dismissing first means the dialog is gone before the callback moves on, for example
            // to another screen.
            dialog.dismiss()
            callBack.onAgree()
        }
        dialog.findViewById<TextView>(R.id.tv_disagree).setOnClickListener {
            dialog.dismiss()
            callBack.onDelay()
        }
        dialog.show()
    }
}
