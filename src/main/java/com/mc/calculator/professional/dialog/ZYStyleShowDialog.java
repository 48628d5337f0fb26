/*
 * Same two-view dialog as the plain show dialog, but it inflates a different layout. One view id
 * only closes it, and the other calls the listener from setSureListener, if one is set, and then
 * closes it. Back and touch-outside close it without calling the listener.
 */
package com.mc.calculator.professional.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

public final class ZYStyleShowDialog extends Dialog implements View.OnClickListener {
    public final Activity activity;

    public static interface Linstener {
        void onClick();
    }

    public ZYStyleShowDialog(Activity activity) {
        super(activity, 2131755537);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(2131427386);
        this.setCanceledOnTouchOutside(true);
        this.setCancelable(true);
        this.initView();
    }

    private final void initView() {
        this.findViewById(2131231514).setOnClickListener(this);
        this.findViewById(2131231617).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks with a null view or an unmatched id fall through both branches and do nothing.
        Integer viewId = v != null ? v.getId() : null;
        if (viewId == null || viewId != 2131231514) {
            // the confirm button notifies the listener before closing
            if (viewId != null && viewId == 2131231617) {
                Linstener listener = this.mLinstener;
                if (listener != null) {
                    listener.onClick();
                }
                dismiss();
            }
        } else {
            dismiss();
        }
    }

    /**
     * This stays null until setSureListener is called, and then the confirm view only dismisses.
     */
    public Linstener mLinstener;

    public final void setSureListener(Linstener mLinstener) {
        this.mLinstener = mLinstener;
    }

}
