/*
 * Profile screen: lazy loading asks MainVM for user info, and the userInfo observer fills the
 * avatar, nickname, masked phone, job intention, perfection and sign-up count views. The same
 * observer stores the user id in AppApplication.USERID. Pull-to-refresh and the logout event both
 * call findUserInfo(false) again, so the views follow each new emission. ProxyClick is bound to
 * the layout as its click handler and opens login, resume, job-intention, job-list and settings
 * screens, or a contact image popup.
 */
package com.dalsaza.jiangezhi.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dalsaza.jiangezhi.R
import com.dalsaza.jiangezhi.app.AppApplication
import com.dalsaza.jiangezhi.app.AppFragment
import com.dalsaza.jiangezhi.databinding.FragmentMeBinding
import com.dalsaza.jiangezhi.other.getMmkv
import com.dalsaza.jiangezhi.other.init
import com.dalsaza.jiangezhi.ui.activity.JobListActivity
import com.dalsaza.jiangezhi.ui.activity.JobWantedActivity
import com.dalsaza.jiangezhi.ui.activity.LoginActivity
import com.dalsaza.jiangezhi.ui.activity.ResumeActivity
import com.dalsaza.jiangezhi.ui.adapter.SettingsActivity
import com.dalsaza.jiangezhi.ui.dialog.ImgDialog
import com.dalsaza.jiangezhi.ui.viewmodel.MainVM
import com.elrelin.library.ext.activityTo
import com.elrelin.library.ext.view.load
import com.lxj.xpopup.XPopup
import de.hdodenhof.circleimageview.CircleImageView

class MeFragment : AppFragment<MainVM, FragmentMeBinding>() {

    companion object {
        @JvmStatic
        fun newInstance() = MeFragment()
    }

    override fun layoutId(): Int = R.layout.fragment_me

    override fun initView(savedInstanceState: Bundle?) {
        mBinding.click = ProxyClick()
        // The refresh callback clears the spinner right after issuing the request, not when
        // userInfo later emits.
        requireView().findViewById<SwipeRefreshLayout>(R.id.meSwipe).init {
            mViewModel.findUserInfo(false)
            requireView().findViewById<SwipeRefreshLayout>(R.id.meSwipe).isRefreshing = false
        }
    }

    override fun createObserver() {
        // Observed with the fragment itself as lifecycle owner.
        eventViewModel.loginOutListener.observe(this, {
            mViewModel.findUserInfo(false)
        })

        mViewModel.run {
            userInfo.observe(this@MeFragment, {
                requireView().findViewById<CircleImageView>(R.id.ivUserIcon)
                    .load(it.headImgUrl ?: "")
                requireView().findViewById<TextView>(R.id.tvNickName).text = it.nickname
                val mobile = it.mobile
                // Overwritten on every userInfo emission, so the global id tracks the latest
                // loaded user.
                AppApplication.USERID = it.id
                // Show the phone number with its middle digits masked
                if (!TextUtils.isEmpty(mobile)) {
                    // For example "13812345678" becomes "138****5678". Empty or shorter numbers
                    // leave tvPhone with whatever text it already had.
                    if ((mobile?.length ?: 0) > 6) {
                        requireView().findViewById<TextView>(R.id.tvPhone).text = mobile!!.substring(0,3) + "****" + mobile.substring(mobile.length - 4)
                    }
                }
                // An empty intention keeps the previous text instead of blanking the view.
                if (!it.jobIntention.isNullOrEmpty()) {
                    requireView().findViewById<TextView>(R.id.tvJobIntention).text = it.jobIntention
                }
                requireView().findViewById<TextView>(R.id.tvPerfection).text = it.perfection
                requireView().findViewById<TextView>(R.id.tvSignUp).text = it.signUpJonNumber
            })
        }
    }

    override fun lazyLoadData() {
        super.lazyLoadData()
        // Uses findUserInfo's default argument here, while refresh and logout pass false.
        mViewModel.findUserInfo()
        requireView().findViewById<SwipeRefreshLayout>(R.id.meSwipe).isRefreshing = false
    }

    inner class ProxyClick {
        fun actionLogin() {
            // A missing store or empty token both count as logged out; with a token present the
            // click does nothing.
            val token = getMmkv()?.decodeString("token","")
            if (token.isNullOrEmpty()) {
                activityTo(this@MeFragment,LoginActivity::class.java)
            }
        }
        fun actionResume() = activityTo(this@MeFragment,ResumeActivity::class.java)
        fun contactCustomer() {
            mViewModel.contactCustomer {
                XPopup.Builder(context).asCustom(ImgDialog(requireContext(),it.list)).show()
            }
        }
        fun setJobIntention() {
            activityTo(this@MeFragment,JobWantedActivity::class.java) {
                // This is null if userInfo has not emitted yet.
                putExtra("jobIntention",mViewModel.userInfo.value?.jobIntention)
            }
        }
        fun getCollectionJob() {
            activityTo(this@MeFragment,JobListActivity::class.java) {
                // JobListActivity receives a type code and a title; getSignJobList uses 6 with its
                // own title.
                putExtra("type",5)
                putExtra("name","兼职收藏")
            }
        }
        fun getSignJobList() {
            activityTo(this@MeFragment,JobListActivity::class.java) {
                putExtra("type",6)
                putExtra("name","我的投递")
            }
        }
        fun goSetting() = activityTo(this@MeFragment,SettingsActivity::class.java)

    }

}
