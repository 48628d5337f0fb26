package com.mc.calculator.professional.bean

/**
 * Answer of jzw/search: msg is "ok" on success, result.list the page of teasers.
 */
class GamesBean {
    /**
     * The defaults keep result non-null when absent; result.list can still be null.
     */
    var msg: String = ""
    var result: Result = Result()

    class Result {
        var list: MutableList<BrainsBean>? = null
    }
}
