/*
 * Shows a list of Zb_AttentionData entries in a RecyclerView. Each entry gets one inflated row,
 * with a head image loaded through ImageLoader and the name as its title. The adapter keeps the
 * list it was given and changes it in place through setList and addData, and each of those redraws
 * the whole list. Row taps go to listenr with the entry and its position. The type given at
 * construction decides, for every row, whether btnAttentioned is shown.
 */
package com.yj.zbsdk.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.yj.zbsdk.R
import com.yj.zbsdk.core.imageloader.core.ImageLoader
import com.yj.zbsdk.data.zb_task.Zb_AttentionData
import kotlinx.android.synthetic.main.zb_item_zb_my_attention.view.*

class ZB_MyAttentionAdapter(var context: Context,var type:Int, var datas: MutableList<Zb_AttentionData>) :
        RecyclerView.Adapter<ZB_MyAttentionAdapter.MyViewHolder>() {

    var listenr: OnClickListener? = null
    var onChildListenr: OnClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ZB_MyAttentionAdapter.MyViewHolder {
        return MyViewHolder(LayoutInflater.from(context).inflate(R.layout.zb_item_zb_my_attention, parent, false))
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        ImageLoader.getInstance().displayImage(datas[position].head_img, holder.itemView.item_img_head)
        holder.itemView.tv_title.text = datas[position].name

        holder.itemView.setOnClickListener {
            listenr?.onClick(datas[position], position)
        }

        // Only type 0 shows the button; any other value, such as 1, hides it and also removes the
        // space it would take.
        holder.itemView.btnAttentioned.visibility = if ( type == 0 ) View.VISIBLE else View.GONE
    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    interface OnClickListener {
        fun <T> onClick(data: T,position: Int)
    }

    fun setList(datas: MutableList<Zb_AttentionData>) {
        this.datas.clear()
        this.datas.addAll(datas)
        notifyDataSetChanged()
    }

    fun addData(datas: MutableList<Zb_AttentionData>) {
        this.datas.addAll(datas)
        notifyDataSetChanged()
    }
}
