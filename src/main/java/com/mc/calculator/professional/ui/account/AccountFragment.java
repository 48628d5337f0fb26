/*
 * Shows one month of locally stored bills as a day-grouped list, with that month's income and
 * expenditure totals, and lets the user change month, delete entries, open a bill's details or add
 * a bill. Every read and write goes through the list stored under the key "billInfoList" in
 * SharedPreUtils, where each ZYLocalBillInfo holds one "yyyy-MM" month and its ZYHomeBillBean.
 * initView sets the month to the current one, builds the adapter and loads it; initData wires
 * pull-down, pull-up, add-bill and month-picker handlers. Each handler changes chooseMonth and the
 * isRefresh/isLoadMore flags, or edits and saves the stored list, then calls refreshLocalData.
 * refreshLocalData hands the matching month to setListData, which rebuilds dataList in place and
 * picks the slide-in animation from the two flags.
 */
package com.mc.calculator.professional.ui.account;

import android.content.Intent;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.helper.permission.core.util.PermissionUtils;
import com.mc.calculator.professional.R;
import com.mc.calculator.professional.adapter.ZYAccountMonthBillAapter;
import com.mc.calculator.professional.bean.ZYHomeBillBean;
import com.mc.calculator.professional.bean.ZYHomeSection;
import com.mc.calculator.professional.bean.ZYLocalBillInfo;
import com.mc.calculator.professional.ui.base.ZYBaseFragment;
import com.mc.calculator.professional.util.RxUtils;
import com.mc.calculator.professional.util.SharedPreUtils;
import com.mc.calculator.professional.util.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class AccountFragment extends ZYBaseFragment {

    /**
     * Built in initView around dataList; setListData uses it, so refreshLocalData must not run
     * before initView has assigned it.
     */
    public ZYAccountMonthBillAapter acountMonthBillAapter;
    /**
     * When true, the next setListData slides the list in from the top and suspends pulling for 400
     * ms; set by the pull-down handler.
     */
    public boolean isRefresh;
    /**
     * When true, the next setListData slides the list in from the bottom; set by the pull-up
     * handler. Delete, picker and result paths clear both flags so the reload does not animate.
     */
    public boolean isLoadMore;
    /**
     * Flat rows for the adapter: each day's header section, followed by that day's bill sections.
     * The swipe and click handlers index it directly by adapter position.
     */
    public List<ZYHomeSection> dataList = new ArrayList();
    /**
     * Shown month as "yyyy-MM", e.g. "2024-05"; matched by string equality against
     * ZYLocalBillInfo.getDate() and split on "-" for the year and month labels.
     */
    public String chooseMonth = "";
    /**
     * Set from the current date in initView, then overwritten by setListData with the loaded
     * bean's value, or "" when the bean has none.
     */
    public String lastMonth = "";
    public String nextMonth = "";

    /**
     * True only when nowDate's month is strictly before compareDate's, e.g. ("2024-03", "2024-05")
     * gives true and equal months give false. Text that does not parse as "yyyy-MM" is caught, and
     * false is returned.
     */
    public final boolean compareDate(String nowDate, String compareDate) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        try {
            Date date1 = sdf.parse(nowDate);
            Date date2 = sdf.parse(compareDate);
            return date1.before(date2);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Converts dp to pixels with the system display density and rounds half up, e.g. 67 dp at
     * density 3.0 gives 201.5, truncated to 201.
     */
    public final int dp2px(float dp) {
        Resources resources = Resources.getSystem();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return (int)(dp * metrics.density + 0.5F);
    }

    public final ZYAccountMonthBillAapter getAcountMonthBillAapter() {
        return this.acountMonthBillAapter;
    }

    public final String getChooseMonth() {
        return this.chooseMonth;
    }

    public final List<ZYHomeSection> getDataList() {
        return this.dataList;
    }

    public final String getLastMonth() {
        return this.lastMonth;
    }

    public final String getNextMonth() {
        return this.nextMonth;
    }

    /**
     * Registers the pull handlers on the refresh layout and the two tap handlers. Both pull
     * handlers look up a neighbouring month with bills, move chooseMonth there and reload; when
     * there is none they only end the pull indicator.
     */
    @Override
    public void initData() {
        ((SmartRefreshLayout) this.getView().findViewById(R.id.refresh)).setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Loading more is handled by the load-more listener set below.
            }

            // Pulling down moves forward in time, to a later month that has at least one day of
            // bills.
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                AccountFragment.this.setRefresh(true);
                AccountFragment.this.setLoadMore(false);
                // A null list means nothing has ever been stored, which leads to the zeroed, empty
                // view in the else branch.
                List<ZYLocalBillInfo> billInfoList = SharedPreUtils.getInstance().getDataList("billInfoList");
                if (billInfoList != null) {
                    // Find a later month that has bills
                    String laterMonth = "";
                    boolean found = false;
                    // Takes the first later month in stored-list order, not the nearest one; found
                    // stops later entries from replacing it.
                    for (ZYLocalBillInfo info : billInfoList) {
                        if (!found && !Intrinsics.areEqual(AccountFragment.this.getChooseMonth(), info.getDate())) {
                            if (AccountFragment.this.compareDate(AccountFragment.this.getChooseMonth(), info.getDate())
                                    && !info.getJZZYHomeBillBean().getDailyBillDetailList().isEmpty()) {
                                laterMonth = info.getDate();
                                found = true;
                            }
                        }
                    }

                    if (laterMonth.length() > 0) {
                        AccountFragment.this.setChooseMonth(laterMonth);
                        // Splits "2024-06" into "2024" and "06" for the year and month labels.
                        List<String> monthParts = StringsKt.split(AccountFragment.this.getChooseMonth(), new String[]{"-"}, false, 0);
                        TextView yearView = AccountFragment.this.getView().findViewById(R.id.tv_year);
                        yearView.setText(monthParts.get(0));
                        TextView monthView = AccountFragment.this.getView().findViewById(R.id.tv_month);
                        monthView.setText(monthParts.get(1));
                        // isRefresh is true here, so setListData slides the new month in from the
                        // top.
                        AccountFragment.this.refreshLocalData();
                    } else {
                        ((SmartRefreshLayout) AccountFragment.this.getView().findViewById(R.id.refresh)).finishRefresh();
                        ((SmartRefreshLayout) AccountFragment.this.getView().findViewById(R.id.refresh)).finishLoadMore();
                    }
                } else {
                    // With no stored data, the totals show "0", the list is hidden, the empty view
                    // is shown and both pull indicators are closed.
                    TextView incomeView = AccountFragment.this.getView().findViewById(R.id.tv_income);
                    incomeView.setText("0");
                    TextView expendView = AccountFragment.this.getView().findViewById(R.id.tv_expend);
                    expendView.setText("0");
                    SwipeRecyclerView monthBill = AccountFragment.this.getView().findViewById(R.id.rv_month_bill);
                    monthBill.setVisibility(View.GONE);
                    RelativeLayout noBill = AccountFragment.this.getView().findViewById(R.id.ll_month_no_bill);
                    noBill.setVisibility(View.VISIBLE);
                    ((SmartRefreshLayout) AccountFragment.this.getView().findViewById(R.id.refresh)).finishRefresh();
                    ((SmartRefreshLayout) AccountFragment.this.getView().findViewById(R.id.refresh)).finishLoadMore();
                }
            }
        });
        ((SmartRefreshLayout) this.getView().findViewById(R.id.refresh)).setEnableAutoLoadMore(false);
        ((SmartRefreshLayout) this.getView().findViewById(R.id.refresh)).setOnLoadMoreListener(new OnLoadMoreListener() {
            // Pulling up moves back in time, to an earlier month that has at least one day of
            // bills.
            @Override
            public final void onLoadMore(RefreshLayout it) {
                AccountFragment.this.setRefresh(false);
                AccountFragment.this.setLoadMore(true);
                List<ZYLocalBillInfo> billInfoList = SharedPreUtils.getInstance().getDataList("billInfoList");
                // Stays empty when no earlier month has bills; the else branch below then ends the
                // load.
                String targetMonth = "";
                if (billInfoList != null) {
                    // Pick an earlier month that has bills
                    for (ZYLocalBillInfo info : billInfoList) {
                        // Argument order is reversed from the pull-down handler: here the entry's
                        // month must be before chooseMonth. With no break, the last qualifying
                        // entry in list order wins.
                        if (!Intrinsics.areEqual(AccountFragment.this.getChooseMonth(), info.getDate())
                                && AccountFragment.this.compareDate(info.getDate(), AccountFragment.this.getChooseMonth())
                                && !info.getJZZYHomeBillBean().getDailyBillDetailList().isEmpty()) {
                            targetMonth = info.getDate();
                        }
                    }

                    if (targetMonth.length() > 0) {
                        AccountFragment.this.setChooseMonth(targetMonth);
                        List<String> monthParts = StringsKt.split(AccountFragment.this.getChooseMonth(), new String[]{"-"}, false, 0);
                        TextView yearView = AccountFragment.this.getView().findViewById(R.id.tv_year);
                        yearView.setText(monthParts.get(0));
                        TextView monthView = AccountFragment.this.getView().findViewById(R.id.tv_month);
                        monthView.setText(monthParts.get(1));
                        // isLoadMore is true here, so setListData slides the new month in from the
                        // bottom.
                        AccountFragment.this.refreshLocalData();
                    } else {
                        ((SmartRefreshLayout) AccountFragment.this.getView().findViewById(R.id.refresh)).finishRefresh();
                        ((SmartRefreshLayout) AccountFragment.this.getView().findViewById(R.id.refresh)).finishLoadMore();
                    }
                } else {
                    TextView incomeView = AccountFragment.this.getView().findViewById(R.id.tv_income);
                    incomeView.setText("0");
                    TextView expendView = AccountFragment.this.getView().findViewById(R.id.tv_expend);
                    expendView.setText("0");
                    SwipeRecyclerView monthBill = AccountFragment.this.getView().findViewById(R.id.rv_month_bill);
                    monthBill.setVisibility(View.GONE);
                    RelativeLayout noBill = AccountFragment.this.getView().findViewById(R.id.ll_month_no_bill);
                    noBill.setVisibility(View.VISIBLE);
                    ((SmartRefreshLayout) AccountFragment.this.getView().findViewById(R.id.refresh)).finishRefresh();
                    ((SmartRefreshLayout) AccountFragment.this.getView().findViewById(R.id.refresh)).finishLoadMore();
                }
            }
        });
        // Add-bill button, handled by AppendBillClick, which leads to AppendBillActivity under
        // request code 100.
        ImageView appendBill = this.getView().findViewById(R.id.iv_append_bill);
        RxUtils.INSTANCE.doubleClick(appendBill, new AppendBillClick(this));
        // Tapping the year/month header opens the month picker through MonthChooseClick.
        LinearLayout monthChoose = this.getView().findViewById(R.id.ll_month_choose);
        RxUtils.INSTANCE.doubleClick(monthChoose, new MonthChooseClick(this));
    }

    /**
     * Sets chooseMonth to the current month, sets up the swipe-to-delete list and its adapter,
     * then loads that month once.
     */
    @Override
    public void initView() {
        RelativeLayout accountTop = this.getView().findViewById(R.id.rl_account_top);
        StatusBarUtil.INSTANCE.setPaddingSmart(this.requireActivity(), accountTop);
        ((ImageView) this.getView().findViewById(R.id.iv_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // The back arrow finishes the whole host activity, not only this fragment.
                AccountFragment.this.requireActivity().finish();
            }
        });
        // chooseMonth starts at today's month, e.g. "2024-05".
        Calendar cd = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        String currentMonth = sdf.format(cd.getTime());
        this.chooseMonth = currentMonth;
        List<String> monthParts = StringsKt.split(currentMonth, new String[]{"-"}, false, 0);
        TextView yearView = this.getView().findViewById(R.id.tv_year);
        yearView.setText(monthParts.get(0));
        TextView monthView = this.getView().findViewById(R.id.tv_month);
        monthView.setText(monthParts.get(1));
        Calendar calendar = Calendar.getInstance();
        // Steps back one month, rolling the year, e.g. 2024-01 becomes 2023-12.
        calendar.add(Calendar.MONTH, -1);
        String previousMonth = sdf.format(calendar.getTime());
        this.lastMonth = previousMonth;
        // Steps forward one month with a year rollover, e.g. 2024-12 becomes 2025-01.
        Calendar calendar1 = Calendar.getInstance();
        calendar1.add(Calendar.MONTH, 1);
        String followingMonth = sdf.format(calendar1.getTime());
        this.nextMonth = followingMonth;
        Log.d("hahah", this.lastMonth + "...." + this.nextMonth);
        // Vertical list; rows come from dataList in header, bill, bill, header… order.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        SwipeRecyclerView monthBill = this.getView().findViewById(R.id.rv_month_bill);
        monthBill.setLayoutManager(layoutManager);
        ((SwipeRecyclerView) this.getView().findViewById(R.id.rv_month_bill)).setSwipeMenuCreator(new SwipeMenuCreator() {
            // Called for every row, headers included, so each row gets one right-side delete item.
            @Override
            public final void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
                // Logs the deleteBill analytics event when the menu is built, and again when the
                // item is tapped.
                MobclickAgent.onEvent(AccountFragment.this.getActivity(), "deleteBill");
                SwipeMenuItem deleteItem = new SwipeMenuItem(AccountFragment.this.getActivity());
                deleteItem.setBackgroundColor(AccountFragment.this.getResources().getColor(2131034180));
                deleteItem.setText("删除");
                deleteItem.setTextColor(AccountFragment.this.getResources().getColor(2131034191));
                // 67 dp converted to pixels with the system density.
                deleteItem.setWidth(AccountFragment.this.dp2px(67.0F));
                deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                rightMenu.addMenuItem(deleteItem);
            }
        });
        ((SwipeRecyclerView) this.getView().findViewById(R.id.rv_month_bill)).setOnItemMenuClickListener(new OnItemMenuClickListener() {
            // Deletes either a whole day or a single bill from the stored month, saves the list,
            // then reloads without animation.
            @Override
            public final void onItemClick(SwipeMenuBridge bridge, int adapterPosition) {
                bridge.closeMenu();
                MobclickAgent.onEvent(AccountFragment.this.getActivity(), "deleteBill");
                // Relies on dataList indexes matching adapter positions, which holds because
                // setListData builds both from the same list.
                ZYHomeSection section = AccountFragment.this.getDataList().get(adapterPosition);
                // Header rows are built with a DailyBillDetail and bill rows with a
                // UserAccountBook, so a non-null day detail marks a header row.
                if (section.getDailyBillDetailZY() != null) {
                    // Delete a whole day of bills
                    ZYHomeBillBean.DailyBillDetail dailyBillDetail = section.getDailyBillDetailZY();
                    long dailyId = dailyBillDetail.getId();
                    List<ZYLocalBillInfo> billInfoList = SharedPreUtils.getInstance().getDataList("billInfoList");
                    if (billInfoList != null) {
                        boolean removed = false;
                        for (ZYLocalBillInfo info : billInfoList) {
                            if (AccountFragment.this.getChooseMonth().equals(info.getDate()) && !removed) {
                                ZYHomeBillBean homeBillBean = info.getJZZYHomeBillBean();
                                List<ZYHomeBillBean.DailyBillDetail> dailyBillDetailList = homeBillBean.getDailyBillDetailList();
                                String totalIncomeAmount = homeBillBean.getTotalIncomeAmount();
                                String totalExpenditureAmount = homeBillBean.getTotalExpenditureAmount();
                                for (ZYHomeBillBean.DailyBillDetail detail : dailyBillDetailList) {
                                    // Matches the day by id only within the month equal to
                                    // chooseMonth; removed stops a second match.
                                    if (Long.valueOf(detail.getId()).equals(dailyId) && !removed) {
                                        String incomeAmount = detail.getIncomeAmount();
                                        String expenditureAmount = detail.getExpenditureAmount();
                                        // Takes the day's sums off the month totals as decimals,
                                        // e.g. total income "500.00" minus day income "120.50"
                                        // gives "379.50". A non-numeric amount string makes
                                        // BigDecimal throw NumberFormatException.
                                        String newTotal = (new BigDecimal(totalIncomeAmount)).subtract(new BigDecimal(incomeAmount)).toString();
                                        homeBillBean.setTotalIncomeAmount(newTotal);
                                        newTotal = (new BigDecimal(totalExpenditureAmount)).subtract(new BigDecimal(expenditureAmount)).toString();
                                        homeBillBean.setTotalExpenditureAmount(newTotal);
                                        // The break right after remove avoids iterating a list
                                        // that was just modified.
                                        dailyBillDetailList.remove(detail);
                                        removed = true;
                                        break;
                                    }
                                }
                            }
                        }

                        // Writes the whole list back, even when no matching day was found.
                        SharedPreUtils.getInstance().setDataList("billInfoList", billInfoList);
                        // Both flags false, so the reload shows the month without any slide.
                        AccountFragment.this.setRefresh(false);
                        AccountFragment.this.setLoadMore(false);
                        AccountFragment.this.refreshLocalData();
                    }
                } else {
                    // Delete a single bill and subtract its amount from the totals
                    ZYHomeBillBean.DailyBillDetail.UserAccountBook userAccountBook = section.getUserAccountBook();
                    // The id, day id, amount and type are read from the tapped row before
                    // searching the stored list for the matching entry.
                    long billId = userAccountBook.getId();
                    long dailyBillId = userAccountBook.getDailyBillId();
                    String billAmount = userAccountBook.getBillAmount();
                    String billTypeName = userAccountBook.getBillTypeName();
                    List<ZYLocalBillInfo> billInfoList = SharedPreUtils.getInstance().getDataList("billInfoList");
                    if (billInfoList != null) {
                        boolean removed = false;
                        for (ZYLocalBillInfo info : billInfoList) {
                            if (AccountFragment.this.getChooseMonth().equals(info.getDate()) && !removed) {
                                ZYHomeBillBean homeBillBean = info.getJZZYHomeBillBean();
                                List<ZYHomeBillBean.DailyBillDetail> dailyBillDetailList = homeBillBean.getDailyBillDetailList();
                                for (ZYHomeBillBean.DailyBillDetail daily : dailyBillDetailList) {
                                    // Finds the day holding the bill by its daily id within the
                                    // chosen month.
                                    if (Long.valueOf(daily.getId()).equals(dailyBillId) && !removed) {
                                        List<ZYHomeBillBean.DailyBillDetail.UserAccountBook> userAccountBooks = daily.getUserAccountBooks();
                                        for (ZYHomeBillBean.DailyBillDetail.UserAccountBook book : userAccountBooks) {
                                            // Skips other bills, and every bill once one has been
                                            // removed.
                                            if (!Long.valueOf(book.getId()).equals(billId) || removed) {
                                                continue;
                                            }

                                            // A type name equal to "收入" is subtracted from the
                                            // day's and month's income; any other type is taken
                                            // off expenditure. E.g. day income "80" minus bill
                                            // "30" gives "50".
                                            if (billTypeName.equals("收入")) {
                                                String dailyAmount = (new BigDecimal(daily.getIncomeAmount())).subtract(new BigDecimal(billAmount)).toString();
                                                daily.setIncomeAmount(dailyAmount);
                                                String totalAmount = (new BigDecimal(homeBillBean.getTotalIncomeAmount())).subtract(new BigDecimal(billAmount)).toString();
                                                homeBillBean.setTotalIncomeAmount(totalAmount);
                                            } else {
                                                String dailyAmount = (new BigDecimal(daily.getExpenditureAmount())).subtract(new BigDecimal(billAmount)).toString();
                                                daily.setExpenditureAmount(dailyAmount);
                                                String totalAmount = (new BigDecimal(homeBillBean.getTotalExpenditureAmount())).subtract(new BigDecimal(billAmount)).toString();
                                                homeBillBean.setTotalExpenditureAmount(totalAmount);
                                            }

                                            // Removing the bill and breaking at once keeps the
                                            // loop from reading the changed list.
                                            userAccountBooks.remove(book);
                                            removed = true;
                                            break;
                                        }

                                        // A day left with no bills is dropped as well, and the
                                        // break leaves the day loop that was just modified.
                                        if (userAccountBooks.size() == 0) {
                                            dailyBillDetailList.remove(daily);
                                            break;
                                        }
                                    }
                                }
                            }
                        }

                        // Saves the changed month back under the same key, then reloads with both
                        // flags cleared.
                        SharedPreUtils.getInstance().setDataList("billInfoList", billInfoList);
                        AccountFragment.this.setRefresh(false);
                        AccountFragment.this.setLoadMore(false);
                        AccountFragment.this.refreshLocalData();
                    }
                }
            }
        });
        // The adapter is given this.dataList, which setListData clears and refills in place.
        this.acountMonthBillAapter = new ZYAccountMonthBillAapter(this.dataList);
        monthBill = this.getView().findViewById(R.id.rv_month_bill);
        monthBill.setAdapter(this.acountMonthBillAapter);
        this.acountMonthBillAapter.setOnItemClickListener(new OnItemClickListener() {
            // Only reacts when the clicked view's id is tv_bill_detail, and only on bill rows;
            // header rows have no UserAccountBook.
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if (view.getId() == R.id.tv_bill_detail) {
                    ZYHomeSection section = AccountFragment.this.getDataList().get(position);
                    if (section.getUserAccountBook() != null) {
                        ZYHomeBillBean.DailyBillDetail.UserAccountBook userAccountBook = section.getUserAccountBook();
                        Intent intent = new Intent(AccountFragment.this.getContext(), BillDetailsActivity.class);
                        intent.putExtra("billId", userAccountBook.getId());
                        intent.putExtra("dailyBillId", userAccountBook.getDailyBillId());
                        intent.putExtra("billTypeName", userAccountBook.getBillTypeName());
                        intent.putExtra("billName", userAccountBook.getBillName());
                        // All bill fields, plus chooseMonth, travel to BillDetailsActivity as
                        // extras; the amount goes as a string.
                        intent.putExtra("billAmount", userAccountBook.getBillAmount().toString());
                        intent.putExtra("billDate", userAccountBook.getBillDate());
                        intent.putExtra("remarks", userAccountBook.getRemarks());
                        intent.putExtra("chooseMonth", AccountFragment.this.getChooseMonth());
                        // Request code 100 is shared with the add-bill screen, so onActivityResult
                        // reloads after either one.
                        AccountFragment.this.startActivityForResult(intent, 100);
                    }
                }

            }
        });
        // First load of the current month; both flags are still false, so there is no slide.
        this.refreshLocalData();
    }

    public final boolean isLoadMore() {
        return this.isLoadMore;
    }

    public final boolean isRefresh() {
        return this.isRefresh;
    }

    /**
     * Reloads for request 100 whatever the result code, so edits or deletions made on the details
     * screen, or bills added, show up.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            this.isRefresh = false;
            this.isLoadMore = false;
            this.refreshLocalData();
        }

    }

    /**
     * Finds the stored month equal to chooseMonth and shows it through setListData, or shows zero
     * totals and the empty view. Both pull indicators are always closed at the end.
     */
    public final void refreshLocalData() {
        List<ZYLocalBillInfo> billInfoList = SharedPreUtils.getInstance().getDataList("billInfoList");
        boolean found;
        if (billInfoList != null) {
            found = false;
            for (ZYLocalBillInfo info : billInfoList) {
                // No break: if several entries share the month, each one is rendered and the last
                // one stays, since setListData clears dataList first.
                if (info.getDate().equals(this.chooseMonth)) {
                    ZYHomeBillBean homeBillBean = info.getJZZYHomeBillBean();
                    this.setListData(homeBillBean);
                    found = true;
                }
            }
        } else {
            // No stored list at all; found stays false, so the empty-view block below also runs.
            TextView incomeView = this.getView().findViewById(R.id.tv_income);
            incomeView.setText("0");
            TextView expendView = this.getView().findViewById(R.id.tv_expend);
            expendView.setText("0");
            found = false;
        }

        // Reached when the list is null or has no entry for chooseMonth; the list is hidden and
        // the totals are forced to "0".
        if (!found) {
            ((SwipeRecyclerView) this.getView().findViewById(R.id.rv_month_bill)).removeAllViews();
            SwipeRecyclerView monthBill = this.getView().findViewById(R.id.rv_month_bill);
            monthBill.setVisibility(View.GONE);
            RelativeLayout noBill = this.getView().findViewById(R.id.ll_month_no_bill);
            noBill.setVisibility(View.VISIBLE);
            TextView incomeView = this.getView().findViewById(R.id.tv_income);
            incomeView.setText("0");
            TextView expendView = this.getView().findViewById(R.id.tv_expend);
            expendView.setText("0");
        }

        ((SmartRefreshLayout) this.getView().findViewById(R.id.refresh)).finishRefresh();
        ((SmartRefreshLayout) this.getView().findViewById(R.id.refresh)).finishLoadMore();
    }

    public final void setAcountMonthBillAapter(ZYAccountMonthBillAapter acountMonthBillAapter) {
        this.acountMonthBillAapter = acountMonthBillAapter;
    }

    public final void setChooseMonth(String chooseMonth) {
        this.chooseMonth = chooseMonth;
    }

    public final void setDataList(List<ZYHomeSection> dataList) {
        this.dataList = dataList;
    }

    public final void setLastMonth(String lastMonth) {
        this.lastMonth = lastMonth;
    }

    @Override
    public int setLayoutResId() {
        return 2131427444;
    }

    /**
     * Rebuilds dataList from one month's bean, updates the totals and their text sizes, switches
     * between the list and the empty view, then plays a slide-in chosen by isRefresh or
     * isLoadMore.
     */
    public final void setListData(ZYHomeBillBean data) {
        // Cleared in place so the adapter keeps the same list object.
        this.dataList.clear();
        ((SwipeRecyclerView) this.getView().findViewById(R.id.rv_month_bill)).removeAllViews();
        String totalIncome = data.getTotalIncomeAmount().toString();
        // A zero total formatted as "0.0" or "0.00" is shown as "0"; any other string is shown as
        // it is.
        String incomeText = totalIncome.equals("0.0") || totalIncome.equals("0.00") ? "0" : totalIncome;
        TextView incomeView = this.getView().findViewById(R.id.tv_income);
        // Font size follows the raw total's string length: more than 10 characters gives 16, 9–10
        // gives 19, else 25. E.g. "123456789.5" has 11 characters and gets 16.
        incomeView.setText(incomeText);
        // Shrink the text for long amounts
        if (data.getTotalIncomeAmount().toString().length() > 10) {
            incomeView.setTextSize(16.0F);
        } else if (data.getTotalIncomeAmount().toString().length() > 8) {
            incomeView.setTextSize(19.0F);
        } else {
            incomeView.setTextSize(25.0F);
        }

        String totalExpenditure = data.getTotalExpenditureAmount().toString();
        String expendText = !totalExpenditure.equals("0.0") && !totalExpenditure.equals("0.00") ? totalExpenditure : "0";
        TextView expendView = this.getView().findViewById(R.id.tv_expend);
        expendView.setText(expendText);
        if (data.getTotalExpenditureAmount().toString().length() > 10) {
            expendView.setTextSize(16.0F);
        } else if (data.getTotalExpenditureAmount().toString().length() > 8) {
            expendView.setTextSize(19.0F);
        } else {
            expendView.setTextSize(25.0F);
        }

        // Overwrites the month neighbours set in initView with the bean's values; null or empty
        // becomes "".
        CharSequence previousMonth = data.getLastMonth();
        if (previousMonth == null || previousMonth.length() == 0) {
            this.lastMonth = "";
        } else {
            this.lastMonth = data.getLastMonth();
        }

        CharSequence followingMonth = data.getNextMonth();
        if (followingMonth == null || followingMonth.length() == 0) {
            this.nextMonth = "";
        } else {
            this.nextMonth = data.getNextMonth();
        }

        // Flattens the month: for each day, one header section followed by one section per bill.
        // Days with a null or empty bill list add only their header.
        List<ZYHomeBillBean.DailyBillDetail> dailyBillDetailList = data.getDailyBillDetailList();
        if (!dailyBillDetailList.isEmpty()) {
            for (ZYHomeBillBean.DailyBillDetail detail : dailyBillDetailList) {
                ZYHomeSection headerSection = new ZYHomeSection(true, detail);
                this.dataList.add(headerSection);
                List<ZYHomeBillBean.DailyBillDetail.UserAccountBook> userAccountBooks = detail.getUserAccountBooks();
                if (userAccountBooks != null && !userAccountBooks.isEmpty()) {
                    for (ZYHomeBillBean.DailyBillDetail.UserAccountBook book : userAccountBooks) {
                        ZYHomeSection bookSection = new ZYHomeSection(book);
                        this.dataList.add(bookSection);
                    }
                }
            }
        }

        // Any row at all, even a lone header, counts as having bills and shows the list.
        if (this.dataList.size() > 0) {
            SwipeRecyclerView monthBill = this.getView().findViewById(R.id.rv_month_bill);
            monthBill.setVisibility(View.VISIBLE);
            RelativeLayout noBill = this.getView().findViewById(R.id.ll_month_no_bill);
            noBill.setVisibility(View.GONE);
        } else {
            SwipeRecyclerView monthBill = this.getView().findViewById(R.id.rv_month_bill);
            monthBill.setVisibility(View.GONE);
            RelativeLayout noBill = this.getView().findViewById(R.id.ll_month_no_bill);
            noBill.setVisibility(View.VISIBLE);
        }

        // Tells the adapter that the shared list changed.
        this.acountMonthBillAapter.notifyDataSetChanged();
        SwipeRecyclerView monthBill = this.getView().findViewById(R.id.rv_month_bill);
        monthBill.measure(0, 0);
        DisplayMetrics metrics = new DisplayMetrics();
        this.requireActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Full display height in pixels, used to place the start of the slide from the bottom.
        int heightPixels = metrics.heightPixels;
        Animation animation;
        // During the slide-in the pull gestures are switched off and turned back on after its 400 ms.
        // Timed, not by onAnimationEnd: an animation on a list that is hidden (the month is empty)
        // never ends, and pulling would stay off.
        final SmartRefreshLayout refresh = this.getView().findViewById(R.id.refresh);
        // Slide from the top: both pulls are off, and the header and footer heights are zeroed
        // until the delayed task restores them.
        if (this.isRefresh) {
            ((SmartRefreshLayout) this.getView().findViewById(R.id.refresh)).setEnableRefresh(false);
            ((SmartRefreshLayout) this.getView().findViewById(R.id.refresh)).setEnableLoadMore(false);
            ((SmartRefreshLayout) this.getView().findViewById(R.id.refresh)).setHeaderHeight(0.0F);
            ((SmartRefreshLayout) this.getView().findViewById(R.id.refresh)).setFooterHeight(0.0F);
            // Slide the list in from the top
            animation = new TranslateAnimation(0.0F, 0.0F, -1000.0F, 0.0F);
            // The 400 ms here matches the postDelayed below, which re-enables pulling.
            animation.setDuration(400L);
            // Fill-after keeps the list at its end position, offset 0, once the animation stops.
            animation.setFillEnabled(true);
            animation.setFillAfter(true);
            // Restores pulling and 100-unit header and footer heights after the slide, on the
            // refresh layout's message queue.
            refresh.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refresh.setEnableRefresh(true);
                    refresh.setEnableLoadMore(true);
                    refresh.setHeaderHeight(100.0F);
                    refresh.setFooterHeight(100.0F);
                }
            }, 400L);
            ((SwipeRecyclerView) this.getView().findViewById(R.id.rv_month_bill)).setAnimation(animation);
            animation.startNow();
            ((SwipeRecyclerView) this.getView().findViewById(R.id.rv_month_bill)).scrollToPosition(0);
        }

        // Slide from the bottom: only the pull switches are turned off; header and footer heights
        // are left as they are.
        if (this.isLoadMore) {
            ((SmartRefreshLayout) this.getView().findViewById(R.id.refresh)).setEnableRefresh(false);
            ((SmartRefreshLayout) this.getView().findViewById(R.id.refresh)).setEnableLoadMore(false);
            // Slide the list in from the bottom
            heightPixels -= 300;
            // Starts 300 px above the bottom of the screen, e.g. height 2340 starts the list 2040
            // px below its place, and slides up to 0.
            animation = new TranslateAnimation(0.0F, 0.0F, (float) heightPixels, 0.0F);
            animation.setDuration(400L);
            animation.setFillEnabled(true);
            animation.setFillAfter(true);
            // Turns both pulls back on after the same 400 ms as the slide.
            refresh.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refresh.setEnableLoadMore(true);
                    refresh.setEnableRefresh(true);
                }
            }, 400L);
            ((SwipeRecyclerView) this.getView().findViewById(R.id.rv_month_bill)).setAnimation(animation);
            animation.startNow();
            ((SwipeRecyclerView) this.getView().findViewById(R.id.rv_month_bill)).scrollToPosition(0);
        }

    }

    public final void setLoadMore(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
    }

    public final void setNextMonth(String nextMonth) {
        this.nextMonth = nextMonth;
    }

    public final void setRefresh(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }

    /** The add-bill button: asks for the permission, then opens the add-bill screen. */
    static final class AppendBillClick implements RxUtils.OnEvent {
        /**
         * Fragment whose activity is used for the permission request and which starts the add-bill
         * screen.
         */
        public final AccountFragment fragment;

        @Override
        public void onEventClick() {
            // requireActivity throws IllegalStateException if the fragment is no longer attached.
            FragmentActivity activity = this.fragment.requireActivity();
            PermissionUtils.request(activity, new OpenAppendBill(this));
        }

        public AppendBillClick(AccountFragment fragment) {
            this.fragment = fragment;
        }
    }

    /**
     * The Function0 callback given to PermissionUtils.request; when invoked, it opens the add-bill
     * screen.
     */
    static final class OpenAppendBill implements Function0<Unit> {
        public final AppendBillClick parent;

        /**
         * Starts AppendBillActivity with request code 100, so onActivityResult reloads the shown
         * month on return.
         */
        public final void openAppendBill() {
            Intent intent = new Intent(this.parent.fragment.getActivity(), AppendBillActivity.class);
            this.parent.fragment.startActivityForResult(intent, 100);
        }

        /**
         * Returns Unit.INSTANCE to satisfy the Kotlin Function0 contract.
         */
        @Override
        public Unit invoke() {
            this.openAppendBill();
            return Unit.INSTANCE;
        }

        public OpenAppendBill(AppendBillClick parent) {
            this.parent = parent;
        }
    }

    /** The month header: opens a year-month picker on the month shown. */
    static final class MonthChooseClick implements RxUtils.OnEvent {
        /**
         * Fragment whose chooseMonth sets the picker's starting value and whose labels
         * MonthSelected updates.
         */
        public final AccountFragment fragment;

        @Override
        public void onEventClick() {
            MobclickAgent.onEvent(this.fragment.getActivity(), "chooseMonth");
            // chooseMonth must be "yyyy-MM"; Integer.parseInt below throws NumberFormatException
            // on any other shape.
            List<String> monthParts = StringsKt.split(this.fragment.getChooseMonth(), new String[]{"-"}, false, 0);
            Calendar startDate = Calendar.getInstance();
            // The selectable range runs from 1900-01-01 to 2100-01-01.
            startDate.set(1900, Calendar.JANUARY, 1);
            Calendar endDate = Calendar.getInstance();
            endDate.set(2100, Calendar.JANUARY, 1);
            Calendar selectedDate = Calendar.getInstance();
            // Calendar months count from 0, so "2024-05" becomes set(2024, 4, 1).
            selectedDate.set(Integer.parseInt(monthParts.get(0)), Integer.parseInt(monthParts.get(1)) - 1, 1);

            TimePickerBuilder timePickerBuilder = new TimePickerBuilder(this.fragment.getActivity(),
                    new MonthSelected(this));
            // Only year and month are shown
            timePickerBuilder.setType(new boolean[]{true, true, false, false, false, false});
            timePickerBuilder.setCancelText("取消");
            timePickerBuilder.setSubmitText("确定");
            timePickerBuilder.setSubmitTextSize(20);
            timePickerBuilder.setContentTextSize(20);
            timePickerBuilder.setTitleText("选择月份");
            // Touching outside the picker does not dismiss it; only cancel or confirm close it.
            timePickerBuilder.setOutSideCancelable(false);
            timePickerBuilder.isCyclic(false);
            timePickerBuilder.setSubmitColor(this.fragment.getResources().getColor(2131034191));
            timePickerBuilder.setCancelColor(this.fragment.getResources().getColor(2131034159));
            timePickerBuilder.setTitleColor(this.fragment.getResources().getColor(2131034159));
            timePickerBuilder.setTitleBgColor(this.fragment.getResources().getColor(2131034159));
            timePickerBuilder.setTextColorCenter(this.fragment.getResources().getColor(2131034191));
            timePickerBuilder.setDate(selectedDate);
            timePickerBuilder.setRangeDate(startDate, endDate);
            timePickerBuilder.setLabel("年", "月", "", "", "", "");
            timePickerBuilder.isDialog(false);
            timePickerBuilder.isCenterLabel(false);
            // The picker reports a confirmed choice to MonthSelected.onTimeSelect.
            timePickerBuilder.build().show();
        }

        public MonthChooseClick(AccountFragment fragment) {
            this.fragment = fragment;
        }
    }

    /** A month picked in the picker: shows it and reloads without a slide. */
    static final class MonthSelected implements OnTimeSelectListener {
        /**
         * Reaches the fragment through MonthChooseClick.
         */
        public final MonthChooseClick parent;

        @Override
        public void onTimeSelect(Date date, View view) {
            // Keeps only year and month, e.g. a picked date in June 2023 becomes "2023-06".
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
            this.parent.fragment.setChooseMonth(sdf.format(date));
            List<String> monthParts = StringsKt.split(this.parent.fragment.getChooseMonth(), new String[]{"-"}, false, 0);
            TextView yearView = this.parent.fragment.getView().findViewById(R.id.tv_year);
            yearView.setText(monthParts.get(0));
            TextView monthView = this.parent.fragment.getView().findViewById(R.id.tv_month);
            monthView.setText(monthParts.get(1));
            // Clearing both flags makes the reload show the picked month without a slide; a month
            // with no data shows the empty view.
            this.parent.fragment.setRefresh(false);
            this.parent.fragment.setLoadMore(false);
            this.parent.fragment.refreshLocalData();
        }

        public MonthSelected(MonthChooseClick parent) {
            this.parent = parent;
        }
    }
}
