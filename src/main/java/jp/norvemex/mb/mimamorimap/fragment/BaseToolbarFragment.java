/*
 * Wraps each subclass's content in a toolbar and a content frame. onCreateView inflates the shared
 * layout and finds the toolbar. It then replays the navigation and title state that subclasses set
 * earlier, and inflates the subclass layout. Listed layouts go through data binding, so
 * getViewDataBinding returns their binding. The back button's behaviour depends on the kind of
 * host activity and the back-stack depth.
 */
package jp.norvemex.mb.mimamorimap.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.activity.MapsActivity;
import jp.norvemex.mb.mimamorimap.activity.TermsActivity;

/**
 * ツールバー表示の共通処理を追加した基底Fragmentクラス.
 */
public abstract class BaseToolbarFragment extends BaseFragment {
    /**
     * A layout resource inflated into the toolbar each time a title is applied. It supplies the
     * view_toolbar_title text view.
     */
    private static final int DEFAULT_TITLE = R.layout.view_default_toolbar;

    public Toolbar mToolbar;
    public FrameLayout mContentLayout;
    private ViewDataBinding mViewDataBinding;
    /**
     * The last resource title requested. It is kept on the fragment so onCreateView can apply it
     * again when the view is recreated from the back stack.
     */
    private int mDefaultTitle;

    /**
     * Kept for the same reason as the title: onCreateView reapplies it to the new toolbar.
     */
    private boolean isShowNavigation = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_base_tool, container, false);
        mToolbar = view.findViewById(R.id.activity_base_toolbar);
        mToolbar.setBackgroundResource(R.color.blue);
        mContentLayout = view.findViewById(R.id.activity_base_content);
        // Runs after the toolbar is found so the stored state takes effect. The content layout is
        // inflated last, into the frame found just before.
        setNavigationVisible(isShowNavigation);
        setToolbarTitle(savedInstanceState , mDefaultTitle);
        setContentLayout(savedInstanceState);
        return view;
    }

    /**
     * ツールバーに戻るボタンを表示します.true: 表示, false: 非表示
     * @param visible 戻るボタンの表示、非表示設定
     */
    protected void setNavigationVisible(boolean visible) {
        // Stored before the null check, so a call made before onCreateView is remembered and
        // applied when the view is created.
        isShowNavigation = visible;
        if (mToolbar == null) return;

        if (visible) {
            mToolbar.setNavigationIcon(R.drawable.back_icon);
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A MapsActivity host pops while any entry exists. The other hosts pop only
                    // above one entry, so the bottom entry stays. For example, with one entry a
                    // MapsActivity pops it. A TermsActivity reached from the profile finishes at
                    // once, and any other host shows the finish dialog.
                    if(getBaseAppCompatActivity() instanceof MapsActivity){
                        if(getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0)
                            getActivity().getSupportFragmentManager().popBackStack();
                        else
                            getBaseAppCompatActivity().showFinishDialog();
                    }else if (getBaseAppCompatActivity() instanceof TermsActivity){
                        if(((TermsActivity)getBaseAppCompatActivity()).isIsFromProfile()){
                            if(getActivity().getSupportFragmentManager().getBackStackEntryCount() > 1)
                                getActivity().getSupportFragmentManager().popBackStack();
                            else
                                getActivity().finish();
                        }else {
                            if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 1)
                                getActivity().getSupportFragmentManager().popBackStack();
                            else
                                getBaseAppCompatActivity().showFinishDialog();
                        }
                    }else{
                        if(getActivity().getSupportFragmentManager().getBackStackEntryCount() > 1)
                            getActivity().getSupportFragmentManager().popBackStack();
                        else
                            getBaseAppCompatActivity().showFinishDialog();
                    }
                }
            });
        } else {
            mToolbar.setNavigationIcon(null);
        }
    }

    /**
     * ツールバーにタイトルを設定します.
     * @param savedInstanceState 前のスクリーンデータ
     * @param title タイトル
     */
    protected void setToolbarTitle(final Bundle savedInstanceState , String title) {
        // Unlike the resource overload, this one does not record the title, so onCreateView will
        // not reapply it. It must be called after onCreateView has set mToolbar.
        getLayoutInflater(savedInstanceState).inflate(DEFAULT_TITLE, mToolbar, true);
        TextView titleView = mToolbar.findViewById(R.id.view_toolbar_title);
        titleView.setText(title);
    }

    /**
     * ツールバーにタイトルを設定します.
     * @param savedInstanceState 前のスクリーンデータ
     * @param title タイトル(リソース参照)
     */
    protected void setToolbarTitle(final Bundle savedInstanceState , int title) {
        // Recorded even when the toolbar is missing or the id is 0, so onCreateView can apply it
        // later. On the first creation mDefaultTitle is 0 and nothing is inflated.
        mDefaultTitle = title;
        if (mToolbar == null || title == 0) return;
        getLayoutInflater(savedInstanceState).inflate(DEFAULT_TITLE, mToolbar, true);
        TextView titleView = mToolbar.findViewById(R.id.view_toolbar_title);
        if(title != 0)titleView.setText(title);
    }

    protected void setCustomToolbar(View view){
        // Adds the view after the toolbar's existing children; it needs onCreateView to have run.
        mToolbar.addView(view);
    }

    /**
     * Read once per onCreateView to choose the content inflated under the toolbar.
     */
    abstract int getContentLayoutResID();

    private void setContentLayout(final Bundle savedInstanceState){
        int layoutId = getContentLayoutResID();
        LayoutInflater inflater = getLayoutInflater(savedInstanceState);
        // Only the listed layouts produce a binding. Any other id is inflated plainly, and
        // getViewDataBinding then returns null unless an earlier listed layout was bound.
        switch (layoutId){
            case R.layout.activity_other_login:
            case R.layout.activity_about_location_permission:
            case R.layout.fragment_group_guidance:
            case R.layout.fragment_terms:
            case R.layout.fragment_first_setting:
            case R.layout.fragment_participation_group:
            case R.layout.fragment_group_setting:
            case R.layout.fragment_information:
            case R.layout.fragment_information_detail:
            case R.layout.fragment_group_information:
            case R.layout.fragment_group_select:
            case R.layout.fragment_profile_setting:
            case R.layout.fragment_icon_select:
            case R.layout.fragment_menu_profile_setting:
            case R.layout.fragment_about_app:
            case R.layout.fragment_name_edit:
            case R.layout.fragment_authentication_change:
            case R.layout.fragment_about_app_detail_version:
            case R.layout.fragment_web_view:
            case R.layout.fragment_qr_code:
            case R.layout.fragment_invitation:
                // Attaches the bound content directly into the content frame and keeps its binding
                // for subclasses to cast.
                mViewDataBinding = DataBindingUtil.inflate(inflater , layoutId , mContentLayout , true);
                break;
            default:
                inflater.inflate(getContentLayoutResID(), mContentLayout, true);
                break;
        }
    }

    public ViewDataBinding getViewDataBinding(){
        return mViewDataBinding;
    }
}
