package app.device.info;

import android.content.Context;

import java.util.Map;

/**
 * Location fix from the fused provider, which Google Play services backs.
 */
public class FusedLocationTask extends LocationManagerTask {

    public FusedLocationTask(Context context, Map<String, Object> data, TaskCallback callback) {
        super(context, data, callback);
    }

    @Override
    public String[] providers() {
        // Only the fused provider. enabledProviders drops it when LocationManager does not list it
        // or it is disabled.
        return new String[]{"fused"};
    }
}
