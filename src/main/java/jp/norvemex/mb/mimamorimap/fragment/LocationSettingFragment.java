/*
 * Edits whether the user shares location with the group. The switch starts from the share flag in
 * the MapsActivity info status. Pressing update sends an account update that repeats the user's
 * current name, icon and version, with the switch value as 1 or 0. On success the response becomes
 * the new info status, the switch value is saved in preferences, and a dialog whose dismissal pops
 * back is shown; on failure only the progress dialog closes.
 */
package jp.norvemex.mb.mimamorimap.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.squareup.okhttp.Response;

import jp.norvemex.mb.mimamorimap.Listener.OnBeatCompleteListener;
import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.model.MemberModel;
import jp.norvemex.mb.mimamorimap.model.rest.RequestBodyModel;
import jp.norvemex.mb.mimamorimap.model.rest.ResponseModel;
import jp.norvemex.mb.mimamorimap.network.AsyncOkHttpClient;
import jp.norvemex.mb.mimamorimap.utils.CommonUtils;
import jp.norvemex.mb.mimamorimap.utils.PrefUtils;
import jp.norvemex.mb.mimamorimap.utils.RestUtils;
import jp.norvemex.mb.mimamorimap.view.BeatButton;

/**
 * 位置情報共有設定画面
 */
public class LocationSettingFragment extends BaseMapsFragment {

    private SwitchCompat mGroupSwitch;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setToolbarTitle(savedInstanceState, R.string.toolbar_title_location_setting);
        setNavigationVisible(true);

        mGroupSwitch = view.findViewById(R.id.fragment_location_setting_switch_group_location_setting);
        int isShareLocationToGroup = getMapsActivity().getInfoStatusModel().getUserInfo().getIsShareLocationToGroup();

        // CommonUtils.checkIntParam turns the stored int flag into the switch state.
        boolean isChecked = CommonUtils.checkIntParam(isShareLocationToGroup);
        mGroupSwitch.setChecked(isChecked);

        BeatButton btnUpdate = view.findViewById(R.id.fragment_location_setting_button_update);
        btnUpdate.setOnBeatCompleteListener(this, new OnBeatCompleteListener() {

            @Override
            public void onBeatCompleted(@NonNull View view) {
                postAccountUpdate();
            }
        });
    }

    private void showSuccessDialog() {
        getBaseAppCompatActivity().showAlertDialog(R.string.dialog_title_confirm
                , R.string.dialog_message_location_setting_changed
                , new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        popBackStack();
                    }
                });
    }

    public void postAccountUpdate() {
        getBaseAppCompatActivity().showProgressDialog();

        /**
         * アカウント更新
         * RequestBodyModelのパラメータはswitchの値と自身のユーザー情報
         */
        MemberModel memberModel = getBaseAppCompatActivity().getInfoStatusModel().getUserInfo();

        RequestBodyModel requestBodyModel = new RequestBodyModel();
        requestBodyModel.setNameUser(memberModel.getNameUser());
        requestBodyModel.setIconUser(memberModel.getIconUser());
        // Checked maps to 1 and unchecked to 0.
        int isShareLocationToGroup = mGroupSwitch.isChecked() ? 1 : 0;
        requestBodyModel.setIsShareLocationToGroup(isShareLocationToGroup);
        // The version read with the user info is sent back unchanged.
        requestBodyModel.setUserVersion(memberModel.getUserVersion());

        RestUtils.postAccountUpdate(getActivity(), requestBodyModel, new AsyncOkHttpClient.Callback() {
            @Override
            public void onSuccess(Response response, @NonNull String responseString) {
            // Applied before the preference write and the dialog, so the new flag is already in
            // the status when the screen pops.
            getMapsActivity().setNewInfoStatus(responseString);

            // Stores the switch's state when the reply arrives, which matches the value sent
            // unless it was toggled in the meantime.
            PrefUtils.putBoolean(getMapsActivity(), "PREFS_KEY_SWITCH_GROUP_LOCATION_SETTING",
                    mGroupSwitch.isChecked());

                showSuccessDialog();
            }

            @Override
            public void onFailure(Response response, ResponseModel responseModel, Throwable throwable) {
                // The screen stays with the switch as the user left it, so the update can be
                // retried.
                getBaseAppCompatActivity().dismiss();
            }
        });
    }

    @Override
    int getContentLayoutResID() {
        return R.layout.fragment_location_setting;
    }
}
