/*
 * Runs on the runner's main handler after StopTask: quits the worker thread, reports the session
 * id and stop flag to the listener, then drops the listener.
 */
package app.task;

public class NotifyResultTask implements Runnable {
    
    public final StopTask stopTask;
    
    public NotifyResultTask(StopTask stopTask) {
        this.stopTask = stopTask;
    }
    
    @Override
    public void run() {
        stopTask.taskRunner.workerThread.quit();
        if (stopTask.taskRunner.listener != null) {
            stopTask.taskRunner.listener.onResult(stopTask.taskRunner.sessionId, stopTask.success);
        }
        stopTask.taskRunner.listener = null;
    }
    
}
