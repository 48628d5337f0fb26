package com.mc.calculator.professional.ui.home;

import android.os.Bundle;

import com.mc.calculator.professional.ui.base.ZYBaseActivity;

import androidx.fragment.app.FragmentTransaction;

/**
 * 主计算器
 */
public final class CalculatorActivity extends ZYBaseActivity {
   public ZYHomeFragment calculatorFragment;

   /**
    * Creates the home fragment only the first time and adds it to the activity's container in one
    * committed transaction. A recreated activity keeps the one its fragment manager has put back.
    */
   @Override
   public void initViewZs(Bundle savedInstanceState) {
      if (savedInstanceState != null) {
         calculatorFragment = (ZYHomeFragment) getSupportFragmentManager().findFragmentById(2131231022);
         return;
      }
      if (calculatorFragment == null) {
         calculatorFragment = new ZYHomeFragment();
      }

      FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
      ft.add(2131231022, calculatorFragment);
      ft.commit();
   }

   /**
    * The layout must contain the container that initViewZs adds the home fragment to.
    */
   @Override
   public int setZsLayoutId() {
      return 2131427358;
   }

   @Override
   public void initZsData() {
   }
}
