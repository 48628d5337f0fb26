package lib.common.base.module.repository

/** History of the basic calculator (type 0). */
object ProHistoryRepository : HistoryStore(0)
