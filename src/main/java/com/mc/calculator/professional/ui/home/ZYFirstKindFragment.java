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

   /**
    * Every key except the "大写" one cancels the pending message on the shared handler and sets the
    * science fragment's current-value flag before the key is sent.
    */
   @Override
   public void onClick(View v) {
      // This runs before the switch, so ids with no case still cancel the message and set the
      // flag.
      if (v.getId() != 2131230851) {
         this.mHandler.removeMessages(ZYScienceCalcFragment.Companion.getMESSAGEID());
         ZYScienceCalcFragment.Companion.setCurrentValue(true);
      }

      Presenter target;
      String sound;
      // Only the "大写" key skips the click sound. Every other key plays the sound, then passes its
      // label to the presenter as the key name.
      switch(v.getId()) {
      case 2131230851:
         target = this.presenter;
         sound = "大写";
         target.input(sound);
         break;
      case 2131230854:
         SoundManager.INSTANCE.onKeyPressed(100000);
         target = this.presenter;
         sound = "cos";
         target.input(sound);
         break;
      case 2131230855:
         SoundManager.INSTANCE.onKeyPressed(100000);
         target = this.presenter;
         sound = "cos-1";
         target.input(sound);
         break;
      case 2131230856:
         SoundManager.INSTANCE.onKeyPressed(100000);
         target = this.presenter;
         sound = "cot";
         target.input(sound);
         break;
      case 2131230857:
         SoundManager.INSTANCE.onKeyPressed(100000);
         target = this.presenter;
         sound = "cot-1";
         target.input(sound);
         break;
      case 2131230877:
         SoundManager.INSTANCE.onKeyPressed(100000);
         target = this.presenter;
         sound = "sin";
         target.input(sound);
         break;
      case 2131230878:
         SoundManager.INSTANCE.onKeyPressed(100000);
         target = this.presenter;
         sound = "sin-1";
         target.input(sound);
         break;
      case 2131230880:
         SoundManager.INSTANCE.onKeyPressed(100000);
         target = this.presenter;
         sound = "tan";
         target.input(sound);
         break;
      case 2131230881:
         SoundManager.INSTANCE.onKeyPressed(100000);
         target = this.presenter;
         sound = "tan-1";
         target.input(sound);
         break;
      case 2131230882:
         SoundManager.INSTANCE.onKeyPressed(100000);
         target = this.presenter;
         sound = "π";
         target.input(sound);
      }

   }

   /**
    * Presenter and handler are shared with the owning screen. They must not be null, because
    * onClick uses both without checks.
    */
   public ZYFirstKindFragment(Presenter presenter, Handler mHandler) {
      super();
      this.presenter = presenter;
      this.mHandler = mHandler;
   }
}
