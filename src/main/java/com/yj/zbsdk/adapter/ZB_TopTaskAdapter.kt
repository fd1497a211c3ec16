/*
 * Shows a list of task rows, each filled from one ZbTaskInfoData with a head image, title, type
 * name, duration, price and money unit. A tap on a row opens that task's detail screen through
 * SDKManager, which picks one of two detail flows by the task's type. The adapter keeps and
 * changes the very list passed to its constructor, so setList and addData also change the caller's
 * list before redrawing every row.
 */
package com.yj.zbsdk.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.yj.zbsdk.R
import com.yj.zbsdk.SDKManager
import com.yj.zbsdk.core.imageloader.core.ImageLoader
import com.yj.zbsdk.data.ZbTaskInfoData
import com.yj.zbsdk.enum_.OrderType
import com.yj.zbsdk.enum_.TaskType

import kotlinx.android.synthetic.main.zb_item_top_task.view.*

class ZB_TopTaskAdapter : RecyclerView.Adapter<ZB_TopTaskAdapter.MyViewHolder> {

    var context: Context
    var datas: MutableList<ZbTaskInfoData>

    constructor(context: Context, datas: MutableList<ZbTaskInfoData>) {
        this.context = context
        this.datas = datas
    }

    //创建单个holder 的视图
    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(
            LayoutInflater.from(context).inflate(R.layout.zb_item_top_task, parent, false)
        )
    }

    //对每一条数据进行绑定
    public override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // The item is captured here so the click listener below acts on the task bound at this
        // position. The listener is replaced on every bind, so a recycled row never keeps an older
        // task's handler.
        val data = datas[position]

        ImageLoader.getInstance().displayImage(data.head_img, holder.itemView.item_img_head)
        holder.itemView.tv_title.text = data.title
        holder.itemView.item_type_name.text = data.type_name
        // The duration is shown after a fixed text prefix and is not formatted any further here.
        holder.itemView.item_app_name.text = "用时"+data.duration
        holder.itemView.item_price.text = data.vip_price
        holder.itemView.tv_unit.text = getUnit(data.is_coin)

        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Only a type equal to TaskType.ZB.source opens the ZB detail screen. Every other
                // type value opens the ASO screen, and both open in ORDER mode.
                if (data.type == TaskType.ZB.source) {
                    SDKManager.get().startZBaonTaskDetailsWithUI(data.id, OrderType.ORDER.source)
                }else{
                    SDKManager.get().startAsoTaskDetailsWithUI(data.id, OrderType.ORDER.source)
                }

            }
        })

    }

    // Only is_coin == 1 gives the coin label. A value of 0, or any other value, falls back to the
    // yuan label.
    fun getUnit(is_coin: Int): String? {
        return if (is_coin == 1) "金币"  else "元"
    }

    public override fun getItemCount(): Int {
        return datas.size
    }

    public inner class MyViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {
    }


    //更新list集合
    fun setList(datas: List<ZbTaskInfoData>) {
        this.datas.clear()
        this.datas.addAll(datas)
        notifyDataSetChanged()
    }

    //更新list集合
    fun addData(datas: List<ZbTaskInfoData>) {
        this.datas.addAll(datas)
        notifyDataSetChanged()
    }

    //声明接口及回调
    var listenr: OnClickListener? = null

    interface OnClickListener {
        fun <T> onClick(data: T, position: Int)
    }
}
