/*
 * Lets the user tick any of a fixed set of special deduction items and hands the choice back to
 * the screen that opened it. The list starts as six preset items, all unchecked, but initZsData
 * swaps in a non-empty list passed in under "itemList", so an earlier selection survives a round
 * trip. A tap on a row flips that entry's check flag in itemList and redraws the rows. The back
 * arrow and the system back button both end through finishItem, which returns the count, the sum
 * and the whole list.
 */
package com.mc.calculator.professional.ui.convert.tax;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.mc.calculator.professional.R;
import com.mc.calculator.professional.adapter.ZYSpecialItemAdapter;
import com.mc.calculator.professional.bean.ZYSpecialItem;
import com.mc.calculator.professional.ui.base.ZYBaseActivity;
import com.mc.calculator.professional.util.RxUtils;
import com.mc.calculator.professional.util.StatusBarUtil;

import java.util.ArrayList;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import org.jetbrains.anko.internals.AnkoInternals;

public final class ZYSelectItemActivity extends ZYBaseActivity {
   public ZYSpecialItemAdapter specialItemAdapter;
   /**
    * These defaults are used when the caller passes no list; each entry carries a fixed amount,
    * and the third item has 0, so ticking it raises the count but not the sum.
    */
   public ArrayList<ZYSpecialItem> itemList = CollectionsKt.arrayListOf(new ZYSpecialItem[]{
   new ZYSpecialItem("子女教育", 1000, false),
   new ZYSpecialItem("继续教育", 400, false),
   new ZYSpecialItem("大病医疗", 0, false),
   new ZYSpecialItem("住房贷款利息", 1000, false),
   new ZYSpecialItem("住房租金", 1500, false),
   new ZYSpecialItem("赡养老人", 2000, false)
   });

   // Returns the number and the summed amount of the checked items to the caller.
   private final void finishItem() {
      // Worked example: if only the 1000 and 1500 items are ticked, the loop gives count 2 and sum
      // 2500.
      int count = 0;
      int sum = 0;

      for (ZYSpecialItem item : this.itemList) {
         if (item.isCheck()) {
            ++count;
            sum += item.getAccount();
         }
      }

      Intent intent = new Intent();
      intent.putExtra("count", count);
      intent.putExtra("sum", sum);
      // Unchecked items are sent back as well, so the caller can pass this same list in again and
      // have the earlier ticks restored.
      intent.putParcelableArrayListExtra("itemList", this.itemList);
      // The result is RESULT_OK even when nothing is ticked, in which case count and sum are both
      // 0.
      this.setResult(Activity.RESULT_OK, intent);
      this.finish();
   }

   @Override
   public void initViewZs(Bundle bundle) {
      RelativeLayout layout = this.findViewById(R.id.rl_tax_top);
      StatusBarUtil.INSTANCE.setPaddingSmart(this, layout);
      StatusBarUtil.INSTANCE.darkMode(this, true);
      ((ImageView)this.findViewById(R.id.iv_back)).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            ZYSelectItemActivity.this.finishItem();
         }
      });
      RxUtils.INSTANCE.doubleClick(this.findViewById(R.id.tv_item_explain), new RxUtils.OnEvent() {
         @Override
         public void onEventClick() {
            // Opens the explanation screen with no extras; this screen's current state is left as
            // it is.
            AnkoInternals.internalStartActivity(ZYSelectItemActivity.this, ZYItemExplainActivity.class, new Pair[0]);
         }
      });
      // Vertical scrolling is switched off for the list itself.
      LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false) {
         @Override
         public boolean canScrollVertically() {
            return false;
         }
      };
      RecyclerView recyclerView = this.findViewById(R.id.rcv_special_item);
      recyclerView.setLayoutManager(layoutManager);
      // The adapter is created here; if initZsData ran before this, its null checks would skip
      // both binding the list and setting the click listener.
      this.specialItemAdapter = (new ZYSpecialItemAdapter());
      recyclerView = this.findViewById(R.id.rcv_special_item);
      recyclerView.setAdapter(this.specialItemAdapter);
   }

   @Override
   public void initZsData() {
      Intent intent = this.getIntent();
      if (intent != null) {
         ArrayList list = intent.getParcelableArrayListExtra("itemList");
         // A missing or empty extra keeps the six defaults.
         if (list != null && list.size() > 0) {
            this.itemList = list;
         }
      }

      BaseQuickAdapter specialItemAdapter = this.specialItemAdapter;
      if (specialItemAdapter != null) {
         // The adapter is given the same list instance, so flag changes made on itemList entries
         // are what the rows display.
         specialItemAdapter.setNewInstance(this.itemList);
      }

      BaseQuickAdapter specialItemAdapter1 = this.specialItemAdapter;
      if (specialItemAdapter1 != null) {
         specialItemAdapter1.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public final void onItemClick(BaseQuickAdapter<?, ?> adapter, View v, int pos) {
               // pos is used as an index into itemList directly, which holds only because the
               // adapter shows that same list in the same order.
               ZYSelectItemActivity.this.itemList.get(pos).setCheck(!ZYSelectItemActivity.this.itemList.get(pos).isCheck());
               RecyclerView.Adapter itemAdapter = ZYSelectItemActivity.this.specialItemAdapter;
               if (itemAdapter != null) {
                  // The whole list is redrawn, not just the tapped row.
                  itemAdapter.notifyDataSetChanged();
               }

            }
         });
      }

   }

   @Override
   public void onBackPressed() {
      // finishItem sets the result and finishes; a result set after finish() would not be delivered.
      this.finishItem();
   }

   @Override
   public int setZsLayoutId() {
      // layout resource id
      return 2131427372;
   }
}
