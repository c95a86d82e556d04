/*
 * Displays group information as tabs. A pager adapter built from the maps activity feeds the view
 * pager, and the tab strip is linked to that pager so tabs and pages stay in step.
 */
package jp.norvemex.mb.mimamorimap.fragment;

import android.os.Bundle;
import android.view.View;

import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.adapter.GroupInformationPagerAdapter;
import jp.norvemex.mb.mimamorimap.databinding.FragmentGroupInformationBinding;

public class GroupInformationFragment extends BaseMapsFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setToolbarTitle(savedInstanceState, R.string.toolbar_title_group_information);
        setNavigationVisible(true);

        FragmentGroupInformationBinding binding = (FragmentGroupInformationBinding) getViewDataBinding();
        binding.viewPager.setAdapter(new GroupInformationPagerAdapter(getMapsActivity(), binding.viewPager));
        // Called after the adapter is set so the tab strip can take its tabs from the pager's
        // pages.
        binding.tabs.setupWithViewPager(binding.viewPager);
    }

    @Override
    int getContentLayoutResID() {
        return R.layout.fragment_group_information;
    }
}
