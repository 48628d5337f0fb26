/*
 * Settings screen that keeps the privacy-consent checkbox in sync with a shared flag, shows the
 * app version and sends each row tap to feedback, web pages, an update check or one of two exit
 * flows. The update row sends a request through the view model, and startObserve reads the reply
 * from updateLiveData to choose between a version dialog and a toast. Account cancellation needs
 * two confirmation dialogs in a row, while revoking consent needs one. Both flows end by posting
 * the same reset task on the main-thread handler after 3000 ms.
 */
package com.mc.calculator.professional.ui.mine

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.Observer
import com.google.gson.Gson
import com.mc.calculator.professional.R
import com.mc.calculator.professional.bean.ZYUpdateInfoBean
import com.mc.calculator.professional.bean.ZYUpdateRequest
import com.mc.calculator.professional.dialog.DeleteDialogZY
import com.mc.calculator.professional.dialog.DeleteUserDialogZY
import com.mc.calculator.professional.dialog.ZYVersionDialog
import com.mc.calculator.professional.ui.base.ZYBaseVMActivity
import com.mc.calculator.professional.ui.web.WebHelper
import com.mc.calculator.professional.util.ActivityUtil
import com.mc.calculator.professional.util.AppSizeUtils
import com.mc.calculator.professional.util.AppUtils
import com.mc.calculator.professional.util.ChannelUtil
import com.mc.calculator.professional.util.RxUtils
import com.mc.calculator.professional.util.StatusBarUtil
import com.mc.calculator.professional.util.ToastUtils
import com.mc.calculator.professional.vm.MainViewModel
import com.umeng.analytics.MobclickAgent

import com.mc.calculator.professional.app.SpHelper
import com.mc.calculator.professional.app.ZYAppConstant
import lib.common.base.module.repository.HistoryRepository
import lib.common.base.module.repository.ProHistoryRepository
import org.jetbrains.anko.startActivity
import org.koin.androidx.viewmodel.ext.android.getViewModel

class ZYMineActivity : ZYBaseVMActivity<MainViewModel>() {

    /**
     * Each confirmation dialog is created on its first tap and reused after that, with its
     * listener set again on every tap.
     */
    private var deleteUserDialog: DeleteUserDialogZY? = null
    private var unRegistAccountDialog : DeleteDialogZY?= null
    private var unRegistAccountDialogTwo : DeleteDialogZY?= null
    private var versionDialog: ZYVersionDialog?= null
    /**
     * Bound to the main looper, so the delayed reset runs on the UI thread. Both exit flows share
     * this handler, which lets the reset task clear whatever else is queued on it.
     */
    private var mHandler: Handler = Handler(Looper.getMainLooper())

    override fun initVM() = getViewModel<MainViewModel>()

    override fun setZsLayoutId(): Int {
        return R.layout.activity_zymine
    }

    override fun initViewZs(savedInstanceState: Bundle?) {
        // Pads the top bar so its content sits below the status bar.
        StatusBarUtil.setPaddingSmart(this@ZYMineActivity, findViewById(R.id.rl_top))
        StatusBarUtil.darkMode(this@ZYMineActivity,true)

        val tvTitle = findViewById<TextView>(R.id.tv_title)
        tvTitle.text = "个性设置"
        val ivBack = findViewById<ImageView>(R.id.iv_back)
        ivBack.setOnClickListener {
            finish()
        }

        val ivCheck = findViewById<CheckBox>(R.id.iv_check)
        // The checkbox starts from the singleton flag, and each toggle writes the new state back.
        // The reset task sets the flag to false, and the checkbox shows that the next time this
        // screen is built.
        ivCheck.isChecked = ZYAppConstant.getInstance().isPrivacyChecked
        findViewById<CheckBox>(R.id.iv_check).setOnCheckedChangeListener { _, b ->
            ZYAppConstant.getInstance().isPrivacyChecked = b
        }

        val tvVersion = findViewById<TextView>(R.id.tv_update)
        tvVersion.text = "V " + AppUtils.getAppVersionName()

        // Every row is wired through RxUtils.doubleClick, and the OnEvent callback holds the row's
        // action.
        RxUtils.doubleClick(findViewById(R.id.rl_feedback), object : RxUtils.OnEvent{
            override fun onEventClick() {
                startActivity<ZYFeedbackActivity>()
            }
        })

        RxUtils.doubleClick(findViewById(R.id.rl_yszc), object : RxUtils.OnEvent{
            override fun onEventClick() {
                MobclickAgent.onEvent(this@ZYMineActivity,"ysxy")
                WebHelper.showWeb(this@ZYMineActivity, "privacy_agreement", "隐私政策", 0)
            }
        })

        RxUtils.doubleClick(findViewById(R.id.rl_xhxy), object : RxUtils.OnEvent{
            override fun onEventClick() {
                MobclickAgent.onEvent(this@ZYMineActivity,"yhxy")
                WebHelper.showWeb(this@ZYMineActivity, "user_agreement", "用户协议", 0)
            }
        })

        RxUtils.doubleClick(findViewById(R.id.rl_update), object : RxUtils.OnEvent{
            override fun onEventClick() {
                // The request carries a fixed appSource and configKey plus this install's channel.
                // The reply comes back through updateLiveData in startObserve, not here.
                var updateRequest = ZYUpdateRequest()
                updateRequest.appSource = "zyjsqjsb"
                updateRequest.channelName = ChannelUtil.getChannel(this@ZYMineActivity)
                updateRequest.configKey = "version_message_info"
                mViewModel.getMainUpdate(updateRequest)
            }
        })

        RxUtils.doubleClick(findViewById(R.id.rl_account_unregist), object : RxUtils.OnEvent{
            override fun onEventClick() {
                if (unRegistAccountDialog == null) {
                    unRegistAccountDialog = DeleteDialogZY(this@ZYMineActivity, 0)
                }

                unRegistAccountDialog!!.setSureListen(object : DeleteDialogZY.OnClickListen {
                    override fun onClickAgree() {
                        // Agreeing in the first dialog (mode 0) opens the second dialog (mode 1).
                        // Only the second one posts the reset, so leaving after the first step
                        // changes nothing.
                        showUnRegistAccoutTwo()
                    }
                })

                unRegistAccountDialog!!.show()
            }
        })

        RxUtils.doubleClick(findViewById(R.id.rl_delete_user), object : RxUtils.OnEvent{
            override fun onEventClick() {
                if (deleteUserDialog == null) {
                    deleteUserDialog = DeleteUserDialogZY(this@ZYMineActivity)
                }

                deleteUserDialog!!.setSureListen(object : DeleteUserDialogZY.OnClickListen{
                    override fun onClickSure() {
                        Toast.makeText(this@ZYMineActivity,"已撤销协议，3s后将自动退出应用",Toast.LENGTH_SHORT).show()
                        // The toast's "3s" matches the 3000 ms delay before mGoUnlockTask runs.
                        mHandler.postDelayed(mGoUnlockTask,3000)
                    }
                })

                deleteUserDialog!!.show()
            }
        })

        RxUtils.doubleClick(findViewById(R.id.rl_sdk), object : RxUtils.OnEvent{
            override fun onEventClick() {
                // Unlike the two agreement rows, this row and the next log no analytics event and
                // pass no fourth argument.
                WebHelper.showWeb(this@ZYMineActivity, "sdk_list_agreement", "第三方SDK列表")
            }
        })

        RxUtils.doubleClick(findViewById(R.id.rl_detailed), object : RxUtils.OnEvent{
            override fun onEventClick() {
                WebHelper.showWeb(this@ZYMineActivity, "detailed_list_agreement", "收集个人信息明示清单")
            }
        })
    }

    /**
     * Second step of account cancellation, reached only from the first dialog's agree callback.
     */
    fun showUnRegistAccoutTwo() {
        if (unRegistAccountDialogTwo == null) {
            unRegistAccountDialogTwo = DeleteDialogZY(this@ZYMineActivity, 1)
        }

        unRegistAccountDialogTwo!!.setSureListen(object : DeleteDialogZY.OnClickListen {
            override fun onClickAgree() {
                Toast.makeText(this@ZYMineActivity,"已注销，3s后将自动退出应用",Toast.LENGTH_SHORT).show()
                mHandler.postDelayed(mGoUnlockTask,3000)
            }
        })

        unRegistAccountDialogTwo!!.show()
    }

    /**
     * Clears any other queued callbacks first, so when both confirm paths have posted this task it
     * runs once. It then resets unlock, privacy consent, both histories and login type before
     * closing every activity.
     */
    private val mGoUnlockTask: Runnable = Runnable {
        mHandler.removeCallbacksAndMessages(null)
        SpHelper.isUnlock = false
        ZYAppConstant.getInstance().isPrivacyChecked = false
        HistoryRepository.deleteAll()
        ProHistoryRepository.deleteAll()
        ZYAppConstant.getInstance().loginType = 2
        // Pops every activity tracked by ActivityUtil, and this is how the toast's "exit the app"
        // is carried out.
        ActivityUtil.INSTANCE.popAllActivity()
    }

    /**
     * Nothing is loaded up front, because update data is fetched only when the update row is
     * tapped.
     */
    override fun initZsData() {
    }

    override fun startObserve() {
        // Observes with the activity as lifecycle owner, so replies stop arriving once it is
        // destroyed.
        mViewModel?.updateLiveData?.observe(this, Observer {
            var updateBean = it
            // configValue is a JSON string, and it is parsed into ZYUpdateInfoBean before status
            // is checked.
            var update = Gson().fromJson(updateBean.configValue, ZYUpdateInfoBean::class.java)
            // Only status 1 goes on to compare versions. Any other status shows the same "already
            // latest" toast.
            if (updateBean.status == 1) {
                // If parsing gives null or versionId is missing, neither a dialog nor a toast
                // appears.
                if ((update != null) && (update.versionId != null)) {
                    // AppSizeUtils.isUpdata compares the installed version name with the server's
                    // versionId. True opens the dialog, false shows the "already latest" toast.
                    if (AppSizeUtils.isUpdata(AppUtils.getAppVersionName(), update.versionId!!)) {
                        // A new dialog is built for every positive reply and replaces any earlier
                        // one held in versionDialog.
                        versionDialog = ZYVersionDialog(
                            this@ZYMineActivity,
                            update.versionId!!, update.versionBody!!, update.downloadUrl!!, update.mustUpdate!!
                        )
                        versionDialog!!.show()
                    } else {
                        ToastUtils.showShort("您已是最新版本")
                    }
                }
            } else {
                ToastUtils.showShort("您已是最新版本")
            }
        })
    }

}
