// Replacement for NewbieGuide's Controller, which shows the guide pages over the activity: the library is not served, so this is own code written from its caller.
package com.app.hubert.guide.core;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;

/** Shows the builder's pages in turn in a layer over the activity (added to its decor view). */
public class Controller {
    private static final int BACKGROUND = 0xb2000000;

    private final Builder builder;
    private ViewGroup parent;
    private FrameLayout layer;
    private int current;

    Controller(Builder builder) {
        this.builder = builder;
    }

    void show() {
        Activity activity = builder.fragment.requireActivity();
        if (builder.guidePages.isEmpty()) {
            return;
        }
        parent = (ViewGroup) activity.getWindow().getDecorView();
        layer = new FrameLayout(activity);
        layer.setBackgroundColor(BACKGROUND);
        layer.setClickable(true); // the views below get no touches while the guide is shown
        parent.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (builder.onGuideChangedListener != null) {
            builder.onGuideChangedListener.onShowed(this);
        }
        showPage(0);
    }

    private void showPage(int index) {
        current = index;
        GuidePage page = builder.guidePages.get(index);
        layer.removeAllViews();
        View view = LayoutInflater.from(layer.getContext()).inflate(page.getLayoutResId(), layer, false);
        layer.addView(view);
        View.OnClickListener next = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNextPage();
            }
        };
        for (int id : page.getNextIds()) {
            View target = view.findViewById(id);
            if (target != null) {
                target.setOnClickListener(next);
            }
        }
        layer.setOnClickListener(page.isEverywhereCancelable() ? next : null);
        layer.setClickable(true);
        if (page.getOnLayoutInflatedListener() != null) {
            page.getOnLayoutInflatedListener().onLayoutInflated(view, this);
        }
        if (builder.onPageChangedListener != null) {
            builder.onPageChangedListener.onPageChanged(index);
        }
    }

    private void showNextPage() {
        if (current < builder.guidePages.size() - 1) {
            showPage(current + 1);
        } else {
            remove();
        }
    }

    /** Ends the guide: the layer goes away and the listener is told. */
    public void remove() {
        if (layer == null) {
            return;
        }
        parent.removeView(layer);
        layer = null;
        if (builder.onGuideChangedListener != null) {
            builder.onGuideChangedListener.onRemoved(this);
        }
    }
}
