/*
 * Runs the withdrawal screen. The layout is bound to the ProxyClick handlers and to the view
 * model. The title bar's left button closes the screen, and its right button opens the withdrawal
 * history. On start, initData loads the view model's data and then fills the banner container with
 * an ad. The click handlers do three things: show an image dialog with the list returned by
 * getZfb, submit a withdrawal and then close, or copy the full loaded amount into the money field.
 */
package com.dalsaza.jiangezhi.ui.activity.integralWall

import android.os.Bundle
import android.view.View
import com.dalsaza.jiangezhi.R
import com.dalsaza.jiangezhi.ad.AdUtils
import com.dalsaza.jiangezhi.app.AppActivity
import com.dalsaza.jiangezhi.databinding.ActivityWithdrawalBinding
import com.dalsaza.jiangezhi.ui.activity.integralWall.vm.WithdrawaleViewModel
import com.dalsaza.jiangezhi.ui.dialog.ImgDialog
import com.hjq.bar.OnTitleBarListener
import com.zalbetia.togetherad.core.helper.AdHelperBanner
import com.zalbetia.togetherad.core.listener.BannerListener
import com.zalbetia.togetherad.csj.provider.CsjProvider
import com.elrelin.library.ext.activityTo
import com.elrelin.library.ext.showToast
import com.elrelin.library.ext.util.onclickNoRepeat
import com.elrelin.library.ext.view.gone
import com.lxj.xpopup.XPopup
import com.tamsiree.rxkit.RxDeviceTool
import com.tamsiree.rxkit.RxImageTool
import kotlinx.android.synthetic.main.activity_withdrawal.*

class WithdrawalActivity : AppActivity<WithdrawaleViewModel, ActivityWithdrawalBinding>() {
    override fun layoutId(): Int = R.layout.activity_withdrawal

    override fun initView(savedInstanceState: Bundle?) {
        // Both objects are set as layout variables, so the layout's click bindings call these
        // handlers and its data bindings read the view model's fields.
        mBinding.click = ProxyClick()
        mBinding.data = mViewModel
        myTitle.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(view: View?) {
                finish()
            }

            override fun onTitleClick(view: View?) {

            }

            override fun onRightClick(view: View?) {
                activityTo(WithdrawalHistoryActivity::class.java)
            }
        })
    }

    override fun initData() {
        mViewModel.getData()
        loadBannerAd()
    }


    private fun loadBannerAd() {
        // Clears any earlier ad views so a repeated load does not stack banners in the container.
        mBannerAd.removeAllViews()
        // Sets the express banner size to the full screen width and 60dp, converted to pixels,
        // before the ad is requested.
        CsjProvider.Banner.setExpressViewAcceptedSize(RxDeviceTool.getScreenWidth(this),RxImageTool.dip2px(60f))
        AdHelperBanner.show(this,"ad_banner", AdUtils.getRatioMapBannerNew(),mBannerAd ,object : BannerListener {
            override fun onAdClose(providerType: String) {
                super.onAdClose(providerType)
                // Hides the container on close so no empty banner space remains.
                mBannerAd.gone()
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        mBannerAd?.removeAllViews()
        // Empties the container, then releases the banner helper when the activity is torn down.
        AdHelperBanner.destroy()
    }

    override fun createObserver() {

    }

    inner class ProxyClick {
        fun toDeatails() {
            activityTo(WithdrawalHistoryActivity::class.java)
        }

        fun getZfb(){
            mViewModel.getZfb {
                //显示支付宝图片
                XPopup.Builder(mContext).asCustom(
                    ImgDialog(mContext,it.list)
                ).show()
            }

        }

        //提现
        fun withdrawal() {
            onclickNoRepeat {
                // The block passed to addData shows the toast and then finishes, returning to the
                // previous screen.
                mViewModel.addData {
                    showToast("提现成功！")
                    finish()
                }

            }
        }

        //全部提现
        fun allMoney() {
            onclickNoRepeat {
                // Copies the loaded money value into the money LiveData through postValue. If
                // withdrawData is not loaded yet, or its money is null, the field is set to an
                // empty string.
                mViewModel.money.postValue(mViewModel.withdrawData.value?.money?:"")
            }
        }
    }

}
