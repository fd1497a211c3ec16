/*
 * Shows a task home screen with a three-column grid of top tasks, a five-tab pager of list pages
 * and a tip banner for a task that has a countdown. initData builds the pages, links them to the
 * tab strip and calls getTips. getTips runs a task chain whose last step requests the apply status
 * and then shows or hides the banner. When the banner is shown, startCountDown fills three time
 * fields on each tick. When the countdown ends it posts ZB_HOME_REFRESH_KEY, which register() maps
 * back to getTips, so the banner checks the status again.
 */
package com.yj.zbsdk.module.aso.fragment

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.yj.zbsdk.R
import com.yj.zbsdk.SDKManager
import com.yj.zbsdk.adapter.ZB_TaskAllListAdapter
import com.yj.zbsdk.adapter.ZB_TopTaskAdapter
import com.yj.zbsdk.core.base.BaseFragment
import com.yj.zbsdk.core.manager.ADManager
import com.yj.zbsdk.core.manager.ActivityStackManager
import com.yj.zbsdk.core.net.MagicNet
import com.yj.zbsdk.core.net.simple.SimpleCallback
import com.yj.zbsdk.core.net.simple.SimpleResponse
import com.yj.zbsdk.core.task.ConditionCheckAction
import com.yj.zbsdk.core.task.PostInfoAction
import com.yj.zbsdk.core.task.Task
import com.yj.zbsdk.core.task.TaskAction
import com.yj.zbsdk.core.task.TaskManager
import com.yj.zbsdk.core.task.TaskStepCallback
import com.yj.zbsdk.core.utils.DateUtils
import com.yj.zbsdk.core.utils.EventBus
import com.yj.zbsdk.core.utils.JSONObjectInUtils
import com.yj.zbsdk.data.ZbTaskInfoData
import com.yj.zbsdk.data.zb_task.Zb_NewTaskData
import com.yj.zbsdk.enum_.OrderType
import com.yj.zbsdk.module.presenter.ZB_TaskPresenter
import com.yj.zbsdk.module.zb.ZB_MyOrderReceivingActivity
import com.yj.zbsdk.UrlsManager
import com.yj.zbsdk.utils.MyTimeAsyncTask
import com.yj.zbsdk.view.FloatFrameLayout
import com.yj.zbsdk.view.SlideTabView
import org.json.JSONObject
import java.util.ArrayList

class ASO_TaskHomeFragment : BaseFragment() {

    /**
     * Holds at most one running countdown: startCountDown cancels the old one before replacing it,
     * and both destroy callbacks cancel it.
     */
    var mTimeAsyncTask: MyTimeAsyncTask? = null
    /**
     * Built on first access; activity!! throws if the fragment is not attached at that moment.
     */
    val mPresernter by lazy { ZB_TaskPresenter(activity!!) }

    /**
     * The number of titles also sets the number of pages that initData creates.
     */
    val tabList = listOf("推荐", "搜索", "秒审", "简单", "高价")

    interface OnTaskListListener {
        fun onClick(type: Int)
    }

    override fun onBindLayout(): Int {
        return R.layout.zb_aso_fragment_home
    }

    /**
     * Reading mTopAdapter here creates it lazily, starting from an empty list.
     */
    override fun initView() {
        view!!.findViewById<RecyclerView>(R.id.mTopRv).run {
            layoutManager = GridLayoutManager(activity, 3)
        }
        view!!.findViewById<RecyclerView>(R.id.mTopRv).run {
            adapter = mTopAdapter
        }
    }

    override fun initData() {
        val fragments: MutableList<Fragment> = ArrayList()
        fragments.add(ASO_TaskHomeListFragment.newInstance())
        fragments.add(ASO_TaskHomeListFragment.newInstance())
        // Two pages are added above, so this loop adds three more, giving five pages: one per
        // title in tabList. Every page comes from the same argument-less newInstance.
        while (fragments.size < tabList.size) fragments.add(ASO_TaskHomeListFragment.newInstance())
        // childFragmentManager is used because the pages are nested inside this fragment.
        val adapter = PagerAdapter(childFragmentManager, fragments)
        view!!.findViewById<ViewPager>(R.id.viewPager).run {
            this.adapter = adapter
        }

        view!!.findViewById<SlideTabView>(R.id.tabs).run {
            initTab(tabList, view!!.findViewById(R.id.viewPager) as ViewPager)
        }
        // First check of the banner state when the data is set up.
        getTips()
    }

    override fun initListener() {
        register()
        // Only hides the banner; a running countdown keeps going, and its onEnd still posts the
        // refresh event.
        view!!.findViewById<ImageView>(R.id.btnDismiss).setOnClickListener {
            view!!.findViewById<LinearLayout>(R.id.boxTips).visibility = View.GONE
        }
        view!!.findViewById<AppCompatButton>(R.id.btnBack).setOnClickListener {
            activity!!.finish()
        }

        view!!.findViewById<FloatFrameLayout>(R.id.floatButton).setOnClickListener {
            ActivityStackManager.startActivity(ZB_MyOrderReceivingActivity::class.java, null)
        }

        view!!.findViewById<ImageView>(R.id.btnMyOrder).setOnClickListener {

        }
    }

    /**
     * Every post of ZB_HOME_REFRESH_KEY re-runs getTips, including the post from the countdown's
     * onEnd; the registration is bound to this fragment.
     */
    private fun register() {
        EventBus.get().register("ZB_HOME_REFRESH_KEY", "") {
            getTips()
        }.bind(this)
    }

    /**
     * listener lives on the companion, so it is shared by all instances, and each call to the
     * one-argument newInstance overwrites the previous value.
     */
    companion object {
        var listener: OnTaskListListener? = null
        @JvmStatic
        fun newInstance(): ASO_TaskHomeFragment {
            return ASO_TaskHomeFragment()
        }


        @JvmStatic
        fun newInstance(listener: OnTaskListListener): ASO_TaskHomeFragment {
            val fragment = ASO_TaskHomeFragment()
            Companion.listener = listener
            return fragment
        }
    }

    /**
     * Cancels the countdown again here; the safe call makes this a no-op when no countdown was
     * started.
     */
    override fun onDestroy() {
        super.onDestroy()
        mTimeAsyncTask?.cancel(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mTimeAsyncTask?.cancel(true)
    }

    /**
     * Clicks cast the item to ZbTaskInfoData and open its details; getTips also stores the current
     * task id in taskIdIng.
     */
    val mAdapter by lazy {
        ZB_TaskAllListAdapter(activity!!, ArrayList()).apply {
            listenr = (object : ZB_TaskAllListAdapter.OnClickListener {
                override fun <T> onClick(data: T, position: Int) {
                    SDKManager.get().startAsoTaskDetailsWithUI((data as ZbTaskInfoData).id, OrderType.ORDER.source)
                }
            })
        }
    }



    val mTopAdapter by lazy {
        ZB_TopTaskAdapter(activity!!, ArrayList<ZbTaskInfoData>())
    }


    /**
     * The formatted time is split on ":" and parts 0 to 2 go to the three fields, so "01:02:03"
     * shows 01, 02 and 03. Fewer than three parts would throw.
     */
    fun startCountDown(count_down: Int) {
        mTimeAsyncTask?.cancel(true)
        mTimeAsyncTask = MyTimeAsyncTask(count_down, object : MyTimeAsyncTask.onProgressListener {
            override fun onProgress(time: Int) {
                DateUtils.getNumberTime(time.toString(), DateUtils.FormatType.HHmmss).split(":").run {
                    view!!.findViewById<TextView>(R.id.tv_time_1).text = this[0]
                    view!!.findViewById<TextView>(R.id.tv_time_2).text = this[1]
                    view!!.findViewById<TextView>(R.id.tv_time_3).text = this[2]
                }
            }

            // Posting the refresh event makes getTips query the status again, and the banner is
            // hidden until that reply arrives.
            override fun onEnd() {
                EventBus.get().post("ZB_HOME_REFRESH_KEY", "")
                view!!.findViewById<LinearLayout>(R.id.boxTips).visibility = View.GONE
            }

        })
    }

    /**
     * Serves a fixed, prebuilt list of fragments: position n returns list[n], and the count is the
     * list size.
     */
    inner class PagerAdapter(fm: FragmentManager, list: List<Fragment>) :  FragmentPagerAdapter(fm) {
        private val list: List<Fragment>
        override fun getItem(position: Int): Fragment {
            return list[position]
        }

        override fun getCount(): Int {
            return list.size
        }

        init {
            this.list = list
        }
    }


    /**
     * The chain runs ConditionCheckAction, then PostInfoAction, then the status request. The last
     * step returns true at once, while the reply arrives later in onResponse.
     */
    fun getTips() {
        TaskManager.begin("ZB_TASK_POST_INFO_TIPS")
                .connect(ConditionCheckAction())
                .connect(PostInfoAction())
                .connect(object : TaskAction<Boolean, Boolean>() {
                    override fun run(data: Boolean, lastResult: Boolean?, task: Task<*>, callback: TaskStepCallback<Boolean, Boolean>): Boolean {
                        val api = MagicNet.get(UrlsManager.getApplyStatusTask()).param("kind", 1)
                        api.addHeader("authorization", ADManager.getInstance().token)
                            .perform(object : SimpleCallback<String>() {
                                override fun onResponse(response: SimpleResponse<String, String>) {
                                    val str = response.succeed().toString()
                                    val obj = JSONObjectInUtils.getData(str)
                                    val  bean = JSONObjectInUtils.getPublicFiled(obj, Zb_NewTaskData::class.java)
                                    // The banner is shown only when has is true and count_down is
                                    // positive; any other reply hides it.
                                    if (bean.has && bean.count_down > 0) {
                                        mAdapter.taskIdIng = bean.task_id
                                        view!!.findViewById<LinearLayout>(R.id.boxTips).visibility = View.VISIBLE
                                        // For example, a price of 5 with is_coin 1 shows "5金币".
                                        view!!.findViewById<TextView>(R.id.tvPrice).text = "${bean.price}${getUnit(bean.is_coin)}"
                                        startCountDown(bean.count_down)
                                    } else {
                                        view!!.findViewById<LinearLayout>(R.id.boxTips).visibility = View.GONE
                                    }
                                    // This click handler is set in both branches and opens the
                                    // details of bean.task_id.
                                    view!!.findViewById<LinearLayout>(R.id.boxTips).setOnClickListener {
                                        SDKManager.get().startAsoTaskDetailsWithUI(bean.task_id, OrderType.ORDER.source)
                                    }
                                }

                            })

                        return true
                    }
                })
                .create()
                .start()

    }

    /**
     * Returns 金币 only for is_coin == 1; every other value, including 0, gives 元.
     */
    fun getUnit(is_coin: Int): String {
        return if (is_coin == 1) "金币" else "元"

    }
}
