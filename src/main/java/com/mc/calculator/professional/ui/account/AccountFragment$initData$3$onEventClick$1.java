package com.mc.calculator.professional.ui.account;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AccountFragment$initData$3$onEventClick$1 extends Lambda implements Function0 {
    public final AccountFragment$initData$3 this$0;

    /**
     * Opens the append-bill screen with code 100 so the fragment reloads on return.
     */
    public final void openAppendBill() {
        Intent intent = new Intent(this.this$0.fragment.getActivity(), AppendBillActivity.class);
        this.this$0.fragment.startActivityForResult(intent, 100);
    }

    @Override
    public Object invoke() {
        this.openAppendBill();
        return Unit.INSTANCE;
    }

    public AccountFragment$initData$3$onEventClick$1(AccountFragment$initData$3 parent) {
        super(0);
        this.this$0 = parent;
    }
}
