/*
 * Lets the user pick an icon from a grid of COLUMN_COUNT columns, with the stored icon type
 * preselected. Stored icon types count from 1 while adapter positions count from 0, so values
 * shift by one each way. In update mode the choice is posted to the server; after a confirmation
 * dialog it is saved locally and the map state refreshed. Otherwise it is only saved in
 * preferences and the fragment pops.
 */
package jp.norvemex.mb.mimamorimap.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.squareup.okhttp.Response;

import jp.norvemex.mb.mimamorimap.Listener.GetNewInfoStatusCallback;
import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.activity.MapsActivity;
import jp.norvemex.mb.mimamorimap.adapter.IconSelectAdapter;
import jp.norvemex.mb.mimamorimap.databinding.FragmentIconSelectBinding;
import jp.norvemex.mb.mimamorimap.model.InfoStatusModel;
import jp.norvemex.mb.mimamorimap.model.MemberModel;
import jp.norvemex.mb.mimamorimap.model.rest.RequestBodyModel;
import jp.norvemex.mb.mimamorimap.model.rest.ResponseModel;
import jp.norvemex.mb.mimamorimap.network.AsyncOkHttpClient;
import jp.norvemex.mb.mimamorimap.utils.PreferenceUtils;
import jp.norvemex.mb.mimamorimap.utils.RestUtils;

public class IconSelectFragment extends BaseToolbarFragment {

    public static final int COLUMN_COUNT = 4;

    private IconSelectAdapter mIconSelectAdapter;

    /**
     * isUpdate picks the server-posting path in onBeatCompleted; without it, the choice is only
     * saved locally.
     */
    public static IconSelectFragment getInstance(boolean isUpdate) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("BUNDLE_KEY_IS_UPDATE", isUpdate);
        IconSelectFragment fragment = new IconSelectFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setToolbarTitle(savedInstanceState, R.string.toolbar_title_icon_select);
        setNavigationVisible(true);

        FragmentIconSelectBinding binding = (FragmentIconSelectBinding) getViewDataBinding();
        binding.setFragment(this);

        settingRecyclerView(binding);

        // Only when hosted by MapsActivity is the drawer locked and the group-create info view
        // made clickable.
        if (getBaseAppCompatActivity() instanceof MapsActivity) {
            ((MapsActivity) getBaseAppCompatActivity()).lockDrawer(true);
            getActivity().findViewById(R.id.activity_maps_group_create_info).setClickable(true);
        }
    }

    public void settingRecyclerView(FragmentIconSelectBinding binding) {
        binding.recyclerView.setHasFixedSize(true);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), COLUMN_COUNT);
        binding.recyclerView.setLayoutManager(layoutManager);

        // -1 means no preselection when no icon type is stored; a stored "3" selects position 2,
        // and a non-numeric value makes parseInt throw.
        int selectPosition = -1;
        String tempIcon = PreferenceUtils.getUserIconType(getActivity());
        if (!TextUtils.isEmpty(tempIcon)) {
            selectPosition = Integer.parseInt(tempIcon) - 1;
        }
        mIconSelectAdapter = new IconSelectAdapter(getActivity(), MemberModel.getIconArray(getContext()), selectPosition);
        binding.recyclerView.setAdapter(mIconSelectAdapter);
    }

    public void postAccountUpdate(final String iconId) {

        // Casts without a check, so update mode needs a MapsActivity host, unlike onViewCreated,
        // which checks first.
        final MapsActivity mapsActivity = (MapsActivity) getBaseAppCompatActivity();
        mapsActivity.showProgressDialog();

        // The request copies the user's current name, sharing, help-notification and version
        // values, changing only the icon, and adds the current group id.
        MemberModel user = getBaseAppCompatActivity().getInfoStatusModel().getUserInfo();
        RequestBodyModel bodyModel = new RequestBodyModel();
        bodyModel.setNameUser(user.getNameUser());
        bodyModel.setIconUser(iconId);
        bodyModel.setIsShareLocationToGroup(user.getIsShareLocationToGroup());
        bodyModel.setIsGetHelpNotification(user.getIsGetHelpNotification());
        bodyModel.setUserVersion(user.getUserVersion());
        bodyModel.setIdDetailNeededGroup(mapsActivity.getMapsActivityController().getGroupManager().getCurrentGroupId());
        RestUtils.postAccountUpdate(getActivity(), bodyModel, new AsyncOkHttpClient.Callback() {
            @Override
            public void onSuccess(Response response, String responseString) {
                // The progress dialog is dismissed on both outcomes; on failure nothing is saved
                // locally and no dialog follows.
                mapsActivity.dismiss();
                showDialog(mapsActivity, iconId, responseString);
            }

            @Override
            public void onFailure(Response response, ResponseModel responseModel, Throwable error) {
                mapsActivity.dismiss();
            }
        });
    }

    public void showDialog(final MapsActivity mapsActivity, final String iconId, final String responseString) {
        // All follow-up work waits until the confirmation alert is dismissed.
        getBaseAppCompatActivity().showAlertDialog(R.string.dialog_title_confirm, R.string.dialog_message_changed_icon, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                new GetNewInfoStatusCallback() {
                    @Override
                    public void onGetInfoStatus(InfoStatusModel infoStatusModel) {
                        popBackStack();
                    }
                };

                // The icon type is saved locally only after the server accepted it; parsing and
                // re-formatting keeps "4" as "4".
                int iconType = Integer.parseInt(iconId);
                PreferenceUtils.setUserIconType(getActivity(), Integer.toString(iconType));

                // With no current group, the map is refreshed through startMapLocation and the
                // fragment pops once new status arrives. Otherwise the response string becomes the
                // new status for the current group and the fragment pops at once.
                if (mapsActivity.getMapsActivityController().getGroupManager().getCurrentGroupId() == null) {
                    mapsActivity.getMapsActivityController().getActionBarManager().startMapLocation(new GetNewInfoStatusCallback() {
                        @Override
                        public void onGetInfoStatus(InfoStatusModel infoStatusModel) {
                            popBackStack();
                        }
                    });
                } else {
                    mapsActivity.getMapsActivityController().setNewStatusInfoWithGroup(responseString, mapsActivity.getMapsActivityController().getGroupManager().getCurrentGroupId());
                    popBackStack();
                }
            }
        });
    }

    public void onBeatCompleted(View view) {

        // The adapter returns a position string counting from 0, and an empty value means nothing
        // is selected.
        String selectPositionId = mIconSelectAdapter.getSelectPositionId();
        if (TextUtils.isEmpty(selectPositionId)) {
            showAlertDialog(R.string.dialog_title_confirm, R.string.error_dialog_message_non_selected_icon);
            return;
        }

        // Missing arguments count as the non-update path.
        if (getArguments() != null && getArguments().getBoolean("BUNDLE_KEY_IS_UPDATE", false)) {
            // Converts the position to an icon type, so position "0" posts icon "1".
            postAccountUpdate(Integer.toString(Integer.parseInt(selectPositionId) + 1));
        } else {
            // The same +1 conversion, saved without contacting the server.
            int iconType = Integer.parseInt(selectPositionId) + 1;
            PreferenceUtils.setUserIconType(getActivity(), Integer.toString(iconType));
            popBackStack();
        }
    }

    @Override
    int getContentLayoutResID() {
        return R.layout.fragment_icon_select;
    }
}
