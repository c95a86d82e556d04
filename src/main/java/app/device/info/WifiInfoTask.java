/*
 * Reads Wi-Fi scan count, signal strength and link speed and writes whichever it obtains into the
 * result map. The WifiManager is taken once from the application context in the constructor. run
 * reads it only with Wi-Fi state permission plus coarse or fine location permission, and only
 * while Wi-Fi is enabled. Values are collected into a WifiData holder whose null fields mark
 * values that were not read.
 */
package app.device.info;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import androidx.core.content.PermissionChecker;

import java.util.List;
import java.util.Map;

import app.radio.Logger;

public class WifiInfoTask extends BaseTask {
    public static final String TAG = "v";
    public final Context context;
    public final Map<String, Object> resultMap;
    public final WifiManager wifiManager;

    @Override
    public void run() {
        if (isStopped()) {
            return;
        }

        Logger.debug(TAG, "run");
        final WifiManager wifiMgr = wifiManager;
        WifiData data = null;
        // Missing permissions leave data null, so nothing is written.
        if (PermissionChecker.checkSelfPermission(this.context, "android.permission.ACCESS_WIFI_STATE") == PermissionChecker.PERMISSION_GRANTED &&
                (PermissionChecker.checkSelfPermission(this.context, "android.permission.ACCESS_COARSE_LOCATION") == PermissionChecker.PERMISSION_GRANTED ||
                        PermissionChecker.checkSelfPermission(this.context, "android.permission.ACCESS_FINE_LOCATION") == PermissionChecker.PERMISSION_GRANTED)) {
            data = new WifiData();
            // When Wi-Fi is not enabled, data stays empty and no keys are written.
            if (wifiMgr.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
                try {
                    List<ScanResult> scanResults = wifiMgr.getScanResults();
                    if (scanResults != null) {
                        data.scanCount = scanResults.size();
                    }
                    WifiInfo connectionInfo = wifiMgr.getConnectionInfo();
                    if (connectionInfo != null) {
                        data.rssi = connectionInfo.getRssi();
                        data.linkSpeed = connectionInfo.getLinkSpeed();
                    }
                } catch (Exception e) {
                    // Any exception from the manager is logged and ignored; values read before it
                    // are still written.
                    Logger.debug(TAG, "IWifiManager.java throw a non documented Exception. Catch it and ignore: " + e);
                }
            }
        }

        // Only values that were read are put, so an absent key means unavailable and no key is
        // ever stored with null.
        if (data != null) {
            if (data.scanCount != null) {
                resultMap.put("wiFiScanCount", data.scanCount);
            }
            if (data.rssi != null) {
                resultMap.put("wiFiRssi", data.rssi);
            }
            if (data.linkSpeed != null) {
                resultMap.put("wiFiSpeed", data.linkSpeed);
            }
        }
    }

    public WifiInfoTask(Context context, Map<String, Object> resultData) {
        this.context = context;
        this.resultMap = resultData;
        final Context appContext = context.getApplicationContext();
        wifiManager = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
    }

    public static class WifiData {
        public Integer scanCount = null;
        public Integer rssi = null;
        public Integer linkSpeed = null;
    }
}
