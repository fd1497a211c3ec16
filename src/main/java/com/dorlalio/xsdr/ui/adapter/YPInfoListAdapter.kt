/*
 * Binds each CapStepsEntity into an item_yp_task_info_list row that sets a step's reference
 * content beside the submitted answer. It sets no position label, and type alone decides which
 * pair of views is filled.
 */
package com.dorlalio.xsdr.ui.adapter

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorlalio.xsdr.R
import com.dorlalio.xsdr.entity.CapStepsEntity
import com.dorlalio.xsdr.kt.gone
import com.dorlalio.xsdr.kt.load
import com.dorlalio.xsdr.kt.visible

class YPInfoListAdapter :BaseQuickAdapter<CapStepsEntity, BaseViewHolder>(R.layout.item_yp_task_info_list){
    override fun convert(holder: BaseViewHolder, item: CapStepsEntity) {
        val view = holder.itemView

        // Type 1 loads the step image into ivImage and the submitted image into ivImageSub. Other
        // types put explain and submitText into the text pair. The hidden branch's views keep
        // whatever they held before.
        if (item.type == 1) {
            view.findViewById<LinearLayout>(R.id.llUrlS).gone()
            view.findViewById<LinearLayout>(R.id.llImgS).visible()
            view.findViewById<ImageView>(R.id.ivImage).load(
                item.imgage
            )
            view.findViewById<ImageView>(R.id.ivImageSub)
                .load(item.submitImgUrl)
        } else {
            view.findViewById<LinearLayout>(R.id.llUrlS).visible()
            view.findViewById<LinearLayout>(R.id.llImgS).gone()

            view.findViewById<TextView>(R.id.tvContentSub).text = item.submitText
            view.findViewById<TextView>(R.id.tvContent)
                .text = item.explain
        }
    }
}
