/*
 * Keeps the device's geofences in step across three places: the GeoFencePlaceDao store, the
 * GeoFenceLocalCacheDao cache, and Play services geofencing, whose transitions reach
 * GeofenceTransitionsIntentService through a PendingIntent. The public add and remove methods
 * change storage synchronously, then open a fresh GoogleApiClient through
 * GeoFenceGoogleApiClientManager and do the Play services part once it connects. A reset first
 * removes every fence registered under the PendingIntent and adds the new list only after that
 * removal succeeds. fetchAllSelfGeoFences pulls the full list from the server, drives these paths,
 * and reports newly seen fences to an optional listener.
 */
package jp.norvemex.mb.mimamorimap.manager.geofence;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallbacks;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.google.gson.Gson;
import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.model.GeoFenceModel;
import jp.norvemex.mb.mimamorimap.model.GeoFencePlaceModel;
import jp.norvemex.mb.mimamorimap.model.dao.GeoFenceLocalCacheDao;
import jp.norvemex.mb.mimamorimap.model.dao.GeoFencePlaceDao;
import jp.norvemex.mb.mimamorimap.model.rest.ResponseModel;
import jp.norvemex.mb.mimamorimap.network.AsyncOkHttpClient;
import jp.norvemex.mb.mimamorimap.service.GeofenceTransitionsIntentService;
import jp.norvemex.mb.mimamorimap.utils.CommonUtils;
import jp.norvemex.mb.mimamorimap.utils.DebugUtils;
import jp.norvemex.mb.mimamorimap.utils.GeoFenceUtils;
import jp.norvemex.mb.mimamorimap.utils.PermissionUtils;
import jp.norvemex.mb.mimamorimap.utils.RestUtils;

public class GeoFenceMemberManager {

	/**
	 * Receives the places that GeoFenceUtils.isNewAddedWatchMember picks out when comparing stored
	 * places with the server list.
	 */
	public interface OnDetectNewGeoFence {
		void onDetectNewGeoFence(List<GeoFencePlaceModel> geoFencePlaceModelList);
	}

	protected Context mContext;
	/**
	 * Set by addGmsGeoFences and reused by getGeoFencePendingIntent; before that, each lookup
	 * builds a new PendingIntent.
	 */
	private PendingIntent mGeofencePendingIntent;

	@Inject
	GeoFenceLocalCacheDao mGeoFenceLocalCacheDao;
	@Inject
	GeoFencePlaceDao mGeoFencePlaceDao;

	@Inject
	public GeoFenceMemberManager(Context context) {
		mContext = context;
		// Fills both DAO fields from the application's component, so they can be used right after
		// construction.
		CommonUtils.getApp(mContext).getActivityAndServiceComponent().inject(this);
	}
	
	public void addGeoFence(GeoFencePlaceModel geoFencePlaceModel) {
		List<GeoFencePlaceModel> geoFencePlaceModelList = new ArrayList<GeoFencePlaceModel>();
		geoFencePlaceModelList.add(geoFencePlaceModel);
		addGeoFences(geoFencePlaceModelList);
	}

	/**
	 * Storage is written with the reset flag set before connecting, and the Play services side is
	 * reset, so once the removal and re-add succeed the registered fences are exactly this list.
	 * Each call creates a new GoogleApiClient.
	 */
	public void addGeoFences(final List<GeoFencePlaceModel> geoFencePlaceModelList) {
		DebugUtils.logDebug(getClass(), "addGeoFences");
		addStorageGeoFences(geoFencePlaceModelList, true);
		new GeoFenceGoogleApiClientManager(mContext, new GeoFenceGoogleApiClientManager.GoogleApiConnectedCallback() {
			@Override
			public void onConnected(GoogleApiClient googleApiClient) {
				addGmsGeoFences(googleApiClient, geoFencePlaceModelList, true);
			}
		});
	}

	/**
	 * Re-registers every stored place with Play services without writing storage; the cache is
	 * cleared first, and the stored list is read before connecting, so storage changes made while
	 * connecting are not picked up.
	 */
	public void addGeoFences() {
		DebugUtils.logDebug(getClass(), "addGeoFences");
		mGeoFenceLocalCacheDao.clear();
		final List<GeoFencePlaceModel> geoFencePlaceModelList = mGeoFencePlaceDao.findAll();
		new GeoFenceGoogleApiClientManager(mContext, new GeoFenceGoogleApiClientManager.GoogleApiConnectedCallback() {
			@Override
			public void onConnected(GoogleApiClient googleApiClient) {
				addGmsGeoFences(googleApiClient, geoFencePlaceModelList, true);
			}
		});
	}

	public void removeAllGeoFences() {
		new GeoFenceGoogleApiClientManager(mContext, new GeoFenceGoogleApiClientManager.GoogleApiConnectedCallback() {
			@Override
			public void onConnected(GoogleApiClient googleApiClient) {
				stopGmsGeoFences(googleApiClient, new ResultCallbacks() {
					@Override
					public void onSuccess(Result result) {
						// Nop
					}

					@Override
					public void onFailure(Status status) {
						// Nop
					}
				});
			}
		});
		// Storage and cache are cleared at once, while the Play services removal above runs only
		// after the client connects, so storage is emptied first.
		mGeoFencePlaceDao.deleteAll();
		mGeoFenceLocalCacheDao.deleteAll();
	}

	public void removeGeoFences(final String geofenceId) {
		DebugUtils.logDebug(getClass(), "removeGeoFences");
		removeStorageGeoFences(geofenceId);
		removeLocalCacheGeoFences(geofenceId);
		new GeoFenceGoogleApiClientManager(mContext, new GeoFenceGoogleApiClientManager.GoogleApiConnectedCallback() {
			@Override
			public void onConnected(GoogleApiClient googleApiClient) {
				List<String> geofenceIdList = new ArrayList<String>();
				geofenceIdList.add(geofenceId);
				removeGmsGeoFences(googleApiClient, geofenceIdList);
			}
		});
	}

	public void addGmsGeoFences(GoogleApiClient googleApiClient, List<GeoFencePlaceModel> geoFencePlaceModelList, boolean shouldResetGeoFences) {
		if (shouldResetGeoFences) {
			resetGmsGeoFences(googleApiClient, geoFencePlaceModelList);
		} else {
			addGmsGeoFences(googleApiClient, geoFencePlaceModelList);
		}
	}

	public void addGmsGeoFences(GoogleApiClient googleApiClient, List<GeoFencePlaceModel> geoFencePlaceModelList) {
		// An empty list returns before any Play services call; during a reset this runs after the
		// removal, so the result is no registered fences.
		if (CommonUtils.isListEmpty(geoFencePlaceModelList)) {
			return;
		}

		List<Geofence> geofenceList = new ArrayList<Geofence>();
		for(GeoFencePlaceModel geoFencePlaceModel : geoFencePlaceModelList) {
			// Each place becomes a circle whose request id is its fence id, which is what
			// removeGmsGeoFences later matches. Exit and dwell transitions fire, dwell after 60000
			// ms inside, and alerts may be delayed by up to 60000 ms.
			geofenceList.add(new Geofence.Builder()
					.setCircularRegion(
							geoFencePlaceModel.getCoordinates().latitude,
							geoFencePlaceModel.getCoordinates().longitude,
							geoFencePlaceModel.getRadius()
					)
					.setRequestId(geoFencePlaceModel.getIdGeoFence())
					.setTransitionTypes(Geofence.GEOFENCE_TRANSITION_EXIT | Geofence.GEOFENCE_TRANSITION_DWELL)
					.setExpirationDuration(Geofence.NEVER_EXPIRE)
					.setLoiteringDelay(60000) // 60sec
					.setNotificationResponsiveness(60000) // 60sec
					.build());
		}
		// Stored before the permission check so that later stop calls reuse this same
		// PendingIntent.
		mGeofencePendingIntent = getGeoFencePendingIntent();

		// Without fine location permission only a log is written; storage written earlier is not
		// rolled back.
		if (!PermissionUtils.hasSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION)) {
			DebugUtils.logError(getClass().getSimpleName(), "addGmsGeoFences failed!. not have ACCESS_FINE_LOCATION permission");
			return;
		}
		PendingResult<Status> statusPendingResult = LocationServices.GeofencingApi.addGeofences(
				googleApiClient,
				getGeoFenceRequest(geofenceList),
				mGeofencePendingIntent);
		statusPendingResult.setResultCallback(new GeoFenceResultCallback("addGmsGeoFences"));
	}

	public void resetGmsGeoFences(final GoogleApiClient googleApiClient, final List<GeoFencePlaceModel> geoFencePlaceModelList) {
		// Adding runs only from the success callback; on failure the status code is logged and the
		// new list is not registered.
		stopGmsGeoFences(googleApiClient, new ResultCallbacks() {
			@Override
			public void onSuccess(Result result) {
				addGmsGeoFences(googleApiClient, geoFencePlaceModelList);
			}

			@Override
			public void onFailure(Status status) {
				DebugUtils.logError(getClass().getSimpleName(), "resetGmsGeoFences failure, StatusCode:" + status.getStatusCode());
			}
		});
	}

	public void removeGmsGeoFences(GoogleApiClient googleApiClient, List<String> list) {
		DebugUtils.logDebug(getClass(), "removeGmsGeoFences");
		PendingResult<Status> pendingResult = LocationServices.GeofencingApi.removeGeofences(
				googleApiClient,
				list);
		pendingResult.setResultCallback(new GeoFenceResultCallback("removeGeofences"));
	}

	public void stopGmsGeoFences(GoogleApiClient googleApiClient, ResultCallbacks resultCallbacks) {
		DebugUtils.logDebug(getClass(), "stopGmsGeoFences");
		// Removes by PendingIntent, which drops every fence registered with it, unlike
		// removeGmsGeoFences, which removes by id.
		PendingResult<Status> pendingResult = LocationServices.GeofencingApi.removeGeofences(
				googleApiClient,
				getGeoFencePendingIntent());
		pendingResult.setResultCallback(resultCallbacks);
	}

	public void addStorageGeoFences(List<GeoFencePlaceModel> geoFencePlaceModelList, boolean isReset) {
		DebugUtils.logDebug(getClass(), "addStorageGeoFences:" + geoFencePlaceModelList);
		mGeoFencePlaceDao.create(geoFencePlaceModelList, isReset);
	}

	public void removeStorageGeoFences(String geoFenceId) {
		DebugUtils.logDebug(getClass(), "removeStorageGeoFences");
		mGeoFencePlaceDao.delete(geoFenceId);
	}

	public void removeLocalCacheGeoFences(String geoFenceId) {
		mGeoFenceLocalCacheDao.delete(geoFenceId);
	}

	public void fetchAllSelfGeoFences(final OnDetectNewGeoFence onDetectNewGeoFence) {
		DebugUtils.logDebug(getClass(), "fetchAllSelfGeoFences");
		RestUtils.getAllGeofenceList(mContext, new AsyncOkHttpClient.Callback() {
			@Override
			public void onSuccess(Response response, String data) {
				// An empty server list means no own fences remain, so storage, cache and Play
				// services are all cleared.
				GeoFenceModel geofenceModel = new Gson().fromJson(data, GeoFenceModel.class);
				List<GeoFencePlaceModel> geofenceList = geofenceModel.getGeofenceList();
				if(CommonUtils.isListEmpty(geofenceList)){
					removeAllGeoFences();
				} else {
					// The stored list is read before addGeoFences overwrites storage, so the
					// comparison sees the state from before this sync.
					List<GeoFencePlaceModel> localList = mGeoFencePlaceDao.findAll();
					List<GeoFencePlaceModel> newAddedWatchMemberList = GeoFenceUtils.isNewAddedWatchMember(localList, geofenceList);
					// notify new coming fence
					if (!CommonUtils.isListEmpty(newAddedWatchMemberList)) {
						if (onDetectNewGeoFence != null) {
							onDetectNewGeoFence.onDetectNewGeoFence(newAddedWatchMemberList);
						}
					}
					addGeoFences(geofenceList);
				}
			}

			// Failures are ignored and local fences stay as they were.
			@Override
			public void onFailure(Response response, ResponseModel responseModel, Throwable t) {

			}
		});
	}

	private GeofencingRequest getGeoFenceRequest(List<Geofence> geofenceList) {
		GeofencingRequest.Builder builder = new GeofencingRequest.Builder();
		// With INITIAL_TRIGGER_DWELL, a device already inside a fence when it is added gets a
		// dwell event after the loitering delay instead of an enter event.
		builder.setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_DWELL);
		builder.addGeofences(geofenceList);
		return builder.build();
	}
	
	private PendingIntent getGeoFencePendingIntent() {
		if (mGeofencePendingIntent != null) {
			return mGeofencePendingIntent;
		}
		Intent intent = new Intent(mContext, GeofenceTransitionsIntentService.class);
		// The same service intent, request code and flags yield a PendingIntent matching earlier
		// ones, so removing by PendingIntent also reaches fences added with an instance built
		// before. FLAG_MUTABLE lets Play services add the geofencing event to the intent.
		return PendingIntent.getService(
				mContext,
				R.id.geofence_transition_intent,
				intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
	}
}
