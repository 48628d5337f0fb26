package com.mc.calculator.professional.ui.account;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.mc.calculator.professional.util.RxUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;
import java.util.List;

import kotlin.text.StringsKt;

public final class AccountFragment$initData$4 implements RxUtils.OnEvent {
    public final AccountFragment fragment;

    @Override
    public void onEventClick() {
        MobclickAgent.onEvent(this.fragment.getActivity(), "chooseMonth");
        // chooseMonth must be "yyyy-MM"; otherwise parseInt below throws.
        List<String> monthParts = StringsKt.split(this.fragment.getChooseMonth(), new String[]{"-"}, false, 0);
        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2100, 0, 1);
        Calendar selectedDate = Calendar.getInstance();
        // Calendar months are zero-based, so "2024-03" becomes month index 2.
        selectedDate.set(Integer.parseInt(monthParts.get(0)), Integer.parseInt(monthParts.get(1)) - 1, 1);

        TimePickerBuilder timePickerBuilder = new TimePickerBuilder(this.fragment.getActivity(),
                new AccountFragment$initData$4$onEventClick$timePickerBuilder$1(this));
        // Only year and month are shown
        timePickerBuilder.setType(new boolean[]{true, true, false, false, false, false});
        timePickerBuilder.setCancelText("取消");
        timePickerBuilder.setSubmitText("确定");
        timePickerBuilder.setSubmitTextSize(20);
        timePickerBuilder.setContentTextSize(20);
        timePickerBuilder.setTitleText("选择月份");
        timePickerBuilder.setOutSideCancelable(false);
        timePickerBuilder.isCyclic(false);
        timePickerBuilder.setSubmitColor(this.fragment.getResources().getColor(2131034191));
        timePickerBuilder.setCancelColor(this.fragment.getResources().getColor(2131034159));
        timePickerBuilder.setTitleColor(this.fragment.getResources().getColor(2131034159));
        timePickerBuilder.setTitleBgColor(this.fragment.getResources().getColor(2131034159));
        timePickerBuilder.setTextColorCenter(this.fragment.getResources().getColor(2131034191));
        timePickerBuilder.setDate(selectedDate);
        // Selection is limited to between 1900-01 and 2100-01.
        timePickerBuilder.setRangeDate(startDate, endDate);
        timePickerBuilder.setLabel("年", "月", "", "", "", "");
        timePickerBuilder.isDialog(false);
        timePickerBuilder.isCenterLabel(false);
        timePickerBuilder.build().show();
    }

    public AccountFragment$initData$4(AccountFragment fragment) {
        this.fragment = fragment;
    }
}
