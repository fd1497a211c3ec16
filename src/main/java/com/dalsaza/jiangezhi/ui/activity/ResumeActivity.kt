/*
 * Edits the user's resume, which ResumeVM holds in the resume LiveData and loads in initData. The
 * layout binds to the view model and to ProxyClick, whose methods open a date picker, a city
 * picker or save the form. Pickers change the current resume object in place and then assign it
 * back to the LiveData so bound views refresh. Saving copies the radio buttons into sex and
 * identity before calling the view model's save.
 */
package com.dalsaza.jiangezhi.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import com.dalsaza.jiangezhi.R
import com.dalsaza.jiangezhi.app.AppActivity
import com.dalsaza.jiangezhi.databinding.ActivityResumeBinding
import com.dalsaza.jiangezhi.ui.viewmodel.ResumeVM
import com.elrelin.library.ext.showToast
import com.lxj.xpopup.XPopup
import com.lxj.xpopupext.listener.TimePickerListener
import com.lxj.xpopupext.popup.TimePickerPopup
import com.tamsiree.rxkit.RxTimeTool
import com.zaaach.citypicker.CityPicker
import com.zaaach.citypicker.adapter.OnPickListener
import com.zaaach.citypicker.model.City
import com.zaaach.citypicker.model.HotCity
import com.zaaach.citypicker.model.LocatedCity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ResumeActivity : AppActivity<ResumeVM, ActivityResumeBinding>() {
    /**
     * 布局
     */
    override fun layoutId(): Int = R.layout.activity_resume

    override fun initView(savedInstanceState: Bundle?) {
        mBinding.click = ProxyClick()
        mBinding.vm = mViewModel
        // These defaults show until data arrives. The observer only switches to the other buttons
        // for a value of 0, so 1 or a null resume keeps them.
        findViewById<RadioGroup>(R.id.rgSex).check(R.id.rbMan)
        findViewById<RadioGroup>(R.id.rgSf).check(R.id.rbSb)
    }

    override fun initData() {
        mViewModel.getResumeInfo()
    }

    override fun createObserver() {
        mViewModel.resume.observe(this, {
            if (it?.sex == 0) {
                findViewById<RadioGroup>(R.id.rgSex).check(R.id.rbWoman)
            }
            if (it?.identity == 0) {
                findViewById<RadioGroup>(R.id.rgSf).check(R.id.rbXs)
            }
        })
    }

    inner class ProxyClick {
        fun choseBirthday() {
            val picker = TimePickerPopup(this@ResumeActivity)
                .setTimePickerListener(object : TimePickerListener {
                    override fun onTimeChanged(date: Date?) {
                    }

                    /**
                     * 选择完毕，返回年月日
                     *
                     * @param date
                     * @param view
                     */
                    override fun onTimeConfirm(date: Date?, view: View?) {
                        // With no resume loaded yet, the chosen date is dropped. A confirmed date
                        // is stored as text such as 2000-03-05.
                        mViewModel.resume.value?.birthday =
                            RxTimeTool.date2String(date, SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()))
                        // Changing a field inside the value does not notify observers, so the same
                        // object is assigned again to trigger them.
                        mViewModel.resume.value = mViewModel.resume.value
                    }
                })
            XPopup.Builder(mContext)
                .asCustom(picker)
                .show()
        }

        fun choseCity() {
            val hotCities: MutableList<HotCity> = ArrayList()
            // Fixed hot-city list for the picker's top section. The located city is fixed to the
            // same entry as the fourth hot city, not taken from the device.
            hotCities.add(HotCity("北京", "北京", "101010100"))
            hotCities.add(HotCity("上海", "上海", "101020100"))
            hotCities.add(HotCity("广州", "广东", "101280101"))
            hotCities.add(HotCity("成都", "四川", "101270101"))
            CityPicker.from(this@ResumeActivity) //activity或者fragment
                .enableAnimation(true) //启用动画效果，默认无
                .setHotCities(hotCities) //指定热门城市
                .setLocatedCity(LocatedCity("成都", "四川", "101270101"))
                .setOnPickListener(object : OnPickListener {
                    override fun onPick(position: Int, data: City?) {
                        // A null pick stores an empty city name.
                        mViewModel.resume.value?.city = data?.name ?: ""
                        mViewModel.resume.value = mViewModel.resume.value
                    }

                    override fun onCancel() {}

                    override fun onLocate() {
                    }
                })
                .show()
        }

        fun saveResume() {
            // The mappings are inverted between groups: rbMan gives sex 1, but rbXs gives identity
            // 0. This matches the 0 checks in createObserver. Both are skipped if no resume is
            // loaded.
            if (findViewById<RadioButton>(R.id.rbMan).isChecked) {
                mViewModel.resume.value?.sex = 1
            } else {
                mViewModel.resume.value?.sex = 0
            }
            if (findViewById<RadioButton>(R.id.rbXs).isChecked) {
                mViewModel.resume.value?.identity = 0
            } else {
                mViewModel.resume.value?.identity = 1
            }
            // The block given to save shows the toast, closes the screen and then sets an empty
            // string on eventViewModel's loginOutListener.
            mViewModel.save {
                showToast("保存成功")
                finish()
                eventViewModel.loginOutListener.value = ""
            }
        }
    }


}
