/*
 * Shows a task's numbered verification steps, choosing for each step between a screenshot layout
 * and a text-entry layout by the step's id (1 or 2), which is used directly as the view type.
 * Screenshot steps show an example image that opens full-screen on tap, plus either an upload
 * button or the user's uploaded picture; text steps keep what the user types in the step's
 * upContent. The shared companion value APPLY_TASK_STATUS decides whether rows can be edited and
 * whether upload and edit taps reach listenr, so callers set it before binding or refreshing.
 */
package com.yj.zbsdk.adapter

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.yj.zbsdk.R
import com.yj.zbsdk.UrlsManager
import com.yj.zbsdk.core.imageloader.core.ImageLoader
import com.yj.zbsdk.core.manager.ActivityStackManager
import com.yj.zbsdk.core.view.roundedImageView.RoundedImageView
import com.yj.zbsdk.data.zb_taskdetails.TaskStepsDTO
import com.yj.zbsdk.module.ImageViewerActivity

class ZB_TaskValidateStepAdapter(
    var context: Context,
    var datas: MutableList<TaskStepsDTO>
) : RecyclerView.Adapter<ZB_TaskValidateStepAdapter.MyViewHolder>() {

    var listenr: OnClickListener? = null

    /**
     * The two step-type codes have private setters, while APPLY_TASK_STATUS is publicly writable
     * and is read on every bind and on every upload or edit tap.
     */
    companion object {
        var TASK_STEP_AUDIT_INFO = 2//2信息审核
            private set
        var TASK_STEP_AUDIT_SCREEN_SHOT = 1//1截图审核
            private set
        var APPLY_TASK_STATUS = "-1"
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ZB_TaskValidateStepAdapter.MyViewHolder {
        var view: View? = null
        // Only view types 1 and 2 inflate a layout; any other type leaves view null and ends in
        // the NullPointerException below.
        if (viewType == TASK_STEP_AUDIT_SCREEN_SHOT) {//截图审核
            view =
                LayoutInflater.from(context)
                    .inflate(R.layout.zb_item_zb_task_step_audit_screen_shot, parent, false)
        } else if (viewType == TASK_STEP_AUDIT_INFO) {//信息审核
            view =
                LayoutInflater.from(context)
                    .inflate(R.layout.zb_item_zb_task_step_audit_info, parent, false)
        }
        if (view == null) {
            throw NullPointerException()
        } else {
            return MyViewHolder(view)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The step id doubles as the view type, so a step with a null id throws here, and one with
        // id 3 reaches onCreateViewHolder with no matching layout.
        return datas[position].id!!
    }

    override fun onBindViewHolder(holder: ZB_TaskValidateStepAdapter.MyViewHolder, position: Int) {

        var top_view = holder.itemView.findViewById<View>(R.id.item_top_view)
        var bottom_view = holder.itemView.findViewById<View>(R.id.item_bottom_view)
        // Hiding the top connector on the first row and the bottom one on the last makes the step
        // line start and end with the list; with a single step both are hidden.
        top_view.visibility = if (position == 0) View.GONE else View.VISIBLE
        bottom_view.visibility = if (position == datas.size - 1) View.GONE else View.VISIBLE
        var item_desc = holder.itemView.findViewById<TextView>(R.id.item_desc)
        var item_step_num = holder.itemView.findViewById<TextView>(R.id.item_step_num)
        // The step number is rewritten into the data on every bind as a 1-based string, so the
        // third row always carries step "3" whatever value it held before.
        datas[position].step = (position + 1).toString()
        item_step_num.text = (position + 1).toString()
        when (datas[position].id) {
            TASK_STEP_AUDIT_SCREEN_SHOT -> {//1:截图审核
                item_desc.text = datas[position].desc
                var url: String?
                if ((datas[position].content!!.startsWith("http"))) {
                    url = datas[position].content
                } else {
                    url = UrlsManager.getOnlineImgBaseUrl() + datas[position].content
                }
                ImageLoader.getInstance()
                    .displayImage(url, holder.itemView.findViewById<RoundedImageView>(R.id.item_img))

                holder.itemView.findViewById<RoundedImageView>(R.id.item_img)
                    .setOnClickListener(object :
                        View.OnClickListener {
                        override fun onClick(view: View?) {
                            var bundle = Bundle()
                            // The viewer receives the raw content in a one-element list, without
                            // the base URL prefix applied above, together with the step
                            // description.
                            bundle.putSerializable("data", arrayListOf(datas[position].content!!))
                            bundle.putSerializable("step_desc",datas[position].desc)
                            ActivityStackManager.startActivity(ImageViewerActivity::class.java, bundle)
                        }

                    })

                // An empty or null user_content means nothing has been uploaded yet, so only the
                // upload button shows; otherwise the uploaded picture shows, and the edit button
                // appears only while the status is 1.
                if (TextUtils.isEmpty(datas[position].user_content)) {//没截图，需要上传截图
                    holder.itemView.findViewById<TextView>(R.id.btn_edit).visibility = View.GONE
                    holder.itemView.findViewById<RoundedImageView>(R.id.item_img_up).visibility =
                        View.GONE
                    holder.itemView.findViewById<RoundedImageView>(R.id.btn_up_img).visibility =
                        View.VISIBLE
                } else {//有截图
                    ImageLoader.getInstance().displayImage(
                        datas[position].user_content,
                        holder.itemView.findViewById<RoundedImageView>(R.id.item_img_up)
                    )
                    if (APPLY_TASK_STATUS == "1") {
                        holder.itemView.findViewById<TextView>(R.id.btn_edit).visibility =
                            View.VISIBLE
                    } else {
                        holder.itemView.findViewById<TextView>(R.id.btn_edit).visibility =
                            View.GONE
                    }
                    holder.itemView.findViewById<RoundedImageView>(R.id.item_img_up).visibility =
                        View.VISIBLE
                    holder.itemView.findViewById<RoundedImageView>(R.id.btn_up_img).visibility =
                        View.GONE
                }
                holder.itemView.findViewById<RoundedImageView>(R.id.btn_up_img)
                    .setOnClickListener(object :
                        View.OnClickListener {
                        override fun onClick(view: View?) {
                            // Upload taps are forwarded only in statuses 1 and 5, so in status 5
                            // the upload button still works even though the edit button stays
                            // hidden.
                            if (APPLY_TASK_STATUS == "1" || APPLY_TASK_STATUS == "5") {
                                listenr?.onClick(datas[position], position)
                            }
                        }

                    })
                holder.itemView.findViewById<TextView>(R.id.btn_edit)
                    .setOnClickListener(object :
                        View.OnClickListener {
                        override fun onClick(view: View?) {
                            if (APPLY_TASK_STATUS == "1" || APPLY_TASK_STATUS == "5") {
                                listenr?.onClick(datas[position], position)
                            }
                        }
                    })
            }
            TASK_STEP_AUDIT_INFO -> {//2:信息审核
                item_desc.text = datas[position].content
                // The watcher is attached before the field is filled below, so that setText call
                // itself runs afterTextChanged; outside status 1 this copies user_content into
                // upContent.
                holder.itemView.findViewById<EditText>(R.id.et_content)
                    .addTextChangedListener(object :
                        TextWatcher {
                        override fun beforeTextChanged(
                            charSequence: CharSequence?,
                            start: Int,
                            count: Int,
                            after: Int
                        ) {
                        }

                        override fun onTextChanged(
                            charSequence: CharSequence?,
                            start: Int,
                            before: Int,
                            count: Int
                        ) {
                        }

                        override fun afterTextChanged(editable: Editable?) {
                            datas[position].upContent = editable.toString()
                        }

                    })

                // Status 1 makes the field editable and refills it from upContent, so typed text
                // survives a rebind; every other status shows the submitted user_content
                // read-only.
                when (APPLY_TASK_STATUS) {
                    "1" -> {//1:可编辑
                        holder.itemView.findViewById<EditText>(R.id.et_content)
                            .setText(datas[position].upContent)
                        holder.itemView.findViewById<EditText>(R.id.et_content).isEnabled = true
                    }
                    else -> {
                        holder.itemView.findViewById<EditText>(R.id.et_content).isEnabled = false
                        holder.itemView.findViewById<EditText>(R.id.et_content)
                            .setText(datas[position].user_content)
                    }
                }

            }
        }
    }

    override fun onBindViewHolder(
        holder: ZB_TaskValidateStepAdapter.MyViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // The super call delegates to the two-argument bind above; afterwards the holder is marked
        // non-recyclable, so it and the listeners attached to it are not given to another position
        // through the recycled pool.
        super.onBindViewHolder(holder, position, payloads)
        holder.setIsRecyclable(false)

    }


    override fun getItemCount(): Int {
        return datas.size
    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {}

    fun setList(datas: MutableList<TaskStepsDTO>) {
        this.datas.clear()
        this.datas.addAll(datas)
        this.notifyDataSetChanged()
    }


    fun setImgList(url: String) {
        // Writes the url into content of every screenshot step, which replaces the example image
        // those rows show, not the uploaded picture held in user_content.
        for (i in datas) {
            if (i.id == TASK_STEP_AUDIT_SCREEN_SHOT) {
                i.content = url
            }
        }
        this.notifyDataSetChanged()
    }


    fun addData(datas: MutableList<TaskStepsDTO>) {
        // Appends without clearing and redraws every row, so the new steps are numbered on from
        // the existing ones.
        this.datas.addAll(datas)
        this.notifyDataSetChanged()
    }


    interface OnClickListener {
        fun <T> onClick(data: T, position: Int)
    }

}
