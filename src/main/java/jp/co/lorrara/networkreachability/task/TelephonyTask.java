/*
 * Collects cellular radio state into a caller-supplied string-keyed map: network and radio type,
 * operator codes and names, serving-cell identity, signal metrics and 5G NR status. run()
 * registers for radio events, takes one snapshot of operator data and of the cell list, and sets
 * up a local broadcast receiver and a Handler so that a later UPDATE_CELL_INFO_DATA broadcast
 * re-registers and re-snapshots. Before Android 12 events arrive through a PhoneStateListener;
 * from Android 12 through one of four TelephonyCallback classes, chosen by location permission and
 * targetSdk. The event handlers feed saveServiceState, saveSignalStrength and saveCellLocation,
 * each followed by saveTelephonyInformation, while saveCellInfo works from the cell list. They
 * share mRadioNetworkType, isEvdo and isUpdatedCellID, so the order in which these paths run
 * decides which network type, nrState and cell ID values survive.
 */
package jp.co.lorrara.networkreachability.task;

import app.device.info.DeviceUtils;
import app.device.info.BaseTask;
import app.lifecycle.ResultListener;
import app.radio.AppUtils;
import app.radio.FeatureFlags;
import app.radio.Logger;
import app.radio.NrStateParser;
import app.radio.Pair;
import app.radio.PreferenceStore;
import app.radio.Reflection;
import app.radio.band.BandEntry;
import app.radio.band.BandLookup;
import app.radio.band.BandTable;
import app.radio.band.ChannelTable;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.telephony.AccessNetworkConstants;
import android.telephony.CellIdentityNr;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoNr;
import android.telephony.CellInfoWcdma;
import android.telephony.CellLocation;
import android.telephony.CellSignalStrengthNr;
import android.telephony.NetworkRegistrationInfo;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;
import android.telephony.TelephonyCallback;
import android.telephony.TelephonyDisplayInfo;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresPermission;
import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Task whose only output is what it writes into mSensorContainer. run returns as soon as
 * registration and the first snapshot are done; later values arrive asynchronously from the
 * registered listener or callback until releaseResource is called.
 */
@TargetApi(android.os.Build.VERSION_CODES.M)
public class TelephonyTask extends BaseTask {
    private static final String TAG = TelephonyTask.class.getSimpleName();

    private final Context mContext;
    /**
     * Output map shared with the caller. Every save method writes into it, and a later write to
     * the same key replaces the earlier one. So keys such as "nrState", "radioNetworkType", "ecgi"
     * and the NR signal keys hold whichever path wrote last.
     */
    private final Map<String, Object> mSensorContainer;
    /**
     * Can be null if the service is unavailable. bindTelephonyManager, saveTelephonyInformation
     * and updateCellInfo check for null first, and the getters that dereference it are reached
     * only through those paths or through listeners registered after that check.
     */
    private final TelephonyManager mTelephonyManager;
    /**
     * Listener used before Android 12. The reset handler does not null it, so the same instance is
     * registered again by bindTelephonyManager.
     */
    private PhoneStateHandler mListener;
    /**
     * Receives onCleansingRequired when AppUtils.isRestricted holds and the connection resolves to
     * ConnectivityManager.TYPE_WIFI. The method that detects this stops writing further keys at
     * that point.
     */
    private final ResultListener mExcludeCleansingListener;
    /**
     * Callback used on Android 12 and later. Reset and release set it back to null so that
     * bindTelephonyManager builds a new one for the current permission state.
     */
    private TelephonyCallback mTelephonyCallback;
    /**
     * Action string for the reset broadcast. The canonical class name and the suffix are joined
     * with no separator, giving
     * "jp.co.lorrara.networkreachability.task.TelephonyTaskUPDATE_CELL_INFO_DATA".
     */
    public static final String UPDATE_CELL_INFO_DATA = TelephonyTask.class.getCanonicalName() + "UPDATE_CELL_INFO_DATA";

    /**
     * Set from the service state's radio technology and read by getPictBar to choose EVDO grading
     * over CDMA grading. It can become null when the technology can't be read, and getPictBar
     * treats null as false.
     */
    private Boolean isEvdo = Boolean.FALSE;

    /**
     * Sticky radio network type. It starts as UNKNOWN. A non-NR type from service state or display
     * info is accepted only while the field is still UNKNOWN, while an NR reading always sets 21.
     * saveCellInfo keeps 21 once it is set. On Android 11 and later, getRadioNetworkType returns
     * this field instead of querying the system.
     */
    private int mRadioNetworkType = TelephonyManager.NETWORK_TYPE_UNKNOWN;

    /**
     * Cleared at the start of run and of every reset. saveCellInfo sets it once it stores a valid
     * CID, and saveCellLocation then skips its own CID, LAC and PSC writes.
     */
    private boolean isUpdatedCellID = false;

    private UpdateReceiver mBroadcastReceiver;
    /**
     * Bound to the looper of the thread that called run. It stays null when that thread has no
     * looper, and reset broadcasts are then ignored.
     */
    private Handler handler;
    /**
     * The `what` code of the reset message. UpdateReceiver sends it, the Handler callback in run
     * handles it, and releaseResource removes any that are still queued.
     */
    private static final int EXECUTOR_HANDLER_CHANGE_THREAD = 1001;

    public TelephonyTask(
            @NonNull Context context
            , @NonNull Map<String, Object> sensorContainer
            , @NonNull ResultListener listener
    ) {
        // Only stores references; nothing is registered and no key is written until run is called.
        mContext = context;
        mSensorContainer = sensorContainer;
        mTelephonyManager = (TelephonyManager)
                context.getSystemService(Context.TELEPHONY_SERVICE);
        mExcludeCleansingListener = listener;
    }

    /**
     * Registers for radio events without writing any map key. A callback that already exists is
     * reused as it is, so a change in location permission affects the Android 12 class only after
     * the reset handler or releaseResource has set mTelephonyCallback to null. Any exception
     * during registration is caught, leaving the task without live updates but with whatever the
     * snapshots wrote.
     */
    private void bindTelephonyManager() {
        Logger.d(TAG, "bindTelephonyManager");
        // This is the app's declared target level, not the device's API level. From Android 12
        // both are checked, and together with fine location they select one of four classes.
        int targetSdkVersion = mContext.getApplicationInfo().targetSdkVersion;
        Logger.d(TAG, "targetSdkVersion:" + String.valueOf(targetSdkVersion));
        if (this.mTelephonyManager != null) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    // On this path only fine location counts. Coarse location alone leads to the
                    // branch without cell location events.
                    if (PermissionChecker.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PermissionChecker.PERMISSION_GRANTED) {
                        if (mTelephonyCallback == null) {
                            if (targetSdkVersion >= Build.VERSION_CODES.S) {
                                // location permission granted, targetSdk31
                                mTelephonyCallback = new Api31AllCallback();
                            } else {
                                // location permission granted, targetSdk < 31
                                mTelephonyCallback = new Api31CellLocationCallback();
                            }
                        }
                    } else {
                        if (mTelephonyCallback == null) {
                            if (targetSdkVersion >= Build.VERSION_CODES.S) {
                                // location permission denied, targetSdk31
                                mTelephonyCallback = new Api31DisplayCallback();
                            } else {
                                // location permission denied, targetSdk < 31
                                mTelephonyCallback = new Api31SignalCallback();
                            }
                        }
                    }
                    // A new single-thread executor is created on each registration. The callbacks,
                    // and the map writes they make, therefore run on that executor's thread rather
                    // than on the thread that called run.
                    mTelephonyManager.registerTelephonyCallback(Executors.newSingleThreadExecutor(), mTelephonyCallback);
                } else {
                    // Before Android 12, service state and signal strength are always requested.
                    // Cell location events are added when either coarse or fine location is
                    // granted.
                    int eventMask = PhoneStateListener.LISTEN_SERVICE_STATE
                            | PhoneStateListener.LISTEN_SIGNAL_STRENGTHS;
                    if (PermissionChecker.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PermissionChecker.PERMISSION_GRANTED
                            || PermissionChecker.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PermissionChecker.PERMISSION_GRANTED) {
                        eventMask |= PhoneStateListener.LISTEN_CELL_LOCATION;
                    }
                    // The listener is created once and kept; later calls re-register it with a
                    // mask rebuilt from the current permissions.
                    if (mListener == null) {
                        mListener = new PhoneStateHandler();
                    }
                    this.mTelephonyManager.listen(mListener, eventMask);
                }
            } catch (Exception e) {
                // The cause is logged in preference to the wrapping exception, and only when
                // Logger.config.enabled is set. Otherwise the failure is silent.
                if (Logger.config.enabled)
                    Log.e(TAG, Log.getStackTraceString((e.getCause() != null) ? e.getCause() : e));
            }
        }
    }

    public int getCallState() {
        // Integer.MAX_VALUE matches neither the off-hook nor the ringing state, so isCallBusy
        // reports false when there is no TelephonyManager.
        return mTelephonyManager == null ? Integer.MAX_VALUE : mTelephonyManager.getCallState();
    }

    public boolean isCallBusy() {
        int callState = getCallState();
        // Used by saveSignalStrength to decide whether a CDMA call is in progress.
        return callState == TelephonyManager.CALL_STATE_OFFHOOK
                || callState == TelephonyManager.CALL_STATE_RINGING;
    }

    public boolean isWifiConnection() {
        // Looks only at the active network's legacy type. A missing ConnectivityManager, or no
        // active network, gives false.
        ConnectivityManager conMan = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMan != null) {
            NetworkInfo activeNetInfo = conMan.getActiveNetworkInfo();
            if (activeNetInfo != null) {
                return (ConnectivityManager.TYPE_WIFI == activeNetInfo.getType());
            }
        }
        return false;
    }

    @Override
    public void releaseResource() {
        // Undoes run in a fixed order. The receiver goes first so that no new reset message can be
        // queued. Then the pre-12 listener and the Android 12 callback are unregistered and
        // cleared, and finally any reset message already queued is dropped.
        Logger.d(TAG, "releaseResource");
        if (mBroadcastReceiver != null && mContext != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mBroadcastReceiver);
            mBroadcastReceiver = null;
        }
        if (mTelephonyManager != null && mListener != null) {
            mTelephonyManager.listen(mListener, PhoneStateListener.LISTEN_NONE);
            mListener = null;
        }
        if (mTelephonyManager != null && mTelephonyCallback != null) {
            // A callback is created only on API 31 and later, so this level check matches the
            // registration path.
            if (Build.VERSION.SDK_INT >= 31) {
                mTelephonyManager.unregisterTelephonyCallback(mTelephonyCallback);
                mTelephonyCallback = null;
            }
        }
        if (handler != null) {
            handler.removeMessages(EXECUTOR_HANDLER_CHANGE_THREAD);
        }
    }

    @Override
    @SuppressLint({"MissingPermission", "NewApi"})
    public void run() {
        // A stopped task does nothing, not even the initial snapshot.
        if (isStopped()) {
            return;
        }

        Logger.d(TAG, "run");

        // Cleared before the snapshot so that this run's cell info can claim the CID ahead of any
        // cell location event.
        isUpdatedCellID = false;
        // Registration comes before the snapshot, so changes made while the snapshot runs are
        // still delivered to the listener.
        bindTelephonyManager();
        // Writes "radioNetworkType" from getRadioNetworkType. updateCellInfo, run right after, may
        // replace it with the type taken from the registered cell.
        saveTelephonyInformation();

        if (Build.VERSION.SDK_INT >= 17) {
            // Runs synchronously on the caller's thread. On API 30 and later it can block that
            // thread for up to 5 seconds while it waits for the cell list.
            updateCellInfo();
            // ブロードキャストレシーバー登録
            mBroadcastReceiver = new UpdateReceiver();
            LocalBroadcastManager.getInstance(this.mContext).registerReceiver(mBroadcastReceiver, new IntentFilter(UPDATE_CELL_INFO_DATA));
        }
        // Without a looper, run returns before creating the handler. The receiver stays registered
        // but does nothing, because UpdateReceiver checks for a null handler.
        Looper looper = Looper.myLooper();
        if (looper == null) {
            return;
        }
        // The reset repeats run's sequence on this looper. It unregisters the listener and the
        // callback, clears isUpdatedCellID, re-binds and re-snapshots. mListener is kept and
        // registered again, while mTelephonyCallback is set to null so that a new instance
        // matching the current permissions is built.
        handler = new Handler(looper, new Handler.Callback() {
            public boolean handleMessage(Message msg) {
                if (msg.what == EXECUTOR_HANDLER_CHANGE_THREAD) {
                    Logger.d(TAG, "ResetTelephonyManager");
                    if (mTelephonyManager != null && mListener != null) {
                        mTelephonyManager.listen(mListener, PhoneStateListener.LISTEN_NONE);
                    }
                    if (mTelephonyManager != null && mTelephonyCallback != null) {
                        if (Build.VERSION.SDK_INT >= 31) {
                            mTelephonyManager.unregisterTelephonyCallback(mTelephonyCallback);
                            mTelephonyCallback = null;
                        }
                    }
                    isUpdatedCellID = false;
                    bindTelephonyManager();
                    saveTelephonyInformation();
                    if (Build.VERSION.SDK_INT >= 17) {
                        updateCellInfo();
                    }
                }
                // Returning false means the message is not marked as handled, so the Handler's own
                // handleMessage also receives it.
                return false;
            }
        });

    }

    /**
     * Derives network type, EVDO flag, carrier aggregation and roaming flags, bandwidths, channel,
     * duplex mode and NR state from a ServiceState. From API 30 it walks the registration list and
     * uses only entries that are registered, on WWAN transport, and in the PS or CS_PS domain. If
     * the device is restricted and the connection resolves to Wi-Fi, the cleansing listener fires
     * and the method returns before any later key, including "serviceState", is written.
     */
    @TargetApi(Build.VERSION_CODES.R)
    private void saveServiceState(ServiceState serviceState) {
        if (serviceState == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 30) {
            List<NetworkRegistrationInfo> networkRegistrationInfoList = serviceState.getNetworkRegistrationInfoList();
            // NR always writes 21, and any other technology is accepted only while the field is
            // UNKNOWN. So within one call an NR registration wins over LTE whichever comes first
            // in the list, and the first non-NR entry seen wins among non-NR entries.
            for (NetworkRegistrationInfo networkRegistrationInfo : networkRegistrationInfoList) {
                // trueではない場合は登録をしていないため除外される。
                if (networkRegistrationInfo.isRegistered()
                        && networkRegistrationInfo.getTransportType() == AccessNetworkConstants.TRANSPORT_TYPE_WWAN
                        && ((networkRegistrationInfo.getDomain() == NetworkRegistrationInfo.DOMAIN_PS)
                        || (networkRegistrationInfo.getDomain() == NetworkRegistrationInfo.DOMAIN_CS_PS))) {
                    int accessNetworkTechnology = networkRegistrationInfo.getAccessNetworkTechnology();
                    if (accessNetworkTechnology != TelephonyManager.NETWORK_TYPE_NR) {
                        if (mRadioNetworkType == TelephonyManager.NETWORK_TYPE_UNKNOWN) {
                            mRadioNetworkType = accessNetworkTechnology;
                            mSensorContainer.put("radioNetworkType", mRadioNetworkType);
                            int networkType = getNetworkType(mRadioNetworkType);
                            mSensorContainer.put("networkType", networkType);
                            if (AppUtils.isRestricted(this.mContext)) {
                                if (networkType == ConnectivityManager.TYPE_WIFI) {
                                    // exclude cleansing.
                                    mExcludeCleansingListener.onCleansingRequired();
                                    return;
                                }
                            }
                        }
                    } else {
                        // 21 is this code's NR marker. getNetworkType maps it to 5, and
                        // cellTypeFromRadioNetworkType maps it to "NR".
                        mRadioNetworkType = 21;
                        mSensorContainer.put("radioNetworkType", mRadioNetworkType);
                        int networkType = getNetworkType(mRadioNetworkType);
                        mSensorContainer.put("networkType", networkType);
                        if (AppUtils.isRestricted(this.mContext)) {
                            if (networkType == ConnectivityManager.TYPE_WIFI) {
                                // exclude cleansing.
                                mExcludeCleansingListener.onCleansingRequired();
                                return;
                            }
                        }
                    }
                }
            }
        }
        // May store null when getRadioTechnology can't be read.
        isEvdo = isEvdo(serviceState);

        mSensorContainer.put("serviceState", serviceState.getState());
        // Null from reflection leaves "usingCaFlag" as it was; true and false are stored as 1 and
        // 0. Roaming below follows the same rule.
        Boolean usingCa = isUsingCarrierAggregation(serviceState);
        if (usingCa != null) {
            mSensorContainer.put("usingCaFlag", usingCa ? 1 : 0);
        }
        Boolean roaming = isDataRoamingFromRegisation(serviceState);
        if (roaming != null) {
            mSensorContainer.put("roaming", roaming ? 1 : 0);
        }

        if (Build.VERSION.SDK_INT >= 28) {

            int[] cellBandWidths = serviceState.getCellBandwidths();

            if (cellBandWidths != null && cellBandWidths.length > 0){
                // Written only when the array is non-empty. The joined string is passed to
                // FeatureFlags.truncate with a limit of 36.
                String bandWidths = FeatureFlags.truncate(FeatureFlags.joinInts(cellBandWidths, ","), 36);
                mSensorContainer.put("cellBandwidths", bandWidths);
            }

            int channelNumber = serviceState.getChannelNumber();
            // -1 is treated as no channel, and the key is then left unchanged.
            if (channelNumber != -1) {
                mSensorContainer.put("channelNumber", channelNumber);
            }

            int duplexMode = serviceState.getDuplexMode();
            if (duplexMode != ServiceState.DUPLEX_MODE_UNKNOWN) {
                mSensorContainer.put("duplexMode", duplexMode);
            }

            // The checks below search the parser's text for "NRSTATUS=" or "NRSTATE=" markers in
            // the order CONNECTED (3), NOT_RESTRICTED (2), RESTRICTED (1), NONE (-1). The first
            // marker found decides.
            NrStateParser nrstateParser = new NrStateParser(serviceState);
            Integer nrStateInt = null;
            if ((nrstateParser.text.contains("NRSTATUS=CONNECTED")
                    || nrstateParser.text.contains("NRSTATE=CONNECTED"))) {
                nrStateInt = 3;
            } else if ((nrstateParser.text.contains("NRSTATUS=NOT_RESTRICTED")
                    || nrstateParser.text.contains("NRSTATE=NOT_RESTRICTED"))) {
                nrStateInt = 2;
            } else if ((nrstateParser.text.contains("NRSTATUS=RESTRICTED")
                    || nrstateParser.text.contains("NRSTATE=RESTRICTED"))) {
                nrStateInt = 1;
            } else if ((nrstateParser.text.contains("NRSTATUS=NONE")
                    || nrstateParser.text.contains("NRSTATE=NONE"))) {
                nrStateInt = -1;
            } else {
                // With no status marker, a state is derived only when both the allocated flag and
                // the EN-DC-available flag are 1. A restricted flag of 1 then gives 1, and any
                // other non-null value gives 2. A null flag anywhere leaves nrStateInt null, and
                // "nrState" is not touched.
                Integer nrallocated = nrstateParser.nrAllocatedFlag();
                Integer endcavailable = nrstateParser.endcAvailableFlag();
                if (nrallocated != null && endcavailable != null
                        && nrallocated == 1 && endcavailable == 1
                ) {
                    Integer dcnrRestrictedFlag = nrstateParser.dcnrRestrictedFlag();
                    if (dcnrRestrictedFlag != null) {
                        nrStateInt = (dcnrRestrictedFlag == 1) ? 1 : 2;
                    }
                }
            }

            if (nrStateInt != null) {
                Logger.d(TAG, "NRState" + nrStateInt.toString());
                String string;
                // A stored 3 is never lowered here. A connected state set from cell info or from
                // NR signal readings therefore survives later service-state updates that parse a
                // weaker state.
                if (isNrConnectionState()) {
                    string = "Don't update NRState";
                } else {
                    mSensorContainer.put("nrState", nrStateInt);
                    string = "Update NrState:" + nrStateInt.toString();
                }
                Logger.d(TAG, string);
            }


            Integer nrFrequencyRangeInt = null;
            // Ranges are tested from 4 down to 1, so the highest matching marker wins. "-1" and
            // "0" both give -1, and with no marker "frequencyRange" keeps its previous value.
            if (nrstateParser.text.contains("NRFREQUENCYRANGE=4")) {
                nrFrequencyRangeInt = 4;
            } else if (nrstateParser.text.contains("NRFREQUENCYRANGE=3")) {
                nrFrequencyRangeInt = 3;
            } else if (nrstateParser.text.contains("NRFREQUENCYRANGE=2")) {
                nrFrequencyRangeInt = 2;
            } else if (nrstateParser.text.contains("NRFREQUENCYRANGE=1")) {
                nrFrequencyRangeInt = 1;
            } else if (nrstateParser.text.contains("NRFREQUENCYRANGE=-1")
                    || nrstateParser.text.contains("NRFREQUENCYRANGE=0")
            ) {
                nrFrequencyRangeInt = -1;
            }
            if (nrFrequencyRangeInt != null)
                mSensorContainer.put("frequencyRange", nrFrequencyRangeInt);

            // The raw parser flags are stored independently of the nrState derivation above, each
            // only when non-null.
            Integer nrAllocatedFlagInt = nrstateParser.nrAllocatedFlag();
            if (nrAllocatedFlagInt != null)
                mSensorContainer.put("nrAllocatedFlag", nrAllocatedFlagInt);

            Integer endcAvaliableFlagInt = nrstateParser.endcAvailableFlag();
            if (endcAvaliableFlagInt != null)
                mSensorContainer.put("endcAvailableFlag", endcAvaliableFlagInt);

            Integer dcnrRestrictedFlagInt = nrstateParser.dcnrRestrictedFlag();
            if (dcnrRestrictedFlagInt != null)
                mSensorContainer.put("dcnrRestrictedFlag", dcnrRestrictedFlagInt);
        }
    }

    @SuppressLint("MissingPermission")
    private void updateCellInfo() {

        // Fetches the current cell list and passes it to saveCellInfo.
        if (mTelephonyManager == null) {
            return;
        }

        // Continues only when both coarse and fine location are granted; otherwise it returns with
        // no key written.
        if (PermissionChecker.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PermissionChecker.PERMISSION_GRANTED
                || PermissionChecker.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PermissionChecker.PERMISSION_GRANTED
        ) {
            return;
        }

        List<CellInfo> cellInfoList = null;
        try {
            // API-29より上ではrequestCellInfoUpdateの結果を最大5秒待つ
            if (Build.VERSION.SDK_INT > 29) {
                CellInfoWaiter cellInfoWaiter = new CellInfoWaiter();
                // A new executor is created for each request and delivers the CellInfoWaiter
                // callback.
                ExecutorService executor = Executors.newSingleThreadExecutor();
                mTelephonyManager.requestCellInfoUpdate(executor, cellInfoWaiter);
                // The null check is made while holding the waiter's monitor. onCellInfo also holds
                // that monitor, so its notifyAll can't fall between the check and the wait. If the
                // 5 seconds pass with no callback, the list stays null and saveCellInfo returns at
                // once.
                synchronized(cellInfoWaiter) {
                    if (cellInfoWaiter.cellInfoList == null) {
                        cellInfoWaiter.wait(5000);
                    }
                }
                cellInfoList = cellInfoWaiter.cellInfoList;
            } else {
                cellInfoList = mTelephonyManager.getAllCellInfo();
            }

            saveCellInfo(cellInfoList);

        } catch (SecurityException e) {
            // A SecurityException or an interruption is printed and otherwise ignored, leaving the
            // map as it was.
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the list asynchronously. The list field is written, and waiters are woken, while
     * the object's monitor is held; updateCellInfo waits on that same monitor.
     */
    public static class CellInfoWaiter extends TelephonyManager.CellInfoCallback {
        public List<CellInfo> cellInfoList;

        @Override
        public synchronized void onCellInfo(List<CellInfo> cellInfoList) {
            this.cellInfoList = cellInfoList;
            this.notifyAll();
        }
    }

    private String getCgi(int radioNetworkType, Integer cell, String plmn, Integer lac) {
        try {
            if (cell == null || lac == null) {
                return null;
            }

            String hexString = FeatureFlags.padLeft(Integer.toHexString(cell).toUpperCase(), "0", 7);
            if (radioNetworkType == TelephonyManager.NETWORK_TYPE_LTE) {
                return null;
            }
            return String.format("%s%d%s", plmn, lac, hexString);
        } catch (Exception e) {
            // ignore
        }
        return null;
    }


    @SuppressLint("MissingPermission")
    @TargetApi(Build.VERSION_CODES.N)
    private void saveCellInfo(List<CellInfo> cellInfoList) {
        // A null list, from a timeout or an empty result, leaves every key unchanged.
        if (cellInfoList == null) {
            return;
        }

        Logger.d(TAG, "CellList Updated.");

        List<CellInfo> registeredCellInfo = new ArrayList<CellInfo>();
        int cellNetworkType = TelephonyManager.NETWORK_TYPE_UNKNOWN;
        for (CellInfo cellInfo : cellInfoList) {
            if (!cellInfo.isRegistered()) {
                continue;
            }
            registeredCellInfo.add(cellInfo);
            // getTimeStamp is in nanoseconds on the elapsedRealtime clock, so the difference is
            // the cell's age. For example, an age of 1,500,000,000 ns gives 1500 ms, and the
            // logged time is now minus 1500 ms. The value is only logged.
            long elapsedTimeMillis = (SystemClock.elapsedRealtimeNanos() - cellInfo.getTimeStamp()) / 1000000L; //(dt) milliseconds
            long currentTimeMillis = System.currentTimeMillis();
            long cellCreatedTimeMillis = currentTimeMillis - elapsedTimeMillis; //elapsedTimeMillis 組み込みの場合はcell作成タイミングからの経過時間を引いてタイムスタンプに変換
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(cellCreatedTimeMillis);
            Logger.d(TAG, "cell update time:" + sdf.format(cal.getTime()));
            // Because of this break, registered cells after the first LTE cell are neither added
            // to registeredCellInfo nor examined. Before that, the last non-LTE cell sets the
            // type.
            if (cellInfo instanceof CellInfoLte) {
                cellNetworkType = TelephonyManager.NETWORK_TYPE_LTE;
                break;
            } else if (cellInfo instanceof CellInfoCdma) {
                cellNetworkType = TelephonyManager.NETWORK_TYPE_CDMA;
            } else if (Build.VERSION.SDK_INT >= 18 && cellInfo instanceof CellInfoWcdma) { //Build.VERSION_CODES.JELLY_BEAN_MR2
                cellNetworkType = TelephonyManager.NETWORK_TYPE_HSDPA;
            } else if (cellInfo instanceof CellInfoGsm) {
                cellNetworkType = TelephonyManager.NETWORK_TYPE_GPRS;
            }
            // A registered NR cell replaces any type set by an earlier cell in this loop, and
            // marks nrState as 3 whatever service state reported.
            if (Build.VERSION.SDK_INT >= 29 && cellInfo instanceof CellInfoNr) {
                Logger.d(TAG, "Primary NrCell existed.");
                Logger.d(TAG, "NRState:Update to NR State connected By PrimaryNrCell");
                mSensorContainer.put("nrState", 3);
                cellNetworkType = TelephonyManager.NETWORK_TYPE_NR;
            }
        }

        for (CellInfo cellInfo: cellInfoList) {
            if (!cellInfo.isRegistered()) {
                if (Build.VERSION.SDK_INT >= 29) {
                    // Only API 29 and later exposes the connection status, so secondary NR cells
                    // are picked up only there.
                    if (cellInfo.getCellConnectionStatus() == CellInfo.CONNECTION_SECONDARY_SERVING || cellInfo.getCellConnectionStatus() == CellInfo.CONNECTION_PRIMARY_SERVING) {
                        if (cellInfo instanceof CellInfoNr) {
                            Logger.d(TAG, "Update Secondary CellInfo.");
                            updateSecondaryNrCellInfo((CellInfoNr)cellInfo);
                        }
                    }
                }
            }
        }
        // 21 (NR) set from service state or display info is kept
        if (mRadioNetworkType == 21) {
            // skip
        } else if (cellNetworkType != TelephonyManager.NETWORK_TYPE_UNKNOWN) {
            // A type of 21 set earlier from service state or display info is never downgraded
            // here. Otherwise the cell-derived type wins, for example LTE when a registered
            // CellInfoLte exists.
            mRadioNetworkType = cellNetworkType;
            Logger.d(TAG, "Set mRadioNetworkType(Cell):" + String.valueOf(cellNetworkType));
        } else {
            // With no usable registered cell, the type falls back to getRadioNetworkType. On API
            // 30 and later that simply returns the current field.
            mRadioNetworkType = getRadioNetworkType();
            Logger.d(TAG, "Set mRadioNetworkType(Radio):" + String.valueOf(mRadioNetworkType));
        }

        // These three keys are rewritten from the final type. cellType also decides which cell
        // class getRegisteredCellInfo reads below.
        mSensorContainer.put("radioNetworkType", mRadioNetworkType);
        int networkType = getNetworkType(mRadioNetworkType);
        mSensorContainer.put("networkType", networkType);
        String cellType = cellTypeFromRadioNetworkType(mRadioNetworkType);
        if (!TextUtils.isEmpty(cellType)) {
            mSensorContainer.put("cellType", cellType);
        }

        // 取得データ
        Pair<CellIdentityInfo, CellSignalInfo> identityAndSignal = getRegisteredCellInfo(registeredCellInfo, cellType);
        // Fields that getRegisteredCellInfo left null are filtered out below by the DeviceUtils
        // validity checks, so missing values never overwrite stored ones.
        CellIdentityInfo identity = identityAndSignal.first;
        CellSignalInfo signal = identityAndSignal.second;

        // The concatenated class names are passed to FeatureFlags.truncate with a limit of 10
        // before being stored.
        if (!TextUtils.isEmpty(FeatureFlags.truncate(identity.registeredCellType, 10))) {
            mSensorContainer.put("registedCellType", FeatureFlags.truncate(identity.registeredCellType, 10));
            Logger.d(TAG, "registedCellType:" + mSensorContainer.get("registedCellType"));
        }

        if (DeviceUtils.isValidInt(identity.cid)) {
            //CID
            mSensorContainer.put("cid", identity.cid);
            Logger.d(TAG, "cellInfo set this cid:" + identity.cid);
            // Marks the CID as coming from cell info, so saveCellLocation leaves cid, lac and psc
            // alone until the next run or reset.
            isUpdatedCellID = true;
        }
        if (DeviceUtils.isValidInt(identity.lac)) {
            // LAC
            mSensorContainer.put("lac", identity.lac);
        }
        if (DeviceUtils.isValidInt(identity.psc)) {
            // PSC
            mSensorContainer.put("psc", identity.psc);
        }
        if (DeviceUtils.isValidInt(identity.lteTac)) {
            // lteTac
            mSensorContainer.put("lteTac", identity.lteTac);
        }
        if (DeviceUtils.isValidInt(identity.lteCi)) {
            // lteCi
            mSensorContainer.put("lteCi", identity.lteCi);
        }
        if (DeviceUtils.isValidInt(identity.ltePci)) {
            // ltePci
            mSensorContainer.put("ltePci", identity.ltePci);
        }
        if (DeviceUtils.isValidInt(identity.arfcn)) {
            // arfcn
            mSensorContainer.put("arfcn", identity.arfcn);
        }
        if (!TextUtils.isEmpty(identity.bands)) {
            // bands
            mSensorContainer.put("bands", identity.bands);
            Logger.d(TAG, "bands:" + mSensorContainer.get("bands"));
        }

        if (DeviceUtils.isValidInt(identity.cid)) {
            // getCellId splits the CID according to the final type. For LTE or NR, enbID and an
            // ECGI string built from the network PLMN are also stored; for other types only cellID
            // can be set. For example, LTE with CID 1000000 gives enbID 3906 and cellID 64.
            Integer[] cellIds = getCellId(identity.cid, mRadioNetworkType);
            if (mRadioNetworkType == TelephonyManager.NETWORK_TYPE_LTE
                    || mRadioNetworkType == TelephonyManager.NETWORK_TYPE_NR
            ) {
                if (cellIds[0] != null ) {
                    mSensorContainer.put("enbID", cellIds[0]);
                }
                String ecgi = getEcgi(identity.cid, this.getPlmn());
                if (!TextUtils.isEmpty(ecgi)) {
                    mSensorContainer.put("ecgi", ecgi);
                }
            }
            if (cellIds[1] != null) {
                mSensorContainer.put("cellID", cellIds[1]);
            }
        }
        // nrCi is stored only when it passes isValidLong and is not 0x7fffffff. Its NCGI then
        // overwrites the "ecgi" key written above, so for an NR cell that key holds the NR global
        // ID.
        if (DeviceUtils.isValidLong(identity.nrCi)) {
            if (identity.nrCi != null && 0x7fffffff != (long)identity.nrCi) {
                mSensorContainer.put("nrCi", identity.nrCi);
                String ncgi = getNcgi(identity.nrCi, this.getPlmn());
                if (!TextUtils.isEmpty(ncgi)) {
                    mSensorContainer.put("ecgi", ncgi);
                }
            }
        }
        if (DeviceUtils.isValidInt(identity.nrPci)) {
            //nrPCI
            mSensorContainer.put("nrPci", identity.nrPci);
        }
        if (DeviceUtils.isValidInt(identity.nrTac)) {
            mSensorContainer.put("nrTac", identity.nrTac);
        }
        if (DeviceUtils.isValidInt(identity.nrArfcn)) {
            // nrarfcn
            mSensorContainer.put("nrArfcn", identity.nrArfcn);
        }
        if (!TextUtils.isEmpty(identity.nrBands)) {
            mSensorContainer.put("nrBands", identity.nrBands);
            Logger.d(TAG, "nrBands:" + mSensorContainer.get("nrBands"));
        }

        // SignalStrength
        if (DeviceUtils.isValidInt(signal.asuLevel)) {
            mSensorContainer.put("asuLevel", signal.asuLevel);
        }
        // This writes the same "lteRssi" key that saveSignalStrength fills from the notifier
        // bundle, so whichever runs later wins.
        if (DeviceUtils.isValidInt(signal.rssi)) {
            mSensorContainer.put("lteRssi", signal.rssi);
        }
        if (DeviceUtils.isValidInt(signal.level)) {
            mSensorContainer.put("signalStrengthLevel", signal.level);
        }
        if (DeviceUtils.isValidInt(signal.dbm)) {
            mSensorContainer.put("signalStrengthDbm", signal.dbm);
        }
        if (DeviceUtils.isValidInt(signal.rsrp)) {
            // The values read from the cell's signal object go to separate V2 keys. This keeps
            // them apart from the bundle values that saveSignalStrength stores under "lteRsrp",
            // "lteRsrq" and "lteRssnr".
            mSensorContainer.put("lteRsrpV2", signal.rsrp);
        }
        if (DeviceUtils.isValidInt(signal.rsrq)) {
            mSensorContainer.put("lteRsrqV2", signal.rsrq);
        }
        if (DeviceUtils.isValidInt(signal.rssnr)) {
            mSensorContainer.put("lteRssnrV2", signal.rssnr);
        }
        if (DeviceUtils.isValidInt(signal.nrLevel)) {
            mSensorContainer.put("nrLevel", signal.nrLevel);
        }

        // Primary-cell NR values are written after the secondary pass above, so a valid primary
        // reading replaces the secondary cell's value for the same key.
        if (DeviceUtils.isValidInt(signal.csiRsrp)) {
            mSensorContainer.put("csiRsrp", signal.csiRsrp);
        }
        if (DeviceUtils.isValidInt(signal.csiRsrq)) {
            mSensorContainer.put("csiRsrq", signal.csiRsrq);
        }
        if (DeviceUtils.isValidInt(signal.csiSinr)) {
            mSensorContainer.put("csiSinr", signal.csiSinr);
        }
        if (DeviceUtils.isValidInt(signal.ssRsrp)) {
            mSensorContainer.put("ssRsrp", signal.ssRsrp);
        }
        if (DeviceUtils.isValidInt(signal.ssRsrq)) {
            mSensorContainer.put("ssRsrq", signal.ssRsrq);
        }
        // On Android 12 and later, a valid SS-RSRP together with a valid SS-RSRQ counts as proof
        // of an NR connection and sets nrState to 3.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && DeviceUtils.isValidInt(signal.ssRsrp) && DeviceUtils.isValidInt(signal.ssRsrq)) {
            Logger.d(TAG, "NRState:Update to NR State connected By primary cell ssRsrp/ssRsrq");
            mSensorContainer.put("nrState", 3);
        }
        if (DeviceUtils.isValidInt(signal.ssSinr)) {
            mSensorContainer.put("ssSinr", signal.ssSinr);
        }
    }
    @SuppressLint("MissingPermission")
    @TargetApi(Build.VERSION_CODES.N)
    private void updateSecondaryNrCellInfo(CellInfoNr cellInfoNr) {
        // Copies the signal and identity values of a serving but unregistered NR cell into the
        // same keys the primary path uses. An invalid value is skipped, leaving the previous value
        // in place. The band description comes from BandLookup.findEntry with the NR-ARFCN, the
        // network PLMN and the bands the cell reports; on API levels below 30 an empty array is
        // passed instead.
        if (cellInfoNr == null) {
            return;
        }
        Logger.i(TAG, "NRSecondaryCell:" + cellInfoNr.toString());
        if (cellInfoNr.getCellSignalStrength() instanceof CellSignalStrengthNr) {
            CellSignalStrengthNr css = (CellSignalStrengthNr) cellInfoNr.getCellSignalStrength();
            Integer csiRsrp = css.getCsiRsrp();
            if (DeviceUtils.isValidInt(csiRsrp)) {
                mSensorContainer.put("csiRsrp", csiRsrp);
            }
            Integer csiRsrq = css.getCsiRsrq();
            if (DeviceUtils.isValidInt(csiRsrq)) {
                mSensorContainer.put("csiRsrq", csiRsrq);
            }
            Integer csiSinr = css.getCsiSinr();
            if (DeviceUtils.isValidInt(csiSinr)) {
                mSensorContainer.put("csiSinr", csiSinr);
            }
            Integer ssRsrp = css.getSsRsrp();
            if (DeviceUtils.isValidInt(ssRsrp)) {
                mSensorContainer.put("ssRsrp", ssRsrp);
            }
            Integer ssRsrq = css.getSsRsrq();
            if (DeviceUtils.isValidInt(ssRsrq)) {
                mSensorContainer.put("ssRsrq", ssRsrq);
            }
            // The same Android 12 rule as the primary path: a valid SS-RSRP and SS-RSRQ from a
            // secondary cell also sets nrState to 3.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && DeviceUtils.isValidInt(ssRsrp) && DeviceUtils.isValidInt(ssRsrq)) {
                Logger.d(TAG, "NRState:Update to NR State connected By secondary cell ssRsrp/ssRsrq");
                mSensorContainer.put("nrState", 3);
            }
            Integer ssSinr = css.getSsSinr();
            if (DeviceUtils.isValidInt(ssSinr)) {
                mSensorContainer.put("ssSinr", ssSinr);
            }
            Integer level = css.getLevel();
            if (DeviceUtils.isValidInt(level)) {
                mSensorContainer.put("nrLevel", level);
            }
        }
        if (cellInfoNr.getCellIdentity() instanceof CellIdentityNr) {
            CellIdentityNr cellIdentityNr = (CellIdentityNr) cellInfoNr.getCellIdentity();
            if (DeviceUtils.isValidLong(cellIdentityNr.getNci())) {
                Long nci = cellIdentityNr.getNci();
                // An NCI equal to 0x7fffffff is not stored, the same as in saveCellInfo.
                if (null != nci && 0x7fffffff != (long) nci) {
                    mSensorContainer.put("nrCi", cellIdentityNr.getNci());
                }
            }
            if (DeviceUtils.isValidInt(cellIdentityNr.getPci())) {
                mSensorContainer.put("nrPci", cellIdentityNr.getPci());
            }
            if (DeviceUtils.isValidInt(cellIdentityNr.getTac())) {
                mSensorContainer.put("nrTac", cellIdentityNr.getTac());
            }
            if (DeviceUtils.isValidInt(cellIdentityNr.getNrarfcn())) {
                mSensorContainer.put("nrArfcn", cellIdentityNr.getNrarfcn());
                int[] bands = new int[0];
                if (Build.VERSION.SDK_INT >= 30) {
                    bands = cellIdentityNr.getBands();
                }
                BandEntry bandEntry = new BandLookup().findEntry(cellIdentityNr.getNrarfcn(), getPlmn(), bands);
                if (bandEntry != null) {
                    mSensorContainer.put("nrBands", bandEntry.describe());
                    Logger.d(TAG, "NrBands:" + bandEntry.describe());
                }
            }
        }
    }


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    @SuppressLint("MissingPermission")
    @SuppressWarnings("NewApi")
    private void saveSignalStrength(SignalStrength signalStrength) {
        // Stores the bar level, GSM strength, LTE values from a reflected bundle, a derived RSCP,
        // a CDMA call flag and the values of each NR signal entry. A null SignalStrength changes
        // nothing.
        if (signalStrength == null) {
            return;
        }

        // getPictBar returns 99 while FeatureFlags.isPictBarEnabled is false, and isValidInt
        // decides whether that value is stored.
        Integer pictBar = getPictBar(signalStrength);
        if (DeviceUtils.isValidInt(pictBar)) {
            mSensorContainer.put("pictBar", pictBar);
        }

        if (DeviceUtils.isValidInt(signalStrength.getGsmSignalStrength())) {
            mSensorContainer.put("signalStrength", signalStrength.getGsmSignalStrength());
        }

        // The bundle is filled through reflection. If the method can't be invoked, the bundle
        // stays empty and every LTE key below is skipped.
        Bundle bundle = this.fillInNotifierBundle(signalStrength);

        Integer lteSignalStrength = null;
        if (bundle.containsKey("LteSignalStrength")) {
            lteSignalStrength = bundle.getInt("LteSignalStrength");
        }

        if (DeviceUtils.isValidInt(lteSignalStrength)) {
            mSensorContainer.put("lteSignalStrength", lteSignalStrength);
        }

        Integer lteRsrp105 = null;
        if (bundle.containsKey("LteRsrp")) {
            lteRsrp105 = bundle.getInt("LteRsrp");
        }
        if (DeviceUtils.isValidInt(lteRsrp105)) {
            mSensorContainer.put("lteRsrp", lteRsrp105);
        }
        Integer lteRsrq105 = null;
        if (bundle.containsKey("LteRsrq")) {
            lteRsrq105 = bundle.getInt("LteRsrq");
        }
        if (DeviceUtils.isValidInt(lteRsrq105)) {
            mSensorContainer.put("lteRsrq", lteRsrq105);
        }
        Integer lteRssnr160 = null;
        if (bundle.containsKey("LteRssnr")) {
            lteRssnr160 = bundle.getInt("LteRssnr");
        }
        if (DeviceUtils.isValidInt(lteRssnr160)) {
            mSensorContainer.put("lteRssnr", lteRssnr160);
            Logger.d(TAG, "lteRssnr:" + mSensorContainer.get("lteRssnr"));
        }

        Integer lteCqi159 = null;
        if (bundle.containsKey("LteCqi")) {
            lteCqi159 = bundle.getInt("LteCqi");
        }
        if (DeviceUtils.isValidInt(lteCqi159)) {
            mSensorContainer.put("lteCqi", lteCqi159);
        }

        Integer lteRssi = null;
        if (bundle.containsKey("LteRssi")) {
            lteRssi = bundle.getInt("LteRssi");
        }
        if (DeviceUtils.isValidInt(lteRssi)) {
            mSensorContainer.put("lteRssi", lteRssi);
        }

        // Prefers the ASU level that saveCellInfo stored from the registered cell, and falls back
        // to the GSM signal strength.
        Object asuLevelObject = mSensorContainer.get("asuLevel");

        int asuLevel = (asuLevelObject != null) ?
                (Integer) asuLevelObject :
                signalStrength.getGsmSignalStrength();
        // getRscp returns a value only for UMTS-family types. For example, with HSPA and a third
        // argument of -200, which lies outside (-120, -32], an ASU of 20 gives -113 + 40 = -73.
        Integer rscp = getRscp(this.getRadioNetworkType(), asuLevel, signalStrength.getCdmaDbm());
        if (rscp != null) {
            mSensorContainer.put("rscp", rscp);
        }

        // Boolean field. it is not a nullable.
        mSensorContainer.put("isCdmaCalling", false);

        // True only off Wi-Fi, with a non-GSM signal, while a call is ringing or off-hook.
        if (!signalStrength.isGsm() && !isWifiConnection()
                && this.isCallBusy()
        ) {
            mSensorContainer.put("isCdmaCalling", true);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            List<CellSignalStrengthNr> cellSignalStrengthsNr = signalStrength.getCellSignalStrengths(CellSignalStrengthNr.class);
            int cssNrSize = cellSignalStrengthsNr.size();
            if (cssNrSize > 0) {
                Logger.d(TAG, "NRCell SignalStrength update");
                // With several NR entries, each valid value overwrites the previous one, so for
                // each key the last entry's reading is kept.
                for (CellSignalStrengthNr cssNr: cellSignalStrengthsNr) {
                    Integer csiRsrp = cssNr.getCsiRsrp();
                    if (DeviceUtils.isValidInt(csiRsrp)) {
                        mSensorContainer.put("csiRsrp", csiRsrp);
                    }
                    Integer csiRsrq = cssNr.getCsiRsrq();
                    if (DeviceUtils.isValidInt(csiRsrq)) {
                        mSensorContainer.put("csiRsrq", csiRsrq);
                    }
                    Integer csiSinr = cssNr.getCsiSinr();
                    if (DeviceUtils.isValidInt(csiSinr)) {
                        mSensorContainer.put("csiSinr", csiSinr);
                    }
                    Integer ssRsrp = cssNr.getSsRsrp();
                    if (DeviceUtils.isValidInt(ssRsrp)) {
                        mSensorContainer.put("ssRsrp", ssRsrp);
                    }
                    Integer ssRsrq = cssNr.getSsRsrq();
                    if (DeviceUtils.isValidInt(ssRsrq)) {
                        mSensorContainer.put("ssRsrq", ssRsrq);
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && DeviceUtils.isValidInt(ssRsrp) && DeviceUtils.isValidInt(ssRsrq)) {
                        Logger.d(TAG, "NRState:Update to NR State connected By signalstrength-change ssRsrp/ssRsrq");
                        mSensorContainer.put("nrState", 3);
                    }
                    Integer ssSinr = cssNr.getSsSinr();
                    if (DeviceUtils.isValidInt(ssSinr)) {
                        mSensorContainer.put("ssSinr", ssSinr);
                    }
                    Integer level = cssNr.getLevel();
                    if (DeviceUtils.isValidInt(level)) {
                        mSensorContainer.put("nrLevel", level);
                    }
                }
            }
        }
    }
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    @SuppressLint("MissingPermission")
    @SuppressWarnings("NewApi")
    private void saveTelephonyInformation() {
        // Refreshes network type, phone type, operator codes and names, country ISO codes,
        // preferred network mode, SIM state and data state. Every event handler calls it after its
        // own save, so these keys are refreshed on every radio event.
        if (mTelephonyManager == null) {
            return;
        }

        // On API 30 and later this is mRadioNetworkType as set by the other paths; below that, it
        // is read fresh from the system.
        int radioType = getRadioNetworkType();
        mSensorContainer.put("radioNetworkType", radioType);
        int networkType = getNetworkType(radioType);
        // A restricted device on Wi-Fi stops here, after "radioNetworkType" has been written but
        // before "networkType" and every later key.
        if (AppUtils.isRestricted(this.mContext)) {
            if (networkType == ConnectivityManager.TYPE_WIFI) {
                // exclude cleansing.
                mExcludeCleansingListener.onCleansingRequired();
                return;
            }
        }
        mSensorContainer.put("networkType", networkType);
        mSensorContainer.put("radioPhoneType", mTelephonyManager.getPhoneType());

        // The SIM and network PLMN getters go through PreferenceStore, so a temporarily empty
        // reading falls back to the last cached value.
        String simPlmn = this.getSimPlmn();
        if (simPlmn != null) {
            mSensorContainer.put("simPlmn", simPlmn);
        }
        String simCarrier = this.getSimCarrier();
        if (simCarrier != null) {
            mSensorContainer.put("simCarrier", simCarrier);
        }
        String plmn = this.getPlmn();
        if (!TextUtils.isEmpty(plmn)) {
            mSensorContainer.put("plmn", plmn);
        }
        String carrier = this.getCarrierName();
        if (!TextUtils.isEmpty(carrier)) {
            mSensorContainer.put("carrier", carrier);
        }
        String networkIsoCc = this.getNetworkIsoCc();
        if (networkIsoCc != null) {
            mSensorContainer.put("networkIsoCc", networkIsoCc);
        }
        String simIsoCc = this.getSimIsoCc();
        if (simIsoCc != null) {
            mSensorContainer.put("simIsoCc", simIsoCc);
        }
        Integer preferredNetwork = this.getPreferredNetwork();
        if (preferredNetwork != null) {
            mSensorContainer.put("networkMode", preferredNetwork);
            Logger.d(TAG, "networkMode: " + mSensorContainer.get("networkMode"));
        }

        mSensorContainer.put("simState", mTelephonyManager.getSimState());

        Integer dataState = this.getDataState();
        if (DeviceUtils.isValidInt(dataState)) {
            mSensorContainer.put("dataState", dataState);
        }
    }

    /**
     * Builds the identity and signal holders from the registered cells. A cell's class-specific
     * values are read only when its class matches cellType ("CDMA", "LTE", "GSM" or "WCDMA"). NR
     * cells are read on API 29 and later whatever cellType is. A later matching cell overwrites an
     * earlier one. cellType must not be null; saveCellInfo passes cellTypeFromRadioNetworkType's
     * result, which never is.
     */
    private Pair<CellIdentityInfo, CellSignalInfo> getRegisteredCellInfo(@Nullable List<CellInfo> registeredCell, String cellType) {

        CellIdentityInfo identity = new CellIdentityInfo();
        CellSignalInfo signal = new CellSignalInfo();

        Pair<CellIdentityInfo, CellSignalInfo> identityAndSignal = new Pair<>(identity, signal);

        // An empty or null list returns holders whose fields are all null, which the callers then
        // skip.
        if (registeredCell == null || registeredCell.isEmpty()) {
            return identityAndSignal;
        }

        StringBuilder sb = new StringBuilder("");
        for (CellInfo cellInfo : registeredCell) {
            // Builds a type summary from the class names with "CellInfo" removed. For example, the
            // list [CellInfoNr, CellInfoLte] gives "NrLte".
            sb.append(cellInfo.getClass().getSimpleName().replace("CellInfo", ""));
            if (cellInfo instanceof CellInfoCdma && cellType.equals("CDMA")) {
                CellInfoCdma cdma = (CellInfoCdma) cellInfo;

                // CDMAで取得するデータ
                // 受信信号強度（DBM）
                signal.dbm = (cdma.getCellSignalStrength().getDbm());

                // 受信信号強度（ASU）
                signal.asuLevel = (cdma.getCellSignalStrength().getAsuLevel());

                // レベル
                signal.level = (cdma.getCellSignalStrength().getLevel());
            } else if (cellInfo instanceof CellInfoLte && cellType.equals("LTE")) {
                CellInfoLte lte = (CellInfoLte) cellInfo;

                //CellIdentityLte
                //CellId セルID
                identity.lteCi = (lte.getCellIdentity().getCi());
                //無線アクセス番号セルID
                identity.cid = (lte.getCellIdentity().getCi());
                //物理セルId
                identity.ltePci = (lte.getCellIdentity().getPci());
                //トラッキングエリアコード
                identity.lteTac = (lte.getCellIdentity().getTac());
                // The band is found by walking BandTable.entries and taking the first entry whose
                // inclusive start-to-end channel range contains the EARFCN. With no match, bands
                // stays null.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    //Earfcn
                    identity.arfcn = (lte.getCellIdentity().getEarfcn());
                    if (identity.arfcn != null) {
                        BandTable bandtable = new BandTable();
                        int earfcn = identity.arfcn;
                        // nullの場合は見つからない
                        BandEntry match = null;
                        for (BandEntry entry : bandtable.entries) {
                            if (entry.startChannel <= earfcn && entry.endChannel >= earfcn) {
                                match = entry;
                                break;
                            }
                        }
                        if (match != null) {
                            identity.bands = (match.describe());
                        }
                    }
                }

                // 受信信号強度（DBM）
                signal.dbm = (lte.getCellSignalStrength().getDbm());
                //レベル
                signal.level = (lte.getCellSignalStrength().getLevel());
                signal.asuLevel = (lte.getCellSignalStrength().getAsuLevel());

                // From API 26 the public getters are used, and RSSI is read only from API 29.
                // Below API 26, the three values come from the signal object's private fields
                // through reflection.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // RSRP RSRQ RSSNR RSSI
                    signal.rsrp = (lte.getCellSignalStrength().getRsrp());
                    signal.rsrq = (lte.getCellSignalStrength().getRsrq());
                    signal.rssnr = (lte.getCellSignalStrength().getRssnr());
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        signal.rssi = (lte.getCellSignalStrength().getRssi());
                    }
                } else {
                    signal.rsrp = (Reflection.getIntField(lte.getCellSignalStrength().getClass(), "mRsrp", lte.getCellSignalStrength()));
                    signal.rsrq = (Reflection.getIntField(lte.getCellSignalStrength().getClass(), "mRsrq", lte.getCellSignalStrength()));
                    signal.rssnr = (Reflection.getIntField(lte.getCellSignalStrength().getClass(), "mRssnr", lte.getCellSignalStrength()));
                }
            } else if (cellInfo instanceof CellInfoGsm && cellType.equals("GSM")) {
                CellInfoGsm gsm = (CellInfoGsm) cellInfo;
                //CellIdentityGsm
                //CellId セルID
                identity.cid = (gsm.getCellIdentity().getCid());
                //ロケーションエリアコード
                identity.lac = (gsm.getCellIdentity().getLac());

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    //Arfcn
                    identity.arfcn = (gsm.getCellIdentity().getArfcn());
                }

                // 受信信号強度（DBM）
                signal.dbm = (gsm.getCellSignalStrength().getDbm());
                //レベル
                signal.level = (gsm.getCellSignalStrength().getLevel());
                signal.asuLevel = (gsm.getCellSignalStrength().getAsuLevel());
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && cellInfo instanceof CellInfoWcdma && cellType.equals("WCDMA")) {
                CellInfoWcdma wcdma = (CellInfoWcdma) cellInfo;
                //CellIdentityWcdma
                //CellId セルID
                identity.cid = (wcdma.getCellIdentity().getCid());
                //ScrblCode
                identity.psc = (wcdma.getCellIdentity().getPsc());
                //ロケーションエリアコード
                identity.lac = (wcdma.getCellIdentity().getLac());
                // The UARFCN is matched against ChannelTable in the same way: the first entry
                // whose inclusive range contains it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    identity.arfcn = (wcdma.getCellIdentity().getUarfcn());
                    if (identity.arfcn != null) {
                        ChannelTable channeltable = new ChannelTable();
                        int uarfcn = identity.arfcn;
                        BandEntry match = null;
                        for (BandEntry entry : channeltable.entries) {
                            if (entry.startChannel <= uarfcn && entry.endChannel >= uarfcn) {
                                match = entry;
                                break;
                            }
                        }
                        if (match != null) {
                            identity.bands = (match.describe());
                        }
                    }
                }

                // 受信信号強度（DBM）
                signal.dbm = (wcdma.getCellSignalStrength().getDbm());
                signal.asuLevel = (wcdma.getCellSignalStrength().getAsuLevel());
                //レベル
                signal.level = (wcdma.getCellSignalStrength().getLevel());
            }
            // This block runs after, and independently of, the class-specific branches above. The
            // NR-ARFCN band lookup matches the one in updateSecondaryNrCellInfo.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && cellInfo instanceof CellInfoNr) {
                CellInfoNr cellInfoNr = (CellInfoNr) cellInfo;
                if (cellInfoNr.getCellIdentity() instanceof CellIdentityNr) {
                    CellIdentityNr cellIdentityNr = (CellIdentityNr) cellInfoNr.getCellIdentity();
                    identity.nrCi = cellIdentityNr.getNci();
                    identity.nrPci = cellIdentityNr.getPci();
                    identity.nrTac = cellIdentityNr.getTac();
                    identity.nrArfcn = cellIdentityNr.getNrarfcn();
                    if (identity.nrArfcn != null) {
                        int[] bands = new int[0];
                        if (Build.VERSION.SDK_INT >= 30) {
                            bands = cellIdentityNr.getBands();
                        }
                        BandEntry bandEntry = new BandLookup().findEntry(identity.nrArfcn, getPlmn(), bands);
                        if (bandEntry != null) {
                            identity.nrBands = bandEntry.describe();
                        }
                    }
                }
                if (cellInfoNr.getCellSignalStrength() instanceof CellSignalStrengthNr) {
                    CellSignalStrengthNr cellSignalStrengthNr = (CellSignalStrengthNr) cellInfoNr.getCellSignalStrength();
                    signal.csiRsrp = cellSignalStrengthNr.getCsiRsrp();
                    signal.csiRsrq = cellSignalStrengthNr.getCsiRsrq();
                    signal.csiSinr = cellSignalStrengthNr.getCsiSinr();
                    signal.ssRsrp = cellSignalStrengthNr.getSsRsrp();
                    signal.ssRsrq = cellSignalStrengthNr.getSsRsrq();
                    signal.ssSinr = cellSignalStrengthNr.getSsSinr();
                    signal.nrLevel = cellSignalStrengthNr.getLevel();
                }
            }
        }

        if (sb.length() > 0) {
            identity.registeredCellType = (sb.toString());
        }
        return identityAndSignal;
    }

    /**
     * Groups radio types into the family names used to pick cells. 19 goes with LTE and 21 with
     * NR. Anything else, including UNKNOWN, gives "UNKNOWN", so the result is never null.
     */
    private String cellTypeFromRadioNetworkType(int radioNetworkType) {
        String cellType = null;
        switch (radioNetworkType) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                cellType = "GSM";
                break;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                cellType = "WCDMA";
                break;
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                //CDMA or EVDO
                cellType = "CDMA";
                break;
            case TelephonyManager.NETWORK_TYPE_LTE:
            case 19:
                cellType = "LTE";
                break;
            case TelephonyManager.NETWORK_TYPE_NR:
            case 21:
                cellType = "NR";
                break;
            default:
                cellType = "UNKNOWN";
                break;
        }
        return cellType;
    }

    /**
     * SimのPLMN。
     */
    private String getSimPlmn() {
        // Reads the SIM operator only when the SIM is ready, and falls back to the cached
        // "PLMNSIM" value. The value is cached again and returned only when
        // DeviceUtils.isNumericCode accepts it. A live "00101", for example, is saved and
        // returned, while a non-numeric value gives null.
        String simPlmn = null;
        if (this.mTelephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY) {
            simPlmn = this.mTelephonyManager.getSimOperator();
        }
        if (TextUtils.isEmpty(simPlmn)) {
            simPlmn = new PreferenceStore(this.mContext).preferences.getString("PLMNSIM", null);
        }
        if (DeviceUtils.isNumericCode(simPlmn)) {
            new PreferenceStore(this.mContext).putString("PLMNSIM", simPlmn);
            return simPlmn;
        }
        return null;
    }

    /**
     * Simキャリア名。
     */
    private String getSimCarrier() {
        // Unlike the PLMN getters, the name is cached whenever it is non-empty and returned
        // without validation. An empty live value returns the cache, which may be null.
        String simCarrier = null;
        if (this.mTelephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY) {
            simCarrier = this.mTelephonyManager.getSimOperatorName();
        }
        if (TextUtils.isEmpty(simCarrier)) {
            simCarrier = new PreferenceStore(this.mContext).preferences.getString("CarrierNameSIM", null);
        } else {
            new PreferenceStore(this.mContext).putString("CarrierNameSIM", simCarrier);
        }
        return simCarrier;
    }

    /**
     * Same pattern as getSimPlmn, for the network operator under "PLMN" and without the SIM-ready
     * check. The result is also the prefix of the ECGI and NCGI strings and an input to the NR
     * band lookup.
     */
    private String getPlmn() {
        String plmn = this.mTelephonyManager.getNetworkOperator();
        if (TextUtils.isEmpty(plmn)) {
            plmn = new PreferenceStore(this.mContext).preferences.getString("PLMN", null);
        }
        if (DeviceUtils.isNumericCode(plmn)) {
            new PreferenceStore(this.mContext).putString("PLMN", plmn);
            return plmn;
        }
        return null;
    }


    private String getCarrierName() {
        // Same caching as getSimCarrier, under "CarrierName".
        String carrierName = this.mTelephonyManager.getNetworkOperatorName();
        if (TextUtils.isEmpty(carrierName)) {
            carrierName = new PreferenceStore(this.mContext).preferences.getString("CarrierName", null);

        } else {
            new PreferenceStore(this.mContext).putString("CarrierName", carrierName);
        }
        return carrierName;
    }

    private String getNetworkIsoCc() {
        // Accepts only non-empty alphanumeric codes and upper-cases them with Locale.US, so "jp"
        // becomes "JP". Anything else gives null.
        String carrierId = this.mTelephonyManager.getNetworkCountryIso();
        return (!TextUtils.isEmpty(carrierId) && carrierId.matches("^[a-zA-Z0-9]+$"))
                ? carrierId.toUpperCase(Locale.US)
                : null;
    }

    private String getSimIsoCc() {
        // Same rule as getNetworkIsoCc, applied to the SIM's country code.
        String carrierId = this.mTelephonyManager.getSimCountryIso();
        return (!TextUtils.isEmpty(carrierId) && carrierId.matches("^[a-zA-Z0-9]+$"))
                ? carrierId.toUpperCase(Locale.US)
                : null;
    }

    @SuppressWarnings({"NewApi", "deprecated"})
    private Integer getPreferredNetwork() {
        // Without MODIFY_PHONE_STATE this gives null and "networkMode" is not written. Otherwise
        // getPreferredNetworkType is called through reflection, with Integer.MAX_VALUE passed as
        // the default.
        if (PermissionChecker.checkSelfPermission(mContext, android.Manifest.permission.MODIFY_PHONE_STATE) != PermissionChecker.PERMISSION_GRANTED) {
            return null;
        }
        return Reflection
                .invokeIntMethod(TelephonyManager.class, "getPreferredNetworkType", this.mTelephonyManager, Integer.MAX_VALUE);
    }

    /**
     * データの通信中のデータタイプを取得。
     * パーミッションが必要。
     * Android7以上。
     */
    @Nullable
    @SuppressWarnings({"NewApi", "deprecated"})
    @RequiresPermission(Manifest.permission.READ_PHONE_STATE)
    private Integer getDataNetworkType() {
        return (PermissionChecker.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE) != PermissionChecker.PERMISSION_GRANTED)
                ? null : Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? this.mTelephonyManager.getDataNetworkType() : null;
    }

    @Nullable
    private Integer getDataState() {
        // Any exception gives null, and saveTelephonyInformation then leaves "dataState" unset.
        try {
            return this.mTelephonyManager.getDataState();
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Bundle型でシグナル情報を取得。
     */
    private Bundle fillInNotifierBundle(SignalStrength mSignalStrength) {
        // The SignalStrength writes its values into this empty Bundle through a reflected call.
        // The bundle is returned as is, so callers check each key with containsKey before reading
        // it.
        Bundle bundle = new Bundle();
        Reflection.invokeMethod(
                Void.class
                , mSignalStrength.getClass()
                , "fillInNotifierBundle"
                , mSignalStrength
                , bundle
        );
        return bundle;
    }

    @Nullable
    private Integer getVoiceNetworkType() {
        return (PermissionChecker.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE) != PermissionChecker.PERMISSION_GRANTED)
                ? null : Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? this.mTelephonyManager.getVoiceNetworkType() : null;
    }

    /**
     * Gives 0 whenever the state can't be read or no network is connected. A connected Wi-Fi
     * network gives ConnectivityManager.TYPE_WIFI, which callers compare against to stop early
     * and request cleansing.
     */
    private int getNetworkType(int radioNetworkType) {
        // Without ACCESS_NETWORK_STATE this returns 0 before anything else is checked.
        if (PermissionChecker.checkSelfPermission(mContext, Manifest.permission.ACCESS_NETWORK_STATE) != PermissionChecker.PERMISSION_GRANTED) {
            return 0;
        }

        ConnectivityManager connectivityManager = (ConnectivityManager) this.mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) return 0;
        android.net.NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo == null) return 0;
        if (activeNetworkInfo.isConnected()) {
            // For a connected mobile network: LTE, 19 or NETWORK_TYPE_NR give 4, 21 gives 5,
            // UNKNOWN gives 0, and any other type, such as HSDPA, gives 6.
            if (ConnectivityManager.TYPE_MOBILE == activeNetworkInfo.getType()) {
                return radioNetworkType == TelephonyManager.NETWORK_TYPE_LTE
                        || radioNetworkType == 19
                        || radioNetworkType == TelephonyManager.NETWORK_TYPE_NR
                        ? 4 :
                        radioNetworkType == 21
                                ? 5 :
                                radioNetworkType == TelephonyManager.NETWORK_TYPE_UNKNOWN
                                        ? 0
                                        : 6;
            } else if (ConnectivityManager.TYPE_WIFI == activeNetworkInfo.getType()) {
                return ConnectivityManager.TYPE_WIFI;
            }
        }

        return 0;
    }

    /**
     * 信号強度レベル。
     */
    private Integer getPictBar(SignalStrength mSignalStrength) {
        // Uses SignalStrength's own level, and runs the manual grading only when that comes back
        // null. Only the reflected path below API 23 can yield null.
        Integer pictBar = 99;
        if (!FeatureFlags.isPictBarEnabled(this.mContext)) {
            return pictBar;
        }
        Integer level = getPictBarBySignalStrengthGetLevel(mSignalStrength);

        if (level == null) {

            // GSM ASU grading: 99 stays 99, 0 to 2 gives 0, 3 to 4 gives 1, 5 to 7 gives 2, 8 to
            // 11 gives 3, and 12 or more gives 4. For example, ASU 10 gives 3.
            if (mSignalStrength.isGsm()) {
                int asu = mSignalStrength.getGsmSignalStrength();
                if (asu == 99) {
                    level = 99;
                } else if (asu <= 2) {
                    level = 0;
                } else if (asu >= 12) {
                    level = 4;
                } else if (asu >= 8) {
                    level = 3;
                } else if (asu >=5) {
                    level = 2;
                } else {
                    level = 1;
                }
            } else {
                // For non-GSM signals, EVDO grading is used when isEvdo is true and CDMA grading
                // otherwise, including when isEvdo is null.
                level = (isEvdo != null && isEvdo) ? getEvdoLevel(mSignalStrength) : getCdmaLevel(mSignalStrength);
            }
        }
        return level;
    }

    @SuppressWarnings({"NewApi", "deprecated"})
    private Integer getPictBarBySignalStrengthGetLevel(SignalStrength mSignalStrength) {
        // From API 23 getLevel is called directly; earlier levels go through reflection.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                ? mSignalStrength.getLevel()
                : Reflection.invokeIntMethod(mSignalStrength.getClass()
                , "getLevel"
                , mSignalStrength
        );
    }

    private int getCdmaLevel(SignalStrength mSignalStrength) {
        // Takes the lower of two 0-to-4 grades, one from dBm and one from Ec/Io. For example, -80
        // dBm grades 3 and Ec/Io -120 grades 2, giving 2.
        int cdmaDbm = mSignalStrength.getCdmaDbm();
        int cdmaEcio = mSignalStrength.getCdmaEcio();
        int levelDbm;
        int levelEcio;

        if (cdmaDbm >= -75) {
            levelDbm = 4;
        } else if (cdmaDbm >= -85) {
            levelDbm = 3;
        } else if (cdmaDbm >= -95) {
            levelDbm = 2;
        } else if (cdmaDbm >= -100) {
            levelDbm = 1;
        } else {
            levelDbm = 0;
        }

        if (cdmaEcio >= -90) {
            levelEcio = 4;
        } else if (cdmaEcio >= -110) {
            levelEcio = 3;
        } else if (cdmaEcio >= -130) {
            levelEcio = 2;
        } else if (cdmaEcio >= -150) {
            levelEcio = 1;
        } else {
            levelEcio = 0;
        }
        int level = (levelDbm < levelEcio) ? levelDbm : levelEcio;

        return level;
    }

    private int getEvdoLevel(SignalStrength mSignalStrength) {

        // Takes the lower of the dBm grade and the SNR grade. For example, -70 dBm grades 3 and
        // SNR 8 grades 4, giving 3.
        int evdoDbm = mSignalStrength.getEvdoDbm();
        int evdoSnr = mSignalStrength.getEvdoSnr();
        int levelEvdoDbm;
        int levelEvdoSnr;

        if (evdoDbm >= -65) {
            levelEvdoDbm = 4;
        } else if (evdoDbm >= -75) {
            levelEvdoDbm = 3;
        } else if (evdoDbm >= -90) {
            levelEvdoDbm = 2;
        } else if (evdoDbm >= -105) {
            levelEvdoDbm = 1;
        } else {
            levelEvdoDbm = 0;
        }

        if (evdoSnr >= 7) {
            levelEvdoSnr = 4;
        } else if (evdoSnr >= 5) {
            levelEvdoSnr = 3;
        } else if (evdoSnr >= 3) {
            levelEvdoSnr = 2;
        } else if (evdoSnr >= 1) {
            levelEvdoSnr = 1;
        } else {
            levelEvdoSnr = 0;
        }

        int level = (levelEvdoDbm < levelEvdoSnr) ? levelEvdoDbm : levelEvdoSnr;
        return level;
    }

    private Integer getRscp(
            final int radioNetwork,
            final int AsuLevel,
            final int Rscp
    ) {
        // Only UMTS-family types produce a value; every other type returns null.
        if (radioNetwork == TelephonyManager.NETWORK_TYPE_UMTS
                || radioNetwork == TelephonyManager.NETWORK_TYPE_HSPA
                || radioNetwork == TelephonyManager.NETWORK_TYPE_HSPAP
                || radioNetwork == TelephonyManager.NETWORK_TYPE_HSDPA
                || radioNetwork == TelephonyManager.NETWORK_TYPE_HSUPA
        ) {
            // RSCPの取得: W-CDMA
            if (Rscp > -120 && Rscp <= -32) {
                return Rscp;
            } else if (AsuLevel != 99) {
                // RSCPの取得: 自動計算
                // Received Signal Code Power (dBm) = -113 + 2 × AsuLevel
                // ASUとは、受信強度を表す独自単位
                return AsuLevel >= 0 ? (-113 + AsuLevel * 2) : AsuLevel;
            }
        }
        return null;
    }

    private boolean isNrConnectionState() {
        // True only when "nrState" holds the Integer 3. saveServiceState uses it to keep a
        // connected state from being lowered.
        if (mSensorContainer.get("nrState") == null) return false;
        if (!(mSensorContainer.get("nrState") instanceof Integer)) return false;
        return (Integer) mSensorContainer.get("nrState") == 3;
    }

    private boolean isNrWaitingState() {
        if (mSensorContainer.get("nrState") == null) return false;
        if (!(mSensorContainer.get("nrState") instanceof Integer)) return false;
        return (Integer) mSensorContainer.get("nrState") == 2;
    }

    private int getRadioNetworkType() {
        // API 30- : deprecated
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) return this.mRadioNetworkType;
        int networkType = this.mTelephonyManager.getNetworkType();
        if (networkType != TelephonyManager.NETWORK_TYPE_UNKNOWN) {
            return networkType;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) this.mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) return networkType;
        android.net.NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            if (ConnectivityManager.TYPE_MOBILE == activeNetworkInfo.getType()) {
                return activeNetworkInfo.getSubtype();
            }
        }
        return networkType;
    }

    @SuppressWarnings("deprecated")
    private Boolean isEvdo(ServiceState mServiceState) {
        // Returns null rather than false when the radio technology can't be read.
        Integer radio = getRadioTechnology(mServiceState);
        if (radio == null) {
            return null;
        }
        // EVDO_0, EVDO_A, EVDO_B
        return radio == 7
                || radio == 8
                || radio == 12;
    }

    private Integer getRadioTechnology(ServiceState mServiceState) {
        // Calls getRadioTechnology through reflection on the ServiceState's runtime class; a null
        // ServiceState gives null.
        return mServiceState == null ? null
                : Reflection.invokeIntMethod(
                mServiceState.getClass()
                , "getRadioTechnology"
                , mServiceState
        );
    }

    private Boolean isUsingCarrierAggregation(ServiceState mServiceState) {
        // Reads a private ServiceState field through reflection. A null result leaves
        // "usingCaFlag" unset in saveServiceState.
        return mServiceState == null ? null
                : Reflection.getField(
                Boolean.class
                , ServiceState.class
                , "mIsUsingCarrierAggregation"
                , mServiceState
        );
    }

    @Nullable
    private Boolean isDataRoamingFromRegisation(ServiceState mServiceState) {
        // Reads the registration roaming field through reflection; null leaves "roaming" unset.
        return mServiceState == null ? null
                : Reflection.getField(
                Boolean.class
                , ServiceState.class
                , "mIsDataRoamingFromRegistration"
                , mServiceState
        );
    }

    private void saveCellLocation(CellLocation cellLocation) {
        // A fallback source for CID, LAC and PSC from the legacy CellLocation. It returns early
        // once saveCellInfo has stored a CID in the current run, so cell-info values take
        // precedence. Only GsmCellLocation is handled; any other subtype writes nothing.
        if (cellLocation == null||isUpdatedCellID) {
            Logger.d(TAG, "isUpdatedCellID:" + isUpdatedCellID + " return");
            return;
        }
        Logger.d(TAG, "Update the lte cell by cellLocation");
        if (cellLocation instanceof GsmCellLocation) {
            GsmCellLocation gsm = (GsmCellLocation) cellLocation;
            if (DeviceUtils.isValidInt(gsm.getCid())) {
                mSensorContainer.put("cid", gsm.getCid());
                int networkType = this.getRadioNetworkType();
                // The CID is split with getCellId and the current radio type, the same way
                // saveCellInfo does it, including the enbID and ECGI keys for LTE and NR.
                Integer[] cellIds = getCellId(gsm.getCid(), networkType);
                if (networkType == TelephonyManager.NETWORK_TYPE_LTE
                        || networkType == TelephonyManager.NETWORK_TYPE_NR
                ) {
                    if (cellIds[0] != null) {
                        mSensorContainer.put("enbID", cellIds[0]);
                    }
                    String ecgi = getEcgi(gsm.getCid(), this.getPlmn());
                    if (!TextUtils.isEmpty(ecgi)) {
                        mSensorContainer.put("ecgi", ecgi);
                    }
                }
                if (cellIds[1] != null) {
                    mSensorContainer.put("cellID", cellIds[1]);
                }
            }

            if (DeviceUtils.isValidInt(gsm.getLac())) {
                mSensorContainer.put("lac", gsm.getLac());
            }

            if (DeviceUtils.isValidInt(gsm.getPsc())) {
                mSensorContainer.put("psc", gsm.getPsc());
            }
        }
    }

    private String getEcgi(Integer cid, String plmn) {
        // The PLMN followed by the CID in upper-case hex, left-padded through FeatureFlags.padLeft
        // with "0" and 7. For example, 1000000 is "F4240" in hex before padding. A null CID, or
        // any exception, gives null.
        try {
            if (cid == null) {
                return null;
            }
            return String.format("%s%s", plmn, FeatureFlags.padLeft(Integer.toHexString(cid).toUpperCase(), "0", 7));
        } catch (Exception e) {
            // ignore
        }
        return null;
    }

    private String getNcgi(Long cid, String plmn) {
        // Same layout as getEcgi, but for the long NR cell identity, converted with
        // Long.toHexString.
        try {
            if (cid == null) {
                return null;
            }
            return String.format("%s%s", plmn, FeatureFlags.padLeft(Long.toHexString(cid).toUpperCase(), "0", 7));
        } catch (Exception e) {
            // ignore
        }
        return null;
    }
    private Integer[] getCellId(Integer cid, Integer networkType) {
        // Always returns a two-slot array of {enbID, cellID}, with null for a part that doesn't
        // apply. For LTE or NR the low 8 bits are the cell: 1000000 gives {3906, 64}. For other
        // types, a CID above 65535 is split at 16 bits, so 70000 gives {1, 4464]. A smaller
        // non-zero CID gives {cid, null}, and 0 gives {null, null}.
        Integer[] cellIds = {null, null};
        if (cid == null || networkType == null) {
            return cellIds;
        }

        if (networkType == TelephonyManager.NETWORK_TYPE_LTE
                || networkType == TelephonyManager.NETWORK_TYPE_NR) {
            cellIds[0] = cid >> 8;
            cellIds[1] = cid & 255;
        } else {
            if (cid > 65535) {
                cellIds[0] = cid >> 16;
                cellIds[1] = cid & 65535;
            } else if (cid != 0) {
                cellIds[0] = cid;
                cellIds[1] = null;
            }
        }
        return cellIds;
    }

    public class UpdateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Turns UPDATE_CELL_INFO_DATA into a reset message, so that the re-binding runs on the
            // handler's looper rather than inside onReceive. Other actions and a null intent are
            // ignored.
            String action = (intent != null) ? intent.getAction() : null;
            if (!UPDATE_CELL_INFO_DATA.equals(action)) {
                return;
            }

            if (handler != null) {
                handler.sendEmptyMessage(EXECUTOR_HANDLER_CHANGE_THREAD);
            }
        }
    }

    public class PhoneStateHandler extends PhoneStateListener {

        /**
         * Used before Android 12. Each handler saves its own data and then refreshes
         * saveTelephonyInformation. A SecurityException is swallowed, so a missing permission
         * loses only that one update.
         */
        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            super.onSignalStrengthsChanged(signalStrength);
            Logger.d(TAG, "onSignalStrengthsChanged");
            try {
                saveSignalStrength(signalStrength);
                saveTelephonyInformation();
            } catch (SecurityException ignore) {
                // do nothing
            }
        }

        @Override
        public void onCellLocationChanged(CellLocation location) {
            // skip without permission
            // Avoiding lint violation(MissingPermission)
            // but the caller need to check permission itself.
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }

            super.onCellLocationChanged(location);
            Logger.d(TAG, "onCellLocationChanged");
            try {
                saveCellLocation(location);
                saveTelephonyInformation();
            } catch (SecurityException ignore) {
                // do nothing
            }
        }

        @Override
        public void onServiceStateChanged(final ServiceState serviceState) {
            super.onServiceStateChanged(serviceState);
            Logger.d(TAG, "onServiceStateChanged");
            try {
                saveServiceState(serviceState);
                saveTelephonyInformation();
            } catch (SecurityException ignore) {
                // do nothing
            }
        }
    }


    /**
     * 位置情報の権限付与時（targetSdk 31以上）に受ける取得情報。
     */
    @TargetApi(31)
    public class Api31AllCallback extends TelephonyCallback implements
            TelephonyCallback.ServiceStateListener,
            TelephonyCallback.SignalStrengthsListener,
            TelephonyCallback.CellLocationListener,
            TelephonyCallback.DisplayInfoListener
    {
        /**
         * Each handler saves its own data and then calls saveTelephonyInformation, swallowing a
         * SecurityException as PhoneStateHandler does.
         */
        @Override
        public void onServiceStateChanged(ServiceState serviceState) {
            Logger.i(TAG, "Android12 onServiceStateChanged");
            try {
                saveServiceState(serviceState);
                saveTelephonyInformation();
            } catch (SecurityException ignore) {
                // do nothing
            }
        }

        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            Logger.i(TAG, "Android12 onSignalStrengthsChanged");
            try {
                saveSignalStrength(signalStrength);
                saveTelephonyInformation();
            } catch (SecurityException ignore) {
                // do nothing
            }
        }

        /**
         * There is no permission check here because bindTelephonyManager registers this class only
         * when fine location is granted.
         */
        @Override
        public void onCellLocationChanged(CellLocation cellLocation) {
            Logger.i(TAG, "Android12 onCellLocationChanged");
            try {
                saveCellLocation(cellLocation);
                saveTelephonyInformation();
            } catch (SecurityException ignore) {
                // do nothing
            }
        }
        @Override
        public void onDisplayInfoChanged(@NonNull TelephonyDisplayInfo telephonyDisplayInfo) {
            // Stores the override network type, then handles the base type as saveServiceState
            // does: NR always sets 21, and any other type is accepted only while mRadioNetworkType
            // is still UNKNOWN. A restricted device on Wi-Fi triggers the cleansing listener.
            Logger.i(TAG, "Android12 onDisplayInfoChanged");
            Logger.d(TAG, telephonyDisplayInfo.toString());
            int overrideNetworkType = telephonyDisplayInfo.getOverrideNetworkType();
            mSensorContainer.put("overrideNetworkType", overrideNetworkType);
            int networkType = telephonyDisplayInfo.getNetworkType();
            if (networkType == TelephonyManager.NETWORK_TYPE_NR) {
                mRadioNetworkType = 21;
                mSensorContainer.put("radioNetworkType", mRadioNetworkType);
                int networkType2 = getNetworkType(mRadioNetworkType);
                mSensorContainer.put("networkType", networkType2);
                if (AppUtils.isRestricted(mContext)) {
                    if (networkType2 == ConnectivityManager.TYPE_WIFI) {
                        // exclude cleansing.
                        mExcludeCleansingListener.onCleansingRequired();
                        return;
                    }
                }
            } else {
                if (mRadioNetworkType != TelephonyManager.NETWORK_TYPE_UNKNOWN) {
                    return;
                }
                mRadioNetworkType = networkType;
                mSensorContainer.put("radioNetworkType", networkType);
                int networkType3 = getNetworkType(networkType);
                mSensorContainer.put("networkType", networkType3);
                if (AppUtils.isRestricted(mContext)) {
                    if (networkType3 == ConnectivityManager.TYPE_WIFI) {
                        // exclude cleansing.
                        mExcludeCleansingListener.onCleansingRequired();
                        return;
                    }
                }
            }
        }
    }

    /**
     * 位置情報の権限付与時（targetSdk 31未満）に受ける取得情報。
     */
    @TargetApi(31)
    public class Api31CellLocationCallback extends TelephonyCallback implements
            TelephonyCallback.ServiceStateListener,
            TelephonyCallback.SignalStrengthsListener,
            TelephonyCallback.CellLocationListener {

        /**
         * The same handlers as Api31AllCallback minus display info. On this path mRadioNetworkType
         * changes only through service state and cell info.
         */
        @Override
        public void onServiceStateChanged(ServiceState serviceState) {
            Logger.i(TAG, "Android12 onServiceStateChanged");
            try {
                saveServiceState(serviceState);
                saveTelephonyInformation();
            } catch (SecurityException ignore) {
                // do nothing
            }
        }

        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            Logger.i(TAG, "Android12 onSignalStrengthsChanged");
            try {
                saveSignalStrength(signalStrength);
                saveTelephonyInformation();
            } catch (SecurityException ignore) {
                // do nothing
            }
        }

        @Override
        public void onCellLocationChanged(CellLocation cellLocation) {
            Logger.i(TAG, "Android12 onCellLocationChanged");
            try {
                saveCellLocation(cellLocation);
                saveTelephonyInformation();
            } catch (SecurityException ignore) {
                // do nothing
            }
        }
    }

    /**
     * 位置情報の権限未付与時（targetSdk 31未満）に受ける取得情報。
     */
    @TargetApi(31)
    public class Api31SignalCallback extends TelephonyCallback implements
            TelephonyCallback.ServiceStateListener,
            TelephonyCallback.SignalStrengthsListener
    {

        /**
         * Only service state and signal strength are received. Without cell location events,
         * saveCellLocation never runs on this path, so cid, lac and psc come only from the
         * cell-info snapshot.
         */
        @Override
        public void onServiceStateChanged(ServiceState serviceState) {
            Logger.i(TAG, "Android12 onServiceStateChanged");
            try {
                saveServiceState(serviceState);
                saveTelephonyInformation();
            } catch (SecurityException ignore) {
                // do nothing
            }
        }

        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            Logger.i(TAG, "Android12 onSignalStrengthsChanged");
            try {
                saveSignalStrength(signalStrength);
                saveTelephonyInformation();
            } catch (SecurityException ignore) {
                // do nothing
            }
        }
    }

    /**
     * 位置情報の権限未付与時（targetSdk 31以上）に受ける取得情報。
     */
    @TargetApi(31)
    public class Api31DisplayCallback extends TelephonyCallback implements
            TelephonyCallback.ServiceStateListener,
            TelephonyCallback.SignalStrengthsListener,
            TelephonyCallback.DisplayInfoListener
    {

        /**
         * Service state, signal strength and display info, without cell location, so the CID comes
         * only from cell info.
         */
        @Override
        public void onServiceStateChanged(ServiceState serviceState) {
            Logger.i(TAG, "Android12 onServiceStateChanged");
            try {
                saveServiceState(serviceState);
                saveTelephonyInformation();
            } catch (SecurityException ignore) {
                // do nothing
            }
        }

        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            Logger.i(TAG, "Android12 onSignalStrengthsChanged");
            try {
                saveSignalStrength(signalStrength);
                saveTelephonyInformation();
            } catch (SecurityException ignore) {
                // do nothing
            }
        }
        @Override
        public void onDisplayInfoChanged(@NonNull TelephonyDisplayInfo telephonyDisplayInfo) {
            Logger.i(TAG, "Android12 onDisplayInfoChanged");
            Logger.d(TAG, telephonyDisplayInfo.toString());
            int overrideNetworkType = telephonyDisplayInfo.getOverrideNetworkType();
            mSensorContainer.put("overrideNetworkType", overrideNetworkType);
            int networkType = telephonyDisplayInfo.getNetworkType();
            if (networkType == TelephonyManager.NETWORK_TYPE_NR) {
                mRadioNetworkType = 21;
                mSensorContainer.put("radioNetworkType", mRadioNetworkType);
                int networkType2 = getNetworkType(mRadioNetworkType);
                mSensorContainer.put("networkType", networkType2);
                if (AppUtils.isRestricted(mContext)) {
                    if (networkType2 == ConnectivityManager.TYPE_WIFI) {
                        // exclude cleansing.
                        mExcludeCleansingListener.onCleansingRequired();
                        return;
                    }
                }
            } else {
                if (mRadioNetworkType != TelephonyManager.NETWORK_TYPE_UNKNOWN) {
                    return;
                }
                mRadioNetworkType = networkType;
                mSensorContainer.put("radioNetworkType", networkType);
                int networkType3 = getNetworkType(networkType);
                mSensorContainer.put("networkType", networkType3);
                if (AppUtils.isRestricted(mContext)) {
                    if (networkType3 == ConnectivityManager.TYPE_WIFI) {
                        // exclude cleansing.
                        mExcludeCleansingListener.onCleansingRequired();
                        return;
                    }
                }
            }
        }
    }

    /**
     * 登録セルの識別情報<br>
     */
    public class CellIdentityInfo {
        /**
         * 登録セルの種別
         */
        public String registeredCellType = null;
        /**
         * 無線アクセス番号セルID
         */
        public Integer cid = null;
        /**
         * ロケーションエリアコード
         */
        public Integer lac = null;
        /**
         * PSC
         */
        public Integer psc = null;
        // ARFCN
        public Integer arfcn = null;
        // CellId
        public Integer lteCi = null;
        // 物理セルID
        public Integer ltePci = null;
        // トラッキングエリアコード
        public Integer lteTac = null;

        /**
         * The band description from the LTE or WCDMA channel table match. NR bands are kept
         * separately in nrBands.
         */
        public String bands = null;

        // nrCi
        public Long nrCi = null;
        // Nr_Pci
        public Integer nrPci = null;
        // nrTac
        public Integer nrTac = null;
        // nrArfcn
        public Integer nrArfcn = null;
        // nrBands
        public String nrBands = null;
    }

    /**
     * 登録セルの信号情報<br>
     */
    public class CellSignalInfo {
        /**
         * 受信信号強度（DBM）
         */
        public Integer dbm = null;
        /**
         * 受信信号強度（ASU）
         */
        public Integer asuLevel = null;
        /**
         * 受信信号強度レベル
         */
        public Integer level = null;
        /**
         * lte only.
         */
        // RSRP
        public Integer rsrp = null;
        // RSRQ
        public Integer rsrq = null;
        // RSSNR
        public Integer rssnr = null;
        // LTE RSSI (Android 10以上のみ)
        public Integer rssi = null;

        // nr only
        public Integer nrLevel = null;
        /**
         * CSI-RSRP (Android 10 以上)
         */
        public Integer csiRsrp = null;
        /**
         * CSI-RSRQ (Android 10 以上)
         */
        public Integer csiRsrq = null;
        /**
         * CSI-SINR (Android 10 以上)
         */
        public Integer csiSinr = null;
        /**
         * SS-RSRP (Android 10 以上)
         */
        public Integer ssRsrp = null;
        /**
         * SS-RSRQ (Android 10 以上)
         */
        public Integer ssRsrq = null;
        /**
         * SS-SINR (Android 10 以上)
         */
        public Integer ssSinr = null;
    }
}
