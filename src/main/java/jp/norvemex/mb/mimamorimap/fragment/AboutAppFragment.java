/*
 * Shows the about-app menu in the maps overlay container. The layout's binding receives this
 * fragment, so menu taps call onMenuItemClick. That method opens the privacy or terms page in a
 * web view, or opens the version screen.
 */
package jp.norvemex.mb.mimamorimap.fragment;

import android.os.Bundle;
import android.view.View;

import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.databinding.FragmentAboutAppBinding;

/**
 * About App画面Fragment.
 */
public class AboutAppFragment extends BaseMapsFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setToolbarTitle(savedInstanceState , R.string.toolbar_title_about_app);
        setNavigationVisible(true);
        ((FragmentAboutAppBinding)getViewDataBinding()).setFragment(this);
    }

    @Override
    int getContentLayoutResID() {
        return R.layout.fragment_about_app;
    }

    /**
     * Picks a screen by the clicked view's id. Each branch pushes its fragment into the overlay
     * container through the one-argument showFragment; any other id does nothing.
     */
    public void onMenuItemClick(View view){
        switch(view.getId()){
            case R.id.menuPrivacy:
                showFragment(WebViewFragment.getInstance("https://links.example/t194S" , R.string.toolbar_title_privacy));
                break;
            case R.id.menuTerms:
                showFragment(WebViewFragment.getInstance("https://links.example/N4F8d" , R.string.toolbar_title_terms));
                break;
            case R.id.menuVersion:
                showFragment(new AboutAppDetailFragment());
                break;
        }
    }
}
