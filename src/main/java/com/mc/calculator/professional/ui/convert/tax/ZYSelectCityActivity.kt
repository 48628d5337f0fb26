package com.mc.calculator.professional.ui.convert.tax

import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import com.mc.calculator.professional.R
import com.mc.calculator.professional.ui.base.ZYBaseActivity
import com.mc.calculator.professional.util.StatusBarUtil

/** City picker of the salary tax page: lists CityData's cities and returns the tapped one under "CityBean". */
class ZYSelectCityActivity : ZYBaseActivity() {

    override fun setZsLayoutId(): Int = R.layout.activity_select_city

    override fun initViewZs(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_top))
        StatusBarUtil.darkMode(this, true)
        findViewById<TextView>(R.id.tv_title).text = "选择城市"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
    }

    override fun initZsData() {
        // The shown titles come from this list.
        val items = CityData.getSampleContactList()
        // The first eight (hot) cities carry a two-letter sort prefix that is not shown.
        val titles = items.map { if (it.sortIndex < 8) it.fullAlpha!!.substring(2) else it.fullAlpha }
        val listView = findViewById<ListView>(R.id.lv_city)
        listView.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, titles)
        // pos indexes CityData.cityList, so that list must be in the same order as the shown
        // titles.
        listView.setOnItemClickListener { _, _, pos, _ ->
            val bean = CityData.cityList[pos]
            // The caller reads the result with getSerializableExtra("CityBean").
            setResult(RESULT_OK, Intent().putExtra("CityBean", bean))
            finish()
        }
    }
}
