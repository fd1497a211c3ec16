/*
 * Shows the ordered steps of a task in a RecyclerView, choosing each row's layout from the step's
 * id: link, QR image, image grid, or copyable text. getItemViewType hands that id to
 * onCreateViewHolder to pick a layout, and onBindViewHolder fills the row and wires its buttons.
 * Every button reads the shared companion status when tapped, so whoever sets that status controls
 * what a tap does. Saving and decoding QR images run on plain background threads, then post back
 * through the context cast to Activity. So the adapter must be created with an Activity context.
 */
package com.yj.zbsdk.adapter

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.common.yj_zxing.decode.BitmapDecoder
import com.google.zxing.client.result.ResultParser
import com.yj.zbsdk.R
import com.yj.zbsdk.UrlsManager
import com.yj.zbsdk.core.dialog.WaitingDialog
import com.yj.zbsdk.core.imageloader.core.ImageLoader
import com.yj.zbsdk.core.utils.CopyUtils
import com.yj.zbsdk.core.utils.ToastUtil
import com.yj.zbsdk.core.view.recylerview.CofferRecycleView
import com.yj.zbsdk.core.view.roundedImageView.RoundedImageView
import com.yj.zbsdk.data.zb_taskdetails.TaskStepsDTO
import com.yj.zbsdk.decoration.GridItemDecoration
import com.yj.zbsdk.module.ZB_FullStepsActivity
import com.yj.zbsdk.utils.BitmapUtils
import com.yj.zbsdk.utils.DensityUtils

import org.json.JSONArray

class ZB_TaskStepAdapter(var context: Context, var datas: MutableList<TaskStepsDTO>) :
    RecyclerView.Adapter<ZB_TaskStepAdapter.MyViewHolder>() {
    companion object {
        /**
         * Shared, mutable apply status, starting at "-1". Handlers treat "5" as not yet signed up
         * and show a prompt. Copy and open actions run only on "1". QR actions run on any value
         * other than "5". Click handlers read it at tap time, but the QR hint's visibility is read
         * only at bind time.
         */
        var APPLY_TASK_STATUS="-1"

        /**
         * The four-plus-one constants are matched against TaskStepsDTO.id, so a step's id doubles
         * as its view type.
         */
        val TASK_STEP_URL_LINK = 3

        val TASK_STEP_QR_CODE = 2

        val TASK_STEP_IMG_TEXT = 1

        val TASK_STEP_COPY_DADA = 4

        val TASK_STEP_COPY_INVITE = 5
    }

    var listenr: OnClickListener? = null

    val upperNum = arrayOf("一", "二", "三", "四", "五", "六", "七", "八", "九", "十")

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        // Each id in 1..5 inflates a layout, and the holder asserts a view was chosen.
        var  view:View? = null
        if (viewType == TASK_STEP_URL_LINK) {// 任务步骤展示类型 1 图文 描述: desc 图文: content（图片字符串格式为 json 数组）,2 二维码 描述: desc 二维码: content, 3 网址链接 content
             view = LayoutInflater.from(context).inflate(R.layout.zb_item_zb_task_step_url_link, parent, false)

        }else if (viewType == TASK_STEP_QR_CODE) {
             view = LayoutInflater.from(context).inflate(R.layout.zb_item_zb_task_step_qr_code, parent, false)
        } else if (viewType == TASK_STEP_IMG_TEXT) {
             view = LayoutInflater.from(context).inflate(R.layout.zb_item_zb_task_step_img_text, parent, false)
        } else if (viewType == TASK_STEP_COPY_DADA || viewType == TASK_STEP_COPY_INVITE) {
             view = LayoutInflater.from(context).inflate(R.layout.zb_item_zb_task_step_copy_dada, parent, false)
        }

        return MyViewHolder(view!!)
    }

    override fun getItemViewType(position: Int): Int {
        // The step id is returned directly as the RecyclerView view type, tying recycling pools to
        // step kind.
        return datas[position].id
    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {

        /**
         * The shown step number is one-based, so position 0 displays "1".
         */
        holder.itemView.findViewById<TextView>(R.id.item_step_num).text="${position + 1}"
        val item_desc = holder.itemView.findViewById<TextView>(R.id.item_desc)

        val item_top_view = holder.itemView.findViewById<View>(R.id.item_top_view)
        val item_bottom_view = holder.itemView.findViewById<View>(R.id.item_bottom_view)
        /**
         * The connector above the first row and below the last row are hidden so the step line
         * starts and ends at the outer items.
         */
        item_top_view.visibility = if (position == 0) View.GONE else View.VISIBLE
        item_bottom_view.visibility = if (position == datas.size - 1) View.GONE else View.VISIBLE

        item_desc .text = datas[position].desc
        val viewType = datas[position].id
        if (viewType == TASK_STEP_URL_LINK) {// 任务步骤展示类型 1 图文 描述: desc 图文: content（图片字符串格式为 json 数组）,2 二维码 描述: desc 二维码: content, 3 网址链接 content


            holder.itemView.findViewById<TextView>(R.id.btnOpenLink) .setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(view: View) {
                        // A status of "5" only shows the prompt and the "1" check below then
                        // fails, so nothing opens. Any other status besides "1" does nothing at
                        // all.
                        if(APPLY_TASK_STATUS == "5"){
                            ToastUtil.showToast("请先报名！")
                        }
                        if(APPLY_TASK_STATUS == "1") {
                            val url: String
                            if (datas[position].content.contains("http")) {
                                url = datas[position].content
                            } else {
                                url = "http://" + datas[position].content
                            }
                            val uri = Uri.parse(url) //设置跳转的网站
                            val intent = Intent(Intent.ACTION_VIEW, uri)
                            context.startActivity(intent)
                        }
                    }
                }
            )

            holder.itemView.findViewById<TextView>(R.id.btnCopyLink) .setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(view: View) {
                        if(APPLY_TASK_STATUS == "5"){
                            ToastUtil.showToast("请先报名！")
                        }
                        if(APPLY_TASK_STATUS == "1") {
                            // Copies the raw content, without the scheme prefix used when opening
                            // it.
                            CopyUtils.copyText(datas[position].content)
                            ToastUtil.showToast("链接已经复制到粘贴板了")
                        }
                    }
                }
            )

        } else if (viewType == TASK_STEP_QR_CODE) {
            val item_tv_hint =holder.itemView.findViewById<TextView>(R.id.item_tv_hint)
            //展示提示
            item_tv_hint.visibility =if(APPLY_TASK_STATUS == "5")View.VISIBLE else View.GONE
            // Step content is a path relative to the online image base URL. The same concatenation
            // is reused by recognition, scan and save below.
            ImageLoader.getInstance().displayImage(UrlsManager.getOnlineImgBaseUrl() + datas[position].content, holder.itemView.findViewById<RoundedImageView>(R.id.item_img_qrcode))

            // 识别按钮
            holder.itemView.findViewById<TextView>(R.id.btn_recognition) .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    if(APPLY_TASK_STATUS == "5"){
                        ToastUtil.showToast("请先报名！")
                        return
                    }
                    // The waiting dialog is dismissed on the UI thread after decoding, whether or
                    // not a code was found.
                    var dialog = WaitingDialog(context).setMessage("识别中")
                    dialog .show()

                    // The image download and decode run off the main thread. Results reach views
                    // only through runOnUiThread.
                    Thread(object : Runnable {
                        override fun run() {
                            val bitmap = BitmapUtils .getbitmap(UrlsManager.getOnlineImgBaseUrl() + datas[position].content)
                            var result = BitmapDecoder(context).getRawResult(bitmap);

                            (context as Activity).runOnUiThread(object : Runnable {
                                override fun run() {
                                    if (result == null) {
                                        ToastUtil.showToast("未识别！")
                                    } else {
                                        // ZXing's ResultParser turns the raw result into a parsed
                                        // result whose text is treated as a URI. If no app handles
                                        // that URI, the text itself is shown in a toast instead.
                                        val uri = Uri.parse(ResultParser.parseResult(result).toString()) //设置跳转的网站
                                        val intent = Intent(Intent.ACTION_VIEW, uri)
                                        try {
                                            context.startActivity(intent)
                                        } catch (e: ActivityNotFoundException) {
                                            ToastUtil.showToast(uri.toString())
                                        }
                                    }
                                    dialog .dismiss()
                                }
                            })
                        }
                    }).start()
                }
            })

            holder.itemView.findViewById<TextView>(R.id.btnWeScan).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    if(APPLY_TASK_STATUS == "5"){
                        ToastUtil.showToast("请先报名！")
                        return
                    }
                    saveImgToWechat(UrlsManager.getOnlineImgBaseUrl() + datas[position].content);
                }
            })

            holder.itemView.findViewById<TextView>(R.id.btnSaveQr).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    if(APPLY_TASK_STATUS == "5"){
                        ToastUtil.showToast("请先报名！")
                        return
                    }
                    saveImg(UrlsManager.getOnlineImgBaseUrl() + datas[position].content);
                }
            })
        } else if (viewType == TASK_STEP_IMG_TEXT) {
            // A fresh three-column grid manager is set on every bind. Decoration is added only
            // when none exists, so a recycled row does not get its 10dp spacing stacked again.
            holder.itemView.findViewById<CofferRecycleView>(R.id.imgRecycleView).layoutManager = GridLayoutManager(context, 3)
            if (holder.itemView.findViewById<CofferRecycleView>(R.id.imgRecycleView).itemDecorationCount == 0)
                holder.itemView.findViewById<CofferRecycleView>(R.id.imgRecycleView).addItemDecoration(GridItemDecoration(3, DensityUtils.dp2px(10f)))
            val datas2 = ArrayList<String>()
            val data_imgs = datas[position].content
            // Content must be a JSON array. Each element is read with getString into the list
            // handed to the nested image adapter.
            val jsonArray = JSONArray(data_imgs)
            val length = jsonArray.length()
            for (i in 0 until length) {
                val optString = jsonArray.getString(i)

                datas2.add(optString)
            }

            // The nested adapter also receives the full step list and this position, along with
            // the step's description and its image strings.
            holder.itemView.findViewById<CofferRecycleView>(R.id.imgRecycleView).adapter = ZB_IMGAdapter(context, datas[position].desc, datas2,datas,position)

        } else if (viewType == TASK_STEP_COPY_DADA || viewType == TASK_STEP_COPY_INVITE) {
            val item_desc_content =holder.itemView.findViewById<TextView>(R.id.item_desc_content)
            // Both copy kinds share one layout that shows the content text and copies it only when
            // the status is "1".
            item_desc_content.text = datas[position].content
            holder.itemView.findViewById<TextView>(R.id.tvCopyText).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    if(APPLY_TASK_STATUS == "5"){
                        ToastUtil.showToast("请先报名！")
                    }
                    if(APPLY_TASK_STATUS == "1") {
                        CopyUtils.copyText(datas[position].content)
                        ToastUtil.showToast("已经复制到粘贴板了")
                    }
                }
            })
        }
        /**
         * Tapping anywhere on the row opens the full steps screen with the whole list, this
         * position and the step description.
         */
        holder.itemView.setOnClickListener{
            ZB_FullStepsActivity.to(context,datas,position, datas[position].desc)
        }
    }

    // 数据的个数
    override fun getItemCount(): Int {
        return datas.size
    }

    /**
     * 设置数据集合
     */
    fun setList(datas: MutableList<TaskStepsDTO>) {
        // Replaces contents in place, so the list object captured by existing click handlers stays
        // the same, then refreshes every row.
        this.datas.clear()
        this.datas.addAll(datas)
        notifyDataSetChanged()
    }

    /**
     * 添加数据集合
     */
    fun addData(datas: MutableList<TaskStepsDTO>) {
        // Appends to the end and refreshes all rows rather than only the inserted range.
        this.datas.addAll(datas)
        notifyDataSetChanged()
    }

    /**
     * The generic method lets a caller receive any item type together with its adapter position.
     */
    interface OnClickListener {
        fun <T> onClick(data: T, position: Int)
    }

    fun saveImg(url: String) {
        // The file name is the current time in milliseconds followed by a fixed suffix, e.g. 12345
        // gives "12345wechatQRcode", so repeated saves do not collide by name.
        var dialog = WaitingDialog(context).setMessage("保存中").showDialog()
        Thread(object : Runnable {
            override fun run() {
                // The image is fetched and written to the gallery on the worker thread. Only the
                // dialog dismissal goes back to the UI thread.
                BitmapUtils.saveGallery(BitmapUtils.getBitMap(url), System.currentTimeMillis().toString() + "wechatQRcode")
                (context as Activity).runOnUiThread(object : Runnable {
                    override fun run() {
                        dialog .dismiss()
                    }
                })
            }
        }).start()
    }

    /**
     * 保存图片并跳转微信扫一扫
     *
     */
    fun saveImgToWechat(url: String) {
        // Same save path as saveImg, except the external app is launched only after the save
        // finishes and the dialog is dismissed.
        var dialog = WaitingDialog(context).setMessage("保存中").showDialog()

        Thread(object : Runnable {
            override fun run() {
                BitmapUtils.saveGallery(BitmapUtils.getBitMap(url), System.currentTimeMillis().toString() + "wechatQRcode")
                (context as Activity).runOnUiThread(object : Runnable {
                    override fun run() {
                        dialog .dismiss()
                        toWechat(context)
                    }
                })
            }
        }).start()
    }

    /**
     * Starts the launcher activity of one fixed package through an explicit component. If that
     * activity is not installed, ActivityNotFoundException is caught and a toast is shown instead.
     */
    fun toWechat(context: Context) {
        try { //创建Component
            val intent = Intent(Intent.ACTION_MAIN)
            val componentName = ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI")
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
            // FLAG_ACTIVITY_NEW_TASK is required by Android when the context passed in is not an
            // Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.component = componentName
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            ToastUtil.showToast("检查到您手机没有安装微信，请安装后使用该功能")
        }
    }

}
