/*
 * Lists TaskItem entries through data binding: the row view is bound when its holder is created,
 * and convert fetches that binding, sets its item variable and applies it.
 */
package com.dalsaza.jiangezhi.ui.adapter

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.dalsaza.jiangezhi.R
import com.dalsaza.jiangezhi.bean.TaskItem
import com.dalsaza.jiangezhi.databinding.ItemShareBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class ShareAdapter : BaseQuickAdapter<TaskItem, BaseViewHolder>(R.layout.item_share,
    arrayListOf()) {
    override fun onItemViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
        // Binding once here means later calls to convert only look up the existing binding.
        DataBindingUtil.bind<ViewDataBinding>(viewHolder.itemView)
    }

    override fun convert(helper: BaseViewHolder, item: TaskItem) {
        val dataBinding: ItemShareBinding? =
            BaseDataBindingHolder<ItemShareBinding>(helper.itemView).dataBinding
        // If the view has no binding, dataBinding is null and neither step runs.
        dataBinding?.item = item
        // Forces the update now, so a reused row never shows the previous task for a frame.
        dataBinding?.executePendingBindings()
    }

}
