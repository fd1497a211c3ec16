/*
 * Shows VIP plan cards from Zb_SendVipRuleData and uses each item's select flag to choose between
 * the highlighted and default card background. Binding fills the name, real price, struck-through
 * old price, profile and tag, and gives the first two positions their own tag images. A tap first
 * reports the item to listenr. It then clears every flag, sets the tapped one and redraws all
 * cards, so afterwards the tapped card is the only selected one. setList and addData change the
 * list passed to the constructor in place.
 */
package com.yj.zbsdk.adapter

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.yj.zbsdk.R
import com.yj.zbsdk.data.zb_vip.Zb_SendVipRuleData

import kotlinx.android.synthetic.main.zb_item_vip_style.view.*

class ZB_VipStyleAdapter : RecyclerView.Adapter<ZB_VipStyleAdapter.MyViewHolder> {

    var context: Context
    var datas: MutableList<Zb_SendVipRuleData>

    constructor(context: Context, datas: MutableList<Zb_SendVipRuleData>) {
        this.context = context
        this.datas = datas
    }

    //创建单个holder 的视图
    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(
            LayoutInflater.from(context).inflate(R.layout.zb_item_vip_style, parent, false)
        )
    }

    //对每一条数据进行绑定
    public override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.itemView.vip_name.setText(datas.get(position).name)
        // A trailing space is appended to the real price before it is shown.
        holder.itemView.vip_price.setText(datas.get(position).real_price + " ")
        holder.itemView.vip_old_price.setText(datas.get(position).price)
        holder.itemView.vip_profile.setText(datas.get(position).profile)
        // The strike-through bit is ORed into the paint's current flags, so other paint flags stay
        // as they were. Doing this again on a recycled view changes nothing.
        holder.itemView.vip_old_price.getPaint().setFlags(holder.itemView.vip_old_price.getPaint().getFlags() or Paint.STRIKE_THRU_TEXT_FLAG)

        holder.itemView.item_box.setBackgroundResource(if (datas.get(position).select) R.drawable.zb_bg_15dp_vip_select_on else {
            R.drawable.zb_bg_15dp_vip_select_def
        })

        holder.itemView.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                // The listener runs before the flags are reset, so during the callback every item
                // still holds the previous selection state.
                listenr?.onClick(datas.get(position),position)
                for (mdata in datas) {
                    mdata.select = false
                }
                datas.get(position).select = true
                // A full refresh is used because the previously selected card, at any position,
                // must also redraw with the default background.
                notifyDataSetChanged()
            }
        })

        holder.itemView.item_tag.setText(datas[position].tag)
        // Only positions 0 and 1 get a tag background image here. Other positions get the
        // layout's original tag background.
        when(holder.adapterPosition){
            0-> holder.itemView.item_tag.setBackgroundResource(R.mipmap.zb_icon_xsth)
            1-> holder.itemView.item_tag.setBackgroundResource(R.mipmap.zb_icon_cz_bj)
            else ->{ holder.itemView.item_tag.background = holder.defaultTagBackground }
        }

    }


    public override fun getItemCount(): Int {
        return datas.size
    }

    public inner class MyViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {
        /**
         * This is read once from the freshly inflated layout, before any bind replaces it, so a
         * recycled holder that showed a position-0 or position-1 image can return to it.
         */
        val defaultTagBackground = itemView.item_tag.background
    }


    //更新list集合
    fun setList(datas: List<Zb_SendVipRuleData>) {
        this.datas.clear()
        this.datas.addAll(datas)
        notifyDataSetChanged()
    }

    //更新list集合
    fun addData(datas: List<Zb_SendVipRuleData>) {
        this.datas.addAll(datas)
        notifyDataSetChanged()
    }

    //声明接口及回调
    var listenr: OnClickListener? = null

    interface OnClickListener {
        fun <T> onClick(data: T, position: Int)
    }
}
