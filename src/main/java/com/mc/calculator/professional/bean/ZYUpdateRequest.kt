package com.mc.calculator.professional.bean

/**
 * Body of the config request: which config (configKey) for which app and channel.
 */
class ZYUpdateRequest {
    var appSource: String? = null
    var channelName: String? = null
    /**
     * Null fields are left unset; configKey selects the entry.
     */
    var configKey: String? = null
}
