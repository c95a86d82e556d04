/*
 * Lists the groups the user administers so that one can be picked for the user id given to
 * getInstance. Non-administrators (going by preferences) and administrators with no admin groups
 * both see the empty view and an OK button. Otherwise a GroupSelectAdapter receives the activity,
 * that id and the filtered list. startApp leaves for MapsActivity through the base activity.
 */
package jp.norvemex.mb.mimamorimap.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.activity.BaseAppCompatActivity;
import jp.norvemex.mb.mimamorimap.activity.MapsActivity;
import jp.norvemex.mb.mimamorimap.adapter.GroupSelectAdapter;
import jp.norvemex.mb.mimamorimap.databinding.FragmentGroupSelectBinding;
import jp.norvemex.mb.mimamorimap.model.GroupModel;
import jp.norvemex.mb.mimamorimap.utils.CommonUtils;
import jp.norvemex.mb.mimamorimap.utils.PreferenceUtils;

public class GroupSelectFragment extends BaseToolbarFragment {

    /**
     * The uid is stored under BUNDLE_KEY_USER_ID and is read back in onViewCreated only in the
     * administrator branch.
     */
    public static GroupSelectFragment getInstance(String uid) {
        GroupSelectFragment fragment = new GroupSelectFragment();
        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_KEY_USER_ID", uid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setToolbarTitle(savedInstanceState, R.string.toolbar_title_group_select);

        FragmentGroupSelectBinding binding = (FragmentGroupSelectBinding) getViewDataBinding();
        binding.setFragment(this);

        BaseAppCompatActivity activity = (BaseAppCompatActivity) getActivity();

        // Administrator status here comes from stored preferences, not from the group list.
        if (!PreferenceUtils.isAdministrator(getActivity())) {
            binding.EmptyView.setText(R.string.fragment_group_select_empty);
            binding.EmptyView.setVisibility(View.VISIBLE);
            binding.button.setText(R.string.dialog_button_ok);
        } else {
            Bundle bundle = getArguments();
            String uid = bundle.getString("BUNDLE_KEY_USER_ID");

            List<GroupModel> adminList = new ArrayList<>();
            List<GroupModel> groupList = activity.getInfoStatusModel().getGroupList();
            // A null or empty group list leaves adminList empty, which routes to the empty view
            // below.
            if (!CommonUtils.isListEmpty(groupList)) {
                for (GroupModel group : groupList) {
                    // Keeps only groups whose admin flag passes checkIntParam, in their original
                    // list order.
                    if (CommonUtils.checkIntParam(group.isAdmin())) {
                        adminList.add(group);
                    }
                }
            }

            // Unlike the non-admin branch, the empty text is left as the layout sets it; only
            // visibility and the button label change.
            if (CommonUtils.isListEmpty(adminList)) {
                binding.EmptyView.setVisibility(View.VISIBLE);
                binding.button.setText(R.string.dialog_button_ok);
            } else {
                binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                GroupSelectAdapter adapter = new GroupSelectAdapter(activity, uid, adminList);
                binding.recyclerView.setAdapter(adapter);
            }
        }
    }

    public void startApp(View view) {
        // The clicked view is ignored; any bound button leads to MapsActivity.
        getBaseAppCompatActivity().startActivityAndFinishAndClearTop(MapsActivity.class);
    }

    @Override
    int getContentLayoutResID() {
        return R.layout.fragment_group_select;
    }
}
