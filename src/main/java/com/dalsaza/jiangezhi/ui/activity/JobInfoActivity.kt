/*
 * Shows one job's details, loading them by the id in the launching intent and binding the view
 * model to the layout. Update and collection events from the view model are passed on to the
 * shared event view model. initView may start an interstitial ad that shows itself once loaded,
 * and onDestroy releases it.
 */
package com.dalsaza.jiangezhi.ui.activity

import android.os.Bundle
import android.widget.ImageView
import androidx.lifecycle.Observer
import com.dalsaza.jiangezhi.R
import com.dalsaza.jiangezhi.ad.AdUtils
import com.dalsaza.jiangezhi.app.AppActivity
import com.dalsaza.jiangezhi.app.AppApplication
import com.dalsaza.jiangezhi.databinding.ActivityJobInfoBinding
import com.dalsaza.jiangezhi.ui.viewmodel.JobInfoVM
import com.zalbetia.togetherad.core.helper.AdHelperInter
import com.zalbetia.togetherad.core.listener.InterListener

class JobInfoActivity : AppActivity<JobInfoVM, ActivityJobInfoBinding>() {

    private var adHelperInter: AdHelperInter? = null

    override fun layoutId(): Int {
        return R.layout.activity_job_info
    }

    override fun initView(savedInstanceState: Bundle?){
        mBinding.vm = mViewModel
        findViewById<ImageView>(R.id.ivBack).setOnClickListener { finish() }
        // The ad loads only when isHomeAction returns "200" and the random value from 0..10 is
        // even, which is 6 of 11 values.
        if (AppApplication.isHomeAction() == "200" && (0..10).random() % 2 == 0) loadAd()
    }

    override fun initData() {
        // A missing extra becomes an empty id, which is still requested.
        val jobId = intent.getStringExtra("jobId") ?: ""
        mViewModel.getJobInfo(jobId)
    }

    override fun createObserver() {
        mViewModel.update.observe(this, Observer {
            eventViewModel.loginOutListener.value = ""
        })

        mViewModel.updateCollection.observe(this, Observer {
            eventViewModel.onRefreshData.value = true
        })
    }

    private fun loadAd() {
        adHelperInter = AdHelperInter(
            this,
            "ad_inter",
            AdUtils.ratioMapBanner,
            object : InterListener {
                override fun onAdLoaded(providerType: String) {
                    // The field is assigned before load is called at 56, so it is set by the time
                    // this callback runs.
                    adHelperInter?.show()
                }
            }
        )
        adHelperInter?.load()
    }

    override fun onDestroy() {
        super.onDestroy()
        // This is a no-op when no ad was created.
        adHelperInter?.destroy()
    }

}
