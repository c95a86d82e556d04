/*
 * Shows a guidance screen, with the layout bound to this fragment and to an admin flag taken from
 * the user's premium value. Each button routed to onBeatButtonClick first records in preferences
 * that the guidance was confirmed. It then either restarts into the participation-group screen or
 * opens the name editor.
 */
package jp.norvemex.mb.mimamorimap.fragment;

import android.os.Bundle;
import android.view.View;

import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.databinding.FragmentGroupGuidanceBinding;
import jp.norvemex.mb.mimamorimap.utils.CommonUtils;
import jp.norvemex.mb.mimamorimap.utils.PreferenceUtils;

public class GroupGuidanceFragment extends BaseMapsFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setToolbarTitle(savedInstanceState, R.string.toolbar_title_guidance_admin);

        FragmentGroupGuidanceBinding binding = (FragmentGroupGuidanceBinding) getViewDataBinding();
        binding.setFragment(this);
        // The admin flag comes from the signed-in user's premium value, not from any group role.
        binding.setIsAdmin(CommonUtils.checkIntParam(getMapsActivity().getInfoStatusModel().getUserInfo().getIsPremium()));
    }

    public void onBeatButtonClick(View view) {
        // The confirmation is stored before the switch, so it is saved even when the clicked id
        // matches no case.
        PreferenceUtils.setIsGuidanceConfirm(getContext(), true);

        switch (view.getId()) {
            case R.id.buttonPrev:
                restartFragment(ParticipationGroupFragment.getInstance(true));
                break;
            case R.id.buttonLater:
                restartFragment(ParticipationGroupFragment.getInstance(true));
                break;
            case R.id.buttonCreateGroup:
                // Unlike the other two buttons, this one keeps the current flow and shows
                // NameEditFragment with argument 2 instead of restarting.
                showFragment(NameEditFragment.getInstance(2));
                break;
        }
    }

    @Override
    int getContentLayoutResID() {
        return R.layout.fragment_group_guidance;
    }
}
