/*
 * Sends create, delete and update requests for geofence places to the server through RestUtils and
 * reports each outcome to one GeoFenceAdminInterface, tagged with the ACTION_ constant of that
 * request. It extends GeoFenceMemberManager so that, when the caller says the change touches the
 * device user's own fences, the result is also applied on the device. A create or update fetches
 * the full own-fence list again, and a delete removes that one fence from storage, the local cache
 * and Play services. Outcomes arrive when the asynchronous HTTP call finishes, and the listener
 * may be null, in which case only the local side effects happen.
 */
package jp.norvemex.mb.mimamorimap.manager.geofence;

import android.content.Context;

import com.squareup.okhttp.Response;

import jp.norvemex.mb.mimamorimap.model.GeoFencePlaceModel;
import jp.norvemex.mb.mimamorimap.model.apibody.GeoFencePlaceDeleteBody;
import jp.norvemex.mb.mimamorimap.model.rest.ResponseModel;
import jp.norvemex.mb.mimamorimap.network.AsyncOkHttpClient;
import jp.norvemex.mb.mimamorimap.utils.RestUtils;

public class GeoFenceAdminManager extends GeoFenceMemberManager {

    /**
     * Receiver of request outcomes; action is one of the ACTION_ constants below, so one listener
     * can tell the three requests apart.
     */
    public interface GeoFenceAdminInterface {
        void onSuccess(String action, String response);

        void onFailure(String action, String errorMsg);
    }

    public static final String ACTION_CREATE = "ACTION_CREATE";
    public static final String ACTION_DELETE = "ACTION_DELETE";
    public static final String ACTION_UPDATE = "ACTION_UPDATE";

    private GeoFenceAdminInterface mCallback;

    public GeoFenceAdminManager(Context context, GeoFenceAdminInterface callback) {
        super(context);
        mCallback = callback;
    }

    /**
     * isContainSelf decides whether a successful create also resyncs the own fences; the resync is
     * started before the listener hears of success, but it is itself asynchronous, so it may still
     * be running when onSuccess is called.
     */
    public void registerRemoteGeoFences(final boolean isContainSelf, final GeoFencePlaceModel geoFencePlaceModel) {
        RestUtils.postGeofenceRegister(mContext, geoFencePlaceModel, new AsyncOkHttpClient.Callback() {
            @Override
            public void onSuccess(Response response, String responseString) {
                if (isContainSelf) {
                    fetchAllSelfGeoFences(null);
                }
                if (mCallback != null) {
                    mCallback.onSuccess(ACTION_CREATE, responseString);
                }
            }

            @Override
            public void onFailure(Response response, ResponseModel responseModel, Throwable throwable) {
                if (mCallback != null) {
                    mCallback.onFailure(ACTION_CREATE, responseModel.getMessage());
                }
            }
        });
    }

    /**
     * On success with isContainSelf, only the deleted id is removed locally through
     * removeGeoFences, taking the id from the request body instead of refetching the whole list.
     */
    public void deleteRemoteGeoFences(final boolean isContainSelf, final GeoFencePlaceDeleteBody geoFencePlaceDeleteBody) {
        RestUtils.postGeofenceDelete(mContext, geoFencePlaceDeleteBody, new AsyncOkHttpClient.Callback() {
            @Override
            public void onSuccess(Response response, String responseString) {
                if (isContainSelf) {
                    removeGeoFences(geoFencePlaceDeleteBody.getIdGeoFence());
                }
                if (mCallback != null) {
                    mCallback.onSuccess(ACTION_DELETE, responseString);
                }
            }

            @Override
            public void onFailure(Response response, ResponseModel responseModel, Throwable throwable) {
                if (mCallback != null) {
                    mCallback.onFailure(ACTION_DELETE, "");
                }
            }
        });
    }

    /**
     * Same flow as registerRemoteGeoFences, plus the cache removal noted below.
     */
    public void updateRemoteGeoFences(final boolean isContainSelf, final GeoFencePlaceModel geoFencePlaceModel) {
        RestUtils.postGeofenceUpdate(mContext, geoFencePlaceModel, new AsyncOkHttpClient.Callback() {

            @Override
            public void onSuccess(Response response, String responseString) {
                if (isContainSelf) {
                    // As after a create, the whole fence list is fetched again, so storage and Play
                    // services keep the other fences. The cache entry for its id is removed.
                    fetchAllSelfGeoFences(null);
                    removeLocalCacheGeoFences(geoFencePlaceModel.getIdGeoFence());
                }
                if (mCallback != null) {
                    mCallback.onSuccess(ACTION_UPDATE, responseString);
                }
            }

            @Override
            public void onFailure(Response response, ResponseModel responseModel, Throwable throwable) {
                if (mCallback != null) {
                    mCallback.onFailure(ACTION_UPDATE, responseModel.getMessage());
                }
            }
        });
    }
}
