/*
 * Two queue orders, first-in-first-out and last-in-first-out, accepted by the configuration
 * builder's tasksProcessingOrder.
 */
package com.yj.zbsdk.core.imageloader.core.assist;

public enum QueueProcessingType {
    FIFO, LIFO
}
