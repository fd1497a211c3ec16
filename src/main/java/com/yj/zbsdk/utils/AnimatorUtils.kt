/*
 * Builds Android property animations: a looping pulse on a button, a short rocking wiggle for a
 * list of views, and box sequences that move a box onto other views' screen positions, zoom it,
 * shake it, then blow up a halo before revealing a result layout. The pulse keeps its state in one
 * shared AnimatorSet plus a loop flag, so buttonAnim must run before onStopButtonAnim or
 * onStartButtonAnim have anything to control. The box sequences chain child sets with
 * play(...).before(...), and their end listeners switch visibility in a fixed order: old views
 * hide, the halo appears, then the halo hides and the result layout shows.
 */
package com.yj.zbsdk.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AnticipateOvershootInterpolator
import com.common.yj_zxing.utils.ScreenUtils
import com.yj.zbsdk.core.utils.Utils

class AnimatorUtils {
    /**
     * Created once per AnimatorUtils instance on first access and shared by buttonAnim,
     * onStopButtonAnim and onStartButtonAnim.
     */
    private val mStartBtnAnimatorSet: AnimatorSet by lazy { AnimatorSet() }

    /**
     * Starts true, so the end listener restarts the pulse as soon as the first cycle of buttonAnim
     * finishes.
     */
    private var isStartButtonAnimLoop = true
    /**
     * One cycle grows the view from 1 to 1.2 in 300 ms, then shrinks it back in another 300 ms, so
     * a full pulse lasts 600 ms. The set has no repeat count, so looping comes only from the end
     * listener. Returns the shared set itself.
     */
    fun buttonAnim(view: View): AnimatorSet {
        val animatorX = ObjectAnimator.ofFloat(view, View.SCALE_X, 1f, 1.2f)
        val animatorY = ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f, 1.2f)
        animatorX.duration = 300
        animatorX.interpolator = AccelerateDecelerateInterpolator()
        animatorY.duration = 300
        animatorY.interpolator = AccelerateDecelerateInterpolator()

        val animatorXX = ObjectAnimator.ofFloat(view, View.SCALE_X, 1.2f, 1f)
        val animatorYY = ObjectAnimator.ofFloat(view, View.SCALE_Y, 1.2f, 1f)
        animatorXX.duration = 300
        animatorXX.interpolator = AccelerateDecelerateInterpolator()
        animatorYY.duration = 300
        animatorYY.interpolator = AccelerateDecelerateInterpolator()

        mStartBtnAnimatorSet.play(animatorY).with(animatorX)
        // The shrink pair waits for animatorX to end; because X and Y start together with equal
        // durations, that is the end of the whole grow phase at 300 ms.
        mStartBtnAnimatorSet.play(animatorYY).with(animatorXX).after(animatorX)
        mStartBtnAnimatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
                // Restarting from inside onAnimationEnd gives a continuous loop for as long as the
                // flag stays true.
                if (isStartButtonAnimLoop) {
                    mStartBtnAnimatorSet.start()
                }
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        })
        mStartBtnAnimatorSet.start()
        return mStartBtnAnimatorSet
    }

    fun onStopButtonAnim() {
        // The flag is cleared before cancel because cancelling an AnimatorSet also delivers
        // onAnimationEnd; with the flag still true, the listener would start the pulse again at
        // once.
        isStartButtonAnimLoop = false
        mStartBtnAnimatorSet.cancel()
    }

    fun onStartButtonAnim() {
        // Only restarts after a stop, so calling this while the pulse is already looping does not
        // restart it mid-cycle. It relies on buttonAnim having filled the set and attached the
        // looping listener.
        if (!isStartButtonAnimLoop) {
            isStartButtonAnimLoop = true
            mStartBtnAnimatorSet.start()
        }
    }


    /**
     * 让列表中的每个 view 左右摇摆
     */
    fun rockAnim(list: List<View>) {
        // Each view swings 0 → -8 → 0 → 8 → 0 degrees in 200 ms. With repeatCount 2 it plays three
        // times, 600 ms in all, after a 100 ms delay. An empty list starts nothing.
        val objectAnimators = ArrayList<ObjectAnimator>()
        for (view in list) {
            val rotationAnimation = ObjectAnimator.ofFloat(view, "rotation", 0f, -8f, 0f, 8f, 0f)
            rotationAnimation.repeatCount = 2
            rotationAnimation.startDelay = 100
            rotationAnimation.duration = 200
            rotationAnimation.interpolator = AnticipateOvershootInterpolator()
            objectAnimators.add(rotationAnimation)
        }
        // Started in a second pass so all views begin together, not staggered by setup work.
        for (objectAnimator in objectAnimators) {
            objectAnimator.start()
        }

    }

    /**
     * newViews, oldViews and locs are matched by index, and oldViews and locs need at least as
     * many entries as newViews. locs[i] is subtracted from oldViews[i]'s screen position to get
     * newViews[i]'s offset. Example: old view at (300, 800) and locs[i] = (100, 200) give a
     * translation of (200, 600).
     */
    fun startBoxAnimation(
        box_new: View, oldViews: List<View>, newViews: List<View>,
        locs: List<IntArray>, view_halo: View, layout_result: View
    ) {
        val animatorSet = AnimatorSet()
        val translationAnimator =
            translationAnimatorView(box_new, oldViews, newViews, locs) //平移动画  view消失  加载   rotationBoxAnimator  （旋转动画）  放大动画  然后viewresult 出现  view


        // The whole translation phase, jump and zoom, begins 100 ms after start.
        translationAnimator.startDelay = 100
        val rotationBoxAnimatorSet = AnimatorSet()
        val animatorList = ArrayList<Animator>()
        for (i in newViews.indices) {
            val rotationBoxAnimator =
                ObjectAnimator.ofFloat(newViews[i], "rotation", 0f, -10f, 0f, 10f, 0f)
            // repeatCount 7 means eight swings of 110 ms, about 880 ms of shaking, with every new
            // view shaking in parallel.
            rotationBoxAnimator.repeatCount = 7
            rotationBoxAnimator.duration = 110
            animatorList.add(rotationBoxAnimator)
        }
        // Runs once the shake ends. The halo grows from 1 to 15 times its size over 666 ms after a
        // 123 ms delay. When that growth ends, the halo is hidden and the result layout is shown.
        rotationBoxAnimatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                view_halo.visibility = View.VISIBLE
                val animatorSet = AnimatorSet()
                val viewScaleX = ObjectAnimator.ofFloat(view_halo, "scaleX", 1f, 15f)
                val viewScaleY = ObjectAnimator.ofFloat(view_halo, "scaleY", 1f, 15f)
                animatorSet.startDelay = 123
                animatorSet.duration = 666
                animatorSet.playTogether(viewScaleX, viewScaleY)
                animatorSet.start()
                animatorSet.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        view_halo.visibility = View.GONE
                        layout_result.visibility = View.VISIBLE
                    }
                })
            }
        })
        rotationBoxAnimatorSet.playTogether(animatorList)
        // Order: translation set (instant jump, then a 666 ms zoom back), then the shake. The halo
        // and result follow from the listener.
        animatorSet.play(translationAnimator).before(rotationBoxAnimatorSet)
        animatorSet.start()
    }

    //多个 平移
    private fun translationAnimatorView(
        box_new: View, oldViews: List<View>, newViews: List<View>,
        locs: List<IntArray>
    ): AnimatorSet {
        val animatorSet = AnimatorSet()
        val listLocation = ArrayList<IntArray>()
        // Screen positions are read now, when the sequence is built, not when it plays, so the old
        // views must already be laid out.
        for (view in oldViews) {
            val location = IntArray(2)
            view.getLocationOnScreen(location)
            listLocation.add(location)
        }
        val animatorSetTranslation = AnimatorSet()
        val animatorList = ArrayList<Animator>()
        // Phase one moves each new view by the offset from its locs entry to its old view, so it
        // sits on top of the old one.
        for (i in newViews.indices) {
            val viewTranslationX = ObjectAnimator
                .ofFloat(newViews[i], "translationX", 0f, (listLocation[i][0] - locs[i][0]).toFloat())
            val viewTranslationY =
                ObjectAnimator.ofFloat(newViews[i], "translationY", 0f, (listLocation[i][1] - locs[i][1]).toFloat())
            animatorList.add(viewTranslationX)
            animatorList.add(viewTranslationY)
        }
        // A 10 ms duration makes the jump effectively instant. Its end listener is where box_new
        // appears and every old view is hidden.
        animatorSetTranslation.duration = 10
        animatorSetTranslation.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                box_new.visibility = View.VISIBLE
                for (view in oldViews) {
                    view.visibility = View.INVISIBLE
                }
            }
        })
        animatorSetTranslation.playTogether(animatorList)
        val animatorSetTranslationZoom = AnimatorSet()

        //第二个动画
        val animatList = ArrayList<Animator>()
        // Phase two slides each new view from that offset back to translation 0, its own layout
        // position, while scaling it to 1.3.
        for (i in newViews.indices) {

            val viewScaleX = ObjectAnimator.ofFloat(newViews[i], "scaleX", 1f, 1.3f)
            val viewScaleY = ObjectAnimator.ofFloat(newViews[i], "scaleY", 1f, 1.3f)
            val viewTranslationX = ObjectAnimator
                .ofFloat(
                    newViews[i], "translationX", (listLocation[i][0] - locs[i][0]).toFloat(), 0f
                )
            val viewTranslationY =
                ObjectAnimator.ofFloat(newViews[i], "translationY", (listLocation[i][1] - locs[i][1]).toFloat(), 0f)
            animatList.add(viewScaleX)
            animatList.add(viewScaleY)
            animatList.add(viewTranslationX)
            animatList.add(viewTranslationY)
        }
        animatorSetTranslationZoom.duration = 666
        animatorSetTranslationZoom.playTogether(animatList)
        // Total length is about 10 + 666 ms before any start delay set by the caller.
        animatorSet.play(animatorSetTranslation).before(animatorSetTranslationZoom)
        return animatorSet
    }

    //单个  参数1 跟随动画的 view  参数2 提供起始位置的 view
    fun startBoxAnimation(view: View, oldBox: View, view_halo: View, layout_result: View) {
        val animatorSet = AnimatorSet()
        val translationAnimator = translationAnimatorView(view, oldBox)
        translationAnimator.startDelay = 100
        val rotationBoxAnimator = ObjectAnimator.ofFloat(view, "rotation", 0f, -10f, 0f, 10f, 0f)
        rotationBoxAnimator.repeatCount = 6
        rotationBoxAnimator.duration = 110
        rotationBoxAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                view_halo.visibility = View.VISIBLE
                val animatorSet = AnimatorSet()
                val viewScaleX = ObjectAnimator.ofFloat(view_halo, "scaleX", 1f, 15f)
                val viewScaleY = ObjectAnimator.ofFloat(view_halo, "scaleY", 1f, 15f)
                animatorSet.startDelay = 150
                animatorSet.duration = 500
                animatorSet.playTogether(viewScaleX, viewScaleY)
                animatorSet.start()
                animatorSet.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        view_halo.visibility = View.GONE
                        layout_result.visibility = View.VISIBLE
                    }
                })
            }
        })
        // The shake starts only after both translation phases, jump and zoom, have finished.
        animatorSet.play(translationAnimator).before(rotationBoxAnimator)
        animatorSet.start()
    }

    private fun scaleAnimatorView(v: View): AnimatorSet {
        val animatorSet = AnimatorSet()
        val viewScaleX = ObjectAnimator.ofFloat(v, "scaleX", 1f, 2f)
        val viewScaleY = ObjectAnimator.ofFloat(v, "scaleY", 1f, 2f)
        val location = IntArray(2)
        v.getLocationOnScreen(location)
        val viewTranslationX = ObjectAnimator
                .ofFloat(
                        v, "translationX", location[0].toFloat(),
                        Utils.getApplication()!!.let { ScreenUtils.getScreenWidth(it) / 2f-v.width / 3f }
                )
        val viewTranslationY = ObjectAnimator
                .ofFloat(
                        v, "translationY", location[1].toFloat(),
                        Utils.getApplication()!!.let { ScreenUtils.getScreenHeight(it) / 2f - v.height / 2f }
                )


        animatorSet.playTogether(
                viewScaleX, viewScaleY, viewTranslationX,
                viewTranslationY
        )
        animatorSet.duration = 888
        return animatorSet
    }

    //单个 平移
    private fun translationAnimatorView(newBox: View, oldBox: View): AnimatorSet {
        val animatorSet = AnimatorSet()
        // Hidden at build time, so it stays unseen during the caller's start delay until the
        // jump's end listener shows it.
        newBox.visibility = View.INVISIBLE
        val location = IntArray(2)
        oldBox.getLocationOnScreen(location)
        val animatorSetTranslation = AnimatorSet()
        val viewTranslationX = ObjectAnimator
                .ofFloat(newBox, "translationX", 1f, location[0].toFloat())
        val viewTranslationY =
                ObjectAnimator.ofFloat(newBox, "translationY", 1f, location[1].toFloat())
        animatorSetTranslation.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                newBox.visibility = View.VISIBLE
                oldBox.visibility = View.INVISIBLE
            }
        })
        // The 10 ms jump ends by swapping visibility: newBox appears and oldBox is hidden.
        animatorSetTranslation.duration = 10
        animatorSetTranslation.playTogether(viewTranslationX, viewTranslationY)
        val animatorSetTranslationZoom = AnimatorSet()
        val viewScaleX = ObjectAnimator.ofFloat(newBox, "scaleX", 1f, 2f)
        val viewScaleY = ObjectAnimator.ofFloat(newBox, "scaleY", 1f, 2f)
        // Slides toward screen centre while doubling in size, using oldBox's dimensions. Example:
        // a 1080×1920 screen and a 300×300 box give a target of (540 − 100, 960 − 150) = (440,
        // 810).
        val viewTranslationXX = ObjectAnimator
                .ofFloat(
                        newBox, "translationX", location[0].toFloat(),
                        Utils.getApplication()!!
                                .let { ScreenUtils.getScreenWidth(it) / 2f - oldBox.width / 3f }
                )
        val viewTranslationYY = ObjectAnimator
                .ofFloat(
                        newBox, "translationY", location[1].toFloat(),
                        Utils.getApplication()!!.let { ScreenUtils.getScreenHeight(it) / 2f - oldBox.height / 2f }
                )
        animatorSetTranslationZoom.duration = 666
        animatorSetTranslationZoom.playTogether(
                viewScaleX, viewScaleY, viewTranslationXX,
                viewTranslationYY
        )
        animatorSet.play(animatorSetTranslation).before(animatorSetTranslationZoom)
        return animatorSet
    }
}
