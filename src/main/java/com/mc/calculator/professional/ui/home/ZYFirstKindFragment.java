/*
 * Wires ten TextView keys of the scientific keypad to one click handler that sends a fixed
 * function token, such as "sin" or "tan-1", to the shared Presenter. The Presenter and Handler
 * come in through the constructor, so the keys act on the same input state and message queue as
 * the code that built this fragment. Before a token is sent, most keys also cancel a queued
 * Handler message and set a flag on ZYScienceCalcFragment's companion.
 */
package com.mc.calculator.professional.ui.home;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.mc.calculator.professional.R;
import com.mc.calculator.professional.ui.base.ZYBaseFragment;

import sound.Presenter;
import sound.SoundManager;

/**
 * 科学计算器 第一类按钮（三角函数等）
 */
public final class ZYFirstKindFragment extends ZYBaseFragment implements View.OnClickListener {
   public Presenter presenter;
   public Handler mHandler;

   @Override
   public void initData() {
   }

   @Override
   public void initView() {
      ((TextView)this.getView().findViewById(R.id.calc_btn_sin)).setOnClickListener(this);
      ((TextView)this.getView().findViewById(R.id.calc_btn_cos)).setOnClickListener(this);
      ((TextView)this.getView().findViewById(R.id.calc_btn_tan)).setOnClickListener(this);
      ((TextView)this.getView().findViewById(R.id.calc_btn_cot)).setOnClickListener(this);
      ((TextView)this.getView().findViewById(R.id.calc_btn_capital)).setOnClickListener(this);
      ((TextView)this.getView().findViewById(R.id.calc_btn_sin_1)).setOnClickListener(this);
      ((TextView)this.getView().findViewById(R.id.calc_btn_cos_1)).setOnClickListener(this);
      ((TextView)this.getView().findViewById(R.id.calc_btn_tan_1)).setOnClickListener(this);
      ((TextView)this.getView().findViewById(R.id.calc_btn_cot_1)).setOnClickListener(this);
      ((TextView)this.getView().findViewById(R.id.calc_btn_π)).setOnClickListener(this);
   }

   @Override
   public int setLayoutResId() {
      return 2131427400;
   }

   @Override
   public void onClick(View v) {
      // Every key except the one that sends 大写 does two things before its input: it drops any
      // queued message with the science calculator's message id, and it sets that calculator's
      // current-value flag to true. The 大写 key skips both steps and plays no key sound.
      if (v.getId() != 2131230851) {
         this.mHandler.removeMessages(ZYScienceCalcFragment.Companion.getMESSAGEID());
         ZYScienceCalcFragment.Companion.setCurrentValue(true);
      }

      switch(v.getId()) {
      case 2131230851:
         this.presenter.input("大写");
         break;
      case 2131230854:
         // Each remaining case plays the key sound with the same argument and then passes its own
         // token. An id with no case gets no input, but it has still run the step above.
         SoundManager.INSTANCE.onKeyPressed(100000);
         this.presenter.input("cos");
         break;
      case 2131230855:
         SoundManager.INSTANCE.onKeyPressed(100000);
         this.presenter.input("cos-1");
         break;
      case 2131230856:
         SoundManager.INSTANCE.onKeyPressed(100000);
         this.presenter.input("cot");
         break;
      case 2131230857:
         SoundManager.INSTANCE.onKeyPressed(100000);
         this.presenter.input("cot-1");
         break;
      case 2131230877:
         SoundManager.INSTANCE.onKeyPressed(100000);
         this.presenter.input("sin");
         break;
      case 2131230878:
         SoundManager.INSTANCE.onKeyPressed(100000);
         this.presenter.input("sin-1");
         break;
      case 2131230880:
         SoundManager.INSTANCE.onKeyPressed(100000);
         this.presenter.input("tan");
         break;
      case 2131230881:
         SoundManager.INSTANCE.onKeyPressed(100000);
         this.presenter.input("tan-1");
         break;
      case 2131230882:
         SoundManager.INSTANCE.onKeyPressed(100000);
         this.presenter.input("π");
      }

   }

   /**
    * Both arguments are stored as given, and onClick dereferences them, so neither may be null
    * when a key is pressed.
    */
   public ZYFirstKindFragment(Presenter presenter, Handler mHandler) {
      super();
      this.presenter = presenter;
      this.mHandler = mHandler;
   }
}
