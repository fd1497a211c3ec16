/*
 * Shows a list of banner images: for each ImgUrl row, the adapter inflates item_banner and passes
 * the item's url to the load extension on its imgBanner ImageView.
 */
package com.dalsaza.jiangezhi.ui.adapter

import android.widget.ImageView
import com.dalsaza.jiangezhi.R
import com.dalsaza.jiangezhi.bean.ImgUrl
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.elrelin.library.ext.view.load

class BannerAdapter : BaseQuickAdapter<ImgUrl, BaseViewHolder>(R.layout.item_banner) {
    override fun convert(holder: BaseViewHolder, item: ImgUrl) {
        holder.getView<ImageView>(R.id.imgBanner).load(item.url)
    }
}
