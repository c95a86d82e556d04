/*
 * Runs a background HandlerThread whose handler logs the what code of each message it receives and
 * reports it as handled.
 */
package app.radio;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

public class MessageThread extends HandlerThread
{
    public static final String TAG = "j";
    public Handler handler;

    /**
     * Call only after start(): getLooper() returns null before the thread runs, and otherwise
     * waits until the looper is ready.
     */
    public void setupHandler()
    {
        this.handler = new Handler(getLooper(), new Handler.Callback()
        {
            @Override
            public boolean handleMessage(Message msg)
            {
                Logger.log(MessageThread.TAG, "processing " + msg.what);
                return true;
            }
        });
    }

    public MessageThread()
    {
        super(TAG);
    }
}
