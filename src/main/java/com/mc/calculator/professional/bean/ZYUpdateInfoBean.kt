package com.mc.calculator.professional.bean

/**
 * The version config: latest version, its notes, the APK link and whether the update is forced.
 */
class ZYUpdateInfoBean {
    var versionId: String? = null
    var versionBody: String? = null
    var downloadUrl: String? = null
    /**
     * A string, not a Boolean, so compare its text.
     */
    var mustUpdate: String? = null
}
