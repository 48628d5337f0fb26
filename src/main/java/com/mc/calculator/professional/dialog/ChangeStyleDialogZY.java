/*
 * Shows a dialog with a fixed four-column grid of eight style entries. The constructor builds the
 * entries, and init hands them to a ZYStyleAdapter on the rcv_style list. A tap stores the chosen
 * entry's id through ZYAppConstant.setStyle and redraws the grid. It then calls the optional
 * select listener and closes the dialog.
 */
package com.mc.calculator.professional.dialog;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.mc.calculator.professional.R;
import com.mc.calculator.professional.adapter.ZYStyleAdapter;
import com.mc.calculator.professional.bean.ZYStyleBean;
import com.mc.calculator.professional.app.ZYAppConstant;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

public final class ChangeStyleDialogZY extends ZYBaseDialog {
    /**
     * Ids run 0 to 7 in list order, so position 3 holds id 3; the click handler still reads the id
     * from the entry rather than using the position.
     */
    public final ArrayList<ZYStyleBean> styleList;
    public final Activity activity;

    /**
     * Null means no callback; setListener and setOnSelectButtonListener both write this same
     * field.
     */
    public OnSelectButtonListener listener;

    @Override
    public int getContentViewId() {
        return 2131427391;
    }

    @Override
    public float setWidthScale() {
        return 0.8f;
    }

    @Override
    public Void setEnterAnim() {
        return null;
    }

    @Override
    public Void setExitAnim() {
        return null;
    }

    public final OnSelectButtonListener getListener() {
        return listener;
    }

    public final void setListener(OnSelectButtonListener onSelectButtonListener) {
        listener = onSelectButtonListener;
    }

    public final void setOnSelectButtonListener(OnSelectButtonListener onSelectButtonListener) {
        listener = onSelectButtonListener;
    }

    public ChangeStyleDialogZY(Activity activity) {
        super(activity);
        this.activity = activity;
        this.styleList = CollectionsKt.arrayListOf(new ZYStyleBean(0, 2131165449), new ZYStyleBean(1, 2131165439), new ZYStyleBean(2, 2131165420), new ZYStyleBean(3, 2131165421), new ZYStyleBean(4, 2131165438), new ZYStyleBean(5, 2131165442), new ZYStyleBean(6, 2131165441), new ZYStyleBean(7, 2131165440));
    }

    @Override
    public void init() {
        // Scrolling is turned off, so the eight entries (two rows of four) are always laid out at
        // once inside the dialog.
        GridLayoutManager mLayoutManager = new GridLayoutManager(activity, 4, RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        ((RecyclerView) findViewById(R.id.rcv_style)).setLayoutManager(mLayoutManager);

        final ZYStyleAdapter styleAdapter = new ZYStyleAdapter();
        ((RecyclerView) findViewById(R.id.rcv_style)).setAdapter(styleAdapter);
        // The adapter gets styleList, the same list the click handler indexes by position, so the
        // position it reports maps straight to an entry.
        styleAdapter.setNewInstance(styleList);
        styleAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public final void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The tapped position picks the entry whose id is stored; for example, the third
                // cell is position 2 and saves id 2.
                ZYAppConstant.getInstance().setStyle(styleList.get(position).getId());
                // Rebinds every cell once the stored style has changed, just before the dialog
                // closes.
                styleAdapter.notifyDataSetChanged();
                // Runs after setStyle, so a listener that reads the current style sees the new
                // value.
                if (getListener() != null) {
                    getListener().select();
                }
                dismiss();
            }
        });
    }

    public interface OnSelectButtonListener {
        void select();
    }
}
