package com.mc.calculator.professional.bean

/**
 * A config entry: configValue is a JSON text (for the version config a [ZYUpdateInfoBean]), status 1 is active.
 */
class ZYUpdateBean {
    /**
     * Null when absent; parse it only when present.
     */
    var configValue: String? = null
    var status: Int = 0
}
