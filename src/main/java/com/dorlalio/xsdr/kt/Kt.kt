/*
 * Shared extensions for UI code: toasts, copying an image into the media store, turning request
 * failures into toast messages, wiring pagers, lists and pull-to-refresh, visibility shortcuts,
 * money formatting and a lookup of market names by code. The functions keep no state of their own.
 * Each acts on its receiver and returns either nothing or the receiver for chaining.
 */
package com.dorlalio.xsdr.kt

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.hjq.toast.ToastUtils
import com.dorlalio.xsdr.state.ExceptionResponse

import java.io.File
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException

import kotlinx.coroutines.TimeoutCancellationException

import rxhttp.wrapper.exception.HttpStatusCodeException
import rxhttp.wrapper.exception.ParseException

fun showToast(msg: String) {
    ToastUtils.show(msg)
}

fun Context.updateToSystemAlbum(imageFile: File) {
    MediaStore.Images.Media.insertImage(
        contentResolver,
        imageFile.absolutePath,
        imageFile.name,
        null
    )
    sendBroadcast(
        Intent(
            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
            Uri.parse("file://${imageFile.absolutePath}")
        )
    )
}

fun Throwable.show() {
    // Branches are tested in order and the first matching type wins. Every failure ends in exactly
    // one toast, except a ParseException whose errorCode is "200", which shows nothing.
    when (this) {
        is UnknownHostException -> showToast("当前无网络，请检查你的网络设置")
        is SocketTimeoutException,
        is TimeoutException,
        is TimeoutCancellationException -> showToast("连接超时,请稍后再试")
        is ConnectException -> showToast("网络不给力，请稍候重试！")
        is HttpStatusCodeException -> {//这里不分服务器返回的任何异常，只要不是200
            if (result.isNullOrEmpty()) {
                showToast("服务器异常")
            } else {
                //统一处理失败的数据格式，取其中的msg字段
                val response = try {
                    Gson().fromJson(result, ExceptionResponse::class.java)
                } catch (e: JsonSyntaxException) {
                    null
                }
                if (response?.msg != null) {
                    showToast(response.msg)
                } else {
                    showToast("服务器异常")
                }
            }
        }
        is JsonSyntaxException -> showToast("数据解析失败，请检查数据是否正确")
        is ParseException-> {
            if (errorCode!= "200") {
                // Uses the exception message and falls back to the error code when the message is
                // null.
                showToast(message ?: errorCode)
            }
        }
        else -> showToast("服务器异常，请稍后再试")
    }
}

fun ViewPager.initTitle(
    list: List<String>,
    activity: FragmentActivity,
    fragments: ArrayList<Fragment>
): ViewPager {
    // Setting the limit to the page count keeps every page's fragment alive, so no page is rebuilt
    // after it is swiped away.
    offscreenPageLimit = fragments.size
    adapter = object : FragmentPagerAdapter(activity.supportFragmentManager) {

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }

        override fun getPageTitle(position: Int): CharSequence {
            // Titles are read with the same index as fragments, so list needs at least
            // fragments.size entries or this throws IndexOutOfBoundsException.
            return list[position]
        }
    }
    return this
}

fun ViewPager2.init(
    activity: FragmentActivity,
    fragments: ArrayList<Fragment>,
    isUserInputEnabled: Boolean = true
): ViewPager2 {
    this.isUserInputEnabled = isUserInputEnabled
    // An empty fragments list sets 0 here, which ViewPager2 rejects, so at least one fragment is
    // required.
    offscreenPageLimit = fragments.size
    adapter = object : FragmentStateAdapter(activity) {
        override fun createFragment(position: Int): Fragment {
            // Returns the caller's own instance, so each position always shows the same fragment
            // object.
            return fragments[position]
        }

        override fun getItemCount(): Int {
            return fragments.size
        }

    }
    return this
}

/**
 * Unlike the imageUrl binding adapter, url cannot be null here. Glide accepts any model it
 * supports, such as a String, Uri, File or resource id.
 */
fun ImageView.load(url: Any) {
    Glide.with(context)
        .load(url)
        .into(this)
}

fun String.money() :String{
    // A non-numeric string makes toDouble throw; String.format uses the default locale, so "3"
    // gives "3.00" or "3,00".
    return String.format("%.2f", this.toDouble())
}

fun Double.money() :String{
    // Formats the Double directly, keeping its full precision.
    return String.format("%.2f", this)
}

fun RecyclerView.init(
    layoutManger: RecyclerView.LayoutManager,
    bindAdapter: RecyclerView.Adapter<*>,
    isScroll: Boolean = true
): RecyclerView {
    layoutManager = layoutManger
    adapter = bindAdapter
    // Passing false stops the list from taking part in nested scrolling with its parent.
    isNestedScrollingEnabled = isScroll
    return this
}

fun RecyclerView.initLine(
    layoutManger: RecyclerView.LayoutManager,
    bindAdapter: RecyclerView.Adapter<*>,
    mContext: Context,
    isScroll: Boolean = true
): RecyclerView {
    layoutManager = layoutManger
    adapter = bindAdapter
    isNestedScrollingEnabled = isScroll
    // Each call adds another divider decoration, so calling initLine twice on one view draws every
    // line twice.
    addItemDecoration(DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL))
    return this
}

fun SwipeRefreshLayout.init(onRefreshListener: () -> Unit) {
    setOnRefreshListener { onRefreshListener() }
    setColorSchemeColors(Color.parseColor("#FFBF00"))
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

/**
 * GONE removes the view from layout, while INVISIBLE in visibleOrInvisible keeps its space.
 */
fun View.visibleOrGone(flag: Boolean) {
    visibility = if (flag) View.VISIBLE else View.GONE
}

fun View.visibleOrInvisible(flag: Boolean) {
    visibility = if (flag) View.VISIBLE else View.INVISIBLE
}

fun View.gone() {
    visibility = View.GONE
}
fun Int.marketName():String{
    // Codes 1 to 10 map to fixed store names. Any other value, including 0 or a negative, gives
    // the unknown label.
    return when (this) {
        1 -> "华为应用市场"
        2 -> "vivo应用市场"
        3 -> "oppo应用市场"
        4 -> "小米应用市场"
        5 -> "应用宝"
        6 -> "华为游戏中心"
        7 -> "vivo游戏中心"
        8 -> "oppo游戏中心"
        9 -> "小米游戏中心"
        10 -> "TapTap"
        else -> "未知"
    }
}
