/*
 * Wraps each task in a SerialRunnable and queues it, handing only the head of the queue to the
 * wrapped executor; each wrapper calls scheduleNext when its task ends, so at most one task from
 * this queue runs at a time.
 */
package com.drateto.account.speedorder;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.Executor;

/* Runs submitted tasks one after another on the wrapped executor. */
class SerialExecutor implements Executor {
    Runnable active;
    final SpeedOrderPage activity;
    final Queue tasks;
    final Executor executor;

    SerialExecutor(SpeedOrderPage speedOrderPage, Executor executor) {
        this.activity = speedOrderPage;
        this.tasks = new ArrayDeque();
        this.executor = executor;
    }

    public Executor getExecutor() {
        return this.executor;
    }

    @Override // java.util.concurrent.Executor
    public synchronized void execute(Runnable runnable) {
        this.tasks.offer(new SerialRunnable(this, runnable));
        // active is null only when nothing from the queue is running, so the first task starts at
        // once and later ones wait.
        if (this.active == null) {
            scheduleNext();
        }
    }

    protected synchronized void scheduleNext() {
        Runnable runnable = (Runnable) this.tasks.poll();
        // An empty queue leaves active null, which lets the next execute call start work directly.
        this.active = runnable;
        if (runnable != null) {
            this.executor.execute(runnable);
        }
    }
}
