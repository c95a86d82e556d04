/*
 * Shows the notification spots of one group, which is passed in through the launching Intent. On
 * create it fetches the group's geofence places from the server, parses the JSON with Gson and
 * hands the list to the RecyclerView adapter. Tapping a row, or the create button, opens
 * NoticeSpotCreateActivity for a result. The returned group and place list then replace the fields
 * this activity holds. Only mGroupModel survives recreation, through Icepick; the place list is
 * fetched again in onCreate.
 */
package jp.norvemex.mb.mimamorimap.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.squareup.okhttp.Response;

import icepick.Icepick;

import java.util.List;

import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.adapter.NoticeSpotAdapter;
import jp.norvemex.mb.mimamorimap.databinding.ActivityNoticeSpotBinding;
import jp.norvemex.mb.mimamorimap.model.GeoFenceModel;
import jp.norvemex.mb.mimamorimap.model.GeoFencePlaceModel;
import jp.norvemex.mb.mimamorimap.model.GroupModel;
import jp.norvemex.mb.mimamorimap.model.rest.ResponseModel;
import jp.norvemex.mb.mimamorimap.network.AsyncOkHttpClient;
import jp.norvemex.mb.mimamorimap.utils.CommonUtils;
import jp.norvemex.mb.mimamorimap.utils.RestUtils;

/**
 * 通知スポットアクティビティクラス
 */
public class NoticeSpotActivity extends BaseToolbarAppCompatActivity {

    /**
     * Feeds the list view; it is filled from the fetch response and again from edit results.
     */
    private NoticeSpotAdapter mNoticeSpotAdapter;

    /**
     * Stays null until the fetch succeeds or an edit returns a list.
     */
    private List<GeoFencePlaceModel> mGeoFencePlaceList;

    private ActivityNoticeSpotBinding binding;

    // Saved and restored through NoticeSpotActivity$$Icepick
    GroupModel mGroupModel;

    private static final int EDIT_NOTICE_SPOT = 120;
    public static final int RESULT_JUST_REFRESH_GROUP = 2001;

    @Override
    int getContentLayoutResID() {
        return R.layout.activity_notice_spot;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = (ActivityNoticeSpotBinding) getViewDataBinding();

        setToolbarTitle(R.string.notice_spot_list_title);
        setNavigationVisible(true);

        mGroupModel = getIntent().getParcelableExtra("EXTRA_KEY_GROUP_MODEL");
        // Without a group there is nothing to show. The return stops getIdGroup below from being
        // called on null.
        if (mGroupModel == null) {
            finish();
            return;
        }
        // This runs after the Intent is read, so a saved group from a recreated activity overrides
        // the one from the Intent.
        Icepick.restoreInstanceState(this, savedInstanceState);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        binding.list.setLayoutManager(layoutManager);
        mNoticeSpotAdapter = new NoticeSpotAdapter();
        binding.list.setAdapter(mNoticeSpotAdapter);

        binding.setGroupModel(mGroupModel);

        // Both the success and the failure callbacks dismiss this dialog.
        showProgressDialog();

        RestUtils.getGroupGeofence(this, mGroupModel.getIdGroup(), new AsyncOkHttpClient.Callback() {
            @Override
            public void onSuccess(Response response, String responseStr) {

                dismiss();

                Gson gson = new Gson();
                GeoFenceModel geoFenceModel = gson.fromJson(responseStr, GeoFenceModel.class);
                mGeoFencePlaceList = geoFenceModel.getGeofenceList();

                // The empty or non-empty toggle applies only when isAdmin() is not 1. For admins,
                // both views keep whatever visibility they already had.
                if (mGroupModel.isAdmin() != 1) {
                    if (CommonUtils.isListEmpty(mGeoFencePlaceList)) {
                        binding.listRoot.setVisibility(View.GONE);
                        binding.listNon.setVisibility(View.VISIBLE);
                    } else {
                        binding.listRoot.setVisibility(View.VISIBLE);
                        binding.listNon.setVisibility(View.GONE);
                    }
                }

                mNoticeSpotAdapter.setSpotList(mGeoFencePlaceList);

                mNoticeSpotAdapter.setSpotListListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The adapter must tag each row view with an Integer position; this
                        // unboxing cast throws if the tag is missing or of another type.
                        int pos = (int) view.getTag();

                        GeoFencePlaceModel placeModel =  mGeoFencePlaceList.get(pos);

                        Intent intent = new Intent(NoticeSpotActivity.this, NoticeSpotCreateActivity.class);
                        intent.putExtra("EXTRA_KEY_GEO_FENCE_PLACE_MODEL", placeModel);
                        intent.putExtra("EXTRA_KEY_GROUP_MODEL", mGroupModel);

                        startActivityForResult(intent, EDIT_NOTICE_SPOT);
                    }
                });
            }

            @Override
            public void onFailure(Response response, ResponseModel responseModel, Throwable throwable) {
                dismiss();
            }
        });
    }

    /**
     * 通知スポット作成ボタンタップ処理
     * @param view ビュー
     */
    public void onClickCreateSpot(View view) {

        // At most five spots are allowed: with five or more, an alert replaces navigation. A null
        // list, before the fetch succeeds or after it fails, still lets creation proceed.
        if (mGeoFencePlaceList != null && mGeoFencePlaceList.size() >= 5) {
            showAlertDialog(R.string.dialog_title_confirm, R.string.notice_spot_create_dialog_over_max_msg);

        } else {
            Intent intent = new Intent(this, NoticeSpotCreateActivity.class);
            intent.putExtra("EXTRA_KEY_GROUP_MODEL", mGroupModel);
            startActivityForResult(intent, EDIT_NOTICE_SPOT);
        }
    }



    @SuppressWarnings("unchecked")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case EDIT_NOTICE_SPOT:
                // On RESULT_OK the child returns the updated group and the whole place list, which
                // replace the current ones and reload the adapter. The data Intent is used without
                // a null check.
                if (resultCode == RESULT_OK) {
                    mGroupModel = data.getParcelableExtra("EXTRA_KEY_GROUP_MODEL");
                    mGeoFencePlaceList = data.getParcelableArrayListExtra("EXTRA_KEY_GEO_FENCE_PLACE_LIST");
                    mNoticeSpotAdapter.setSpotList(mGeoFencePlaceList);

                } else if (resultCode == RESULT_JUST_REFRESH_GROUP) {
                    mGroupModel = data.getParcelableExtra("EXTRA_KEY_GROUP_MODEL");

                }
                break;
        }
    }

    /**
     * 戻るボタンタップ処理
     */
    @Override
    public void onBackPressed() {
        // Back always reports RESULT_OK to the caller, whatever happened here.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        // This stores mGroupModel through the generated injector after the superclass has saved
        // its own state.
        Icepick.saveInstanceState(this, state);
    }
}
