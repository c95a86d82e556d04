/*
 * Shows the details of one InformationModel. getInstance puts the model in the arguments, and
 * onViewCreated reads it back, wraps it in an InformationDetailStatus and binds that to the
 * layout. The screen also sets its toolbar title, shows navigation and locks the drawer.
 */
package jp.norvemex.mb.mimamorimap.fragment;

import android.os.Bundle;
import android.view.View;

import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.databinding.FragmentInformationDetailBinding;
import jp.norvemex.mb.mimamorimap.model.InformationModel;
import jp.norvemex.mb.mimamorimap.model.binding.InformationDetailStatus;

public class InformationDetailFragment extends BaseMapsFragment {
    /**
     * onViewCreated reads the arguments without a null check, so instances should come from this
     * factory, which stores the model under BUNDLE_KEY_INFORMATION_MODEL.
     */
    public static InformationDetailFragment getInstance(InformationModel informationModel) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("BUNDLE_KEY_INFORMATION_MODEL", informationModel);

        InformationDetailFragment fragment = new InformationDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setToolbarTitle(savedInstanceState, R.string.toolbar_title_disaster_information_detail);
        setNavigationVisible(true);
        // getMapsActivity ties this screen to a MapsActivity host, and the drawer stays locked
        // while the detail is shown.
        getMapsActivity().lockDrawer(true);

        InformationModel informationModel = getArguments().getParcelable("BUNDLE_KEY_INFORMATION_MODEL");
        InformationDetailStatus informationDetailStatus = new InformationDetailStatus(informationModel);

        FragmentInformationDetailBinding binding = (FragmentInformationDetailBinding) getViewDataBinding();
        binding.setStatus(informationDetailStatus);
    }

    @Override
    int getContentLayoutResID() {
        return R.layout.fragment_information_detail;
    }
}
