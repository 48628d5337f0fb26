/*
 * Shows a currency list built from JSON data, lets the user filter it by typing, and returns the
 * tapped item to the caller as the activity result. initViewZs wires the buttons, adds a header
 * view and fills the list. Each edit to the query runs afterTextChanged, which trims and
 * upper-cases the text, cancels any unfinished SearchListTask and starts a new one. The task
 * matches items in the background, and its onPostExecute shows the matches. inSearchMode,
 * searchString, filterList and headerView are shared between the click handlers and the task, and
 * the item-click handler uses them to map a list position back to an item.
 */
package com.mc.calculator.professional.ui.convert.rate

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.mc.calculator.professional.R
import com.mc.calculator.professional.adapter.ZYCityAdapter
import com.mc.calculator.professional.ui.base.ZYBaseActivity
import com.mc.calculator.professional.ui.convert.tax.CityData
import com.mc.calculator.professional.ui.convert.tax.CityItem
import com.mc.calculator.professional.util.JsonUtils
import com.mc.calculator.professional.util.StatusBarUtil
import com.mc.calculator.professional.widget.ContactListViewImpl

import java.io.Serializable
import java.util.Locale

class ZYSelectCurrencyActivity : ZYBaseActivity(), TextWatcher {
    /**
     * Full item list, assigned in initViewZs before any click handler can run; every search scans
     * it.
     */
    private lateinit var contactList: List<CityItem>
    private lateinit var headerView: View
    /**
     * Latest search matches: it is replaced by a finished task's list and cleared when search mode
     * is left.
     */
    private var filterList: MutableList<CityItem>? = null

    /**
     * Set by the search icon and cleared by tv_back; the task checks it in both the background and
     * main-thread steps.
     */
    private var inSearchMode = false
    /**
     * Last trimmed, upper-cased query; onPostExecute reads it to decide whether the header is
     * shown.
     */
    private var searchString = ""
    private val searchLock = Any()
    private var curSearchTask: SearchListTask? = null

    override fun setZsLayoutId(): Int {
        return R.layout.activity_zyselect_currency
    }

    override fun initViewZs(savedInstanceState: Bundle?) {
        val top = findViewById<RelativeLayout>(R.id.rl_rate_top)
        StatusBarUtil.setPaddingSmart(this, top)
        StatusBarUtil.darkMode(this, true)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        findViewById<ImageView>(R.id.iv_currency_search).setOnClickListener {
            inSearchMode = true
            val layout = findViewById<RelativeLayout>(R.id.rl_search_tv)
            layout.visibility = View.GONE
            val layoutEt = findViewById<LinearLayout>(R.id.ll_search_et)
            layoutEt.visibility = View.VISIBLE
            // Entering search mode shows the full list again; the header stays until a non-empty
            // query removes it.
            val adapter = ZYCityAdapter(this, R.layout.sel_contact_item, contactList)
            findViewById<ContactListViewImpl>(R.id.currency_listview).setInSearchMode(true)
            findViewById<ContactListViewImpl>(R.id.currency_listview).adapter = adapter
        }
        findViewById<TextView>(R.id.tv_back).setOnClickListener {
            inSearchMode = false
            val layout = findViewById<RelativeLayout>(R.id.rl_search_tv)
            layout.visibility = View.VISIBLE
            val layoutEt = findViewById<LinearLayout>(R.id.ll_search_et)
            layoutEt.visibility = View.GONE
            findViewById<EditText>(R.id.input_search_query).setText("")
            // onPostExecute may have removed the header, so it is re-added only when none is
            // present, which avoids a second copy.
            if (findViewById<ContactListViewImpl>(R.id.currency_listview).headerViewsCount <= 0) {
                findViewById<ContactListViewImpl>(R.id.currency_listview).addHeaderView(headerView)
            }
            val adapter = ZYCityAdapter(this, R.layout.sel_contact_item, contactList)
            findViewById<ContactListViewImpl>(R.id.currency_listview).setInSearchMode(false)
            findViewById<ContactListViewImpl>(R.id.currency_listview).adapter = adapter
            filterList?.clear()
            toHideSoft()
        }
        findViewById<ImageView>(R.id.iv_search_clear).setOnClickListener {
            findViewById<EditText>(R.id.input_search_query).setText("")
        }
        // The header must be added before the first adapter is set, and it stays in headerView so
        // it can be removed and re-added later.
        headerView = LayoutInflater.from(this).inflate(R.layout.sel_contact_city_heard, null)
        findViewById<ContactListViewImpl>(R.id.currency_listview).addHeaderView(headerView)
        filterList = ArrayList()

        val currencyList = JsonUtils.getCurrencyList()
        contactList = CityData.getCurrencyList(currencyList)
        val adapter = ZYCityAdapter(this, R.layout.sel_contact_item, contactList)
        findViewById<ContactListViewImpl>(R.id.currency_listview).isFastScrollEnabled = true
        findViewById<ContactListViewImpl>(R.id.currency_listview).adapter = adapter
        findViewById<ContactListViewImpl>(R.id.currency_listview).setOnItemClickListener { _, _, pos, _ ->
            if (findViewById<ContactListViewImpl>(R.id.currency_listview).headerViewsCount > 0 && pos == 0) {
                return@setOnItemClickListener
            }
            val intent = Intent()
            if (inSearchMode) {
                // With matches shown, the header is gone for a non-empty query, so pos maps
                // straight to filterList; e.g. tapping pos 2 returns filterList[2].
                if (filterList?.size ?: 0 > 0) {
                    // While filtering, the header is removed once the query is non-empty and put
                    // back when it is cleared, so the position is shifted by the header count.
                    intent.putExtra("CurrencyBean", filterList!![pos - findViewById<ContactListViewImpl>(R.id.currency_listview).headerViewsCount] as Serializable)
                } else {
                    // With no matches, this assumes the header is at position 0, so pos 3 maps to
                    // contactList[2].
                    intent.putExtra("CurrencyBean", contactList[pos - 1] as Serializable)
                }
            } else {
                intent.putExtra("CurrencyBean", contactList[pos - 1] as Serializable)
            }
            // The caller receives the chosen item under the "CurrencyBean" key; it is cast to
            // Serializable before it is passed.
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        findViewById<EditText>(R.id.input_search_query).addTextChangedListener(this)
    }

    override fun initZsData() {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun afterTextChanged(s: Editable) {
        val editableText = findViewById<EditText>(R.id.input_search_query).text
        // The loop trims characters up to ' ' from both ends: st moves forward past leading ones,
        // then len moves back past trailing ones. For example, "  usd " gives st=2 and len=4, then
        // "usd", then "USD". For an all-blank query, st ends at len+1 and the result is empty.
        var query = editableText.toString()
        // trim leading and trailing whitespace
        var len = query.length - 1
        var st = 0
        var first = true
        while (st <= len) {
            val ch = if (first) query[st] else query[len]
            if (ch <= ' ') {
                if (!first)
                    len--
                else
                    st++
            } else {
                if (!first)
                    break
                first = false
            }
        }
        query = query.subSequence(st, len + 1).toString()
        // Only fullAlpha is upper-cased before matching, so jianName and currencyName are compared
        // against this upper-case query as they are stored.
        searchString = query.uppercase(Locale.getDefault())
        // A cancelled AsyncTask gets onCancelled in place of onPostExecute, so only the newest
        // task updates the list.
        if (curSearchTask != null && curSearchTask!!.status != AsyncTask.Status.FINISHED) {
            try {
                curSearchTask!!.cancel(true)
            } catch (e: Exception) {
                Log.i("SelectCurrencyActivity", "Fail to cancel running search task")
            }
        }
        curSearchTask = SearchListTask()
        // Each edit starts its own task, and the query is passed as the single argument.
        curSearchTask!!.execute(searchString) // input to do in background
    }

    inner class SearchListTask : android.os.AsyncTask<String?, Void?, String?>() {
        // Matches are gathered in the task's own list and become the filter list on the main thread,
        // so the list behind the shown adapter is never changed from the background.
        private val found: MutableList<CityItem> = ArrayList()

        /**
         * An empty query matches every item, because indexOf("") is 0. Clearing the text therefore
         * lists all items except the skipped ones.
         */
        override fun doInBackground(vararg args: String?): String? {
            val search = args[0]!!
            if (inSearchMode) {
                for (temp in contactList) {
                    // Items whose jianName or fullAlpha starts with "#" never appear in search
                    // results.
                    if (temp.jianName.orEmpty().startsWith("#") || temp.fullAlpha.orEmpty().startsWith("#")) {
                        continue
                    }
                    // An item matches when the query occurs anywhere in any of the three fields.
                    val isName = temp.fullAlpha.orEmpty().uppercase(Locale.getDefault()).indexOf(search) > -1
                    val isSortKey = temp.jianName.orEmpty().indexOf(search) > -1
                    val isChinese = temp.currencyName.orEmpty().indexOf(search) > -1
                    if (isName || isSortKey || isChinese) {
                        found.add(temp)
                    }
                }
            }
            // The result is kept in found; the returned value is unused.
            return null
        }

        override fun onPostExecute(rst: String?) {
            synchronized(searchLock) {
                // The user may have left search mode while the task ran, in which case the result
                // is dropped.
                if (inSearchMode) {
                    filterList = found
                    // A non-empty query removes the header so positions index filterList directly;
                    // an empty query restores it if missing.
                    if (!TextUtils.isEmpty(searchString)) {
                        findViewById<ContactListViewImpl>(R.id.currency_listview).removeHeaderView(headerView)
                    } else {
                        if (findViewById<ContactListViewImpl>(R.id.currency_listview).headerViewsCount <= 0) {
                            findViewById<ContactListViewImpl>(R.id.currency_listview).addHeaderView(headerView)
                        }
                    }
                    // A new adapter is built for each result, not updated in place.
                    val adapter = ZYCityAdapter(this@ZYSelectCurrencyActivity, R.layout.sel_contact_item, filterList)
                    findViewById<ContactListViewImpl>(R.id.currency_listview).setInSearchMode(true)
                    findViewById<ContactListViewImpl>(R.id.currency_listview).adapter = adapter
                }
            }
        }
    }

    /**
     * Hides the soft keyboard using the window token of the activity's decor view; it is called
     * when leaving search mode.
     */
    private fun toHideSoft() {
        val view = this.window.peekDecorView()
        val inputManager =
            this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
