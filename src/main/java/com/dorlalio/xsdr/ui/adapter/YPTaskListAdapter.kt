/*
 * Binds CPAListEntity records into item_yp_task_list rows, choosing a title, a tag line and an
 * in-progress marker for each item. The marker depends on a long that mmkv stores under the key
 * task|<id>, not on any field of the entity.
 */
package com.dorlalio.xsdr.ui.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorlalio.xsdr.R
import com.dorlalio.xsdr.entity.CPAListEntity
import com.dorlalio.xsdr.kt.gone
import com.dorlalio.xsdr.kt.load
import com.dorlalio.xsdr.kt.visible
import com.dorlalio.xsdr.utils.mmkv

class YPTaskListAdapter : BaseQuickAdapter<CPAListEntity, BaseViewHolder>(R.layout.item_yp_task_list) {
    override fun convert(holder: BaseViewHolder, item: CPAListEntity) {
        val v = holder.itemView
        v.findViewById<ImageView>(R.id.ivLogo).load(item.logo)
        // title is used when it is non-null, with cpaname as the fallback.
        v.findViewById<TextView>(R.id.tvTitle).text = item.title ?: item.cpaname
        v.findViewById<TextView>(R.id.tvPrice).text = "+" + item.nowPrice
        // Items without pkgname use tag when it is set, or else a submit or approval time by
        // status. Items with pkgname show a day counter, so count 0 gives 当前第2天.
        if (item.pkgname.isNullOrEmpty()) {
            if (item.status == 0) {
                v.findViewById<TextView>(R.id.tvTAG).text = item.tag ?: "提交时间：${item.submittime}"
            }else{
                v.findViewById<TextView>(R.id.tvTAG).text = item.tag ?: "审核时间：${item.approvetime}"
            }
        }else{
            v.findViewById<TextView>(R.id.tvTAG).text = "当前第${item.count + 2}天"
        }
        
        // A missing key and a null mmkv both yield 0, which leaves the marker hidden. Hiding
        // tvPallow first means a recycled row never keeps a marker from its previous item.
        val time = mmkv?.decodeLong("task|${item.id}", 0L) ?: 0L
        v.findViewById<TextView>(R.id.tvPallow).gone()
        if (time != 0L) {
            v.findViewById<TextView>(R.id.tvPallow).visible()
            v.findViewById<TextView>(R.id.tvPallow).text = "进行中"
        }
    }
}
