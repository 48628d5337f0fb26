// Replacement for SmartRefreshLayout 1.x's OnRefreshLoadMoreListener: the library is not served, so this is own code written from its callers.
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
