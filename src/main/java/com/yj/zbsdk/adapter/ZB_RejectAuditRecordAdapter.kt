/*
 * Binds ZbHistoryDTO audit records into a vertical timeline, one row per record with its time and
 * reason. The connector views above and below each row are hidden at the ends of the list. setList
 * and addData change the constructor's list and rebind everything.
 */
package com.yj.zbsdk.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.yj.zbsdk.R
import com.yj.zbsdk.data.zb_reject_details.ZbHistoryDTO

class ZB_RejectAuditRecordAdapter(
    var context: Context,
    var datas: MutableList<ZbHistoryDTO>,
) : RecyclerView.Adapter<ZB_RejectAuditRecordAdapter.MyViewHolder>() {

    var listenr: ZB_RejectAuditRecordAdapter.OnClickListener? = null

    interface OnClickListener {
        fun <T> onClick(data: T, position: Int)
    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val root = LayoutInflater.from(context)
            .inflate(R.layout.zb_item_reject_audit_record, parent, false)
        return MyViewHolder(root)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.itemTitle).text = datas[position].created_at
        holder.itemView.findViewById<TextView>(R.id.itemReason).text = datas[position].reason

        // The first row hides its top connector and the last row hides its bottom one, so a single
        // record hides both. With three records, row 0 shows only the bottom connector, row 1
        // shows both, and row 2 shows only the top.
        holder.itemView.findViewById<View>(R.id.item_top_view).visibility = if (position == 0) View.GONE else View.VISIBLE
        holder.itemView.findViewById<View>(R.id.item_bottom_view).visibility =
            if (position == datas.size - 1) {
                View.GONE
            } else {
                View.VISIBLE
            }
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    fun setList(datas: List<ZbHistoryDTO>) {
        this.datas.clear()
        this.datas.addAll(datas)
        notifyDataSetChanged()
    }

    /**
     * notifyDataSetChanged makes the old last row rebind, so it gets its bottom connector back
     * once rows follow it.
     */
    fun addData(datas: List<ZbHistoryDTO>) {
        this.datas.addAll(datas)
        notifyDataSetChanged()
    }
}
