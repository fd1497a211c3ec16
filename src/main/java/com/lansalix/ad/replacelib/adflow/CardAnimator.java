/*
 * Builds and runs property animations for card-style views: a one-shot scale-in, a looping shake
 * cycle on a card and its icon, and a looping nudge of one view. Both loops share the animatorSet
 * slot and the stopped flag. Each cycle builds a new set from animators cached in fields, and an
 * end listener starts the next cycle unless stopped is true. The cached animators keep the views
 * they were first built with, so cancelAllAnimators must clear them before the loops can animate
 * other views.
 */
package com.lansalix.ad.replacelib.adflow;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

/**
 * 卡片动画管理器
 */
public class CardAnimator {
    /**
     * Holds the set of whichever loop started a cycle most recently; each new cycle of either loop
     * replaces it, and cancelAnimators and cancelAllAnimators act only on what it holds at that
     * moment.
     */
    public AnimatorSet animatorSet;
    /**
     * Shake-loop animators, built on the first playShakeLoop call and reused for every later
     * cycle.
     */
    public ObjectAnimator slideLeftOutAnimator, slideUpAnimator;
    public ObjectAnimator rotateOutAnimator, slideRightBackAnimator;
    public ObjectAnimator slideDownAnimator, rotateReturnAnimator;
    public ObjectAnimator fadeOutAnimator;
    /**
     * Read by the end listeners of both loops: while it is true the current cycle finishes but no
     * next cycle starts. playShakeLoop raises it only for the length of its own cancel.
     */
    public boolean stopped = false;

    /**
     * Cleared together by releaseAnimators.
     */
    public Animator hideAnimator, showAnimator;
    public ObjectAnimator scaleXAnimator, scaleYAnimator;
    public ObjectAnimator alphaInAnimator, alphaOutAnimator;
    public ObjectAnimator bounceAnimator, jumpUpAnimator, jumpDownAnimator;
    public ObjectAnimator pressAnimator, releaseAnimator;
    public ObjectAnimator spinAnimator, tiltAnimator;
    public ObjectAnimator wobbleAnimator, flashAnimator;

    /**
     * Nudge-loop animators, built on the first playNudgeLoop call and bound to that call's view.
     */
    public ObjectAnimator nudgeLeftAnimator, nudgeUpAnimator;
    public ObjectAnimator nudgeRightAnimator, nudgeDownAnimator;

    /**
     * Slots of the voice-ad page entrance (VoiceAdAnimator) and of its rotate-in. reset() drops the
     * entrance slots so each stage builds fresh ones.
     */
    public ObjectAnimator adInfoAlphaAnimator, maskAlphaAnimator;
    public ObjectAnimator adInfoScaleXAnimator, adInfoScaleYAnimator, adInfoTranslationAnimator, contentAlphaAnimator;
    public ObjectAnimator introduceRotationAnimator, voiceImageRotationAnimator, tipAlphaAnimator;
    /**
     * reset does not clear this slot, so it outlives the entrance slots above.
     */
    public ObjectAnimator rotateInAnimator;

    /**
     * Nulls only the nine entrance slots; animatorSet, stopped, rotateInAnimator and the shake and
     * nudge slots keep their values.
     */
    public void reset() {
        adInfoAlphaAnimator = null;
        maskAlphaAnimator = null;
        adInfoScaleXAnimator = null;
        adInfoScaleYAnimator = null;
        adInfoTranslationAnimator = null;
        contentAlphaAnimator = null;
        introduceRotationAnimator = null;
        voiceImageRotationAnimator = null;
        tipAlphaAnimator = null;
    }

    /**
     * Cancels the running set. The cached animators stay.
     */
    public void cancelAnimators() {
        // Cancelling a set fires the end callbacks of children that are still running, which is
        // why playShakeLoop raises stopped around its own cancel.
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.cancel();
        }
    }

    /**
     * Static and stateless: grows the view from zero to full size on both axes over 300 ms with an
     * accelerating curve. The view is made VISIBLE only when the set starts, and every call builds
     * a new set.
     */
    public static void showWithScale(View view) {
        AnimatorSet scaleUpSet = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 0.0f, 1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 0.0f, 1.0f);
        scaleUpSet.setDuration(300);
        scaleUpSet.setInterpolator(new AccelerateInterpolator());
        scaleUpSet.play(scaleX).with(scaleY);
        scaleUpSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        scaleUpSet.start();
    }

    /**
     * 释放动画资源
     */
    public void releaseAnimators() {
        if (hideAnimator != null) {
            hideAnimator = null;
        }
        if (showAnimator != null) {
            showAnimator = null;
        }
        if (scaleXAnimator != null) {
            scaleXAnimator = null;
        }
        if (scaleYAnimator != null) {
            scaleYAnimator = null;
        }
        if (alphaInAnimator != null) {
            alphaInAnimator = null;
        }
        if (alphaOutAnimator != null) {
            alphaOutAnimator = null;
        }
        if (bounceAnimator != null) {
            bounceAnimator = null;
        }
        if (jumpUpAnimator != null) {
            jumpUpAnimator = null;
        }
        if (jumpDownAnimator != null) {
            jumpDownAnimator = null;
        }
        if (pressAnimator != null) {
            pressAnimator = null;
        }
        if (releaseAnimator != null) {
            releaseAnimator = null;
        }
        if (spinAnimator != null) {
            spinAnimator = null;
        }
        if (tiltAnimator != null) {
            tiltAnimator = null;
        }
        if (wobbleAnimator != null) {
            wobbleAnimator = null;
        }
        if (flashAnimator != null) {
            flashAnimator = null;
        }
    }

    /**
     * 播放卡片揭示动画
     * 循环播放，由stopped标志控制
     */
    public void playShakeLoop(Boolean large, final View card, final View icon, final View shadowCircle) {
        // 重置初始状态
        icon.setRotation(0f);
        // Card translation and icon rotation are zeroed at the start of each cycle, so a cycle
        // begins from rest even if the previous one was cut off midway.
        card.setTranslationX(0f);
        card.setTranslationY(0f);

        // 如果已存在旧的AnimatorSet，先完全停止并释放
        if (animatorSet != null) {
            // Only a running set is cancelled. stopped is forced true during the cancel so that an
            // end callback fired by the cancel (fadeOut's) cannot start a nested cycle, and its
            // previous value is restored afterwards.
            if (animatorSet.isRunning()) {
                boolean wasStopped = stopped;
                stopped = true;
                animatorSet.cancel();  // cancel会停止动画
                stopped = wasStopped;
            }
            // The old set is dropped in either case; its cached animators are reused by the new
            // set.
            animatorSet = null;
        }


        // 第一步：向左移动
        if (slideLeftOutAnimator == null) {
            // SpeechUtils.dp(35) is negated so the card moves left; the opposite leg,
            // slideRightBack, uses the same distance.
            slideLeftOutAnimator = ObjectAnimator.ofFloat(card, "translationX",
                    0f, -1 * SpeechUtils.dp(35));
            slideLeftOutAnimator.setDuration(450);
            // The shadow appears when the left slide ends, 450 ms into the cycle, and
            // rotateReturnAnimator's end listener hides it again.
            slideLeftOutAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // 移动完成后显示阴影
                    if (shadowCircle != null) {
                        shadowCircle.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
        }

        // 第二步：向上移动，之后icon旋转
        if (slideUpAnimator == null) {
            // large must be non-null because the Boolean is unboxed here; true picks the shorter
            // lift, dp(10) instead of dp(15). The animator is cached, so the value chosen on the
            // first call holds for later calls whatever large they pass.
            float trackUp = large ? SpeechUtils.dp(10) : SpeechUtils.dp(15);
            slideUpAnimator = ObjectAnimator.ofFloat(card, "translationY",
                    0f, -1 * trackUp);
            slideUpAnimator.setDuration(450);
        }

        if (rotateOutAnimator == null) {
            // The icon turns 20 degrees back, from 360 to 340, in 150 ms.
            rotateOutAnimator = ObjectAnimator.ofFloat(icon, "rotation",
                    360f, 340f);
            rotateOutAnimator.setDuration(150);
        }

        // 第三步：移回原位
        if (slideRightBackAnimator == null) {
            // Mirrors slideLeftOut: the card returns from dp(35) left to 0.
            slideRightBackAnimator = ObjectAnimator.ofFloat(card, "translationX",
                    -1 * SpeechUtils.dp(35), 0f);
            slideRightBackAnimator.setDuration(450);
        }

        if (slideDownAnimator == null) {
            // Mirrors slideUp with the same large-dependent distance, so the card lands back at 0.
            float dis = large ? SpeechUtils.dp(10) : SpeechUtils.dp(15);
            slideDownAnimator = ObjectAnimator.ofFloat(card, "translationY",
                    -1 * dis, 0f);
            slideDownAnimator.setDuration(450);
        }

        if (rotateReturnAnimator == null) {

            rotateReturnAnimator = ObjectAnimator.ofFloat(icon, "rotation",
                    340f, 360f);
            rotateReturnAnimator.setDuration(150);
            // This 1500 ms delay is the pause with the card lifted and the icon tilted. rotateOut
            // ends at 600 ms, so the icon turns back between 2100 and 2250 ms.
            rotateReturnAnimator.setStartDelay(1500);
            rotateReturnAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (shadowCircle != null) {
                        shadowCircle.setVisibility(View.INVISIBLE);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
        }

        if (fadeOutAnimator == null) {
            // Three keyframes (1, 0, 0) over 1000 ms: alpha reaches 0 at 500 ms and stays there
            // for the remaining 500 ms.
            fadeOutAnimator = ObjectAnimator.ofFloat(icon, "alpha", 1.0f, 0.0f, 0.0f);
            fadeOutAnimator.setDuration(1000);

            fadeOutAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // fadeOut完成后立即恢复到初始状态,为下一次循环做准备
                    icon.setAlpha(1.0f);
                    // The restart uses the arguments captured by the call that built this
                    // listener, not the arguments of later calls.
                    if (!stopped){
                        playShakeLoop(large, card, icon, shadowCircle);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
        // 组装一个周期的动画，结束后由fadeOut监听器重新开始
        animatorSet = new AnimatorSet();

        // 向左移动
        animatorSet.play(slideLeftOutAnimator)
                //同时向上移动
                .with(slideUpAnimator);

        // One cycle runs as follows: slide left and up 0–450 ms, icon tilt 450–600, pause, icon
        // return 2100–2250, slide back 2250–2700, fade 2700–3700. Each cycle therefore lasts about
        // 3.7 s before the fadeOut listener starts the next.
        animatorSet.play(rotateOutAnimator)
                .after(slideUpAnimator);


        // icon转回
        animatorSet.play(rotateReturnAnimator)
                .after(rotateOutAnimator);

        // Both return slides are anchored to rotateReturn, so they also wait through its 1500 ms
        // start delay.
        animatorSet.play(slideRightBackAnimator)
                .with(slideDownAnimator)
                .after(rotateReturnAnimator);

        animatorSet.play(fadeOutAnimator)
                .after(slideRightBackAnimator);

        animatorSet.start();
    }

    /**
     * Cancels and drops the current set, then nulls the seven shake slots and the four nudge slots
     * so the next loop call rebuilds them for the views it is given. stopped, the entrance slots
     * and the release group are left as they are.
     */
    public void cancelAllAnimators() {
        if (animatorSet != null) {
            if (animatorSet.isRunning()) {
                animatorSet.cancel();
            }
            animatorSet = null;
        }

        if (slideLeftOutAnimator != null) {
            slideLeftOutAnimator = null;
        }

        if (slideUpAnimator != null) {
            slideUpAnimator = null;
        }

        if (rotateOutAnimator != null) {
            rotateOutAnimator = null;
        }

        if (slideRightBackAnimator != null) {
            slideRightBackAnimator = null;
        }

        if (slideDownAnimator != null) {
            slideDownAnimator = null;
        }

        if (rotateReturnAnimator != null) {
            rotateReturnAnimator = null;
        }

        if (fadeOutAnimator != null) {
            fadeOutAnimator = null;
        }

        if (nudgeLeftAnimator != null) {
            nudgeLeftAnimator = null;
        }
        if (nudgeUpAnimator != null) {
            nudgeUpAnimator = null;
        }

        if (nudgeRightAnimator != null) {
            nudgeRightAnimator = null;
        }
        if (nudgeDownAnimator != null) {
            nudgeDownAnimator = null;
        }
    }

    /**
     * 播放推挤动画（循环）
     */
    public void playNudgeLoop(final View view) {
        // 确保初始状态正确
        view.setTranslationY(0f);
        // Translation is zeroed so each cycle starts from rest.
        view.setTranslationX(0f);

        // 如果已存在旧的AnimatorSet，先移除监听器再丢弃
        if (animatorSet != null) {
            // Unlike playShakeLoop, the old set is not cancelled here; removing its listeners
            // stops its end callback from starting a second loop next to the new one.
            animatorSet.removeAllListeners();
            animatorSet = null;
        }

        // 第一步：向左上角推挤
        if (nudgeLeftAnimator == null) {
            // Offsets are raw pixels, not dp: 60 px left and 15 px up over 300 ms.
            nudgeLeftAnimator = ObjectAnimator.ofFloat(view, "translationX", 0f, -60f);
            nudgeLeftAnimator.setDuration(300);
        }

        if (nudgeUpAnimator == null) {
            nudgeUpAnimator = ObjectAnimator.ofFloat(view, "translationY", 0f, -15f);
            nudgeUpAnimator.setDuration(300);
        }

        // 第二步：回弹到原位
        if (nudgeRightAnimator == null) {
            nudgeRightAnimator = ObjectAnimator.ofFloat(view, "translationX", -60f, 0f);
            nudgeRightAnimator.setDuration(300);
        }

        if (nudgeDownAnimator == null) {
            nudgeDownAnimator = ObjectAnimator.ofFloat(view, "translationY", -15f, 0f);
            nudgeDownAnimator.setDuration(300);
        }

        // 组装动画集合：向左上推挤 → 回弹到原位
        animatorSet = new AnimatorSet();
        animatorSet.play(nudgeLeftAnimator)
                .with(nudgeUpAnimator);

        // The return leg starts when the left nudge ends, which gives a 600 ms cycle.
        animatorSet.play(nudgeRightAnimator)
                .with(nudgeDownAnimator)
                .after(nudgeLeftAnimator);


        // The listener is on the whole set, so the next cycle starts only after both legs have
        // ended.
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // 循环播放
                if (!stopped) {
                    // The same view is passed on, and the cached nudge animators still target the
                    // view of the first call.
                    playNudgeLoop(view);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        animatorSet.start();
    }
}
