/*
 * Renders collected tasks as RecyclerView rows, each filled from a ZbTaskInfoData: head image,
 * title, type and app names, remaining count, and the regular and member prices. Prices carry a
 * unit picked by getUnit from is_coin, and the VIP marker shows only when is_vip is true. A tap on
 * btnDel goes to onChildListenr, and a tap elsewhere on the row goes to listenr, both with the
 * item and its position. setList replaces the held list and addData appends to it, each followed
 * by a full redraw.
 */
package com.yj.zbsdk.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.yj.zbsdk.R
import com.yj.zbsdk.core.imageloader.core.ImageLoader
import com.yj.zbsdk.data.ZbTaskInfoData
import kotlinx.android.synthetic.main.zb_item_zb_my_collect_task.view.*

class ZB_MyCollectTaskAdapter(var context: Context, var datas:MutableList<ZbTaskInfoData>) : RecyclerView.Adapter<ZB_MyCollectTaskAdapter.MyViewHolder>() {

    var listenr:OnClickListener? = null
    var onChildListenr:OnClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ZB_MyCollectTaskAdapter.MyViewHolder {
        return MyViewHolder(LayoutInflater.from(context).inflate(R.layout.zb_item_zb_my_collect_task,parent,false))
    }

    override fun getItemCount() = datas.size

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: MyViewHolder,position: Int){
        val bean = datas[position]

        ImageLoader.getInstance().displayImage(bean.head_img,holder.itemView.item_img_head)
        holder.itemView.tv_title.text = bean.title
        holder.itemView.item_type_name.text = bean.type_name
        holder.itemView.item_app_name.text = bean.app_name

        holder.itemView.item_price.text = bean.no_vip_price   //普通价格
        holder.itemView.tv_unit.text = getUnit(bean.is_coin)   //普通价格单位
        // The member price and its unit are joined into one string; for example, a vip_price of
        // "1.5" with is_coin 1 becomes "1.5金币".
        holder.itemView.tvVipPrice.text = bean.vip_price + getUnit(bean.is_coin)  //会员价格和单位
        holder.itemView.imgVip.visibility =if( bean.is_vip ) View.VISIBLE else View.GONE
        holder.itemView.item_balance_count.text = bean.balance_count

        holder.itemView.btnDel.setOnClickListener {
            onChildListenr?.onClick(datas[position],position)
        }

        holder.itemView.setOnClickListener {
            listenr?.onClick(datas[position],position)
        }
    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    fun setList(datas: MutableList<ZbTaskInfoData>){

        this.datas.clear()
        this.datas.addAll(datas)
        notifyDataSetChanged()
    }

    fun addData(datas: MutableList<ZbTaskInfoData>){
        this.datas.addAll(datas)
        notifyDataSetChanged()
    }

    interface OnClickListener{
        fun <T> onClick(data:T,position:Int)
    }

    // Only an is_coin value of 1 gives the coin unit; 0 or any other value falls back to the yuan
    // unit.
    fun getUnit(is_coin:Int):String{
        return if(is_coin==1){
            "金币"
        }else "元"
    }
}
