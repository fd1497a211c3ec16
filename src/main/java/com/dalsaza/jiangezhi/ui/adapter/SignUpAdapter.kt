/*
 * Renders sign-up entries in the item_main_square layout, showing the title, the pay as
 * amount/unit and a sign-up message built around the mobile value.
 */
package com.dalsaza.jiangezhi.ui.adapter

import com.dalsaza.jiangezhi.R
import com.dalsaza.jiangezhi.bean.JobSignUpList
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import kotlinx.android.synthetic.main.item_main_square.view.*

class SignUpAdapter : BaseQuickAdapter<JobSignUpList, BaseViewHolder>(R.layout.item_main_square) {
    override fun convert(holder: BaseViewHolder, item: JobSignUpList) {
        holder.itemView.tvTitle.text = item.title
        holder.itemView.tvMoney.text = item.payMoney + "/" + item.payUnit
        // This line is always shown, with no visibility toggle as in JobListAdapter.
        holder.itemView.tvTime.text = "用户" + item.mobile + "报名成功"
    }
}
