/*
 * Play services result callback that only logs, at debug level, the action name given at
 * construction together with success or the failure status code; it changes no state.
 */
package jp.norvemex.mb.mimamorimap.manager.geofence;

import com.google.android.gms.common.api.ResultCallbacks;
import com.google.android.gms.common.api.Status;

import jp.norvemex.mb.mimamorimap.utils.DebugUtils;

/**
 * ジオフェンス操作（追加、削除など）の結果、リザルトコールバック
 *
 */
public class GeoFenceResultCallback extends ResultCallbacks<Status> {

	private String action;

	public GeoFenceResultCallback(String action) {
		this.action = action;
	}

	@Override
	public void onSuccess(Status status) {
		DebugUtils.logDebug(getClass(), action + " success");
	}

	@Override
	public void onFailure(Status status) {
		DebugUtils.logDebug(getClass(), action + "failure, StatusCode:" + status.getStatusCode());
	}
}
