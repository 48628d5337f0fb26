/*
 * Settings screen that links three checkboxes to stored flags in ZYAppConstant, opens a style
 * dialog and another activity from row clicks, and shows a horizontal picker for decimal places
 * that snaps its nearest item to the centre. The picker can only be built after layout: initView
 * attaches a one-shot global layout listener that measures the RecyclerView, then calls init to
 * build the blank-padded item list and findView to attach the adapter and listeners. A touch sets
 * isTouch, and the next idle scroll state then finds the item closest to the centre line.
 * scrollToCenter clamps that position to a real item, smooth-scrolls it to the centre, marks it
 * selected and stores the chosen precision.
 */
package com.mc.calculator.professional.ui.mine

import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.DecelerateInterpolator
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mc.calculator.professional.app.ZYAppConstant
import com.mc.calculator.professional.R
import com.mc.calculator.professional.dialog.ChangeStyleDialogZY
import com.mc.calculator.professional.ui.MainActivity
import com.mc.calculator.professional.ui.base.ZYBaseFragment
import com.mc.calculator.professional.util.CenterItemUtils
import com.mc.calculator.professional.util.RxUtils
import com.mc.calculator.professional.util.SizeUtils
import com.mc.calculator.professional.util.StatusBarUtil
import com.mc.calculator.professional.util.StyleUtils
import com.mc.calculator.professional.util.ToastUtils
import com.umeng.analytics.MobclickAgent
import org.jetbrains.anko.internals.AnkoInternals

class ZYSettingFragment : ZYBaseFragment() {
    var mAdapter: MAdapter? = null
    private var mDatas: MutableList<String>? = null
    /**
     * Set in onGlobalLayout to half the picker's width; it is the x coordinate, in RecyclerView
     * pixels, onto which item centres are snapped.
     */
    private var centerToLiftDistance = 0 // 居中位置与左部距离
    /**
     * Number of blank items added at each end of the list, so the first and last real entries can
     * be scrolled to the centre.
     */
    var childViewHalfCount = 0// 子view的个数的一半
    /**
     * Set by the touch listener and cleared on the next idle state, so only a scroll that began
     * with a touch triggers a snap.
     */
    private var isTouch = false// 用于确定是触摸滑动启动的设置滑动，还是非触摸滑动启动的设置滑动
    /**
     * Limits the hint toast shown from the touch listener to the first touch on this fragment
     * instance.
     */
    private var isFirstIn = true
    /**
     * Reusable buffer of candidate positions with their distances from the centre line; it is
     * cleared before each snap.
     */
    private val centerViewItems: ArrayList<CenterItemUtils.CenterViewItem> = ArrayList()
    private val decelerateInterpolator = DecelerateInterpolator()


    override fun setLayoutResId(): Int {
        return R.layout.zy_activity_main_setting
    }

    private fun findView() {
        mAdapter = MAdapter()
        requireView().findViewById<RecyclerView>(R.id.rcv_point).setAdapter(mAdapter)
        // scrollToPosition only brings that index into view; it neither centres nor selects it, so
        // highlighting comes from the stored value in onBindViewHolder.
        requireView().findViewById<RecyclerView>(R.id.rcv_point).scrollToPosition(ZYAppConstant.getInstance().getPointPosition() + 2)
        requireView().findViewById<RecyclerView>(R.id.rcv_point).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // 下面是判断recyclerView滚动停止以后的监听
                // 首先判断是否为滚动停止
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 获取第一个可见view的位置
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager // 获取recyclerView的布局管理器
                    // The midpoint of the first and last visible positions estimates the centre
                    // item; for example, first 2 and last 8 give 5.
                    val firstItemPosition = layoutManager.findFirstVisibleItemPosition()
                    val lastItemPosition = layoutManager.findLastVisibleItemPosition()
                    Log.i("ccb", "onScrollStateChanged:首个item: $firstItemPosition  末尾item:$lastItemPosition")
                    // 判断是否为触摸滑动
                    if (isTouch) {
                        // Cleared before scrollToCenter starts its own smooth scroll, so the idle
                        // state at the end of that scroll does not snap again.
                        isTouch = false
                        // 取得recyclerView中居中的View
                        var centerPosition = firstItemPosition + (lastItemPosition - firstItemPosition) / 2
                        // 清空设置的viewItem
                        centerViewItems.clear()
                        // childViewHalfCount 首个item是空，不滑动
                        if (centerPosition != 0) {
                            // 取得近中间的view中每个view距离中间的位置
                            for (pos in centerPosition - 1..centerPosition + 1) {
                                // Only the estimated centre and its two neighbours are compared;
                                // each must have a laid-out view, because the result is unwrapped
                                // with !!.
                                val view = recyclerView.layoutManager!!.findViewByPosition(pos)
                                // Item centre x; for example, left 480 and width 165 give 562, and
                                // with centreToLiftDistance 540 the stored distance is 22.
                                val currentCenterDistance = view!!.left + view.width / 2
                                centerViewItems.add(CenterItemUtils.CenterViewItem(pos,
                                        Math.abs(centerToLiftDistance - currentCenterDistance)))
                            }
                            // 取得最近的一个view
                            val recentlyCenterViewItem = CenterItemUtils.getMinDifferItem(centerViewItems)
                            // The position of the item returned by getMinDifferItem replaces the
                            // midpoint estimate.
                            centerPosition = recentlyCenterViewItem!!.position
                        }
                        // 滚动到中间
                        scrollToCenter(centerPosition)
                    }
                }
            }

            // 滚动时重绘每个子view
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // childCount counts only attached children, not adapter items, so just the visible
                // views are redrawn on each scroll step.
                val itemCount = recyclerView.childCount
                for (i in 0 until itemCount) {
                    recyclerView.getChildAt(i).invalidate()
                }
            }
        })
        requireView().findViewById<RelativeLayout>(R.id.rl_ry).setOnClickListener {
            ToastUtils.showShort("可左右滑动切换当前小数位数")
        }
        // 判断是否为触摸移动
        requireView().findViewById<RecyclerView>(R.id.rcv_point).setOnTouchListener { _: View?, _: MotionEvent? ->
            if (isFirstIn) {
                isFirstIn = false
                ToastUtils.showShort("可左右滑动切换当前小数位数")
            }
            // Returning false leaves the event to the RecyclerView; this listener only records
            // that a touch happened.
            isTouch = true
            false
        }
    }

    /**
     * Builds "智能", then "1" to "10", then pads childViewHalfCount blanks at each end; with a half
     * count of 3 the list has 17 items and the real ones sit at 3..13. Must run after
     * childViewHalfCount is measured and before the adapter reads mDatas.
     */
    private fun init() {
        if (mDatas == null) {
            mDatas = ArrayList()
        }
        mDatas!!.add("智能")
        for (i in 1..10) {
            mDatas!!.add(i.toString())
        }
        for (i in 0 until childViewHalfCount) {
            mDatas!!.add(0, "") // 在前面添加空数据
        }
        for (i in 0 until childViewHalfCount) {
            mDatas!!.add("")
        }
    }

    // 设置选中
    private fun scrollToCenter(targetPosition: Int) {
        var targetPosition = targetPosition
        Log.e("position 111", targetPosition.toString())
        // Lower clamp to the first real item, which sits at index childViewHalfCount.
        if (targetPosition < childViewHalfCount) {
            targetPosition = childViewHalfCount
        }
        // Upper clamp to the last real item; with 17 items and a half count of 3 this is 17 - 3 -
        // 1 = 13.
        if (targetPosition >= mAdapter!!.getItemCount() - childViewHalfCount - 1) {
            targetPosition = mAdapter!!.getItemCount() - childViewHalfCount - 1
        }
        // 这里需要进行一些容错判断，防止滑动到顶部的边界处。
        val targetView = (requireView().findViewById<RecyclerView>(R.id.rcv_point).layoutManager as LinearLayoutManager).findViewByPosition(targetPosition)
        Log.i("ccb", "滑动后中间View的索引: $targetPosition")
        // If the target is not laid out, nothing is scrolled and neither the selection nor the
        // stored value changes.
        if (targetView == null) {
            return
        }
        val halfChildWidth = targetView.width / 2
        // 当前项左部距离
        val distance = targetView.left
        // 滑动后再次移动距离
        val dx = distance - centerToLiftDistance + halfChildWidth

        Log.i("ccb", """
     居中位置距离左部距离: $centerToLiftDistance
     当前居中控件距离左部距离: $distance
     当前居中控件的一半高度: $halfChildWidth
     滑动后再次移动距离: $dx
     """.trimIndent())
        requireView().findViewById<RecyclerView>(R.id.rcv_point).smoothScrollBy(dx, 0, decelerateInterpolator)
        Log.e("position 222", targetPosition.toString())
        // The setter calls notifyDataSetChanged, so every visible item rebinds its colour.
        mAdapter!!.selectPosition = targetPosition
        // 存储小数位数
        Log.e("position 333", mDatas!![targetPosition])
        // "智能" is stored as 0 and digit entries as their Int value; a blank entry stores nothing.
        if (mDatas!![targetPosition] == "智能") {
            ZYAppConstant.getInstance().setPointPosition(0)
        } else {
            if (!TextUtils.isEmpty(mDatas!![targetPosition])) {
                ZYAppConstant.getInstance().setPointPosition(mDatas!![targetPosition].toInt())
            }
        }
    }

    private fun toShowStyle() {
        // When the dialog reports a selection, the current activity is finished and MainActivity
        // is started again with its transition animation turned off.
        val changeStyleDialog = ChangeStyleDialogZY(requireActivity())
        changeStyleDialog.setOnSelectButtonListener(object : ChangeStyleDialogZY.OnSelectButtonListener {
            override fun select() {
                val mainIntent = Intent(requireActivity(), MainActivity::class.java)
                mainIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                requireActivity().finish()
                startActivity(mainIntent)
                requireActivity().overridePendingTransition(0, 0)
            }

        })
        changeStyleDialog.show()
    }

    override fun initData() {
        // Copies the stored flags into the checkboxes.
        requireView().findViewById<CheckBox>(R.id.cb_voice).isChecked = ZYAppConstant.getInstance().isVoiceEnabled()
        requireView().findViewById<CheckBox>(R.id.cb_shock).isChecked = ZYAppConstant.getInstance().isShockEnabled()
        requireView().findViewById<CheckBox>(R.id.cb_science).isChecked = ZYAppConstant.getInstance().isScienceEnabled()
    }

    override fun initView() {
        StatusBarUtil.setPaddingSmart(requireActivity(), requireView().findViewById<RelativeLayout>(R.id.rl_set_top))
        // Each checkbox writes its flag back as soon as its checked state changes.
        requireView().findViewById<CheckBox>(R.id.cb_voice).setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean -> ZYAppConstant.getInstance().setVoiceEnabled(isChecked) }
        requireView().findViewById<CheckBox>(R.id.cb_shock).setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean -> ZYAppConstant.getInstance().setShockEnabled(isChecked) }
        requireView().findViewById<CheckBox>(R.id.cb_science).setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean -> ZYAppConstant.getInstance().setScienceEnabled(isChecked) }
        RxUtils.doubleClick(requireView().findViewById<RelativeLayout>(R.id.rl_change_style), object : RxUtils.OnEvent {
            override fun onEventClick() {
                // Logs an analytics event before opening the style dialog.
                MobclickAgent.onEvent(context, "change_style")
                toShowStyle()
            }
        })
        RxUtils.doubleClick(requireView().findViewById<RelativeLayout>(R.id.rl_setting), object : RxUtils.OnEvent {
            override fun onEventClick() {
                AnkoInternals.internalStartActivity(requireActivity(), ZYMineActivity::class.java, emptyArray())
            }
        })
        requireView().findViewById<RecyclerView>(R.id.rcv_point).layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // Width is zero until layout, so measurement waits for the first global layout; the
        // listener removes itself so init and findView run once.
        requireView().findViewById<RecyclerView>(R.id.rcv_point).viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                requireView().findViewById<RecyclerView>(R.id.rcv_point).viewTreeObserver.removeOnGlobalLayoutListener(this)
                // 获取距离左边的宽度
                centerToLiftDistance = requireView().findViewById<RecyclerView>(R.id.rcv_point).width / 2
                // 子view的宽度
                val childViewWidth = SizeUtils.dp2px(CHILD_VIEW_WIDHT)
                // 子view的个数的一半
                childViewHalfCount = (requireView().findViewById<RecyclerView>(R.id.rcv_point).width / childViewWidth + 1) / 2
                // init must precede findView, because the adapter's item count reads mDatas.
                init()
                findView()
            }
        })
    }

    inner class MAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * A value of -1 means nothing has been picked this session, so highlighting falls back to
         * matching the stored setting.
         */
        var selectPosition = -1
            set(position) {
                field = position
                notifyDataSetChanged()
            }

        override fun getItemCount(): Int {
            return mDatas!!.size
        }

        inner class VH(v: View) : RecyclerView.ViewHolder(v) {
            var tv: TextView = v.findViewById(R.id.tv)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val v = LayoutInflater.from(context)
                    .inflate(R.layout.zy_item_set_decimal_places, parent, false)
            return VH(v)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val v = holder as VH

            // 默认的选中
            var sign: String? = ""
            // The stored value is converted to the text shown in the list (0 becomes "智能"), so the
            // saved choice is highlighted even before any selection.
            if (ZYAppConstant.getInstance().getPointPosition() == 0) {
                sign = "智能"
            } else {
                sign = ZYAppConstant.getInstance().getPointPosition().toString()
            }
            if (selectPosition == position || sign == mDatas?.get(position)) {
                v.tv.setTextColor(StyleUtils.getTextColor(context!!))
            } else {
                v.tv.setTextColor(resources.getColor(R.color.color_FF9791AC_or_FFC0C0C0))
            }

            // 为空的字体不显示
            if (TextUtils.isEmpty(mDatas?.get(position))) {
                // INVISIBLE rather than GONE keeps the blank items' width, so they still take up
                // space at the ends.
                v.itemView.visibility = View.INVISIBLE
            } else {
                v.itemView.visibility = View.VISIBLE
                v.tv.text = mDatas?.get(position)
            }
        }
    }

    companion object {
        // 子view的宽度
        private const val CHILD_VIEW_WIDHT = 55f
    }
}
