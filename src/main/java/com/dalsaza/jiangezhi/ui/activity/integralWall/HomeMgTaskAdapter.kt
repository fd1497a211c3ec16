/*
 * Shows ClientSampleTaskData rows through data binding. onItemViewHolderCreated attaches a binding
 * to each new row view once, and convert fetches that binding, sets the item and runs the binding
 * immediately so a reused row shows its new item.
 */
package com.dalsaza.jiangezhi.ui.activity.integralWall

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.dalsaza.jiangezhi.R
import com.dalsaza.jiangezhi.databinding.ItemHomeMuGuTaskListBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fendasz.moku.planet.source.bean.ClientSampleTaskData

class HomeMgTaskAdapter : BaseQuickAdapter<ClientSampleTaskData , BaseViewHolder>(R.layout.item_home_mu_gu_task_list,ArrayList()) {

    override fun onItemViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
        DataBindingUtil.bind<ViewDataBinding>(viewHolder.itemView)
    }

    override fun convert(helper: BaseViewHolder, item: ClientSampleTaskData) {
        // The holder wrapper looks up the binding attached in onItemViewHolderCreated. The ?.
        // calls skip the update when no binding is found.
        val binding= BaseDataBindingHolder<ItemHomeMuGuTaskListBinding>(helper.itemView).dataBinding
        binding?.item=item
        binding?.executePendingBindings()
        addChildClickViewIds()
    }

}
