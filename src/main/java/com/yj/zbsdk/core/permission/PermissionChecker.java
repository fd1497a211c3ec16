/*
 * Works in two phases inside Request.run: if any permission is missing and an activity is in
 * front, the system request is posted to the main thread; then a background thread is always
 * started that polls every 200 ms until all are granted, the registered result arrives, the
 * activity finishes or the wait runs out. That thread checks each permission afresh and calls the
 * callback, so callbacks run off the main thread; forEach and all share this path.
 */
package com.yj.zbsdk.core.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.yj.zbsdk.core.utils.ActivityManager;
import com.yj.zbsdk.core.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Checks and requests runtime permissions from any thread: the request is made on the foreground
 * activity, and the answer is given once the user has decided: the activity's answer where it
 * hands one on (a ComponentActivity), else polled, at most a minute.
 */
public final class PermissionChecker {
    /**
     * Upper bound on the polling wait: 60,000 ms, about 300 sleeps of 200 ms.
     */
    private static final long WAIT_MS = 60_000;

    private PermissionChecker() {
    }

    public static boolean isGranted(String permission) {
        // Checks against the application context, so no activity is needed.
        return ContextCompat.checkSelfPermission(Utils.getAppContext(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static Request guess() {
        return new Request();
    }

    public static final class Request {
        /**
         * Empty by default: with no request() call nothing is asked and the callback gets an empty
         * list.
         */
        private String[] permissions = new String[0];

        public Request request(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public void forEach(SingleCallback callback) {
            // Delivers the same list one permission at a time, in the order requested.
            run(list -> {
                for (Permission p : list) {
                    callback.callback(p);
                }
            });
        }

        public void all(ListCallback callback) {
            run(callback);
        }

        private boolean allGranted() {
            for (String p : permissions) if (!isGranted(p)) return false;
            return true;
        }

        @SuppressWarnings("unchecked")
        private void run(ListCallback done) {
            Activity activity = ActivityManager.getInstance().currentActivity();
            // Set by the result callback on the main thread and read by the polling thread, hence
            // atomic.
            AtomicBoolean answered = new AtomicBoolean();
            // If all are already granted, or no activity is tracked, no request is made and the
            // thread below answers at once.
            if (!allGranted() && activity != null) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (activity instanceof ComponentActivity) {
                        ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
                        // System.nanoTime() makes each registration key distinct; the launcher
                        // unregisters itself in its callback, reached through the one-element
                        // array because the lambda cannot refer to the variable being assigned.
                        launcher[0] = ((ComponentActivity) activity).getActivityResultRegistry().register("zb_permission_" + System.nanoTime(),
                                new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                                    answered.set(true);
                                    launcher[0].unregister();
                                });
                        launcher[0].launch(permissions);
                    } else {
                        // Other activities get the plain request; its answer is not received here,
                        // so only polling ends the wait.
                        ActivityCompat.requestPermissions(activity, permissions, 0x5a);
                    }
                });
            }
            new Thread(() -> {
                long end = System.currentTimeMillis() + WAIT_MS;
                // Stops on the first of: all granted, an answer from the launcher, no activity,
                // the activity finishing, or timeout; a denial through the launcher ends the wait
                // at once.
                while (!allGranted() && !answered.get() && activity != null && !activity.isFinishing() && System.currentTimeMillis() < end) {
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        break;
                    }
                }
                List<Permission> list = new ArrayList<>();
                // States are read again after the wait, so a timeout still reports whatever was
                // granted by then.
                for (String p : permissions) list.add(new Permission(p, isGranted(p)));
                done.callback(list);
            }).start();
        }
    }
}
