/*
 * Shows Broadcast items through data binding. Each new row view gets a binding when it is created,
 * and convert later fetches that binding to set the item.
 */
package com.dalsaza.jiangezhi.other

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.dalsaza.jiangezhi.R
import com.dalsaza.jiangezhi.bean.Broadcast
import com.dalsaza.jiangezhi.databinding.ItemMessageTagBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class TagAdapter :
    BaseQuickAdapter<Broadcast, BaseViewHolder>(
        R.layout.item_message_tag,
        ArrayList<Broadcast>()
    ) {

    //为ViewHolder的itemView绑定DataBinding
    override fun onItemViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
        DataBindingUtil.bind<ViewDataBinding>(viewHolder.itemView)
    }

    override fun convert(holder: BaseViewHolder, item: Broadcast) {
        val dataBinding = BaseDataBindingHolder<ItemMessageTagBinding>(holder.itemView).dataBinding
        // A null binding leaves the row untouched.
        dataBinding?.item = item
        // Applies the new item at once, so a recycled row does not show the previous item's values
        // until the next frame.
        dataBinding?.executePendingBindings()
    }
}
