/*
 * Adds a connectivity watcher to the web view screen that waits for the device to move to a mobile
 * network and then tells the host activity through OnWifiOffListener. onViewCreated replaces the
 * inherited title, hides the navigation button and registers a CONNECTIVITY_ACTION receiver on the
 * activity. onDestroyView unregisters it unless it has already removed itself. onAttach throws if
 * the host activity does not implement the listener.
 */
package jp.norvemex.mb.mimamorimap.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.norvemex.mb.mimamorimap.Listener.OnWifiOffListener;
import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.utils.DebugUtils;
import jp.norvemex.mb.mimamorimap.utils.NetworkUtils;

public class WifiSettingFragment extends WebViewFragment {

    /**
     * Set to null after the receiver unregisters itself, so onDestroyView does not unregister it a
     * second time, which Android rejects with an exception.
     */
    private BroadcastReceiver connectivityActionReceiver;
    /**
     * Posts the delayed no-network alert on the thread that created the fragment; the same handler
     * later cancels it.
     */
    private Handler handler = new Handler();
    private OnWifiOffListener mCallback;
    // Container Activity must implement this interface

    public static WifiSettingFragment getInstance(String URL, int titleId, boolean isAuthenticationChange) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("BUNDLE_KEY_IS_AUTHENTICATION_CHANGE", isAuthenticationChange);
        bundle.putString("BUNDLE_KEY_WEB_URL", URL);
        bundle.putInt("BUNDLE_KEY_TITLE", titleId);
        WifiSettingFragment webViewFragment = new WifiSettingFragment();
        webViewFragment.setArguments(bundle);
        return webViewFragment;
    }


    @Override
    int getContentLayoutResID() {
        return R.layout.fragment_web_view;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setToolbarTitle(savedInstanceState, R.string.toolbar_title_wifi_setting);
        setNavigationVisible(false);

        Runnable showNoneServiceTypeAlertRunnable = new Runnable() {
            @Override
            public void run() {
                // Skips the alert if the fragment is no longer active when the delay runs out.
                if (!isActive()) {
                    return;
                }
                getBaseAppCompatActivity().dismiss();
                showAlertDialog(R.string.dialog_title_confirm, R.string.mobile_network_is_disconnect);
                return;
            }
        };
        connectivityActionReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                NetworkUtils.NetworkType type = NetworkUtils.getNetworkType(context);
                DebugUtils.logInfo("NetworkType★","type:" +type.toString());
                // MOBILE ends the watch: the receiver removes itself, the progress dialog and any
                // pending alert are dropped, and the activity is notified. NOTHING shows a
                // progress dialog and schedules the alert 5000 ms later. Each such broadcast posts
                // another copy, and removeCallbacks clears all of them. Any other type is ignored.
                switch (type){
                    case MOBILE:
                        getBaseAppCompatActivity().unregisterReceiver(connectivityActionReceiver);
                        connectivityActionReceiver = null;
                        getBaseAppCompatActivity().dismiss();
                        handler.removeCallbacks(showNoneServiceTypeAlertRunnable);
                        mCallback.onWifiOff();
                        break;
                    case NOTHING:
                        getBaseAppCompatActivity().showProgressDialog();
                        handler.postDelayed(showNoneServiceTypeAlertRunnable,5000);
                        break;

                }
            }
        };
        // From API 26 the overload with flags is used, so the receiver is registered as not
        // exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            getBaseAppCompatActivity().registerReceiver(connectivityActionReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION),Context.RECEIVER_NOT_EXPORTED);
        } else{
            getBaseAppCompatActivity().registerReceiver(connectivityActionReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (connectivityActionReceiver != null)
            getBaseAppCompatActivity().unregisterReceiver(connectivityActionReceiver);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Activity activity = null;
        if (context instanceof Activity)
            activity = (Activity) context;
        // A context that is not an Activity leaves mCallback null.
        if (activity != null) {
            try {
                mCallback = (OnWifiOffListener) activity;
            } catch (ClassCastException e) {
                e.printStackTrace();
                throw new ClassCastException(activity.toString() + " must implement OnWifiOffListener");
            }
        }
    }
}
