/*
 * Shows a list of ZbUserCommitContentDTO entries as rows of title and content text in a
 * RecyclerView, with one item layout inflated per row. The adapter keeps the caller's mutable list
 * and edits that same list through setList and addData, and each edit is followed by a full
 * refresh.
 */
package com.yj.zbsdk.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.yj.zbsdk.R
import com.yj.zbsdk.data.zb_reject_details.ZbUserCommitContentDTO

class ZB_RejectAuditTextAdapter(var context: Context, var datas: MutableList<ZbUserCommitContentDTO>) :
    RecyclerView.Adapter<ZB_RejectAuditTextAdapter.MyViewHolder>() {
    var listenr: OnClickListener? = null
    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(
            LayoutInflater.from(context).inflate(
                R.layout.zb_item_reject_audit_text,
                parent,
                false
            )
        )
    }


    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // Views are looked up again on every bind rather than cached in the holder, so a recycled
        // row is simply overwritten with the current item's text.
        holder.itemView.findViewById<TextView>(R.id.item_title).text = datas.get(position).text
        holder.itemView.findViewById<TextView>(R.id.item_content).text =
            datas.get(position).content
    }


    override fun getItemCount(): Int {
        return datas.size
    }


    interface OnClickListener {
        fun <T> onClick(data: T, position: Int)
    }

    /**
     * Clears and refills the list object held by the adapter instead of replacing the reference,
     * so the list passed to the constructor changes too.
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
