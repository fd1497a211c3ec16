/*
 * Lists withdrawal records through data binding: onItemViewHolderCreated binds each row view once,
 * and convert sets the WithdrawalDataList on that binding and applies it immediately.
 */
package com.dalsaza.jiangezhi.ui.adapter

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.dalsaza.jiangezhi.R
import com.dalsaza.jiangezhi.bean.WithdrawalDataList
import com.dalsaza.jiangezhi.databinding.ItemWithdrawalBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class WithdrawalDetailsAdapter : BaseQuickAdapter<WithdrawalDataList, BaseViewHolder>(
    R.layout.item_withdrawal,
    arrayListOf()) {
    override fun onItemViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
        // Doing the binding at creation time leaves convert with only a lookup of the existing
        // binding.
        DataBindingUtil.bind<ViewDataBinding>(viewHolder.itemView)
    }

    override fun convert(holder: BaseViewHolder, item: WithdrawalDataList) {
        val dataBinding: ItemWithdrawalBinding? =
            BaseDataBindingHolder<ItemWithdrawalBinding>(holder.itemView).dataBinding
        // dataBinding is null for a view without a binding, and the safe calls then skip both
        // steps.
        dataBinding?.item = item
        // Applies the new item at once instead of on the next frame, so a recycled row does not
        // flash old data.
        dataBinding?.executePendingBindings()
    }
}
