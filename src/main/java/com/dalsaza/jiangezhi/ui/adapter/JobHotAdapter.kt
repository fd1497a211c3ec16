/*
 * Renders hot-job cards: convert copies title, pay, city, hours and settlement from a JobHotList
 * into the row. It then picks one of three background drawables at random and sets the type text
 * colour to match that index.
 */
package com.dalsaza.jiangezhi.ui.adapter

import android.graphics.Color
import com.dalsaza.jiangezhi.R
import com.dalsaza.jiangezhi.bean.JobHotList
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import kotlinx.android.synthetic.main.item_hot_job.view.*

class JobHotAdapter : BaseQuickAdapter<JobHotList, BaseViewHolder>(R.layout.item_hot_job) {
    // The order of this list must match the colour branches in convert: index 0 pairs with the
    // first colour, 1 with the second and 2 with the third.
    val drawables =
        arrayListOf(R.drawable.bg_home_job_list_color1, R.drawable.bg_home_job_list_color2, R.drawable.bg_home_job_list_color3)

    override fun convert(holder: BaseViewHolder, item: JobHotList) {
        holder.itemView.tvType.text = item.type
        holder.itemView.tvJobTitle.text = item.title
        // Pay reads as amount/unit, so payMoney 100 with payUnit day shows 100/day.
        holder.itemView.tvJobMoney.text = item.payMoney + "/" + item.payUnit
        holder.itemView.tvCity.text = item.city.toString()
        holder.itemView.tvJobHouse.text = item.payHours.toString()
        holder.itemView.tvJobSettlement.text = item.paySettlement.toString()
        // Random background and matching text colour per item
        val randoms = (0..2).random()
        holder.itemView.llJobType.setBackgroundResource(drawables[randoms])
        when (randoms) {
            0 -> {
                holder.itemView.tvType.setTextColor(Color.parseColor("#4B93FC"))
            }
            1 -> {
                holder.itemView.tvType.setTextColor(Color.parseColor("#F77C7C"))
            }
            2 -> {
                holder.itemView.tvType.setTextColor(Color.parseColor("#FFC36A"))
            }
        }
    }
}
