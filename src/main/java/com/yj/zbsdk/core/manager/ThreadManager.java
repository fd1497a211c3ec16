/*
 * Runs work either on a shared cached background pool or on the main thread through a
 * Handler-backed executor. Work is grouped per caller token in Pool objects so a caller's work can
 * be cancelled together. A Pool records each future it submits and each runnable it posts to the
 * main Handler, and its destroy cancels those futures and removes pending posts. destroy shuts
 * down both shared executors.
 */
package com.yj.zbsdk.core.manager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 类的功能描述：线程管理类
 */

public class ThreadManager {

    private ExecutorService treadExecutor;
    private HandlerExecutorService mainExecutor;
    /**
     * Weak keys let a pool disappear once nothing else references its token; keys are matched by
     * equals and hashCode.
     */
    private Map<Object, Pool> pools;

    private static class Holder {
        private static ThreadManager manager = new ThreadManager();
    }

    private ThreadManager() {
        treadExecutor = Executors.newCachedThreadPool();
        mainExecutor = new HandlerExecutorService();
        pools = new WeakHashMap<Object, Pool>();
    }

    public static void destroy() {
        getThreadExecutor().shutdown();
        getMainExecutor().shutdown();
    }

    private static ThreadManager getInstance() {
        return Holder.manager;
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static ExecutorService getThreadExecutor() {
        return getInstance().treadExecutor;
    }

    public static ExecutorService getMainExecutor() {
        return getInstance().mainExecutor;
    }

    public synchronized static Pool getPool(Object token) {
        return getInstance().getPoolInternal(token);
    }

    public synchronized static boolean hasPool(Object token) {
        return getInstance().pools.containsKey(token);
    }

    /**
     * Creates a pool on the first request for a token and returns that same pool afterwards.
     */
    private synchronized Pool getPoolInternal(Object token) {
        Pool pool = pools.get(token);
        if (pool == null) {
            pool = new Pool();
            pools.put(token, pool);
        }
        return pool;
    }

    /**
     * Exposes FutureTask.set so the executor can complete this future by hand; it is only ever
     * completed through set, never run.
     */
    private static class SettableFutureTask extends FutureTask<Object> {

        private SettableFutureTask() {
            super(new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    // should not be executed
                    return null;
                }
            });
        }

        @Override
        public void set(Object o) {
            super.set(o);
        }

    }

    /**
     * Executes tasks on the main thread. execute stores each runnable under a fresh id and posts a
     * message carrying that id, and handleMessage looks the runnable up and runs it. shutdown only
     * sets a flag; termination, marked by completing mQuitPromise, comes when a run finds no tasks
     * left or when a shutdown-now message arrives.
     */
    private static class HandlerExecutorService extends AbstractExecutorService implements Handler.Callback {

        private static final int RUN_MESSAGE = 1;
        private static final int SHUTDOWN_NOW_MESSAGE = 2;
        private Handler mHandler;
        private final ConcurrentHashMap<Integer, Runnable> mRemainingTasks;
        private final AtomicInteger mTaskId;
        private final SettableFutureTask mQuitPromise;
        private volatile boolean mShouldShutdown;

        private HandlerExecutorService() {
            mHandler = new Handler(Looper.getMainLooper(), this);
            mRemainingTasks = new ConcurrentHashMap<Integer, Runnable>();
            mTaskId = new AtomicInteger();
            mQuitPromise = new SettableFutureTask();
            mShouldShutdown = false;
        }

        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case RUN_MESSAGE: {
                    // arg1 is autoboxed to the Integer key used in execute; a null result means
                    // shutdownNow already cleared the task, so nothing runs.
                    final Runnable runnable = mRemainingTasks.remove(message.arg1);
                    if (runnable != null) {
                        runnable.run();
                    }
                    if (mShouldShutdown && mRemainingTasks.isEmpty()) {
                        terminate();
                    }
                }
                break;
                case SHUTDOWN_NOW_MESSAGE: {
                    terminate();
                }
                break;
                default:
                    // should not go here
                    break;
            }
            return true;
        }

        private void terminate() {
            // The constructor always uses the main looper, so quitting is skipped; completing the
            // promise is what makes isTerminated true and releases awaitTermination.
            if (mHandler.getLooper() != Looper.getMainLooper()) {
                mHandler.getLooper().quit();
            }
            mQuitPromise.set(null);
        }

        @Override
        public void shutdown() {
            mShouldShutdown = true;
        }

        @Override
        public List<Runnable> shutdownNow() {
            mShouldShutdown = true;
            // Returns a read-only snapshot of tasks queued but not yet run, then clears them so
            // their pending messages find nothing.
            final List<Runnable> runnables = Collections.unmodifiableList(new ArrayList<Runnable>(mRemainingTasks.values
                    ()));
            mRemainingTasks.clear();
            mHandler.getLooper().getThread().interrupt();
            mHandler.sendEmptyMessage(SHUTDOWN_NOW_MESSAGE);
            return runnables;
        }

        @Override
        public boolean isShutdown() {
            return mShouldShutdown;
        }

        @Override
        public boolean isTerminated() {
            return mQuitPromise.isDone();
        }

        @Override
        public boolean awaitTermination(long l, TimeUnit timeUnit) throws InterruptedException {
            try {
                mQuitPromise.get(l, timeUnit);
                return true;
            } catch (final ExecutionException e) {
                throw new IllegalStateException(e.getCause());
            } catch (final TimeoutException e) {
                return false;
            }
        }

        @Override
        public void execute(Runnable runnable) {
            if (mShouldShutdown) {
                throw new RejectedExecutionException();
            }
            // The counter wraps to negative values after Integer.MAX_VALUE; ids only need to
            // differ among pending tasks.
            final int id = mTaskId.getAndIncrement();
            mRemainingTasks.put(id, runnable);
            mHandler.sendMessage(mHandler.obtainMessage(RUN_MESSAGE, id, 0));
        }
    }

    public static class Pool {

        private List<Future<?>> futures;
        private List<Runnable> postRunnable;

        private Pool() {
            futures = Collections.synchronizedList(new ArrayList<Future<?>>());
            postRunnable = Collections.synchronizedList(new ArrayList<Runnable>());
        }

        public synchronized void post(Runnable runnable) {
            // On the main thread the runnable runs at once and is not recorded, so destroy cannot
            // cancel it. Otherwise it is posted straight to the main Handler, bypassing the
            // executor's shutdown check.
            if (ThreadManager.isMainThread()) {
                runnable.run();
            } else {
                postRunnable.add(runnable);
                ThreadManager.getInstance().mainExecutor.mHandler.post(runnable);
            }
        }

        public synchronized void postDelay(long delay, Runnable runnable) {
            postRunnable.add(runnable);
            // Posted even from the main thread, so the delay always applies and destroy can remove
            // the runnable before it fires.
            ThreadManager.getInstance().mainExecutor.mHandler.postDelayed(runnable, delay);
        }

        public synchronized Future<?> runOnUiThread(Runnable runnable) {
            // submit wraps the runnable in a FutureTask and hands it to execute, which throws
            // RejectedExecutionException after shutdown.
            Future<?> future = ThreadManager.getInstance().mainExecutor.submit(runnable);
            futures.add(future);
            return future;
        }

        public synchronized Future<?> runOnBackgroundThread(Runnable runnable) {
            Future<?> future = ThreadManager.getInstance().treadExecutor.submit(runnable);
            futures.add(future);
            return future;
        }

        public synchronized void destroy() {
            if (!postRunnable.isEmpty()) {
                for (Runnable runnable : postRunnable) {
                    ThreadManager.getInstance().mainExecutor.mHandler.removeCallbacks(runnable);
                }
            }
            for (Future<?> future : futures) {
                // A cancelled future is always done, so this skips exactly the cancelled ones.
                // cancel on a completed future changes nothing; on a still-queued main-thread task
                // it makes the later run do nothing.
                if (future.isDone() && future.isCancelled()) {
                    continue;
                }
                future.cancel(true);
            }
            futures.clear();
        }
    }
}
