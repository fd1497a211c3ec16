/*
 * Renders a list of task entries in a RecyclerView, filling each inflated row with the entry's
 * head image, title, type, app name, price, balance and VIP badge. Rows are bound by position
 * straight from the datas list, so setList and addData change that list and then redraw every row.
 * A tap on a row is passed to the optional listenr with the entry and its position; with no
 * listener set, taps do nothing.
 */
package com.yj.zbsdk.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.yj.zbsdk.R
import com.yj.zbsdk.core.imageloader.core.ImageLoader
import com.yj.zbsdk.core.view.roundedImageView.RoundedImageView
import com.yj.zbsdk.data.ZbTaskInfoData

class ZB_TaskListAdapter(
    var context: Context,
    var datas: MutableList<ZbTaskInfoData>
) :
    RecyclerView.Adapter<ZB_TaskListAdapter.MyViewHolder>() {

    /**
     * Optional receiver of row taps; each click reads it at the moment of the tap, so it can be
     * set or replaced after rows are bound.
     */
    var listenr: OnClickListener? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ZB_TaskListAdapter.MyViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.zb_item_zb_task, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: ZB_TaskListAdapter.MyViewHolder, position: Int) {
        ImageLoader.getInstance()
            .displayImage(datas[position].head_img, holder.itemView.findViewById<RoundedImageView>(R.id.item_img_head))
        holder.itemView.findViewById<TextView>(R.id.tv_title).text = datas[position].title
        holder.itemView.findViewById<TextView>(R.id.item_type_name).text =
            datas[position].type_name
        holder.itemView.findViewById<TextView>(R.id.item_app_name).text = datas[position].app_name
        // The price column always shows vip_price, and the unit label beside it comes from
        // getUnit.
        holder.itemView.findViewById<TextView>(R.id.item_price).text = datas[position].vip_price
        holder.itemView.findViewById<TextView>(R.id.tv_unit).text =
            getUnit(datas[position].is_coin)
        holder.itemView.findViewById<RoundedImageView>(R.id.imgVip).visibility =
            if (datas[position].is_vip) View.VISIBLE else View.GONE
        holder.itemView.findViewById<TextView>(R.id.item_balance_count).text =
            datas[position].balance_count

        holder.itemView.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                listenr?.onClick(datas[position], position)
            }

        })
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {}
    fun setList(datas: MutableList<ZbTaskInfoData>) {
        // Empties the adapter's own list and copies the new entries in, so the list object given
        // to the constructor stays the one the adapter reads.
        this.datas.clear()
        this.datas.addAll(datas)
        this.notifyDataSetChanged()
    }

    fun addData(datas: MutableList<ZbTaskInfoData>) {
        this.datas.addAll(datas)
        this.notifyDataSetChanged()
    }

    /**
     * Maps the flag to a unit label: 1 gives the coin label, and any other value, such as 0, gives
     * the yuan label.
     */
    fun getUnit(is_coin: Int) : String{
        var str:String? = ""
        if (is_coin == 1) {
            str = "金币"
        }else{
            str = "元"
        }
        return str!!
    }

    interface OnClickListener {
        fun <T> onClick(data: T, position: Int)
    }

}
