/*
 * Binds a mixed list to task rows in a RecyclerView, but only ZbTaskInfoData entries get their
 * views filled; any other entry leaves the inflated or recycled row as it was. A bound row shows
 * the task's head image, title, type, price with a coin or yuan unit, VIP marks and balance count,
 * and search-type (ASO) tasks get different labels. Tapping a row opens a details screen through
 * SDKManager, with the type deciding between the ZB and ASO paths. setList and addData change the
 * held list in place and refresh the whole list.
 */
package com.yj.zbsdk.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.yj.zbsdk.R
import com.yj.zbsdk.SDKManager
import com.yj.zbsdk.core.imageloader.core.ImageLoader
import com.yj.zbsdk.core.view.roundedImageView.RoundedImageView
import com.yj.zbsdk.data.ZbTaskInfoData
import com.yj.zbsdk.enum_.OrderType
import com.yj.zbsdk.enum_.TaskType

//任务列表
class ZB_TaskAllListAdapter(var context: Context, var datas: MutableList<Any>) :
    RecyclerView.Adapter<ZB_TaskAllListAdapter.MyViewHolder>() {
    var listenr: OnClickListener? = null
    var taskIdIng = ""
    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(
            LayoutInflater.from(context)
                .inflate(R.layout.zb_item_zb_task, parent, false)
        )
    }


    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val taskInfoData = datas.get(position)
        if (taskInfoData is ZbTaskInfoData){
            val data = taskInfoData
            if (data.id == taskIdIng) {
                //进行中
            }
            // Both branches set both views, so a recycled row never keeps the previous task's
            // visibility. An ASO task that is in progress shows the in-progress label in place of
            // the price box, and every other task shows the price box.
            if (data.type == TaskType.ASO.source && data.is_doing) {//搜索进行中
                holder.itemView.findViewById<LinearLayout>(R.id.box_rice).visibility = View.GONE
                holder.itemView.findViewById<TextView>(R.id.tvTaskIng).visibility = View.VISIBLE
            } else {
                holder.itemView.findViewById<TextView>(R.id.tvTaskIng).visibility = View.GONE
                holder.itemView.findViewById<LinearLayout>(R.id.box_rice).visibility = View.VISIBLE
            }
            ImageLoader.getInstance().displayImage(
                data.head_img,
                holder.itemView.findViewById<RoundedImageView>(R.id.item_img_head)
            )
            holder.itemView.findViewById<TextView>(R.id.tv_title).text = data.title
            // For ASO tasks the type label is the fixed search text and the next line shows the
            // market name. Other tasks show their own type name and a duration text, for example
            // 用时30 when duration is 30.
            holder.itemView.findViewById<TextView>(R.id.item_type_name).text =
                if (data.type == TaskType.ASO.source) "搜索" else data.type_name
            holder.itemView.findViewById<TextView>(R.id.item_app_name).text =
                if (data.type == TaskType.ASO.source) data.market_name else "用时${data.duration}"
            holder.itemView.findViewById<TextView>(R.id.item_price).text = data.vip_price
            holder.itemView.findViewById<TextView>(R.id.tv_unit).text = getUnit(data.is_coin)
            holder.itemView.findViewById<RoundedImageView>(R.id.imgVip).visibility =
                if (data.employer_is_vip) View.VISIBLE else View.INVISIBLE
            holder.itemView.findViewById<ImageView>(R.id.imgVipTag).visibility = if (data.employer_is_vip) View.VISIBLE else View.INVISIBLE
            holder.itemView.findViewById<TextView>(R.id.item_balance_count).text =
                data.balance_count
            // The click handler is replaced on every bind and captures this row's data, so a tap
            // acts on the item currently shown. Any type other than ZB takes the ASO path.
            holder.itemView.setOnClickListener {
                if (data.type == TaskType.ZB.source){
                    SDKManager.get().startZBaonTaskDetailsWithUI(data.id, OrderType.ORDER.source)
                }else{
                    SDKManager.get().startAsoTaskDetailsWithUI(data.id, OrderType.ORDER.source)
                }
            }
        }
    }


    override fun getItemCount(): Int {
        return datas.size
    }


    interface OnClickListener {
        fun <T> onClick(data: T, position: Int)
    }

    fun setList(datas: List<Any>) {
        this.datas.clear()
        this.datas.addAll(datas)
        notifyDataSetChanged()
    }

    fun addData(datas: List<Any>) {
        this.datas.addAll(datas)
        notifyDataSetChanged()
    }

    /**
     * Only the value 1 gives the coin unit; 0 or any other value gives yuan.
     */
    fun getUnit(is_coin: Int): String {
        return if (is_coin == 1) "金币" else "元"
    }

}
