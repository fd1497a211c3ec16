/*
 * Backs a RecyclerView of browsing-history rows, inflating one fixed layout per item from an
 * untyped list that it keeps and refreshes in place through setList and addData. Binding puts no
 * item data into the row; it only wires a tap that hands the item and its position to
 * onChildListenr.
 */
package com.yj.zbsdk.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.yj.zbsdk.R

class ZB_MyBrowsingHistoryAdapter(var context: Context,var datas:MutableList<Any>) : RecyclerView.Adapter<ZB_MyBrowsingHistoryAdapter.MyViewHolder>() {

    var listenr:OnClickListener? = null
    var onChildListenr:OnClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ZB_MyBrowsingHistoryAdapter.MyViewHolder {
        return MyViewHolder(LayoutInflater.from(context).inflate(R.layout.zb_item_zb_my_browsing_history,parent,false))
    }

    override fun getItemCount() = datas.size

    override fun onBindViewHolder(holder: MyViewHolder, position: Int){

        holder.itemView.setOnClickListener {
            onChildListenr?.onClick(datas[position],position)
        }
    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    interface OnClickListener{
        fun <T> onClick(data:T,position:Int)
    }

    fun setList(datas: MutableList<Any>){

        // Clearing first makes setList a full replacement, while addData appends to what is
        // already shown.
        this.datas.clear()
        this.datas.addAll(datas)
        notifyDataSetChanged()
    }

    fun addData(datas: MutableList<Any>){
        this.datas.addAll(datas)
        notifyDataSetChanged()
    }
}
