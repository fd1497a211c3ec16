/*
 * Shows banner images passed in through the "imgUrl" extra and routes each tap by the item's form.
 * A tap can open job details or the job list, or, for any other form, start a permission-gated
 * device check that ends at the job list or IntegralMainActivity. initData fills the lazily
 * created adapter, and initView wires it to the RecyclerView and sets the click handling.
 */
package com.dalsaza.jiangezhi.ui.activity

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalsaza.jiangezhi.R
import com.dalsaza.jiangezhi.app.AppActivity
import com.dalsaza.jiangezhi.bean.ImgUrl
import com.dalsaza.jiangezhi.ui.activity.integralWall.IntegralMainActivity
import com.dalsaza.jiangezhi.ui.adapter.BannerAdapter
import com.dalsaza.jiangezhi.ui.viewmodel.MainVM
import com.elrelin.library.ext.activityTo
import com.elrelin.library.ext.init
import com.lxj.xpopup.XPopup
import com.permissionx.guolindev.PermissionX

class BannerActivity : AppActivity<MainVM, ViewDataBinding>() {
    private val mBannerAdapter: BannerAdapter by lazy {
        BannerAdapter()
    }

    override fun layoutId() = R.layout.activity_banner

    override fun initView(savedInstanceState: Bundle?) {
        mBannerAdapter.apply {
            // The RecyclerView gets the same lazy adapter instance that initData later fills with
            // setList, so clicks index into that data.
            findViewById<RecyclerView>(R.id.rlBannerImage).init(
                LinearLayoutManager(mContext),
                mBannerAdapter
            )
            setOnItemClickListener { _, _, position ->
                val bean = mBannerAdapter.data[position]
                // form picks the destination, and value is forwarded unchanged as jobId or as the
                // list name.
                when (bean.form) {
                    "jid" -> {
                        activityTo(JobInfoActivity::class.java) {
                            putExtra("jobId", bean.value)
                        }
                    }
                    "type" -> {
                        activityTo(JobListActivity::class.java) {
                            // "type" banners open the list with type 8, while "tags" banners use
                            // type 4; both send value as name.
                            putExtra("type", 8)
                            putExtra("name", bean.value)
                        }
                    }
                    "tags" -> {
                        activityTo(JobListActivity::class.java) {
                            putExtra("type", 4)
                            putExtra("name", bean.value)
                        }
                    }
                    else -> {
                        // Any form not matched above, including an unexpected one, first requests
                        // phone state and both storage permissions. Navigation happens only inside
                        // the request callback.
                        PermissionX.init(this@BannerActivity)
                            .permissions(
                                Manifest.permission.READ_PHONE_STATE,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                            ).request { allGranted, _, _ ->
                                if (allGranted) {
                                    // Only the code "200" from initUserDevice moves on to the user
                                    // lookup. Any other code opens the type 4 list, just as a
                                    // "tags" banner does.
                                    mViewModel.initUserDevice(mContext) {
                                        if (it == "200") {
                                            // isOld "0" opens the type 4 list with this banner's
                                            // value. Any other value opens IntegralMainActivity
                                            // with no extras.
                                            mViewModel.findUserInfoBack { isOld ->
                                                if (isOld == "0") {
                                                    activityTo(JobListActivity::class.java) {
                                                        putExtra("type", 4)
                                                        putExtra("name", bean.value)
                                                    }
                                                } else {
                                                    activityTo(IntegralMainActivity::class.java)
                                                }
                                            }
                                        } else {
                                            activityTo(JobListActivity::class.java) {
                                                putExtra("type", 4)
                                                putExtra("name", bean.value)
                                            }
                                        }
                                    }
                                } else {
                                    // If any permission is denied, a confirm dialog appears that
                                    // back press and outside touches cannot close. Confirm leads
                                    // to the app's settings page, and cancel does nothing.
                                    XPopup.Builder(mContext)
                                        .dismissOnBackPressed(false)
                                        .dismissOnTouchOutside(false)
                                        .asConfirm(
                                            "提示", "请开启必要权限，否则无法做兼职", "取消", "确定",
                                            {
                                                val intent =
                                                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                                // The "package:" URI points the system settings
                                                // screen at this app's own detail page.
                                                intent.data = Uri.parse("package:${packageName}")
                                                startActivity(intent)
                                            }, {}, true
                                        )
                                        .show()
                                }
                            }
                    }
                }

            }
        }
    }

    override fun initData() {
        // The extra arrives as a Serializable and is cast to List<ImgUrl>. When it is absent, the
        // adapter stays empty and no tap can reach the click handler.
        val list = intent.getSerializableExtra("imgUrl")
        if (list != null) {
            mBannerAdapter.setList(list as List<ImgUrl>)
        }
    }

    /**
     * Nothing is observed here; the results this screen uses arrive through the ViewModel
     * callbacks passed in initView.
     */
    override fun createObserver() {

    }

}
