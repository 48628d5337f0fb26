// Replacement for NewbieGuide's entry point NewbieGuide.with: the library is not served, so this is own code written from its caller.
package com.app.hubert.guide;

import androidx.fragment.app.Fragment;

import com.app.hubert.guide.core.Builder;

public class NewbieGuide {
    public static Builder with(Fragment fragment) {
        return new Builder(fragment);
    }
}
