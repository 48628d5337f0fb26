/*
 * Computes and shows the income tax on a lump sum passed in as a string under "preTaxIncome".
 * initZsData divides the sum by 12 to pick a bracket, taxAwards applies that bracket's rate and
 * quick deduction to the whole sum, and the screen shows the after-tax amount, the tax and the
 * original sum, each rounded to two places.
 */
package com.mc.calculator.professional.ui.convert.tax;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mc.calculator.professional.R;
import com.mc.calculator.professional.ui.base.ZYBaseActivity;
import com.mc.calculator.professional.util.StatusBarUtil;

import java.math.BigDecimal;

public final class ZYTaxAwardsResultActivity extends ZYBaseActivity {
   public BigDecimal preTaxIncome;
   public String monthSalary;

   // The rate and quick deduction are chosen by the monthly amount and applied to the whole pre-tax income.
   private final BigDecimal taxAwards(BigDecimal monthlyAmount) {
      // Worked example: 24000 gives 2000 a month, so the tax is 24000 × 0.03 = 720; 60000 gives
      // 5000 a month, so the tax is 6000 − 210 = 5790.
      if (monthlyAmount.doubleValue() <= 3000.0) {
         return this.preTaxIncome.multiply(new BigDecimal("0.03"));
      }

      if (monthlyAmount.doubleValue() > 3000.0 && monthlyAmount.doubleValue() <= 12000.0) {
         return this.preTaxIncome.multiply(new BigDecimal("0.1")).subtract(new BigDecimal("210"));
      }

      if (monthlyAmount.doubleValue() > 12000.0 && monthlyAmount.doubleValue() <= 25000.0) {
         return this.preTaxIncome.multiply(new BigDecimal("0.2")).subtract(new BigDecimal("1410"));
      }

      if (monthlyAmount.doubleValue() > 25000.0 && monthlyAmount.doubleValue() <= 35000.0) {
         return this.preTaxIncome.multiply(new BigDecimal("0.25")).subtract(new BigDecimal("2660"));
      }

      if (monthlyAmount.doubleValue() > 35000.0 && monthlyAmount.doubleValue() <= 55000.0) {
         return this.preTaxIncome.multiply(new BigDecimal("0.3")).subtract(new BigDecimal("4410"));
      }

      if (monthlyAmount.doubleValue() > 55000.0 && monthlyAmount.doubleValue() <= 80000.0) {
         return this.preTaxIncome.multiply(new BigDecimal("0.35")).subtract(new BigDecimal("7160"));
      }

      if (monthlyAmount.doubleValue() > 80000.0) {
         return this.preTaxIncome.multiply(new BigDecimal("0.45")).subtract(new BigDecimal("15160"));
      }

      return BigDecimal.ZERO;
   }

   @Override
   public void initViewZs(Bundle bundle) {
      RelativeLayout layout = this.findViewById(R.id.rl_top);
      StatusBarUtil.INSTANCE.setPaddingSmart(this, layout);
      StatusBarUtil.INSTANCE.darkMode(this, true);
      TextView title = this.findViewById(R.id.tv_title);
      title.setText("个人所得税计算结果");
      ((ImageView)this.findViewById(R.id.iv_back)).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            // Closes the screen without setting any result.
            ZYTaxAwardsResultActivity.this.finish();
         }
      });
   }

   @Override
   public void initZsData() {
      // The BigDecimal constructor throws if the extra is missing or is not a plain number.
      this.preTaxIncome = new BigDecimal(this.getIntent().getStringExtra("preTaxIncome"));
      BigDecimal income = this.preTaxIncome;
      if (income != null) {
         BigDecimal amount = this.preTaxIncome;
         // The monthly value is rounded to two places before the bracket is chosen. For example,
         // 36000.05 / 12 rounds to 3000.00, so it falls in the 3% bracket.
         amount = amount.divide(new BigDecimal("12"), 2, BigDecimal.ROUND_HALF_UP);
         amount = this.taxAwards(amount);
         BigDecimal handSalary = this.preTaxIncome;
         // Worked example: 60000 − 5790 gives an after-tax amount of 54210.
         handSalary = handSalary.subtract(amount);
         ((TextView)this.findViewById(R.id.tv_hand_salary)).setText(handSalary.setScale(2, BigDecimal.ROUND_HALF_UP).toString());
         ((TextView)this.findViewById(R.id.tv_incomeTax)).setText(amount.setScale(2, BigDecimal.ROUND_HALF_UP).toString());
         TextView preTaxView = this.findViewById(R.id.tv_preTaxIncome);
         income = this.preTaxIncome;
         // The original sum is shown rounded to two places, so an input such as 60000 is shown as
         // 60000.00.
         preTaxView.setText(income.setScale(2, BigDecimal.ROUND_HALF_UP).toString());
      }

   }

   @Override
   public int setZsLayoutId() {
      // layout resource id
      return 2131427377;
   }
}
