// Replacement for NewbieGuide's GuidePage: the library is not served, so this is own code written from its caller.
package com.app.hubert.guide.model;

import com.app.hubert.guide.listener.OnLayoutInflatedListener;

/** One page: a layout shown over the activity. */
public class GuidePage {
    private int layoutResId;
    private int[] nextIds = new int[0];
    private boolean everywhereCancelable = true;
    private OnLayoutInflatedListener onLayoutInflatedListener;

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    /** The page's layout; a click on a view with one of the ids goes on to the next page (or ends the guide). */
    public GuidePage setLayoutRes(int layoutResId, int... ids) {
        this.layoutResId = layoutResId;
        this.nextIds = ids;
        return this;
    }

    /** Whether a click anywhere on the page goes on to the next page. */
    public GuidePage setEverywhereCancelable(boolean everywhereCancelable) {
        this.everywhereCancelable = everywhereCancelable;
        return this;
    }

    public GuidePage setOnLayoutInflatedListener(OnLayoutInflatedListener listener) {
        this.onLayoutInflatedListener = listener;
        return this;
    }

    public int getLayoutResId() {
        return layoutResId;
    }

    public int[] getNextIds() {
        return nextIds;
    }

    public boolean isEverywhereCancelable() {
        return everywhereCancelable;
    }

    public OnLayoutInflatedListener getOnLayoutInflatedListener() {
        return onLayoutInflatedListener;
    }
}
