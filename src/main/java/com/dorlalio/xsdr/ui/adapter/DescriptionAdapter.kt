/*
 * Binds each CapStepsEntity step into a yp_item_description row through BaseQuickAdapter's convert
 * callback. Each row gets a step label built from its position, the step's explain text, and
 * either an image or a URL block chosen by type.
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

class DescriptionAdapter : BaseQuickAdapter<CapStepsEntity, BaseViewHolder>(R.layout.yp_item_description) {
    
    override fun convert(holder: BaseViewHolder, item: CapStepsEntity) {
        val view = holder.itemView
        // layoutPosition is zero-based, so the first row reads 步骤1：. The number comes from the
        // row's position, not from the item.
        view.findViewById<TextView>(R.id.tvPosition).text = "步骤${holder.layoutPosition + 1}："

        view.findViewById<TextView>(R.id.tvTitle).text = item.explain
        
        // Type 1 shows the image and hides llUrl, and any other type does the reverse. Both
        // branches set both visibilities because a recycled row keeps the state of its previous
        // item.
        if (item.type == 1){
            view.findViewById<LinearLayout>(R.id.llUrl).gone()
            view.findViewById<ImageView>(R.id.ivImage).visible()
            view.findViewById<ImageView>(R.id.ivImage).load(item.imgage)
        } else {
            view.findViewById<LinearLayout>(R.id.llUrl).visible()
            view.findViewById<ImageView>(R.id.ivImage).gone()
            view.findViewById<TextView>(R.id.tvUrl).text = item.url

        }
    }
}
