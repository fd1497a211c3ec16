/*
 * Shows a non-scrolling three-column grid of picked images ending in an add tile. The add tile
 * opens the system image picker with request code 100. The host passes the result to onResult,
 * which hands the image's URI to the adapter. The adapter puts new images first and cuts the list
 * to maxNum entries. Deleting an image appends the add tile again if it was cut off.
 */
package com.yj.zbsdk.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.yj.zbsdk.R
import com.yj.zbsdk.core.imageloader.core.ImageLoader
import com.yj.zbsdk.core.navi.model.ActivityResult
import com.yj.zbsdk.core.smartrefresh.util.DensityUtil
import com.yj.zbsdk.core.view.roundedImageView.RoundedImageView

class NineRecylerView : RecyclerView {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView()
    }

    /**
     * Keeps only type-1 entries, the picked images, so the add tile is never returned.
     */
    val datas:List<NineImgData> get() {
        val mData = mImgADapter.datas.filter {
            it.type == 1
        }
        return mData
    }
    /**
     * Counts every entry, the add tile included: with 8 images plus the tile (9 entries), adding
     * one gives 10, and take(9) keeps the 9 newest images and drops the tile.
     */
    var maxNum = 9
    /**
     * Starts with a single type-0 entry, the add tile.
     */
    val mImgADapter:ZB_TaskValidateStepAdapter = ZB_TaskValidateStepAdapter(context, mutableListOf(NineImgData("", 0)))

    private fun initView() {
        val gridLayoutManager =
            CofferGridLayoutManager(context, 3)
        layoutManager = gridLayoutManager
        addItemDecoration(GridItemDecoration())
        adapter = mImgADapter
    }

    fun addImg(url:Uri){
        mImgADapter.addImg(url.toString())
    }

    /**
     * Each entry's type doubles as its view type: 0 for the add tile, 1 for an image.
     */
    inner class ZB_TaskValidateStepAdapter(var context: Context, var datas:MutableList<NineImgData>)  : Adapter<ZB_TaskValidateStepAdapter.MyViewHolder>() {
        val IMG_ADD = 0
        val IMG_CONTENT = 1
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
            var view: View? = null
            if (viewType == IMG_ADD) {
                view =
                    LayoutInflater.from(context).inflate(R.layout.zb_item_nine_img_add, parent,false)
            } else if (viewType == IMG_CONTENT) {
                view =
                    LayoutInflater.from(context).inflate(R.layout.zb_item_nine_img_content, parent,false)

            }

            // A type other than 0 or 1 leaves view null, and this throws.
            return MyViewHolder(view!!)
        }


        override fun getItemViewType(position: Int): Int = datas[position].type!!

        override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
            val data = datas[position]
            val itemView = holder.itemView
            when (datas[position].type) {
                IMG_ADD -> {
                    itemView.setOnClickListener(object :View.OnClickListener{
                        override fun onClick(v: View?) {
                            if (data.type == IMG_ADD){
                                pickPicture()
                            }
                        }
                    })
                }
                IMG_CONTENT -> {
                    ImageLoader.getInstance().displayImage(data.url,itemView.findViewById<RoundedImageView>(R.id.item_img))
                    val mDelView: ImageView = itemView.findViewById(R.id.item_del)
                    mDelView.setOnClickListener(object :View.OnClickListener{
                        override fun onClick(v: View?) {
                            // The position is the one captured at bind time; rebinding the whole
                            // range below gives every row a listener with its current position.
                            datas.removeAt(position)
                            notifyItemRemoved(position)
                            // The add tile comes back only if addImg's cut removed it, and it is
                            // appended so it stays last.
                            val hasAdd = datas.any {
                                it.type == IMG_ADD
                            }
                            if (!hasAdd){
                                datas.add(NineImgData("",IMG_ADD))
                            }
                            notifyItemRangeChanged(0,datas.size)
                        }

                    })
                }
                else -> {
                }
            }
        }

        override fun getItemCount(): Int {
            return datas.size
        }


        /**
         * The result goes to the activity, not this view, so the activity must forward it to
         * onResult; the request code 100 must match the check there.
         */
        internal fun pickPicture() {
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.type = "image/*"
            (context as Activity).startActivityForResult(intent, 100)
        }

        inner class MyViewHolder(itemView: View) : ViewHolder(itemView) {

        }
        fun addImg(url:String){
            // Inserting at index 0 keeps the newest image first and the add tile at the end.
            datas.add(0, NineImgData(url))
            if (datas.size > maxNum){
                // This makes a new list, and the outer datas getter reads it through the adapter.
                datas = datas.take(maxNum).toMutableList()
            }
            notifyDataSetChanged()
        }
    }

    class GridItemDecoration : ItemDecoration() {
        /**
         * 10dp is converted to pixels and split in half on the left and right of each cell, so
         * neighbouring cells end up a full 10dp apart.
         */
        var spacing = DensityUtil.dp2px(10f)
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val layoutManager = parent.layoutManager as GridLayoutManager?
            val params = view.layoutParams as GridLayoutManager.LayoutParams
            val spanCount = layoutManager!!.spanCount
            // With 3 spans, positions 0–2 form the first row and get no top offset; each later row
            // gets the full spacing above it.
            val adapterPosition = (view.layoutParams as LayoutParams).viewLayoutPosition
            if (params.spanSize != spanCount) {
                outRect.left = spacing / 2
                outRect.right = spacing / 2
            }
            if (adapterPosition >= spanCount) {
                outRect.top = spacing
            }
        }

    }


    /**
     * Vertical scrolling is turned off, so the grid only lays out its items and never scrolls
     * them.
     */
    class CofferGridLayoutManager(context: Context?, spanCount: Int) : GridLayoutManager(context, spanCount) {
        override fun canScrollVertically(): Boolean {
            return false
        }
    }
    /**
     * Only acts on request code 100 with RESULT_OK and a non-null image URI; any other result is
     * ignored.
     */
    fun onResult(it: ActivityResult){
        val data = it.data()
        if (data != null) {
            val requestCode = it.requestCode()
            val resultCode = it.resultCode()
            if (requestCode == 100) {
                if (resultCode == Activity.RESULT_OK) {
                    if (data.data != null) {
                        addImg(data.data!!)
                    }
                }
            }
        }
    }

    /**
     * The type defaults to 1, an image; the add tile is built with 0.
     */
    data class NineImgData(val url:String,var type:Int? = 1)
}
