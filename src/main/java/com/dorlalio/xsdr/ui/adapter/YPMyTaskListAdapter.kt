/*
 * Binds MyTaskListEntity records into item_yp_task_list rows, the layout YPTaskListAdapter also
 * uses. Each row shows the logo, cpaname, a plus-prefixed price from getNowPrice and one time
 * line.
 */
package com.dorlalio.xsdr.ui.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorlalio.xsdr.R
import com.dorlalio.xsdr.entity.MyTaskListEntity
import com.dorlalio.xsdr.kt.gone
import com.dorlalio.xsdr.kt.load

class YPMyTaskListAdapter : BaseQuickAdapter<MyTaskListEntity, BaseViewHolder>(R.layout.item_yp_task_list) {
    override fun convert(holder: BaseViewHolder, item: MyTaskListEntity) {
        val v = holder.itemView
        v.findViewById<ImageView>(R.id.ivLogo).load(item.logo)
        v.findViewById<TextView>(R.id.tvTitle).text = item.cpaname
        v.findViewById<TextView>(R.id.tvPrice).text = "+" + item.getNowPrice()
        // Status 0 shows the submit time, and any other status shows the approval time.
        if (item.status == 0) {
            v.findViewById<TextView>(R.id.tvTAG).text = "提交时间：${item.submittime}"
        }else{
            v.findViewById<TextView>(R.id.tvTAG).text = "审核时间：${item.approvetime}"
        }
        
        // tvPallow is always hidden in this adapter.
        v.findViewById<TextView>(R.id.tvPallow).gone()
    }
}
