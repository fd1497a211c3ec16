/*
 * Shows a task's comments in a RecyclerView, one row per DiscussDTO, with the author's avatar and
 * name, the time, the text and a star rating. The rating row is a LinearLayout of ImageView
 * children that is reset and then refilled on each bind. setList and addData change the held list
 * in place, and each one refreshes the whole list.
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
import com.yj.zbsdk.core.imageloader.core.ImageLoader
import com.yj.zbsdk.core.view.roundedImageView.RoundedImageView
import com.yj.zbsdk.data.zb_taskdetails.DiscussDTO

 class ZB_TaskDetailsCommentAdapter(var context: Context, var datas: MutableList<DiscussDTO>) :
    RecyclerView.Adapter<ZB_TaskDetailsCommentAdapter.MyViewHolder>() {

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(LayoutInflater.from(context).inflate(R.layout.zb_item_zb_taskdetails_comment, parent, false))
    }


    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        ImageLoader.getInstance().displayImage(datas.get(position).user.head_img,  holder.itemView.findViewById<RoundedImageView>(R.id.item_img_head))
        holder.itemView.findViewById<TextView>(R.id.item_tv_name).text=datas.get(position).user.name
        holder.itemView.findViewById<TextView>(R.id.item_tv_time).text=datas.get(position).created_at
        holder.itemView.findViewById<TextView>(R.id.item_tv_content).text=datas.get(position).content

        // Every child is first set to the empty star, because a recycled row may still show the
        // previous comment's rating.
        val item_box_star = holder.itemView.findViewById<LinearLayout>(R.id.item_box_star)
        for (i in 0 until item_box_star.childCount) {
            val star = item_box_star.getChildAt(i) as ImageView
            star.setImageResource(R.mipmap.zb_icon_star_def)
        }
        // The first star children then get the filled icon, so the rating fills from the left. For
        // example, on a row with five children, star 3 fills children 0 to 2 and leaves 3 and 4
        // empty, and star 0 leaves them all empty.
        val star= datas.get(position).star
        for (i in 0 until star) {
            val star = item_box_star.getChildAt(i) as ImageView
            star.setImageResource(R.mipmap.zb_icon_star_on)
        }
    }



    override fun getItemCount(): Int {
        return datas.size
    }

    fun setList(datas: List<DiscussDTO>) {
        this.datas.clear()
        this.datas.addAll(datas)
        notifyDataSetChanged()
    }

    fun addData(datas: List<DiscussDTO>) {
        this.datas.addAll(datas)
        notifyDataSetChanged()
    }
}
