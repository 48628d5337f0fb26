/*
 * Runs the launch screen: it stores the agreement page addresses, makes sure the user has accepted
 * the agreement, requests an app key and moves to MainActivity after a fixed delay. initViewZs
 * starts getAgreementList first, then either continues at once through checkAndRequestPermission
 * and next, or waits for the agreement dialog. next schedules mGoMainTask on mHandler, and
 * onDestroy clears that handler so toHome cannot run after the screen is gone. Results are kept
 * through MmkvUtil under fixed keys rather than passed between methods.
 */
package com.mc.calculator.professional.ui.splash

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import com.account.sdk.AccountHelper
import com.account.sdk.AppKeyCallback
import com.mc.calculator.professional.R
import com.mc.calculator.professional.app.ZYMyApplication
import com.mc.calculator.professional.bean.ZYAgreementConfig
import com.mc.calculator.professional.http.RetrofitClientZY
import com.mc.calculator.professional.http.ZYApiResult
import com.mc.calculator.professional.http.ZYApiService
import com.mc.calculator.professional.ui.MainActivity
import com.mc.calculator.professional.ui.base.ZYBaseActivity
import com.mc.calculator.professional.util.ChannelUtil
import com.mc.calculator.professional.util.MmkvUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import lib.common.core.core.config.AgreementSettings

class SplashActivityZs : ZYBaseActivity() {

    /**
     * Bound to the looper of the thread that constructs the activity, which is the main thread, so
     * toHome runs there.
     */
    private val mHandler = Handler()
    private val mGoMainTask = Runnable { toHome() }

    override fun setZsLayoutId(): Int {
        return R.layout.cl_activity_splash_zs
    }

    override fun initViewZs(savedInstanceState: Bundle?) {
                //获取协议信息
                getAgreementList()

        //用户是否同意协议 如果同意 跳进入下一步
        if (AgreementSettings.isAgreeProtocol()) {
            checkAndRequestPermission()
        } else {
            ZYAgreementDialog.showAgreementDialog(this, object : ZYAgreementDialog.AgreementCallBack {
                override fun onAgree() {
                    // The acceptance flag is saved before the application setup and the
                    // continuation, so later launches take the direct branch above.
                    AgreementSettings.setAgreeProtocol(true)
                    //友盟初始化
                    (ZYMyApplication.getContext() as ZYMyApplication).initUmeng()
                    checkAndRequestPermission()
                }

                override fun onDelay() {
                    // Declining closes the splash without reaching MainActivity or requesting the
                    // app key.
                    finish()
                }
            })

        }
    }

    override fun initZsData() {

    }



    @SuppressLint("CheckResult")
    private fun checkAndRequestPermission() {
                next()

    }

    fun next() {
        getAccountInfro()


        // 4 * 1000 gives a 4000 ms wait before mGoMainTask opens MainActivity; the app key request
        // started just before is not awaited.
        mHandler.postDelayed(mGoMainTask, 4 * 1000.toLong())
    }
    fun toHome() {
        val targetIntent=Intent(this, MainActivity::class.java)
        // With CLEAR_TOP, an existing MainActivity in the task has the activities above it
        // removed; finish() then drops the splash from the back stack.
        targetIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(targetIntent)
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        mHandler.removeCallbacksAndMessages(null)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        //屏蔽返回键
        if (event!!.keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }




    private fun getAccountInfro() {
       AccountHelper.requestAppKey("YOUR_APP_ID", false, "vendor-one"
        ,object : AppKeyCallback {

            // The returned key is stored under appkey as received.
            override fun jishuInfro(appKey: String?) {
                MmkvUtil.set("appkey",appKey)
            }




        })
    }

    private fun getAgreementList() {

        // Channels whose name contains the checked substring get four fixed addresses written at
        // once and skip the network request.
        if (ChannelUtil.getChannel(this@SplashActivityZs).contains("baidu")) {
                    //百度
                    MmkvUtil.set("privacy_agreement","https://h5.vendor-one.example/protocol-config/YOUR_APP_ID/423199801061406fbc7ff87fac6e99bc.html")
                    MmkvUtil.set("user_agreement","https://h5.vendor-one.example/protocol-config/YOUR_APP_ID/b899bef333884c63883e2c3cc2a551fb.html")
                    MmkvUtil.set("sdk_list_agreement","https://h5.vendor-two.example/protocol-config/comm/422d7ea39afe448898c771c2d5652ef5.html")
                    MmkvUtil.set("detailed_list_agreement","https://h5.vendor-two.example/protocol-config/comm/30e43258fc7541edb9b37721a28d9364.html")
                    return
                }
        // 非百度渠道
        CoroutineScope(Dispatchers.Main)
                .launch {
                    try {
                        val apiService: ZYApiService =
                                RetrofitClientZY(1)
                                        .service
                        var response: ZYApiResult<MutableList<ZYAgreementConfig?>?> =
                                apiService.getAgreementConfig()


                        // Only a 200 code with non-null data updates the stored addresses; on any
                        // other result, or an exception, the values already stored stay.
                        if (response.code == 200 && response.data != null) {
                            for (config in response.data!!) {
                                // Protocol types 1, 2, 7 and 8 map to the four keys used in the
                                // fixed branch; null entries and other types are skipped, and a
                                // repeated type overwrites the earlier address.
                                if (config != null && config.protocolType == 1) {
                                    MmkvUtil.set("privacy_agreement",config.protocolUrl)
                                }
                                if (config != null && config.protocolType == 2) {
                                    MmkvUtil.set("user_agreement",config.protocolUrl)
                                }
                                if (config != null && config.protocolType == 7) {

                                    MmkvUtil.set("sdk_list_agreement",config.protocolUrl)
                                }

                                if (config != null && config.protocolType == 8) {
                                    MmkvUtil.set("detailed_list_agreement",config.protocolUrl)
                                }
                            }
                        }
                    } catch (_: Exception) {
                    }
        }

    }

}
