/*
 * Shows a settings screen where three check boxes read and write flags on the shared ZYAppConstant
 * instance, two rows open the style dialog or ZYMineActivity, and a horizontal RecyclerView works
 * as a picker for the decimal-places value. The picker is built only after the first global
 * layout, because its padding depends on the measured list width. init fills mDatas, then findView
 * attaches MAdapter and the scroll and touch listeners. When a scroll the user started comes to
 * rest, scrollToCenter snaps the nearest label to the middle, marks it selected and stores its
 * value as pointPosition.
 */
package com.mc.calculator.professional.ui.mine

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.DecelerateInterpolator
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mc.calculator.professional.R
import com.mc.calculator.professional.dialog.ChangeStyleDialogZY
import com.mc.calculator.professional.ui.MainActivity
import com.mc.calculator.professional.ui.base.ZYBaseActivity
import com.mc.calculator.professional.util.ActivityUtil
import com.mc.calculator.professional.util.CenterItemUtils
import com.mc.calculator.professional.util.RxUtils
import com.mc.calculator.professional.util.SizeUtils
import com.mc.calculator.professional.util.StatusBarUtil
import com.mc.calculator.professional.util.StyleUtils
import com.mc.calculator.professional.util.ToastUtils
import com.umeng.analytics.MobclickAgent
import com.mc.calculator.professional.app.ZYAppConstant
import kotlin.math.abs

class ZYSettingActivity : ZYBaseActivity() {
    /**
     * Number of blank padding entries added before and after the real labels, set in the layout
     * callback. For example, a 1100 px list with 165 px items gives (6 + 1) / 2 = 3.
     */
    var childViewHalfCount = 0

    override fun setZsLayoutId(): Int {
        return 2131427374
    }

    /**
     * Wires up every control. The picker waits for a layout pass because the RecyclerView's width
     * is 0 until it has been laid out.
     */
    override fun initViewZs(bundle: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_set_top))

        // Each toggle writes its new state straight into the shared singleton, with no separate
        // save step on this screen.
        findViewById<CheckBox>(R.id.cb_voice).setOnCheckedChangeListener { buttonView, isChecked ->
            ZYAppConstant.getInstance().isVoiceEnabled = isChecked
        }
        findViewById<CheckBox>(R.id.cb_shock).setOnCheckedChangeListener { buttonView, isChecked ->
            ZYAppConstant.getInstance().isShockEnabled = isChecked
        }
        findViewById<CheckBox>(R.id.cb_science).setOnCheckedChangeListener { buttonView, isChecked ->
            ZYAppConstant.getInstance().isScienceEnabled = isChecked
        }

        RxUtils.doubleClick(findViewById<RelativeLayout>(R.id.rl_change_style), object : RxUtils.OnEvent {
            override fun onEventClick() {
                // Logs a change_style analytics event before opening the style dialog.
                MobclickAgent.onEvent(this@ZYSettingActivity, "change_style")
                toShowStyle()
            }
        })

        RxUtils.doubleClick(findViewById<RelativeLayout>(R.id.rl_setting), object : RxUtils.OnEvent {
            override fun onEventClick() {
                org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(
                    this@ZYSettingActivity, ZYMineActivity::class.java, arrayOf()
                )
            }
        })

        findViewById<RecyclerView>(R.id.rcv_point).setLayoutManager(LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false))

        //监听rcv中子View的绘制结束,获取子view的宽度
        findViewById<RecyclerView>(R.id.rcv_point).viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener removes itself first so init and findView run only once. Otherwise
                // each later layout pass would append more labels and padding to mDatas and attach
                // a new adapter.
                findViewById<RecyclerView>(R.id.rcv_point).viewTreeObserver.removeOnGlobalLayoutListener(this)
                //获取居中距离左边距离
                centerToLiftDistance = findViewById<RecyclerView>(R.id.rcv_point).getWidth() / 2
                // 获取子布局要占的item个数的一半

                val itemWidth = SizeUtils.dp2px(55f)
                // Counts how many 55 dp items fit across the list, then halves that count,
                // rounding up when it is odd.
                childViewHalfCount = (findViewById<RecyclerView>(R.id.rcv_point).getWidth() / itemWidth + 1) / 2
                init()
                findView()
            }
        })

        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
    }

    override fun initZsData() {
        // Puts the stored flags into the check boxes.
        findViewById<CheckBox>(R.id.cb_voice).setChecked(ZYAppConstant.getInstance().isVoiceEnabled)
        findViewById<CheckBox>(R.id.cb_shock).setChecked(ZYAppConstant.getInstance().isShockEnabled)
        findViewById<CheckBox>(R.id.cb_science).setChecked(ZYAppConstant.getInstance().isScienceEnabled)
    }

    private fun toShowStyle(){
        val dialogZY = ChangeStyleDialogZY(this)
        dialogZY.setOnSelectButtonListener(object : ChangeStyleDialogZY.OnSelectButtonListener {
            // Once a style is chosen, the activities tracked by ActivityUtil are popped and
            // MainActivity is started in a new task with no transition animation.
            override fun select() {
                val intent = Intent(this@ZYSettingActivity, MainActivity::class.java)
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                ActivityUtil.INSTANCE.popAllActivity()
                startActivity(intent)
                overridePendingTransition(0, 0)
            }
        })
        dialogZY.show()
    }

    private var mAdapter: MAdapter? = null
    /**
     * Half the list width in pixels. This is the x position an item's center has to reach to count
     * as centered.
     */
    private var centerToLiftDistance = 0


    private var mDatas: MutableList<String>? = null

    /**
     * Builds the list as "智能" followed by "1" to "10", then adds childViewHalfCount empty strings
     * at each end so the first and last labels can still reach the middle. With a half count of 3
     * the list has 3 + 11 + 3 = 17 entries, and "智能" sits at index 3.
     */
    private fun init() {
        if (mDatas == null) {
            mDatas = ArrayList()
        }
        mDatas!!.add("智能")
        for (i in 1..10) {
            mDatas!!.add(i.toString())
        }


        // 先模拟初始化，给上下添加一半的item个数占位空item
        for (i in 0 until childViewHalfCount) {
            // Each insert at index 0 moves every real label one place to the right.
            mDatas!!.add(0, "")
        }
        for (i in 0 until childViewHalfCount) {
            mDatas!!.add("")
        }
    }


    /**
     * Makes sure the swipe hint toast appears only on the first touch of the picker.
     */
    var isFirstIn: Boolean = true
    /**
     * Set by the touch listener and cleared when scrolling goes idle, so only scrolls the user
     * started get snapped. The smoothScrollBy issued by scrollToCenter also ends in the idle
     * state, but isTouch is false by then, so it does not snap again.
     */
    var isTouch: Boolean = false

    private fun findView() {
        mAdapter = MAdapter()
        findViewById<RecyclerView>(R.id.rcv_point).setAdapter(mAdapter)

        // 恢复原位置
        findViewById<RecyclerView>(R.id.rcv_point).scrollToPosition(ZYAppConstant.getInstance().pointPosition + 2)

        findViewById<RecyclerView>(R.id.rcv_point).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // 循环拿到当前可见的item，加一个刷新自己的方法，使其状态更新选中
                var count = recyclerView.childCount
                // Redraws every visible child on each scroll step.
                for ( i in 0 until count) recyclerView.getChildAt(i).invalidate()
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // 停止状态的时候才获取item进行滑动
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
                    val firstPosition = layoutManager!!.findFirstVisibleItemPosition()
                    val lastPosition = layoutManager.findLastVisibleItemPosition()
                    Log.i("ccb", "onScrollStateChanged:首个item: " + firstPosition + "  末尾item:" + lastPosition)
                    if (isTouch) {
                        isTouch = false
                        // First guess is the middle of the visible range. For example, first 2 and
                        // last 8 give 5.
                        var centerPosition = firstPosition + (lastPosition - firstPosition) / 2
                        centerViewItems.clear()
                        // Measures how far the center of the guess and each of its two neighbours
                        // lies from centerToLiftDistance, then uses the position returned by
                        // CenterItemUtils.getMinDifferItem. A guess of 0 skips this refinement.
                        if (centerPosition != 0) {
                            for (i in (centerPosition - 1)..(centerPosition + 1)) {
                                val centerViewItem = recyclerView.layoutManager!!.findViewByPosition(i)
                                //获取中间控件的中心点
                                val itemCenter = centerViewItem!!.left + centerViewItem.width / 2
                                //将含有position及当前中心点与指定centerToLiftDistance的差值的对象放到集合中
                                centerViewItems.add(CenterItemUtils.CenterViewItem(i, abs(centerToLiftDistance - itemCenter)))
                            }
                            //获取最小下标值
                            val minDifferItem = CenterItemUtils.getMinDifferItem(centerViewItems)
                            centerPosition = minDifferItem.position
                        }
                        scrollToCenter(centerPosition)
                    }
                }
            }
        })

        findViewById<RelativeLayout>(R.id.rl_ry).setOnClickListener{_->
            ToastUtils.showShort("可左右滑动切换当前小数位数")
        }

        findViewById<RecyclerView>(R.id.rcv_point).setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                if (isFirstIn) {
                    isFirstIn = false
                    ToastUtils.showShort("可左右滑动切换当前小数位数")
                }
                isTouch = true
                return false
            }
        })
    }

    val centerViewItems: MutableList<CenterItemUtils.CenterViewItem?> = mutableListOf()
    private val decelerateInterpolator = DecelerateInterpolator()

    /**
     * 居中显示指定位置的item
     *
     * @param _centerPosition 要居中显示的position
     */
    private fun scrollToCenter(_centerPosition: Int) {
        var centerPosition: Int = _centerPosition
        Log.e("position 111", _centerPosition.toString())
        // The clamp keeps the selection off the padding. The lowest allowed index is
        // childViewHalfCount, where "智能" sits, and the highest is itemCount - childViewHalfCount -
        // 1, where "10" sits. With 17 items and a half count of 3, that range is 3 to 13.
        if (centerPosition < childViewHalfCount) {
            centerPosition = childViewHalfCount
        }
        if (centerPosition >= mAdapter!!.getItemCount() - childViewHalfCount - 1) {
            centerPosition = mAdapter!!.getItemCount() - childViewHalfCount - 1
        }
        // 获取当前中心item
        val layoutManager = findViewById<RecyclerView>(R.id.rcv_point).layoutManager as LinearLayoutManager
        val centerViewItem = layoutManager.findViewByPosition(centerPosition)
        Log.i("ccb", "滑动后中间View的索引: $centerPosition")
        // If the target row is not laid out, nothing scrolls, and neither the selection nor
        // pointPosition changes.
        if (centerViewItem == null) {
            return
        }
        // 获取当前中心item居中要滑动的距离
        val halfViewWidth = centerViewItem.width / 2
        // A positive value means the item's center is to the right of the middle, so scrolling by
        // that amount centers it. For example, left 600, half width 82 and middle 550 give 132 px.
        val differ = centerViewItem.left - centerToLiftDistance + halfViewWidth
        Log.i("ccb", """
     居中位置距离左部距离: $centerToLiftDistance
     当前居中控件距离左部距离: ${centerViewItem.left}
     当前居中控件的一半高度: $halfViewWidth
     滑动后再次移动距离: $differ
     """.trimIndent()
        )
        findViewById<RecyclerView>(R.id.rcv_point).smoothScrollBy(differ, 0, decelerateInterpolator)

        Log.e("position 222", centerPosition.toString())


        // Rebinds every row so the highlight moves to the new position.
        mAdapter!!.setSelectPosition(centerPosition)

        Log.e("position 333", mDatas!!.get(centerPosition))
        // "智能" is stored as 0 and numeric labels are parsed to ints. An empty padding label leaves
        // pointPosition unchanged.
        if (mDatas!!.get(centerPosition) == "智能") {
            ZYAppConstant.getInstance().pointPosition = 0
        } else {
            if (!TextUtils.isEmpty(mDatas!!.get(centerPosition))) {
                ZYAppConstant.getInstance().pointPosition = mDatas!!.get(centerPosition).toInt()
            }
        }
    }

    inner class MAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * -1 means this adapter has not snapped to any row yet.
         */
        private var selectPosition = -1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return VH(
                LayoutInflater.from(this@ZYSettingActivity).inflate(2131427406, parent, false)
            )
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val vh = holder as VH
            val check: String
            // Turns the stored value back into label text, with 0 mapping to "智能", so it can be
            // compared with mDatas entries.
            if (ZYAppConstant.getInstance().pointPosition == 0) {
                check = "智能"
            } else {
                check = ZYAppConstant.getInstance().pointPosition.toString()
            }

            // A row takes the style colour if it is the last snapped position or its label matches
            // the stored value. This way the saved choice is highlighted before any scrolling.
            if (selectPosition == position || check == mDatas?.get(position)) {
                vh.tv.setTextColor(StyleUtils.getTextColor(this@ZYSettingActivity))
            } else {
                vh.tv.setTextColor(getResources().getColor(2131034166))
            }


            // Padding rows are set to INVISIBLE rather than GONE so they still take up width and
            // let the edge labels reach the center.
            if (TextUtils.isEmpty(mDatas?.get(position))) {
                vh.itemView.setVisibility(View.INVISIBLE)
            } else {
                vh.itemView.setVisibility(View.VISIBLE)
                vh.tv.setText(mDatas?.get(position))
            }
        }

        override fun getItemCount(): Int {
            // mDatas is always filled by init before findView creates this adapter.
            return mDatas!!.size
        }

        fun setSelectPosition(selectPosition: Int) {
            this.selectPosition = selectPosition
            notifyDataSetChanged()
        }

        internal inner class VH(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var tv: TextView

            init {
                tv = itemView.findViewById(R.id.tv)
            }
        }
    }
}
