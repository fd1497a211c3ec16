/*
 * Lets the user pick job intentions from a list and save them to the resume. Selection state lives
 * in the adapter's hashMap, keyed by list position. The observer preselects entries from the
 * comma-separated "jobIntention" intent extra. Tapping a row toggles its flag, and Save joins the
 * flagged entries back into one comma-separated string.
 */
package com.dalsaza.jiangezhi.ui.activity

import android.os.Bundle
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalsaza.jiangezhi.R
import com.dalsaza.jiangezhi.app.AppActivity
import com.dalsaza.jiangezhi.bean.Resume
import com.dalsaza.jiangezhi.ui.adapter.JobWantedAdapter
import com.dalsaza.jiangezhi.ui.viewmodel.ResumeVM
import com.elrelin.library.ext.init
import com.elrelin.library.ext.showToast

class JobWantedActivity : AppActivity<ResumeVM, ViewDataBinding>() {

    private val mAdapter: JobWantedAdapter by lazy { JobWantedAdapter() }

    override fun initView(savedInstanceState: Bundle?) {

        findViewById<RecyclerView>(R.id.jobWantedRl).init(LinearLayoutManager(mContext), mAdapter)
        mAdapter.run {
            // A position with no entry counts as unselected, so the first tap sets it to true.
            // Only that row is rebound.
            setOnItemClickListener { adapter, view, position ->
                hashMap[position] = !(hashMap[position] ?: false)
                notifyItemChanged(position)
            }
        }

        findViewById<TextView>(R.id.tvSave).setOnClickListener {
            val sb = StringBuffer()
            // The adapter data and the map share positions. For example, with data [A, B, C] and
            // positions 0 and 2 set to true, sb becomes "A,C," and the trailing comma is cut
            // below, giving "A,C".
            mAdapter.data.forEachIndexed { index, s ->
                if (mAdapter.hashMap.containsKey(index) && mAdapter.hashMap[index] == true) {
                    sb.append(s).append(",")
                }
            }
            if (sb.isEmpty()) {
                showToast("请选择求职意向")
                return@setOnClickListener
            }
            // If the resume has not loaded yet, value is null and jobIntention is silently not
            // set. The update still runs.
            mViewModel.resume.value?.jobIntention = sb.substring(0, sb.length - 1)
            mViewModel.updateJobWanted {
                showToast("保存成功")
                finish()
                eventViewModel.loginOutListener.value = ""
            }
        }
    }

    override fun createObserver() {
        mViewModel.jobWantedData.observe(this) {
            val ids = intent.getStringExtra("jobIntention")
            if (!ids.isNullOrEmpty()) {
                val idList = ids.split(",")
                // Matching is by exact string equality against the split ids. The flags are
                // written before setList so the first bind already shows the preselection.
                it.forEachIndexed { index, s ->
                    mAdapter.hashMap[index] = idList.contains(s)
                }
            }
            mAdapter.setList(it)
        }
    }

    override fun initData() {
        val ids = intent.getStringExtra("jobIntention")
        mViewModel.getResumeInfo()
        mViewModel.getJobWanted()
    }

    override fun layoutId(): Int {
        return R.layout.activity_job_wanted
    }

}
