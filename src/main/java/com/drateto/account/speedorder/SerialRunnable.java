/*
 * Runs one queued task and then, in a finally block, asks its SerialExecutor to start the next
 * one, so a task that throws does not stall the queue.
 */
package com.drateto.account.speedorder;

class SerialRunnable implements Runnable {
    final SerialExecutor serial;
    final Runnable runnable;

    SerialRunnable(SerialExecutor serialExecutor, Runnable runnable) {
        this.serial = serialExecutor;
        this.runnable = runnable;
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            this.runnable.run();
        } finally {
            this.serial.scheduleNext();
        }
    }
}
