/*
 * Runs a two-page tax calculator screen. A ViewPager holds a monthly salary form and a year-end
 * bonus form, and two tab buttons track the visible page. Replies from the city screen fill the
 * twelve contribution fields, and replies from the special-item screen set the deduction sum and
 * item list used by the salary calculation. Each start button checks its amount fields, then
 * passes the entered text to a result screen. Tab clicks and page changes both call updateDefault
 * to reset the tabs before highlighting the active one.
 */
package com.mc.calculator.professional.ui.convert.tax

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.mc.calculator.professional.R
import com.mc.calculator.professional.bean.ZYSpecialItem
import com.mc.calculator.professional.bean.ZYTaxBean
import com.mc.calculator.professional.ui.base.ZYBaseActivity
import com.mc.calculator.professional.util.RxUtils
import com.mc.calculator.professional.util.StatusBarUtil
import com.mc.calculator.professional.util.StyleUtils

class ZYTaxActivity : ZYBaseActivity() {

    /**
     * Holds the two inflated pages in page order. The adapter hands out these same instances
     * instead of inflating per position, so the views stored in the fields below stay the ones on
     * screen while paging.
     */
    private val mViews: MutableList<View> = ArrayList()
    private var mAdapter: PagerAdapter? = null

    private var tv_select_location: TextView? = null
    /**
     * Holds the deduction total returned by the item screen. It is 0 until a result arrives, and
     * it is nullable because it is read through intent?. in onActivityResult, so the bean falls
     * back to 0.
     */
    private var sum: Int? = 0
    private var tv_select_item: TextView? = null
    /**
     * Tracks whether the pay-item section is expanded. The first tap, with false, takes the else
     * branch, which shows the section and the down arrow.
     */
    private var isShowItem = false

    /**
     * Personal and unit contribution fields come in six pairs. A city reply overwrites them all,
     * and the salary start button reads them.
     */
    private var et_personal_pension: EditText? = null
    private var et_unit_pension: EditText? = null
    private var et_personal_treatment: EditText? = null
    private var et_unit_treatment: EditText? = null
    private var et_personal_unemployment: EditText? = null
    private var et_unit_unemployment: EditText? = null
    private var et_personal_injury: EditText? = null
    private var et_unit_injury: EditText? = null
    private var et_personal_fertility: EditText? = null
    private var et_unit_fertility: EditText? = null
    private var et_personal_provident_fund: EditText? = null
    private var et_unit_provident_fund: EditText? = null

    /**
     * These two codes tell the two onActivityResult replies apart.
     */
    private val REQUEST_CODE_TAX_SELECT_CITY = 10000
    private val REQUEST_CODE_TAX_SELECT_ITEM = 10001

    /**
     * Holds the current special items. The list is sent to the item screen so earlier picks can be
     * shown, and it is replaced by the list that screen returns.
     */
    private var itemList: List<ZYSpecialItem>? = ArrayList<ZYSpecialItem>()

    override fun setZsLayoutId(): Int {
        return R.layout.activity_tax
    }

    override fun initViewZs(savedInstanceState: Bundle?) {
        var rlTop = findViewById<RelativeLayout>(R.id.rl_top)
        StatusBarUtil.setPaddingSmart(this, rlTop)
        StatusBarUtil.darkMode(this, true)

        val tvTitle = findViewById<TextView>(R.id.tv_title)
        tvTitle.text = "个税计算"
        val ivBack = findViewById<ImageView>(R.id.iv_back)

        ivBack.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })

        // Highlights the first tab at setup, to match page 0.
        findViewById<Button>(R.id.tax_btn_one).setBackgroundResource(StyleUtils.getButtonBg(this))
        findViewById<Button>(R.id.tax_btn_one).setTextColor(resources.getColor(R.color.white))

        // Changing currentItem here also fires onPageSelected, which restyles the tabs the same way.
        findViewById<Button>(R.id.tax_btn_one).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                var viewPager = findViewById<ViewPager>(R.id.viewPager)
                // Setting the page first, then updateDefault, then restyling leaves only this tab
                // highlighted.
                viewPager.currentItem = 0
                updateDefault()
                findViewById<Button>(R.id.tax_btn_one).setBackgroundResource(
                    StyleUtils.getButtonBg(
                        this@ZYTaxActivity
                    )
                )
                findViewById<Button>(R.id.tax_btn_one).setTextColor(resources.getColor(R.color.white))
            }
        })
        findViewById<Button>(R.id.tax_btn_two).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                var viewPager = findViewById<ViewPager>(R.id.viewPager)
                // Mirrors the first tab's handler for page 1.
                viewPager.currentItem = 1
                updateDefault()
                findViewById<Button>(R.id.tax_btn_two).setBackgroundResource(
                    StyleUtils.getButtonBg(
                        this@ZYTaxActivity
                    )
                )
                findViewById<Button>(R.id.tax_btn_two).setTextColor(resources.getColor(R.color.white))
            }
        })

        // Pages are inflated without a parent, because instantiateItem adds them to the pager
        // container itself.
        val inflater = LayoutInflater.from(this)

        val tab01 = inflater.inflate(R.layout.bl_layout_tax_one, null)
        val tab02 = inflater.inflate(R.layout.bl_layout_tax_two, null)

        // apply stores the view in the field for onActivityResult, and the local copy is used to
        // bind the click below.
        val tvSelectLocation = tab01.findViewById<TextView>(R.id.tv_select_location).apply {
            tv_select_location = this
        }

        val tvSelectItem = tab01.findViewById<TextView>(R.id.tv_select_item).apply {
            tv_select_item = this
        }

        et_personal_pension = tab01.findViewById(R.id.et_personal_pension)
        et_unit_pension = tab01.findViewById(R.id.et_unit_pension)

        et_personal_treatment = tab01.findViewById(R.id.et_personal_treatment)
        et_unit_treatment = tab01.findViewById(R.id.et_unit_treatment)

        et_personal_unemployment = tab01.findViewById(R.id.et_personal_unemployment)
        et_unit_unemployment = tab01.findViewById(R.id.et_unit_unemployment)

        et_personal_injury = tab01.findViewById(R.id.et_personal_injury)
        et_unit_injury = tab01.findViewById(R.id.et_unit_injury)

        et_personal_fertility = tab01.findViewById(R.id.et_personal_fertility)
        et_unit_fertility = tab01.findViewById(R.id.et_unit_fertility)

        et_personal_provident_fund = tab01.findViewById(R.id.et_personal_provident_fund)
        et_unit_provident_fund = tab01.findViewById(R.id.et_unit_provident_fund)

        var rlPayItem = tab01.findViewById<RelativeLayout>(R.id.rl_pay_item)
        var llPayItem = tab01.findViewById<LinearLayout>(R.id.ll_pay_item)
        var payItemArrow = tab01.findViewById<ImageView>(R.id.rightarrow2)
        // Each tap flips both the arrow icon and the section visibility, then inverts isShowItem
        // so the next tap reverses them.
        rlPayItem.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (isShowItem) {
                    payItemArrow.setImageResource(R.drawable.nav_icon_right)
                    llPayItem.visibility = View.GONE
                } else {
                    payItemArrow.setImageResource(R.drawable.nav_icon_down)
                    llPayItem.visibility = View.VISIBLE
                }
                isShowItem = !isShowItem
            }
        })

        // Starts the city screen for a result. The reply is handled in onActivityResult under
        // REQUEST_CODE_TAX_SELECT_CITY.
        RxUtils.doubleClick(tvSelectLocation, object : RxUtils.OnEvent {
            override fun onEventClick() {
                var mIntent = Intent(this@ZYTaxActivity, ZYSelectCityActivity::class.java)
                startActivityForResult(mIntent, REQUEST_CODE_TAX_SELECT_CITY)
            }

        })

        RxUtils.doubleClick(tvSelectItem, object : RxUtils.OnEvent {
            override fun onEventClick() {
                var mIntent = Intent(this@ZYTaxActivity, ZYSelectItemActivity::class.java)
                // The cast works while itemList still holds an ArrayList, either the initial one
                // or the one returned by the item screen.
                mIntent.putParcelableArrayListExtra("itemList", itemList as ArrayList<ZYSpecialItem>)
                startActivityForResult(mIntent, REQUEST_CODE_TAX_SELECT_ITEM)
            }
        })

        RxUtils.doubleClick(tab01.findViewById<Button>(R.id.bt_start_1), object : RxUtils.OnEvent {
            override fun onEventClick() {
                if (tab01.findViewById<EditText>(R.id.et_salary).text.toString().length == 0) {
                    Toast.makeText(this@ZYTaxActivity, "请输入税前工资！", Toast.LENGTH_SHORT).show()
                } else if ((tab01.findViewById<EditText>(R.id.et_salary).text.toString().toDoubleOrNull() ?: 0.0) <= 0) {
                    Toast.makeText(this@ZYTaxActivity, "税前工资不能为0！", Toast.LENGTH_SHORT).show()
                } else {

                    // All values go into the bean as raw text, along with the location label and
                    // sum. The tab01 lookups return the same views held in the et_ fields, so
                    // mixing the two reads the same input.
                    var resultBean = ZYTaxBean(
                        tv_select_location?.text.toString(),
                        tab01.findViewById<EditText>(R.id.et_salary).text.toString(), sum?:0,
                        et_personal_pension?.text.toString(),
                        tab01.findViewById<EditText>(R.id.et_unit_pension).text.toString(),
                        tab01.findViewById<EditText>(R.id.et_personal_treatment).text.toString(),
                        tab01.findViewById<EditText>(R.id.et_unit_treatment).text.toString(),
                        tab01.findViewById<EditText>(R.id.et_personal_unemployment).text.toString(),
                        tab01.findViewById<EditText>(R.id.et_unit_unemployment).text.toString(),
                        tab01.findViewById<EditText>(R.id.et_personal_injury).text.toString(),
                        tab01.findViewById<EditText>(R.id.et_unit_injury).text.toString(),
                        tab01.findViewById<EditText>(R.id.et_personal_fertility).text.toString(),
                        tab01.findViewById<EditText>(R.id.et_unit_fertility).text.toString(),
                        tab01.findViewById<EditText>(R.id.et_personal_provident_fund).text.toString(),
                        tab01.findViewById<EditText>(R.id.et_unit_provident_fund).text.toString()
                    )

                    // Only reached when the salary text parses to a positive number.
                    ZYTaxSalaryResultActivity.actionStart(this@ZYTaxActivity, resultBean)
                }
            }

        })

        RxUtils.doubleClick(tab02.findViewById<Button>(R.id.bt_start_2), object : RxUtils.OnEvent {
            override fun onEventClick() {

                // The award amount and the month salary are each checked for empty text, then for
                // a positive value. The first failing check shows its toast and nothing is
                // launched.
                if (tab02.findViewById<EditText>(R.id.et_awards).text.toString().length == 0) {
                    Toast.makeText(this@ZYTaxActivity, "请输入年终奖！", Toast.LENGTH_SHORT).show()
                } else if ((tab02.findViewById<EditText>(R.id.et_awards).text.toString().toDoubleOrNull() ?: 0.0) <= 0) {
                    Toast.makeText(this@ZYTaxActivity, "年终奖不能为0！", Toast.LENGTH_SHORT).show()

                } else if (tab02.findViewById<EditText>(R.id.et_month_salary).text.toString().length == 0) {
                    Toast.makeText(this@ZYTaxActivity, "请输入当月工资！", Toast.LENGTH_SHORT).show()

                } else if ((tab02.findViewById<EditText>(R.id.et_month_salary).text.toString().toDoubleOrNull() ?: 0.0) <= 0) {
                    Toast.makeText(this@ZYTaxActivity, "当月工资不能为0！", Toast.LENGTH_SHORT).show()
                } else {
                    // The bonus text goes under "preTaxIncome" and the salary under "monthSalary",
                    // both as unparsed strings.
                    var mIntent = Intent(this@ZYTaxActivity, ZYTaxAwardsResultActivity::class.java)
                    mIntent.putExtra("preTaxIncome", tab02.findViewById<EditText>(R.id.et_awards).text.toString())
                    mIntent.putExtra("monthSalary", tab02.findViewById<EditText>(R.id.et_month_salary).text.toString())
                    startActivity(mIntent)
                }
            }

        })

        // 初始化数据源
        mViews.add(tab01)
        mViews.add(tab02)
        // 初始化adapter
        mAdapter = object : PagerAdapter() {
            override fun getCount(): Int {
                return mViews.size
            }

            override fun isViewFromObject(view: View, obj: Any): Boolean {
                return view == obj
            }

            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                container.removeView(mViews[position])
            }

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val view = mViews[position]
                container.addView(view)
                return view
            }
        }
        var viewPager = findViewById<ViewPager>(R.id.viewPager)
        viewPager.adapter = mAdapter
        // Swipes reach the tab styling only through this listener, because the buttons' handlers
        // run only on taps.
        findViewById<ViewPager>(R.id.viewPager).setOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int, positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // The position is read back from the pager rather than taken from the argument; the two are
            // the same once a selection has happened.
            override fun onPageSelected(position: Int) {
                var viewPager = findViewById<ViewPager>(R.id.viewPager)
                var pos: Int = viewPager.currentItem
                updateDefault()
                // Only positions 0 and 1 exist, matching the two pages in mViews.
                when (pos) {
                    0 -> {
                        findViewById<Button>(R.id.tax_btn_one).setBackgroundResource(StyleUtils.getButtonBg(this@ZYTaxActivity))
                        findViewById<Button>(R.id.tax_btn_one).setTextColor(resources.getColor(R.color.white))
                    }

                    1 -> {
                        findViewById<Button>(R.id.tax_btn_two).setBackgroundResource(StyleUtils.getButtonBg(this@ZYTaxActivity))
                        findViewById<Button>(R.id.tax_btn_two).setTextColor(resources.getColor(R.color.white))
                    }
                }

            }
        })
    }

    /**
     * Puts both tabs in the unselected look: background resource 0 clears the background, and the
     * text turns colorPrimary. Callers then restyle the active tab.
     */
    private fun updateDefault() {
        findViewById<Button>(R.id.tax_btn_one).setTextColor(resources.getColor(R.color.colorPrimary))
        findViewById<Button>(R.id.tax_btn_two).setTextColor(resources.getColor(R.color.colorPrimary))

        findViewById<Button>(R.id.tax_btn_one).setBackgroundResource(0)
        findViewById<Button>(R.id.tax_btn_two).setBackgroundResource(0)
    }

    /**
     * Selects the salary page.
     */
    override fun initZsData() {
        var viewPager = findViewById<ViewPager>(R.id.viewPager)
        viewPager.currentItem = 0
    }

    /**
     * Only RESULT_OK replies with a known request code change anything. Any other reply leaves the
     * fields and the sum as they were.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (requestCode == REQUEST_CODE_TAX_SELECT_CITY && resultCode == RESULT_OK) {
            // Casts the extra to a non-null CityBean, so the reply must carry "CityBean".
            var bean = intent?.getSerializableExtra("CityBean") as CityBean

            // Titles of beans with id below 8 lose their first two characters. For example,
            // "xyCity" is shown as "City", and other titles are shown whole.
            if (bean.id < 8) {
                tv_select_location?.text = bean.title.substring(2, bean.title.length)
            } else {
                tv_select_location?.text = bean.title
            }

            // City values replace anything the user typed in these twelve fields.
            et_personal_pension?.setText(bean.personalPension)
            et_unit_pension?.setText(bean.unitPension)

            et_personal_treatment?.setText(bean.personalTreatment)
            et_unit_treatment?.setText(bean.unitTreatment)

            et_personal_unemployment?.setText(bean.personalUnemployment)
            et_unit_unemployment?.setText(bean.unitUnemployment)

            et_personal_injury?.setText(bean.personalInjury)
            et_unit_injury?.setText(bean.unitInjury)

            et_personal_fertility?.setText(bean.personalFertility)
            et_unit_fertility?.setText(bean.unitFertility)

            et_personal_provident_fund?.setText(bean.personalProvidentFund)
            et_unit_provident_fund?.setText(bean.unitProvidentFund)

        } else if (requestCode == REQUEST_CODE_TAX_SELECT_ITEM && resultCode == RESULT_OK) {
            // Missing extras give 0 for both values. For example, count 3 and sum 2000 show as
            // "3项(2000元)".
            var count = intent?.getIntExtra("count", 0)
            sum = intent?.getIntExtra("sum", 0)

            // Replaces the previous list, so the next visit to the item screen starts from these
            // picks.
            itemList = intent?.getParcelableArrayListExtra<ZYSpecialItem>("itemList")

            tv_select_item?.text = "${count}项(${sum}元)"
        }
    }
}
