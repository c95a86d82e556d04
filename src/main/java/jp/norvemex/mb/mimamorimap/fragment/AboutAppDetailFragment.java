/*
 * Shows the app version inside the maps overlay container: it sets the toolbar title, shows the
 * back button and writes a fixed version string into the bound text view.
 */
package jp.norvemex.mb.mimamorimap.fragment;

import android.os.Bundle;
import android.view.View;

import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.databinding.FragmentAboutAppDetailVersionBinding;

/**
 * About App詳細画面Fragment.
 */
public class AboutAppDetailFragment extends BaseMapsFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setToolbarTitle(savedInstanceState , R.string.toolbar_title_version);
        setNavigationVisible(true);
        ((FragmentAboutAppDetailVersionBinding)getViewDataBinding()).version.setText("2.3.26");
    }

    @Override
    int getContentLayoutResID() {
        // This layout is in setContentLayout's data-binding list, so the binding cast in
        // onViewCreated is not null.
        return R.layout.fragment_about_app_detail_version;
    }
}
