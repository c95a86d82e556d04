/*
 * Posted on the main handler 60 s after the tasks start; stops them with false, reported as
 * failure.
 */
package app.task;

import app.radio.Logger;

public class TimeoutTask implements Runnable {

    public final TaskRunner runner;

    public TimeoutTask(TaskRunner runner) {
        this.runner = runner;
    }

    @Override
    public void run() {
        Logger.warn(TaskRunner.logTag, "Timeout event fired.");
        runner.stopTasks(false);
    }

}
