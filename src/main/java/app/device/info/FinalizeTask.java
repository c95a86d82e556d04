package app.device.info;

import android.content.Context;
import android.content.Intent;

import java.io.File;

import app.radio.Logger;
import app.radio.PreferenceStore;

/**
 * Last task of a session: sends the log file that DataStoreTask filled, deletes it once the server
 * took it, and tells the app's listener receiver.
 */
public class FinalizeTask extends BaseTask {
    public static final String TAG = "h";
    public final Context context;

    public FinalizeTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        if (isStopped()) {
            return;
        }
        boolean sent;
        // The lock is held across the upload, so no record can be appended between sending and
        // deleting the file.
        synchronized (DataStoreTask.lock) {
            File file = DataStoreTask.logFile(context);
            if (!file.exists()) {
                // With no records there is nothing to send and no broadcast.
                return;
            }
            sent = DeviceUtils.sendLogFile(context, file);
            // A failed upload keeps the records for the next session.
            if (sent && !file.delete()) {
                Logger.error(TAG, "log file not deleted");
            }
        }
        Logger.info(TAG, "log sent:" + sent);
        // A class name stored in preferences. The broadcast goes only after a successful send, and
        // only when this is set.
        String networkConnectivityListener = new PreferenceStore(context).preferences.getString("pref_on_network_connectivity_listener_key", null);
        if (sent && networkConnectivityListener != null) {
            try {
                Intent intent = new Intent(context, Class.forName(networkConnectivityListener));
                intent.setAction("log_collection_successful");
                context.sendBroadcast(intent);
            } catch (ClassNotFoundException e) {
                Logger.error(TAG, "Broadcast sending failed: " + e.getMessage());
            }
        }
    }
}
