/*
 * Shows a task's summary from the intent, builds a row of tappable evaluation tags and a star bar,
 * and posts the chosen tag and rating. initData fills the header from data, adds twelve TagData
 * entries to list and creates one TextView per entry in flowLayout, so child positions match list
 * positions. The tag and star click handlers write into list and star, which the commit listener
 * set in initListener later reads to build the JSON it hands to mEvaluationPresenter.
 */
package com.yj.zbsdk.module.zb

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.yj.zbsdk.R
import com.yj.zbsdk.core.base.BaseActivity
import com.yj.zbsdk.core.imageloader.core.ImageLoader
import com.yj.zbsdk.core.smartrefresh.util.DensityUtil
import com.yj.zbsdk.core.utils.ToastUtil
import com.yj.zbsdk.data.TagData
import com.yj.zbsdk.data.zb_my_tasklist.ZbMyTaskData
import com.yj.zbsdk.module.presenter.ZB_EvaluationPresenter
import com.yj.zbsdk.utils.ResUtils
import kotlinx.android.synthetic.main.zb_activity_task_evaluation.*
import org.json.JSONObject

/**
 * 悬赏任务评价
 */
class ZB_TaskEvaluationActivity : BaseActivity() {

    val mEvaluationPresenter by lazy { ZB_EvaluationPresenter(this) }

    override fun onBindLayout(): Int {
        return R.layout.zb_activity_task_evaluation
    }

    override fun initData() {

        ImageLoader.getInstance().displayImage(data.head_img, itemImgHead as ImageView)

        itemTitle.text = data.task.title
        // Appends the coin unit only when is_coin equals "1"; any other value gets the yuan unit.
        itemPrice.text = data.user_amount.toString() + if (data.is_coin == "1") {
            "金币"
        } else {
            "元"
        }

        itemTypeName.text = data.task_type_name
        itemAppName.text = data.task.app_name
        itemNo.text = "编号" + data.task.task_no

        list.add(TagData("悬赏主态度好"))
        list.add(TagData("审核速度快"))
        list.add(TagData("任务简单好做"))
        list.add(TagData("响应快"))
        list.add(TagData("耐心解答"))
        list.add(TagData("要求明确"))
        list.add(TagData("恶意驳回"))
        list.add(TagData("闪图不好截屏"))
        list.add(TagData("悬赏主态度恶劣"))
        list.add(TagData("要求不明确"))
        list.add(TagData("超时风险"))
        list.add(TagData("审核时间久"))

        // One params object is shared by every tag view, with 15dp top and right margins and none
        // on the left or bottom.
        val layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        layoutParams.setMargins(
            0,
            DensityUtil.dp2px(15f),
            DensityUtil.dp2px(15f),
            0
        )
        // Clearing first keeps child i matched to list[i], which the click handler relies on when
        // it looks tags up by position.
        flowLayout.removeAllViews()
        for (index in list.indices) {

            val tv = TextView(this)
            tv.textSize = 14f
            tv.setPadding(
                DensityUtil.dp2px(10f),
                DensityUtil.dp2px(8f),
                DensityUtil.dp2px(10f),
                DensityUtil.dp2px(8f)
            )
            tv.text = list[index].name
            tv.maxEms = 10
            tv.isSingleLine = true
            tv.setBackgroundResource(if (list[index].select!!) R.drawable.zb_bg_50dp_blue else R.drawable.zb_bg_50dp_gray)
            tv.setTextColor(if (list[index].select!!) ResUtils.getColor(R.color.zb_white) else ResUtils.getColor(R.color.zb_text))
            tv.layoutParams = layoutParams

            tv.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {

                    // Resets every tag to gray and unselected; the inner index and tv shadow the
                    // outer ones, so after this loop they again mean the tapped tag.
                    for (index in list.indices) {
                        val tv = flowLayout.getChildAt(index) as TextView?
                        tv!!.setBackgroundResource(R.drawable.zb_bg_50dp_gray)
                        tv.setTextColor(ResUtils.getColor(R.color.zb_text))
                        list[index].select = false
                    }

                    // The reset has just set the flag to false, so this always picks blue and the
                    // flag becomes true: a tap always selects the tapped tag, and at most one tag
                    // is selected at a time.
                    tv.setBackgroundResource(if (!list[index].select!!) R.drawable.zb_bg_50dp_blue else R.drawable.zb_bg_50dp_gray)
                    tv.setTextColor(if (!list[index].select!!) ResUtils.getColor(R.color.zb_white) else ResUtils.getColor(R.color.zb_text))
                    list[index].select = !list[index].select!!
                }
            })

            flowLayout.addView(tv, layoutParams)
        }

        for (index in 0 until item_box_star.childCount) {
            item_box_star.getChildAt(index)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        for (index2 in 0 until item_box_star.childCount) {
                            (item_box_star.getChildAt(index2) as ImageView).setImageResource(
                                R.mipmap.zb_icon_star_def
                            )
                        }
                        // indexOfChild gives -1 if v is not a child, which the guard skips;
                        // tapping the third star gives 2 and lights stars 0 to 2.
                        star = item_box_star.indexOfChild(v)

                        if (star >= 0) {
                            for (inde in 0..star) {
                                (item_box_star.getChildAt(inde) as ImageView).setImageResource(
                                    R.mipmap.zb_icon_star_on
                                )
                            }
                        }
                    }
                })
        }

    }

    private val list: MutableList<TagData> = ArrayList()
    /**
     * Zero-based index of the last lit star; the default 4 means all five stars are lit.
     */
    var star = 4

    /**
     * Read from the MOBILE_VALUE extra on first access; the cast throws if the extra is missing or
     * of another type.
     */
    val data: ZbMyTaskData by lazy {
        intent.getSerializableExtra("MOBILE_VALUE") as ZbMyTaskData
    }

    override fun initListener() {

        btnCommit.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val stringBuffer = StringBuffer()
                for (text in list) {
                    if (text.select == true) {
                        stringBuffer.append(text.name).append(",")
                    }
                }

                if (!TextUtils.isEmpty(stringBuffer)) {
                    // Drops the trailing comma, so "a," becomes "a"; an empty buffer means no tag
                    // was picked and shows the prompt toast instead.
                    stringBuffer.deleteCharAt(stringBuffer.length - 1)
                    val jsonObject = JSONObject()
                    jsonObject.put("content", stringBuffer)
                    jsonObject.put("user_task_id", data.id)
                    // Converts the zero-based index to a 1-based rating, so the default 4 sends 5.
                    jsonObject.put("star", star + 1)
                    mEvaluationPresenter.taskDiscuss(jsonObject.toString())
                } else {
                    ToastUtil.showToast("请选择评论语")
                }
            }
        })
    }

}
