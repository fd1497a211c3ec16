/*
 * Keeps two capped lists of task summaries, favourites and browsing history, as JSON arrays in an
 * ACache store. Each array is read from the cache once, on first use, and then changed in memory.
 * Every write method ends by putting the whole array back under its key. getDataObj flattens
 * either task detail type into one JSON shape, so both kinds share the same lists. Toggling a
 * favourite relies on quearyColect deleting the match it finds.
 */
package com.yj.zbsdk.module.presenter

import android.widget.ImageView

import com.yj.zbsdk.R
import com.yj.zbsdk.core.utils.Utils
import com.yj.zbsdk.data.aso_taskdetails.AsoTaskDetailsData
import com.yj.zbsdk.data.zb_taskdetails.ZbTaskDetailsData
import com.yj.zbsdk.utils.ACache

import org.json.JSONArray
import org.json.JSONObject

class CacheFilesPresenter{

    /**
     * Built on first access from the application context that Utils supplies.
     */
    val mCache: ACache by lazy { ACache.get(Utils.getAppContext()) }
    /**
     * Loaded once per presenter instance, and a null from the cache starts an empty array. Later
     * cache writes do not reload it, so separate presenter instances keep separate in-memory
     * copies.
     */
    val mMyCollectArray: JSONArray by lazy { mCache.getAsJSONArray(MYCOLLECT) ?: JSONArray() }
    val mMyHistoryArray: JSONArray by lazy { mCache.getAsJSONArray(MYHISTORY) ?: JSONArray() }

    /**
     * Sets task_type to "zb" so entries from the two overloads can be told apart. count repeats
     * balance_count, and is_coin and task_type_id are stored as Int via toInt().
     */
    fun getDataObj(mData: ZbTaskDetailsData): JSONObject {
        val obj = JSONObject()
        obj.put("task_type", "zb")
        obj.put("app_name", mData.app_name)
        obj.put("balance_count", mData.balance_count)
        obj.put("complete_count", mData.complete_count)
        obj.put("count", mData.balance_count)
        obj.put("head_img", mData.head_img)
        obj.put("id", mData.id)
        obj.put("is_coin", mData.is_coin.toInt())
        obj.put("price", mData.price)
        obj.put("task_no", mData.task_no)
        obj.put("task_type_id", mData.task_type_id.toInt())
        obj.put("title", mData.title)
        obj.put("type_name", mData.task_type_info.name)
        obj.put("vip_price", mData.vip_price)
        obj.put("no_vip_price", mData.no_vip_price)
        obj.put("is_vip", mData.is_vip)
        return obj
    }

    /**
     * Uses the same keys as the zb overload with task_type "aso". is_coin, task_type_id and
     * task_type_info are stored as given, with no conversion.
     */
    fun getDataObj(mData: AsoTaskDetailsData): JSONObject {
        val obj = JSONObject()
        obj.put("task_type", "aso")
        obj.put("app_name", mData.app_name)
        obj.put("balance_count", mData.balance_count)
        obj.put("complete_count", mData.complete_count)
        obj.put("count", mData.balance_count)
        obj.put("head_img", mData.head_img)
        obj.put("id", mData.id)
        obj.put("is_coin", mData.is_coin)
        obj.put("price", mData.price)
        obj.put("task_no", mData.task_no)
        obj.put("task_type_id", mData.task_type_id)
        obj.put("title", mData.title)
        obj.put("type_name", mData.task_type_info)
        obj.put("vip_price", mData.vip_price)
        obj.put("no_vip_price", mData.no_vip_price)
        obj.put("is_vip", mData.is_vip)
        return obj
    }

    /**
     * 是否已经存在元素
     */
    fun quearyColect(id: String): Boolean {
        // On a match it removes that entry from the array before returning true, so callers use it
        // as a toggle. It returns false and leaves the array unchanged when nothing matches or the
        // array is empty.
        mMyCollectArray.let {arr ->
            for (i in 0 until arr.length()) {
                // org.json's getString throws JSONException if a stored entry has no id.
                if (arr.getJSONObject(i).getString("id") == id){
                    arr.remove(i)
                    return true
                }
            }
        }
        return false
    }

    /**
     * Removes the entry if it is present, then persists. With no match, the unchanged array is
     * written back.
     */
    fun colectCancel(id: String){
        quearyColect(id)
        mCache.put(MYCOLLECT, mMyCollectArray)
    }

    fun colect(mData: ZbTaskDetailsData, btnCollect: ImageView?) {
        // A hit means the task was already collected: the removal inside quearyColect un-collects
        // it and the icon goes back to default. A miss appends a new entry and shows the on icon.
        if (quearyColect(mData.id)){
            btnCollect?.setImageResource(R.mipmap.zb_icon_collect_def)
        }else{
            btnCollect?.setImageResource(R.mipmap.zb_icon_collect_on)
            mMyCollectArray.put(getDataObj(mData))
        }
        //只存储30条
        if (mMyCollectArray.length() > 30) {
            // The range is fixed when the loop starts, so the loop drops length − 30 entries from
            // the front, which are the oldest. Example: 32 entries gives i = 30 and 31, two
            // removals, leaving 30.
            for ( i in 30 until mMyCollectArray.length()){
                mMyCollectArray.remove(0)
            }
        }
        // The whole array is rewritten on every call, whether the toggle added or removed an
        // entry.
        mCache.put(MYCOLLECT, mMyCollectArray)
    }

    /**
     * Same toggle as the zb overload, using the aso entry shape.
     */
    fun colect(mData: AsoTaskDetailsData, btnCollect: ImageView?) {
        if (quearyColect(mData.id)){
            btnCollect?.setImageResource(R.mipmap.zb_icon_collect_def)
        }else{
            btnCollect?.setImageResource(R.mipmap.zb_icon_collect_on)
            mMyCollectArray.put(getDataObj(mData))
        }
        //只存储30条
        if (mMyCollectArray.length() > 30) {
            for ( i in 30 until mMyCollectArray.length()){
                mMyCollectArray.remove(0)
            }
        }
        mCache.put(MYCOLLECT, mMyCollectArray)
    }

    /**
     * Appends without checking id, so viewing the same task twice stores two entries. The oldest
     * are trimmed once there are more than 30.
     */
    fun saveHistoryFiles(mData: ZbTaskDetailsData) {
        mMyHistoryArray.put(getDataObj(mData))
        //只存储30条
        if (mMyHistoryArray.length() > 30) {
            for ( i in 30 until mMyHistoryArray.length()){
                mMyHistoryArray.remove(0)
            }
        }
        mCache.put(MYHISTORY, mMyHistoryArray)
    }

    /**
     * Aso counterpart of the history save, with the same append, trim and persist order.
     */
    fun saveHistoryFiles(mData: AsoTaskDetailsData) {
        mMyHistoryArray.put(getDataObj(mData))
        //只存储30条
        if (mMyHistoryArray.length() > 30) {
            for ( i in 30 until mMyHistoryArray.length()){
                mMyHistoryArray.remove(0)
            }
        }
        mCache.put(MYHISTORY, mMyHistoryArray)
    }

    /**
     * Cache keys. MYCOLLECT is shared by colectCancel and both colect overloads.
     */
    companion object{
        const val MYHISTORY = "myHistory"
        const val MYCOLLECT = "myCollect"
    }
}
