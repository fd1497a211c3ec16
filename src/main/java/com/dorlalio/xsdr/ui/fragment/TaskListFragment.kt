/*
 * Shows one of three task lists, picked by the string that newInstance stores in the fragment
 * arguments and onCreate reads back into listType. initView wires the adapter, pull-to-refresh and
 * the empty-view retry, and each of these calls the ViewModel loader that matches listType. Loaded
 * lists come back through listLV, whose observer stops the refresh spinner and replaces the
 * adapter data. The first load happens in lazyLoadData, which also sets isFrst so that later
 * onResume calls reload the list. Tapping an item stores its id in MMKV and opens the details
 * screen.
 */
package com.dorlalio.xsdr.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorlalio.xsdr.R
import com.dorlalio.xsdr.base.YPBaseCpaFragment
import com.dorlalio.xsdr.kt.activityTo
import com.dorlalio.xsdr.kt.init
import com.dorlalio.xsdr.kt.initLine
import com.dorlalio.xsdr.ui.activity.YPCpaDetailsActivity
import com.dorlalio.xsdr.ui.activity.YPTaskListVM
import com.dorlalio.xsdr.ui.adapter.YPTaskListAdapter
import com.dorlalio.xsdr.utils.getMmkv
import kotlinx.android.synthetic.main.fragment_yp_task_list.*
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Key for the list type, written by newInstance and read in onCreate.
 */
private const val ARG_PARAM1 = "param1"

/**
 *description：任务列表
 */
class TaskListFragment : YPBaseCpaFragment<YPTaskListVM, ViewDataBinding>() {
    /**
     * Holds "0", "1" or "2"; it stays null when the fragment has no arguments, and then no load
     * call does anything.
     */
    private var listType: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            listType = it.getString(ARG_PARAM1)
        }
    }

    override fun layoutId(): Int = R.layout.fragment_yp_task_list

    /**
     * Inflated without a parent the first time initView touches it, when requireContext() is
     * already valid.
     */
    private val mEmptyView: View by lazy { LayoutInflater.from(requireContext()).inflate(R.layout.yp_view_empty_data, null) }
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        /*initView*/
        /*adapter*/
        mAdapter.setEmptyView(mEmptyView)
        mYPRl.initLine(LinearLayoutManager(requireContext()), mAdapter, requireContext())
        mAdapter.setOnItemClickListener { _, _, i ->
            val id = mAdapter.data[i].id
            val pkgname = mAdapter.data[i].pkgname
            // The id is saved under "taskId" before the details activity starts; if getMmkv()
            // returns null the save is skipped but the activity still opens.
            getMmkv()?.encode("taskId", id)
            activityTo(YPCpaDetailsActivity::class.java) {
                // Tasks without a pallow value open with tag 1, the others with tag 2
                if (mAdapter.data[i].pallow.isNullOrEmpty()) {
                    putExtra("jobTag", 1)
                } else {
                    putExtra("jobTag", 2)
                }
                // "isSign" is only added for items with a non-empty pkgname, so the extra is
                // otherwise absent rather than false.
                if (!pkgname.isNullOrEmpty()) {
                    putExtra("isSign", true)
                }
            }
        }

        mYPswipeRefresh.init {
            // "0", "1" and "2" pick the ASO, CPA and CPA sign lists. A null or any other listType
            // loads nothing.
            when (listType) {
                "0" -> {
                    mViewModel.getAsoList(false)
                }
                "1" -> {
                    mViewModel.getCpaList(false)
                }
                "2" -> {
                    mViewModel.getCpaSignList(false)
                }
            }
        }
        /*view model*/
        mViewModel.mActivity = requireActivity()
        // Retry from the empty view goes through initLoadData, so it uses the loaders' default
        // argument instead of false.
        mEmptyView.findViewById<TextView>(R.id.tvRl).setOnClickListener { initLoadData() }
    }

    /**
     * isFrst is set only after the first lazy load, so onResume does not reload before it.
     */
    override fun lazyLoadData() {
        super.lazyLoadData()

        initLoadData()
        isFrst = true
    }

    /**
     * Stays false until lazyLoadData has run once.
     */
    private var isFrst = false

    override fun createObserver() {
        super.createObserver()

        // Observed with the fragment as lifecycle owner, so every emission clears the refresh
        // indicator and swaps in the whole new list.
        mViewModel.listLV.observe(this) { list ->
            mYPswipeRefresh.isRefreshing = false
            mAdapter.setList(list)
        }
    }

    override fun onResume() {
        super.onResume()
        if (isFrst) {
            // After the first lazy load, each resume reloads the list for this listType after a 500
            // ms delay, using the same false flag as pull-to-refresh.
            GlobalScope.launch {
                delay(500)
                when (listType) {
                    "0" -> {
                        mViewModel.getAsoList(false)
                    }
                    "1" -> {
                        mViewModel.getCpaList(false)
                    }
                    "2" -> {
                        mViewModel.getCpaSignList(false)
                    }
                }
            }
        }
    }

    /**
     * Calls each loader with its default argument, unlike refresh and resume, which pass false; a
     * null or unknown listType loads nothing.
     */
    private fun initLoadData() {
        when (listType) {
            "0" -> {
                mViewModel.getAsoList()
            }
            "1" -> {
                mViewModel.getCpaList()
            }
            "2" -> {
                mViewModel.getCpaSignList()
            }
        }
    }

    /**
     * Built on first use, which is the setEmptyView call in initView.
     */
    private val mAdapter: YPTaskListAdapter by lazy { YPTaskListAdapter() }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 状态
         * @return A new instance of fragment TaskListFragment.
         */
        @JvmStatic
        fun newInstance(param1: String) =
            TaskListFragment().apply {
                // param1 becomes listType, so it must be "0", "1" or "2" for any list to load.
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                }
            }
    }
}
