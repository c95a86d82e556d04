package jp.co.lorrara.networkreachability.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Receives broadcast Intents and rebroadcasts them as LocalBroadcasts.
 */
public class ForwardLocalBroadcastReceiver extends BroadcastReceiver {

    public static final String logTag = "ForwardLocalBroadcastReceiver";

    @Override
    public void onReceive(final Context ctx, final Intent in) {

        // A missing context or intent leaves nothing to forward, so the broadcast is dropped after
        // logging.
        if (null == ctx || null == in) {
            Log.e(logTag, "ctx/intent null");
            return;
        }

        // Get an instance to forward to
        final LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(ctx);
        // Local broadcasts reach only receivers registered in this process; without a manager
        // instance the broadcast is dropped.
        if (null == lbm) {
            Log.e(logTag, "Unable to get LBM instance");
            return;
        }

        // Copy of the intent without component information (the original intent is the one forwarded)
        final Intent redirectedIntent = new Intent(in);
        redirectedIntent.setComponent(null);

        // Pass it off
        lbm.sendBroadcast(in);
    }
}
