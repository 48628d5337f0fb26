/*
 * Hosts the basic and scientific calculators as two fragments in one container and switches
 * between them with two tabs. Each switch runs one transaction. It hides whichever calculators
 * exist, resets both tabs to the unselected colour, adds the chosen calculator on first use or
 * shows it otherwise, marks its tab and commits. The calculators live in the activity's fragment
 * manager rather than this fragment's own, which is why initView looks them up there. Whenever
 * this fragment resumes or is shown again, the calculator is picked afresh from the app-wide
 * science flag.
 */
package com.mc.calculator.professional.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.mc.calculator.professional.R;
import com.mc.calculator.professional.ui.base.ZYBaseFragment;
import com.mc.calculator.professional.ui.mine.ZYSettingActivity;
import com.mc.calculator.professional.util.RxUtils;
import com.mc.calculator.professional.util.StatusBarUtil;

import com.mc.calculator.professional.app.ZYAppConstant;

import kotlin.Pair;

import org.jetbrains.anko.internals.AnkoInternals;

public final class ZYHomeFragment extends ZYBaseFragment {
   /**
    * Stays null until it is first selected or recovered in initView. Once set, it is shown and
    * hidden rather than added again.
    */
   public ZYBasicCalcFragment basicCalcFragment;
   public ZYScienceCalcFragment scienceCalcFragment;

   public ZYHomeFragment() {
   }

   @Override
   public int setLayoutResId() {
      return 2131427401;
   }

   @Override
   public void initData() {
   }

   @Override
   public void initView() {
      FragmentActivity activity = this.requireActivity();
      LinearLayout topLayout = this.getView().findViewById(R.id.ll_basic_top);
      StatusBarUtil.INSTANCE.setPaddingSmart(activity, topLayout);
      // after a recreation the calculators shown before are back in the activity's fragment manager
      for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
         if (fragment instanceof ZYBasicCalcFragment) {
            this.basicCalcFragment = (ZYBasicCalcFragment) fragment;
         } else if (fragment instanceof ZYScienceCalcFragment) {
            this.scienceCalcFragment = (ZYScienceCalcFragment) fragment;
         }
      }
      ((ImageView)this.getView().findViewById(R.id.iv_back)).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            ZYHomeFragment.this.requireActivity().finish();
         }
      });
      ((TextView)this.getView().findViewById(R.id.tv_basic)).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            // Checking the selected state keeps a tap on the already active tab from running
            // another transaction.
            it = ZYHomeFragment.this.getView().findViewById(R.id.tv_basic);
            if (!it.isSelected()) {
               ZYHomeFragment.this.selectBasic();
            }

         }
      });
      ((TextView)this.getView().findViewById(R.id.tv_science)).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            it = ZYHomeFragment.this.getView().findViewById(R.id.tv_science);
            if (!it.isSelected()) {
               ZYHomeFragment.this.selectScience();
            }

         }
      });
      RxUtils rxUtils = RxUtils.INSTANCE;
      ImageView mineView = this.getView().findViewById(R.id.iv_mine);
      // The settings screen opens through RxUtils.doubleClick rather than a plain click listener.
      // Its handler only starts ZYSettingActivity, with no extras.
      rxUtils.doubleClick(mineView, new RxUtils.OnEvent() {
         @Override
         public void onEventClick() {
            AnkoInternals.internalStartActivity(ZYHomeFragment.this.requireActivity(), ZYSettingActivity.class, new Pair[0]);
         }
      });
   }

   /**
    * Called from onResume and onHiddenChanged, so returning to this screen re-applies the flag and
    * shows the flag's calculator even if the other tab was chosen before.
    */
   public final void setDefaultFragment() {
      if (ZYAppConstant.getInstance().isScienceEnabled()) {
         this.selectScience();
      } else {
         this.selectBasic();
      }

   }

   private final void selectBasic() {
      FragmentActivity activity = this.requireActivity();
      FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
      // Hiding first leaves only the chosen calculator visible after the commit, since both
      // calculators share one container.
      this.hideFragment(transaction);
      // The reset runs before the chosen tab is styled, so exactly one tab ends up selected and
      // highlighted.
      this.updateDefault();
      // On first use the new instance is kept in the field, so later switches show and hide this
      // same object.
      if (this.basicCalcFragment == null) {
         this.basicCalcFragment = new ZYBasicCalcFragment();
         transaction.add(2131231021, this.basicCalcFragment);
      } else {
         transaction.show(this.basicCalcFragment);
      }

      ((TextView)this.getView().findViewById(R.id.tv_basic)).setTextColor(this.getResources().getColor(2131034166));
      View basicTab = this.getView().findViewById(R.id.tv_basic);
      basicTab.setSelected(true);
      transaction.commit();
   }

   /**
    * Same steps as selectBasic, applied to the scientific calculator and its tab.
    */
   private final void selectScience() {
      FragmentActivity activity = this.requireActivity();
      FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
      this.hideFragment(transaction);
      this.updateDefault();
      if (this.scienceCalcFragment == null) {
         this.scienceCalcFragment = new ZYScienceCalcFragment();
         transaction.add(2131231021, this.scienceCalcFragment);
      } else {
         transaction.show(this.scienceCalcFragment);
      }

      ((TextView)this.getView().findViewById(R.id.tv_science)).setTextColor(this.getResources().getColor(2131034166));
      View scienceTab = this.getView().findViewById(R.id.tv_science);
      scienceTab.setSelected(true);
      transaction.commit();
   }

   @Override
   public void onResume() {
      super.onResume();
      this.setDefaultFragment();
   }

   /**
    * When the fragment is shown again after a hide, the calculator is re-picked as in onResume.
    * Becoming hidden changes nothing here.
    */
   @Override
   public void onHiddenChanged(boolean hidden) {
      super.onHiddenChanged(hidden);
      if (!hidden) {
         this.setDefaultFragment();
      }

   }

   private final void updateDefault() {
      View tab = this.getView().findViewById(R.id.tv_basic);
      tab.setSelected(false);
      tab = this.getView().findViewById(R.id.tv_science);
      tab.setSelected(false);
      ((TextView)this.getView().findViewById(R.id.tv_basic)).setTextColor(this.getResources().getColor(2131034171));
      ((TextView)this.getView().findViewById(R.id.tv_science)).setTextColor(this.getResources().getColor(2131034171));
   }

   /**
    * Null fields are skipped, so on the first switch only a calculator that already exists, if
    * any, gets hidden.
    */
   private final void hideFragment(FragmentTransaction transaction) {
      if (this.basicCalcFragment != null) {
         transaction.hide(this.basicCalcFragment);
      }

      if (this.scienceCalcFragment != null) {
         transaction.hide(this.scienceCalcFragment);
      }

   }
}
