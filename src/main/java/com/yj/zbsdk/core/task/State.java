/*
 * Bit-flag lifecycle of a task run, together with the current step and the step count. Bit 0 means
 * started, bit 1 paused and bit 4 completed. pause, resume and stop each change one bit, while
 * start, complete and release overwrite the whole value. Every method that touches the flags
 * synchronizes on the instance.
 */
package com.yj.zbsdk.core.task;

import android.util.SparseArray;

/**
 * 任务阶段的状态,用于进行任务的流程控制
 */
public class State {
    /**
     * lock refers to this instance, so a synchronized(lock) block excludes the synchronized
     * methods.
     */
    public final State lock = this;

    //暂停状态掩码
    private static final int PAUSE_MASK = 2;
    //开始状态掩码
    private static final int START_MASK = 1 << 0;
    //完成状态掩码
    private static final int COMPLETE_MASK = 1 << 4;
    //闲置状态掩码
    private static final int IDLE_MASK = 0;

    //当前的状态
    private volatile int state = IDLE_MASK;
    //当前所处的步骤
    private volatile int currentStep = 0;
    //总步骤大小
    private volatile int size = 0;

    private SparseArray<Object> results = new SparseArray<>();

    synchronized void setCurrentStep(int currentStep) {
        this.currentStep = currentStep;
    }

    synchronized void setStepSize(int size) {
        this.size = size;
    }

    public synchronized void pause() {
        state |= PAUSE_MASK;//暂停位置为1，其它位不变
    }

    public synchronized void resume() {
        state &= ~PAUSE_MASK;//暂停状态设置为0，除第1位外其它位不变
    }

    public synchronized void stop() {
        state &= ~START_MASK;//开始状态设置为0，除第0位外其它位不变
    }

    public synchronized void start() {
        // start also clears a pending pause: after pause then start the value is 1.
        state = START_MASK;//除第0位外全部置0，即是只开始，没暂停
    }

    public synchronized void complete() {
        // complete clears the start bit, so isStopped is true after completion.
        state = COMPLETE_MASK; //除第4位外都是0，表示完成
    }

    public synchronized void release() {
        state = IDLE_MASK;//值为0，表示什么位都没有
    }

    /**
     * The parameter shadows the field; after start then pause the value is 3, so both isStarted
     * and isPaused hold, and stop then leaves 2.
     */
    private synchronized boolean isInState(int state) {
        return (state & this.state) != IDLE_MASK;
    }

    public synchronized boolean isPaused() {
        return isInState(PAUSE_MASK);
    }

    public synchronized boolean isResumed() {
        return !isPaused();
    }

    public synchronized boolean isStarted() {
        return isInState(START_MASK);
    }

    public synchronized boolean isStopped() {
        return !isInState(START_MASK);
    }

    public synchronized boolean isCompleted() {
        return isInState(COMPLETE_MASK);
    }

    @Override
    public String toString() {
        return "State{" +
                "state=" + state +
                ", currentStep=" + currentStep +
                '}';
    }
}
