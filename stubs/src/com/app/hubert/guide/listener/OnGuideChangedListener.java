// Replacement for NewbieGuide's OnGuideChangedListener: the library is not served, so this is own code written from its caller.
package com.app.hubert.guide.listener;

import com.app.hubert.guide.core.Controller;

public interface OnGuideChangedListener {
    void onShowed(Controller controller);

    void onRemoved(Controller controller);
}
