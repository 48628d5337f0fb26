// Replaces NewbieGuide 2.x (com.app.hubert.guide): guide pages of layouts shown over the activity. The library
// is not served (PROJECT.md "Build and host"), so this is own code written from the caller (ZYScienceCalcFragment).
package com.app.hubert.guide.listener;

import android.view.View;

import com.app.hubert.guide.core.Controller;

public interface OnLayoutInflatedListener {
    /** Called with a page's inflated layout before it is shown. */
    void onLayoutInflated(View view, Controller controller);
}
