/*
 * Shows an income detail list. initView sets the title from the "title" extra, falling back to
 * 收入明细, and attaches the adapter to moneyRl with an empty-state view. initData reads that title
 * back, passes it to getInCome, and replaces the adapter's list whenever shareList changes.
 * initData therefore depends on initView having run first.
 */
package com.dalsaza.jiangezhi.ui.activity.integralWall

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalsaza.jiangezhi.R
import com.dalsaza.jiangezhi.app.AppActivity
import com.dalsaza.jiangezhi.ui.activity.integralWall.vm.MeChildViewModel
import com.dalsaza.jiangezhi.ui.adapter.InComeDetailsAdapter
import com.hjq.bar.TitleBar
import com.elrelin.library.ext.init

/**
 * description ：收入明细
 */
class IntegralHistoryActivity: AppActivity<MeChildViewModel, ViewDataBinding>()  {

    /**
     * The lazy instance is created in initView and the same adapter receives the data observed in
     * initData.
     */
    private val mAdapter by lazy { InComeDetailsAdapter() }
    override fun layoutId(): Int = R.layout.activity_integral_history

    override fun initView(savedInstanceState: Bundle?) {
        val titleBar = findViewById<TitleBar>(R.id.titleBar)
        titleBar.title = intent.getStringExtra("title")?:"收入明细"
        mAdapter.apply {
            val linearLayoutManager = LinearLayoutManager(mContext)
            val view = findViewById<RecyclerView>(R.id.moneyRl)
            view.init(linearLayoutManager, this)
            setEmptyView(R.layout.view_empty_data_my)
        }
    }


    override fun createObserver() {
    }

    override fun initData() {
        val titleBar = findViewById<TitleBar>(R.id.titleBar)
            // The displayed title doubles as the query argument, so without an extra it is 收入明细.
            mViewModel.getInCome(titleBar.title.toString())
        mViewModel.shareList.observe(this, {
            // setList replaces the whole list, and an empty list shows view_empty_data_my.
            mAdapter.setList(it)
        })
    }

}
