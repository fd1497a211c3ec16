/*
 * Shows a list of tasks for one status string, which is passed in as a fragment argument and
 * fetched through YPTaskListVM. newInstance stores the status, and onCreate reads it back into
 * taskStatus. initView wires the list, pull-to-refresh and the retry tap on the empty view to
 * getSubCpaList. lazyLoadData runs the first fetch and sets isFrst. After that, each onResume
 * fetches again. Every emission of listMyLV stops the spinner and replaces the list.
 */
package com.dorlalio.xsdr.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dorlalio.xsdr.R
import com.dorlalio.xsdr.base.YPBaseCpaFragment
import com.dorlalio.xsdr.kt.activityTo
import com.dorlalio.xsdr.kt.init
import com.dorlalio.xsdr.kt.initLine
import com.dorlalio.xsdr.ui.activity.YPTaskInfoActivity
import com.dorlalio.xsdr.ui.activity.YPTaskListVM
import com.dorlalio.xsdr.ui.adapter.YPMyTaskListAdapter
import com.dorlalio.xsdr.utils.getMmkv

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class MyTaskListFragment : YPBaseCpaFragment<YPTaskListVM, ViewDataBinding>() {
    private var taskStatus: String? = null
    private var param2: String? = null
    /**
     * Stays false until lazyLoadData runs, so onResume makes no fetch before the first lazy load.
     */
    private var isFrst = false
    /**
     * Inflated with no parent on first access in initView, which requires the fragment to be
     * attached to a context.
     */
    private val mEmptyView by lazy {
        LayoutInflater.from(requireContext()).inflate(R.layout.yp_view_empty_data, null)
    }
    private val mAdapter by lazy {
        YPMyTaskListAdapter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            taskStatus = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }

    override fun layoutId(): Int {
        return R.layout.fragment_my_task_listk
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        mAdapter.setEmptyView(mEmptyView)
        // The view is looked up through requireView, so this setup and the observer below must run
        // only while the fragment view exists.
        requireView().findViewById<RecyclerView>(R.id.mYPRl).initLine(LinearLayoutManager(requireContext()), mAdapter, requireContext())
        mAdapter.setOnItemClickListener { _, _, position ->
            val id = mAdapter.data[position].id
            // Taps open the task detail only when taskStatus is "2"; other lists ignore taps. The id
            // goes both into MMKV under "taskId" and into the intent extra.
            if (taskStatus == "2"){
                getMmkv()?.encode("taskId",id)
                activityTo(YPTaskInfoActivity::class.java){
                    putExtra("taskId",id)
                }
            }
        }
        requireView().findViewById<SwipeRefreshLayout>(R.id.mYPswipeRefresh).init {
            mViewModel.getSubCpaList(taskStatus,false)
        }
        mViewModel.mActivity = requireActivity()
        // The retry tap calls the one-argument overload, so the second parameter takes its default
        // value.
        mEmptyView.findViewById<TextView>(R.id.tvRl).setOnClickListener {
            mViewModel.getSubCpaList(taskStatus)
        }
    }

    override fun lazyLoadData() {
        isFrst = true
        mViewModel.getSubCpaList(taskStatus,true)
    }

    override fun createObserver() {
        super.createObserver()
        mViewModel.listMyLV.observe(this){
            // setList replaces all adapter data rather than appending, so each fetch result fully
            // redraws the list.
            requireView().findViewById<SwipeRefreshLayout>(R.id.mYPswipeRefresh).isRefreshing = false
            mAdapter.setList(it)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(param1: String, param2: String? = "") =
            MyTaskListFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }

    override fun onResume() {
        super.onResume()
        if (isFrst){
            mViewModel.getSubCpaList(taskStatus,false)
        }
    }
}
