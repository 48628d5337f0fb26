/*
 * Hosts the scientific calculator screen: a two-page ViewPager of extra key pages, a digit and
 * operator keypad, and a result area that the shared Presenter drives through its callback. Key
 * presses become string tokens passed to presenter.input or commands passed to presenter.execute,
 * and the Presenter answers with expression, live-value and final-result callbacks. A final
 * numeric result is spoken back one character at a time by mHandler and saved as a history row. A
 * one-off two-page guide overlay is shown until its finish button is tapped.
 */
package com.mc.calculator.professional.ui.home

import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.app.hubert.guide.NewbieGuide
import com.app.hubert.guide.core.Controller
import com.app.hubert.guide.listener.OnGuideChangedListener
import com.app.hubert.guide.listener.OnPageChangedListener
import com.app.hubert.guide.model.GuidePage
import com.bumptech.glide.Glide

import com.mc.calculator.professional.R
import com.mc.calculator.professional.bean.ZYHistory
import com.mc.calculator.professional.calculator.CalcEraseButton
import com.mc.calculator.professional.dialog.ZYAngleChangeDialog
import com.mc.calculator.professional.dialog.ZYCapitalDialog
import com.mc.calculator.professional.ui.base.ZYBaseFragment
import com.mc.calculator.professional.util.CopyUtils
import com.mc.calculator.professional.util.LogUtils
import com.mc.calculator.professional.util.MmkvUtil
import com.mc.calculator.professional.util.MoneyUtil
import com.mc.calculator.professional.util.NumberUtils
import com.mc.calculator.professional.util.SPUtils
import com.mc.calculator.professional.util.SizeUtils
import com.mc.calculator.professional.util.StyleUtils
import com.mc.calculator.professional.util.ToastUtils
import com.mc.calculator.professional.view.CaEditText

import java.util.ArrayList

import sound.SoundManager
import lib.common.base.module.repository.HistoryRepository
import com.calculator.engine.core.logic.KeyLayout
import sound.Presenter
import com.calculator.engine.core.widget.HistoryPopupWindow

/**
 * 科学计算器
 */
class ZYScienceCalcFragment : ZYBaseFragment(), View.OnClickListener {
    /**
     * Both values live on the companion, so every instance of this fragment shares them.
     */
    companion object {
        var MESSAGEID = 100 // 消息标识
        /**
         * False right after a final result, which makes a repeated "=" do nothing; digit keys and
         * every bottom-bar key except copy, history and "=" set it back to true.
         */
        var isCurrentValue = true // 当前值显示 防重复点击
    }

    /**
     * Rebuilt on each history tap, so it only holds the most recent popup.
     */
    private var mHistoryPopupWindow: HistoryPopupWindow? = null // 历史记录弹窗
    var myAdapter: MyAdapter? = null
    /**
     * Height handed to the history popup; it stays 0 until the first global layout of
     * ll_science_top has run.
     */
    private var popHeight: Int = 0
    var presenter = Presenter()
    /**
     * Pages for the ViewPager, filled in initView; their order is the page order.
     */
    var mList: MutableList<Fragment> = ArrayList()
    /**
     * Angle mode token last sent to the presenter; it keeps its old value if the button label
     * matches neither mode.
     */
    var system = "角度制"
    /**
     * Text spoken back by mHandler, one character per message.
     */
    var integerChinese = ""
    /**
     * Index of the last character spoken; -1 means nothing has been spoken yet for the current
     * text.
     */
    var num = -1


    /**
     * 逐字播报结果的消息处理
     */
    private val mHandler: Handler = object : Handler(Looper.getMainLooper()) {
        // Each message speaks one character and schedules the next one 500 ms later, so a
        // three-character text plays at indices 0, 1 and 2, and the fourth message stops the chain
        // when num reaches 3.
        override fun handleMessage(msg: Message) {
            if (msg.what == MESSAGEID) {
                // Drops any other pending message first, so at most one speaking chain is queued.
                this.removeMessages(MESSAGEID)
                num++
                if (num < integerChinese.length) {
                    SoundManager.INSTANCE.playSound(integerChinese[num].toString())
                    this.sendEmptyMessageDelayed(MESSAGEID, 500)
                }
            }
        }
    }

    // 引导层
    private fun showGuide() {
        // The flag is only written when the finish button on the second guide page is tapped, so
        // the guide keeps appearing until then.
        val guideFirst = SPUtils.getInstance().getBoolean("isGuideFirst", false)
        if (guideFirst) {
            return
        }
        val builder = NewbieGuide.with(this)
        builder.setLabel("science")
        // Repeat display is governed by the isGuideFirst flag above, not by the guide label.
        builder.alwaysShow(true)
        builder.setOnGuideChangedListener(object : OnGuideChangedListener {
            override fun onShowed(controller: Controller?) {
                Log.e("guide ", "引导层显示")
            }

            override fun onRemoved(controller: Controller?) {
                Log.e("guide ", "引导层隐藏")
            }
        })
        builder.setOnPageChangedListener(object : OnPageChangedListener {
            override fun onPageChanged(position: Int) {
                Log.e("guide ", "引导页切换：$position")
            }
        })

        val firstKindComponent = GuidePage.newInstance()
        firstKindComponent.setLayoutRes(R.layout.fragment_first_kind, R.id.tv_finish)
        // Touching outside does not dismiss the page; it only moves on through its own finish
        // view.
        firstKindComponent.setEverywhereCancelable(false)
        firstKindComponent.setOnLayoutInflatedListener { view, controller ->
            val ivCapital = view.findViewById<ImageView>(R.id.iv_left_scroll)
            val ivFunction = view.findViewById<ImageView>(R.id.iv_right_scroll)
            Glide.with(requireActivity()).load(R.mipmap.guide_capital).into(ivCapital)
            Glide.with(requireActivity()).load(R.mipmap.guide_function).into(ivFunction)
        }

        val secondKindComponent = GuidePage.newInstance()
        secondKindComponent.setLayoutRes(R.layout.fragment_second_kind)
        secondKindComponent.setEverywhereCancelable(false)
        secondKindComponent.setOnLayoutInflatedListener { view, controller ->
            val ivOperation = view.findViewById<ImageView>(R.id.iv_angle)
            Glide.with(requireActivity()).load(R.mipmap.guide_operation).into(ivOperation)
            val tvKnow = view.findViewById<TextView>(R.id.tv_finish)
            tvKnow.setOnClickListener {
                // Saved before the overlay is removed, so a later showGuide call returns straight
                // away.
                SPUtils.getInstance().put("isGuideFirst", true)
                controller?.remove()
            }
        }

        builder.addGuidePage(firstKindComponent)
        builder.addGuidePage(secondKindComponent)
        builder.show()
    }


    /**
     * Built during property initialisation, which works only because presenter and mHandler are
     * declared above; moving this line above them would hand null to the pages.
     */
    var firstKindFragment: ZYFirstKindFragment = ZYFirstKindFragment(presenter, mHandler)

    var secondKindFragment: ZYSecondKindFragment = ZYSecondKindFragment(presenter, mHandler)

    override fun initData() {
        // 键盘数字按钮监听
        for (i in 0..9) {
            // buttonIds is indexed by digit value, so index i must be the button for digit i.
            view!!.findViewById<TextView>(KeyLayout.CALCULATOR.buttonIds[i])
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        isCurrentValue = true
                        // A digit press stops any result read-out still in progress.
                        mHandler?.removeMessages(MESSAGEID);
                        SoundManager.INSTANCE.onKeyPressed(i.toString())
                        //回调传值
                        presenter.input(i.toString())
                    }
                })
        }
    }

    override fun setLayoutResId(): Int {
        return R.layout.fragment_science_calc
    }

    /**
     * The Presenter callback is registered here before any key listener, so the first key press
     * already has somewhere to report.
     */
    override fun initView() {
        //为fragment添加数据
        mList.add(firstKindFragment)
        mList.add(secondKindFragment)

        //设置适配器
        myAdapter = MyAdapter(requireActivity(), requireActivity().supportFragmentManager, mList)
        val viewPager = view!!.findViewById<ViewPager>(R.id.v_pager)
        viewPager.adapter = myAdapter

        presenter.setCallback(object : Presenter.Callback {
            override fun onExpression(express: String) {
                // Shows the expression built so far in the formula line.
                view!!.findViewById<TextView>(R.id.tv_ca_formula).text = express
            }

            override fun onEqualResult(result: String) {
                isCurrentValue = false
                // Restores the normal text colour after onCurrentValue switched it to gray for the
                // live preview.
                view!!.findViewById<CaEditText>(R.id.et_ca_input)
                    .setTextColor(StyleUtils.getTextColor(requireContext()))
                if (result != null && NumberUtils.isNumber(result)) {
                    var str = result
                    var decimal = ""
                    val index = str.indexOf(".")
                    // index > 0 skips the split when there is no dot or the dot is the first
                    // character. For "3.14", str is "3" and decimal is "14".
                    if (index > 0) {
                        str = result.substring(0, result.indexOf("."))
                        decimal = result.substring(result.indexOf(".") + 1)
                    }
                    var sign = ""
                    // The sign is removed before conversion, so MoneyUtil.toChinese only ever
                    // receives digits. For "-12.5" this gives sign "-" and str "12".
                    if (str.contains("-")) {
                        sign = "-"
                        str = str.substring(1)
                    }
                    // An integer part longer than 16 digits is not spoken, but the history row
                    // below is still saved.
                    if (str.length <= 16) {
                        // Zero is kept as the literal "0" instead of going through
                        // MoneyUtil.toChinese.
                        val chinese = if (str == "0") {
                            "0"
                        } else {
                            MoneyUtil.toChinese(str)
                        }

                        if (TextUtils.isEmpty(decimal)) {
                            integerChinese = sign + chinese
                        } else {
                            // The decimal digits are appended unchanged after the dot, so "3.14"
                            // speaks the converted "3" followed by ".14".
                            integerChinese = "$sign$chinese.$decimal"
                        }

                        if (!TextUtils.isEmpty(integerChinese)) {
                            // Resets the index and any pending chain, so a new result always
                            // starts speaking from its first character.
                            num = -1
                            mHandler.removeMessages(MESSAGEID)
                            mHandler.sendEmptyMessageDelayed(MESSAGEID, 500)
                        }
                    }

                    // 将历史数据存入数据库
                    var id = MmkvUtil.getInt("science_history_id", 0)
                    // Read, increment, write: the first saved entry gets id 1 and each later one
                    // the next number.
                    MmkvUtil.setInt("science_history_id", ++id)
                    // The row stores the text the views show at this moment, not the raw result
                    // string.
                    val formulaText = view!!.findViewById<TextView>(R.id.tv_ca_formula).text.toString()
                    val resultText =
                        view!!.findViewById<CaEditText>(R.id.et_ca_input).text.toString()
                    HistoryRepository.insert(
                        ZYHistory(
                            num = id,
                            detail = formulaText,
                            result = resultText,
                            time = System.currentTimeMillis(),
                            isCommon = false
                        )
                    )
                }
            }

            // Opens the capital-amount dialog for the value currently displayed.
            override fun onFunctionCapital() {
                //获取当前结果
                var currentResult = if (TextUtils.isEmpty(
                        view!!.findViewById<CaEditText>(R.id.et_ca_input).text.toString()
                    )
                ) {
                    "0"
                } else {
                    // Thousands separators are stripped so the value can pass the number check.
                    view!!.findViewById<CaEditText>(R.id.et_ca_input).text.toString().replace(",", "")
                }
                // Negative values and any text with an N in it are refused with a toast; an empty
                // display is treated as "0".
                if (NumberUtils.isNumber(currentResult) && !currentResult.contains("-") && !currentResult.contains("N")) {
                    ZYCapitalDialog(requireActivity(), currentResult).show()
                } else {
                    Toast.makeText(activity, "不是数字格式！", Toast.LENGTH_SHORT).show()
                }
            }

            override fun onCurrentValue(value: String) {
                view!!.findViewById<CaEditText>(R.id.et_ca_input)
                    .setTextColor(resources.getColor(R.color.item_small_gray))
                view!!.findViewById<CaEditText>(R.id.et_ca_input).setText(value)
            }
        })

        // 底下按钮栏监听
        view!!.findViewById<TextView>(R.id.calc_btn_div).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.calc_btn_mul).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.calc_btn_sub).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.calc_btn_add).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.calc_btn_decimal).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.calc_btn_equal).setOnClickListener(this)
        view!!.findViewById<Button>(R.id.calc_btn_clear).setOnClickListener(this)
        view!!.findViewById<CalcEraseButton>(R.id.calc_btn_erase).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.calc_btn_prescribe).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.calc_btn_e).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.calc_btn_lg).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.calc_btn_negate).setOnClickListener(this)
        view!!.findViewById<Button>(R.id.calc_btn_angle).setOnClickListener(this)
        view!!.findViewById<Button>(R.id.calc_btn_copy).setOnClickListener(this)
        view!!.findViewById<Button>(R.id.calc_btn_history).setOnClickListener(this)


        view!!.findViewById<Button>(R.id.calc_btn_angle)
            .setOnLongClickListener(object : View.OnLongClickListener {
                // Returning true consumes the long press, so the normal angle click does not fire
                // as well.
                override fun onLongClick(v: View?): Boolean {
                    ZYAngleChangeDialog(requireActivity()).show()
                    return true
                }
            })

        // 获取控件的高度
        val linearLayout = view!!.findViewById<LinearLayout>(R.id.ll_science_top)
        val observer: ViewTreeObserver = linearLayout.viewTreeObserver
        observer.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val ll = view!!.findViewById<LinearLayout>(R.id.ll_science_top)
                // Unregisters itself on the first call, so the measurement runs only once.
                ll.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val r = Rect()
                requireActivity().window.decorView.getWindowVisibleDisplayFrame(r)
                val screenHeight: Int = requireActivity().windowManager.defaultDisplay.height
                LogUtils.e("screen height $screenHeight")
                // 布局高度
                val llHeight = view!!.findViewById<LinearLayout>(R.id.ll_science_top).height
                LogUtils.e("ll height $llHeight")
                val reHeight = r.top
                LogUtils.e("reHeight height $reHeight")
                // Screen height minus the top block minus 43 dp. For a 2000 px screen, an 800 px
                // block and a density of 3 (43 dp = 129 px), popHeight is 1071.
                popHeight = screenHeight - llHeight - SizeUtils.dp2px(43f)
                LogUtils.e("pop height $popHeight")
            }
        })
        // Called last, once the keys and the layout listener are wired up.
        showGuide()
    }

    /**
     * 控件点击监听
     */
    override fun onClick(v: View) {
        // 复制和历史记录不打断结果的逐字播报
        if (v.id != R.id.calc_btn_copy && v.id != R.id.calc_btn_history) {
            // Any other key stops the read-out. "=" keeps isCurrentValue as it is, so it can block
            // a repeat press below.
            mHandler?.removeMessages(MESSAGEID);
            if (v.id != R.id.calc_btn_equal) {
                isCurrentValue = true
            }
        }
        when (v.id) {
            R.id.calc_btn_copy -> {
                val result =
                    view!!.findViewById<CaEditText>(R.id.et_ca_input).text.toString()
                // An empty display is copied as "0".
                CopyUtils.toCopy(if (result.isNotEmpty()) result else "0")
            }
            R.id.calc_btn_decimal -> {
                SoundManager.INSTANCE.onKeyPressed(".")
                presenter.input(".")
            }
            R.id.calc_btn_clear -> {
                SoundManager.INSTANCE.onKeyPressed(R.id.calc_btn_clear)
                presenter.execute(presenter.clearCommand)
            }
            R.id.calc_btn_angle -> {
                // 100000 is the sound of the scientific keys.
                SoundManager.INSTANCE.onKeyPressed(100000)
                // The mode is read from the button's current label and toggled, and the chosen
                // token is then sent to the presenter as input.
                if (view!!.findViewById<Button>(R.id.calc_btn_angle).text == "角度制") {
                    view!!.findViewById<Button>(R.id.calc_btn_angle).text = "弧度制"
                    ToastUtils.showShort("已切换到弧度制")
                    system = presenter.radians
                } else if (view!!.findViewById<Button>(R.id.calc_btn_angle).text == "弧度制") {
                    view!!.findViewById<Button>(R.id.calc_btn_angle).text = "角度制"
                    ToastUtils.showShort("已切换到角度制")
                    system = presenter.degrees
                }
                presenter.input(system)
            }
            R.id.calc_btn_prescribe -> {
                SoundManager.INSTANCE.onKeyPressed(100000)
                presenter.input("√")
            }
            R.id.calc_btn_e -> {
                SoundManager.INSTANCE.onKeyPressed(100000)
                presenter.input("e")
            }
            R.id.calc_btn_lg -> {
                SoundManager.INSTANCE.onKeyPressed(100000)
                presenter.input("lg")
            }
            R.id.calc_btn_negate -> {
                SoundManager.INSTANCE.onKeyPressed(100000)
                presenter.input("n!")
            }
            R.id.calc_btn_div -> {
                SoundManager.INSTANCE.onKeyPressed(R.id.calc_btn_div)
                presenter.input("÷")
            }
            R.id.calc_btn_mul -> {
                SoundManager.INSTANCE.onKeyPressed(R.id.calc_btn_mul)
                presenter.input("×")
            }
            R.id.calc_btn_sub -> {
                SoundManager.INSTANCE.onKeyPressed(R.id.calc_btn_sub)
                presenter.input("-")
            }
            R.id.calc_btn_add -> {
                SoundManager.INSTANCE.onKeyPressed(R.id.calc_btn_add)
                presenter.input("+")
            }
            R.id.calc_btn_erase -> {
                SoundManager.INSTANCE.onKeyPressed(R.id.calc_btn_erase)
                presenter.execute(presenter.eraseCommand)
            }
            R.id.calc_btn_equal -> {
                // Ignored right after a result until another key sets isCurrentValue back to true.
                if (!isCurrentValue) {
                    return
                }
                SoundManager.INSTANCE.onKeyPressed(R.id.calc_btn_equal)
                presenter.input("=")
            }
            R.id.calc_btn_history -> {
                // Builds a fresh popup each time with the height measured in initView, and shows
                // it below the top block.
                mHistoryPopupWindow = HistoryPopUtil.INSTANCE.initHistoryPopuWindow(requireActivity(), popHeight, 1)
                mHistoryPopupWindow?.showAsDropDown(view!!.findViewById(R.id.ll_science_top))
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears queued read-out messages so none are handled after the fragment is destroyed.
        mHandler.removeCallbacksAndMessages(null)
    }

}
