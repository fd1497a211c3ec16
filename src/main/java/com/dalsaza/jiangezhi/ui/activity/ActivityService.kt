/*
 * Shows a text page chosen by the "title" extra. initView sets the bar title and asks LoginVM to
 * load the matching text. createObserver then renders each non-null listString value as HTML in
 * tvInfo.
 */
package com.dalsaza.jiangezhi.ui.activity

import android.os.Bundle
import android.text.Html
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.dalsaza.jiangezhi.R
import com.dalsaza.jiangezhi.app.AppActivity
import com.dalsaza.jiangezhi.ui.viewmodel.LoginVM

class ActivityService : AppActivity<LoginVM, ViewDataBinding>() {

    override fun layoutId() = R.layout.activity_service

    override fun initView(savedInstanceState: Bundle?) {
        // A missing title falls back to the combined label. That label matches no branch below, so
        // getRule is what loads.
        val type = intent.getStringExtra("title") ?: "服务协议和隐私政策"
        setBarTitle(type)
        when (type) {
            "服务协议" -> mViewModel.serviceAgreement()
            "隐私政策" -> mViewModel.privacyPolicy()
            "新手教程" -> mViewModel.secretScript()
            "线上兼职秘籍" -> mViewModel.jobSecretScript()
            else -> mViewModel.getRule()
        }
    }

    override fun createObserver() {
        mViewModel.listString.observe(this@ActivityService) {
            if (it != null) {
                findViewById<TextView>(R.id.tvInfo).text =
                    Html.fromHtml(it.list ?: "")
            }
        }
    }

    override fun initData() {
    }
}
