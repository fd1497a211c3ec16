/*
 * Shows a caller-supplied view as a draggable overlay window above other apps, with at most one
 * instance kept per activity in a shared static map. attach records the activity and view,
 * detaches any window already mapped to that activity, may open the overlay-permission screen, and
 * installs the drag handler. show then adds the view to the WindowManager on its first run and
 * only toggles visibility after that. show, hide, update and detach post their window work through
 * the ThreadManager pool keyed by this instance, and detach destroys that pool. None of this takes
 * effect until the static init has been called.
 */
package com.yj.zbsdk.core.floating;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;

import com.yj.zbsdk.core.base.BaseActivity;
import com.yj.zbsdk.core.manager.ActivityStackManager;
import com.yj.zbsdk.core.manager.ThreadManager;
import com.yj.zbsdk.core.navi.Event;
import com.yj.zbsdk.core.navi.Listener;
import com.yj.zbsdk.core.navi.model.ActivityResult;
import com.yj.zbsdk.core.utils.ActivityManager;
import com.yj.zbsdk.core.utils.Logger;
import com.yj.zbsdk.core.utils.Toaster;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class FloatingWindow implements Listener<ActivityResult> {

    private static final String TAG = "FloatingWindow";

    /**
     * Current window offset in pixels. It is copied into params.x and params.y when the view is
     * added, and is overwritten by each update, including every drag step.
     */
    private int positionX;

    private int positionY;

    /**
     * Gravity the offsets are measured from. The two-argument constructor uses START|TOP, so x and
     * y count from the top-left corner.
     */
    private int gravity;

    /**
     * True from a successful attach until the posted detach task runs. update, show and hide
     * ignore calls while it is false.
     */
    private boolean isAttached = false;

    private View view;

    private BaseActivity activity;

    /**
     * Shared by all instances and keyed by the activity object itself, so two instances of the
     * same activity class get separate entries.
     */
    private static Map<Activity, FloatingWindow> map = Collections.synchronizedMap(new HashMap<Activity, FloatingWindow>());

    /**
     * Global switch set by init(). Until then attach, detach, update, show, hide and the
     * permission request all return without doing anything.
     */
    private static boolean enable = false;

    public static void init() {
        enable = true;
    }

    public static FloatingWindow create(int positionX, int positionY, int gravity) {
        return new FloatingWindow(positionX, positionY, gravity);
    }

    public static FloatingWindow create(int positionX, int positionY) {
        return new FloatingWindow(positionX, positionY);
    }

    private FloatingWindow(int positionX, int positionY, int gravity) {
        this.positionX = positionX;
        this.positionY = positionY;
        this.gravity = gravity;
    }

    private FloatingWindow(int positionX, int positionY) {
        this(positionX, positionY, Gravity.START | Gravity.TOP);
    }

    /**
     * Request code for the overlay-permission screen launched from checkPermission. call() reacts
     * only to results that carry it.
     */
    private int requestCode = 0x2537;

    /**
     * Guards repeated show and hide calls. Both it and hasCreated are set inside the posted tasks,
     * not at call time.
     */
    private boolean isShown = false;

    /**
     * Whether createAndShow has already added the view to the WindowManager. Later shows only
     * change visibility instead of adding the view again.
     */
    private boolean hasCreated = false;

    /**
     * Taken from the application object rather than from the activity passed to attach.
     */
    private WindowManager windowManager = (WindowManager) ActivityStackManager.getApplication()
            .getSystemService(Context.WINDOW_SERVICE);

    private WindowManager.LayoutParams params = new WindowManager.LayoutParams();

    /**
     * Off by default. While it is off, attach never opens the overlay-permission screen, and show
     * and hide just return while permission is missing.
     */
    private boolean shouldCheckPermission = false;


    /**
     * Only has an effect if called before attach, because the permission request happens only
     * inside attach.
     */
    public void canChechPermissionSelf() {
        shouldCheckPermission = true;
    }

    public void attach(BaseActivity activity, View view) {
        if (!enable) {
            return;
        }
        if (isAttached) {
            return;
        }
        if (activity == null || view == null) {
            return;
        }
        this.view = view;
        this.activity = activity;
        // Registered so that call() receives activity results, including the one from the
        // overlay-permission screen that checkPermission may start.
        activity.addListener(Event.ACTIVITY_RESULT, this);
        FloatingWindow floatingWindow;
        // Any window already attached to this activity is detached first, which keeps one window
        // per activity in the map.
        if ((floatingWindow = map.get(activity)) != null) {
            floatingWindow.detach();
        }
        map.put(activity, this);
        // The view is not added here. It reaches the screen only on a later show, which checks
        // permission again.
        checkPermission();
        initView();
        isAttached = true;
        Logger.e(TAG, "window attached");
    }

    private void initView() {
        view.setOnTouchListener(new View.OnTouchListener() {

            float lastX, lastY, changeX, changeY;

            float downX, downY, upX, upY;

            int newX, newY;

            // Becomes true once the pointer has moved beyond the touch slop in this gesture.
            // onTouch returns it, so a gesture that stays within the slop is not consumed and the
            // view can still handle it as a tap.
            private boolean mClick = false;

            // System touch slop in pixels for this view's context. Movement up to this distance
            // does not count as a drag.
            int mSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        //获取按下时的坐标
                        mClick = false;
                        // downX and downY stay fixed for the whole gesture, while lastX and lastY
                        // advance after each applied move.
                        downX = event.getRawX();
                        downY = event.getRawY();
                        //通过按下时的坐标，计算坐标变化值
                        lastX = event.getRawX();
                        lastY = event.getRawY();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        //获取移动时的坐标
                        changeX = event.getRawX() - lastX;
                        changeY = event.getRawY() - lastY;
                        newX = (int) (positionX + changeX);
                        newY = (int) (positionY + changeY);
                        // Once the distance from the down point exceeds the slop, the first two
                        // tests stay true, so every later move in that gesture is applied even
                        // when each step is small.
                        mClick = (Math.abs(event.getRawX() - downX) > mSlop)
                                || (Math.abs(event.getRawY() - downY) > mSlop)
                                || (Math.abs(changeY) > mSlop)
                                || (Math.abs(changeX) > mSlop);
                        // Below the slop, lastX and lastY are not advanced, so the small movement
                        // adds into the next delta instead of being lost.
                        if (!mClick) {
                            break;
                        }
                        update(newX, newY);
                        //重新刷新坐标变化值
                        lastX = event.getRawX();
                        lastY = event.getRawY();
                        break;
                    }
                    default:
                        break;
                }
                return mClick;
            }
        });
    }

    private ValueAnimator mAnimator;

    /**
     * Cancels mAnimator only while it is running; a null or finished animator is left untouched.
     */
    private void cancelAnimator() {
        if (mAnimator != null) {
            if (mAnimator.isRunning()) {
                mAnimator.cancel();
            }
        }
    }

    private void startAnimator() {
        // The end listener clears the animator's listeners and the field, so a new mAnimator has
        // to be assigned before each start.
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mAnimator.removeAllUpdateListeners();
                mAnimator.setInterpolator(new DecelerateInterpolator());
                mAnimator.removeAllListeners();
                mAnimator = null;
            }
        });
        mAnimator.setDuration(200).start();
    }

    private void createAndShow() {
        if (!enable) {
            return;
        }
        // The stored position is copied here because update may have changed it before the view
        // was ever added.
        params.x = positionX;
        params.y = positionY;
        // Android O and later use TYPE_APPLICATION_OVERLAY for app overlays; older releases use
        // TYPE_SYSTEM_ALERT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        params.format = PixelFormat.RGBA_8888;

        // 设置浮动窗口不可聚焦（实现操作除浮动窗口外的其他可见窗口的操作）
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        // WRAP_CONTENT sizes the window to the view, so only the view's own area lies over other
        // windows.
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = gravity;
        // addView is reached only on the first show, because hasCreated routes later shows to
        // setVisibility; show also catches any exception thrown here.
        windowManager.addView(view, params);
        view.setVisibility(View.VISIBLE);
    }

    public void update(final int positionX, final int positionY) {
        if (!enable) {
            return;
        }
        if (!isAttached) {
            return;
        }
        // The fields and params change at once, so a later createAndShow or drag step uses the new
        // position even before the posted layout update runs.
        this.positionY = positionY;
        this.positionX = positionX;
        params.x = positionX;
        params.y = positionY;
        ThreadManager.getPool(this).post(new Runnable() {
            @Override
            public void run() {
                // A view without a parent has not been added by show yet. Its position is applied
                // from the fields when createAndShow adds it.
                if (view.getParent() == null) {
                    return;
                }
                windowManager.updateViewLayout(view, params);
            }
        });
    }

    public void detach() {
        if (!enable) {
            return;
        }
        // The map entry is removed even if the window was never attached. In that case only the
        // per-instance thread pool is torn down.
        map.remove(activity);
        if (!isAttached) {
            ThreadManager.getPool(this).destroy();
            return;
        }
        // Removal runs as a posted task. The pool is destroyed at its end whether the view was
        // removed, was never added, or removal threw.
        ThreadManager.getPool(this).post(new Runnable() {
            @Override
            public void run() {
                try {
                    // isAttached is cleared only inside the task, so update, show and hide calls
                    // made before it runs are still accepted.
                    isAttached = false;
                    if (view.getParent() == null) {
                        ThreadManager.getPool(FloatingWindow.this).destroy();
                        return;
                    }
                    windowManager.removeViewImmediate(view);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ThreadManager.getPool(FloatingWindow.this).destroy();
            }
        });
    }

    public void hide() {
        if (!enable) {
            return;
        }
        // hide is ignored without overlay permission, before attach, or when already hidden.
        // isShown changes only when the posted task runs.
        if (!hasPermission()) {
            return;
        }
        if (!isAttached) {
            return;
        }
        if (!isShown) {
            return;
        }
        ThreadManager.getPool(this).post(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.GONE);
                isShown = false;
            }
        });
    }

    public void show() {
        if (!enable) {
            return;
        }
        if (!hasPermission()) {
            return;
        }
        if (!isAttached) {
            return;
        }
        if (isShown) {
            return;
        }
        // Permission is checked again inside the task because it may change between the call and
        // the moment the task runs.
        ThreadManager.getPool(this).post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!hasPermission()) {
                        return;
                    }
                    // The first successful show adds the view through createAndShow; after that
                    // the existing window is just made visible again.
                    if (hasCreated) {
                        view.setVisibility(View.VISIBLE);
                    } else {
                        createAndShow();
                    }
                    hasCreated = true;
                    isShown = true;
                    Logger.e(TAG, "window shown");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void checkPermission() {
        if (!enable) {
            return;
        }
        if (!shouldCheckPermission) {
            return;
        }
        // Below Android M, drawing overlays needs no runtime grant, so nothing is requested.
        // Otherwise the overlay settings page for this package opens, and its result arrives in
        // call().
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        if (Settings.canDrawOverlays(activity)) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        activity.startActivityForResult(intent, requestCode);
    }

    private boolean hasPermission() {
        // 6.0 以后需要特殊权限
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || Settings.canDrawOverlays(activity);
    }


    @Override
    public void call(ActivityResult value) {
        // The grant is checked 500 ms after the result arrives. If overlay permission is still
        // missing, the user gets a toast reminder; the window itself is not shown here.
        if (value.requestCode() == requestCode) {
            ThreadManager.getPool(this).postDelay(500L, new Runnable() {
                @Override
                public void run() {
                    if (!hasPermission()) {
                        Toaster.getInstance().toast("请检查悬浮窗权限是否开启，若未开启将没有任务提示");
                    }
                }
            });
        }
    }

    /**
     * Looks up the window of the activity that ActivityManager reports as current, and returns
     * null when that activity has none.
     */
    private static FloatingWindow getLatest() {
        return map.get(ActivityManager.getInstance().currentActivity());
    }

    private static FloatingWindow getByActivityClass(Class<? extends Activity> cls) {
        // Matches the exact runtime class, so subclasses of cls are not found. With several live
        // instances of that class, HashMap order decides which window is returned.
        for (Map.Entry<Activity, FloatingWindow> entry : map.entrySet()) {
            Activity key = entry.getKey();
            if (key == null) {
                continue;
            }
            if (key.getClass() != cls) {
                continue;
            }
            FloatingWindow floatingWindow = entry.getValue();
            if (floatingWindow == null) {
                continue;
            }
            return floatingWindow;
        }
        return null;
    }

    public static void showLatest() {
        FloatingWindow f = getLatest();
        if (f == null) {
            return;
        }
        f.show();
    }

    public static void show(Class<? extends Activity> cls) {
        FloatingWindow f = getByActivityClass(cls);
        if (f == null) {
            return;
        }
        f.show();
    }

    public static void hide(Class<? extends Activity> cls) {
        FloatingWindow f = getByActivityClass(cls);
        if (f == null) {
            return;
        }
        f.hide();
    }

    public static void hideLatest() {
        FloatingWindow f = getLatest();
        if (f == null) {
            return;
        }
        f.hide();
    }
}
