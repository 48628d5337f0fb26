/*
 * Shows a WebView page whose target is chosen by a key passed in the launching intent rather than
 * by a raw address. onCreate sets the layout and portrait mode, then initZsData reads the extras
 * and initViewsAndEvents configures the WebView before anything loads. With type 0 the agreement
 * addresses are always fetched first and cached under four keys. Otherwise the cached address is
 * loaded directly, and the fetch runs only when that key's cache is empty. After any fetch,
 * loadWebView reads the cache again, so a failed fetch still ends in a page load.
 */
package com.mc.calculator.professional.ui.web

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.gyf.immersionbar.ImmersionBar
import com.mc.calculator.professional.R
import com.mc.calculator.professional.http.RetrofitClientZY
import com.mc.calculator.professional.util.MmkvUtil
import com.mc.calculator.professional.util.StatusBarUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 简单的弹出 h5页面
 */
class H5Activity : AppCompatActivity() {
    /**
     * Title shown in the header until the loaded page reports its own through onReceivedTitle.
     */
    private var mInitTitle: String? = null
    /**
     * Holds a cache key such as "user_agreement", not an address; loadWebView and
     * initViewsAndEvents map it to the stored address.
     */
    private var mUrl: String? = null
    /**
     * 0 forces a fresh fetch of the agreement list before loading; any other value tries the
     * cached address first.
     */
    private var mType = 0

    val webChomrClient: WebChromeClient = object : WebChromeClient() {

        // Replaces the initial title with the page's document title each time the WebView reports
        // one.
        override fun onReceivedTitle(webView: WebView, title: String) {
            super.onReceivedTitle(webView, title)
            findViewById<TextView>(R.id.tv_title).text = title
        }
    }

    /**
     * A plain client keeps link navigation inside this WebView instead of handing it to another
     * app.
     */
    val webClien: WebViewClient = object : WebViewClient() {}

    override fun finish() {
        super.finish()
        // Clears the shared static callback so it is not held after this screen closes.
        webLoadCallBack = null
    }

    /**
     * A missing url or title becomes an empty string, and a missing type becomes 0.
     */
    fun getBundleExtras(extras: Bundle) {
        mUrl = extras.getString(WebHelper.ARG_URL, "")
        mInitTitle = extras.getString(WebHelper.ARG_TITLE, "")
        mType = extras.getInt(WebHelper.ARG_TYPE, 0)
    }

    /**
     * Launched in a new scope that is not tied to the activity, so the coroutine runs on the main
     * thread and goes on to loadWebView whatever the outcome.
     */
    private fun getAgreementList() {
        // 拉取协议地址并缓存，完成后（失败也一样）加载页面
        CoroutineScope(Dispatchers.Main).launch {
            try {
                var result = RetrofitClientZY(1).service.getAgreementConfig()
                // Only a code of 200 with a data list updates the cache. Entries are matched by
                // protocolType, so an entry with type 2 overwrites "user_agreement", and types
                // other than 1, 2, 7 and 8 are ignored.
                if (result.code == 200 && result.data != null) {
                    for (data in result.data){
                        // Null entries give a null protocolType and match no branch, so they are
                        // skipped.
                        if (data?.protocolType == 1){
                            MmkvUtil.set("privacy_agreement", data.protocolUrl)
                        }
                        if (data?.protocolType == 2){
                            MmkvUtil.set("user_agreement", data.protocolUrl)
                        }
                        if (data?.protocolType == 7){
                            MmkvUtil.set("sdk_list_agreement", data.protocolUrl)
                        }
                        if (data?.protocolType == 8){
                            MmkvUtil.set("detailed_list_agreement", data.protocolUrl)
                        }

                    }
                }
            } catch (e: Exception) {
            }
            // Outside the try, so the page still loads after a network or parsing failure, falling
            // back to the error address when nothing is cached.
            loadWebView()
        }
    }
    // 实现 JavaScript 接口
    @JavascriptInterface
    fun goMain() {
        // Reports success to a caller that started this screen for a result, then closes it; page
        // script reaches it as android.goMain().
        setResult(RESULT_OK,Intent())
        finish()
    }
    /**
     * Must run before any loadUrl so that JavaScript, DOM storage and the android bridge are in
     * place when the first page runs.
     */
    @SuppressLint("JavascriptInterface")
    private fun initWebView() {
        //支持javascript
        val webSettings = findViewById<WebView>(R.id.webView).settings
        webSettings.javaScriptEnabled = true
        webSettings.domStorageEnabled = true // 开启 DOM storage API 功能
        findViewById<WebView>(R.id.webView).webViewClient = webClien
        findViewById<WebView>(R.id.webView).webChromeClient =
            webChomrClient
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        // 优先使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK)
        // 设置支持缩放
        webSettings.setSupportZoom(true)
        // Together with single-column layout and zoom support, this lets pages wider than the
        // screen be scaled and reflowed.
        webSettings.setUseWideViewPort(true)
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN)
        webSettings.setDisplayZoomControls(true)
        // 设置默认字体大小
        webSettings.setDefaultFontSize(12)
        // 允许调试 WebView 内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Applies process-wide to every WebView in the app, not only this one.
            WebView.setWebContentsDebuggingEnabled(true)
        }
        // 供页面中的 JavaScript 调用本 Activity 的方法
        findViewById<WebView>(R.id.webView).addJavascriptInterface(this@H5Activity, "android")
    }

    /**
     * Reads the cache at call time, so it sees addresses just stored by getAgreementList. An empty
     * or missing entry, or any key outside the four listed, loads the fixed error address instead.
     */
    private fun loadWebView(){
        when (mUrl) {
            "user_agreement" -> {
                if (!MmkvUtil.getString("user_agreement").isNullOrEmpty()){
                    findViewById<WebView>(R.id.webView)?.loadUrl(MmkvUtil.getString("user_agreement"))
                }else{
                    findViewById<WebView>(R.id.webView)?.loadUrl("https://error/")

                }
            }
            "detailed_list_agreement" -> {
                if (!MmkvUtil.getString("detailed_list_agreement").isNullOrEmpty()){
                    findViewById<WebView>(R.id.webView)?.loadUrl(MmkvUtil.getString("detailed_list_agreement"))
                }else{
                    findViewById<WebView>(R.id.webView)?.loadUrl("https://error/")
                }
            }
            "privacy_agreement" -> {
                if (!MmkvUtil.getString("privacy_agreement").isNullOrEmpty()){
                    findViewById<WebView>(R.id.webView)?.loadUrl(MmkvUtil.getString("privacy_agreement"))
                }else{
                    findViewById<WebView>(R.id.webView)?.loadUrl("https://error/")
                }
            }
            "sdk_list_agreement" -> {
                if (!MmkvUtil.getString("sdk_list_agreement").isNullOrEmpty()){
                    findViewById<WebView>(R.id.webView)?.loadUrl(MmkvUtil.getString("sdk_list_agreement"))
                }else{
                    findViewById<WebView>(R.id.webView)?.loadUrl("https://error/")
                }
            }
            else -> {
                findViewById<WebView>(R.id.webView)?.loadUrl("https://error/")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initZsData, since everything after it looks up views by
        // id.
        setContentView(setLayoutId())
        try {
            // Any exception here is swallowed so the rest of setup still runs.
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } catch (e: Exception) {
        }

        initImmersionBar()
        initZsData()
    }

    fun initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(true)
            .statusBarColor(R.color.white).init()
    }

    companion object {

        /**
         * Static, so one callback is shared by every instance and stays set across screens until
         * finish clears it.
         */
        private var webLoadCallBack: WebHelper.WebLoadCallBack? = null

        @JvmStatic
        fun setWebLoadCallBack(webLoadCallBack: WebHelper.WebLoadCallBack?) {
            H5Activity.webLoadCallBack = webLoadCallBack
        }

    }

    fun initLisenter() {
        // The back arrow closes the screen the same way the hardware back key does.
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
    }

    fun initViewsAndEvents() {
        var rl_top = findViewById<RelativeLayout>(R.id.rl_top)
        StatusBarUtil.setPaddingSmart(this, rl_top)
        StatusBarUtil.darkMode(this, true)
        findViewById<TextView>(R.id.tv_title).text = mInitTitle
        initWebView()
        // Type 0 always refreshes the list. Otherwise the network is used only when the requested
        // key has no cached address, and a key outside the four listed loads nothing on this path.
        if (mType == 0) {
            getAgreementList()
        } else{
            when (mUrl) {
                "user_agreement" -> {
                    if (!MmkvUtil.getString("user_agreement").isNullOrEmpty()){
                        findViewById<WebView>(R.id.webView)?.loadUrl(MmkvUtil.getString("user_agreement"))
                    }else{
                       getAgreementList()
                    }
                }
                "detailed_list_agreement" -> {
                    if (!MmkvUtil.getString("detailed_list_agreement").isNullOrEmpty()){
                        findViewById<WebView>(R.id.webView)?.loadUrl(MmkvUtil.getString("detailed_list_agreement"))
                    }else{
                        getAgreementList()
                    }
                }
                "privacy_agreement" -> {
                    if (!MmkvUtil.getString("privacy_agreement").isNullOrEmpty()){
                        findViewById<WebView>(R.id.webView)?.loadUrl(MmkvUtil.getString("privacy_agreement"))
                    }else{
                        getAgreementList()
                    }
                }
                "sdk_list_agreement" -> {
                    if (!MmkvUtil.getString("sdk_list_agreement").isNullOrEmpty()){
                        findViewById<WebView>(R.id.webView)?.loadUrl(MmkvUtil.getString("sdk_list_agreement"))
                    }else{
                        getAgreementList()
                    }
                }
            }
        }
        initLisenter()
    }

    fun initZsData() {
        val extras = intent.extras
        // Without extras the fields keep their defaults (null url, type 0), so the fetch still
        // runs and then loads the error address.
        if (extras != null) {
            getBundleExtras(extras)
        }
        initViewsAndEvents()
    }


    private fun setLayoutId(): Int {
        return R.layout.act_webview
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key closes the screen rather than going back in the WebView's history; the
            // event is still passed to the superclass afterwards.
            finish()
        }
        return super.onKeyDown(keyCode, event)
    }


    override fun onResume() {
        super.onResume()
        // resumeTimers restarts JavaScript timers for all WebViews in the process, while onResume
        // resumes only this one.
        findViewById<WebView>(R.id.webView).resumeTimers()
        findViewById<WebView>(R.id.webView).onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // Child views are removed before destroy; any failure during teardown is ignored so
            // onDestroy completes.
            findViewById<WebView>(R.id.webView).removeAllViews()
            findViewById<WebView>(R.id.webView).destroy()

        } catch (e: Exception) {
        }
    }

}
