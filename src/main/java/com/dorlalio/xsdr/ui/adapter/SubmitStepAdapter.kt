/*
 * Binds each CapStepsEntity into an item_submit_step row that pairs a step's own content with what
 * was submitted for it. convert labels the row by position and picks image or text content by
 * type. It then shows either the submitted image or the llAddView block, depending on
 * submitImgUrl.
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

class SubmitStepAdapter : BaseQuickAdapter<CapStepsEntity, BaseViewHolder>(R.layout.item_submit_step) {
    override fun convert(holder: BaseViewHolder, item: CapStepsEntity) {
        val view = holder.itemView
        view.findViewById<TextView>(R.id.tvPositionS).text = "步骤${holder.layoutPosition + 1}："

        view.findViewById<TextView>(R.id.tvTitleS).text = item.explain

        // Type 1 shows the step image. Other types show the llUrlS block, whose tvEdit is filled
        // with submitText rather than a URL.
        if (item.type == 1){
            view.findViewById<LinearLayout>(R.id.llUrlS).gone()
            view.findViewById<LinearLayout>(R.id.llImgS).visible()
            view.findViewById<ImageView>(R.id.ivImageS).load(item.imgage)
        } else {
            view.findViewById<LinearLayout>(R.id.llUrlS).visible()
            view.findViewById<TextView>(R.id.tvEdit).text = item.submitText
            view.findViewById<LinearLayout>(R.id.llImgS).gone()
        }

        // Null and empty both count as no submission, so llAddView takes the place of ivSubmit.
        if (item.submitImgUrl.isNullOrEmpty()) {
            view.findViewById<ImageView>(R.id.ivSubmit).gone()
            view.findViewById<LinearLayout>(R.id.llAddView).visible()
        } else {
            view.findViewById<ImageView>(R.id.ivSubmit).load(item.submitImgUrl)
            view.findViewById<ImageView>(R.id.ivSubmit).visible()
            view.findViewById<LinearLayout>(R.id.llAddView).gone()
        }
    }
}
