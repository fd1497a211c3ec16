/*
 * Home tab that shows a refreshable list of hot jobs and sends the user from entry points to job
 * lists, BannerActivity or IntegralMainActivity. Data binding gives the layout a ProxyClick, whose
 * methods handle taps. initView wires the RecyclerView, swipe refresh and city label, and
 * lazyLoadData starts the first fetch. createObserver feeds each hostJobList emission into the
 * adapter and stops the spinner. Picking a city stores its name in MMKV under "city" and refetches
 * the list, while getModel branches on a server mode and guards mode "3" behind runtime
 * permissions and device registration.
 */
package com.dalsaza.jiangezhi.ui.fragment

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dalsaza.jiangezhi.R
import com.dalsaza.jiangezhi.app.AppConfig
import com.dalsaza.jiangezhi.app.AppFragment
import com.dalsaza.jiangezhi.databinding.FragmentHomeBinding
import com.dalsaza.jiangezhi.other.getMmkv
import com.dalsaza.jiangezhi.other.init
import com.dalsaza.jiangezhi.ui.activity.BannerActivity
import com.dalsaza.jiangezhi.ui.activity.JobInfoActivity
import com.dalsaza.jiangezhi.ui.activity.JobListActivity
import com.dalsaza.jiangezhi.ui.activity.integralWall.IntegralMainActivity
import com.dalsaza.jiangezhi.ui.adapter.JobHotAdapter
import com.dalsaza.jiangezhi.ui.viewmodel.MainVM
import com.elrelin.library.ext.activityTo
import com.elrelin.library.ext.init
import com.lxj.xpopup.XPopup
import com.permissionx.guolindev.PermissionX
import com.tencent.mmkv.MMKV
import com.zaaach.citypicker.CityPicker
import com.zaaach.citypicker.adapter.OnPickListener
import com.zaaach.citypicker.model.City
import com.zaaach.citypicker.model.HotCity
import com.zaaach.citypicker.model.LocatedCity

class HomeFragment : AppFragment<MainVM, FragmentHomeBinding>() {

    /**
     * Created lazily on first use in initView. The same instance receives observed lists and
     * resolves click positions, so a position always indexes the data it currently shows.
     */
    private val mHotAdapter: JobHotAdapter by lazy { JobHotAdapter() }

    inner class ProxyClick {

        /**
         * getModel always calls this with type 4 and the tags string as the name.
         */
        fun startListType(type: Int, name: String) {
            activityTo(JobListActivity::class.java) {
                putExtra("type", type)
                putExtra("name", name)
            }
        }

        // 选择城市
        fun choseCity() {
            // The four hot cities are built again each time the picker opens.
            val hotCities: MutableList<HotCity> = ArrayList()
            hotCities.add(HotCity("北京", "北京", "101010100"))
            hotCities.add(HotCity("上海", "上海", "101020100"))
            hotCities.add(HotCity("广州", "广东", "101280101"))
            hotCities.add(HotCity("成都", "四川", "101270101"))

            // The located city is fixed in code, and onLocate below is empty.
            CityPicker.from(requireActivity())
                .enableAnimation(true)
                .setHotCities(hotCities)
                .setLocatedCity(LocatedCity("成都", "四川", "101270101"))
                .setOnPickListener(object : OnPickListener {
                    // Updates the label, saves the name under "city" when getMmkv returns an
                    // instance, and then refetches the hot list.
                    override fun onPick(position: Int, data: City?) {
                        requireView().findViewById<TextView>(R.id.tvLoction).text = data?.name
                        val mmkv: MMKV? = getMmkv()
                        mmkv?.encode("city", data?.name)
                        mViewModel.getHotJobList()
                    }

                    override fun onCancel() {}
                    override fun onLocate() {}
                })
                .show()
        }

        //获取模式
        fun getModel(type: Int) {
            // Mode "1" opens the job list with the tags, and mode "2" opens BannerActivity with
            // imgurl. Mode "3" requests permissions. Any other mode, including null, does nothing.
            mViewModel.getModelTag(type) { result ->
                when (result.list.mode) {
                    "1" -> {
                        startListType(4, result.list.tags)
                    }
                    "2" -> {
                        activityTo(BannerActivity::class.java) {
                            // imgurl is an ArrayList, so this is the Serializable overload of
                            // putExtra.
                            putExtra("imgUrl", result.list.imgurl)
                        }
                    }
                    "3" -> {
                        // All three permissions must be granted. Denying even one leads to the
                        // settings prompt.
                        PermissionX.init(requireActivity())
                            .permissions(
                                Manifest.permission.READ_PHONE_STATE,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                            )
                            .request { allGranted, _, _ ->
                                if (allGranted) {
                                    // The device is registered first. Only a "200" reply moves on
                                    // to the user-info check, and any other code falls back to the
                                    // tag list.
                                    mViewModel.initUserDevice(requireContext()) {
                                        if (it == "200") {
                                            // A state of "0" opens the tag list, and any other
                                            // state opens IntegralMainActivity.
                                            mViewModel.findUserInfoBack { state ->
                                                if (state == "0") startListType(4, result.list.tags)
                                                else activityTo(IntegralMainActivity::class.java)
                                            }
                                        } else {
                                            startListType(4, result.list.tags)
                                        }
                                    }
                                } else {
                                    // Neither back nor an outside touch can close this dialog.
                                    // Confirm opens the app's system settings page, and cancel
                                    // does nothing.
                                    XPopup.Builder(requireContext())
                                        .dismissOnBackPressed(false)
                                        .dismissOnTouchOutside(false)
                                        .asConfirm("提示", "请开启必要权限，否则无法做兼职",
                                            "取消", "确定",
                                            {
                                                //启动应用设置
                                                startActivity(
                                                    Intent(
                                                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                                    ).apply {
                                                        // The "package:" scheme points the settings screen
                                                        // at this app's own details page.
                                                        data = Uri.parse("package:${requireActivity().packageName}")
                                                    })
                                            },
                                            {}, true)
                                        .show()
                                }
                            }
                    }
                    else -> {}
                }
            }
        }

    }

    override fun initView(savedInstanceState: Bundle?) {
        // The layout's click variable lets bound views call ProxyClick methods directly.
        mBinding.click = ProxyClick()

        requireView().findViewById<RecyclerView>(R.id.mJobHotRl)
            .init(LinearLayoutManager(requireContext()), mHotAdapter, false)

        //热门兼职点击
        mHotAdapter.setOnItemClickListener { _, _, position ->
            activityTo(JobInfoActivity::class.java) {
                // The job id is read from the adapter's current data at the tapped position.
                putExtra("jobId", mHotAdapter.data[position].id)
            }
        }
        //刷新
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).init { mViewModel.getHotJobList(false) }

        // The label starts from AppConfig.baseCity, not from the "city" value the picker writes to
        // MMKV.
        requireView().findViewById<TextView>(R.id.tvLoction).text = AppConfig.baseCity
    }

    override fun lazyLoadData() {
        super.lazyLoadData()
        // The first fetch uses the default argument, while pull-to-refresh passes false.
        mViewModel.getHotJobList()
    }

    override fun createObserver() {
        mViewModel.hostJobList.observe(viewLifecycleOwner) {
            // The spinner is cleared on every emission, whether the fetch came from a refresh or
            // not, and setList replaces the whole list.
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false
            mHotAdapter.setList(it)
        }
    }

    override fun layoutId(): Int {
        return R.layout.fragment_home
    }

    companion object {
        @JvmStatic
        fun newInstance(): HomeFragment {
            // No arguments bundle is attached, so the fragment needs no setup beyond the
            // constructor.
            return HomeFragment()
        }
    }
}
