/*
 * Shows the user's task list, one ZbMyTaskData per zb_item_zb_my_task row: text fields, an avatar
 * loaded through ImageLoader, and a set of action buttons chosen by model.status. The evaluate,
 * reason and details buttons open other screens through ActivityStackManager with a Bundle.
 * Give-up taps and whole-row taps are passed to the external listener. setList and addData change
 * the same mutable list given to the constructor and then rebind every row. setRedDot repaints a
 * button's background, adding a small red dot when a reminder flag is set.
 */
package com.yj.zbsdk.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.RecyclerView

import com.yj.zbsdk.R
import com.yj.zbsdk.core.imageloader.core.ImageLoader
import com.yj.zbsdk.core.manager.ActivityStackManager
import com.yj.zbsdk.core.view.roundedImageView.RoundedImageView
import com.yj.zbsdk.data.zb_my_tasklist.ZbMyTaskData
import com.yj.zbsdk.module.zb.ZB_AppealDetailsActivity
import com.yj.zbsdk.module.zb.ZB_RejectDetailsActivity
import com.yj.zbsdk.module.zb.ZB_TaskEvaluationActivity
import com.yj.zbsdk.utils.DensityUtils


class ZB_MyTaskListAdapter(
    var context: Context,
    private var datas: MutableList<ZbMyTaskData>,
) : RecyclerView.Adapter<ZB_MyTaskListAdapter.MyViewHolder>() {

    /**
     * Gets give-up taps, with the button as the view, and whole-row taps, with itemView as the
     * view; while it is null those taps do nothing.
     */
    var listener: ZB_MyTaskListAdapter.OnClickListener? = null

    interface OnClickListener {
        /**
         * The adapter always passes the row's ZbMyTaskData as T, with the position the row was
         * bound at.
         */
        fun <T> onClick(v: View, data: T, position: Int)
    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val root = LayoutInflater.from(context)
            .inflate(R.layout.zb_item_zb_my_task, parent, false)
        return MyViewHolder(root)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val model = datas[position]
        val itemView = holder.itemView

        itemView.findViewById<TextView>(R.id.itemTvTime).text = "报名时间：" + model.created_at
        itemView.findViewById<TextView>(R.id.itemTitle).text = model.task.title
        // is_coin "1" adds 金币 and any other value adds 元, so a user_amount of 5 with is_coin "1"
        // shows "5金币".
        itemView.findViewById<TextView>(R.id.itemPrice).text =
            model.user_amount.toString() + if (model.is_coin == "1") "金币" else "元"
        itemView.findViewById<TextView>(R.id.itemTypeName).text = model.task_type_name
        itemView.findViewById<TextView>(R.id.itemAppName).text = model.task.app_name
        // The app name row is shown only when task_kind is "1"; any other value removes it from
        // the layout.
        itemView.findViewById<TextView>(R.id.itemAppName).visibility = if (model.task_kind == "1") View.VISIBLE else View.GONE
        itemView.findViewById<TextView>(R.id.itemNo).text = "编号" + model.task.task_no
        itemView.findViewById<TextView>(R.id.itemStatus).text = model.status_str

        ImageLoader.getInstance()
            .displayImage(model.head_img, itemView.findViewById<RoundedImageView>(R.id.itemImgHead))

        // Rows are recycled, so every child of boxBtn is hidden first and the status branch below
        // then shows only its own buttons; without this reset, buttons from the row last bound to
        // this holder would stay visible.
        for (i in 0 until itemView.findViewById<LinearLayout>(R.id.boxBtn).childCount) {
            itemView.findViewById<LinearLayout>(R.id.boxBtn).getChildAt(i).visibility = View.GONE
        }
        // "0" shows give-up and commit, "2" shows give-up and reason with the reminder dot, "3"
        // shows details, "4" shows give-up and reason, and "12" shows evaluate; any other status
        // leaves every button hidden.
        when (model.status) {
            "0" -> {
                itemView.findViewById<AppCompatButton>(R.id.btnGiveUp).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.btnCommit).visibility = View.VISIBLE
            }

            "2" -> {
                itemView.findViewById<AppCompatButton>(R.id.btnGiveUp).visibility = View.VISIBLE
                itemView.findViewById<AppCompatButton>(R.id.btnReason).visibility = View.VISIBLE

                setRedDot(itemView.findViewById<AppCompatButton>(R.id.btnReason), model.has_new_remind)
            }

            "3" -> {
                itemView.findViewById<AppCompatButton>(R.id.btnDetails).visibility =
                    View.VISIBLE
            }

            "4" -> {
                itemView.findViewById<AppCompatButton>(R.id.btnGiveUp).visibility = View.VISIBLE
                itemView.findViewById<AppCompatButton>(R.id.btnReason).visibility = View.VISIBLE
            }

            "12" -> {
                itemView.findViewById<AppCompatButton>(R.id.btnEvaluate).visibility =
                    View.VISIBLE
            }
        }

        // Click handlers are set on every bind, even for hidden buttons. Each handler reads
        // datas[position] using the position captured at bind time.
        itemView.findViewById<AppCompatButton>(R.id.btnEvaluate).setOnClickListener {
            // putSerializable needs ZbMyTaskData to be Serializable for this call to compile.
            val bundle = Bundle()
            // The whole row model is sent under "MOBILE_VALUE".
            bundle.putSerializable("MOBILE_VALUE", datas[position])
            ActivityStackManager.startActivity(ZB_TaskEvaluationActivity::class.java, bundle)
        }

        itemView.findViewById<AppCompatButton>(R.id.btnReason).setOnClickListener {
            // The target screen depends on the status at bind time: "2" opens reject details and
            // "4" opens appeal details, and both get the row id under "user_task_id". Other
            // statuses do nothing.
            when (model.status) {
                "2" -> {
                    val bundle = Bundle()
                    bundle.putSerializable("user_task_id", datas[position].id)
                    ActivityStackManager.startActivity(ZB_RejectDetailsActivity::class.java, bundle)
                }

                "4" -> {
                    val bundle = Bundle()
                    bundle.putSerializable("user_task_id", datas[position].id)
                    ActivityStackManager.startActivity(ZB_AppealDetailsActivity::class.java, bundle)
                }
            }
        }

        // The details button, which only status "3" shows, opens the same appeal details screen as
        // the status "4" reason button.
        itemView.findViewById<AppCompatButton>(R.id.btnDetails).setOnClickListener {
            val bundle = Bundle()
            bundle.putSerializable("user_task_id", datas[position].id)
            ActivityStackManager.startActivity(ZB_AppealDetailsActivity::class.java, bundle)
        }

        itemView.findViewById<AppCompatButton>(R.id.btnGiveUp).setOnClickListener {
            // Passes the tapped button as the view, so the listener can tell a give-up tap from
            // the row tap below, which passes itemView.
            listener?.onClick(it, model, position)
        }

        itemView.setOnClickListener {
            listener?.onClick(itemView, model, position)
        }
    }

    /**
     * With no reminder, the plain submit drawable becomes the background. Otherwise the drawable
     * is painted into a 57dp × 23dp bitmap, and a red filled circle of radius 1.5dp is drawn
     * centred 4dp in from the right and top edges, at (53dp, 4dp). The bitmap then becomes the
     * background. It has a fixed size, so the dot's place depends on how the bitmap is scaled to
     * the view.
     */
    fun setRedDot(v: View, hasRed: Boolean) {
        val drawable = context.resources.getDrawable(R.drawable.zb_bg_3dp_btn_submit)
        if (!hasRed) {
            v.background = drawable
            return
        }

        // 创建一个57dp x 23dp的Bitmap，并在右上角画一个红点
        val bitmap = Bitmap.createBitmap(
            DensityUtils.dp2px(57f), DensityUtils.dp2px(23f),
            Bitmap.Config.ARGB_8888
        )
        val canvas =
            Canvas(bitmap)
        // 将Drawable的内容绘制到Bitmap上
        drawable?.setBounds(0, 0, canvas.width, canvas.height)
        drawable?.draw(canvas)
        canvas.drawCircle(
            (DensityUtils.dp2px(57f) - DensityUtils.dp2px(4f)).toFloat(),
            DensityUtils.dp2px(4f).toFloat(),
            DensityUtils.dp2px(1.5f).toFloat(),
            Paint().apply {
                color = Color.RED

                isAntiAlias = true
                isDither = true
                style = Paint.Style.FILL_AND_STROKE

            })
        canvas.save()
        // 将新的Bitmap设置回到View的背景
        v.background = BitmapDrawable(bitmap)

    }

    override fun getItemCount(): Int {
        return datas.size
    }

    /**
     * this.datas is the list given to the constructor, so the caller's list is changed too.
     * Passing that same list object here clears it before the copy, which leaves it empty.
     */
    fun setList(datas: List<ZbMyTaskData>) {
        this.datas.clear()
        this.datas.addAll(datas)
        notifyDataSetChanged()
    }

    /**
     * Appends after the existing rows; notifyDataSetChanged rebinds every row, not only the new
     * ones.
     */
    fun addData(datas: List<ZbMyTaskData>) {
        this.datas.addAll(datas)
        notifyDataSetChanged()
    }
}
