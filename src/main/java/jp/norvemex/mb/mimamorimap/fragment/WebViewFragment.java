/*
 * Shows a web page in a toolbar fragment, taking the URL and the toolbar title string resource
 * from the arguments set by getInstance. onViewCreated sets up the toolbar and locks the drawer,
 * configures the WebView, and asks the host activity to check network access before loading;
 * onDestroyView unlocks the drawer. A progress bar shows while navigation is in flight and hides
 * when a page finishes or fails. The toolbar back button walks back through the WebView history
 * before leaving the fragment. The host must be a BaseAppCompatActivity, because
 * setWebViewSettings casts to it.
 */
package jp.norvemex.mb.mimamorimap.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.norvemex.mb.mimamorimap.Listener.OnAccessNetworkStateCallback;
import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.activity.BaseAppCompatActivity;
import jp.norvemex.mb.mimamorimap.databinding.FragmentWebViewBinding;
import jp.norvemex.mb.mimamorimap.utils.CommonUtils;
import jp.norvemex.mb.mimamorimap.utils.DebugUtils;

public class WebViewFragment extends BaseToolbarFragment {

    /**
     * Title string resource id from the arguments. onCancelNetworkState also uses it to decide
     * whether the fragment closes itself.
     */
    private int mTitleId;
    private FragmentWebViewBinding mBinding;

    public static WebViewFragment getInstance(String URL,int titleId) {
        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_KEY_WEB_URL",URL);
        bundle.putInt("BUNDLE_KEY_TITLE",titleId);
        WebViewFragment webViewFragment = new WebViewFragment();
        webViewFragment.setArguments(bundle);
        return webViewFragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTitleId = getArguments().getInt("BUNDLE_KEY_TITLE");
        setToolbarTitle(savedInstanceState, mTitleId);
        setNavigationVisible(true);
        lockDrawer(true);
        // Must be assigned before setWebViewSettings, which reads the binding.
        mBinding = (FragmentWebViewBinding) getViewDataBinding();
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        setWebViewSettings();
    }

    @Override
    int getContentLayoutResID() {
        return R.layout.fragment_web_view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        lockDrawer(false);
    }

    /**
     * Steps back through the WebView's history while there is any. Only when it is empty does it
     * pop this fragment off the back stack.
     */
    public void goBack() {
        if (mBinding.webView.canGoBack()) {
            showProgressBar();
            mBinding.webView.goBack();
        } else
            popBackStack();
    }

    private void setWebViewSettings() {
        String url = getArguments().getString("BUNDLE_KEY_WEB_URL");
        DebugUtils.logDebug(getClass() + "\u2605", "url:" + url);
        mBinding.webView.setWebViewClient(new WebViewClient() {

            // Returning true stops the WebView from loading the link itself. Mailto and tel links
            // go to the mail and dialer helpers, and the progress bar shown above is hidden at
            // once. Any other URL returns false and loads in place until onPageFinished hides the
            // bar.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                showProgressBar();
                DebugUtils.logDebug(getClass() + "\u2605", "shouldOverrideUrlLoading:" + url);
                if (url.startsWith("mailto")) {
                    // Only the activity is passed, so the address in the mailto link is not used.
                    CommonUtils.sendMail(getActivity());
                    hideProgressBar();
                    return true;
                } else if (url.startsWith("tel:")) {
                    // ダイアラーを起動
                    CommonUtils.handleTelLink(getActivity(), url);
                    hideProgressBar();
                    return true;
                }
                return false;
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);

            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                hideProgressBar();
                DebugUtils.logDebug(getClass() + "\u2605", "表示ページのURL:" + s);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request,
                                        WebResourceError error) {
                // Hides the bar so a failed load does not leave it visible; the error itself is
                // only logged.
                hideProgressBar();
                DebugUtils.logDebug(getClass() + "\u2605", "request:" + request);
                DebugUtils.logDebug(getClass() + "\u2605", "error:" + error);

            }

            @Override
            public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler,
                                                  String host, String realm) {
                DebugUtils.logDebug(getClass() + "\u2605", "host:" + host);
                DebugUtils.logDebug(getClass() + "\u2605", "realm:" + realm);
                if ("www.staging.example".equals(host)) {
                    handler.proceed("USERNAME_PLACEHOLDER", "PASSWORD_PLACEHOLDER");
                }
            }
        });
        // With a wide viewport and overview mode, pages laid out for a wider screen open zoomed
        // out to fit the view's width.
        mBinding.webView.getSettings().setJavaScriptEnabled(true);
        mBinding.webView.getSettings().setUseWideViewPort(true);
        mBinding.webView.getSettings().setLoadWithOverviewMode(true);
        mBinding.webView.getSettings().setUserAgentString("Mozilla/5.0 (iPhone; U; CPU like Mac OS X; en) AppleWebKit/420+ (KHTML, like Gecko) Version/3.0 Mobile/1A543a Safari/419.3");
        mBinding.webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        ((BaseAppCompatActivity) getActivity()).checkAccessNetworkState(new OnAccessNetworkStateCallback() {

            @Override
            public void onAccessNetworkState() {
                // The URL is loaded only after the activity reports that network access is
                // available.
                mBinding.webView.loadUrl(url);
            }

            @Override
            public void onCancelNetworkState() {
                // When the network check is cancelled, an empty view replaces the page, and the
                // privacy and terms screens also close themselves.
                hideProgressBar();
                showEmptyView();
                if (mTitleId == R.string.toolbar_title_privacy ||
                        mTitleId == R.string.toolbar_title_terms) {
                    popBackStack();
                }
            }
        });
    }

    private void showProgressBar() {
        mBinding.progress.setVisibility(View.VISIBLE);
    }

    private void hideProgressBar() {
        mBinding.progress.setVisibility(View.GONE);
    }

    private void showEmptyView(){
        // getView is null once the view has been destroyed, and the network callback can arrive
        // after that.
        if (getView() != null){
            View emptyLayout = getView().findViewById(R.id.fragment_web_view_information_layout_empty);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

}
