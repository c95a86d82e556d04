/*
 * Once the map is ready, adds one marker per stored location of the member from the intent. Every
 * marker uses the member's icon turned into a pin, and MarkerHistoryAdapter draws their info
 * windows. The camera then zooms to the first location in the list and opens its window.
 */
package jp.norvemex.mb.mimamorimap.activity;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.List;

import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.adapter.MarkerHistoryAdapter;
import jp.norvemex.mb.mimamorimap.constants.Constants;
import jp.norvemex.mb.mimamorimap.model.MemberLocationModel;
import jp.norvemex.mb.mimamorimap.model.MemberModel;
import jp.norvemex.mb.mimamorimap.utils.CommonUtils;
import jp.norvemex.mb.mimamorimap.utils.ImageUtils;

/**
 * <pre>
 *     位置履歴画面
 * </pre>
 * Puts the member's recent locations (INTENT_KEY_MEMBER_MODEL) on the map, each titled with its
 * date, and opens the newest one.
 */
public class HistoryMapActivity extends BaseToolbarAppCompatActivity
        implements OnMapReadyCallback {

    /**
     * A fixed zoom used every time the camera is placed on the latest marker.
     */
    private static final float MAX_ZOOM_LEVEL = 18.0f; // ズームの最大値

    private MemberModel mMemberModel;

    @Override
    int getContentLayoutResID() {
        return R.layout.activity_history_map;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before getMapAsync, so the model is in place when onMapReady uses it.
        mMemberModel = getIntent().getParcelableExtra("INTENT_KEY_MEMBER_MODEL");
        setToolbarTitle(getString(R.string.toolbar_title_history));
        setNavigationVisible(true);

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // onMapReady is called back on this activity once the map can be used.
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        googleMap.getUiSettings().setMyLocationButtonEnabled(false); // GPSボタンを無効化
        googleMap.getUiSettings().setRotateGesturesEnabled(false); // 地図回転禁止
        googleMap.setInfoWindowAdapter(new MarkerHistoryAdapter(this));

        List<MemberLocationModel> locations = mMemberModel.getUsersLocations();
        // A null or empty list leaves the map with no markers and the default camera. This return
        // also keeps latest non-null below.
        if (CommonUtils.isListEmpty(locations)) return;

        // 新しい順に並んでいるため、先頭のマーカーを表示する
        Bitmap bitmap = ImageUtils.processingPin(this, mMemberModel.getUserIcon(this));
        Marker latest = null;
        for (MemberLocationModel location : locations) {
            Marker marker = googleMap.addMarker(new MarkerOptions()
                    .title(CommonUtils.dateFormat(location.getCreateAt(), Constants.FORMAT_DATE))
                    .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                    .position(new LatLng(location.getLatitude(), location.getLongitude()))
                    .flat(false));
            // Only the first marker is kept; with three locations, the marker for index 0 is the
            // one centred and opened.
            if (latest == null) latest = marker;
        }
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latest.getPosition(), MAX_ZOOM_LEVEL));
        latest.showInfoWindow();
    }
}
