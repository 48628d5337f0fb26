// Replaces NewbieGuide 2.x (com.app.hubert.guide): guide pages of layouts shown over the activity. The library
// is not served (PROJECT.md "Build and host"), so this is own code written from the caller (ZYScienceCalcFragment).
package com.app.hubert.guide;

import androidx.fragment.app.Fragment;

import com.app.hubert.guide.core.Builder;

public class NewbieGuide {
    public static Builder with(Fragment fragment) {
        return new Builder(fragment);
    }
}
