/*
 * Fills one list row per CityItem with flag text, currency name and code, reusing the recycled row
 * view when one is passed in.
 */
package com.mc.calculator.professional.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.mc.calculator.professional.R
import com.mc.calculator.professional.ui.convert.tax.CityItem

/** Rows of the currency picker: flag, Chinese name and code ("#" of the pinned rows not shown). */
class ZYCityAdapter(context: Context, private val resource: Int, objects: List<CityItem>?) :
    ArrayAdapter<CityItem>(context, resource, objects.orEmpty()) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(context).inflate(resource, parent, false)
        // A null item at this position throws a NullPointerException.
        val item = getItem(position)!!
        view.findViewById<TextView>(R.id.tv_flag).text = item.flag
        view.findViewById<TextView>(R.id.tv_currency_name).text = item.currencyName
        // Only one leading "#" is dropped: "#USD" shows "USD", "USD" stays as it is, and a null
        // code leaves the field empty.
        view.findViewById<TextView>(R.id.tv_currency_code).text = item.fullAlpha?.removePrefix("#")
        return view
    }
}
