/*
 * Lists InCome records through data binding: each holder's view is bound once when the holder is
 * created, and convert then sets the item variable on that binding and applies it.
 */
package com.dalsaza.jiangezhi.ui.adapter

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.dalsaza.jiangezhi.R
import com.dalsaza.jiangezhi.bean.InCome
import com.dalsaza.jiangezhi.databinding.ItemIncomeDetailsBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class InComeDetailsAdapter : BaseQuickAdapter<InCome, BaseViewHolder>(R.layout.item_income_details,
    arrayListOf()) {
    override fun onItemViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
        // Creates the binding when the holder is created, so convert only looks it up when a row
        // is rebound.
        DataBindingUtil.bind<ViewDataBinding>(viewHolder.itemView)
    }
    override fun convert(helper: BaseViewHolder, item: InCome) {
        val dataBinding: ItemIncomeDetailsBinding? =
            BaseDataBindingHolder<ItemIncomeDetailsBinding>(helper.itemView).dataBinding
        // dataBinding is null when the row view has no binding; both steps are then skipped by the
        // safe calls.
        dataBinding?.item = item
        // Applies the new values now rather than on the next frame, so a recycled row does not
        // briefly show the previous item.
        dataBinding?.executePendingBindings()
    }
}
