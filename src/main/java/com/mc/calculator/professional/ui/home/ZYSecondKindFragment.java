/*
 * A fragment with a panel of ten calculator keys: power, percent, both brackets, mod, square,
 * cube, square root, cube root and ln. It forwards each tap to a shared Presenter as a text token.
 * initView makes this fragment the click listener of every key. On each tap, onClick first cancels
 * pending handler messages that carry the science screen's message id and sets that screen's
 * shared current-value flag; then it plays a key sound and calls presenter.input. The Presenter
 * and Handler come in through the constructor, so they are shared with whoever creates the
 * fragment.
 */
package com.mc.calculator.professional.ui.home;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import sound.Presenter;
import sound.SoundManager;

import com.mc.calculator.professional.R;
import com.mc.calculator.professional.ui.base.ZYBaseFragment;

import kotlin.jvm.internal.Intrinsics;

public final class ZYSecondKindFragment extends ZYBaseFragment implements View.OnClickListener {

    public Presenter presenter;
    public Handler mHandler;

    /**
     * Both arguments are checked right away, so a null fails at construction rather than at the
     * first tap.
     */
    public ZYSecondKindFragment(Presenter presenter, Handler mHandler) {
        Intrinsics.checkNotNullParameter(presenter, "presenter");
        Intrinsics.checkNotNullParameter(mHandler, "mHandler");
        this.presenter = presenter;
        this.mHandler = mHandler;
    }

    @Override
    public int setLayoutResId() {
        return 2131427404;
    }

    @Override
    public void initData() {
    }

    /**
     * getView() must already be non-null, so this has to run after the layout has been inflated.
     * If any listed id is missing from that layout, setOnClickListener is called on null and
     * throws.
     */
    @Override
    public void initView() {
        TextView textView = getView().findViewById(R.id.calc_btn_power);
        textView.setOnClickListener(this);
        textView = getView().findViewById(R.id.calc_btn_percent);
        textView.setOnClickListener(this);
        textView = getView().findViewById(R.id.calc_btn_brackets_left);
        textView.setOnClickListener(this);
        textView = getView().findViewById(R.id.calc_btn_brackets_right);
        textView.setOnClickListener(this);
        textView = getView().findViewById(R.id.calc_btn_mod);
        textView.setOnClickListener(this);
        textView = getView().findViewById(R.id.calc_btn_X_2);
        textView.setOnClickListener(this);
        textView = getView().findViewById(R.id.calc_btn_X_3);
        textView.setOnClickListener(this);
        textView = getView().findViewById(R.id.calc_btn_prescribe_2);
        textView.setOnClickListener(this);
        textView = getView().findViewById(R.id.calc_btn_prescribe_3);
        textView.setOnClickListener(this);
        textView = getView().findViewById(R.id.calc_btn_ln);
        textView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // These two steps run before the switch, so they happen on every click, even for ids the
        // switch ignores. Any pending message with this id on the shared handler is dropped before
        // the new input arrives.
        mHandler.removeMessages(ZYScienceCalcFragment.Companion.getMESSAGEID());
        ZYScienceCalcFragment.Companion.setCurrentValue(true);
        switch (view.getId()) {
        case R.id.calc_btn_brackets_left:
            // Brackets, percent and the remaining keys use three different sound ids. The string
            // given to input is the token the presenter receives; for example, the square-root key
            // sends "2√".
            SoundManager.INSTANCE.playSound(300000);
            presenter.input("(");
            return;
        case R.id.calc_btn_brackets_right:
            SoundManager.INSTANCE.playSound(300000);
            presenter.input(")");
            return;
        case R.id.calc_btn_ln:
            SoundManager.INSTANCE.playSound(100000);
            presenter.input("ln");
            return;
        case R.id.calc_btn_mod:
            SoundManager.INSTANCE.playSound(100000);
            presenter.input("mod");
            return;
        case R.id.calc_btn_percent:
            SoundManager.INSTANCE.playSound(200000);
            presenter.input("%");
            return;
        case R.id.calc_btn_power:
            SoundManager.INSTANCE.playSound(100000);
            presenter.input("^");
            return;
        case R.id.calc_btn_X_2:
            SoundManager.INSTANCE.playSound(100000);
            presenter.input("x2");
            return;
        case R.id.calc_btn_X_3:
            SoundManager.INSTANCE.playSound(100000);
            presenter.input("x3");
            return;
        case R.id.calc_btn_prescribe_2:
            SoundManager.INSTANCE.playSound(100000);
            presenter.input("2\u221a");
            return;
        case R.id.calc_btn_prescribe_3:
            SoundManager.INSTANCE.playSound(100000);
            presenter.input("3\u221a");
            return;
        default:
            return;
        }
    }
}
