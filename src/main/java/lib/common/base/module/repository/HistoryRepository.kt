package lib.common.base.module.repository

/** History of the science calculator (type 1). */
object HistoryRepository : HistoryStore(1)
