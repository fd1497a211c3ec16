/*
 * Gathers unrelated extension helpers for view setup, relative-time text and system sharing. They
 * keep no state, and only the share helper reads shared data, taking the app link from the MMKV
 * store.
 */
package com.dalsaza.jiangezhi.other

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.dalsaza.jiangezhi.R
import java.util.Date

//---------------------------------------ViewPager2 扩展方法----------------------------------------

fun ViewPager2.init(
    activity: FragmentActivity,
    fragments: ArrayList<Fragment>,
    isUserInputEnabled: Boolean = true
): ViewPager2 {
    //是否允许ViewPager2侧滑
    this.isUserInputEnabled = isUserInputEnabled
    //设置缓存页面数
    this.offscreenPageLimit = fragments.size
    //设置Fragment适配器
    this.adapter = object : FragmentStateAdapter(activity) {
        // Returns the list's existing instances. Because offscreenPageLimit above equals the list
        // size, every page stays alive once created, and the list must not be empty, since
        // ViewPager2 rejects a limit of 0.
        override fun createFragment(position: Int): Fragment {
            return fragments[position]
        }

        override fun getItemCount(): Int {
            return fragments.size
        }
    }

    return this
}

//---------------------------------------SwipeRefreshLayout 扩展方法---------------------------------------

fun SwipeRefreshLayout.init(onRefreshListener: () -> Unit) {

    this.setOnRefreshListener {
        onRefreshListener()
    }
    this.setColorSchemeColors(ContextCompat.getColor(this.context, R.color.base_color))
}

//---------------------------------------时间计算方式----------------------------------------

fun Date.initData(): String {
    val MIN = (1000 * 60).toLong() // 一分钟的毫秒数
    val HOUR = MIN * 60 // 一小时的毫秒数
    val DAY = HOUR * 24 // 一天的毫秒数
    // A month is counted as 31 days and a year as 12 such months, so a year here is 372 days.
    val MONTH = DAY * 31 // 一月的毫秒数
    val YEAR = MONTH * 12 // 一年的毫秒数
    val newDate = Date()
    val diff = newDate.time - this.time // 计算差多少毫秒
    // Checks run from the largest unit down, using strict greater-than. So 90 minutes (5,400,000
    // ms) gives 1小时前, exactly 60,000 ms gives 刚刚, and a future date's negative diff also gives 刚刚.
    return if (diff > YEAR) { // 如果大于一年
        (diff / YEAR).toString() + "年前"
    } else if (diff > MONTH) { // 如果大于一月
        (diff / MONTH).toString() + "个月前"
    } else if (diff > DAY) { // 如果大于一天
        (diff / DAY).toString() + "天前"
    } else if (diff > HOUR) { // 如果大于一小时
        (diff / HOUR).toString() + "小时前"
    } else if (diff > MIN) { // 如果大于一分钟
        (diff / MIN).toString() + "分钟前"
    } else {
        "刚刚"
    }
}


/*
 *
 * 调用系统分享
 * shareId 好友分享时的邀请ID
 */
fun Context.toShareSystemUrl(shareId: String) {
    val intent = Intent()
    intent.setAction(Intent.ACTION_SEND)
    intent.setType("text/plain")
    intent.putExtra(
        Intent.EXTRA_TEXT,
        mmkv?.decodeString("app_url") + "\n快来跟我一起赚佣金咯,邀请码：" + shareId + "\n请将链接复制在浏览器打开"
    )
    startActivity(intent)
}
