/*
 * The invite-friends screen. It binds the view model and a click handler to the layout, and shows
 * the invite rewards list from the view model's shareList. It also lets the user share their own
 * code or redeem a friend's code. Data arrives when initData asks the view model to load; the
 * observer then pushes each new list into the adapter.
 */
package com.dalsaza.jiangezhi.ui.activity.integralWall

import android.os.Bundle
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalsaza.jiangezhi.R
import com.dalsaza.jiangezhi.app.AppActivity
import com.dalsaza.jiangezhi.databinding.ActivityShareBinding
import com.dalsaza.jiangezhi.other.toShareSystemUrl
import com.dalsaza.jiangezhi.ui.activity.integralWall.vm.ShareViewModel
import com.dalsaza.jiangezhi.ui.adapter.ShareAdapter
import com.elrelin.library.ext.init
import com.elrelin.library.ext.showToast

/**
 * description ：邀请好友: the user's invite code, the rewards it earned, entering a friend's code
 * and sharing the download link.
 */
class ShareActivity : AppActivity<ShareViewModel, ActivityShareBinding>() {

    /**
     * Created on first use, during initView when the recycler view is set up.
     */
    private val mAdapter by lazy { ShareAdapter() }

    override fun layoutId(): Int = R.layout.activity_share

    override fun initView(savedInstanceState: Bundle?) {
        mBinding.vm = mViewModel
        mBinding.click = Click()
        mBinding.shareTitle.title = "邀请好友"
        // Attaches the adapter to the recycler view with a vertical linear layout.
        mBinding.recyclerViewShare.init(LinearLayoutManager(mContext), mAdapter)
        // The empty view shows while the list has no items, including before the first load.
        mAdapter.setEmptyView(R.layout.view_empty_data_my)
    }

    override fun createObserver() {
        // Each emitted list replaces the adapter's contents whole.
        mViewModel.shareList.observe(this) {
            mAdapter.setList(it)
        }
    }

    override fun initData() {
        mViewModel.initData()
    }

    inner class Click {
        /**
         * Shares whatever code the view model holds at the moment of the click.
         */
        fun share() = toShareSystemUrl(mViewModel.code.value)

        /** Asks for a friend's invite code and redeems it. */
        fun inputCode() {
            // Built fresh on each call, so the dialog opens with an empty field.
            val input = EditText(mContext)
            AlertDialog.Builder(mContext)
                .setTitle("填写邀请码")
                .setView(input)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定") { _, _ ->
                    val code = input.text.toString().trim()
                    // Trimming first means input of only spaces counts as empty and gets the
                    // toast, not a request.
                    if (code.isEmpty()) showToast("请输入邀请码") else mViewModel.inviteRewards(code)
                }
                .show()
        }
    }
}
