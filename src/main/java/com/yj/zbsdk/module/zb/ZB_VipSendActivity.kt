/*
 * Shows a VIP purchase page. The presenter's data fills a header that depends on whether the user
 * is a member, a list of benefit rows and a two-column grid of plans. As the page scrolls, the top
 * bar's background fades in. Picking a plan writes its id and price into the presenter and updates
 * the price and tips text. The WeChat option then creates an order and passes it to SDKManager's
 * order listener. A pay-refresh event on EventBus reloads the page and shows a success dialog
 * built from the selected plan name and the last order's expiry time.
 */
package com.yj.zbsdk.module.zb

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.yj.zbsdk.R
import com.yj.zbsdk.adapter.ZB_VipStyleAdapter
import com.yj.zbsdk.core.base.BaseActivity
import com.yj.zbsdk.core.dialog.PayDialog
import com.yj.zbsdk.core.dialog.PaySuccessDialog
import com.yj.zbsdk.core.imageloader.core.ImageLoader
import com.yj.zbsdk.core.manager.ADManager
import com.yj.zbsdk.core.utils.EventBus
import com.yj.zbsdk.core.utils.ToastUtil
import com.yj.zbsdk.core.view.MyImageView
import com.yj.zbsdk.core.view.roundedImageView.RoundedImageView
import com.yj.zbsdk.data.zb_vip.Zb_CreateOrderData
import com.yj.zbsdk.data.zb_vip.Zb_SendVipData
import com.yj.zbsdk.data.zb_vip.Zb_SendVipRuleData
import com.yj.zbsdk.SDKManager
import com.yj.zbsdk.decoration.GridItemDecoration
import com.yj.zbsdk.module.CreatOrderListener
import com.yj.zbsdk.module.presenter.ZB_VipPresenter
import com.yj.zbsdk.utils.DensityUtils

import kotlin.jvm.JvmStatic

class ZB_VipSendActivity : BaseActivity() {
    /**
     * Created lazily on first use and bound to this activity. Its vip_id and amount are written
     * both by the default selection in initData and by grid clicks, so they always match the plan
     * last chosen.
     */
    val mPresenter by lazy {
        ZB_VipPresenter(this)
    }
    /**
     * Set only when a WeChat order comes back, and read by the success dialog in register. If the
     * refresh event arrives before any order, the dialog gets an empty string.
     */
    var expire_time = ""
    /**
     * Name of the currently selected plan, passed to the success dialog after payment.
     */
    var vip_name = ""
    /**
     * Built with an empty list while the activity is being constructed, and filled later by
     * initData through setList. The click callback casts the value to Zb_SendVipRuleData, the item
     * type this adapter is created with. It then repeats what initData does for the default plan.
     */
    val mAdapter =
        ZB_VipStyleAdapter(this, arrayListOf<Zb_SendVipRuleData>()).apply {
            listenr = (object : ZB_VipStyleAdapter.OnClickListener {
                override fun <T> onClick(value: T, position: Int) {
                    value as Zb_SendVipRuleData
                    findViewById<TextView>(R.id.btnCPirce).text = value.real_price
                    findViewById<TextView>(R.id.tv_tips).text = value.explain
                    mPresenter.vip_id = value.id
                    mPresenter.amount = value.real_price
                    vip_name = value.name
                }
            })
        }
    /**
     * Index 0 is used for ordinary users and index 1 for members, and the same holds for
     * vipTopColors.
     */
    val vipTopImgs = arrayOf(
        R.mipmap.zb_icon_vip_top_def, R.mipmap.zb_icon_vip_top_select
    )
    val vipTopColors = arrayOf(
        Color.parseColor("#FF5F6C7C"), Color.parseColor("#FFE63521")
    )

    override fun onBindLayout(): Int {
        return R.layout.zb_activity_vip_send
    }

    override fun initListener() {
        //监听滑动
        findViewById<NestedScrollView>(R.id.mNestedScrollView)
            .setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
                val totalScroll =
                    DensityUtils.dp2px(216f)
                if (scrollY <= 0) {
                    // mutate() keeps the alpha change from reaching other views that share the
                    // same drawable state. At or above the fade distance the alpha is clamped to
                    // fully opaque.
                    findViewById<ConstraintLayout>(R.id.boxTools)
                        .background.mutate().alpha = 0
                } else if (scrollY in 1 until totalScroll) {
                    findViewById<ConstraintLayout>(R.id.boxTools).background
                        .mutate().alpha = (scrollY * 1f / totalScroll * 1f * 255).toInt()
                } else {
                    findViewById<ConstraintLayout>(R.id.boxTools)
                        .background.mutate().alpha = 255
                }
            })
        findViewById<MyImageView>(R.id.btn_back).setOnClickListener {
            finish()
        }

        findViewById<TextView>(R.id.btnVipPay).setOnClickListener {
            // Alipay only shows a toast, so WeChat is the only path that creates an order.
            PayDialog.builder(this)
                .addAlipayListener(object : PayDialog.DialogAlipayListener {
                    override fun onAlipay() {
                        ToastUtil.showToast("暂不支持支付宝！")
                    }
                })
                .addWeChatpayListener(object : PayDialog.DialogWeChatPayListener {
                    override fun onWechatPay() {
                        mPresenter.createOrder("4", object : CreatOrderListener {
                            override fun onfinish(data: Zb_CreateOrderData) {
                                // The order is stamped with payType 1 and the ADManager token
                                // before being forwarded. If no listener is set on SDKManager, the
                                // safe call does nothing.
                                data.payType = 1
                                data.token = ADManager.getInstance().token
                                // Kept so the success dialog shown by the refresh event can
                                // display when the membership expires.
                                expire_time = data.expire_time
                                SDKManager.get().onCreatOrderListener?.onfinish(data)
                            }

                        })
                    }
                })
                .show()
        }
        // Subscribes to the payment refresh event here, so the subscription happens once each time
        // listeners are set up.
        register()
    }

    override fun initView() {
        //数据填充
        findViewById<RecyclerView>(R.id.mVipRecyclerView).adapter = mAdapter
        //两列网格布局
        findViewById<RecyclerView>(R.id.mVipRecyclerView).layoutManager =
            GridLayoutManager(this, 2)
        // The spacing decoration is given a span count of 2 to match the two-column
        // GridLayoutManager above.
        findViewById<RecyclerView>(R.id.mVipRecyclerView)
            .addItemDecoration(GridItemDecoration(2, DensityUtils.dp2px(10f)))

    }

    override fun initData() {
        mPresenter.getSendVipBuyView(object : ZB_VipPresenter.onSendVipListener {
            override fun onfinish(data: Zb_SendVipData) {
                data.let {
                    ImageLoader.getInstance().displayImage(
                        it.head_img,
                        findViewById<RoundedImageView>(R.id.img_head)
                    )
                    findViewById<TextView>(R.id.tv_title).text = it.name
                    findViewById<TextView>(R.id.tv_title_vip).text = it.name
                    // The buy box is shown only when can_buy is true. It is hidden, not just
                    // disabled, otherwise.
                    findViewById<FrameLayout>(R.id.boxBtnVipNomal).visibility =
                        if (it.can_buy) View.VISIBLE else View.GONE
                    // ==== 0：普通用户
                    if (it.is_vip == "0") {
                        // Only the exact string "0" counts as an ordinary user. Any other value,
                        // including an empty one, takes the member branch.
                        findViewById<LinearLayout>(R.id.ll_info_nomal).visibility = View.VISIBLE
                        findViewById<LinearLayout>(R.id.ll_info_vip).visibility = View.GONE
                        findViewById<ImageView>(R.id.cat_image_view)
                            .setBackgroundResource(vipTopImgs[0])
                        findViewById<ConstraintLayout>(R.id.boxTools)
                            .setBackgroundColor(vipTopColors[0])
                        findViewById<TextView>(R.id.tv_id).text = "ID:${it.id}"
                    }
                    //==== 会员
                    else {
                        findViewById<LinearLayout>(R.id.ll_info_nomal).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.ll_info_vip).visibility = View.VISIBLE

                        findViewById<ImageView>(R.id.cat_image_view)
                            .setBackgroundResource(vipTopImgs[1])
                        findViewById<ConstraintLayout>(R.id.boxTools)
                            .setBackgroundColor(vipTopColors[1])
                        // The member branch fills its own ID text view, separate from the ordinary
                        // user's tv_id.
                        findViewById<TextView>(R.id.tv_id_vip).text = "ID:${it.id}"
                        findViewById<TextView>(R.id.tv_time_vip).text =
                            "${it.has_vip_info.expire_time}到期"
                        // Only an exact match on this plan name shows img_mouth_vip. Every other
                        // name shows the year badge instead.
                        if (it.has_vip_info.name == "季卡会员") {
                            findViewById<ImageView>(R.id.img_mouth_vip).visibility =
                                View.VISIBLE
                            findViewById<ImageView>(R.id.img_year_vip).visibility =
                                View.GONE
                        } else {
                            findViewById<ImageView>(R.id.img_mouth_vip).visibility =
                                View.GONE
                            findViewById<ImageView>(R.id.img_year_vip).visibility =
                                View.VISIBLE
                        }
                    }
                    // The alpha is recomputed from the current scroll position after the new
                    // background colour is set, so the bar matches where the page already is. For
                    // example, 100 px on a 648 px fade gives 100 × 255 / 648 = 39 in integer math,
                    // clamped to 0..255.
                    val curScrollY = findViewById<NestedScrollView>(R.id.mNestedScrollView).scrollY
                    findViewById<ConstraintLayout>(R.id.boxTools).background.mutate().alpha =
                        (curScrollY * 255 / DensityUtils.dp2px(216f)).coerceIn(0, 255)
                    //        添加自定义权益
                    var itemView: View? = null
                    // Old rows are cleared first, so a reload triggered by the payment event does
                    // not stack duplicate rows.
                    findViewById<LinearLayout>(R.id.boxExclusiveRight).removeAllViews()
                    // Every row except the last alternates between layout type1 (even index) and
                    // type2 (odd index). The last row uses type3 if its index is even and type4 if
                    // it is odd. So 3 items give type1, type2, type3, and 4 items give type1,
                    // type2, type1, type4. An empty power list adds nothing.
                    for (index in 0 until it.power.size) {
                        val item = it.power.get(index)
                        if (index == it.power.size - 1) {
                            if (index % 2 != 0) {
                                // The view is inflated with the container as parent but not
                                // attached, so it gets that parent's layout params. It is then
                                // added explicitly once its texts are set.
                                itemView = layoutInflater.inflate(
                                    R.layout.zb_layout_vip_quanyi_type4,
                                    findViewById<LinearLayout>(R.id.boxExclusiveRight),
                                    false
                                )
                                itemView.findViewById<TextView>(R.id.tvTitle_key4).text = item.name
                                itemView.findViewById<TextView>(R.id.tvNoVip4).text = item.no_vip
                                itemView.findViewById<TextView>(R.id.tvVip4).text = item.vip
                                findViewById<LinearLayout>(R.id.boxExclusiveRight).addView(itemView)
                            } else {
                                itemView = layoutInflater.inflate(
                                    R.layout.zb_layout_vip_quanyi_type3,
                                    findViewById<LinearLayout>(R.id.boxExclusiveRight),
                                    false
                                )
                                itemView.findViewById<TextView>(R.id.tvTitle_key3).text = item.name
                                itemView.findViewById<TextView>(R.id.tvNoVip3).text = item.no_vip
                                itemView.findViewById<TextView>(R.id.tvVip3).text = item.vip
                                findViewById<LinearLayout>(R.id.boxExclusiveRight).addView(itemView)
                            }
                        } else {
                            if (index % 2 != 0) {
                                itemView = layoutInflater.inflate(
                                    R.layout.zb_layout_vip_quanyi_type2,
                                    findViewById<LinearLayout>(R.id.boxExclusiveRight),
                                    false
                                )
                                itemView.findViewById<TextView>(R.id.tvTitle_key2).text = item.name
                                itemView.findViewById<TextView>(R.id.tvNoVip2).text = item.no_vip
                                itemView.findViewById<TextView>(R.id.tvVip2).text = item.vip
                                findViewById<LinearLayout>(R.id.boxExclusiveRight).addView(itemView)
                            } else {
                                itemView = layoutInflater.inflate(
                                    R.layout.zb_layout_vip_quanyi_type1,
                                    findViewById<LinearLayout>(R.id.boxExclusiveRight),
                                    false
                                )
                                itemView.findViewById<TextView>(R.id.tvTitle_key).text = item.name
                                itemView.findViewById<TextView>(R.id.tvNoVip).text = item.no_vip
                                itemView.findViewById<TextView>(R.id.tvVip).text = item.vip
                                findViewById<LinearLayout>(R.id.boxExclusiveRight).addView(itemView)
                            }
                        }
                    }
                    // With no plans, the grid is cleared and the method returns early. The price,
                    // tips text, vip_name and presenter ids from any earlier selection stay as
                    // they were.
                    if (it.vips.isEmpty()) return mAdapter.setList(it.vips)
                    //设置默认选中第一个
                    it.vips[0].select = true
                    vip_name = it.vips[0].name
                    findViewById<TextView>(R.id.tv_tips).text = it.vips[0].explain
                    mPresenter.vip_id = it.vips[0].id
                    mPresenter.amount = it.vips[0].real_price
                    findViewById<TextView>(R.id.btnCPirce).text = it.vips[0].real_price
                    //填充枚举
                    mAdapter.setList(it.vips)
                }
            }

        })

    }

    /**
     * 注册支付成功通知
     */
    fun register() {
        // The callback is tied to this activity through bind. It skips all work once the activity
        // is finishing. Otherwise it reloads the page through initData and then shows the success
        // dialog with vip_name and expire_time.
        EventBus.get().register<String>(
            "ZB_PAY_REFRESH_KEY", "", object : EventBus.Callback<String?> {
                override fun invoke(data: String?) {
                    if (!isFinishing) {
                        initData()
                        PaySuccessDialog.builder(this@ZB_VipSendActivity)
                            .addTips(1, vip_name, expire_time, "")
                            .show()
                    }
                }
            }).bind(this)
    }

    companion object {
        @JvmStatic
        fun to(context: Context) {
            context.startActivity(Intent(context, ZB_VipSendActivity::class.java))
        }
    }

    override fun isStatusBarIsDark(): Boolean {
        return false
    }

    override fun enableToolbar(): Boolean {
        return false
    }
}
