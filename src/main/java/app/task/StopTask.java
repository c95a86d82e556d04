/*
 * Runs at the front of the worker thread's queue: stops every registered task and empties the
 * list, shuts down the runner's executor when set, then posts NotifyResultTask to the main
 * handler.
 */
package app.task;

import app.device.info.BaseTask;

import java.util.concurrent.ExecutorService;

public class StopTask implements Runnable {

    public final TaskRunner taskRunner;
    /**
     * Carries the cleanse flag given to stopTasks; NotifyResultTask passes it to the listener as
     * the result.
     */
    public final boolean success;

    public StopTask(TaskRunner taskRunner, boolean success) {
        this.taskRunner = taskRunner;
        this.success = success;
    }

    @Override
    public void run() {
        for (BaseTask task : taskRunner.tasks) {
            task.stop();
        }
        taskRunner.tasks.clear();

        ExecutorService executor = taskRunner.executor;
        if (executor != null) {
            executor.shutdownNow();
        }
        taskRunner.mainHandler.post(new NotifyResultTask(this));
    }

}
