/*
 * Decides enter or leave for every registered place from one location fix, by comparing the
 * straight-line distance to each centre with its radius. Only states that differ from the stored
 * history are handled. A place whose new state is among its decision types is sent; otherwise only
 * a history row is written. One Realm instance serves the loop and is closed in finally, and the
 * reconnect job is scheduled once if anything was sent.
 */
package jp.norvemex.mb.mimamorimap.manager.geofence;

import android.content.Context;
import android.location.Location;

import io.realm.Realm;

import java.util.List;

import javax.inject.Inject;

import jp.norvemex.mb.mimamorimap.model.GeoFencePlaceModel;
import jp.norvemex.mb.mimamorimap.model.dao.GeoFenceLocalCacheDao;
import jp.norvemex.mb.mimamorimap.model.dao.GeoFencePlaceDao;
import jp.norvemex.mb.mimamorimap.model.dao.GeoFenceSendBodyDao;
import jp.norvemex.mb.mimamorimap.model.entity.GeoFenceLocalCacheEntity;
import jp.norvemex.mb.mimamorimap.model.entity.RealmIntEntity;
import jp.norvemex.mb.mimamorimap.scheduler.ConnectivityChangedScheduler;
import jp.norvemex.mb.mimamorimap.utils.CommonUtils;
import jp.norvemex.mb.mimamorimap.utils.GeoFenceUtils;
import jp.norvemex.mb.mimamorimap.utils.RealmUtils;

/**
 * 指定された位置と登録地点の距離から入退場を判定し、前回の判定から変わった地点を送信する
 */
public class GeoFenceTransitionByLocationManager {

	protected Context mContext;

	@Inject
	GeoFenceLocalCacheDao mGeoFenceLocalCacheDao;
	@Inject
	GeoFencePlaceDao mGeoFencePlaceDao;
	@Inject
	GeoFenceSendBodyDao mGeoFenceSendBodyDao;

	public GeoFenceTransitionByLocationManager(Context context) {
		mContext = context;
		// The @Inject fields are filled here by the app's activity-and-service component, so the
		// DAOs are usable as soon as construction returns.
		CommonUtils.getApp(mContext).getActivityAndServiceComponent().inject(this);
	}

	public void startTransition(Location location) {
		List<GeoFencePlaceModel> geoFencePlaceModelList = mGeoFencePlaceDao.findAll();
		// With no places it returns before Realm is opened, so there is nothing to close.
		if (CommonUtils.isListEmpty(geoFencePlaceModelList)) {
			return;
		}

		boolean isSent = false;
		Realm realm = RealmUtils.getInstance();
		try {
			for (GeoFencePlaceModel geoFencePlaceModel : geoFencePlaceModelList) {
				// 中心からの距離が半径以内なら入場
				float[] distance = new float[1];
				// distanceBetween writes metres into distance[0], which is compared directly with
				// getRadius(); a fix exactly on the edge counts as inside, e.g. radius 100 and
				// distance 100.0 gives IN.
				Location.distanceBetween(location.getLatitude(), location.getLongitude(),
						geoFencePlaceModel.getBaseLatitude(), geoFencePlaceModel.getBaseLongitude(), distance);
				int actionType = distance[0] <= geoFencePlaceModel.getRadius()
						? GeofenceTransitionManager.ACTION_TYPE_IN : GeofenceTransitionManager.ACTION_TYPE_OUT;

				// 入ったことのない地点の退場と、前回と同じ判定は送らない
				GeoFenceLocalCacheEntity history = mGeoFenceLocalCacheDao.findGeoFenceHistory(geoFencePlaceModel.getIdGeoFence(), realm);
				// Example: no history and OUT is skipped; stored OUT and new IN proceeds; stored
				// IN and new IN is skipped.
				if (history == null ? actionType == GeofenceTransitionManager.ACTION_TYPE_OUT : history.getType().getVal() == actionType) {
					continue;
				}
				// The decision types hold the same ints as ACTION_TYPE_IN and ACTION_TYPE_OUT, so
				// contains() picks which places are sent.
				if (geoFencePlaceModel.getDetail().getDecisionTypes().contains(actionType)) {
					GeoFenceUtils.sendGeoFence(mContext, geoFencePlaceModel, actionType, location);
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
