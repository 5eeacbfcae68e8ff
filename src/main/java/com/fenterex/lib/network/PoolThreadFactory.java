/*
 * Creates the threads for CompatAsyncTask's fallback pool, naming each with a fixed prefix and a
 * counter that starts at 1.
 */
package com.fenterex.lib.network;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class PoolThreadFactory implements ThreadFactory {

    private final AtomicInteger threadCounter = new AtomicInteger(0);

    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, "FABRIKAM_THREAD #"
                + threadCounter.incrementAndGet());
    }
}
