package com.mc.calculator.professional.bean

/**
 * One agreement link: protocolType 1 privacy, 2 user, 7 SDK list, 8 detailed list.
 */
class ZYAgreementConfig {
    /**
     * 0 when absent, which matches none of the listed types.
     */
    var protocolType: Int = 0
    var protocolUrl: String? = null
}
