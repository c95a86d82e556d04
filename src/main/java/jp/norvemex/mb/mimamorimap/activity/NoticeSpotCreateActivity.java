/*
 * Binds a UIData to the layout, keeps the spot's radius itself, and leaves the time and detail
 * fields to NoticeSpotCreateFragment. Choosing an area goes to NoticeSpotMapSelectActivity; the
 * result comes back through onActivityResult, which updates the position and radius and redraws
 * the preview. Saving checks the name, the position and the fragment's detail, fills a place
 * model, and asks GeoFenceAdminManager to register or update it. Deleting sends the spot's id and
 * version. The manager reports back through onSuccess and onFailure, and after a success the spot
 * list is fetched again before the screen closes.
 */
package jp.norvemex.mb.mimamorimap.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.ObservableParcelable;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.squareup.okhttp.Response;

import java.util.ArrayList;

import jp.norvemex.mb.mimamorimap.Listener.OnBeatCompleteListener;
import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.databinding.ActivityNoticeSpotCreateBinding;
import jp.norvemex.mb.mimamorimap.fragment.NoticeSpotCreateFragment;
import jp.norvemex.mb.mimamorimap.fragment.NoticeSpotCreateMapFragment;
import jp.norvemex.mb.mimamorimap.fragment.TimePickerFragment;
import jp.norvemex.mb.mimamorimap.manager.geofence.GeoFenceAdminManager;
import jp.norvemex.mb.mimamorimap.model.GeoFenceDetailModel;
import jp.norvemex.mb.mimamorimap.model.GeoFenceModel;
import jp.norvemex.mb.mimamorimap.model.GeoFencePlaceModel;
import jp.norvemex.mb.mimamorimap.model.GroupModel;
import jp.norvemex.mb.mimamorimap.model.apibody.GeoFencePlaceDeleteBody;
import jp.norvemex.mb.mimamorimap.model.rest.ResponseModel;
import jp.norvemex.mb.mimamorimap.network.AsyncOkHttpClient;
import jp.norvemex.mb.mimamorimap.utils.GeoFenceUtils;
import jp.norvemex.mb.mimamorimap.utils.RestUtils;

/**
 * 通知スポット作成・編集画面
 * Edits the spot of EXTRA_KEY_GEO_FENCE_PLACE_MODEL, or creates one when there is none, in the
 * group of EXTRA_KEY_GROUP_MODEL. After a save or delete it returns RESULT_OK with the group and
 * the group's refreshed spot list.
 */
public class NoticeSpotCreateActivity extends BaseToolbarAppCompatActivity
        implements TimePickerFragment.OnBroadCastTimeSetListener, GeoFenceAdminManager.GeoFenceAdminInterface {

    /**
     * Matched in onActivityResult to tell the map selection's result apart.
     */
    private static final int REQUEST_CODE_MAP_SELECT = 1;
    /**
     * Radius of a new spot, and the fallback when the map result carries no range.
     */
    private static final long DEFAULT_RADIUS = 300L;

    /**
     * Values the layout shows. A null geoFencePlace means a new spot; latLng stays empty until an
     * area is chosen.
     */
    public static class UIData {
        /**
         * Set from GroupModel.isAdmin() == 1. Only when it is true does onClickMapSelect open the
         * map selection.
         */
        public boolean isAdmin;
        public GeoFencePlaceModel geoFencePlace;
        /**
         * Observable so that the bound layout updates whenever a position is set.
         */
        public final ObservableParcelable<LatLng> latLng = new ObservableParcelable<>();
    }

    private ActivityNoticeSpotCreateBinding mBinding;
    private UIData mUIData = new UIData();
    private GroupModel mGroupModel;
    /**
     * Replaced by an existing spot's radius in onCreate, or by the map selection's range.
     */
    private long mRadius = DEFAULT_RADIUS;
    private NoticeSpotCreateFragment mNoticeSpotCreateFragment;
    private GeoFenceAdminManager mGeoFenceAdminManager;

    @Override
    int getContentLayoutResID() {
        return R.layout.activity_notice_spot_create;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mGroupModel = getIntent().getParcelableExtra("EXTRA_KEY_GROUP_MODEL");
        // 通知から起動された場合はグループが無いため終了する
        if (mGroupModel == null) {
            finish();
            // finish() does not end onCreate, so this return keeps the code below from using the
            // null group.
            return;
        }
        GeoFencePlaceModel placeModel = getIntent().getParcelableExtra("EXTRA_KEY_GEO_FENCE_PLACE_MODEL");
        setNavigationVisible(true);
        setToolbarTitle(R.string.notice_spot_create);

        mUIData.isAdmin = mGroupModel.isAdmin() == 1;
        mUIData.geoFencePlace = placeModel;
        if (placeModel != null) {
            // An existing spot starts with its coordinates. A new spot keeps latLng null, so
            // showMap draws nothing until an area is chosen.
            mUIData.latLng.set(placeModel.getCoordinates());
            mRadius = placeModel.getRadius();
        }
        mBinding = (ActivityNoticeSpotCreateBinding) getViewDataBinding();
        mBinding.setUiData(mUIData);

        showMap();
        mNoticeSpotCreateFragment = NoticeSpotCreateFragment.getInstance(placeModel, mGroupModel);
        showFragmentNoPopBack(R.id.informationFrame, mNoticeSpotCreateFragment);

        // The activity is passed both as the context and as the receiver of the manager's
        // onSuccess and onFailure.
        mGeoFenceAdminManager = new GeoFenceAdminManager(this, this);
        mBinding.createButton.setOnBeatCompleteListener(new OnBeatCompleteListener() {
            @Override
            public void onBeatCompleted(View v) {
                saveSpot();
            }
        });
        mBinding.deleteButton.setOnBeatCompleteListener(new OnBeatCompleteListener() {
            @Override
            public void onBeatCompleted(View v) {
                // deleteSpot runs only from this dialog's click listener.
                showDialog(R.string.dialog_title_confirm, R.string.notice_spot_delete_dialog_msg, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteSpot();
                    }
                });
            }
        });
    }

    // 選択済みのエリアを地図に表示する
    private void showMap() {
        // Without a position, the map frame is left untouched.
        if (mUIData.latLng.get() == null) return;
        // replaceFragment swaps out any earlier preview, so one new selection gives one current
        // map.
        replaceFragment(R.id.mapFrame, NoticeSpotCreateMapFragment.getInstance(mUIData.latLng.get(), mRadius, true));
    }

    /**
     * エリア選択
     *
     * @param view タップされたView
     */
    public void onClickMapSelect(View view) {
        // A tap from a non-admin is ignored without any message.
        if (!mUIData.isAdmin) return;
        Intent intent = new Intent(this, NoticeSpotMapSelectActivity.class);
        // The current position and radius are handed over so that the selector starts from them.
        // For a new spot the position is null.
        intent.putExtra(NoticeSpotMapSelectActivity.EXTRA_MAP_POSITION, mUIData.latLng.get());
        intent.putExtra(NoticeSpotMapSelectActivity.EXTRA_MAP_RANGE, mRadius);
        startActivityForResult(intent, REQUEST_CODE_MAP_SELECT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled selection, or any other request, leaves position and radius unchanged.
        if (requestCode == REQUEST_CODE_MAP_SELECT && resultCode == RESULT_OK) {
            // A result without a range resets the radius to DEFAULT_RADIUS, not to the earlier
            // value; a radius of 500 becomes 300.
            mRadius = data.getLongExtra(NoticeSpotMapSelectActivity.EXTRA_MAP_RANGE, DEFAULT_RADIUS);
            // If the position extra is absent, latLng becomes null and showMap leaves the old
            // preview showing.
            mUIData.latLng.set(data.getParcelableExtra(NoticeSpotMapSelectActivity.EXTRA_MAP_POSITION));
            showMap();
        }
    }

    @Override
    public void onTimeSet(int hour, int minute) {
        // The time picker reports to this activity, which hands the time on to the detail
        // fragment.
        mNoticeSpotCreateFragment.setTime(hour, minute);
    }

    private void saveSpot() {
        // Trimmed, so a name of only spaces counts as empty.
        String name = mBinding.spotNameEditText.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showAlertDialog(R.string.dialog_title_confirm, R.string.notice_spot_create_name_empty_msg);
            return;
        }
        LatLng latLng = mUIData.latLng.get();
        if (latLng == null) {
            showAlertDialog(R.string.dialog_title_confirm, R.string.notice_spot_create_map_select_no_position);
            return;
        }
        GeoFenceDetailModel detail = mNoticeSpotCreateFragment.getGeoFenceDetail();
        // A null detail stops the save here without a dialog.
        if (detail == null) return;

        // An existing spot's model is edited in place, so its own id and version fields go along
        // with the new values.
        GeoFencePlaceModel placeModel = (mUIData.geoFencePlace == null) ? new GeoFencePlaceModel() : mUIData.geoFencePlace;
        placeModel.setIdGroup(mGroupModel.getIdGroup());
        placeModel.setNameGeoFence(name);
        placeModel.setBaseLatitude(latLng.latitude);
        placeModel.setBaseLongitude(latLng.longitude);
        placeModel.setRadius(mRadius);
        placeModel.setDetail(detail);

        // The progress dialog is closed in onSuccess's fetch callbacks or in onFailure.
        showProgressDialog();
        // Evaluated on the completed model, so the new position and radius are the ones checked.
        boolean isContainSelf = GeoFenceUtils.isContainSelf(this, placeModel);
        // Whether the screen was opened with a spot decides between register and update.
        if (mUIData.geoFencePlace == null) {
            mGeoFenceAdminManager.registerRemoteGeoFences(isContainSelf, placeModel);
        } else {
            mGeoFenceAdminManager.updateRemoteGeoFences(isContainSelf, placeModel);
        }
    }

    private void deleteSpot() {
        GeoFencePlaceModel placeModel = mUIData.geoFencePlace;
        GeoFencePlaceDeleteBody deleteBody = new GeoFencePlaceDeleteBody();
        deleteBody.setIdGroup(mGroupModel.getIdGroup());
        deleteBody.setIdGeoFence(placeModel.getIdGeoFence());
        // The stored version is sent with the id in the delete body.
        deleteBody.setGeoFenceVersion(placeModel.getGeoFenceVersion());

        showProgressDialog();
        mGeoFenceAdminManager.deleteRemoteGeoFences(GeoFenceUtils.isContainSelf(this, placeModel), deleteBody);
    }

    @Override
    public void onSuccess(String action, String response) {
        // 保存・削除後のスポット一覧を取得して一覧画面へ返す
        RestUtils.getGroupGeofence(this, mGroupModel.getIdGroup(), new AsyncOkHttpClient.Callback() {
            @Override
            public void onSuccess(Response response, String responseStr) {
                // Closes the progress dialog before the result is set and the screen finishes.
                dismiss();
                GeoFenceModel geoFenceModel = new Gson().fromJson(responseStr, GeoFenceModel.class);
                Intent intent = new Intent();
                intent.putExtra("EXTRA_KEY_GROUP_MODEL", mGroupModel);
                // The parsed list is copied into an ArrayList, the type
                // putParcelableArrayListExtra takes.
                intent.putParcelableArrayListExtra("EXTRA_KEY_GEO_FENCE_PLACE_LIST", new ArrayList<>(geoFenceModel.getGeofenceList()));
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFailure(Response response, ResponseModel responseModel, Throwable throwable) {
                dismiss();
                Intent intent = new Intent();
                intent.putExtra("EXTRA_KEY_GROUP_MODEL", mGroupModel);
                // The save or delete already succeeded here; only the list fetch failed. So the
                // result carries the group but no list, under a code other than RESULT_OK.
                setResult(NoticeSpotActivity.RESULT_JUST_REFRESH_GROUP, intent);
                finish();
            }
        });
    }

    @Override
    public void onFailure(String action, String errorMsg) {
        // The progress dialog is closed for every action; the screen stays open after any failure.
        dismiss();
        // 登録・更新の失敗は共通のエラーダイアログで表示される
        if (GeoFenceAdminManager.ACTION_DELETE.equals(action)) {
            showAlertDialog(R.string.dialog_title_confirm, R.string.error_dialog_message_unforeseen);
        }
    }
}
