package jp.norvemex.mb.mimamorimap.manager;

import android.content.Context;
import android.content.IntentSender;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

import jp.norvemex.mb.mimamorimap.Listener.OnLocationCallback;
import jp.norvemex.mb.mimamorimap.activity.MapsActivity;
import jp.norvemex.mb.mimamorimap.model.dao.LocationCacheDao;
import jp.norvemex.mb.mimamorimap.utils.DebugUtils;
import jp.norvemex.mb.mimamorimap.utils.PermissionUtils;

/**
 * A class to display location
 */
public class LocationAppManager implements
		GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener,
		LocationListener {
	/**
	 * These are two independent singletons, one per getInstance flavour, and they never share a
	 * client, callback or flags.
	 */
	private static LocationAppManager mLocationManager;

	private static LocationAppManager mLocationManagerWithActivity;

	private OnLocationCallback mOnLocationCallback;

	private GoogleApiClient mGoogleApiClient;

	/** Handler for the location acquisition timeout */
	private Handler mHandler = new Handler(Looper.getMainLooper());

	/**
	 * The timeout runnable delivers null to a still-pending callback exactly once, then releases
	 * the client.
	 */
	private Runnable mRunnable = new Runnable() {

		@Override
		public void run() {

			// OnLocationCallbackが生きている場合
			if (null != mOnLocationCallback) {
				// nullを返却
				mOnLocationCallback.callback(null);
				// The callback is cleared so that a fix arriving later cannot deliver a second
				// result.
				mOnLocationCallback = null;
			}

			// アンバインド
			unbindLocation();
		}
	};

	/**
	 * Interval of location updates in milliseconds
	 */
	private static final int INTERVAL = 100;

	/**
	 * Fastest interval of location updates in milliseconds
	 */
	private static final int FASTEST_INTERVAL = 100;

	/**
	 * This is samplingTime
	 */
	private long mLastSamplingTime;

	/**
	 * Whether the location settings dialog has been shown
	 */
	private boolean isShown = false;

	/** Location life cycle(60 sec) */
	public static final int LOCATION_CACHE_LIFECYCLE = 60 * 1000;

	/**
	 * Default request code for the location settings resolution
	 */
	public static final int REQUEST_LOCATION_SET = 10000;

	/**
	 * Request code for the location settings resolution
	 */
	private int mRequestCode = REQUEST_LOCATION_SET;

	/**
	 * This is whether using high accurate GPS coordinates
	 */
	private boolean isUseHighAccurate;

	/**
	 * This is whether waiting for better location
	 */
	private boolean isWaitBetter;

	/**
	 * Context instance member
	 */
	private Context mContext;

	/**
	 * LocationRequest instance member
	 */
	private LocationRequest mLocationRequest;

	/**
	 * AppCompatActivity instance member
	 */
	private AppCompatActivity mAppCompatActivity;

	/**
	 * Current best location
	 */
	private Location mCurrentBestLocation;

	/**
	 * This is flag whether not using last location
	 */
	private boolean mIsNoLastLocation;

	/**
	 * This is location caching dao class
	 */
	private LocationCacheDao mLocationCacheDao;


	/**
	 * Contextを指定
	 * @param context Context
	 */
	private LocationAppManager(Context context) {
		mContext = context;
	}


	/**
	 * Contextを指定
	 * @param context Context
	 * @param isWaitBetter ベターなロケーションを待つか
	 * @param isUseHighAccurate 高精度な位置を習得するか
	 */
	private LocationAppManager(Context context,
							   boolean isWaitBetter, boolean isUseHighAccurate) {
		mContext = context;
		this.isWaitBetter = isWaitBetter;
		this.isUseHighAccurate = isUseHighAccurate;
	}

	/**
	 * AppCompatActivityを指定
	 * @param appCompatActivity AppCompatActivity
	 */
	private LocationAppManager(AppCompatActivity appCompatActivity) {
		mAppCompatActivity = appCompatActivity;
		mContext = mAppCompatActivity;
	}

	public static LocationAppManager getInstance(
			AppCompatActivity appCompatActivity) {

		if (null == mLocationManagerWithActivity) {
			mLocationManagerWithActivity = new LocationAppManager(appCompatActivity);
		} else {
			// An existing instance keeps its state and only switches to the newest activity, which
			// is used for resolution and error dialogs.
			mLocationManagerWithActivity.mAppCompatActivity = appCompatActivity;
		}
		return mLocationManagerWithActivity;
	}

	/**
	 * インスタンス取得
	 * @param context Context
	 * @param isBetter ベターなロケーションを待つか
	 * @param isUseHighAccurate 高精度なロケーションを取得するか
	 * @return LocationAppManager
	 */
	public static LocationAppManager getInstance(Context context,
			boolean isBetter, boolean isUseHighAccurate) {

		if (null == mLocationManager) {
			mLocationManager = new LocationAppManager(context,
					isBetter, isUseHighAccurate);
		}
		// The flags are overwritten on every call, but the priority is only applied when the
		// client is built, so a changed isUseHighAccurate takes effect only after an unbind.
		mLocationManager.isWaitBetter = isBetter;
		mLocationManager.isUseHighAccurate = isUseHighAccurate;
		return mLocationManager;
	}

	/**
	 * インスタンス取得
	 * @param context Context
	 * @return LocationAppManager
	 */
	public static LocationAppManager getInstance(Context context) {

		if (null == mLocationManager) {
			mLocationManager = new LocationAppManager(context);
		}
		return mLocationManager;
	}

	/**
	 * 位置情報取得開始
	 * @param locationCallback 位置情報取得CallBack
	 * @param isLastLocation 最終ロケーション情報を利用しない場合はtrue
	 */
	public void startLocation(OnLocationCallback locationCallback,
							  boolean isLastLocation) {
		// True skips getLastLocation in onConnected. The flag persists for later starts through
		// the other overloads.
		mIsNoLastLocation = isLastLocation;
		mRequestCode = REQUEST_LOCATION_SET;
		startLocation(locationCallback);
	}

	/**
	 * 位置情報取得開始
	 * @param locationCallback　位置情報取得CallBack
	 * @param requestCode 要求コード
	 */
	public void startLocation(OnLocationCallback locationCallback, int requestCode) {
		isShown = false;
		mRequestCode = requestCode;
		startLocation(locationCallback);
	}

	/**
	 * 位置情報取得開始
	 * @param locationCallback 位置情報取得CallBack
	 */
	public void startLocation(OnLocationCallback locationCallback) {
		// 位置情報キャッシュDAOインスタンス
		mLocationCacheDao = new LocationCacheDao();

		DebugUtils.logDebug(getClass(), "startLocation");

		DebugUtils.logDebug(getClass(), "mGoogleApiClient is null:" + (null == mGoogleApiClient));

		// 位置情報権限がない場合
		if (!PermissionUtils.hasSelfPermission(mContext,
				"android.permission.ACCESS_FINE_LOCATION")) {

			// ProgressDialogの非表示
			if (null != mAppCompatActivity
					&& mAppCompatActivity instanceof MapsActivity) {
				((MapsActivity) mAppCompatActivity).dismiss();
			}

			// Callback生きていたら返す
			if (null != locationCallback) {
				// Without permission the new callback gets null at once. unbindLocation(true) then
				// also hands null to any earlier pending callback, because the new one has not
				// been stored yet.
				locationCallback.callback(null);
			}
			unbindLocation(true);
			return;
		}

		// A null callback leaves the previously pending callback in place.
		if (null != locationCallback) {
			mOnLocationCallback = locationCallback;
		}

		/** 位置情報取得条件 */
		if (null == mGoogleApiClient) {
			mGoogleApiClient = new GoogleApiClient.Builder(mContext)
					.addApi(LocationServices.API)
					.addConnectionCallbacks(this)
					.addOnConnectionFailedListener(this).build();

			mLocationRequest = LocationRequest.create();
			if (isUseHighAccurate) {
				mLocationRequest. setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
			} else {
				mLocationRequest. setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
			}
			mLocationRequest.setInterval(INTERVAL);
			mLocationRequest.setFastestInterval(FASTEST_INTERVAL);
		}
		DebugUtils.logDebug(getClass(), "mGoogleApiClient.isConnecting():" + mGoogleApiClient.isConnecting());
		// すでにmGoogleApiClient.isConnecting()が呼ばれている場合は回避
		if (!mGoogleApiClient.isConnecting()) {
			checkLocationSettings();
			mGoogleApiClient.connect();
		}
	}

	/**
	 * 位置情報設定を確認し、必要なら設定ダイアログを表示
	 */
	private void checkLocationSettings() {

		LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
		builder.setAlwaysShow(true);
		builder.addLocationRequest(mLocationRequest);

		PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());
		result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
			@Override
			public void onResult(LocationSettingsResult result) {

				final Status status = result.getStatus();
				// Only RESOLUTION_REQUIRED is acted on; every other status lets the connect
				// proceed unchanged.
				switch (status.getStatusCode()) {
					case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
						try {
							// Without an activity no resolution dialog can be shown, so the
							// pending callback gets null and the client is released.
							if (null == mAppCompatActivity) {

								// OnLocationCallbackが生きている場合
								if (null != mOnLocationCallback) {
									// nullを返却
									mOnLocationCallback.callback(null);
									mOnLocationCallback = null;
								}

								// アンバインド
								unbindLocation();
							} else {

								// ダイアログが未表示の場合
								// 二重に取らないようにする
								if (!isShown) {
									DebugUtils.logInfo("★", "startResolutionForResult呼んだよ");
									isShown = true;
									// The timeout is cancelled so it cannot return null while the
									// user is answering the dialog. The answer returns to the
									// activity with mRequestCode.
									mHandler.removeCallbacks(mRunnable);
									status.startResolutionForResult(
											mAppCompatActivity, mRequestCode);
								}

							}
						} catch (IntentSender.SendIntentException e) {
							// Ignore the error.
							e.printStackTrace();
						}
						break;
				}
			}
		});
	}

	/**
	 * Sets whether the location settings dialog has been shown
	 */
	public void setIsShown(boolean isShown) {
		this.isShown = isShown;
	}


	@Override
	public void onConnected(Bundle bundle) {
		// 位置情報取得のタイムアウト(10秒)
		mHandler.postDelayed(mRunnable, 10000L);

		// When the last location is skipped, mCurrentBestLocation keeps whatever the previous run
		// left there.
		if (!mIsNoLastLocation) {
			mCurrentBestLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
		}

		DebugUtils.logDebug(getClass(), "onConnected");
		if (mCurrentBestLocation == null) {
			DebugUtils.logDebug(getClass(), "onConnected mCurrentBestLocation is null");
		} else {
			DebugUtils.logDebug(getClass(), "onConnected mCurrentBestLocation:" + mCurrentBestLocation);
		}
		LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
	}

	@Override
	public void onConnectionSuspended(int i) {
		DebugUtils.logError(getClass().getSimpleName(), "onConnectionSuspended");
	}

	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {
		if (null == mAppCompatActivity) {
			DebugUtils.logError(getClass().getSimpleName(),"LocationManager onConnectionFailed");

			// OnLocationCallbackが生きている場合
			if (null != mOnLocationCallback) {
				// nullを返却
				mOnLocationCallback.callback(null);
				mOnLocationCallback = null;
			}
		} else {
			if (connectionResult.getErrorCode() == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED ||
					connectionResult.getErrorCode() == ConnectionResult.SERVICE_MISSING) {
				// Google Play服务缺失或需要更新
				GooglePlayServicesUtil.getErrorDialog(connectionResult.getErrorCode(), mAppCompatActivity, 0).show();
			}

			// OnLocationCallbackが生きている場合
			if (null != mOnLocationCallback) {
				// nullを返却
				mOnLocationCallback.callback(null);
				mOnLocationCallback = null;
			}
		}
	}

	@Override
	public void onLocationChanged(Location location) {
		DebugUtils.logDebug(getClass(), "onLocationChanged");

		if (null != location) {
			// 精度のより高い位置情報を選択
			if (isBetterLocation(location, mCurrentBestLocation)) {
				mCurrentBestLocation = location;
			}

			// mCurrentBestLocation cannot be null here, because isBetterLocation returns true when
			// it is null.
			DebugUtils.logDebug(getClass(), "onLocationChanged:" + mCurrentBestLocation.toString());

			// 最終サンプリング日時更新
			mLastSamplingTime = System.currentTimeMillis();

			if (null != mLocationCacheDao) {
				mLocationCacheDao.setLastLocation(location);
			}

			// ベターなロケーションを待たなければ以下をおこなう
			if (!isWaitBetter) {
				if (null != mOnLocationCallback) {
					mOnLocationCallback.callback(location);
					mOnLocationCallback = null;
				} else {
					DebugUtils.logDebug(getClass(), "mGoogleApiClient onLocationChanged mOnLocationCallback is null:" + (null == mOnLocationCallback));
				}
				unbindLocation();
			}
		}
	}

	/**
	 * Unbind GPS service
	 */
	public void unbindLocation() {
		unbindLocation(false);
	}

	/**
	 * Unbind GPS service
	 */
	public void unbindLocation(boolean isFinishedActivity) {

		if(null != mHandler){
			mHandler.removeCallbacks(mRunnable);
		}

		// Only an unbind with isFinishedActivity true notifies a pending callback. The plain
		// unbind leaves it pending.
		if (null != mOnLocationCallback && isFinishedActivity) {
			// nullを返却
			mOnLocationCallback.callback(null);
			mOnLocationCallback = null;
		}

		if (null != mGoogleApiClient) {
			DebugUtils.logDebug(getClass(), "mGoogleApiClient unbindLocation");
			mGoogleApiClient.disconnect();
			// Clearing the client forces the next start to build a new client and request.
			mGoogleApiClient = null;
		}
	}

	/** Determines whether one Location reading is better than the current
	 * Location fix
	 *
	 * @param location The new Location that you want to evaluate
	 * @param currentBestLocation The current Location fix, to which you want
	 *       to compare the new one
	 **/
	protected boolean isBetterLocation(Location location,
									   Location currentBestLocation) {
		if (null == currentBestLocation) {
			// A new location is always better than no location
			return true;
		}

		// samplimg time
		long samplingTime = System.currentTimeMillis() - mLastSamplingTime;
		boolean isSignificantlyNewer =  samplingTime > LOCATION_CACHE_LIFECYCLE;
		boolean isSignificantlyOlder =  samplingTime < -LOCATION_CACHE_LIFECYCLE;
		boolean isNewer = samplingTime > 0;

		// If it's been more than the cache lifecycle since the last sampling,
		// use the new location because the user has likely moved
		if (isSignificantlyNewer) {
			return true;
			// If the last sampling is more than the cache lifecycle in the future,
			// the new location must be worse
		} else if (isSignificantlyOlder) {
			return false;
		}

		// Checking accuracy
		int accuracyDelta =
				(int) (location.getAccuracy() - currentBestLocation.getAccuracy());
		boolean isLessAccurate = accuracyDelta > 0;
		boolean isMoreAccurate = accuracyDelta < 0;
		boolean isSignificantlyLessAccurate = accuracyDelta > 200;

		// Checking whether the new location fix comes from the same provider
		boolean isFromSameProvider =
				isSameProvider(
						location.getProvider(),
						currentBestLocation.getProvider());

		// Determine location quality using a combination of timeliness
		// and accuracy
		if (isMoreAccurate) {
			return true;
		} else if (isNewer && !isLessAccurate) {
			return true;
		} else if (isNewer && !isSignificantlyLessAccurate
				&& isFromSameProvider) {
			return true;
		}

		return false;
	}

	/**
	 * Checks whether two providers are the same
	 *
	 * @param provider1 Provider to be compared
	 * @param provider2 Provider to be compared
	 */
	private boolean isSameProvider(String provider1, String provider2) {

		// Two null providers count as the same.
		if (provider1 == null) {
			return provider2 == null;
		}
		return provider1.equals(provider2);
	}

	/**
	 * 現在のベスト位置取得
	 *
	 * @return 現在のベスト位置
	 */
	public Location getCurrentBestLocation() {
		return mCurrentBestLocation;
	}
}
