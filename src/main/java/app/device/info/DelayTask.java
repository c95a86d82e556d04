/*
 * Runnable that blocks its executing thread for a fixed number of milliseconds, so tasks queued
 * after it on the same executor start after that gap.
 */
package app.device.info;

import app.radio.Logger;

/**
 * Idle Process
 * Delay execution
 */
public class DelayTask extends BaseTask {
    public static final String TAG = "u";
    public final long delayMillis;

    public DelayTask(long millisecond) {
        this.delayMillis = millisecond;
    }

    @Override
    public void run() {
        // A task stopped before it starts skips the sleep entirely; an interrupt during the sleep
        // only shortens the gap.
        if (isStopped()) {
            return;
        }
        Logger.debug(TAG, "run");
        try {
            Thread.sleep(delayMillis);
        } catch (InterruptedException ignore) {
        }
    }
}
