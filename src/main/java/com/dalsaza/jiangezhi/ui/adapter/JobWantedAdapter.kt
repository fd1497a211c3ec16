/*
 * Shows job-wanted names as checkable rows whose checked state is read from hashMap, keyed by
 * layout position.
 */
package com.dalsaza.jiangezhi.ui.adapter

import com.dalsaza.jiangezhi.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import kotlinx.android.synthetic.main.item_job_wanted.view.*

class JobWantedAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_job_wanted) {
    // A position with no entry counts as unchecked; changes show only after the row is rebound.
    var hashMap = HashMap<Int, Boolean>()
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.itemView.tvJobWantedName.text = item
        holder.itemView.tvJobWantedName.isChecked = hashMap.get(holder.layoutPosition) ?: false
    }
}
