/*
 * Starts H5Activity with the page key, title and mode packed into intent extras, under the same
 * constants that H5Activity reads back.
 */
package com.mc.calculator.professional.ui.web

import android.content.Context
import android.content.Intent

object WebHelper {
    const val ARG_URL = "url"
    const val ARG_TITLE = "title"
    const val ARG_TYPE = "type"

    /**
     * type defaults to 0, which makes the page refresh the agreement list before loading.
     */
    fun showWeb(context: Context?, webUrl: String?, title: String?, type:Int=0) {
        val intent = Intent()
        intent.putExtra(ARG_URL, webUrl)
        intent.putExtra(ARG_TITLE, title)
        intent.putExtra(ARG_TYPE, type)
        intent.setClass(context!!, H5Activity::class.java)
        context.startActivity(intent)
    }

    //web 加载回调
    interface WebLoadCallBack {

        //加载前
        fun loadBefore(url: String)

        //加载完成
        fun loadComplete(url: String)

        //加载错误
        fun loadError(url: String)
    }
}
