/*
 * Shows a paged, pull-to-refresh list of jobs whose source is chosen by the integer "type" extra:
 * type 7 switches to keyword search, and types 1 to 3 add a category filter. Paging and filter
 * state live in the view model. The load-more, swipe-refresh, text and radio listeners each set
 * the page and then request data. The view model's jobList LiveData flows into createObserver,
 * which replaces the list when page is 1 and appends otherwise, so page must be set before every
 * request. A separate entry row is shown according to a device check and, once permissions are
 * granted, opens IntegralMainActivity.
 */
package com.dalsaza.jiangezhi.ui.activity

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.RadioGroup
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalsaza.jiangezhi.R
import com.dalsaza.jiangezhi.app.AppActivity
import com.dalsaza.jiangezhi.app.AppApplication
import com.dalsaza.jiangezhi.other.init
import com.dalsaza.jiangezhi.ui.activity.integralWall.IntegralMainActivity
import com.dalsaza.jiangezhi.ui.adapter.JobListAdapter
import com.dalsaza.jiangezhi.ui.viewmodel.JobListVM
import com.elrelin.library.ext.activityTo
import com.elrelin.library.ext.init
import com.elrelin.library.ext.showToast
import com.elrelin.library.ext.view.gone
import com.elrelin.library.ext.view.visible
import com.lxj.xpopup.XPopup
import com.permissionx.guolindev.PermissionX
import kotlinx.android.synthetic.main.activity_job_list.*

class JobListActivity : AppActivity<JobListVM, ViewDataBinding>() {

    //适配器
    private val mAdapter: JobListAdapter by lazy { JobListAdapter() }

    override fun layoutId(): Int = R.layout.activity_job_list

    override fun initView(savedInstanceState: Bundle?) {
        // Defaults to 1 when the extra is absent; this value picks the request method, the item id
        // field and which header views appear.
        val type = intent.getIntExtra("type", 1)
        // Loading fires on its own near the bottom, but not when the first page is too short to
        // fill the screen.
        mAdapter.loadMoreModule.isAutoLoadMore = true
        mAdapter.loadMoreModule.isEnableLoadMoreIfNotFullPage = false
        jobRl.init(LinearLayoutManager(mContext), mAdapter)
        mAdapter.loadMoreModule.setOnLoadMoreListener {
            // The page is incremented before the request, so the observer sees a page above 1 and
            // appends instead of replacing.
            mViewModel.page++
            if (type == 7) {
                mViewModel.searchJob(keywordsEt.text.toString().trim(), false)
            } else {
                mViewModel.getData(type, false)
            }
        }
        mAdapter.setOnItemClickListener { _, _, position ->
            if (mViewModel.jobType == "最新报名兼职" || type == 5 || type == 6) {
                activityTo(JobInfoActivity::class.java) {
                    putExtra("jobId", mAdapter.data[position].jobId)
                }
            } else {
                activityTo(JobInfoActivity::class.java) {
                    putExtra("jobId", mAdapter.data[position].id)
                }
            }
        }
        mAdapter.setEmptyView(R.layout.view_empty_data_my)
        jobSw.init {
            // Resetting to page 1 makes the observer replace the whole list with the fresh result.
            mViewModel.page = 1
            if (type == 7) {
                mViewModel.searchJob(keywordsEt.text.toString().trim(), false)
            } else {
                mViewModel.getData(type, false)
            }
        }
        // When the name extra is missing this is "", which also feeds the title and the item click
        // check.
        mViewModel.jobType = intent.getStringExtra("name").orEmpty()
        // Both views start hidden and are only revealed for the matching types below.
        keywordsEt.gone()
        llGg.gone()
        titleBar?.title = mViewModel.jobType
        if (type == 7) {
            keywordsEt.visible() //进入界面后显示搜索框
        }
        if (type == 1 || type == 2 || type == 3) {
            llGg.visible()
            // This runs before the change listener is attached, so the initial check does not
            // trigger a request.
            rLineRg.check(R.id.rbAll) //初始化默认选中全部
        }
        keywordsEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Every edit restarts from page 1 with the trimmed keyword.
                mViewModel.page = 1
                mViewModel.searchJob(keywordsEt.text.toString().trim(), false)
            }

        })
        //选中事件
        rLineRg.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                // Each button maps to a category string; rbAll clears the filter with "", and an
                // unmatched id leaves the previous value unchanged.
                when (checkedId) {
                    R.id.rbAll -> {
                        mViewModel.jobListType = ""
                    }
                    R.id.rb1 -> {
                        mViewModel.jobListType = "打字员"
                    }
                    R.id.rb2 -> {
                        mViewModel.jobListType = "服务员"
                    }
                    R.id.rb3 -> {
                        mViewModel.jobListType = "文字稿件"
                    }
                    R.id.rb4 -> {
                        mViewModel.jobListType = "网络主播"
                    }
                    R.id.rb5 -> {
                        mViewModel.jobListType = "软件外包"
                    }
                    R.id.rb6 -> {
                        mViewModel.jobListType = "产品推广"
                    }
                    R.id.rb7 -> {
                        mViewModel.jobListType = "地推类"
                    }
                    R.id.rb8 -> {
                        mViewModel.jobListType = "游戏类"
                    }
                }
                mViewModel.page = 1
                // Goes through initData, so the request uses the type extra and not the search
                // path.
                initData() //调用请求
            }
        })
        mViewModel.initUserDevice(this) {
            // Whether the row is shown depends on AppApplication.isHomeAction() equaling "200"
            // when the device callback runs.
            if (AppApplication.isHomeAction() == "200") {//页面还原
                llJobOther.visible()
            } else {//页面屏蔽
                llJobOther.gone()
            }
        }
        //其他兼职
        llJobOther.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // The flow continues only when all three permissions are granted.
                PermissionX.init(this@JobListActivity as FragmentActivity)
                    .permissions(
                        Manifest.permission.READ_PHONE_STATE
                        ,Manifest.permission.READ_EXTERNAL_STORAGE
                        ,Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                    .request { allGranted, _, _ ->
                        if (allGranted) {
                            // The device check runs again, and only a result of "200" continues;
                            // after that, a user info result of "0" shows a toast and any other
                            // value opens the next screen.
                            mViewModel.initUserDevice(this@JobListActivity) {
                                if (it == "200") {
                                    mViewModel.findUserInfoBack {
                                        if (it =="0"){
                                            showToast("兼职信息获取异常，请联系客服")
                                        }else{
                                            activityTo(IntegralMainActivity::class.java)
                                        }
                                    }
                                }
                            }
                        } else {
                            // Back press and outside taps cannot close this dialog; confirming
                            // opens this app's system details page built from the "package:" URI.
                            XPopup.Builder(mContext)
                                .dismissOnBackPressed(false) //按返回键是否关闭弹窗，默认为true
                                .dismissOnTouchOutside(false) //触摸外部是否关闭弹窗，默认为true
                                .asConfirm(
                                    "提示",
                                    "请开启必要权限，否则无法做兼职",
                                    "取消",
                                    "确定",
                                    {//确定点击回调
                                        val intent = Intent()
                                        intent.action =
                                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                                        intent.data =
                                            Uri.parse("package:" + packageName)
                                        startActivity(intent)
                                    },  {
                                    // 取消
                                },//取消点击回调
                                    true
                                )
                                .show()
                        }
                    }
            }

        })
    }

    override fun initData() {
        // This is the first load and also the reload after a filter change; the page must already
        // be set by the caller.
        mViewModel.getData(intent.getIntExtra("type", 1))
    }

    override fun createObserver() {
        mViewModel.jobList.observe(this, Observer {
            // Stops the refresh spinner on every result, whether it came from a refresh or from
            // load more.
            jobSw.isRefreshing = false
            if (mViewModel.page == 1) mAdapter.setList(it) else mAdapter.addData(it)
            // A short page counts as the last one: 12 items ends loading, while 20 items allows
            // another request.
            if (it.size < 20) {
                mAdapter.loadMoreModule.loadMoreEnd()
            } else {
                mAdapter.loadMoreModule.loadMoreComplete()
            }
        })
        eventViewModel.onRefreshData.observe(this, Observer {
            // Only type 5 lists reload on the shared refresh event, and they restart from page 1.
            if (intent.getIntExtra("type", 1) == 5){
                mViewModel.page = 1
                mViewModel.getData(intent.getIntExtra("type", 1), false)
            }

        })


    }

}
