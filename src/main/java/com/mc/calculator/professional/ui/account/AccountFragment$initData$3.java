package com.mc.calculator.professional.ui.account;

import androidx.fragment.app.FragmentActivity;

import com.helper.permission.core.util.PermissionUtils;
import com.mc.calculator.professional.util.RxUtils;

public final class AccountFragment$initData$3 implements RxUtils.OnEvent {
    public final AccountFragment fragment;

    @Override
    public void onEventClick() {
        FragmentActivity activity = this.fragment.requireActivity();
        // The screen opens only through the permission callback, after PermissionUtils.request
        // completes.
        PermissionUtils.request(activity, new AccountFragment$initData$3$onEventClick$1(this));
    }

    public AccountFragment$initData$3(AccountFragment fragment) {
        this.fragment = fragment;
    }
}
