/*
 * Supplies CityItem rows for a picker. getSampleContactList turns the fixed cityList table into
 * one row per city, and getCurrencyList turns a caller-supplied currency list into rows with its
 * first five currencies repeated at the top. Both methods build a new list on each call and take
 * the short-name key from ZYPinyinUtils.getFirstPinyinHeadChar.
 */
package com.mc.calculator.professional.ui.convert.tax

import com.mc.calculator.professional.bean.ZYCurrency
import lib.common.core.core.pinyin.ZYPinyinUtils
import org.json.JSONException
import java.util.Locale

object CityData {
    /**
     * Fixed table of 21 entries whose ids 0 to 20 match their positions. Each entry holds an id, a
     * title and twelve numeric strings. The first eight titles carry a two-letter lowercase
     * prefix, aa to ah, and repeat the numbers of the later entry with the same city name, for
     * example id 0 and id 8.
     */
    val cityList: ArrayList<CityBean> = arrayListOf(
            CityBean(0, "aa北京", "8", "20", "2", "10", "0.2", "1", "0", "1", "0", "0.8", "12", "12"),
            CityBean(1, "ab上海", "8", "21", "2", "11", "0.5", "1.5", "0", "0.5", "0", "1", "7", "7"),
            CityBean(2, "ac广州", "8", "12", "2", "7", "0.5", "1.5", "0", "0.5", "0", "0.85", "5", "5"),
            CityBean(3, "ad南京", "8", "20", "2", "9", "1", "2", "0", "0.5", "0", "0.8", "8", "8"),
            CityBean(4, "ae天津", "8", "20", "2", "10", "1", "2", "0", "0.5", "0", "0.8", "11", "11"),
            CityBean(5, "af杭州", "8", "14", "2", "11.5", "1", "2", "0", "0.5", "0", "0.6", "12", "12"),
            CityBean(6, "ag长沙", "8", "20", "2", "8", "1", "2", "0", "0.5", "0", "0.7", "8", "8"),
            CityBean(7, "ah成都", "20", "20", "2", "7.5", "1", "2", "0", "0.6", "0", "0.6", "6", "6"),
            CityBean(8, "北京", "8", "20", "2", "10", "0.2", "1", "0", "1", "0", "0.8", "12", "12"),
            CityBean(9, "上海", "8", "21", "2", "11", "0.5", "1.5", "0", "0.5", "0", "1", "7", "7"),
            CityBean(10, "广州", "8", "12", "2", "7", "0.5", "1.5", "0", "0.5", "0", "0.85", "5", "5"),
            CityBean(11, "合肥", "8", "20", "2", "8", "1", "1", "0", "0.5", "0", "0.8", "5", "5"),
            CityBean(12, "南京", "8", "20", "2", "9", "1", "2", "0", "0.5", "0", "0.8", "8", "8"),
            CityBean(13, "天津", "8", "20", "2", "10", "1", "2", "0", "0.5", "0", "0.8", "11", "11"),
            CityBean(14, "杭州", "8", "14", "2", "11.5", "1", "2", "0", "0.5", "0", "0.6", "12", "12"),
            CityBean(15, "西安", "8", "20", "2", "7", "1", "2", "0", "1", "0", "0.5", "10", "10"),
            CityBean(16, "太原", "8", "20", "2", "7", "1", "2", "0", "0.6", "0", "0.5", "10", "6"),
            CityBean(17, "济南", "8", "20", "2", "8", "1", "2", "0", "0.5", "0", "0.8", "8", "8"),
            CityBean(18, "福州", "8", "18", "2", "8", "1", "1", "0", "0.5", "0", "0.7", "12", "12"),
            CityBean(19, "长沙", "8", "20", "2", "8", "1", "2", "0", "0.5", "0", "0.7", "8", "8"),
            CityBean(20, "成都", "20", "20", "2", "7.5", "1", "2", "0", "0.6", "0", "0.6", "6", "6")
        )


    /**
     * The result is the five pinned rows followed by every input row, so 30 currencies yield 35
     * rows with sortIndex 0 to 34. The input must hold at least five entries for the first loop to
     * index them.
     */
    fun getCurrencyList(ZYCurrencyList: List<ZYCurrency.DataDTO>): List<CityItem> {
        val currencyList: MutableList<CityItem> = ArrayList()
        try {
            //前五个币种置顶显示
            for (index in 0..4) {
                // Pinned rows show the upper-cased code behind a # mark, so usd becomes #USD,
                // while their short-name key is built from the # mark and the code as received,
                // not upper-cased.
                val currency = ZYCurrencyList[index].currency?.uppercase(Locale.getDefault())
                val  fullAlpha = "#$currency"
                val  jianName = ZYPinyinUtils.getFirstPinyinHeadChar("#${ZYCurrencyList[index].currency}")
                val  flagIcon = ZYCurrencyList[index].flagIcon
                val  currencyName = ZYCurrencyList[index].currencyName

                currencyList.add(
                    CityItem(
                        sortIndex = index,
                        fullAlpha = fullAlpha,
                        jianName = jianName,
                        flag = flagIcon,
                        currencyName = currencyName
                    )
                )
            }


            //添加全部币种
            ZYCurrencyList.forEachIndexed { index, dataDTO ->
                val currency = dataDTO.currency?.uppercase(Locale.getDefault())
                // Rows in the full section keep the upper-cased code without the # mark, which
                // tells them apart from the pinned copies of the same currency.
                val fullAlpha = currency
                val jianName = ZYPinyinUtils.getFirstPinyinHeadChar(dataDTO.currency)
                val  flagIcon = dataDTO.flagIcon
                val  currencyName = dataDTO.currencyName

                // The offset of 5 keeps sortIndex unique across both sections: the input item at
                // index 2 appears with sortIndex 2 among the pinned rows and again with sortIndex
                // 7 here.
                currencyList.add(
                    CityItem(
                        sortIndex = index + 5,
                        fullAlpha = fullAlpha,
                        jianName = jianName,
                        flag = flagIcon,
                        currencyName = currencyName
                    )
                )

            }

        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return currencyList
    }

    /**
     * Rows follow table order, with sortIndex taken from the entry id and the title used both as
     * display text and as the short-name source; flag and currencyName are empty strings.
     */
    fun getSampleContactList(): List<CityItem> {
        val contactList: MutableList<CityItem> = ArrayList()
        try {
            for (cityBean in cityList) {
                val jianName = ZYPinyinUtils.getFirstPinyinHeadChar(cityBean.title)
                contactList.add(
                    CityItem(
                        sortIndex = cityBean.id,
                        fullAlpha = cityBean.title,
                        jianName = jianName,
                        flag = "",
                        currencyName = ""
                    )
                )
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return contactList
    }


}
