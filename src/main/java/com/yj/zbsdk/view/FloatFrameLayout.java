/*
 * Floating round button that the user can drag across the screen. It inflates the zb_floatview
 * layout holding a badge text and a button, and starts near the bottom-right corner. While dragged
 * it follows the finger, clamped to screenWidth by screenHeight; on release it slides to the
 * nearer side edge and fires a click only when the finger moved less than 18 px on each axis.
 * width and height begin as 53dp guesses and are replaced by the real size whenever the view
 * draws. A main-thread handler fades the view to 30% alpha on a FADE_OUT message, and each
 * touch-down drops any queued one.
 */
package com.yj.zbsdk.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.yj.zbsdk.R;
import com.yj.zbsdk.core.utils.DeviceUtils;
import com.yj.zbsdk.utils.DensityUtils;

/**
 * 浮窗 自定义浮窗view
 **/
public class FloatFrameLayout extends FrameLayout {
    private TextView button;
    /**
     * Message code for the fade; ACTION_DOWN removes queued messages with this code so a fade does
     * not start while the view is held.
     */
    private final static int FADE_OUT = 1;
    private TextView tv_num;

    /**
     * Fallback size used by init and by the drag clamps until onDraw stores the measured size.
     */
    private int width = DensityUtils.dp2px(53);
    private int height = DensityUtils.dp2px(53);
    /**
     * Gap kept between the view and the screen side it snaps to.
     */
    private int magin = DensityUtils.dp2px(10);

    //偏移坐标的纠正位置

    int xCorrection = 0;
    /**
     * Subtracted from the finger's raw screen coordinate while dragging; e.g. yCorrection 60 puts
     * the view 60 px above where the raw position alone would place it.
     */
    int yCorrection = 0;

    private static final float TOLERANCE_RANGE = 18.0f;       //识别点击的容差大小
    private static final float ASSIST_TOUCH_VIEW_ALPHA_RATE = 0.3f;
    private static final int ANIMATION_DURATION = 110; //动画时长

    /**
     * Bounds for clamping and snapping; the setters replace them, but init has already placed the
     * view with these initial values by the time a setter can run.
     */
    private int screenWidth = DeviceUtils.getScreenWidth();
    private int screenHeight = DeviceUtils.getScreenHeight();

    /**
     * Runs init as well, so tv_num and button are set.
     */
    public FloatFrameLayout(Context context) {
        super(context);
        init(context);
    }

    public void setxCorrection(int xCorrection) {
        this.xCorrection = xCorrection;
    }

    public void setyCorrection(int yCorrection) {
        this.yCorrection = yCorrection;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public FloatFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * 识别点击的基准点
     */
    private float mTouchStartX;
    private float mTouchStartY;
    /**
     * Finger position inside the view at ACTION_DOWN, subtracted during moves so the grabbed point
     * stays under the finger; reset to 0 on ACTION_UP.
     */
    private float touchX;
    private float touchY;


    /**
     * 处理logo渐变效果的handler
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        // Bound to the main looper, so the fade animator starts on the UI thread whichever thread
        // sends FADE_OUT.
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == FADE_OUT) {
                ObjectAnimator.ofFloat(FloatFrameLayout.this, "alpha", 1.0f, ASSIST_TOUCH_VIEW_ALPHA_RATE).setDuration(ANIMATION_DURATION).start();
            }
        }
    };

    /**
     * Called from both constructors; adds the inflated layout as the only child, then places the
     * view 200dp above the screen bottom and magin from the right using the 53dp width.
     */
    private void init(Context context) {
        //获取容器
        LayoutInflater mInflater = LayoutInflater.from(context);
        View mLayout = mInflater.inflate(R.layout.zb_floatview, null);
        tv_num = mLayout.findViewById(R.id.tv_num);
        button = mLayout.findViewById(R.id.button);
        addView(mLayout);
        setY(screenHeight - DensityUtils.dp2px(200));
        setX(screenWidth - width - magin);
    }

    /**
     * 设置Message数量
     *
     * @param num
     */
    public void setNum(String num) {
        tv_num.setText(num);
    }

    /**
     * 设置是否显示角标
     *
     * @param isRedDot true显示
     */
    public boolean isRedDot = false;

    /**
     * Remembers the flag in isRedDot and shows the badge or removes it from layout with GONE.
     */
    public void setNumVisible(boolean isRedDot) {
        this.isRedDot = isRedDot;
        tv_num.setVisibility(isRedDot ? VISIBLE : GONE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Stores the real size so the drag clamps and the edge snap stop using the 53dp defaults.
        width = this.getWidth();
        height = this.getHeight();
        Log.e("onDraw---<", width + "");
        Log.e("onDraw---<", height + "");
        Log.e("onDraw---<", screenWidth + "");
        Log.e("onDraw---<", screenHeight + "");
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                clearAnimation();
                mHandler.removeMessages(FADE_OUT);
                touchX = event.getX();
                touchY = event.getY();
                //初始化锚点
                mTouchStartX = event.getRawX();
                mTouchStartY = event.getRawY();
                // mutate gives this view its own drawable state, so lowering the background alpha
                // to 125 as press feedback leaves other users of the drawable unchanged; ACTION_UP
                // restores 255.
                button.getBackground().mutate().setAlpha(125);
                return true;
            case MotionEvent.ACTION_MOVE:
                float realX;
                float realY;
                // Target top-left is the finger's screen position minus the grab offset and the
                // correction.
                final float rawY = event.getRawY() - touchY - yCorrection;
                final float rawX = event.getRawX() - touchX - xCorrection;
                // Each axis is clamped into [0, screen - size]; e.g. rawX 480 with width 159 and
                // screenWidth 600 gives 639 > 600, so realX becomes 441.
                if (rawX < 0) {
                    realX = 0;
                } else if (rawX + width > screenWidth) {
                    realX = screenWidth - width;
                } else {
                    realX = rawX;
                }
                if (rawY < 0) {
                    realY = 0;
                } else if (rawY + height > screenHeight) {
                    realY = screenHeight - height;
                } else {
                    realY = rawY;
                }
                setY(realY);
                setX(realX);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:

                // Snaps to the side holding the view's centre; screenWidth / 2 is integer
                // division. E.g. screenWidth 1080, width 159, magin 30 and getX 600 put the centre
                // at 679.5 > 540, so the view slides to 891 over 250 ms.
                if (getX() + (width / 2f) > screenWidth / 2) {
                    ObjectAnimator.ofFloat(this, "translationX", getX(), screenWidth - width - magin).setDuration(250).start();
                } else {
                    ObjectAnimator.ofFloat(this, "translationX", getX(), magin).setDuration(250).start();
                }

                touchX = 0f;
                touchY = 0f;
                button.getBackground().mutate().setAlpha(255);

                float mTouchEndX = event.getRawX();
                float mTouchEndY = event.getRawY();
                float xDistance = mTouchEndX - mTouchStartX;
                float yDistance = mTouchEndY - mTouchStartY;
                // A drag longer than 18 px on either axis only moves the view and skips
                // performClick.
                if (Math.abs(xDistance) < TOLERANCE_RANGE && Math.abs(yDistance) < TOLERANCE_RANGE) {
                    performClick();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
