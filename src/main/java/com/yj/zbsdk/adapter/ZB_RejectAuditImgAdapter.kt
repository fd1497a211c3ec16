/*
 * Shows submitted images as rounded thumbnails, loading each ZbUserCommitContentDTO.content
 * through ImageLoader. Tapping a thumbnail opens ImageViewerActivity with every content value in
 * list order and the tapped position. setList replaces and addData appends to the list given to
 * the constructor, and both rebind every row.
 */
package com.yj.zbsdk.adapter

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.yj.zbsdk.R
import com.yj.zbsdk.core.imageloader.core.ImageLoader
import com.yj.zbsdk.core.manager.ActivityStackManager
import com.yj.zbsdk.core.view.roundedImageView.RoundedImageView
import com.yj.zbsdk.data.zb_reject_details.ZbUserCommitContentDTO
import com.yj.zbsdk.module.ImageViewerActivity

import java.util.ArrayList

class ZB_RejectAuditImgAdapter(
    var context: Context,
    var datas: MutableList<ZbUserCommitContentDTO>,
) : RecyclerView.Adapter<ZB_RejectAuditImgAdapter.MyViewHolder>() {

    var listenr: ZB_RejectAuditImgAdapter.OnClickListener? = null

    interface OnClickListener {
        fun <T> onClick(data: T, position: Int)
    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val root = LayoutInflater.from(context)
            .inflate(R.layout.zb_item_reject_audit_img, parent, false)
        return MyViewHolder(root)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        ImageLoader.getInstance().displayImage(datas[position].content, holder.itemView.findViewById<RoundedImageView>(R.id.item_img))
        holder.itemView.findViewById<RoundedImageView>(R.id.item_img).setOnClickListener {
            //查看大图
            val bundle: Bundle = Bundle()
            // The list is rebuilt from datas at tap time, so the viewer gets every current image.
            // With five images, tapping the third sends all five and an index of 2.
            val list: MutableList<String> = ArrayList()
            for (i in datas.indices) {
                list.add(datas[i].content)
            }
            // ArrayList is Serializable, so the cast succeeds for the list built above.
            bundle.putSerializable("data", list as java.io.Serializable?)
            bundle.putSerializable("index", position)
            bundle.putSerializable("step_desc", "")
            ActivityStackManager.startActivity(ImageViewerActivity::class.java, bundle)
        }
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    /**
     * This clears the constructor's list object in place, so a caller holding that list sees the
     * change.
     */
    fun setList(datas: List<ZbUserCommitContentDTO>) {
        this.datas.clear()
        this.datas.addAll(datas)
        notifyDataSetChanged()
    }

    fun addData(datas: List<ZbUserCommitContentDTO>) {
        this.datas.addAll(datas)
        notifyDataSetChanged()
    }

}
