/*
 * Shows a map on which the user places a notification spot as a pin with a circle of a given
 * radius in metres, and reports taps to the hosting activity. getInstance puts the start position,
 * the radius and an optional lite mode into the arguments. onCreate requests the map and reads
 * lite mode, onCreateView reads the position and radius, and onMapReady positions the camera and
 * pins any supplied spot. Map taps replace the pin and circle through resetMarker unless lite mode
 * is on, and getPosition and getRadius give the current choice to the caller.
 */
package jp.norvemex.mb.mimamorimap.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import io.realm.Realm;

import jp.norvemex.mb.mimamorimap.manager.geofence.GeoFenceMockTestManager;
import jp.norvemex.mb.mimamorimap.manager.map.GoogleMapController;
import jp.norvemex.mb.mimamorimap.model.dao.LocationCacheDao;
import jp.norvemex.mb.mimamorimap.model.entity.LocationCacheEntity;
import jp.norvemex.mb.mimamorimap.utils.PermissionUtils;
import jp.norvemex.mb.mimamorimap.utils.RealmUtils;

/**
 * 通知スポット作成用マップFragment
 */
public class NoticeSpotCreateMapFragment extends SupportMapFragment implements OnMapReadyCallback, GoogleMap.OnMapClickListener {

    /**
     * タップ通知ためのコールバックリスナー
     */
    OnMapTouchClickListener mMapTouchCallback;

    /**
     * タップ通知ためのコールバック
     */
    public interface OnMapTouchClickListener {
        /**
         * Called after a tap has moved the pin, so the listener can read the new spot through
         * getPosition and getRadius.
         */
        void onMapClick();
    }

    /**
     * Null until onMapReady runs; moveToCoordinate and addMarker use it without a null check, so
     * they may only be called once the map is ready, while moveToCurrentLocation does check.
     */
    private GoogleMap mMap;
    /**
     * Radius in metres, used both for drawing the circle and as the value returned by getRadius.
     */
    private Long mMapPositionRadius;
    /**
     * Only the latest circle and marker are held; removeMarker removes this pair before addMarker
     * creates the next one, so at most one pin is shown.
     */
    private Circle mNoticeSpotCircle;
    private Marker mMarker;
    private LatLng mMapPositionLatLng;
    private GeoFenceMockTestManager geoFenceMockTestManager;
    /**
     * True only when the arguments carried map options with lite mode on; in that case onMapClick
     * ignores taps.
     */
    private boolean isLiteMode = false;

    /**
     * 本クラスインスタンスを生成
     *
     * @param latLng 指定座標
     * @param range  範囲
     * @return 本クラスインスタンス
     */
    public static NoticeSpotCreateMapFragment getInstance(LatLng latLng, long range, boolean isLiteMode) {
        NoticeSpotCreateMapFragment noticeSpotCreateMapFragment = new NoticeSpotCreateMapFragment();
        Bundle args = new Bundle();

        // The options go under the "MapOptions" key, which onCreate reads back; the same bundle is
        // set again below, so this key stays next to the position and range.
        if (isLiteMode) {
            GoogleMapOptions googleMapOptions = new GoogleMapOptions();
            googleMapOptions.liteMode(isLiteMode);
            args.putParcelable("MapOptions", googleMapOptions);
            noticeSpotCreateMapFragment.setArguments(args);
        }

        // A null latLng is stored as it is; onMapReady then opens on a cached or default location
        // instead of a pinned spot.
        args.putParcelable("EXTRA_MAP_POSITION", latLng);
        args.putLong("EXTRA_MAP_RANGE", range);
        noticeSpotCreateMapFragment.setArguments(args);

        return noticeSpotCreateMapFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The map is requested asynchronously, and onMapReady is invoked later through this
        // callback.
        getMapAsync(this);

        // When no options are present, the fragment shows a full interactive map.
        GoogleMapOptions googleMapOptions = getArguments().getParcelable("MapOptions");

        if (googleMapOptions != null) {
            isLiteMode = googleMapOptions.getLiteMode();
        } else {
            isLiteMode = false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rtnView = super.onCreateView(inflater, container, savedInstanceState);

        mMapPositionLatLng = getArguments().getParcelable("EXTRA_MAP_POSITION");
        mMapPositionRadius = getArguments().getLong("EXTRA_MAP_RANGE");

        return rtnView;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        mMap = googleMap;

        mMap.setOnMyLocationButtonClickListener(new GoogleMap.OnMyLocationButtonClickListener() {
            @Override
            public boolean onMyLocationButtonClick() {
                // Returning true consumes the click, so the map does not jump to the user's
                // location; this happens when location permission is not granted.
                return !PermissionUtils.checkLocationPermission(getActivity());
            }
        });
        mMap.setOnMapClickListener(this);

        // Rotation, tilt, the compass and the map toolbar are turned off, which keeps the map flat
        // and north-up.
        UiSettings settings = mMap.getUiSettings();
        settings.setMapToolbarEnabled(false);
        settings.setRotateGesturesEnabled(false);
        settings.setCompassEnabled(false);
        settings.setTiltGesturesEnabled(false);

        // Falls back to a 300 m radius when none is set.
        if (mMapPositionRadius == null) {
            mMapPositionRadius = 300L;
        }

        // マップ初期化
        if (mMapPositionLatLng != null) {
            // 指定座標
            moveToCoordinate(mMapPositionLatLng, mMapPositionRadius, false, true);

        } else {
            // 最新の現在地情報(5分以内)
            Realm realm = RealmUtils.getInstance();
            LocationCacheDao locationCacheDao = new LocationCacheDao();
            LocationCacheEntity locationCacheEntity = locationCacheDao.getLocationCache(realm);
            // The cache is used only if its time lies within the last 300000 ms (5 minutes): a fix
            // from now minus 200000 ms qualifies, while one from now minus 400000 ms falls through
            // to GoogleMapController.TOKYO_STATION. Neither branch places a pin.
            if ((locationCacheEntity != null) && (locationCacheEntity.getTime() > (System.currentTimeMillis() - 300000L))) {
                LatLng latLng = new LatLng(locationCacheEntity.getLatitude(), locationCacheEntity.getLongitude());
                moveToCoordinate(latLng, mMapPositionRadius, false, false);
            } else {
                // 東京駅
                moveToCoordinate(GoogleMapController.TOKYO_STATION, mMapPositionRadius, false, false);
            }
            // The Realm is closed after the entity's coordinates have been copied into a LatLng,
            // and the entity is not used after this point.
            realm.close();
        }

        // ロケーション有効時
        if (PermissionUtils.checkLocationPermission(getActivity())) {
            // Location使用許可
            mMap.setMyLocationEnabled(true);

            // 指定座標なければ現在地移動
            boolean isBaseLocation = (mMapPositionLatLng != null)
                    && (mMapPositionLatLng.latitude != 0)
                    && (mMapPositionLatLng.longitude != 0);
            // A supplied position whose latitude or longitude is exactly 0 counts as not supplied,
            // so the current-location path is taken as well.
            if (!isBaseLocation) {
                moveToCurrentLocation();
            }
        }
    }

    /**
     * 現在地表示を有効にする
     */
    public void moveToCurrentLocation() {
        // Only turns on the my-location layer; the camera itself is not moved here.
        if (mMap != null) {
            mMap.setMyLocationEnabled(true);
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // In lite mode a tap leaves the pin unchanged and the listener is not told.
        if (!isLiteMode) {
            // タップ位置にピンを打ちなおす
            resetMarker(latLng, mMapPositionRadius);

            // タップしたことを通知する
            if (mMapTouchCallback != null) {
                mMapTouchCallback.onMapClick();
            }
        }
    }

    /**
     * ピンを打ちなおす
     *
     * @param latLng
     * @param radius
     */
    public void resetMarker(LatLng latLng, Long radius) {
        // 座標と半径更新
        mMapPositionLatLng = latLng;
        // The fields are updated first so that getPosition's fallback and getRadius match the new
        // pin; the old pair is then removed before the new one is drawn.
        mMapPositionRadius = radius;

        // 削除
        removeMarker();

        // 登録
        addMarker(latLng, radius);
    }

    /**
     * ピン登録
     *
     * @param radius 半径(m)
     * @param latLng 緯度経度
     */
    public void addMarker(LatLng latLng, Long radius) {
        // 拠点ピン登録
        mMarker = mMap.addMarker(new MarkerOptions()
                .position(latLng));

        // 円表示
        mNoticeSpotCircle = mMap.addCircle(new CircleOptions()
                .center(latLng)
                .strokeWidth(1)
                .strokeColor(1426063615)
                .radius(radius)
                .fillColor(570425599));
    }

    /**
     * ピン削除
     */
    public void removeMarker() {
        // 拠点ピン削除
        if (mMarker != null) {
            // The references are kept after removal, and the next addMarker overwrites them.
            mMarker.remove();
        }

        // 円削除
        if (mNoticeSpotCircle != null) {
            mNoticeSpotCircle.remove();
        }
    }

    /**
     * ピンの緯度経度
     *
     * @return LatLng
     */
    public LatLng getPosition() {
        // Returns null until a pin exists, for example when the map opened on a cached or default
        // location and the user has not tapped yet.
        if (mMarker == null) {
            return null;
        } else {
            return mMarker.getPosition();
        }
    }

    /**
     * 半径(m)の取得
     *
     * @return 半径(m)
     */
    public long getRadius() {
        return mMapPositionRadius;
    }

    /**
     * 指定座標に移動
     *
     * @param latLng     指定座標
     * @param radius     半径
     * @param isAnimator true アニメーション有、false アニメーション無
     * @param isMovePin  ピンを移動する
     */
    public void moveToCoordinate(LatLng latLng, Long radius, boolean isAnimator, boolean isMovePin) {

        // 移動
        if (!isAnimator) {
            // Without animation, the camera jumps straight to the point at zoom 15.
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15.0F));
        } else {
            // With animation, the camera first pans, and only after the pan finishes does it zoom
            // to 15 over 500 ms; a cancelled pan skips the zoom.
            mMap.animateCamera(CameraUpdateFactory.newLatLng(latLng), new GoogleMap.CancelableCallback() {
                @Override
                public void onFinish() {
                    mMap.animateCamera(CameraUpdateFactory.zoomTo(15.0F), 500, null);
                }

                @Override
                public void onCancel() {
                }
            });
        }

        // マーカー移動
        if (isMovePin) {
            // A pin is placed only when asked; onMapReady moves without a pin for cached or
            // default positions.
            resetMarker(latLng, radius);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // The hosting activity serves as the tap listener; if it does not implement the
            // interface, the failed cast is printed and mMapTouchCallback stays null, so taps are
            // not reported.
            mMapTouchCallback = (OnMapTouchClickListener) activity;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }
}
