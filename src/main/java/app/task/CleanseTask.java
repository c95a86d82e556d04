/*
 * Stops the runner's tasks via stopTasks(true), so the listener later receives true.
 */
package app.task;

public class CleanseTask implements Runnable {

    public final TaskRunner runner;

    public CleanseTask(TaskRunner runner) {
        this.runner = runner;
    }

    @Override
    public void run() {
        runner.stopTasks(true);
    }

}
