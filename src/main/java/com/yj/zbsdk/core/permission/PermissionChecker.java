package com.yj.zbsdk.core.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.yj.zbsdk.core.utils.ActivityManager;
import com.yj.zbsdk.core.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks and requests runtime permissions from any thread: the request is made on the foreground
 * activity, and the answer is given once the user has decided (polled, at most a minute).
 */
public final class PermissionChecker {
    private static final long WAIT_MS = 60_000;

    private PermissionChecker() {
    }

    public static boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(Utils.getAppContext(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static Request guess() {
        return new Request();
    }

    public static final class Request {
        private String[] permissions = new String[0];

        public Request request(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public void forEach(SingleCallback callback) {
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

        private void run(ListCallback done) {
            Activity activity = ActivityManager.getInstance().currentActivity();
            if (!allGranted() && activity != null) {
                new Handler(Looper.getMainLooper()).post(() -> ActivityCompat.requestPermissions(activity, permissions, 0x5a));
            }
            new Thread(() -> {
                long end = System.currentTimeMillis() + WAIT_MS;
                while (!allGranted() && activity != null && !activity.isFinishing() && System.currentTimeMillis() < end) {
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        break;
                    }
                }
                List<Permission> list = new ArrayList<>();
                for (String p : permissions) list.add(new Permission(p, isGranted(p)));
                done.callback(list);
            }).start();
        }
    }
}
