/*
 * Base for tasks that return a Boolean from call; releaseResources only logs the subclass's simple
 * name unless a subclass overrides it.
 */
package app.device.info;

import java.util.concurrent.Callable;

import app.radio.Logger;

public abstract class BaseCallableTask implements Callable<Boolean> {

    public volatile boolean released = false;

    public void releaseResources() {
        Logger.debug(this.getClass().getSimpleName(), "releaseResource");
    }
}
