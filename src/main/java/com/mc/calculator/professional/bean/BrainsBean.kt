package com.mc.calculator.professional.bean

/**
 * One brain teaser of the jzw/search list: the question and its answer.
 */
class BrainsBean {
    /**
     * Both are null when the server omits them.
     */
    var content: String? = null
    var answer: String? = null
}
