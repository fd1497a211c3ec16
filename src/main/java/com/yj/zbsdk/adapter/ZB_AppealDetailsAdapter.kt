/*
 * Shows the history entries of one appeal. Each row gets an avatar, a name, the content, the time
 * and a status string that is shown as it arrives. Each row also contains its own horizontal image
 * strip. The entry's relative image paths are prefixed with the online image base URL, wrapped in
 * ZbUserCommitContentDTO objects and handed to a new ZB_RejectAuditImgAdapter. setList and addData
 * replace or extend the entries and refresh everything.
 */
package com.yj.zbsdk.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.yj.zbsdk.R
import com.yj.zbsdk.UrlsManager
import com.yj.zbsdk.core.imageloader.core.ImageLoader
import com.yj.zbsdk.data.zb_apply.HistoryDTO
import com.yj.zbsdk.data.zb_reject_details.ZbUserCommitContentDTO
import kotlinx.android.synthetic.main.zb_item_appeal_details.view.*

class ZB_AppealDetailsAdapter(var context: Context, var datas: MutableList<HistoryDTO>) :
    RecyclerView.Adapter<ZB_AppealDetailsAdapter.MyViewHolder>() {

    var listenr: OnClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.zb_item_appeal_details, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        ImageLoader.getInstance().displayImage(datas[position].head_img, holder.itemView.item_img)
        holder.itemView.item_title.text = datas[position].name
        holder.itemView.item_content.text = datas[position].content
        holder.itemView.item_time.text = datas[position].created_at
        holder.itemView.itemStatus.text = datas[position].status_str

        // A fresh list is built on every bind. For example, the path "a.png" becomes
        // getOnlineImgBaseUrl() + "a.png". An entry with no images produces an empty strip.
        val imgDTOS = mutableListOf<ZbUserCommitContentDTO>()
        datas[position].img.forEach { path ->
            val imgBean = ZbUserCommitContentDTO()
            imgBean.content = UrlsManager.getOnlineImgBaseUrl() + path
            imgDTOS.add(imgBean)
        }
        val adapter = ZB_RejectAuditImgAdapter(context,imgDTOS)
        // The layout manager and adapter are replaced on every bind. A recycled row therefore
        // shows only this entry's images.
        holder.itemView.mImgRv.layoutManager = LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false)
        holder.itemView.mImgRv.adapter = adapter
    }

    override fun getItemCount(): Int {
        return datas.size;
    }

    // Clears the list in place and copies the new entries into it, then redraws all rows.
    fun setList(datas: MutableList<HistoryDTO>) {
        this.datas.clear()
        this.datas.addAll(datas)
        notifyDataSetChanged()
    }

    fun addData(datas: MutableList<HistoryDTO>) {
        this.datas.addAll(datas)
        notifyDataSetChanged()
    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    interface OnClickListener {
        fun <T> onClick(data: T, position: Int)
    }
}
