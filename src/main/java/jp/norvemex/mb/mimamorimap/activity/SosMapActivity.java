/*
 * Shows one member's SOS location, passed in through the intent, as a single marker on a Google
 * map whose info window comes from MarkerSosAdapter. onCreate reads the location model, binds it
 * to the layout, styles the toolbar red and requests the map asynchronously. onMapReady then
 * builds the marker and hands it to putAllWithinTheRange. That method uses the class-wide handler
 * and zoom value, lowering the zoom on each delayed pass until every marker lies inside the
 * visible bounds. setIcon and setDate are static helpers that fill an ImageView and a TextView
 * from an icon ID and a date string.
 */
package jp.norvemex.mb.mimamorimap.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;

import java.util.ArrayList;
import java.util.List;

import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.adapter.MarkerSosAdapter;
import jp.norvemex.mb.mimamorimap.constants.Constants;
import jp.norvemex.mb.mimamorimap.model.MemberLocationModel;
import jp.norvemex.mb.mimamorimap.model.MemberModel;
import jp.norvemex.mb.mimamorimap.utils.CommonUtils;
import jp.norvemex.mb.mimamorimap.utils.ImageUtils;

/**
 * <pre>
 *     SOS画面
 * </pre>
 */
public class SosMapActivity extends BaseToolbarAppCompatActivity
        implements OnMapReadyCallback {

    /**
     * Milliseconds passed to postDelayed before each bounds check, so the camera move has taken
     * effect before the visible region is read.
     */
    private static final int DELAYED_TIME = 20; // マーカーを画面サイズに合わせる遅延時間
    private static final float MAX_ZOOM_LEVEL = 18.0f; // ズームの最大値
    private static final float ADJUST_ZOOM = 0.5f; // ズームの調整幅
    private static final int NAME_LENGTH = 3;

    /**
     * Created in onCreate; putAllWithinTheRange posts to it, so that method can only run after an
     * onCreate.
     */
    private static Handler sHandler;
    /**
     * Current zoom for the fitting loop: reset to MAX_ZOOM_LEVEL in onCreate and lowered by
     * putAllWithinTheRange; being static, it is shared by every instance and by the static helper.
     */
    private static float sZoom;
    private GoogleMap mMap;
    private MemberLocationModel locationModel;

    @Override
    int getContentLayoutResID() {
        return R.layout.activity_sos_map;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must exist before onMapReady, since putAllWithinTheRange posts its checks to this
        // handler.
        sHandler = new Handler();
        // ズームの初期化
        sZoom = MAX_ZOOM_LEVEL;
        // 位置情報を取得する
        locationModel = getIntent().getParcelableExtra("INTENT_KEY_LOCATION_MODEL");
        getViewDataBinding().setVariable(11, locationModel);
        try {
            getViewDataBinding().executePendingBindings();
        } catch (Exception e) {
            // 例外は無視する
        }
        setToolbarTitle(getString(R.string.toolbar_title_sos));
        mToolbar.setBackgroundResource(R.color.red);
        setNavigationVisible(true);

        // Obtain the SupportMapFragment and get notified when the map is ready to be used.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // The layout must hold a SupportMapFragment with id map; when the map has loaded,
        // onMapReady is called on this activity.
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(final GoogleMap googleMap) {
        mMap = googleMap;
        // マップのUI設定
        mMap.getUiSettings().setMyLocationButtonEnabled(false); // GPSボタンを無効化
        mMap.getUiSettings().setRotateGesturesEnabled(false); // 地図回転禁止
        mMap.setInfoWindowAdapter(new MarkerSosAdapter(this));

        mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Returning false keeps the map's default marker click handling instead of
                // consuming the click.
                return false;
            }
        });

        List<Marker> markerList = new ArrayList<>();
        // onMapReady needs the model from the intent, because it reads the latitude, longitude,
        // icon and creation date from it.
        LatLng latLng = new LatLng(locationModel.getLatitude(), locationModel.getLongitude());
        // アイコン処理し、Drawableをビットマップ化する
        Bitmap bitmap;
        // With no user icon, the bitmap of the SOS balloon drawable is used; otherwise ImageUtils
        // builds a pin from the resource ID that MemberModel maps from the icon string.
        if (TextUtils.isEmpty(locationModel.getIconUser())) {
            bitmap = ((BitmapDrawable) ContextCompat.getDrawable(this, R.drawable.pin_sos_baloon)).getBitmap();
        } else {
            bitmap = ImageUtils.processingPin(this
                    , MemberModel.getIconId(this, locationModel.getIconUser()));
        }
        // The marker title is the creation date formatted with Constants.FORMAT_DATE, the same
        // format setDate uses.
        markerList.add(mMap.addMarker(new MarkerOptions()
                .title(CommonUtils.dateFormat(locationModel.getCreateAt(), Constants.FORMAT_DATE))
                .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                .position(latLng)
                .flat(false)
        ));
        // マーカー全体を収めるようにカメラを移動
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(markerList.get(0).getPosition(), sZoom));
        // The camera starts on the marker at zoom 18, and the loop below zooms out from there as
        // needed.
        putAllWithinTheRange(mMap, markerList);
    }

    /**
     * 現在表示されている画面範囲にマーカーを配置する。
     * 画面に入っていなければズーム率を下げ、入っているか確認を行う。
     *
     * @param map        GoogleMap
     * @param markerList マーカーのリスト
     */
    public static void putAllWithinTheRange(final GoogleMap map, final List<Marker> markerList) {
        // Each pass runs DELAYED_TIME ms later on the handler, and a repeat posts a new runnable,
        // so passes do not nest on the call stack.
        sHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 現在のマップボード(表示範囲)を取得
                VisibleRegion visibleRegion = map.getProjection().getVisibleRegion();
                double northE = visibleRegion.latLngBounds.northeast.latitude;
                double southW = visibleRegion.latLngBounds.southwest.latitude;
                double westS = visibleRegion.latLngBounds.southwest.longitude;
                double eastN = visibleRegion.latLngBounds.northeast.longitude;
                // 指定されたマーカーの緯度経度が現在の範囲に収まっている確認する
                boolean inRange = true;
                for (Marker marker : markerList) {
                    LatLng latLng = marker.getPosition();
                    // A marker is out of range if it lies north of the northeast latitude, south
                    // of the southwest latitude, west of the southwest longitude or east of the
                    // northeast longitude; the loop stops at the first such marker.
                    if (latLng.latitude > northE
                            || southW > latLng.latitude
                            || latLng.longitude < westS
                            || eastN < latLng.longitude) {
                        inRange = false;
                        break;
                    }
                }
                // 範囲内なら情報ウィンドウの表示
                if (inRange) {
                    // When all markers fit, the first marker's info window opens and the camera is
                    // recentered at the current zoom.
                    markerList.get(0).showInfoWindow();
                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(markerList.get(0).getPosition(), sZoom));
                } else {
                    // Example: from 18, the passes try 17.5, 17.0 and so on down to 2.0; if 2.0
                    // also fails, sZoom becomes 1.5, which is below 2 and ends the loop.
                    sZoom -= ADJUST_ZOOM;
                    // ズーム率が最小に達した場合は、ズーム率をリセットする
                    if (sZoom < 2) {
                        // On this exit the camera goes back to MAX_ZOOM_LEVEL, sZoom stays at its
                        // lowered value and no info window is opened.
                        map.moveCamera(CameraUpdateFactory.newLatLngZoom(markerList.get(0).getPosition(), MAX_ZOOM_LEVEL));
                    } else { // 範囲内に入るまで、再起処理をする
                        map.moveCamera(CameraUpdateFactory.newLatLngZoom(markerList.get(0).getPosition(), sZoom));
                        // Zoom values from 17.5 down to 2.0 give at most 32 repeat passes after
                        // the first check.
                        putAllWithinTheRange(map, markerList);
                    }
                }
            }
        }, DELAYED_TIME);
    }

    /**
     * ユーザのアイコン画像を設定する
     *
     * @param imageView アイコン
     * @param iconId    アイコンID
     */
    public static void setIcon(ImageView imageView, String iconId) {
        // The view's own context is used both to map the icon string to a resource ID and to load
        // the drawable.
        Context context = imageView.getContext();
        imageView.setImageDrawable(ContextCompat.getDrawable(context, MemberModel.getIconId(context, iconId)));
    }

    /**
     * 作成日を設定する
     *
     * @param textView   TextView
     * @param createdDay 作成時間
     */
    public static void setDate(TextView textView, String createdDay) {
        // Formats with Constants.FORMAT_DATE, like the marker title in onMapReady.
        textView.setText(CommonUtils.dateFormat(createdDay, Constants.FORMAT_DATE));
    }
}
