package com.mc.calculator.professional.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import com.mc.calculator.professional.R;

/**
 * Base of the app's small dialogs: content {@link #getContentViewId()}, as wide as
 * {@link #setWidthScale()} of the screen, then {@link #init()}. The enter and exit animations are
 * an {@link Animator} (e.g. an AnimatorSet) played on the content, or null for none.
 */
public abstract class ZYBaseDialog extends Dialog {

    public ZYBaseDialog(Context context) {
        super(context, R.style.DialogStyle);
    }

    public abstract int getContentViewId();

    public abstract float setWidthScale();

    public abstract Object setEnterAnim();

    public abstract Object setExitAnim();

    public abstract void init();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewId());
        // For example, a 1080 px wide screen with scale 0.8 gives 864 px.
        int width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * setWidthScale());
        // Called after setContentView, so the window is set up and the layout sticks.
        getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        init();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, so each show replays the enter animation.
        Object anim = setEnterAnim();
        if (anim instanceof Animator) {
            ((Animator) anim).setTarget(findViewById(android.R.id.content));
            ((Animator) anim).start();
        }
    }

    @Override
    public void dismiss() {
        Object anim = setExitAnim();
        // With no Animator, or when not showing, the dialog closes at once.
        if (!(anim instanceof Animator) || !isShowing()) {
            super.dismiss();
            return;
        }
        Animator animator = (Animator) anim;
        animator.setTarget(findViewById(android.R.id.content));
        // Adds a listener on each dismiss. setExitAnim should return a new Animator each time, or
        // the listeners pile up.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Calls Dialog.dismiss directly, so this override and its animation do not run
                // again.
                ZYBaseDialog.super.dismiss();
            }
        });
        animator.start();
    }
}
