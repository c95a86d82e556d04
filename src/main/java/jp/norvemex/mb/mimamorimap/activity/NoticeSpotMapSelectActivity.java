/*
 * Lets the user pick a notice-spot point and a radius on a map and returns both to the caller as
 * an activity result. The start point and radius arrive under the same extra keys that the result
 * uses, and the areaRange switch chooses between a radius of 300 and 600. The map fragment holds
 * the current point. The switch, the keyword search and the location-permission callback all move
 * that point, and the setting button reads it back. Taps and moves on the map hide the soft
 * keyboard and take focus off the search field.
 */
package jp.norvemex.mb.mimamorimap.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.List;

import jp.norvemex.mb.mimamorimap.Listener.OnBeatCompleteListener;
import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.databinding.ActivityNoticeSpotMapSelectBinding;
import jp.norvemex.mb.mimamorimap.fragment.NoticeSpotCreateMapFragment;
import jp.norvemex.mb.mimamorimap.utils.CommonUtils;
import jp.norvemex.mb.mimamorimap.view.TouchWrapperFrameLayout;

/**
 * @description 地図とめ画面
 */

public class NoticeSpotMapSelectActivity extends BaseToolbarAppCompatActivity implements NoticeSpotCreateMapFragment.OnMapTouchClickListener, TouchWrapperFrameLayout.OnTouchListener {
    private ActivityNoticeSpotMapSelectBinding mBinding;
    private NoticeSpotCreateMapFragment mMapFragment;

    private LatLng mMapPositionLatLng;
    /**
     * The listeners only ever assign 300 or 600, but the value read from the intent can be
     * anything the caller sent.
     */
    private Long mMapPositionRadius;

    /**
     * Key for the incoming start point and also for the chosen point sent back in the result.
     */
    public static final String EXTRA_MAP_POSITION = "EXTRA_MAP_POSITION";
    public static final String EXTRA_MAP_RANGE = "EXTRA_MAP_RANGE";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mBinding = (ActivityNoticeSpotMapSelectBinding) this.getViewDataBinding();
        this.setToolbarTitle(R.string.notice_spot_area_title);
        this.setNavigationVisible(true);
        Intent intent = this.getIntent();
        mMapPositionLatLng = intent.getParcelableExtra(EXTRA_MAP_POSITION);
        // A caller that sends no range gets 300.
        mMapPositionRadius = intent.getLongExtra(EXTRA_MAP_RANGE, 300L);
        // Only exactly 300 leaves the switch off; any other value, such as 600 or 450, turns it
        // on. The switch is set before its listener is registered, so this initial state does not
        // trigger a map move.
        if (mMapPositionRadius == 300L) {
            this.mBinding.areaRange.setChecked(false);
        } else {
            this.mBinding.areaRange.setChecked(true);
        }
        // The listener uses mMapFragment, which is assigned further down in onCreate, so it only
        // works for toggles made after onCreate returns.
        this.mBinding.areaRange.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mMapPositionRadius = isChecked ? 600L : 300L;
                // The point the fragment already holds is reused so that changing the radius keeps
                // the selection. If the fragment has no point yet, the code waits for the map and
                // uses the camera centre instead.
                mMapPositionLatLng = mMapFragment.getPosition();
                if (mMapPositionLatLng == null) {
                    mMapFragment.getMapAsync(new OnMapReadyCallback() {
                        @Override
                        public void onMapReady(GoogleMap googleMap) {
                            mMapPositionLatLng = googleMap.getCameraPosition().target;
                            mMapFragment.moveToCoordinate(mMapPositionLatLng, mMapPositionRadius, true, true);
                        }
                    });
                } else {
                    mMapFragment.moveToCoordinate(mMapPositionLatLng, mMapPositionRadius, true, true);
                }
            }
        });
        // Runs only when the activity is being recreated, before a fresh map fragment is built
        // from the intent values below.
        if (null != savedInstanceState) {
            resetPopBackStack();
        }
        // Every callback in this class depends on mMapFragment, and this is its only assignment.
        this.showFragmentNoPopBack(R.id.mapFrame, mMapFragment = NoticeSpotCreateMapFragment.getInstance(mMapPositionLatLng, mMapPositionRadius, false));
        this.mBinding.mapFrame.setOnTouchListener(this);
        this.mBinding.settingButton.setOnBeatCompleteListener(new OnBeatCompleteListener() {
            @Override
            public void onBeatCompleted(View v) {
                // A null point means nothing is selected yet, so the user gets a dialog and the
                // screen stays open.
                final LatLng mCheckedPostion = mMapFragment.getPosition();
                if (mCheckedPostion == null) {
                    showAlertDialog(R.string.dialog_title_confirm, R.string.notice_spot_create_map_select_no_position);
                } else {
                    // The radius is re-read from the switch so the result always matches what the
                    // switch shows.
                    mMapPositionRadius = mBinding.areaRange.isChecked() ? 600L : 300L;
                    Intent intent = new Intent();
                    intent.putExtra(EXTRA_MAP_POSITION, mCheckedPostion);
                    intent.putExtra(EXTRA_MAP_RANGE, mMapPositionRadius);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    /**
     * Geocodes the trimmed keyword and moves the map to a match in Japan at the current radius.
     * Blank input and empty results each get a dialog, and an IOException is only printed.
     */
    public void onSearchClick(View v) {
        String keyWord = mBinding.searchText.getEditableText().toString().trim();
        if (!TextUtils.isEmpty(keyWord)) {
            CommonUtils.hideKeyboard(this);
            try {
                List<Address> addressList = CommonUtils.getGeoAddressList(NoticeSpotMapSelectActivity.this, keyWord);
                if (addressList == null || addressList.size() == 0) {
                    showAlertDialog("", "一致する結果がありません");
                } else {
                    LatLng mManualSelectPositionLatLng = null;
                    // Addresses outside Japan are skipped and later Japanese matches overwrite
                    // earlier ones, so for [US, JP a, JP b] the map moves to b.
                    for (Address addressInfo : addressList) {
                        String countryCode = addressInfo.getCountryCode();
                        if ("JP".equals(countryCode)) {
                            mManualSelectPositionLatLng = new LatLng(addressInfo.getLatitude(), addressInfo.getLongitude());
                        }
                    }
                    if (mManualSelectPositionLatLng == null) {
                        showAlertDialog(R.string.dialog_title_confirm, R.string.notice_spot_create_map_search_no_result);
                    } else {
                        mMapFragment.moveToCoordinate(mManualSelectPositionLatLng, mMapPositionRadius, true, true);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            showAlertDialog(R.string.dialog_title_confirm, R.string.notice_spot_create_map_select_no_keyword);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A cancelled request delivers an empty array, which counts as not granted.
        boolean isGranted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        switch (requestCode) {
            // Only request code 10000 is handled: when it is granted, the fragment moves to the
            // device's current location.
            case 10000:
                if (isGranted) {
                    mMapFragment.moveToCurrentLocation();
                }
                break;
        }
    }

    @Override
    int getContentLayoutResID() {
        return R.layout.activity_notice_spot_map_select;
    }

    public void onRootClick(View v) {
        CommonUtils.hideKeyboard(this);
    }

    /**
     * Besides hiding the keyboard, this moves focus to the search field's parent so the field
     * loses its cursor.
     */
    @Override
    public void onMapClick() {
        CommonUtils.hideKeyboard(this);
        mBinding.searchText.clearFocus();
        ((View) mBinding.searchText.getParent()).requestFocus();
    }

    /**
     * Called while the map is being touched, so typing stops as soon as the user drags the map.
     */
    @Override
    public void onMove() {
        CommonUtils.hideKeyboard(this);
        mBinding.searchText.clearFocus();
    }
}
