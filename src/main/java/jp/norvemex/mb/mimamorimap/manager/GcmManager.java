package jp.norvemex.mb.mimamorimap.manager;

import android.content.Context;
import android.content.Intent;

import jp.norvemex.mb.mimamorimap.service.gcm.RegistrationIntentService;

/**
 * GcmManager.java <BR>
 * <p>
 * Indicates a class that performs GCM (Google Cloud Message)
 * related processing.
 */
public class GcmManager {
    //region member valuables
    private static GcmManager instance;

    //endregion
    public static GcmManager getInstance() {
        // The instance is created lazily on the first call, without locking.
        if (instance == null) {
            instance = new GcmManager();
        }
        return instance;
    }

    /**
     * Launching RegistrationIntentService in order to register with GCM.
     *
     * @param context context
     */
    public void registerGcm(Context context) {
        Intent intent = new Intent(context, RegistrationIntentService.class);
        // This call only starts RegistrationIntentService, which does the registration work.
        context.startService(intent);
    }

    /**
     * <p>Stop RegistrationIntentService for GCM cancellation.</p>
     *
     * @param context context
     */
    public void unRegisterGcm(Context context) {
        Intent intent = new Intent(context, RegistrationIntentService.class);

        // This only stops the service if it is running. Nothing in this method removes a
        // registration.
        context.stopService(intent);
    }
}
