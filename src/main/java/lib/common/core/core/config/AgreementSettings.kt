package lib.common.core.core.config

import android.content.Context
import com.mc.calculator.professional.app.ZYMyApplication

/** Whether the user has agreed to the privacy policy and user agreement (kept in SharedPreferences). */
object AgreementSettings {
    private const val KEY_AGREE = "agree_protocol"

    private fun prefs() = ZYMyApplication.getContext().getSharedPreferences("agreement_settings", Context.MODE_PRIVATE)

    /**
     * False until setAgreeProtocol(true) has been called.
     */
    fun isAgreeProtocol(): Boolean = prefs().getBoolean(KEY_AGREE, false)

    fun setAgreeProtocol(agree: Boolean) {
        prefs().edit().putBoolean(KEY_AGREE, agree).apply()
    }
}
