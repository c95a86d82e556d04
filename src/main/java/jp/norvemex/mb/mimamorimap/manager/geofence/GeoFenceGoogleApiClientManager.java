/*
 * Connects a Play services GoogleApiClient with the LocationServices API and hands the connected
 * client to one callback. Construction starts the connection at once. connectGoogleApiClient
 * either reuses a client that is already connected and calls back synchronously, or builds a new
 * client and calls back later from onConnected. Suspension and connection failure are only logged,
 * so the callback is not invoked in those cases.
 */
package jp.norvemex.mb.mimamorimap.manager.geofence;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;

import jp.norvemex.mb.mimamorimap.utils.DebugUtils;

public class GeoFenceGoogleApiClientManager implements GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener {

	private GoogleApiClient mGoogleApiClient;
	private final Context mContext;
	private final GoogleApiConnectedCallback mCallback;

	public interface GoogleApiConnectedCallback {
		void onConnected(GoogleApiClient googleApiClient);
	}
	
	public GeoFenceGoogleApiClientManager(Context context, GoogleApiConnectedCallback callback) {
		mContext = context;
		mCallback = callback;
		connectGoogleApiClient();
	}

	public void connectGoogleApiClient() {
		if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
			mCallback.onConnected(mGoogleApiClient);
		} else {
			// A client that exists but is not connected is replaced by a new one, not reconnected.
			mGoogleApiClient = new GoogleApiClient.Builder(mContext)
					.addApi(LocationServices.API)
					.addConnectionCallbacks(this)
					.addOnConnectionFailedListener(this)
					.build();
			mGoogleApiClient.connect();
		}
	}

	@Override
	public void onConnected(Bundle connectionHint) {
		DebugUtils.logDebug(getClass(), "GoogleApiClient Connected");
		mCallback.onConnected(mGoogleApiClient);
	}

	@Override
	public void onConnectionSuspended(int cause) {
		DebugUtils.logError(getClass().getSimpleName(), "GoogleApiClient Connection Suspended");
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		DebugUtils.logError(getClass().getSimpleName(), "GoogleApiClient onConnectionFailed");
	}
}
