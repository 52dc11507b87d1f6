/*
 * Provides one static executor that all callers share for running tasks on named threads.
 */
package com.drateto.finance.phone.network;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPool {


    private static int corePoolSize = 5;

    private static int maximumPoolSize = 50;

    private static int keepAliveTime = 10000;

    /**
     * A SynchronousQueue holds no tasks, so each execute hands work to an idle thread or starts a
     * new one, up to 50. Beyond that, the default policy throws RejectedExecutionException.
     */
    private static BlockingQueue workQueue = new SynchronousQueue();

    private static ThreadFactory threadFactory = new NamedThreadFactory();

    private static ThreadPoolExecutor threadPool = new ThreadPoolExecutor(corePoolSize, maximumPoolSize,
            keepAliveTime, TimeUnit.MILLISECONDS, workQueue, threadFactory);



    public static void execute(Runnable command) {
        threadPool.execute(command);
    }

}
