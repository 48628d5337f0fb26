// Replaces NewbieGuide 2.x (com.app.hubert.guide): guide pages of layouts shown over the activity. The library
// is not served (PROJECT.md "Build and host"), so this is own code written from the caller (ZYScienceCalcFragment).
package com.app.hubert.guide.listener;

public interface OnPageChangedListener {
    /** Called with each page's index as it is shown, the first page included. */
    void onPageChanged(int page);
}
