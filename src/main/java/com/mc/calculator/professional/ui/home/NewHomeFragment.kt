/*
 * Shows the home screen: tappable entries that open calculator, mortgage, tax, conversion, account
 * and settings screens, plus a list of items fetched from a remote service five at a time. Before
 * any page is fetched, an app key must be stored under "appkey". When none is stored, the key is
 * requested first and its callback starts the fetch. The page number in from is shared: the
 * load-more listener advances it, the fetch sends it and decides from it whether to replace or
 * append, and a failed later page rolls it back. Each fetch runs as a main-thread coroutine kept
 * in listJob, which onDestroyView cancels.
 */
package com.mc.calculator.professional.ui.home

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.account.sdk.AccountHelper
import com.account.sdk.AppKeyCallback
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.mc.calculator.professional.R
import com.mc.calculator.professional.adapter.ZYHomeGamesAdapter
import com.mc.calculator.professional.bean.BrainsBean
import com.mc.calculator.professional.http.RetrofitClientZY
import com.mc.calculator.professional.ui.account.ZYAccountActivity
import com.mc.calculator.professional.ui.base.ZYBaseFragment
import com.mc.calculator.professional.ui.convert.CovertActivity
import com.mc.calculator.professional.ui.convert.mortgage.ZYMortgageActivity
import com.mc.calculator.professional.ui.convert.tax.ZYTaxActivity
import com.mc.calculator.professional.ui.mine.ZYSettingActivity
import com.mc.calculator.professional.util.MmkvUtil
import com.mc.calculator.professional.util.RxUtils
import com.mc.calculator.professional.util.StatusBarUtil
import com.mc.calculator.professional.util.ToastUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import java.net.UnknownHostException
import java.util.HashMap
import java.util.concurrent.TimeoutException

import javax.net.ssl.SSLHandshakeException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.jetbrains.anko.startActivity

class NewHomeFragment : ZYBaseFragment() {
    /**
     * Created in initView. getGamesList reaches it only through safe calls, so a page that arrives
     * while it is null updates dataList but not the screen.
     */
    private var homeGamesAdapter: ZYHomeGamesAdapter? = null
    /**
     * Holds every item loaded so far. Page 1 replaces it with the response's own list, and later
     * pages append to that same list.
     */
    private var dataList: MutableList<BrainsBean>? = mutableListOf()
    /**
     * Only the most recently launched fetch is kept. Launching a new one overwrites the reference
     * without cancelling the previous job, so onDestroyView cancels just the latest.
     */
    private var listJob: Job? = null
    /**
     * One-based page number sent as pagenum. It starts at 1, is raised by onLoadMore and is
     * lowered again when a page above 1 fails.
     */
    private var from = 1
    override fun setLayoutResId(): Int {
        return 2131427445
    }

    override fun initData() {
        getGamesList()
    }

    /**
     * Stores the returned key under "appkey" and then starts the list request; a null or empty key
     * starts no request, so no further key is asked for.
     */
    private fun getAccountInfro() {
        AccountHelper.requestAppKey("PLACEHOLDER_ID",
            false,
            "PLACEHOLDER_KEY",
            object : AppKeyCallback {
                override fun jishuInfro(userInfo: String?) {
                    MmkvUtil.set("appkey", userInfo)
                    if (!userInfo.isNullOrEmpty()) getGamesList()
                }
            }
        )
    }

    private fun getGamesList() {
        val appkey: String? = MmkvUtil.getString("appkey")
        // A null or empty stored key takes the else branch, which asks for a key instead of
        // fetching.
        if (appkey != null && appkey.length > 0) {
            // The job runs on the main thread and is cancelled when the fragment's view is
            // destroyed, so requireView() inside it finds the view.
            listJob = CoroutineScope(Dispatchers.Main).launch {
                try {
                    var map=HashMap<String,Any>()
                    map["appkey"]=appkey
                    map["pagenum"]=from
                    // The page size of 5 must match the size check below that decides whether more
                    // pages exist.
                    map["pagesize"]=5
                    var service = RetrofitClientZY(3).getService()
                    val bean = service.getGamesList(map)
                    // The spinner is closed as soon as any response arrives, before msg is
                    // checked. A response other than "ok" still stops the spinner but leaves the
                    // list and from unchanged.
                    if (from== 1) {
                        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
                    } else {
                        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
                    }
                    if (bean.msg == "ok") {
                        // A short page is taken as the last one. For example, 3 items disables
                        // load-more, while exactly 5 keeps it on, so the next page may come back
                        // empty. A null list throws here, and the catch block below handles it
                        // like any other failure.
                        if (bean.result.list!!.size < 5) {
                            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setEnableLoadMore(false) //是否支持加载
                        } else {
                            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setEnableLoadMore(true) //是否支持加载
                        }
                        if (from == 1) {
                            // For example, page 1 with 5 items shows those 5, and a following page
                            // 2 with 5 items makes dataList 10 long before setList shows it.
                            dataList = bean.result.list
                            homeGamesAdapter?.setNewInstance(dataList)
                        }else{
                             dataList?.addAll(bean.result.list!!)
                            homeGamesAdapter?.setList(dataList)
                        }
                        // The child-click listener is attached again after every successful page.
                        // Only taps on the tvadd child are handled, and they pass the adapter
                        // position to addClick.
                        homeGamesAdapter?.setOnItemChildClickListener(object : OnItemChildClickListener {
                            override fun onItemChildClick(
                                adapter: BaseQuickAdapter<*, *>,
                                view: View,
                                position: Int
                            ) {
                                when (view.id) {
                                    R.id.tvadd -> {
                                        homeGamesAdapter?.addClick(position)
                                    }

                                }
                            }
                        })
                    }
                } catch (e: Exception) {
                    // On failure the spinner is still closed for the page that was requested (if
                    // the view is still there: a cancelled job ends here too), and from is rolled
                    // back, so the next load-more asks for the failed page again.
                    if (from == 1) {
                        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
                    } else {
                        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
                        from--
                    }
                    // Only these three network exception types show a toast, all with the same
                    // text. Any other exception, including cancellation, fails silently apart from
                    // the spinner and page rollback above.
                    when (e) {
                        is UnknownHostException -> {
                            ToastUtils.showShort("请检查网络是否连接!")
                            return@launch
                        }

                        is TimeoutException -> {
                            ToastUtils.showShort("请检查网络是否连接!")
                        }

                        is SSLHandshakeException -> {
                            ToastUtils.showShort("请检查网络是否连接!")
                        }

                    }
                }
            }
        } else {
            getAccountInfro()
        }
    }


    override fun initView() {
        val mActivity = requireActivity()
        // Pads the top bar so its content is not drawn under the status bar.
        StatusBarUtil.setPaddingSmart(mActivity, requireView().findViewById<RelativeLayout>(R.id.rl_home_top))

        val gamesLayoutManager: LinearLayoutManager =
                object : LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false) {
                    // Returning false means the RecyclerView never handles vertical scrolling
                    // itself.
                    override fun canScrollVertically(): Boolean {
                        return false
                    }
                }

        requireView().findViewById<RecyclerView>(R.id.rcv_games).layoutManager = gamesLayoutManager

        homeGamesAdapter = ZYHomeGamesAdapter()
        requireView().findViewById<RecyclerView>(R.id.rcv_games).adapter = homeGamesAdapter


        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            //加载更多
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // from is raised before the request, so the request asks for the next page. If
                // that request fails, the catch block lowers it again, so a retry asks for the
                // same page.
                from++
                getGamesList()
            }

            //刷新
            override fun onRefresh(refreshLayout: RefreshLayout) {

            }

        })

        // Each entry below opens one activity from the host activity, and all clicks go through
        // RxUtils.doubleClick.
        RxUtils.doubleClick(requireView().findViewById<ImageView>(R.id.iv_home_mine), object : RxUtils.OnEvent {
            override fun onEventClick() {
                requireActivity().startActivity<ZYSettingActivity>()
            }
        })

        //点击事件(RxUtils防重复点击)
        RxUtils.doubleClick(requireView().findViewById<TextView>(R.id.tv_home_jsq), object : RxUtils.OnEvent {
            override fun onEventClick() {
                requireActivity().startActivity<CalculatorActivity>()
            }
        })
        RxUtils.doubleClick(requireView().findViewById<LinearLayout>(R.id.ll_home_fdjs), object : RxUtils.OnEvent {
            override fun onEventClick() {
                requireActivity().startActivity<ZYMortgageActivity>()
            }
        })
        RxUtils.doubleClick(requireView().findViewById<LinearLayout>(R.id.ll_home_gsjs), object : RxUtils.OnEvent {
            override fun onEventClick() {
                requireActivity().startActivity<ZYTaxActivity>()
            }
        })
        RxUtils.doubleClick(requireView().findViewById<LinearLayout>(R.id.ll_home_gdgn), object : RxUtils.OnEvent {
            override fun onEventClick() {
                requireActivity().startActivity<CovertActivity>()
            }
        })
        RxUtils.doubleClick(requireView().findViewById<LinearLayout>(R.id.ll_home_jz), object : RxUtils.OnEvent {
            override fun onEventClick() {
                requireActivity().startActivity<ZYAccountActivity>()
            }
        })

    }

    override fun onDestroyView() {
        // The pending fetch is cancelled before the view goes away, so the coroutine does not
        // resume against a destroyed view.
        listJob?.cancel()
        super.onDestroyView()
    }

}
