/*
 * Runs a basic calculator screen: key views feed a Presenter, and the Presenter's callbacks write
 * the live value and formula back into the views, save each evaluated result to
 * ProHistoryRepository and queue sounds for it one character at a time. initView must have created
 * presenter before any key listener set in initData fires, because every handler dereferences it
 * with !!. Key clicks and callbacks share the isCurrentValue flag and the main-thread mHandler:
 * most key presses cancel pending playback, and an equal result disarms the equal key until
 * another key is pressed. A one-shot layout listener measures popHeight, which is later passed to
 * the history popup.
 */
package com.mc.calculator.professional.ui.home

import android.content.Intent
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.mc.calculator.professional.R
import com.mc.calculator.professional.bean.ZYHistory
import com.mc.calculator.professional.calculator.CalcEraseButton
import com.mc.calculator.professional.dialog.ChangeStyleDialogZY
import com.mc.calculator.professional.dialog.ZYCapitalDialog
import com.mc.calculator.professional.ui.MainActivity
import com.mc.calculator.professional.ui.base.ZYBaseFragment
import com.mc.calculator.professional.util.ActivityUtil
import com.mc.calculator.professional.util.CopyUtils
import com.mc.calculator.professional.util.LogUtils
import com.mc.calculator.professional.util.MmkvUtil
import com.mc.calculator.professional.util.MoneyUtil
import com.mc.calculator.professional.util.NumberUtils
import com.mc.calculator.professional.util.SizeUtils
import com.mc.calculator.professional.util.StyleUtils
import com.mc.calculator.professional.view.CaEditText
import com.umeng.analytics.MobclickAgent
import com.mc.calculator.professional.util.StringUtils
import lib.common.base.module.repository.ProHistoryRepository
import com.calculator.engine.core.logic.KeyLayout
import sound.Presenter
import sound.SoundManager
import com.calculator.engine.core.widget.HistoryPopupWindow

class ZYBasicCalcFragment : ZYBaseFragment(), View.OnClickListener {
    override fun setLayoutResId(): Int {
        return R.layout.fragment_basic_zy
    }

    override fun initData() {
        // The i-th id in KeyLayout.CALCULATOR.buttonIds inputs digit i, so only the first ten
        // entries are wired, in that order.
        for (i in 0 until 10) {
            view!!.findViewById<TextView>(KeyLayout.CALCULATOR.buttonIds[i]).setOnClickListener {
                // A digit re-arms the equal key and stops any result still being played back
                // before the new input reaches the presenter.
                isCurrentValue = true
                mHandler.removeMessages(MESSAGEID)
                SoundManager.INSTANCE.onKeyPressed(i.toString())
                presenter!!.input(i.toString())
            }
        }
        view!!.findViewById<TextView>(R.id.calc_btn_add).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.calc_btn_sub).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.calc_btn_mul).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.calc_btn_div).setOnClickListener(this)
        view!!.findViewById<CalcEraseButton>(R.id.calc_btn_erase).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.calc_btn_clear).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.calc_btn_sign).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.calc_btn_decimal).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.calc_btn_equal).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.calc_btn_brackets).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.calc_btn_percent).setOnClickListener(this)

        view!!.findViewById<Button>(R.id.calc_btn_copy).setOnClickListener(this)
        view!!.findViewById<Button>(R.id.calc_btn_history).setOnClickListener(this)
        view!!.findViewById<Button>(R.id.calc_btn_capital).setOnClickListener(this)
        view!!.findViewById<RelativeLayout>(R.id.tv_change_style).setOnClickListener(this)
    }

    override fun initView() {
        presenter = Presenter()
        presenter!!.setCallback(object : Presenter.Callback {
            override fun onCurrentValue(
                    formulaExpression: String?) {
                view!!.findViewById<CaEditText>(R.id.et_ca_input).setTextColor(resources.getColor(R.color.cacl_current_value))
                view!!.findViewById<CaEditText>(R.id.et_ca_input).setText(formulaExpression)
            }

            override fun onExpression(formula: String?) {
                view!!.findViewById<TextView>(R.id.tv_ca_formula).text = formula
            }

            override fun onEqualResult(formulaExpression: String?) {
                isCurrentValue = false
                view!!.findViewById<CaEditText>(R.id.et_ca_input).setTextColor(StyleUtils.getTextColor(requireContext()))

                if (formulaExpression != null && !StringUtils.isEmpty(formulaExpression)) {

                    var integerv = formulaExpression
                    var decimal = ""

                    val index = formulaExpression.indexOf(".")
                    // The split happens only when a dot exists past position 0, so a value such as
                    // ".5" keeps the whole text as its integer part.
                    if (index > 0) {
                        integerv = formulaExpression.substring(0, index)
                        decimal = formulaExpression.substring(index + 1)
                    }
                    var sign = ""
                    if (integerv.startsWith("-")) {
                        sign = "-"
                        integerv = integerv.substring(1)
                    }

                    // Integer parts longer than 16 digits are not converted or played back, but
                    // the result is still saved to history below.
                    if (integerv.length <= 16) {
                        // The sign and the fractional digits are kept as they are, and only the
                        // integer part goes through MoneyUtil.toChinese; an integer part of "0" is
                        // kept as "0". For "-12.5" this gives "-" + toChinese("12") + ".5", and
                        // for "0.5" it stays "0.5".
                        integerChinese = if (TextUtils.isEmpty(decimal)) sign + if ("0" != integerv) MoneyUtil.toChinese(integerv) else "0" else sign + (if ("0" != integerv) MoneyUtil.toChinese(integerv) else "0") + '.' + decimal
                        if (!TextUtils.isEmpty(integerChinese)) {
                            // Resetting num to -1 makes the handler's first increment land on
                            // index 0 of integerChinese.
                            num = -1
                            mHandler.removeMessages(MESSAGEID)
                            mHandler.sendEmptyMessageDelayed(MESSAGEID, 500)
                        }
                    }

                    // History ids come from a counter persisted under "basic_history_id", so the
                    // first saved result gets id 1 and each later one gets the next number. The
                    // entry stores whatever the formula and input views show at this moment.
                    val id = MmkvUtil.getInt("basic_history_id", 0) + 1
                    MmkvUtil.setInt("basic_history_id", id)
                    ProHistoryRepository.insert(ZYHistory(id, view!!.findViewById<TextView>(R.id.tv_ca_formula).text.toString(), view!!.findViewById<CaEditText>(R.id.et_ca_input).text.toString(), System.currentTimeMillis(), false))
                }
            }

            override fun onFunctionCapital() {
                // An empty input is treated as "0", and thousands separators are stripped, so
                // "1,234.5" is checked as "1234.5".
                val str: String = if (TextUtils.isEmpty(view!!.findViewById<CaEditText>(R.id.et_ca_input).text.toString()))
                    "0"
                else
                    view!!.findViewById<CaEditText>(R.id.et_ca_input).text.toString().replace(",", "")

                // Negative values and text starting with "N" are rejected with a toast, even if
                // NumberUtils accepts them.
                if (!NumberUtils.isNumber(str) || str.startsWith("-") || str.startsWith("N")) {
                    Toast.makeText(activity, "不是数字格式！", Toast.LENGTH_SHORT).show()
                    return
                }
                ZYCapitalDialog(requireActivity(), str).show()
            }
        })

        val topView = view!!.findViewById<LinearLayout>(R.id.ll_input_top)
        topView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener removes itself on its first call, so popHeight is measured once
                // after the first layout.
                view!!.findViewById<LinearLayout>(R.id.ll_input_top).viewTreeObserver.removeOnGlobalLayoutListener(this)
                val r = Rect()
                //测量当前可视窗口的大小
                requireActivity().window.decorView.getWindowVisibleDisplayFrame(r)
                val height: Int = requireActivity().windowManager.defaultDisplay.height
                LogUtils.e("screen height $height")
                //获取上部视图的高度
                val ll_height = view!!.findViewById<LinearLayout>(R.id.ll_input_top).height
                LogUtils.e("ll height $ll_height")
                LogUtils.e("reHeight height ${r.top}")
                // The popup height is the display height minus the top input panel and a 43dp
                // margin; with a 1920px display, a 600px panel and density 3, it is 1920 - 600 -
                // 129 = 1191. The visible frame r is only logged here, not used.
                popHeight = height - ll_height - SizeUtils.dp2px(43f)
                LogUtils.e("pop height $popHeight")
            }

        })
    }

    override fun onClick(view: View) {
        // Copy, history and capital leave the flag and any pending playback alone. Every other key
        // cancels playback, and every key except equal re-arms the equal key.
        if (view.id != R.id.calc_btn_copy && view.id != R.id.calc_btn_history && view.id != R.id.calc_btn_capital) {
            mHandler.removeMessages(MESSAGEID)
            if (view.id != R.id.calc_btn_equal) {
                isCurrentValue = true
            }
        }
        when (view.id) {
            R.id.calc_btn_add -> {
                SoundManager.INSTANCE.onKeyPressed(R.id.calc_btn_add)
                presenter!!.input("+")
            }
            R.id.calc_btn_sub -> {
                SoundManager.INSTANCE.onKeyPressed(R.id.calc_btn_sub)
                presenter!!.input("-")
            }
            R.id.calc_btn_mul -> {
                SoundManager.INSTANCE.onKeyPressed(R.id.calc_btn_mul)
                presenter!!.input("×")
            }
            R.id.calc_btn_div -> {
                SoundManager.INSTANCE.onKeyPressed(R.id.calc_btn_div)
                presenter!!.input("÷")
            }
            R.id.calc_btn_erase -> {
                SoundManager.INSTANCE.onKeyPressed(R.id.calc_btn_erase)
                presenter!!.execute(presenter!!.eraseCommand)
            }
            2131230852 -> {
                SoundManager.INSTANCE.onKeyPressed(2131230852)
                presenter!!.execute(presenter!!.clearCommand)
            }
            R.id.calc_btn_equal -> {
                // After an equal result, further equal presses are dropped until some other key
                // sets isCurrentValue again, so the same result is not entered twice and a second
                // history entry is not saved.
                if (!isCurrentValue) return
                SoundManager.INSTANCE.onKeyPressed(R.id.calc_btn_equal)
                presenter!!.input("=")
            }
            R.id.calc_btn_sign -> {
                SoundManager.INSTANCE.onKeyPressed(R.id.calc_btn_sign)
                presenter!!.input("+/-")
            }
            R.id.calc_btn_brackets -> {
                SoundManager.INSTANCE.onKeyPressed(300000)
                presenter!!.input("(")
            }
            R.id.calc_btn_percent -> {
                SoundManager.INSTANCE.onKeyPressed(200000)
                presenter!!.input("%")
            }
            R.id.calc_btn_decimal -> {
                SoundManager.INSTANCE.onKeyPressed(".")
                presenter!!.input(".")
            }
            R.id.calc_btn_copy -> {
                val current = this.view!!.findViewById<CaEditText>(R.id.et_ca_input).text.toString()
                // An empty display copies "0" instead of an empty string.
                val s = if (0 == current.length) "0" else current
                CopyUtils.toCopy(s)
            }
            R.id.calc_btn_history -> {
                mHistoryPopupWindow = HistoryPopUtil.INSTANCE.initHistoryPopuWindow(requireActivity(), popHeight, 0)
                mHistoryPopupWindow?.showAsDropDown(this.view!!.findViewById<LinearLayout>(R.id.ll_input_top))
            }
            // The capital request goes through the presenter as input, and the presenter is
            // expected to answer through onFunctionCapital above.
            R.id.calc_btn_capital -> presenter?.input("大写")

            R.id.tv_change_style -> {
                MobclickAgent.onEvent(context, "change_style")
                toShowStyle()
            }

        }
    }

    private fun toShowStyle() {
        val dialog = ChangeStyleDialogZY(requireActivity())
        dialog.setOnSelectButtonListener(object : ChangeStyleDialogZY.OnSelectButtonListener {
            override fun select() {
                val intent = Intent(
                        requireActivity(),
                        MainActivity::class.java
                )
                // All activities are popped before MainActivity starts in a new task, so the
                // restarted screen picks up the newly chosen style. The (0, 0) transition
                // suppresses the switch animation.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                ActivityUtil.INSTANCE.popAllActivity()
                startActivity(intent)
                requireActivity().overridePendingTransition(
                        0,
                        0
                )
            }
        })
        dialog.show()
    }

    var mHistoryPopupWindow: HistoryPopupWindow? = null

    var presenter: Presenter? = null
    var popHeight = 0
    var isCurrentValue = true

    /**
     * This value must not change between a send and its handling, because handleMessage matches
     * msg.what against the current value.
     */
    var MESSAGEID = 200
    /**
     * Holds the text produced by onEqualResult that is played back one character per message; num
     * is the index of the last character played.
     */
    var integerChinese = ""
    var num = -1

    /**
     * Each message plays one character of integerChinese and schedules the next after 500ms, until
     * num reaches the end of the string. A 3-character string plays at about 0.5s, 1s and 1.5s
     * after the result, then num becomes 3 and the chain stops.
     */
    val mHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == MESSAGEID) {
                // Any duplicate queued message is removed first, so only one playback chain runs
                // at a time.
                removeMessages(MESSAGEID)
                num++
                if (num < integerChinese.length) {
                    SoundManager.INSTANCE.playSound(integerChinese[num].toString())
                    sendEmptyMessageDelayed(MESSAGEID, 500)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the handler's queue stops a playback chain that would otherwise keep running
        // after the fragment is destroyed.
        mHandler.removeCallbacksAndMessages(null)
    }
}
