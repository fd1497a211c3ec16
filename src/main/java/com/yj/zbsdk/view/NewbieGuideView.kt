/*
 * Lifts a view out of its parent into an overlay inflated over the activity's content frame,
 * inside a box with the view's size at the view's on-screen spot. Tapping the overlay puts the
 * view back into its first parent at its first index. The box's place and size are read before the
 * view is moved. The click handler reuses the captured parent, index and content frame.
 */
package com.yj.zbsdk.view

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import com.yj.zbsdk.R

object NewbieGuideView {
    fun init(activity: Activity, view: View) {
        // The parent is captured before detaching so the click handler can restore the view there;
        // a view with no parent fails this cast.
        val parent = view.parent as ViewGroup
        //找到View的绝对坐标
        val location = IntArray(2)
        // Screen coordinates, less the content view's own, become boxlayout's left and top
        // margins, so the copy sits over the original spot. Before layout, both the position and
        // the size read zero.
        view.getLocationOnScreen(location)
        //设置FrameLayout的根布局
        val decorView =activity.findViewById<FrameLayout>(android.R.id.content)
        val contentLocation = IntArray(2)
        decorView.getLocationOnScreen(contentLocation)
        // Not attached on inflate, so the constraints can be set up first and the layout added
        // only once, after the view is inside the box.
        val layout = activity.layoutInflater.inflate(R.layout.zb_layout_newbie_guide, decorView,false)
        //ContraintLayout移动View到任意位置
        val set = ConstraintSet()
        // Cloning copies the layout's current constraints, so only boxlayout's margins change when
        // the set is applied.
        set.clone(layout.findViewById<ConstraintLayout>(R.id.mConstraintLayout))

        set.setMargin(R.id.boxlayout, ConstraintSet.LEFT, location[0] - contentLocation[0])
        set.setMargin(R.id.boxlayout, ConstraintSet.TOP, location[1] - contentLocation[1])
        val lp = layout.findViewById<FrameLayout>(R.id.boxlayout).layoutParams
        lp.width = view.width
        lp.height = view.height
        layout.findViewById<FrameLayout>(R.id.boxlayout).layoutParams = lp
        //移除View的父布局
        val index = parent.indexOfChild(view)
        parent.removeView(view)
        layout.findViewById<FrameLayout>(R.id.boxlayout).addView(view)
        //应用ConstraintSet到布局
        set.applyTo(layout.findViewById(R.id.mConstraintLayout))
        decorView.addView(layout)



        layout.findViewById<ConstraintLayout>(R.id.mConstraintLayout).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // This parent is now boxlayout; emptying it detaches the view so it can be added
                // back to its first parent.
                val boxParent = view.parent as ViewGroup
                boxParent.removeAllViews()
                //显示View
                decorView.removeViewAt(1)
                parent.addView(view, index)
            }

        })
    }

}
