/*
 * Shows a screen listing the units of one measurement category and returns the tapped unit to the
 * activity that started it. The constructor builds eight fixed unit lists. initViewZs reads the
 * "unitType" int extra, hands the matching list to a ZYUnitAdapter on a vertical RecyclerView, and
 * registers a click listener that reads the bean at the tapped position from that same list. A tap
 * puts that bean in a "UnitBean" extra, sets RESULT_OK and finishes. A unitType with no case
 * leaves the list unfilled and attaches no listener.
 */
package com.mc.calculator.professional.ui.convert.unit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.mc.calculator.professional.R;
import com.mc.calculator.professional.adapter.ZYUnitAdapter;
import com.mc.calculator.professional.bean.ZYUnitBean;
import com.mc.calculator.professional.ui.base.ZYBaseActivity;
import com.mc.calculator.professional.util.StatusBarUtil;

import java.io.Serializable;
import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

public final class ZYSelectUnitActivity extends ZYBaseActivity {
    /**
     * Created in initViewZs. Every branch of the switch there null-checks it, though it was
     * assigned just before the switch runs.
     */
    public ZYUnitAdapter unitAdapter;
    /**
     * Copied from the "unitType" intent extra, or 0 when the extra is absent. Only 4 and 6 through
     * 12 select a list; 5 has no case.
     */
    public int unitType;
    /**
     * These eight lists are final and filled once in the constructor, and each bean holds an id, a
     * display name and a short symbol. The switch in initViewZs fixes which list each unitType
     * shows: 4 saveList, 6 lengthList, 7 areaList, 8 volumeList, 9 tempList, 10 speedList, 11
     * timeList, 12 weightList.
     */
    public final ArrayList<ZYUnitBean> weightList;
    public final ArrayList<ZYUnitBean> saveList;
    public final ArrayList<ZYUnitBean> lengthList;
    public final ArrayList<ZYUnitBean> areaList;
    public final ArrayList<ZYUnitBean> volumeList;
    public final ArrayList<ZYUnitBean> tempList;
    public final ArrayList<ZYUnitBean> speedList;
    public final ArrayList<ZYUnitBean> timeList;

    /**
     * In every list the id passed first runs 0, 1, 2 and so on in list order, so a row's adapter
     * position equals its bean's id; inserting or reordering entries without renumbering breaks
     * that match. Short symbols repeat: length ids 17 and 22 both use "li", and weight ids 13 and
     * 14 both use "cwt". Only the id or display name tells such units apart.
     */
    public ZYSelectUnitActivity() {
        saveList = CollectionsKt.arrayListOf(new ZYUnitBean(0, "比特（BIT）", "BIT"), new ZYUnitBean(1, "字节（BYTE）", "B"), new ZYUnitBean(2, "千字节（KB）", "KB"), new ZYUnitBean(3, "兆字节（MB）", "MB"), new ZYUnitBean(4, "千兆字节（GB）", "GB"), new ZYUnitBean(5, "太字节（TB）", "TB"), new ZYUnitBean(6, "拍字节（PB）", "PB"));
        lengthList = CollectionsKt.arrayListOf(new ZYUnitBean(0, "米", "m"), new ZYUnitBean(1, "千米", "km"), new ZYUnitBean(2, "分米", "dm"), new ZYUnitBean(3, "厘米", "cm"), new ZYUnitBean(4, "毫米", "mm"), new ZYUnitBean(5, "丝", "s"), new ZYUnitBean(6, "微米", "μm"), new ZYUnitBean(7, "纳米", "nm"), new ZYUnitBean(8, "皮米", "pm"), new ZYUnitBean(9, "英寸", "in"), new ZYUnitBean(10, "英尺", "ft"), new ZYUnitBean(11, "码", "yd"), new ZYUnitBean(12, "英里", "mi"), new ZYUnitBean(13, "海里", "nmi"), new ZYUnitBean(14, "英寻", "fm"), new ZYUnitBean(15, "弗隆", "fur"), new ZYUnitBean(16, "公里", "gongli"), new ZYUnitBean(17, "里", "li"), new ZYUnitBean(18, "丈", "zhang"), new ZYUnitBean(19, "尺", "chi"), new ZYUnitBean(20, "寸", "cun"), new ZYUnitBean(21, "分", "fen"), new ZYUnitBean(22, "厘", "li"), new ZYUnitBean(23, "毫", "hao"), new ZYUnitBean(24, "光年", "ly"), new ZYUnitBean(25, "天文单位", "au"), new ZYUnitBean(26, "月球距离", "ld"));
        areaList = CollectionsKt.arrayListOf(new ZYUnitBean(0, "平方米", "m²"), new ZYUnitBean(1, "平方千米", "km²"), new ZYUnitBean(2, "公顷", "ha"), new ZYUnitBean(3, "公亩", "are"), new ZYUnitBean(4, "平方分米", "dm²"), new ZYUnitBean(5, "平方厘米", "cm²"), new ZYUnitBean(6, "平方毫米", "mm²"), new ZYUnitBean(7, "平方微米", "μm²"), new ZYUnitBean(8, "平方英寸", "in²"), new ZYUnitBean(9, "平方竿", "rd²"), new ZYUnitBean(10, "英亩", "acre"), new ZYUnitBean(11, "平方英里", "mile²"), new ZYUnitBean(12, "平方码", "yd²"), new ZYUnitBean(13, "平方英尺", "ft²"), new ZYUnitBean(14, "顷", "qing"), new ZYUnitBean(15, "亩", "mu"), new ZYUnitBean(16, "平方尺", "chi²"), new ZYUnitBean(17, "平方寸", "cun²"), new ZYUnitBean(18, "平方公里", "gongli²"));
        volumeList = CollectionsKt.arrayListOf(new ZYUnitBean(0, "立方米", "m³"), new ZYUnitBean(1, "立方分米", "dm³"), new ZYUnitBean(2, "立方厘米", "cm³"), new ZYUnitBean(3, "立方毫米", "mm³"), new ZYUnitBean(4, "公石", "hl"), new ZYUnitBean(5, "升", "l"), new ZYUnitBean(6, "分升", "dl"), new ZYUnitBean(7, "厘升", "cl"), new ZYUnitBean(8, "毫升", "ml"), new ZYUnitBean(9, "立方英尺", "ft³"), new ZYUnitBean(10, "立方英寸", "in³"), new ZYUnitBean(11, "立方码", "yd³"), new ZYUnitBean(12, "亩英尺", "af³"), new ZYUnitBean(13, "英制加仑", "uk gal"), new ZYUnitBean(14, "美制加仑", "us gal"), new ZYUnitBean(15, "英制液体盎司", "uk oz"), new ZYUnitBean(16, "美制液体盎司", "us oz"));
        tempList = CollectionsKt.arrayListOf(new ZYUnitBean(0, "摄氏度", "°C"), new ZYUnitBean(1, "华氏度", "°F"), new ZYUnitBean(2, "开尔文", "K"), new ZYUnitBean(3, "兰氏度", "°R"), new ZYUnitBean(4, "列氏度", "°Re"));
        speedList = CollectionsKt.arrayListOf(new ZYUnitBean(0, "米/秒", "m/s"), new ZYUnitBean(1, "千米/小时", "km/h"), new ZYUnitBean(2, "千米/分", "km/min"), new ZYUnitBean(3, "千米/秒", "km/s"), new ZYUnitBean(4, "光速", "c"), new ZYUnitBean(5, "马赫", "Ma"), new ZYUnitBean(6, "海里/小时", "kn"), new ZYUnitBean(7, "英里/小时", "mph"), new ZYUnitBean(8, "英尺/秒", "fps"), new ZYUnitBean(9, "英寸/秒", "ips"));
        timeList = CollectionsKt.arrayListOf(new ZYUnitBean(0, "秒", "s"), new ZYUnitBean(1, "分", "min"), new ZYUnitBean(2, "小时", "h"), new ZYUnitBean(3, "天", "day"), new ZYUnitBean(4, "周", "wk"), new ZYUnitBean(5, "年", "yr"), new ZYUnitBean(6, "毫秒", "ms"), new ZYUnitBean(7, "微秒", "μs"), new ZYUnitBean(8, "皮秒", "ps"));
        weightList = CollectionsKt.arrayListOf(new ZYUnitBean(0, "千克", "kg"), new ZYUnitBean(1, "吨", "t"), new ZYUnitBean(2, "克", "g"), new ZYUnitBean(3, "毫克", "mg"), new ZYUnitBean(4, "微克", "μg"), new ZYUnitBean(5, "公担", "q"), new ZYUnitBean(6, "克拉", "ct"), new ZYUnitBean(7, "磅", "lb"), new ZYUnitBean(8, "盎司", "oz"), new ZYUnitBean(9, "格令", "gr"), new ZYUnitBean(10, "长吨", "l.t"), new ZYUnitBean(11, "短吨", "sh.t"), new ZYUnitBean(12, "打兰", "dr"), new ZYUnitBean(13, "英担", "cwt"), new ZYUnitBean(14, "美担", "cwt"), new ZYUnitBean(15, "英石", "uk.st"), new ZYUnitBean(16, "斤", "jin"), new ZYUnitBean(17, "两", "liang"), new ZYUnitBean(18, "钱", "qian"), new ZYUnitBean(19, "担", "dan"));
    }

    @Override
    public int setZsLayoutId() {
        return 2131427373;
    }

    /**
     * Left empty, because every list this screen uses is built in the constructor and bound in
     * initViewZs.
     */
    @Override
    public void initZsData() {
    }


    /**
     * Sets up the title bar first, then picks the unit list from unitType and binds it. The switch
     * is the last step, so each branch can simply return once its listener is set.
     */
    @Override
    public void initViewZs(Bundle savedInstanceState) {
        StatusBarUtil.INSTANCE.setPaddingSmart(this, (RelativeLayout) findViewById(R.id.rl_top));
        StatusBarUtil.INSTANCE.darkMode(this, true);
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText("选择单位");
        ((ImageView) findViewById(R.id.iv_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ZYSelectUnitActivity.this.finish();
            }
        });
        // An intent without this extra yields 0, which falls to the default branch and leaves the
        // screen with no rows.
        this.unitType = getIntent().getIntExtra("unitType", 0);
        RecyclerView rcv_unit = findViewById(R.id.rcv_unit);
        // Not reversed, so the units scroll top to bottom in list order.
        rcv_unit.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The adapter starts empty and gets a list only inside the switch below, so the data is
        // bound after the adapter is attached to the view.
        this.unitAdapter = new ZYUnitAdapter();
        // Looks up the same view id as rcv_unit again. The layout manager is set on that view
        // before the adapter is attached.
        RecyclerView rcv_unit2 = findViewById(R.id.rcv_unit);
        rcv_unit2.setAdapter(this.unitAdapter);
        // Each case pairs one list with a listener that indexes into that same list, so the
        // returned bean always matches the tapped row. Example: unitType 6 shows lengthList, and
        // tapping position 2 returns the bean with id 2, "分米" with symbol "dm".
        switch (this.unitType) {
            case 4:
                ZYUnitAdapter zYUnitAdapter = this.unitAdapter;
                if (zYUnitAdapter != null) {
                    // saveList has seven entries, so valid positions are 0 to 6.
                    zYUnitAdapter.setNewInstance(this.saveList);
                }
                ZYUnitAdapter zYUnitAdapter2 = this.unitAdapter;
                if (zYUnitAdapter2 != null) {
                    zYUnitAdapter2.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public final void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                            Intent intent = new Intent();
                            // The cast selects the Serializable overload of putExtra, so the
                            // caller must read the extra back as a Serializable under the same
                            // key.
                            intent.putExtra("UnitBean", (Serializable) ZYSelectUnitActivity.this.saveList.get(position));
                            // The caller reads the chosen unit from the
                            // "UnitBean" extra. Leaving with the back button or iv_back sets no
                            // result, so the caller gets RESULT_CANCELED and no extra.
                            ZYSelectUnitActivity.this.setResult(Activity.RESULT_OK, intent);
                            // setResult runs before finish, so the result set here is the one
                            // delivered when this activity closes.
                            ZYSelectUnitActivity.this.finish();
                        }
                    });
                    // Both returns end initViewZs. The outer one is reached only when the adapter
                    // is null, in which case no listener is set.
                    return;
                }
                return;
            // Same pattern with areaList: nineteen rows, positions 0 to 18, where position p
            // returns the area bean with id p.
            case 7:
                ZYUnitAdapter zYUnitAdapter3 = this.unitAdapter;
                if (zYUnitAdapter3 != null) {
                    zYUnitAdapter3.setNewInstance(this.areaList);
                }
                ZYUnitAdapter zYUnitAdapter4 = this.unitAdapter;
                if (zYUnitAdapter4 != null) {
                    zYUnitAdapter4.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public final void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                            Intent intent = new Intent();
                            intent.putExtra("UnitBean", (Serializable) ZYSelectUnitActivity.this.areaList.get(position));
                            ZYSelectUnitActivity.this.setResult(Activity.RESULT_OK, intent);
                            ZYSelectUnitActivity.this.finish();
                        }
                    });
                    return;
                }
                return;
            // lengthList has twenty-seven rows. Tapping position 26 returns the bean with id 26,
            // the last entry.
            case 6:
                ZYUnitAdapter zYUnitAdapter5 = this.unitAdapter;
                if (zYUnitAdapter5 != null) {
                    zYUnitAdapter5.setNewInstance(this.lengthList);
                }
                ZYUnitAdapter zYUnitAdapter6 = this.unitAdapter;
                if (zYUnitAdapter6 != null) {
                    zYUnitAdapter6.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public final void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                            Intent intent = new Intent();
                            intent.putExtra("UnitBean", (Serializable) ZYSelectUnitActivity.this.lengthList.get(position));
                            ZYSelectUnitActivity.this.setResult(Activity.RESULT_OK, intent);
                            ZYSelectUnitActivity.this.finish();
                        }
                    });
                    return;
                }
                return;
            // volumeList has seventeen rows, positions 0 to 16. The listener reads volumeList,
            // never the adapter's own data, so the two must stay the same list.
            case 8:
                ZYUnitAdapter zYUnitAdapter7 = this.unitAdapter;
                if (zYUnitAdapter7 != null) {
                    zYUnitAdapter7.setNewInstance(this.volumeList);
                }
                ZYUnitAdapter zYUnitAdapter8 = this.unitAdapter;
                if (zYUnitAdapter8 != null) {
                    zYUnitAdapter8.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public final void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                            Intent intent = new Intent();
                            intent.putExtra("UnitBean", (Serializable) ZYSelectUnitActivity.this.volumeList.get(position));
                            ZYSelectUnitActivity.this.setResult(Activity.RESULT_OK, intent);
                            ZYSelectUnitActivity.this.finish();
                        }
                    });
                    return;
                }
                return;
            // tempList is the shortest list, with five rows. Position 0 returns id 0, "摄氏度" with
            // symbol "°C".
            case 9:
                ZYUnitAdapter zYUnitAdapter9 = this.unitAdapter;
                if (zYUnitAdapter9 != null) {
                    zYUnitAdapter9.setNewInstance(this.tempList);
                }
                ZYUnitAdapter zYUnitAdapter10 = this.unitAdapter;
                if (zYUnitAdapter10 != null) {
                    zYUnitAdapter10.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public final void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                            Intent intent = new Intent();
                            intent.putExtra("UnitBean", (Serializable) ZYSelectUnitActivity.this.tempList.get(position));
                            ZYSelectUnitActivity.this.setResult(Activity.RESULT_OK, intent);
                            ZYSelectUnitActivity.this.finish();
                        }
                    });
                    return;
                }
                return;
            // speedList has ten rows, positions 0 to 9, each returned as its own bean through the
            // same "UnitBean" key.
            case 10:
                ZYUnitAdapter zYUnitAdapter11 = this.unitAdapter;
                if (zYUnitAdapter11 != null) {
                    zYUnitAdapter11.setNewInstance(this.speedList);
                }
                ZYUnitAdapter zYUnitAdapter12 = this.unitAdapter;
                if (zYUnitAdapter12 != null) {
                    zYUnitAdapter12.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public final void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                            Intent intent = new Intent();
                            intent.putExtra("UnitBean", (Serializable) ZYSelectUnitActivity.this.speedList.get(position));
                            ZYSelectUnitActivity.this.setResult(Activity.RESULT_OK, intent);
                            ZYSelectUnitActivity.this.finish();
                        }
                    });
                    return;
                }
                return;
            // timeList has nine rows. Position 6 returns id 6, "毫秒" with symbol "ms", even though
            // it sits after the larger units.
            case 11:
                ZYUnitAdapter zYUnitAdapter13 = this.unitAdapter;
                if (zYUnitAdapter13 != null) {
                    zYUnitAdapter13.setNewInstance(this.timeList);
                }
                ZYUnitAdapter zYUnitAdapter14 = this.unitAdapter;
                if (zYUnitAdapter14 != null) {
                    zYUnitAdapter14.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public final void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                            Intent intent = new Intent();
                            intent.putExtra("UnitBean", (Serializable) ZYSelectUnitActivity.this.timeList.get(position));
                            ZYSelectUnitActivity.this.setResult(Activity.RESULT_OK, intent);
                            ZYSelectUnitActivity.this.finish();
                        }
                    });
                    return;
                }
                return;
            // weightList has twenty rows, positions 0 to 19. Ids 13 and 14 share the symbol "cwt",
            // so a caller that keys on the symbol cannot tell those two apart.
            case 12:
                ZYUnitAdapter zYUnitAdapter15 = this.unitAdapter;
                if (zYUnitAdapter15 != null) {
                    zYUnitAdapter15.setNewInstance(this.weightList);
                }
                ZYUnitAdapter zYUnitAdapter16 = this.unitAdapter;
                if (zYUnitAdapter16 != null) {
                    zYUnitAdapter16.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public final void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                            Intent intent = new Intent();
                            intent.putExtra("UnitBean", (Serializable) ZYSelectUnitActivity.this.weightList.get(position));
                            ZYSelectUnitActivity.this.setResult(Activity.RESULT_OK, intent);
                            ZYSelectUnitActivity.this.finish();
                        }
                    });
                    return;
                }
                return;
            // Covers 0 to 3, 5 and any value above 12. No list is set and no listener is attached,
            // so taps return nothing and the user can only leave through iv_back or the system
            // back action.
            default:
                return;
        }
    }
}
