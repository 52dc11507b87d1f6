/*
 * Names each new pool thread with a counter kept per factory instance.
 */
package com.drateto.finance.phone.network;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class NamedThreadFactory implements ThreadFactory {

    private final AtomicInteger threadNumber = new AtomicInteger();

    @Override
    public Thread newThread(Runnable r) {
        // getAndIncrement starts at zero, so the first thread made ends in 0.
        return new Thread(r, "myThreadPool thread:" + threadNumber.getAndIncrement());
    }
}
