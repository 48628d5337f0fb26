/*
 * Collects loan inputs on three swipeable pages (business loan, provident-fund loan, and both
 * combined), checks them, and opens ZYMortgageResultActivity with a ZYMortgage built from the
 * field text. Three header buttons and the ViewPager stay in step. A button click moves the pager,
 * and every page change runs updateDefault and then marks the matching button as selected. Each
 * page's radio group writes its own way field, which that page's start handler reads when it
 * builds the data. Checks run in a fixed order: empty fields, a zero term, number format with a
 * whole-number term, then the amount and term limits.
 */
package com.mc.calculator.professional.ui.convert.mortgage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.mc.calculator.professional.R;
import com.mc.calculator.professional.bean.ZYMortgage;
import com.mc.calculator.professional.ui.base.ZYBaseActivity;
import com.mc.calculator.professional.util.NumberUtils;
import com.mc.calculator.professional.util.RxUtils;
import com.mc.calculator.professional.util.StatusBarUtil;
import com.mc.calculator.professional.util.StyleUtils;

import java.util.ArrayList;
import java.util.List;

public final class ZYMortgageActivity extends ZYBaseActivity {

    /**
     * Page views in pager order: index 0 is business, 1 is provident fund, 2 is combination. The
     * adapter hands out these same View objects, so this order must match the setCurrentItem
     * indices used by the header buttons.
     */
    public final List<View> mViews = new ArrayList<>();

    /**
     * Repayment method for the business page. Each page has its own field, so switching pages
     * keeps every page's choice. It starts as the same string that rb_way_1 sets, so this value is
     * used if the group never reports a change.
     */
    public String way1 = "等额本息";
    /**
     * Method for the provident-fund page, read only by the bt_start_2 handler.
     */
    public String way2 = "等额本息";
    /**
     * Method for the combination page, read only by the bt_start_3 handler.
     */
    public String way3 = "等额本息";

    /**
     * 跳转结果
     */
    private void toActivityResult(ZYMortgage data){
        // Each page's start handler calls this only after all its checks pass, so the ZYMortgage
        // it gets holds strings that passed isNumber and the range limits.
        ZYMortgageResultActivity.Companion.actionStart(this,data);
    }

    /**
     * Built in initViewZs; it only serves the three views already held in mViews and never creates
     * new ones.
     */
    public PagerAdapter mAdapter;

    /**
     * Puts all three header buttons in the unselected look: not selected, colour 2131034171 and no
     * background. Callers then restyle one button with the StyleUtils background and colour
     * 2131034166. The reset must come first, or a stale button could still look selected next to
     * the new one.
     */
    private void updateDefault() {
        Button mor_btn_business = findViewById(R.id.mor_btn_business);
        mor_btn_business.setSelected(false);
        Button mor_btn_provident_fund = findViewById(R.id.mor_btn_provident_fund);
        mor_btn_provident_fund.setSelected(false);
        Button mor_btn_combination = findViewById(R.id.mor_btn_combination);
        mor_btn_combination.setSelected(false);

        ((Button) findViewById(R.id.mor_btn_business)).setTextColor(getResources().getColor(2131034171));
        ((Button) findViewById(R.id.mor_btn_provident_fund)).setTextColor(getResources().getColor(2131034171));
        ((Button) findViewById(R.id.mor_btn_combination)).setTextColor(getResources().getColor(2131034171));

        ((Button) findViewById(R.id.mor_btn_business)).setBackgroundResource(0);
        ((Button) findViewById(R.id.mor_btn_provident_fund)).setBackgroundResource(0);
        ((Button) findViewById(R.id.mor_btn_combination)).setBackgroundResource(0);
    }


    @Override
    public int setZsLayoutId() {
        return 2131427366;
    }

    /**
     * Wires the whole screen in one pass. It sets up header styling and clicks, inflates the three
     * pages with their radio groups and start handlers, then attaches the adapter and page
     * listener. The pages must be in mViews before the adapter is set.
     */
    @Override
    public void initViewZs(Bundle bundle) {
        // Only the top bar rl_top gets the status-bar padding, and darkMode is switched on for
        // this screen.
        StatusBarUtil statusBarUtil = StatusBarUtil.INSTANCE;
        RelativeLayout rl_top = findViewById(R.id.rl_top);
        statusBarUtil.setPaddingSmart(this, rl_top);
        StatusBarUtil.INSTANCE.darkMode(this, true);
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText("房贷计算");
        ImageView iv_back = findViewById(R.id.iv_back);
        // The back arrow finishes the activity without checking or passing on any input.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                finish();
            }
        });

        //初始选择
        ((Button) findViewById(R.id.mor_btn_business)).setBackgroundResource(StyleUtils.INSTANCE.getButtonBg(this));
        ((Button) findViewById(R.id.mor_btn_business)).setTextColor(getResources().getColor(2131034166));

        ((Button) findViewById(R.id.mor_btn_business)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Moves the pager to page 0 and then restyles the buttons. The page-change
                // listener restyles the same way, so both paths end with only this button
                // selected.
                ViewPager viewPager = findViewById(R.id.viewPager);
                viewPager.setCurrentItem(0);
                updateDefault();
                ((Button) findViewById(R.id.mor_btn_business)).setBackgroundResource(StyleUtils.INSTANCE.getButtonBg(ZYMortgageActivity.this));
                ((Button) findViewById(R.id.mor_btn_business)).setTextColor(getResources().getColor(2131034166));
            }
        });

        ((Button) findViewById(R.id.mor_btn_provident_fund)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Index 1 is tab02, the provident-fund page, as added to mViews.
                ViewPager viewPager = findViewById(R.id.viewPager);
                viewPager.setCurrentItem(1);
                updateDefault();
                ((Button) findViewById(R.id.mor_btn_provident_fund)).setBackgroundResource(StyleUtils.INSTANCE.getButtonBg(ZYMortgageActivity.this));
                ((Button) findViewById(R.id.mor_btn_provident_fund)).setTextColor(getResources().getColor(2131034166));
            }
        });

        ((Button) findViewById(R.id.mor_btn_combination)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Index 2 is tab03, the combination page.
                ViewPager viewPager = findViewById(R.id.viewPager);
                viewPager.setCurrentItem(2);
                updateDefault();
                ((Button) findViewById(R.id.mor_btn_combination)).setBackgroundResource(StyleUtils.INSTANCE.getButtonBg(ZYMortgageActivity.this));
                ((Button) findViewById(R.id.mor_btn_combination)).setTextColor(getResources().getColor(2131034166));
            }
        });
        // The three pages are inflated once with no parent, so their root layout params are not
        // resolved against a container. The ViewPager adds them later in instantiateItem.
        LayoutInflater mInflater = LayoutInflater.from(this);
        View tab01 = mInflater.inflate(2131427414, null);
        View tab02 = mInflater.inflate(2131427417, null);
        View tab03 = mInflater.inflate(2131427416, null);

        //tab01
        RadioGroup rb_way = tab01.findViewById(R.id.rb_way);
        // Each page has its own RadioGroup with the same ids rb_way, rb_way_1 and rb_way_2. This
        // works because the lookups go through that page's view, not the activity. Any other
        // checked id, such as -1 when the group is cleared, leaves way1 unchanged.
        rb_way.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public final void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_way_1:
                        way1 = "等额本息";
                        break;
                    case R.id.rb_way_2:
                        way1 = "等额本金";
                        break;
                }
            }
        });

        //tab02
        RadioGroup rb_way2 = tab02.findViewById(R.id.rb_way);
        // Same mapping as the business page, but it writes way2 so the provident-fund choice is
        // kept apart.
        rb_way2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public final void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_way_1:
                        way2 = "等额本息";
                        break;
                    case R.id.rb_way_2:
                        way2 = "等额本金";
                        break;
                }
            }
        });

        //tab03
        RadioGroup rb_way3 = tab03.findViewById(R.id.rb_way);
        // Same mapping again, writing way3 for the combination page.
        rb_way3.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public final void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_way_1:
                        way3 = "等额本息";
                        break;
                    case R.id.rb_way_2:
                        way3 = "等额本金";
                        break;
                }
            }
        });

        //tab01
        RxUtils rxUtils = RxUtils.INSTANCE;
        // The start button is wired through RxUtils.doubleClick. The handler reads every field
        // fresh from tab01 at click time, so it always sees the current text.
        Button bt_start_1 = tab01.findViewById(R.id.bt_start_1);
        rxUtils.doubleClick(bt_start_1, new RxUtils.OnEvent() {
            @Override
            public void onEventClick() {
                EditText et_mor_amount = tab01.findViewById(R.id.et_mor_amount);
                // Empty checks come first and stop at the first missing field, so each click shows
                // at most one toast.
                if (et_mor_amount.getText().toString().length() == 0) {
                    Toast.makeText(ZYMortgageActivity.this, "请输入贷款金额！", Toast.LENGTH_SHORT).show();
                    return;
                }

                EditText et_mor_rate = tab01.findViewById(R.id.et_mor_rate);
                if (et_mor_rate.getText().toString().length() == 0) {
                    Toast.makeText(ZYMortgageActivity.this, "请输入利率！", Toast.LENGTH_SHORT).show();
                    return;
                }

                EditText et_mor_time = tab01.findViewById(R.id.et_mor_time);
                // The term text is read once into time and reused for the zero test, the
                // decimal-point test, the upper limit and the ZYMortgage.
                String time = et_mor_time.getText().toString();
                // Rejects an empty field or a zero term ("0", "00", ...) before any number check, so
                // a zero term cannot reach the result screen.
                if ((time.length() == 0) || time.matches("0+")) {
                    Toast.makeText(ZYMortgageActivity.this, "请输入贷款年限！", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Format checks are nested: a failure in amount, rate or term drops out of the ifs
                // to the shared invalid-number toast at the end. Example: amount "abc" fails
                // isNumber and shows that toast. Term "2.5" can pass isNumber but fails the no-dot
                // test, so it shows the same toast.
                NumberUtils checkNum = NumberUtils.INSTANCE;
                EditText et_mor_amount2 = tab01.findViewById(R.id.et_mor_amount);
                boolean mor_amount = checkNum.isNumber(et_mor_amount2.getText().toString());
                if (mor_amount) {
                    NumberUtils checkNum2 = NumberUtils.INSTANCE;
                    EditText et_mor_rate2 = tab01.findViewById(R.id.et_mor_rate);
                    boolean mor_rate = checkNum2.isNumber(et_mor_rate2.getText().toString());
                    if (mor_rate) {
                        NumberUtils checkNum3 = NumberUtils.INSTANCE;
                        EditText et_mor_time2 = tab01.findViewById(R.id.et_mor_time);
                        boolean isWholeTerm = checkNum3.isNumber(et_mor_time2.getText().toString()) && !time.contains(".");
                        if (isWholeTerm) {
                            EditText et_mor_amount3 = tab01.findViewById(R.id.et_mor_amount);
                            // Range checks run only after the format checks pass, so parseDouble
                            // only sees text that isNumber accepted. The business amount must lie
                            // between 1 and 9999 inclusive, in the unit the toasts name. For
                            // example, 0.5 gets the lower-limit toast and 10000 the upper one.
                            if (Double.parseDouble(et_mor_amount3.getText().toString()) > 9999) {
                                Toast.makeText(ZYMortgageActivity.this, "贷款金额最高为9999w元！", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            EditText et_mor_amount4 = tab01.findViewById(R.id.et_mor_amount);
                            if (Double.parseDouble(et_mor_amount4.getText().toString()) < 1) {
                                Toast.makeText(ZYMortgageActivity.this, "贷款金额最低为1w元！", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // The term is a whole number of years: a term like "2.5" was refused
                            // above with the invalid-number message. It is compared as a double so
                            // that a very long one is refused here too.
                            if (Double.parseDouble(time) > 30) {
                                Toast.makeText(ZYMortgageActivity.this, "贷款期限最高为30年！", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // The business page fills the second and third constructor arguments,
                            // leaves the fourth and fifth null, and puts the term last. Example:
                            // 100, 4.9 and 20 give a ZYMortgage of way1, "100", "4.9", null, null,
                            // "20".
                            ZYMortgage data = new ZYMortgage(way1, ((EditText) tab01.findViewById(R.id.et_mor_amount)).getText().toString(), ((EditText) tab01.findViewById(R.id.et_mor_rate)).getText().toString(), null, null, time);
                            toActivityResult(data);
                            return;
                        }
                    }
                }

                // Reached only when a nested format check failed; every success and every range
                // failure has already returned.
                Toast.makeText(ZYMortgageActivity.this, "输入的数字不合法！", Toast.LENGTH_SHORT).show();

            }
        });


        //tab02
        RxUtils rxUtils2 = RxUtils.INSTANCE;
        // Follows the business page's order of checks but reads the provident-fund field ids in
        // tab02.
        Button bt_start_2 = tab02.findViewById(R.id.bt_start_2);
        rxUtils2.doubleClick(bt_start_2, new RxUtils.OnEvent() {
            @Override
            public void onEventClick() {
                EditText et_mor_provident_fund_amount = tab02.findViewById(R.id.et_mor_provident_fund_amount);
                if (et_mor_provident_fund_amount.getText().toString().length() == 0) {
                    Toast.makeText(ZYMortgageActivity.this, "请输入贷款金额！", Toast.LENGTH_SHORT).show();
                    return;
                }

                EditText et_mor_provident_fund_rate = tab02.findViewById(R.id.et_mor_provident_fund_rate);
                if (et_mor_provident_fund_rate.getText().toString().length() == 0) {
                    Toast.makeText(ZYMortgageActivity.this, "请输入利率！", Toast.LENGTH_SHORT).show();
                    return;
                }

                EditText et_mor_provident_fund_time = tab02.findViewById(R.id.et_mor_provident_fund_time);
                String time = et_mor_provident_fund_time.getText().toString();
                // As on the business page, an empty term or an all-zero one such as "000" is
                // refused before any format check.
                if ((time.length() == 0) || time.matches("0+")) {
                    Toast.makeText(ZYMortgageActivity.this, "请输入贷款年限！", Toast.LENGTH_SHORT).show();
                    return;
                }

                NumberUtils checkNum = NumberUtils.INSTANCE;
                EditText et_mor_provident_fund_amount2 = tab02.findViewById(R.id.et_mor_provident_fund_amount);
                boolean mor_amount2 = checkNum.isNumber(et_mor_provident_fund_amount2.getText().toString());
                if (mor_amount2) {
                    NumberUtils checkNum2 = NumberUtils.INSTANCE;
                    EditText et_mor_provident_fund_rate2 = tab02.findViewById(R.id.et_mor_provident_fund_rate);
                    boolean mor_rate2 = checkNum2.isNumber(et_mor_provident_fund_rate2.getText().toString());
                    if (mor_rate2) {
                        NumberUtils checkNum3 = NumberUtils.INSTANCE;
                        EditText et_mor_provident_fund_time2 = tab02.findViewById(R.id.et_mor_provident_fund_time);
                        boolean isWholeTerm = checkNum3.isNumber(et_mor_provident_fund_time2.getText().toString()) && !time.contains(".");
                        if (isWholeTerm) {
                            EditText et_mor_provident_fund_amount3 = tab02.findViewById(R.id.et_mor_provident_fund_amount);
                            // The upper limit here is 100, not 9999, while the lower limit stays
                            // 1. For example, 150 gets the maximum toast.
                            if (Double.parseDouble(et_mor_provident_fund_amount3.getText().toString()) > 100) {
                                Toast.makeText(ZYMortgageActivity.this, "公积金贷款金额最高为100w元！", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            EditText et_mor_provident_fund_amount4 = tab02.findViewById(R.id.et_mor_provident_fund_amount);
                            if (Double.parseDouble(et_mor_provident_fund_amount4.getText().toString()) < 1) {
                                Toast.makeText(ZYMortgageActivity.this, "公积金贷款金额最低为1w元！", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            EditText et_mor_provident_fund_time3 = tab02.findViewById(R.id.et_mor_provident_fund_time);
                            // Re-reads the term field instead of using time. Both hold the same
                            // text here, since the handler runs in one pass.
                            if (Double.parseDouble(et_mor_provident_fund_time3.getText().toString()) > 30) {
                                Toast.makeText(ZYMortgageActivity.this, "贷款期限最高为30年！", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // The provident-fund values go in the fourth and fifth arguments and
                            // the second and third are null, the reverse of the business page.
                            ZYMortgage data = new ZYMortgage(way2, null, null, ((EditText) tab02.findViewById(R.id.et_mor_provident_fund_amount)).getText().toString(), ((EditText) tab02.findViewById(R.id.et_mor_provident_fund_rate)).getText().toString(), ((EditText) tab02.findViewById(R.id.et_mor_provident_fund_time)).getText().toString());
                            toActivityResult(data);
                            return;
                        }
                    }
                }
                Toast.makeText(ZYMortgageActivity.this, "输入的数字不合法！", Toast.LENGTH_SHORT).show();
            }
        });

        //tab03
        RxUtils rxUtils3 = RxUtils.INSTANCE;
        // The combination page needs all five fields and checks both loans against their own
        // limits.
        Button bt_start_3 = tab03.findViewById(R.id.bt_start_3);
        rxUtils3.doubleClick(bt_start_3, new RxUtils.OnEvent() {
            @Override
            public void onEventClick() {
                // Empty checks cover the business amount, business rate, fund amount and fund rate
                // in that order, then the shared term. Each check has its own toast, so the user
                // learns which field is missing.
                EditText et_mor_bus_amount = tab03.findViewById(R.id.et_mor_bus_amount);
                if (et_mor_bus_amount.getText().toString().length() == 0) {
                    Toast.makeText(ZYMortgageActivity.this, "请输入商业贷款金额！", Toast.LENGTH_SHORT).show();
                    return;
                }

                EditText et_mor_bus_rate = tab03.findViewById(R.id.et_mor_bus_rate);
                if (et_mor_bus_rate.getText().toString().length() == 0) {
                    Toast.makeText(ZYMortgageActivity.this, "请输入商业贷款利率！", Toast.LENGTH_SHORT).show();
                    return;
                }

                EditText et_mor_fund_amount = tab03.findViewById(R.id.et_mor_fund_amount);
                if (et_mor_fund_amount.getText().toString().length() == 0) {
                    Toast.makeText(ZYMortgageActivity.this, "请输入公积金贷款金额！", Toast.LENGTH_SHORT).show();
                    return;
                }

                EditText et_mor_fund_rate = tab03.findViewById(R.id.et_mor_fund_rate);
                if (et_mor_fund_rate.getText().toString().length() == 0) {
                    Toast.makeText(ZYMortgageActivity.this, "请输入公积金贷款利率！", Toast.LENGTH_SHORT).show();
                    return;
                }

                EditText et_mor_com_time = tab03.findViewById(R.id.et_mor_com_time);
                String time = et_mor_com_time.getText().toString();
                if ((time.length() == 0) || time.matches("0+")) {
                    Toast.makeText(ZYMortgageActivity.this, "请输入贷款年限！", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Five nested format checks: the two amounts, the two rates, then a whole-number
                // term. The first failure drops to the shared invalid-number toast.
                NumberUtils checkNum = NumberUtils.INSTANCE;
                EditText et_mor_bus_amount2 = tab03.findViewById(R.id.et_mor_bus_amount);
                boolean mor_amount3 = checkNum.isNumber(et_mor_bus_amount2.getText().toString());
                if (mor_amount3) {
                    NumberUtils checkNum2 = NumberUtils.INSTANCE;
                    EditText et_mor_bus_rate2 = tab03.findViewById(R.id.et_mor_bus_rate);
                    boolean mor_rate3 = checkNum2.isNumber(et_mor_bus_rate2.getText().toString());
                    if (mor_rate3) {
                        NumberUtils checkNum3 = NumberUtils.INSTANCE;
                        EditText et_mor_fund_amount2 = tab03.findViewById(R.id.et_mor_fund_amount);
                        boolean mor_amount4 = checkNum3.isNumber(et_mor_fund_amount2.getText().toString());
                        if (mor_amount4) {
                            NumberUtils checkNum4 = NumberUtils.INSTANCE;
                            EditText et_mor_fund_rate2 = tab03.findViewById(R.id.et_mor_fund_rate);
                            boolean mor_rate4 = checkNum4.isNumber(et_mor_fund_rate2.getText().toString());
                            if (mor_rate4) {
                                NumberUtils checkNum5 = NumberUtils.INSTANCE;
                                EditText et_mor_com_time2 = tab03.findViewById(R.id.et_mor_com_time);
                                boolean isWholeTerm = checkNum5.isNumber(et_mor_com_time2.getText().toString()) && !time.contains(".");
                                if (isWholeTerm) {
                                    // Each loan keeps its own page's limits: business 1 to 9999,
                                    // fund 1 to 100. Example: business 500 with fund 120 passes
                                    // both business checks and stops at the fund maximum toast.
                                    EditText et_mor_bus_amount3 = tab03.findViewById(R.id.et_mor_bus_amount);
                                    if ((Double.parseDouble(et_mor_bus_amount3.getText().toString())) > 9999) {
                                        Toast.makeText(ZYMortgageActivity.this, "商业贷款金额最高为9999w元！", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    EditText et_mor_bus_amount4 = tab03.findViewById(R.id.et_mor_bus_amount);
                                    if (Double.parseDouble(et_mor_bus_amount4.getText().toString()) < 1) {
                                        Toast.makeText(ZYMortgageActivity.this, "商业贷款金额最低为1w元！", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    EditText et_mor_fund_amount3 = tab03.findViewById(R.id.et_mor_fund_amount);
                                    if ((Double.parseDouble(et_mor_fund_amount3.getText().toString())) > 100) {
                                        Toast.makeText(ZYMortgageActivity.this, "公积金贷款金额最高为100w元！", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    EditText et_mor_fund_amount4 = tab03.findViewById(R.id.et_mor_fund_amount);
                                    if (Double.parseDouble(et_mor_fund_amount4.getText().toString()) < 1) {
                                        Toast.makeText(ZYMortgageActivity.this, "公积金贷款金额最低为1w元！", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    EditText et_mor_com_time3 = tab03.findViewById(R.id.et_mor_com_time);
                                    // One term applies to both loans, with the same 30-year limit
                                    // as the other pages.
                                    if ((Double.parseDouble(et_mor_com_time3.getText().toString())) > 30) {
                                        Toast.makeText(ZYMortgageActivity.this, "贷款期限最多30年！", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    // All six arguments are filled: way3, the business amount and
                                    // rate, the fund amount and rate, then the term.
                                    ZYMortgage data = new ZYMortgage(way3, ((EditText) tab03.findViewById(R.id.et_mor_bus_amount)).getText().toString(), ((EditText) tab03.findViewById(R.id.et_mor_bus_rate)).getText().toString(), ((EditText) tab03.findViewById(R.id.et_mor_fund_amount)).getText().toString(), ((EditText) tab03.findViewById(R.id.et_mor_fund_rate)).getText().toString(), ((EditText) tab03.findViewById(R.id.et_mor_com_time)).getText().toString());
                                    toActivityResult(data);
                                    return;
                                }
                            }
                        }
                    }
                }
                Toast.makeText(ZYMortgageActivity.this, "输入的数字不合法！", Toast.LENGTH_SHORT).show();
            }
        });

        //tab
        mViews.add(tab01);
        // tab02 and tab03 are added after tab01, so indices 1 and 2 match the header buttons and
        // the page-change switch.
        mViews.add(tab02);
        mViews.add(tab03);

        // The adapter reuses the same three views. instantiateItem adds mViews[position] to the
        // container and returns that view as the page key, and destroyItem removes that same view.
        // Because the view objects are kept, text typed on a page is still there after it scrolls
        // off and back.
        mAdapter = new PagerAdapter() {
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(mViews.get(position));
            }

            public int getCount() {
                // The count follows the list, which holds three pages before the adapter is
                // attached.
                return mViews.size();
            }

            public Object instantiateItem(ViewGroup container, int position) {
                View view = mViews.get(position);
                container.addView(view);
                return view;
            }

            public boolean isViewFromObject(View view, Object o) {
                // The key returned by instantiateItem is the view itself, so equality is enough to
                // match them.
                return view.equals(o);
            }
        };


        ViewPager viewPager2 = findViewById(R.id.viewPager);

        // Set only after mViews holds all three pages, so the pager sees all three from its first
        // layout.
        viewPager2.setAdapter(mAdapter);
        ((ViewPager) findViewById(R.id.viewPager)).setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int state) {
            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Reads the pager's current item rather than the position argument. updateDefault
            // clears all three buttons, then the case for that index marks one. An index outside 0
            // to 2 would leave every button unselected.
            public void onPageSelected(int position) {
                ViewPager viewPager = findViewById(R.id.viewPager);
                int item = viewPager.getCurrentItem();
                updateDefault();
                switch (item) {
                    case 0:
                        ((Button) findViewById(R.id.mor_btn_business)).setBackgroundResource(StyleUtils.INSTANCE.getButtonBg(ZYMortgageActivity.this));
                        ((Button) findViewById(R.id.mor_btn_business)).setTextColor(getResources().getColor(2131034166));
                        break;

                    case 1:
                        ((Button) findViewById(R.id.mor_btn_provident_fund)).setBackgroundResource(StyleUtils.INSTANCE.getButtonBg(ZYMortgageActivity.this));
                        ((Button) findViewById(R.id.mor_btn_provident_fund)).setTextColor(getResources().getColor(2131034166));
                        break;

                    case 2:
                        ((Button) findViewById(R.id.mor_btn_combination)).setBackgroundResource(StyleUtils.INSTANCE.getButtonBg(ZYMortgageActivity.this));
                        ((Button) findViewById(R.id.mor_btn_combination)).setTextColor(getResources().getColor(2131034166));
                        break;
                }

            }
        });
    }

    @Override
    public void initZsData() {
        // Selects page 0, the page whose button initViewZs already styled as selected.
        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setCurrentItem(0);
    }


}
