/*
 * Shows a confirm/cancel dialog whose title, body and confirm-button text depend on the step given
 * to the constructor. init picks the text and attaches the two inner action classes to the tv_sure
 * and tv_cancel views through ViewExtKt.setOnClickListener. Confirm runs the optional onClickAgree
 * callback and then dismisses. Cancel only dismisses. The callback can be set with
 * setOnClickListen or setSureListen, which write the same field.
 */
package com.mc.calculator.professional.dialog;

import android.animation.AnimatorSet;
import android.content.Context;
import android.text.Html;
import android.widget.TextView;

import com.mc.calculator.professional.R;
import com.mc.calculator.professional.ext.ViewExtKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class DeleteDialogZY extends ZYBaseDialog {
    public OnClickListen onClickListen;
    /**
     * Set by the constructor; only the value 1 is tested, and any other value, such as 0 or 2,
     * gets the second set of text.
     */
    public int step;

    @Override
    public int getContentViewId() {
        return 2131427392;
    }

    @Override
    public float setWidthScale() {
        return 0.8f;
    }

    @Override
    public AnimatorSet setEnterAnim() {
        return null;
    }

    @Override
    public AnimatorSet setExitAnim() {
        return null;
    }

    public final OnClickListen getOnClickListen() {
        return this.onClickListen;
    }

    public final void setOnClickListen(OnClickListen onClickListen) {
        this.onClickListen = onClickListen;
    }

    /**
     * A one-argument Kotlin function object; the untyped invoke casts its argument to TextView and
     * returns Unit, so it must only be given a TextView.
     */
    public final class CancelAction extends Lambda implements Function1 {
        CancelAction() {
            super(1);
        }

        @Override
        public Object invoke(Object o) {
            invoke((TextView) o);
            return Unit.INSTANCE;
        }

        /**
         * Closes the dialog without calling onClickListen.
         */
        public final void invoke(TextView tvCancel) {
            DeleteDialogZY.this.dismiss();
        }
    }

    public final class AgreeAction extends Lambda implements Function1 {
        AgreeAction() {
            super(1);
        }

        @Override
        public Object invoke(Object o) {
            invoke((TextView) o);
            return Unit.INSTANCE;
        }

        /**
         * The callback runs before dismiss; with no callback set, confirming just closes the
         * dialog.
         */
        public final void invoke(TextView tvSure) {
            OnClickListen onClickListen = DeleteDialogZY.this.getOnClickListen();
            if (onClickListen != null) {
                onClickListen.onClickAgree();
            }
            DeleteDialogZY.this.dismiss();
        }
    }

    @Override
    public void init() {
        // Step 1 gets one title, body and button text; every other step gets the alternative set.
        if (this.step == 1) {
            ((TextView) findViewById(R.id.tv_sure)).setText("确定");
            ((TextView) findViewById(R.id.tv_title)).setText("确认注销");
            ((TextView) findViewById(R.id.tv_content)).setText(Html.fromHtml("我们将<font color=\"#FF3E3E\">彻底删除你的相关信息</font>，一旦删除将不可恢复，请确认是否注销"));
        } else {
            ((TextView) findViewById(R.id.tv_sure)).setText("注销");
            ((TextView) findViewById(R.id.tv_title)).setText("注销提示");
            ((TextView) findViewById(R.id.tv_content)).setText(Html.fromHtml("注销账号是<font color=\"#FF3E3E\">不可恢复的操作，</font>操作之前请确认与账号相关的服务均可进行妥善处理"));
        }
        // Confirm and cancel are attached after the text is set, and on every init call.
        ViewExtKt.setOnClickListener((TextView) findViewById(R.id.tv_sure), new AgreeAction());
        ViewExtKt.setOnClickListener((TextView) findViewById(R.id.tv_cancel), new CancelAction());
    }

    public final void setSureListen(OnClickListen listen) {
        this.onClickListen = listen;
    }

    public DeleteDialogZY(Context context, int step) {
        super(context);
        this.step = step;
    }

    public interface OnClickListen {
        void onClickAgree();
    }
}
