/*
 * Shows the terms of use and records the user's agreement. A scroll listener marks the terms as
 * read once the scroll view reaches its bottom. The agree button is accepted only after that; it
 * then saves the agreement in preferences and tells the hosting activity through
 * OnAgreeClickListener. Links open a WebViewFragment, and the disagree button only shows a
 * confirmation dialog.
 */
package jp.norvemex.mb.mimamorimap.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import jp.norvemex.mb.mimamorimap.Listener.OnAgreeClickListener;
import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.activity.EndOfServiceActivity;
import jp.norvemex.mb.mimamorimap.databinding.FragmentTermsBinding;
import jp.norvemex.mb.mimamorimap.utils.CommonUtils;
import jp.norvemex.mb.mimamorimap.utils.PreferenceUtils;
import jp.norvemex.mb.mimamorimap.view.TermsScrollView;

/**
 * 利用規約画面
 */

public class TermsFragment extends BaseToolbarFragment {

    /** コールバック */
    private OnAgreeClickListener mCallback;

    /** 規約を最後まで読んだか否かのflag */
    private boolean isReadTerms = false;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setToolbarTitle(savedInstanceState, R.string.terms_title);
        FragmentTermsBinding fragmentTermsBinding = (FragmentTermsBinding) getViewDataBinding();
        fragmentTermsBinding.setFragment(this);
        //ScrollViewの制御(一番下まで読んだかどうか判定)
        fragmentTermsBinding.scrollView.setScrollToBottomListener(new TermsScrollView.ScrollToBottomListener() {
            @Override
            public void onScrollToBottom(TermsScrollView view) {
                // Once set, the flag stays true for this fragment instance; scrolling back up does
                // not clear it.
                isReadTerms = true;
            }
        });

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Activity activity = null;
        // Only an Activity context is cast to the listener; a failed cast is printed and leaves
        // mCallback null.
        if (context instanceof Activity) {
            activity = (Activity) context;
        }

        if (activity != null) {
            try {
                mCallback = (OnAgreeClickListener) activity;
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 利用規約のリンクをクリックしたときの処理
     * @param v View
     */
    public void linkClick(View v){
        int toolbarTitle;
        String url;
        // Each link ID maps to a toolbar title and a page address; any other view returns without
        // opening anything.
        switch(v.getId()){
            case R.id.linkTermsDetail:
                toolbarTitle = R.string.toolbar_title_terms;
                url = "https://links.example/terms";
                break;
            case R.id.linkPrivacy:
                toolbarTitle = R.string.toolbar_title_privacy;
                url = "https://links.example/privacy";
                break;
            default:
                return;
        }
        showFragment(R.id.activity_layout_fragment, WebViewFragment.getInstance(url, toolbarTitle));
    }

    /**
     * 同意ボタンを押したときの処理
     * @param v View
     */
    public void beatButtonClick(View v) {
        switch (v.getId()) {
            case R.id.agree_button:
                // サービス終了は、利用させない
                if(CommonUtils.isEndedOfService()){
                    getBaseAppCompatActivity().startActivityAndFinish(EndOfServiceActivity.class);
                    return;
                }
                // Agreeing before scrolling to the bottom shows an error and saves nothing.
                if(!isReadTerms){
                    showAlertDialog(R.string.dialog_title_confirm,R.string.error_dialog_message_unread_terms);
                    return;
                }
                // 同意したことを保存
                PreferenceUtils.setIsAgree(getContext(), true);
                // The agreement is stored before the activity callback runs.
                mCallback.onAgree();
                break;
            case R.id.disagree_button:
                // 確認のアラート
                showAlertDialog(R.string.dialog_title_confirm, R.string.dialog_message_terms);
                break;
        }
    }

    @Override
    int getContentLayoutResID() {
        return R.layout.fragment_terms;
    }
}
