/*
 * Base for runnable tasks that share one stop flag; stop runs releaseResource only on its first
 * call, and the flag is volatile so a stop from another thread is seen by run.
 */
package app.device.info;

import app.radio.Logger;

public abstract class BaseTask implements Runnable {

    private volatile boolean isStopped = false;

    public boolean isStopped() {
        return isStopped;
    }

    public void releaseResource() {
        Logger.debug(this.getClass().getSimpleName() , "releaseResource");
    }

    public void stop() {
        if (isStopped) {
            return;
        }
        isStopped = true;
        releaseResource();
    }
}
