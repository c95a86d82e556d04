/*
 * Passes the bound service's binder to a waiting thread through a one-slot queue.
 */
package app.radio;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Hands the advertising-ID service's binder to the thread waiting on binderQueue.
 */
public class AdServiceConnection implements ServiceConnection {
    public boolean retrieved = false;
    /**
     * Capacity one: offer never blocks, and a second connect while the first binder is still
     * queued is dropped.
     */
    public final BlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        binderQueue.offer(service);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
