/*
 * Draggable floating button placed relative to its parent rather than fixed screen coordinates:
 * onMeasure records the parent's size, and each layout pass puts the view 200dp above the parent's
 * bottom and magin from its right edge until the first drag sets mDragged. Dragging adds each
 * move's raw-coordinate delta to the current position, clamps it horizontally to the screen and
 * vertically between limits derived from the status-bar-free screen height, the parent height and
 * the view height. On release it snaps to the nearer side and treats movement under 18 px on both
 * axes as a click. The badge shows only for positive counts.
 */
package com.yj.zbsdk.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.yj.zbsdk.R;
import com.yj.zbsdk.core.utils.DeviceUtils;
import com.yj.zbsdk.utils.DensityUtils;
import com.yj.zbsdk.utils.ScreenUtils;

public class FloatFrameLayout1 extends FrameLayout {
    /**
     * downX and downY hold the raw finger position of the previous event, so each ACTION_MOVE
     * applies only the distance moved since then.
     */
    float downX, downY, moveX, moveY;
    private TextView tv_num;
    private TextView button;
    private static final float TOLERANCE_RANGE = 18.0f;       //识别点击的容差大小
    private float mTouchStartX;
    private float mTouchStartY;

    private int width = 0;
    private int height = 0;
    private int magin = DensityUtils.dp2px(10);
    private final int screenWidth = DeviceUtils.getScreenWidth();
    /**
     * Screen height minus the status bar, used for the vertical drag limits.
     */
    private final int screenHeight = DeviceUtils.getScreenHeight() - ScreenUtils.getStatusHeight();

    /**
     * Read from the parent's last layout, so they are 0 when this view is measured before the
     * parent has a size.
     */
    private int mParentWidth = 0;
    private int mParentHeight = 0;
    /**
     * Set on the first ACTION_MOVE and never cleared in this class; once true, onLayout keeps the
     * dragged position.
     */
    private boolean mDragged = false;


    /**
     * Runs init as well, so tv_num and button are set.
     */
    public FloatFrameLayout1(Context context) {
        super(context);
        init(context);
    }

    public FloatFrameLayout1(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        //获取容器
        LayoutInflater mInflater = LayoutInflater.from(context);
        View mLayout = mInflater.inflate(R.layout.zb_floatview, null);
        tv_num = mLayout.findViewById(R.id.tv_num);
        button = mLayout.findViewById(R.id.button);
        addView(mLayout);
    }

    /**
     * 设置是否显示角标
     *
     * @param isRedDot true显示
     */
    public boolean isRedDot = false;

    public void setNumVisible(boolean isRedDot) {
        this.isRedDot = isRedDot;
        tv_num.setVisibility(isRedDot ? VISIBLE : GONE);
    }

    /**
     * Shows the badge only for counts above zero but always writes the number, e.g. 0 hides it
     * with text "0" and 5 shows "5"; this overrides whatever setNumVisible set.
     */
    public void setNum(int num) {
        if (num > 0) {
            tv_num.setVisibility(VISIBLE);
        } else {
            tv_num.setVisibility(GONE);
        }
        tv_num.setText(String.valueOf(num));
    }


    public void setName(String name) {
        button.setText(name);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Keeps width and height current for the drag clamps and the edge snap.
        width = this.getWidth();
        height = this.getHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The parent is looked up on every measure pass, so its size refreshes whenever this view
        // is remeasured; without a parent the old values remain.
        ViewGroup parent = (ViewGroup) this.getParent();// 找到父容器
        if (parent != null) {
            mParentWidth = parent.getWidth();
            mParentHeight = parent.getHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        width = this.getWidth();
        height = this.getHeight();
        // Until the user drags it, places the view 200dp above the parent's bottom and magin
        // from its right edge on every layout pass; a dragged position is kept.
        if (!mDragged) {
            setY(mParentHeight - DensityUtils.dp2px(200));
            setX(mParentWidth - width - magin);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                clearAnimation();
                downX = event.getRawX();
                downY = event.getRawY();
                //初始化锚点
                mTouchStartX = event.getRawX();
                mTouchStartY = event.getRawY();
                button.getBackground().mutate().setAlpha(125);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveX = event.getRawX();
                moveY = event.getRawY();
                // New position is the current position plus the finger's delta since the last
                // event.
                float mMoveLX = getX() + (moveX - downX);
                float mMoveLY = getY() + (moveY - downY);
                // mBottomMargin simplifies to mTopMargin + mParentHeight. E.g. screenHeight 2000,
                // parent 1800 and height 150 give limits 50 and 1850, so Y stays between 50 and
                // 1850 - 150 - magin.
                float mTopMargin = screenHeight - mParentHeight - height;
                float mBottomMargin = screenHeight - (screenHeight - mTopMargin - mParentHeight);
                //控制四个边不超出屏幕
                if (mMoveLX < 0) {
                    mMoveLX = 0;
                } else if (mMoveLX + width > screenWidth) {
                    mMoveLX = screenWidth - width;
                }

                if (mMoveLY < mTopMargin) {
                    mMoveLY = mTopMargin;
                } else if (mMoveLY + height > mBottomMargin - magin) {
                    mMoveLY = mBottomMargin - height - magin;
                }
                this.setX(mMoveLX);
                this.setY(mMoveLY);
                mDragged = true;
                // Moving the reference point to the current finger keeps the same distance from
                // being added again on the next event.
                downX = moveX;
                downY = moveY;
                return true;
            case MotionEvent.ACTION_UP:
                // Snaps to the side holding the view's centre by animating translationX over 250
                // ms, as in FloatFrameLayout.
                if (getX() + (width / 2f) > screenWidth / 2) {
                    ObjectAnimator.ofFloat(this, "translationX", getX(), screenWidth - width - magin).setDuration(250).start();
                } else {
                    ObjectAnimator.ofFloat(this, "translationX", getX(), magin).setDuration(250).start();
                }
                // Restores the background alpha lowered at ACTION_DOWN; mutate keeps the change
                // private to this view's drawable.
                button.getBackground().mutate().setAlpha(255);
                float mTouchEndX = event.getRawX();
                float mTouchEndY = event.getRawY();
                float xDistance = mTouchEndX - mTouchStartX;
                float yDistance = mTouchEndY - mTouchStartY;
                // Only a gesture ending within 18 px of its raw start on both axes counts as a
                // click.
                if (Math.abs(xDistance) < TOLERANCE_RANGE && Math.abs(yDistance) < TOLERANCE_RANGE) {
                    performClick();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
