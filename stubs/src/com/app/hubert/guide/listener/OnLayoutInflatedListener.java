// Replacement for NewbieGuide's OnLayoutInflatedListener: the library is not served, so this is own code written from its caller.
package com.app.hubert.guide.listener;

import android.view.View;

import com.app.hubert.guide.core.Controller;

public interface OnLayoutInflatedListener {
    /** Called with a page's inflated layout before it is shown. */
    void onLayoutInflated(View view, Controller controller);
}
