/*
 * Shows one step's images as thumbnails, building each URL from the online base URL plus a
 * relative path in imgs. Tapping a thumbnail opens ZB_FullStepsActivity with the whole steps list,
 * this step's index pos, its desc and the tapped image index. The item count comes only from imgs.
 * setList and addData change only imgs, never datas.
 */
package com.yj.zbsdk.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.yj.zbsdk.R
import com.yj.zbsdk.UrlsManager
import com.yj.zbsdk.core.imageloader.core.ImageLoader
import com.yj.zbsdk.data.zb_taskdetails.TaskStepsDTO
import com.yj.zbsdk.module.ZB_FullStepsActivity
import kotlinx.android.synthetic.main.zb_item_img.view.*

class ZB_IMGAdapter(
        var context: Context,
        var desc: String,
        var imgs: MutableList<String>,
        var datas: MutableList<TaskStepsDTO>,
        var pos: Int
) : RecyclerView.Adapter<ZB_IMGAdapter.MyViewHolder>() {

    var listenr: OnClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.zb_item_img, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // A path "x.png" loads from getOnlineImgBaseUrl() + "x.png".
        ImageLoader.getInstance().displayImage(UrlsManager.getOnlineImgBaseUrl() + imgs[position], holder.itemView.item_img)
        holder.itemView.item_img.setOnClickListener {
            // The adapter position is passed as the image index, so the full view can start at the
            // tapped image.
            ZB_FullStepsActivity.to(context, datas, pos,desc,position)
        }
    }

    override fun getItemCount(): Int {
        return imgs.size;
    }

    // Replaces only the image paths. The datas list given to the full-steps screen stays the same.
    fun setList(datas: MutableList<String>) {
        this.imgs.clear()
        this.imgs.addAll(datas)
        notifyDataSetChanged()
    }

    fun addData(datas: MutableList<String>) {
        this.imgs.addAll(datas)
        notifyDataSetChanged()
    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    interface OnClickListener {
        fun <T> onClick(data: T, position: Int)
    }
}
