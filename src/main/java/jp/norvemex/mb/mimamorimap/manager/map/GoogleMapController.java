/*
 * Drives the map screen. It requests the GoogleMap asynchronously, keeps the user's own pin, one
 * marker per member keyed by user id and a list of help-user markers, and moves the camera to
 * them. Calls made before onMapReady only store their input, and onMapReady replays the member
 * list if present, otherwise the user pin. Marker taps resolve the member and ask
 * MapsActivityController to show its info window. When the camera settles on the SOS map during a
 * disaster, the visible area goes to MapRestManager, which must already be set via
 * setMapRestManager.
 */
package jp.norvemex.mb.mimamorimap.manager.map;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.norvemex.mb.mimamorimap.Listener.OnLocationCallback;
import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.activity.MapsActivity;
import jp.norvemex.mb.mimamorimap.constants.Constants;
import jp.norvemex.mb.mimamorimap.manager.LocationAppManager;
import jp.norvemex.mb.mimamorimap.model.HelpUserModel;
import jp.norvemex.mb.mimamorimap.model.MemberLocationModel;
import jp.norvemex.mb.mimamorimap.model.MemberModel;
import jp.norvemex.mb.mimamorimap.utils.CommonUtils;
import jp.norvemex.mb.mimamorimap.utils.ImageUtils;
import jp.norvemex.mb.mimamorimap.utils.PermissionUtils;

/**
 * GoogleMapの制御（自分とメンバーのピン、救助要請者のマーカー、カメラ、現在地）
 */
public class GoogleMapController implements OnMapReadyCallback {

    /**
     * 東京駅（現在地が取得できない場合の表示位置）
     */
    public static final LatLng TOKYO_STATION = new LatLng(35.681236, 139.767125);

    private static final float PIN_ZOOM = 16.0f; // ピン表示時のズーム

    private MapsActivity mMapsActivity;
    private MapsActivityController mMapsActivityController;
    private MapRestManager mMapRestManager;
    /**
     * Null until onMapReady; setUserPin, setMemberModels, setHelpUsers and moveCamera check it and
     * skip drawing while it is null.
     */
    private GoogleMap mGoogleMap;

    /**
     * Pins asked for before the map is ready; onMapReady shows them.
     */
    private LatLng mUserPinLatLng;
    /**
     * Kept after the map is ready too, because the marker click listener searches it to find the
     * member a marker belongs to.
     */
    private List<MemberModel> mMemberModels;

    private Marker mUserPin;
    /**
     * Keyed by getIdUser(); setMemberModels rebuilds it, and moveCamera and the click listener
     * look markers up through it.
     */
    private Map<String, Marker> mMemberMarkers = new HashMap<>();
    /**
     * Rebuilt by setHelpUsers; these markers belong to no member, so taps on them get the map's
     * default handling.
     */
    private List<Marker> mHelpUserMarkers = new ArrayList<>();

    public GoogleMapController(MapsActivity mapsActivity, MapsActivityController mapsActivityController) {
        mMapsActivity = mapsActivity;
        mMapsActivityController = mapsActivityController;
        SupportMapFragment mapFragment = (SupportMapFragment) mapsActivity.getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // onMapReady is called back later on the main thread; R.id.map must be a
        // SupportMapFragment in the activity or the cast fails.
        mapFragment.getMapAsync(this);
    }

    public void setMapRestManager(MapRestManager mapRestManager) {
        mMapRestManager = mapRestManager;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mGoogleMap = googleMap;
        mGoogleMap.getUiSettings().setMyLocationButtonEnabled(false); // GPSボタンを無効化
        mGoogleMap.getUiSettings().setRotateGesturesEnabled(false); // 地図回転禁止

        // メンバーのピンは情報ウィンドウを開く。救助要請者のマーカーは地図の吹き出しを出す
        mGoogleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Walks all members and keeps the last one whose marker equals the tapped one; the
                // user's own pin and help-user markers match none.
                MemberModel memberModel = null;
                if (mMemberModels != null) {
                    for (MemberModel model : mMemberModels) {
                        if (marker.equals(mMemberMarkers.get(model.getIdUser()))) {
                            memberModel = model;
                        }
                    }
                }
                if (memberModel == null) {
                    // Returning false lets the map run its default action, showing the marker's
                    // info window and centring on it.
                    return false;
                }
                boolean isDisasterGroup;
                // Disaster state comes from the user's own disasters on the SOS map and from the
                // current group's disasters otherwise.
                if (mMapsActivityController.isSosMap()) {
                    isDisasterGroup = !CommonUtils.isListEmpty(mMapsActivity.getInfoStatusModel().getUsersDisasters());
                } else {
                    isDisasterGroup = !CommonUtils.isListEmpty(mMapsActivityController.getCurrentGroupModel().getGroupsDisasters());
                }
                // The camera moves and the member becomes selected only when the controller shows
                // the window; otherwise the selection is cleared.
                if (mMapsActivityController.showInfoWindow(memberModel, isDisasterGroup)) {
                    moveCamera(memberModel.getIdUser());
                    mMapsActivityController.setSelectedPosition(memberModel);
                } else {
                    mMapsActivityController.setSelectedPosition(null);
                }
                // Returning true consumes the tap, so the default info window never opens for
                // member pins.
                return true;
            }
        });

        // 災害時のSOSマップでは、表示範囲の救助要請者を取得する
        mGoogleMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {
                // Runs at every camera stop and passes the centre and zoom of the new view.
                if (mMapsActivityController.isSosMap()
                        && !CommonUtils.isListEmpty(mMapsActivity.getInfoStatusModel().getUsersDisasters())) {
                    CameraPosition cameraPosition = mGoogleMap.getCameraPosition();
                    mMapRestManager.getInfoDisasterLocation(cameraPosition.target, cameraPosition.zoom);
                }
            }
        });

        // Member pins take priority: the user pin is replayed only when no member list is pending.
        if (mMemberModels != null) {
            setMemberModels(mMemberModels);
        } else if (mUserPinLatLng != null) {
            setUserPin(mUserPinLatLng);
        }
    }

    public boolean isGoogleMapEmpty() {
        return mGoogleMap == null;
    }

    /**
     * 現在地表示を有効にする（位置情報の権限がある場合のみ）
     */
    public void setMyLocationEnabled() {
        // Without location permission the call does nothing and the current-location layer stays
        // off.
        if (PermissionUtils.checkLocationPermission(mMapsActivity)) {
            mGoogleMap.setMyLocationEnabled(true);
        }
    }

    /**
     * 救助要請者のマーカーの吹き出しを閉じる
     *
     * @return 閉じた場合はtrue
     */
    public boolean hideHelpUserMarkerInfoWindow() {
        // Stops at the first open window, since the map shows at most one info window at a time.
        for (Marker marker : mHelpUserMarkers) {
            if (marker.isInfoWindowShown()) {
                marker.hideInfoWindow();
                return true;
            }
        }
        return false;
    }

    /**
     * 自分のピンを立て、そこにカメラを合わせる
     */
    public void setUserPin(LatLng latLng) {
        // Stored before the null check so onMapReady can replay it.
        mUserPinLatLng = latLng;
        if (mGoogleMap == null) {
            return;
        }
        // The previous pin is removed so that at most one user pin exists.
        if (mUserPin != null) {
            mUserPin.remove();
        }
        MemberModel userInfo = mMapsActivity.getInfoStatusModel().getUserInfo();
        mUserPin = mGoogleMap.addMarker(new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromBitmap(ImageUtils.processingPin(mMapsActivity, userInfo.getUserIcon(mMapsActivity))))
                .position(latLng));
        // The camera jumps without animation to PIN_ZOOM around the new pin.
        mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, PIN_ZOOM));
    }

    /**
     * ピンとマーカーを全て消す
     */
    public void removePin() {
        // Clearing the pending values stops onMapReady from redrawing pins removed here.
        mUserPinLatLng = null;
        mMemberModels = null;
        if (mUserPin != null) {
            mUserPin.remove();
            mUserPin = null;
        }
        for (Marker marker : mMemberMarkers.values()) {
            marker.remove();
        }
        mMemberMarkers.clear();
        for (Marker marker : mHelpUserMarkers) {
            marker.remove();
        }
        mHelpUserMarkers.clear();
    }

    /**
     * 現在地を取得する
     */
    public void getCurrentLocation(OnLocationCallback onLocationCallback) {
        // Uses REQUEST_LOCATION_SET as the default request code.
        getCurrentLocation(onLocationCallback, LocationAppManager.REQUEST_LOCATION_SET);
    }

    /**
     * 現在地を取得する
     *
     * @param statusOfCall 呼び出し元（位置情報設定ダイアログの結果を受け取る要求コード）
     */
    public void getCurrentLocation(OnLocationCallback onLocationCallback, int statusOfCall) {
        LocationAppManager.getInstance(mMapsActivity).startLocation(onLocationCallback, statusOfCall);
    }

    /**
     * 救助要請者のマーカーを表示し直す
     */
    public void setHelpUsers(HelpUserModel helpUserModel) {
        // Old markers go even when the map is not ready or the new list is empty, so an empty list
        // clears the help users.
        for (Marker marker : mHelpUserMarkers) {
            marker.remove();
        }
        mHelpUserMarkers.clear();
        if (mGoogleMap == null || CommonUtils.isListEmpty(helpUserModel.getHelpUsersList())) {
            return;
        }
        for (MemberLocationModel helpUser : helpUserModel.getHelpUsersList()) {
            // アイコン未設定の場合はSOSの吹き出しピン
            Bitmap bitmap;
            if (TextUtils.isEmpty(helpUser.getIconUser())) {
                bitmap = ((BitmapDrawable) ContextCompat.getDrawable(mMapsActivity, R.drawable.pin_sos_baloon)).getBitmap();
            } else {
                // With an icon name, the name is turned into a resource id and drawn as a pin.
                bitmap = ImageUtils.processingPin(mMapsActivity, MemberModel.getIconId(mMapsActivity, helpUser.getIconUser()));
            }
            // The title is the creation time formatted with FORMAT_DATE, and the default info
            // window shows it on tap.
            mHelpUserMarkers.add(mGoogleMap.addMarker(new MarkerOptions()
                    .title(CommonUtils.dateFormat(helpUser.getCreateAt(), Constants.FORMAT_DATE))
                    .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                    .position(new LatLng(helpUser.getLatitude(), helpUser.getLongitude()))));
        }
    }

    /**
     * 指定ユーザーのピンにカメラを移動する
     */
    public void moveCamera(String idUser) {
        // Only member markers are looked up; an unknown id or a map not yet ready leaves the
        // camera in place, and the zoom is kept.
        Marker marker = mMemberMarkers.get(idUser);
        if (mGoogleMap != null && marker != null) {
            mGoogleMap.moveCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
        }
    }

    /**
     * メンバーの最新位置にピンを立て、自分（いなければ先頭のメンバー）にカメラを合わせる
     */
    public void setMemberModels(List<MemberModel> memberModels) {
        // Stored even while the map is null so onMapReady can draw the members.
        mMemberModels = memberModels;
        if (mGoogleMap == null) {
            return;
        }
        for (Marker marker : mMemberMarkers.values()) {
            marker.remove();
        }
        mMemberMarkers.clear();

        LatLng focus = null;
        String idUser = mMapsActivity.getInfoStatusModel().getUserInfo().getIdUser();
        for (MemberModel memberModel : memberModels) {
            // Members without locations get no marker, so they can be neither tapped nor focused.
            if (CommonUtils.isListEmpty(memberModel.getUsersLocations())) {
                continue;
            }
            // Only the first entry of usersLocations is used as the member's position.
            MemberLocationModel location = memberModel.getUsersLocations().get(0);
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            Marker marker = mGoogleMap.addMarker(new MarkerOptions()
                    .title(memberModel.getNameUser())
                    .icon(BitmapDescriptorFactory.fromBitmap(ImageUtils.processingPin(mMapsActivity, memberModel.getUserIcon(mMapsActivity))))
                    .position(latLng));
            mMemberMarkers.put(memberModel.getIdUser(), marker);
            if (focus == null || TextUtils.equals(idUser, memberModel.getIdUser())) {
                focus = latLng;
            }
        }
        // If no member has a location, the camera is not moved.
        if (focus != null) {
            mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(focus, PIN_ZOOM));
        }
    }
}
