/*
 * Shows a scrollable list of appeal records. Each row gets the employer avatar, a title with the
 * reward amount, the task number, the appeal time and a coloured status label taken from the
 * numeric status. Only rejected appeals get a button that asks for confirmation before requesting
 * platform intervention through ZB_AppealPresenter. Tapping a row opens ZB_AppealDetailsActivity
 * for that record. setList replaces the rows and addData appends to them.
 */
package com.yj.zbsdk.adapter

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.yj.zbsdk.R
import com.yj.zbsdk.core.dialog.NoticeDialog
import com.yj.zbsdk.core.imageloader.core.ImageLoader
import com.yj.zbsdk.core.manager.ActivityStackManager
import com.yj.zbsdk.data.zb_appeal.Zb_AppealData
import com.yj.zbsdk.module.presenter.ZB_AppealPresenter
import com.yj.zbsdk.module.zb.ZB_AppealDetailsActivity
import kotlinx.android.synthetic.main.zb_item_zb_appeal.view.*

class ZB_AppealAdapter(var context: Context, var datas: MutableList<Zb_AppealData>) :
    RecyclerView.Adapter<ZB_AppealAdapter.MyViewHolder>() {

    var listener: OnClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.zb_item_zb_appeal, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        ImageLoader.getInstance().displayImage(datas[position].users_employer_head_img, holder.itemView.imgHead)
        // The unit depends on is_coin. For example, task_title "A" with user_amount 5 gives "A
        // +5金币" when is_coin is 1, and "A +5元" for any other value.
        holder.itemView.itemTitle.text = (datas[position].task_title + " +" + datas[position].user_amount + if (datas[position].is_coin == 1) "金币" else "元")
        holder.itemView.tvNo.text = "编号：" + datas[position].task_task_no
        holder.itemView.tvTime.text = "申诉时间：" + datas[position].created_at
        // Rows are recycled, so the button is hidden on every bind. Only status 2 makes it visible
        // again.
        holder.itemView.btnApplyPlatform.visibility = View.GONE
        val status: String
        val color: String
        // Statuses 1 and 3 give the same label and colour. Each branch must assign both vals,
        // because they are read after the when.
        when (datas[position].status) {
            0 -> {
                status = "待处理"
                color = "#2088FE"
            }
            1 -> {
                status = "已通过"
                color = "#23AB55"
            }
            2 -> {
                status = "已驳回"
                color = "#FC2A2A"
                holder.itemView.btnApplyPlatform.visibility = View.VISIBLE
            }
            3 -> {
                status = "已通过"
                color = "#23AB55"
            }
            4 -> {
                status = "平台介入中"
                color = "#2088FE"
            }
            5 -> {
                status = "平台判断驳回"
                color = "#FC2A2A"
            }
            6 -> {
                status = "平台判断通过"
                color = "#23AB55"
            }
            7 -> {
                status = "申诉失败"
                color = "#FC2A2A"
            }
            8 -> {
                status = "已撤销"
                color = "#555555"
            }
            else -> {
                // For an unknown status the label is blank and the colour stays empty. The text
                // colour is then left as it was, which may be a colour from the row's previous
                // binding.
                status = ""
                color = ""
            }
        }
        holder.itemView.itemStatus.text = status
        // The check keeps Color.parseColor from being called when no branch chose a colour.
        if (color.isNotEmpty()) holder.itemView.itemStatus.setTextColor(Color.parseColor(color))

        // The listener is set again on every bind and captures this bind's position. Confirming
        // the dialog sends that item's id with false to applyPlatform.
        holder.itemView.btnApplyPlatform.setOnClickListener {
            NoticeDialog(context)
                .addDesc("确认申请平台介入吗？")
                .addConfirmListener(object : NoticeDialog.DialogConfrimListener {
                    override fun onConfirm() {
                        ZB_AppealPresenter(context).applyPlatform(datas[position].id, false)
                    }
                }).show()
        }

        // The whole row opens the details screen, passing user_task_id as a serializable extra
        // under "user_task_id".
        holder.itemView.setOnClickListener {
            var bundle = Bundle()
            bundle.putSerializable("user_task_id", datas[position].user_task_id)
            ActivityStackManager.startActivity(ZB_AppealDetailsActivity::class.java, bundle)
        }
    }

    override fun getItemCount(): Int {
        return datas.size;
    }

    // Clears the list in place and copies the given items into it, then redraws every row.
    fun setList(datas: MutableList<Zb_AppealData>) {
        this.datas.clear()
        this.datas.addAll(datas)
        notifyDataSetChanged()
    }

    // Appends to the current list, but still triggers a full redraw instead of an insert
    // notification.
    fun addData(datas: MutableList<Zb_AppealData>) {
        this.datas.addAll(datas)
        notifyDataSetChanged()
    }

    // The holder keeps no view references. Binding reaches child views through the synthetic
    // accessors on itemView.
    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    interface OnClickListener {
        fun <T> onClick(data: T, position: Int)
    }
}
