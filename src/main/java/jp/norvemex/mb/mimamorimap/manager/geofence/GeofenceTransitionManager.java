/*
 * Turns a geofencing Intent into sends. After an error check, DWELL maps to IN and EXIT to OUT,
 * and any other transition is dropped. The triggering fence request ids are looked up as places,
 * and each place whose state differs from its stored history is either sent with a local
 * notification or, if its decision types exclude the state, only recorded. All lookups share one
 * Realm instance closed in finally, and the reconnect job is scheduled once when at least one send
 * happened.
 */
package jp.norvemex.mb.mimamorimap.manager.geofence;

import android.content.Context;
import android.content.Intent;
import android.location.Location;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import jp.norvemex.mb.mimamorimap.constants.Enums;
import jp.norvemex.mb.mimamorimap.model.GeoFencePlaceModel;
import jp.norvemex.mb.mimamorimap.model.dao.GeoFenceLocalCacheDao;
import jp.norvemex.mb.mimamorimap.model.dao.GeoFencePlaceDao;
import jp.norvemex.mb.mimamorimap.model.dao.GeoFenceSendBodyDao;
import jp.norvemex.mb.mimamorimap.model.entity.GeoFenceLocalCacheEntity;
import jp.norvemex.mb.mimamorimap.model.entity.RealmIntEntity;
import jp.norvemex.mb.mimamorimap.scheduler.ConnectivityChangedScheduler;
import jp.norvemex.mb.mimamorimap.utils.CommonUtils;
import jp.norvemex.mb.mimamorimap.utils.DebugUtils;
import jp.norvemex.mb.mimamorimap.utils.GeoFenceUtils;
import jp.norvemex.mb.mimamorimap.utils.RealmUtils;

/**
 * Play servicesから届いたジオフェンスの遷移（滞在・退出）を、地点の判定種別と前回の判定で絞り込んで送信する
 */
public class GeofenceTransitionManager {

	/**
	 * actionType: 0 is entering (DWELL) and 1 is leaving (EXIT), the same values as the
	 * decisionTypes of a fence.
	 */
	static final int ACTION_TYPE_IN = 0;
	static final int ACTION_TYPE_OUT = 1;

	protected Context mContext;

	@Inject
	GeoFenceLocalCacheDao mGeoFenceLocalCacheDao;
	@Inject
	GeoFencePlaceDao mGeoFencePlaceDao;
	@Inject
	GeoFenceSendBodyDao mGeoFenceSendBodyDao;

	public GeofenceTransitionManager(Context context) {
		mContext = context;
		// Injection fills the DAO fields before startTransition can use them.
		CommonUtils.getApp(mContext).getActivityAndServiceComponent().inject(this);
	}

	public void startTransition(Intent intent) {
		GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);
		// An error event is logged with its code and produces no send and no history.
		if (geofencingEvent.hasError()) {
			DebugUtils.logError(getClass().getSimpleName(), "startTransition error, ErrorCode:" + geofencingEvent.getErrorCode());
			return;
		}

		int actionType;
		// ENTER is not among the cases, so only dwelling inside a fence counts as arriving.
		switch (geofencingEvent.getGeofenceTransition()) {
			case Geofence.GEOFENCE_TRANSITION_DWELL:
				actionType = ACTION_TYPE_IN;
				break;
			case Geofence.GEOFENCE_TRANSITION_EXIT:
				actionType = ACTION_TYPE_OUT;
				break;
			default:
				return;
		}

		List<String> geoFenceIdList = new ArrayList<>();
		for (Geofence geofence : geofencingEvent.getTriggeringGeofences()) {
			// Request ids are the strings the fences were registered with; findByGeoFenceIdList
			// resolves them to places in the same Realm.
			geoFenceIdList.add(geofence.getRequestId());
		}
		// The triggering location is passed on to sendGeoFence as the position of the event.
		Location location = geofencingEvent.getTriggeringLocation();

		boolean isSent = false;
		Realm realm = RealmUtils.getInstance();
		try {
			List<GeoFencePlaceModel> geoFencePlaceModelList = mGeoFencePlaceDao.findByGeoFenceIdList(geoFenceIdList, realm);
			if (CommonUtils.isListEmpty(geoFencePlaceModelList)) {
				// Returning inside try still runs finally, so Realm is closed on this path too.
				return;
			}
			for (GeoFencePlaceModel geoFencePlaceModel : geoFencePlaceModelList) {
				// 前回と同じ判定は送らない
				GeoFenceLocalCacheEntity history = mGeoFenceLocalCacheDao.findGeoFenceHistory(geoFencePlaceModel.getIdGeoFence(), realm);
				// Unlike the location-based manager, a missing history lets either state through;
				// for example, no history and EXIT goes on to the decision-type check.
				if (history != null && history.getType().getVal() == actionType) {
					continue;
				}
				if (geoFencePlaceModel.getDetail().getDecisionTypes().contains(actionType)) {
					GeoFenceUtils.sendGeoFence(mContext, geoFencePlaceModel, actionType, location);
					// 判定した地点と判定種別を通知する
					GeoFenceUtils.createNotification(mContext, geoFencePlaceModel.getNameGeoFence(), GeoFenceUtils.getDecisionTypesName(mContext,
							actionType == ACTION_TYPE_IN ? Enums.DecisionType.IN : Enums.DecisionType.OUT));
					isSent = true;
				} else {
					// 通知対象外の判定は履歴だけ残す
					mGeoFenceLocalCacheDao.create(new GeoFenceLocalCacheEntity(geoFencePlaceModel.getIdGeoFence(),
							new RealmIntEntity(actionType), System.currentTimeMillis()));
				}
			}
		} finally {
			realm.close();
		}

		// 送信失敗分は接続状態の変化時に再送する
		if (isSent) {
			ConnectivityChangedScheduler.schedule(mContext.getApplicationContext());
		}
	}
}
