package com.mc.calculator.professional.ui.account;

import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.mc.calculator.professional.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import kotlin.text.StringsKt;

public final class AccountFragment$initData$4$onEventClick$timePickerBuilder$1 implements OnTimeSelectListener {
    public final AccountFragment$initData$4 parent;

    @Override
    public void onTimeSelect(Date date, View view) {
        // Keeps the "yyyy-MM" format that every month comparison and split in the fragment relies
        // on.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        AccountFragment fragment = this.parent.fragment;
        String selectedMonth = sdf.format(date);
        fragment.setChooseMonth(selectedMonth);
        List<String> monthParts = StringsKt.split(this.parent.fragment.getChooseMonth(), new String[]{"-"}, false, 0);
        TextView yearView = (TextView) this.parent.fragment.getView().findViewById(R.id.tv_year);
        yearView.setText(monthParts.get(0));
        TextView monthView = (TextView) this.parent.fragment.getView().findViewById(R.id.tv_month);
        monthView.setText(monthParts.get(1));
        // Both flags are cleared so a jump picked from the picker reloads without a slide
        // animation.
        this.parent.fragment.setRefresh(false);
        this.parent.fragment.setLoadMore(false);
        this.parent.fragment.refreshLocalData();
    }

    public AccountFragment$initData$4$onEventClick$timePickerBuilder$1(AccountFragment$initData$4 parent) {
        this.parent = parent;
    }
}
