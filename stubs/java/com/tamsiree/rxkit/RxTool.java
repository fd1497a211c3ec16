// Stand-in for RxTool's RxKit RxTool: keeps the application context, a crash-log switch and a TextView countdown.
package com.tamsiree.rxkit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.Log;
import android.widget.TextView;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

public final class RxTool {

    @SuppressLint("StaticFieldLeak")
    private static Context context;
    private static final RxTool INSTANCE = new RxTool();

    private RxTool() {
    }

    public static RxTool init(Context ctx) {
        context = ctx.getApplicationContext();
        return INSTANCE;
    }

    public CrashProfile crashProfile() {
        return new CrashProfile();
    }

    /** Disables the view and shows the seconds left every interval; at the end shows hint and enables it again. */
    public static void countDown(final TextView textView, long waitTime, long interval, final String hint) {
        textView.setEnabled(false);
        new CountDownTimer(waitTime, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                textView.setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                textView.setEnabled(true);
                textView.setText(hint);
            }
        }.start();
    }

    /** When enabled, an uncaught exception is written to &lt;cacheDir&gt;/crash/&lt;time&gt;.txt before the default handling. */
    public static final class CrashProfile {
        private boolean enabled = true;

        public CrashProfile enabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public void apply() {
            if (!enabled || context == null) return;
            final File dir = new File(context.getCacheDir(), "crash");
            final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
                dir.mkdirs();
                try (PrintWriter out = new PrintWriter(new FileWriter(new File(dir, System.currentTimeMillis() + ".txt")))) {
                    e.printStackTrace(out);
                } catch (IOException io) {
                    Log.e("RxTool", "crash log not written", io);
                }
                if (previous != null) previous.uncaughtException(thread, e);
            });
        }
    }
}
