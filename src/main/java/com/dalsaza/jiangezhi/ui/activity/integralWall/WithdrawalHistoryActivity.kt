/*
 * Shows the withdrawal history. initView attaches a linear-layout RecyclerView with the adapter
 * and an empty-state layout. initData asks the view model for the list. createObserver feeds each
 * emitted withdrawDataList into the adapter.
 */
package com.dalsaza.jiangezhi.ui.activity.integralWall

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalsaza.jiangezhi.R
import com.dalsaza.jiangezhi.app.AppActivity
import com.dalsaza.jiangezhi.ui.activity.integralWall.vm.WithdrawaleViewModel
import com.dalsaza.jiangezhi.ui.adapter.WithdrawalDetailsAdapter
import com.elrelin.library.ext.init
import kotlinx.android.synthetic.main.activity_withdrawal_history.*

class WithdrawalHistoryActivity : AppActivity<WithdrawaleViewModel, ViewDataBinding>() {

    // Created lazily, on first access in initView.
    private val mAdapter: WithdrawalDetailsAdapter by lazy { WithdrawalDetailsAdapter() }

    override fun layoutId(): Int = R.layout.activity_withdrawal_history

    override fun initView(savedInstanceState: Bundle?) {
        listRl.init(LinearLayoutManager(mContext), mAdapter)
        mAdapter.setEmptyView(R.layout.view_empty_data_my)
    }

    override fun initData() {
        mViewModel.getList()
    }


    override fun createObserver() {
        mViewModel.withdrawDataList.observe(this@WithdrawalHistoryActivity, Observer {
           // Each emission replaces the whole adapter list, and a null result or list is passed
           // through unchanged.
           mAdapter.setList(it?.list)
        })
    }
}
