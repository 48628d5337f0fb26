// Replacement for NewbieGuide's OnPageChangedListener: the library is not served, so this is own code written from its caller.
package com.app.hubert.guide.listener;

public interface OnPageChangedListener {
    /** Called with each page's index as it is shown, the first page included. */
    void onPageChanged(int page);
}
