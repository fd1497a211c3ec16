/*
 * Renders job-list rows and, through LoadMoreModule, supports the adapter's load-more paging.
 * convert fills in title, pay, city, company and subtitle, and shows a sign-up line only when the
 * item has a mobile value.
 */
package com.dalsaza.jiangezhi.ui.adapter

import com.dalsaza.jiangezhi.R
import com.dalsaza.jiangezhi.bean.JobHotList
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.elrelin.library.ext.view.gone
import com.elrelin.library.ext.view.visible
import kotlinx.android.synthetic.main.item_job_list.view.*

class JobListAdapter : BaseQuickAdapter<JobHotList, BaseViewHolder>(R.layout.item_job_list),
    LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: JobHotList) {
        holder.itemView.tvJobTitle.text = item.title
        holder.itemView.tvJobMoney.text = item.payMoney + "/" + item.payUnit
        // If city is null, string concatenation prints it as the text null.
        holder.itemView.tvCity.text = "地点：" + item.city
        holder.itemView.tvCompany.text = item.address
        holder.itemView.tvSubTitle.text = item.subtitle
        // tvTime is hidden for a null mobile and made visible again otherwise, because a recycled
        // view may still be gone from an earlier item.
        if (item.mobile == null) {
            holder.itemView.tvTime.gone()
        } else {
            holder.itemView.tvTime.visible()
            holder.itemView.tvTime.text = "用户" + item.mobile + "报名成功"
        }

    }
}
