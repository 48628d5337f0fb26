/*
 * Shows a confirm/cancel dialog whose body text is built with SpanUtils and includes the app name
 * three times. Confirm runs the optional onClickSure callback and then dismisses. Cancel only
 * dismisses. The callback can be set with setOnClickListen or setSureListen, which both write the
 * same field.
 */
package com.mc.calculator.professional.dialog;

import android.animation.AnimatorSet;
import android.content.Context;
import android.widget.TextView;

import com.mc.calculator.professional.R;
import com.mc.calculator.professional.ext.ViewExtKt;
import com.mc.calculator.professional.util.SpanUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DeleteUserDialogZY extends ZYBaseDialog {
    /**
     * Null means confirming only closes the dialog; both setters write this field.
     */
    public OnClickListen onClickListen;

    @Override
    public int getContentViewId() {
        return 2131427394;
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
        return onClickListen;
    }

    public final void setOnClickListen(OnClickListen onClickListen) {
        this.onClickListen = onClickListen;
    }

    @Override
    public void init() {

        // The callback is read when the button is tapped rather than when init runs, so a listener
        // set after init still fires.
        ViewExtKt.setOnClickListener((TextView) findViewById(R.id.tv_sure), new Function1<TextView, Unit>() {

            @Override
            public Unit invoke(TextView textView) {
                OnClickListen onClickListen = getOnClickListen();
                if (onClickListen != null) {
                    onClickListen.onClickSure();
                }
                // Dismiss follows the callback, so the callback runs while the dialog is still
                // showing.
                dismiss();
                return Unit.INSTANCE;
            }
        });
        ViewExtKt.setOnClickListener((TextView) findViewById(R.id.tv_cancel), new Function1<TextView, Unit>() {

            @Override
            public Unit invoke(TextView textView) {
                dismiss();
                return Unit.INSTANCE;
            }
        });
        // The app name is read from resources through the dialog's context at three points, so the
        // text follows the name resource.
        SpanUtils.with((TextView) findViewById(R.id.tv_content)).append("撤销同意隐私政策及用户协议后，将清空当前所有信息并退出应用。如果您撤回对").append(getContext().getString(R.string.app_name)).append("隐私政策的同意，我们将会停止收集您的个人信息，并按照法律规定删除应用所收集的个人信息，但其他法律法规对于个人信息保存期限有明确规定的除外。因为").append(getContext().getString(R.string.app_name)).append("服务的提供依赖于必要的个人信息收集，如您撤销同意，则视为您不同意我们继续向您提供").append(getContext().getString(R.string.app_name)).append("的服务。确定撤销?").create();
    }

    /**
     * Same effect as setOnClickListen.
     */
    public final void setSureListen(OnClickListen listen) {
        this.onClickListen = listen;
    }

    public DeleteUserDialogZY(Context context) {
        super(context);
    }

    public interface OnClickListen {
        void onClickSure();
    }
}
