/*
 * Builds a history popup over one of two history repositories, chosen by type, and wires its edit,
 * select-all and delete controls. initHistoryPopuWindow creates a HistoryPopupWindow whose
 * child-view callback looks up the views, installs the click handlers and then loads the entries.
 * The anonymous listeners share their state through Ref holders, the canEdit and isAllSelected
 * flags, and the captured historyList. Every reload runs init and then dealData, which refills
 * historyList in reversed repository order and creates or refreshes the ZYHistoryAdapter.
 * Selection flows from row checkboxes and the select-all box into the entries' selected flags,
 * which the delete confirmation reads before removing records and reloading.
 */
package com.mc.calculator.professional.ui.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mc.calculator.professional.R;
import com.mc.calculator.professional.adapter.ZYHistoryAdapter;
import com.mc.calculator.professional.bean.ZYHistory;
import com.mc.calculator.professional.dialog.ZYShowDialog;
import com.mc.calculator.professional.util.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

import lib.common.base.module.repository.HistoryRepository;
import lib.common.base.module.repository.ProHistoryRepository;
import com.calculator.engine.core.widget.HistoryPopupWindow;

/**
 * Holds no per-instance state. All work happens inside initHistoryPopuWindow and the listeners it
 * creates, apart from the static popup reference.
 */
public final class HistoryPopUtil {

    /**
     * Shared instance through which callers reach initHistoryPopuWindow.
     */
    public static final HistoryPopUtil INSTANCE = new HistoryPopUtil();

    /**
     * Holds the popup built by the latest initHistoryPopuWindow call, and each call overwrites it.
     * The back button dismisses whatever this field refers to at tap time.
     */
    @SuppressLint("StaticFieldLeak")
    public static HistoryPopupWindow mHistoryPopupWindow;

    /**
     * Builds and returns the popup. For deletion, type 0 selects ProHistoryRepository and 1
     * selects HistoryRepository, while loading treats every value other than 0 as
     * HistoryRepository. memorySize is only passed on to the popup constructor, and the returned
     * object is the one stored in mHistoryPopupWindow.
     */
    public final HistoryPopupWindow initHistoryPopuWindow(final Activity activity, int memorySize, final int type) {
        // Throws at once on a null activity, since the activity is needed for the layout manager,
        // the adapter and the delete dialog.
        Intrinsics.checkNotNullParameter(activity, "activity");
        // 历史界面
        final Ref.ObjectRef<RelativeLayout> rlSelectAll = new Ref.ObjectRef<>();
        // These holders stay empty until the callback below fills them. They are Ref boxes because
        // the anonymous listeners can capture only effectively final locals, yet must see views
        // assigned later.
        rlSelectAll.element = null;
        final Ref.ObjectRef<CheckBox> cbAll = new Ref.ObjectRef<>();
        cbAll.element = null;
        final Ref.ObjectRef<TextView> tvSelectNum = new Ref.ObjectRef<>();
        tvSelectNum.element = null;
        final Ref.ObjectRef<RecyclerView> rcvHistory = new Ref.ObjectRef<>();
        rcvHistory.element = null;
        final Ref.ObjectRef<TextView> tvEdit = new Ref.ObjectRef<>();
        tvEdit.element = null;
        final Ref.ObjectRef<TextView> tvBack = new Ref.ObjectRef<>();
        tvBack.element = null;
        // True while the bar is in normal mode, meaning the next tap on tvEdit enters edit mode.
        // Each tap flips it.
        final Ref.BooleanRef canEdit = new Ref.BooleanRef();
        canEdit.element = true;
        // Backing list for the adapter and the source for selection counts and deletions. dealData
        // clears and refills this same object instead of replacing it.
        final ArrayList<ZYHistory> historyList = new ArrayList<>();
        final Ref.ObjectRef<ZYHistoryAdapter> adapterRef = new Ref.ObjectRef<>();
        adapterRef.element = null;
        // Tracks whether every entry counts as selected. The select-all box toggles it, each row
        // checkbox click recomputes it, and the delete confirmation uses it to choose between
        // deleteAll and per-id deletion.
        final Ref.BooleanRef isAllSelected = new Ref.BooleanRef();
        isAllSelected.element = false;

        // This callback receives the popup's content view. A null view leaves every holder empty,
        // and each later step checks its holder for null before use.
        mHistoryPopupWindow = new HistoryPopupWindow(activity, new HistoryPopupWindow.ChildViewListener() {
            @Override
            public void getPopWindowChildView(View contentView) {
                rlSelectAll.element = contentView != null ? contentView.findViewById(R.id.rl_select_all) : null;
                cbAll.element = contentView != null ? contentView.findViewById(R.id.cb_all) : null;
                tvSelectNum.element = contentView != null ? contentView.findViewById(R.id.tv_select_nums) : null;
                rcvHistory.element = contentView != null ? contentView.findViewById(R.id.rcv_history) : null;
                tvEdit.element = contentView != null ? contentView.findViewById(R.id.tv_edit) : null;
                tvBack.element = contentView != null ? contentView.findViewById(R.id.tv_back) : null;
                // The vertical layout manager is not reversed, so rows appear in historyList
                // order.
                if (rcvHistory.element != null) {
                    RecyclerView recyclerView = rcvHistory.element;
                    recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
                }
                // tvBack has two roles, decided by its current text: with "删除" (delete) it starts
                // deletion, otherwise it closes the popup.
                if (tvBack.element != null) {
                    tvBack.element.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public final void onClick(View it) {
                            // The displayed text decides the action, not canEdit. A missing view
                            // becomes the string "null" and never matches.
                            if (Intrinsics.areEqual(String.valueOf(tvBack.element != null ? tvBack.element.getText() : null), "删除")) {
                                String ids = "";
                                // Builds a comma-terminated id list only to learn whether anything
                                // is selected; for example, selected ids 3 and 7 give "3,7,". A
                                // null selected flag throws at the check instead of being unboxed.
                                if (historyList.size() > 0) {
                                    for (ZYHistory zyHistory : historyList) {
                                        Boolean selected = zyHistory.isSelected();
                                        Intrinsics.checkNotNull(selected);
                                        if (selected) {
                                            ids = ids + zyHistory.getId() + ",";
                                        }

                                    }
                                }
                                // When nothing is selected, a hint toast is shown and the
                                // confirmation dialog is not opened.
                                if (ids.length() == 0) {
                                    ToastUtils.showShort("请先选择要删除的历史记录");
                                    return;
                                }
                                // Records are removed only from the dialog's sure listener.
                                ZYShowDialog deleteDialog = new ZYShowDialog(activity);
                                deleteDialog.setSureListener(new ZYShowDialog.Linstener() {
                                    @Override
                                    public void onClick() {
                                        // With select-all active, the whole repository for this
                                        // type is cleared in one call instead of entry by entry.
                                        // The selection bar is then reset to zero with delete
                                        // disabled.
                                        if (isAllSelected.element) {
                                            if (historyList.size() > 0) {
                                                String ids = "";
                                                for (ZYHistory bean : historyList) {
                                                    ids = ids + bean.getId() + ",";
                                                }
                                                if (cbAll.element != null) {
                                                    cbAll.element.setChecked(false);
                                                }
                                                if (tvSelectNum.element != null) {
                                                    tvSelectNum.element.setText("已选择0项");
                                                }
                                                if (tvBack.element != null) {
                                                    tvBack.element.setEnabled(false);
                                                }
                                                // Only types 0 and 1 delete anything. Any other type
                                                // resets the bar and reloads without removing
                                                // records.
                                                if (type == 0) {
                                                    ProHistoryRepository.INSTANCE.deleteAll();
                                                } else if (type == 1) {
                                                    HistoryRepository.INSTANCE.deleteAll();
                                                }
                                                // Reloading with an empty repository also puts the
                                                // bar back into its normal texts and hides the
                                                // select-all row.
                                                init();
                                            }
                                        } else if (historyList.size() > 0) {
                                            // Otherwise only entries whose selected flag is set
                                            // are collected, again as a comma-terminated list.
                                            String ids = "";
                                            for (ZYHistory historyBean : historyList) {
                                                Boolean selected = historyBean.isSelected();
                                                Intrinsics.checkNotNull(selected);
                                                if (selected) {
                                                    ids = ids + historyBean.getId() + ",";
                                                }
                                            }
                                            if (cbAll.element != null) {
                                                cbAll.element.setChecked(false);
                                            }
                                            if (tvSelectNum.element != null) {
                                                tvSelectNum.element.setText("已选择0项");
                                            }
                                            if (tvBack.element != null) {
                                                tvBack.element.setEnabled(false);
                                            }
                                            // Kotlin's split keeps the trailing empty piece, so
                                            // "3,7," yields "3", "7" and "". The emptiness check
                                            // skips the last one.
                                            if (!android.text.TextUtils.isEmpty(ids)) {
                                                for (String id : (List<String>) StringsKt.split(ids, new String[]{","}, false, 0)) {
                                                    if (!android.text.TextUtils.isEmpty(id)) {
                                                        if (type == 0) {
                                                            ProHistoryRepository repository = ProHistoryRepository.INSTANCE;
                                                            ZYHistory history = repository.getById(id);
                                                            // Each id is looked up again before deleting, and a
                                                            // record that is not found throws at this check.
                                                            Intrinsics.checkNotNull(history);
                                                            repository.delete(history);
                                                        } else if (type == 1) {
                                                            HistoryRepository repository = HistoryRepository.INSTANCE;
                                                            ZYHistory history = repository.getById(id);
                                                            Intrinsics.checkNotNull(history);
                                                            repository.delete(history);
                                                        }
                                                        // The list reloads after each single deletion. The
                                                        // loop iterates the split strings, not historyList,
                                                        // so clearing historyList mid-loop does not disturb
                                                        // it.
                                                        init();
                                                    }
                                                }
                                            }
                                        }
                                    }
                                });
                                deleteDialog.show();
                            } else if (mHistoryPopupWindow != null) {
                                mHistoryPopupWindow.dismiss();
                            }
                        }
                    });
                }
                // tvEdit toggles between two modes. In edit mode it reads "取消", the back button
                // reads "删除" and the select-all row shows. In normal mode it reads "编辑" and the
                // back button reads "返回".
                if (tvEdit.element != null) {
                    tvEdit.element.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public final void onClick(View it) {
                            if (canEdit.element) {
                                if (tvEdit.element != null) {
                                    tvEdit.element.setText("取消");
                                }
                                if (tvBack.element != null) {
                                    tvBack.element.setText("删除");
                                }
                                if (rlSelectAll.element != null) {
                                    rlSelectAll.element.setVisibility(View.VISIBLE);
                                }
                            } else {
                                if (tvEdit.element != null) {
                                    tvEdit.element.setText("编辑");
                                }
                                if (tvBack.element != null) {
                                    tvBack.element.setText("返回");
                                }
                                if (tvBack.element != null) {
                                    // Re-enabled because selection changes can leave it disabled
                                    // while in edit mode, and in normal mode it must always be
                                    // able to close the popup.
                                    tvBack.element.setEnabled(true);
                                }
                                if (rlSelectAll.element != null) {
                                    rlSelectAll.element.setVisibility(View.GONE);
                                }
                            }
                            // Flipped after the texts change, so the adapter receives the new
                            // value: false right after entering edit mode, true after leaving it.
                            canEdit.element = !canEdit.element;
                            if (adapterRef.element != null) {
                                ZYHistoryAdapter zyHistoryAdapter = adapterRef.element;
                                if (zyHistoryAdapter != null) {
                                    zyHistoryAdapter.setCanEdit(canEdit.element);
                                }
                                if (adapterRef.element != null) {
                                    ZYHistoryAdapter zyHistoryAdapter2 = adapterRef.element;
                                    if (zyHistoryAdapter2 != null) {
                                        zyHistoryAdapter2.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                    });
                }
                // The select-all box keeps its own toggle in isAllSelected instead of reading the
                // box state, then pushes that value back into the box.
                if (cbAll.element != null) {
                    cbAll.element.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public final void onClick(View it) {
                            isAllSelected.element = !isAllSelected.element;
                            Log.e("全选", String.valueOf(isAllSelected.element));
                            if (cbAll.element != null) {
                                cbAll.element.setChecked(isAllSelected.element);
                            }
                            // With everything selected, the label shows the list size, for example
                            // "已选择5项" for five entries. An empty list shows 0 but still enables
                            // delete, and a delete tap then finds no ids and only shows the toast.
                            if (isAllSelected.element) {
                                if (!historyList.isEmpty()) {

                                    if (tvSelectNum.element != null) {
                                        tvSelectNum.element.setText("已选择" + historyList.size() + "项");
                                    }
                                } else {
                                    if (tvSelectNum.element != null) {
                                        tvSelectNum.element.setText("已选择0项");
                                    }

                                }
                                if (tvBack.element != null) {
                                    tvBack.element.setEnabled(true);
                                }
                            } else {
                                if (tvSelectNum.element != null) {
                                    tvSelectNum.element.setText("已选择0项");
                                }
                                if (tvBack.element != null) {
                                    tvBack.element.setEnabled(false);
                                }
                            }
                            // Every entry's flag is overwritten to match the toggle, so individual
                            // picks made earlier are replaced either way.
                            for (ZYHistory historyBean : historyList) {
                                historyBean.setSelected(isAllSelected.element);
                            }
                            if (adapterRef.element != null) {
                                ZYHistoryAdapter zyHistoryAdapter = adapterRef.element;
                                if (zyHistoryAdapter != null) {
                                    zyHistoryAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    });
                }
                // The first load runs only after all listeners are installed, so the adapter built
                // in dealData lands in fully wired views.
                init();
            }

            // Reloads the entries and sets the edit button's state from the repository count. It
            // runs on first setup and after deletions.
            final void init() {
                List<ZYHistory> list;
                // Any type other than 0 reads HistoryRepository here, while the delete paths act
                // only for 0 and 1.
                if (type == 0) {
                    list = ProHistoryRepository.INSTANCE.getAll();
                } else {
                    list = HistoryRepository.INSTANCE.getAll();
                }

                Log.e("historyList ", list.toString());
                // An empty repository disables editing and forces the bar back to its normal texts
                // with the select-all row hidden, so a fully emptied list cannot stay in delete
                // mode.
                if (list.size() <= 0) {
                    if (tvEdit.element != null) {
                        tvEdit.element.setEnabled(false);
                    }
                    if (tvBack.element != null) {
                        tvBack.element.setEnabled(true);
                    }
                    if (tvEdit.element != null) {
                        tvEdit.element.setText("编辑");
                    }
                    if (tvBack.element != null) {
                        tvBack.element.setText("返回");
                    }
                    if (rlSelectAll.element != null) {
                        rlSelectAll.element.setVisibility(View.GONE);
                    }
                } else {
                    if (tvEdit.element != null) {
                        tvEdit.element.setEnabled(true);
                    }
                }
                // dealData fetches the list again itself. The list read above serves only the
                // empty check and the log.
                dealData();
            }

            // Refills the shared historyList and binds it to the adapter. The adapter is created
            // only on the first call and only notified afterwards, while the row checkbox listener
            // is set again on every call.
            private final void dealData() {
                List<ZYHistory> list;
                historyList.clear();
                if (type == 0) {
                    list = ProHistoryRepository.INSTANCE.getAll();
                } else {
                    list = HistoryRepository.INSTANCE.getAll();
                }
                // Reverses the fetched list in place before copying, so historyList starts with
                // the repository's last entry.
                CollectionsKt.reverse(list);
                historyList.addAll(list);
                // The first load creates the adapter over historyList itself and attaches it if
                // the RecyclerView was found.
                if (adapterRef.element == null) {
                    adapterRef.element = new ZYHistoryAdapter(activity, historyList);
                    if (rcvHistory.element != null) {
                        rcvHistory.element.setAdapter(adapterRef.element);
                    }
                } else {
                    ZYHistoryAdapter zyHistoryAdapter = adapterRef.element;
                    if (zyHistoryAdapter != null) {
                        zyHistoryAdapter.notifyDataSetChanged();
                    }
                }
                if (adapterRef.element != null) {
                    ZYHistoryAdapter zyHistoryAdapter2 = adapterRef.element;
                    if (zyHistoryAdapter2 != null) {
                        zyHistoryAdapter2.setOnCheckBoxClickListener(new ZYHistoryAdapter.OnCheckBoxClickListener() {

                            @Override
                            public final void onItemClick(int position, CheckBox checkBox) {
                                // position is used only for logging and for building ids below.
                                // The result is decided by the entries' selected flags.
                                String id = String.valueOf(position);
                                Log.e("historyIds", "" + id);
                                // Starts as true and drops to false at the first unselected entry.
                                // It ends true only when every entry is selected, which includes
                                // an empty list.
                                isAllSelected.element = true;
                                String ids = "";
                                Iterator<ZYHistory> iterator = historyList.iterator();
                                boolean anySelected = false;
                                while (iterator.hasNext()) {
                                    ZYHistory historyBean = iterator.next();
                                    Boolean selected = historyBean.isSelected();
                                    Intrinsics.checkNotNull(selected);
                                    if (selected) {
                                        anySelected = true;
                                        // Each selected entry appends one piece holding the
                                        // clicked position, so the piece count equals the selected
                                        // count. For example, with entries 0 and 2 of three
                                        // selected, clicking 2 gives "2,2", a count of 2 and an
                                        // unchecked select-all box.
                                        if (TextUtils.isEmpty(ids)) {
                                            ids = ids + position;
                                            Log.e("historyIds111", ids);
                                        } else {
                                            ids = ids + "," + position;
                                            Log.e("historyIds222", ids);
                                        }
                                    } else {
                                        isAllSelected.element = false;
                                    }
                                }
                                if (cbAll.element != null) {
                                    cbAll.element.setChecked(isAllSelected.element);
                                }
                                // Delete is enabled only while at least one entry is selected.
                                if (tvBack.element != null) {
                                    tvBack.element.setEnabled(anySelected);
                                }
                                // ids is never null here. An empty string means nothing is
                                // selected and shows zero.
                                if (ids != null && ids.length() > 0) {
                                    if (tvSelectNum.element != null) {
                                        tvSelectNum.element.setText("已选择" + StringsKt.split(ids, new String[]{","}, false, 0).size() + "项");
                                    }
                                } else if (tvSelectNum.element != null) {
                                    tvSelectNum.element.setText("已选择0项");
                                }
                            }
                        });
                    }
                }
            }
        }, 2131427422, memorySize);
        return mHistoryPopupWindow;
    }

}
