// Replacement for SmartRefreshLayout 1.x's RefreshLayout interface: the library is not served, so this is own code written from its callers.
package com.scwang.smartrefresh.layout.api;

/**
 * Empty here, unlike the library's RefreshLayout, which declares methods such as finishRefresh.
 */
public interface RefreshLayout {
}
