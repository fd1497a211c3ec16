/*
 * Shows the square screen: a list of jobs the user signed up for, plus two fixed cards for the
 * newest jobs, both fed from MainVM through observed data. initView wires pull-to-refresh, the
 * list adapter and the "more" links. lazyLoadData fires the first two loads, and createObserver
 * pushes the results into the adapter and the two cards. The card job ids are kept in jobId1 and
 * jobId2 so that ProxyClick, bound to the layout, can open the matching detail screen.
 */
package com.dalsaza.jiangezhi.ui.fragment

import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dalsaza.jiangezhi.R
import com.dalsaza.jiangezhi.app.AppFragment
import com.dalsaza.jiangezhi.databinding.FragmentSquareBinding
import com.dalsaza.jiangezhi.other.init
import com.dalsaza.jiangezhi.other.initData
import com.dalsaza.jiangezhi.ui.activity.ActivityService
import com.dalsaza.jiangezhi.ui.activity.JobInfoActivity
import com.dalsaza.jiangezhi.ui.activity.JobListActivity
import com.dalsaza.jiangezhi.ui.adapter.SignUpAdapter
import com.dalsaza.jiangezhi.ui.viewmodel.MainVM
import com.elrelin.library.ext.activityTo
import com.elrelin.library.ext.init
import com.tamsiree.rxkit.RxTimeTool
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * 广场
 */
class SquareFragment : AppFragment<MainVM, FragmentSquareBinding>() {

    private val mAdapter: SignUpAdapter by lazy { SignUpAdapter() }
    override fun layoutId(): Int = R.layout.fragment_square

    /**
     * Job ids of the first and second newest-job cards. They keep their initial value until
     * newJobList delivers enough items.
     */
    var jobId1 = ""
    var jobId2 = ""

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        mBinding.click = ProxyClick()

        // Pull-to-refresh reloads both lists with false, while the first load in lazyLoadData uses
        // the view model's default argument. The spinner is cleared only in the newJobList
        // observer.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshJobList).init {//初始化刷新
            mViewModel.finJobSignUpList(false)
            mViewModel.findJonNew(false)
        }
        requireView().findViewById<RecyclerView>(R.id.dataRl).init(
            LinearLayoutManager(requireContext()),
            mAdapter,
            false
        )
        // position indexes mAdapter.data, which setList replaces each time jobSignUpList emits.
        mAdapter.setOnItemClickListener { _, _, position ->
            activityTo<JobInfoActivity> { putExtra("jobId", mAdapter.data[position].jobId) }
        }
        requireView().findViewById<TextView>(R.id.tvMoreNewJob).setOnClickListener {
            activityTo<JobListActivity> { putExtra("type", 2); putExtra("name", "最新兼职") }
        }
        requireView().findViewById<TextView>(R.id.tvMoreSignUpJob).setOnClickListener {
            activityTo<JobListActivity> { putExtra("type", 3); putExtra("name", "最新报名兼职") }
        }
    }

    override fun lazyLoadData() {
        super.lazyLoadData()
        mViewModel.finJobSignUpList()
        mViewModel.findJonNew()
    }

    override fun createObserver() {
        super.createObserver()
        mViewModel.jobSignUpList.observe(this, Observer { list ->
            mAdapter.setList(list)
        })

        // The try block means a list with fewer than two items stops filling the cards at the
        // missing index. For example, with one item the first card and jobId1 are set and the
        // second card keeps its old content. The spinner is cleared first, so it stops in either
        // case.
        mViewModel.newJobList.observe(this, Observer { list ->
            try {
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshJobList)
                    .isRefreshing =
                    false
                list[0].run {
                    //置于最近发布
                    requireView().findViewById<TextView>(R.id.tvWorkName).text = this.type
                    requireView().findViewById<TextView>(R.id.tvWorkType).text = this.title
                    requireView().findViewById<TextView>(R.id.tvMoney1).text =
                        "${this.payMoney}/${this.payUnit}"
                    requireView().findViewById<TextView>(R.id.tvTag1).text = "地点：${this.city}"
                    requireView().findViewById<TextView>(R.id.tvTag2).text =
                        "结算：${this.paySettlement}"
                    requireView().findViewById<TextView>(R.id.tvAllTime).text =
                        this.payStartTime + "至" + this.payEndTime

                    // createTime is parsed with the pattern yyyy-MM-dd HH:mm:ss and then formatted
                    // by initData for display.
                    requireView().findViewById<TextView>(R.id.tvTime).text =
                        RxTimeTool.string2Date(
                            this.createTime,
                            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                        ).initData()
                    // This is qualified because inside run the receiver is the job item. jobId2
                    // below reaches the fragment field without the qualifier.
                    this@SquareFragment.jobId1 = this.id
                }

                // The second card mirrors the first using the views with the 2 suffix. jobId2 is
                // set before any view, so it updates even if a later line throws.
                list[1].run {
                    //置于第二条
                    jobId2 = this.id
                    requireView().findViewById<TextView>(R.id.tvWorkName2).text = this.type
                    requireView().findViewById<TextView>(R.id.tvWorkType2).text = this.title
                    requireView().findViewById<TextView>(R.id.tvMoney2).text =
                        "${this.payMoney}/${this.payUnit}"
                    requireView().findViewById<TextView>(R.id.tvTag12).text = "地点：${this.city}"
                    requireView().findViewById<TextView>(R.id.tvTag22).text =
                        "结算：${this.paySettlement}"
                    requireView().findViewById<TextView>(R.id.tvAllTime2).text =
                        this.payStartTime + "至" + this.payEndTime

                    requireView().findViewById<TextView>(R.id.tvTime2).text =
                        RxTimeTool.string2Date(
                            this.createTime,
                            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                        ).initData()//时间
                }
            } catch (e: Exception) {
            }

        })
    }

    //跳转路由
    inner class ProxyClick {
        /**
         * Called from the layout binding to open JobListActivity with any list type and title, as
         * the "more" links do with fixed values.
         */
        fun startListType(type: Int, name: String) {
            activityTo<JobListActivity> {
                putExtra("type", type)
                putExtra("name", name)
            }
        }

        /**
         * These two open the detail screen with whichever id the newJobList observer last stored,
         * one method per card.
         */
        fun actionJobOn() {
            activityTo<JobInfoActivity> {
                putExtra("jobId", jobId1)
            }
        }

        fun actionJobTwo() {
            activityTo<JobInfoActivity> {
                putExtra("jobId", jobId2)
            }
        }

        fun jobMj() {
            activityTo<ActivityService> { putExtra("title", "线上兼职秘籍") }
        }
    }

    companion object {

        /**
         * Creates the fragment without arguments. All data arrives later through lazyLoadData and
         * the observers.
         */
        @JvmStatic
        fun newInstance(): SquareFragment {
            val fragment = SquareFragment()
            return fragment
        }
    }
}
