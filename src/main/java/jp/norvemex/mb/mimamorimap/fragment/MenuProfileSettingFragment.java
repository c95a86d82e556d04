/*
 * Shows the profile settings screen by binding a MenuProfileStatus to the layout and refilling it
 * from the maps activity's current user each time the screen resumes. Handlers called from the
 * layout open sub-screens in a shared container, start the terms screen, copy the ID to the
 * clipboard, or send REST requests through RestUtils. Both click handlers share one lock flag. A
 * tap sets it, and a Handler clears it 1500 ms later, so further taps in that window are ignored.
 * Deleting the account takes two steps: a confirmation dialog whose OK button sends the resign
 * request, and on success the activity is reset and replaced by FinishActivity.
 */
package jp.norvemex.mb.mimamorimap.fragment;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.squareup.okhttp.Response;

import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.activity.FinishActivity;
import jp.norvemex.mb.mimamorimap.activity.TermsActivity;
import jp.norvemex.mb.mimamorimap.databinding.FragmentMenuProfileSettingBinding;
import jp.norvemex.mb.mimamorimap.model.MemberModel;
import jp.norvemex.mb.mimamorimap.model.binding.MenuProfileStatus;
import jp.norvemex.mb.mimamorimap.model.rest.ResponseModel;
import jp.norvemex.mb.mimamorimap.network.AsyncOkHttpClient;
import jp.norvemex.mb.mimamorimap.utils.CommonUtils;
import jp.norvemex.mb.mimamorimap.utils.PreferenceUtils;
import jp.norvemex.mb.mimamorimap.utils.RestUtils;
import jp.norvemex.mb.mimamorimap.view.MenuItemView;

/**
 * ユーザー情報変更画面fragment.
 */
public class MenuProfileSettingFragment extends BaseMapsFragment {

    /**
     * Label given to the ClipDescription of the copied ID.
     */
    private static final String CLIPBOARD_LABEL = "text_data";

    /**
     * Container view into which every sub-screen opened from this menu is placed by showFragment.
     */
    final int FRAGMENT_LAYOUT_ID = R.id.activity_maps_group_create_info;

    /**
     * Milliseconds the tap lock stays held after a handled tap.
     */
    private static final int LOCK_TIME = 1500;

    /** 多重にタップをされないようにロック. */
    boolean lock = false;
    private FragmentMenuProfileSettingBinding mBinding;
    private MenuProfileStatus mStatus;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // binding() must run here, because onResume, which comes later in the fragment lifecycle,
        // writes into mStatus.
        setToolbarTitle(savedInstanceState, R.string.toolbar_title_profile);
        setNavigationVisible(true);
        binding();

        // The authentication-change entry stays visible only for a premium user who is not an
        // administrator. For example, premium and administrator hides it, and non-premium also
        // hides it.
        boolean isPremium = CommonUtils.checkIntParam(getMapsActivity().getInfoStatusModel().getUserInfo().getIsPremium());
        boolean isAdministrator = PreferenceUtils.isAdministrator(requireContext());
        if (!isPremium || isAdministrator) {
            MenuItemView btnChangeAuth = view.findViewById(R.id.fragment_menu_profile_setting_button_change_authentication);
            btnChangeAuth.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-read on every resume, so the status shows whatever user info the activity holds now
        // rather than a copy taken when the view was created.
        MemberModel user =
                getMapsActivity().getInfoStatusModel().getUserInfo();

        mStatus.setMemberModel(user);
    }

    public void binding() {
        // The base class inflates the layout, so its binding is cast to this layout's type.
        // setFragment lets the layout's click attributes call onClick, onBeatCompleted and
        // copyClipBoard.
        mBinding = (FragmentMenuProfileSettingBinding) super.getViewDataBinding();
        mStatus = new MenuProfileStatus(getContext());
        mBinding.setFragment(this);
        mBinding.setStatus(mStatus);
    }

    @Override
    int getContentLayoutResID() {
        return R.layout.fragment_menu_profile_setting;
    }

    /**
     * アカウント削除時に確認ダイアログから警告を出す.
     */
    private void showDeleteConfirmDialog() {
        // OK sends the resign request. Cancel has no listener, so it only closes the dialog.
        getBaseAppCompatActivity().getDialogManager().showDialog(R.string.dialog_title_confirm,
                R.string.dialog_message_account_delete_confirm,
                true,
                R.string.dialog_button_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        postAccountResign();
                    }
                },
                R.string.dialog_button_cancel,
                null,
                R.color.dialog_gray);
    }

    /**
     * iDをクリップボードにコピーして.
     * Snackbarを表示する
     */
    @SuppressWarnings("deprecation")
    public void copyClipBoard() {
        // The clip holds the text currently in mStatus.id, declared with the text/uri-list MIME
        // type under CLIPBOARD_LABEL.
        ClipData.Item item = new ClipData.Item(mStatus.id.get());
        String[] mimeTypes = new String[1];
        mimeTypes[0] = ClipDescription.MIMETYPE_TEXT_URILIST;
        ClipData clip = new ClipData(new ClipDescription
                (CLIPBOARD_LABEL, mimeTypes), item);
        ClipboardManager clipboard = (ClipboardManager) getBaseAppCompatActivity().getSystemService
                (getBaseAppCompatActivity().CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(clip);

        // getView is non-null here because the method is only reached from the bound layout while
        // the view exists.
        Snackbar.make(getView(), R.string.snackbar_message_copy_clipbpard, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * beatボタンが押された
     * @param v : ビュー
     */
    public void onBeatCompleted(View v) {
        // Any tap that arrives while the shared lock is held, from either handler, is dropped.
        if (lock) {
            return;
        }
        lock = true;

        // IDs not listed here still hold the lock for LOCK_TIME.
        switch (v.getId()) {
            // QRコード表示ボタン
            case R.id.fragment_menu_profile_setting_button_copy:
                showFragment(FRAGMENT_LAYOUT_ID, new QrCodeFragment());
                break;
            // アイコン選択ボタン
            case R.id.fragment_menu_profile_setting_button_user_icon_select:
                showFragment(FRAGMENT_LAYOUT_ID, IconSelectFragment.getInstance(true));
                break;
            default:
                break;

        }

        // The flag was set just above on this same thread, so the release is scheduled. Handler()
        // posts to the calling thread's looper, and the flag is cleared after 1500 ms.
        if (lock) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    lock = false;
                }
            }, LOCK_TIME);
        }
    }

    /**
     * クリックされた場合の処理
     * @param v クリックされたView
     */
    public void onClick(View v) {
        if(lock) {
            return;
        }
        lock = true;
        // This shares the lock with onBeatCompleted, so a tap handled here also blocks that
        // handler for LOCK_TIME.
        switch (v.getId()) {
            // ロケーション設定ボタン
            case R.id.fragment_menu_profile_setting_button_change_location_setting:
                showFragment(FRAGMENT_LAYOUT_ID, new LocationSettingFragment());
                break;
            // 削除ボタン
            case R.id.fragment_menu_profile_setting_button_delete_account:
                showDeleteConfirmDialog();
                break;
            // アプリのトークンを削除するボタン
            case R.id.fragment_menu_profile_setting_button_test_logout:
                 postExpireMock();
                break;
            case R.id.nickNameText:
                // ニックネーム変更ボタン
                showFragment(FRAGMENT_LAYOUT_ID, NameEditFragment.getInstance(NameEditFragment.PAGE_TYPE_NICKNAME));
                break;
            case R.id.fragment_menu_profile_setting_button_change_authentication: {
                // Opens the terms screen with the boolean extra INTENT_KEY_IS_FORM_PROFILE set to
                // true.
                final Intent intent = new Intent(getActivity(), TermsActivity.class);
                intent.putExtra("INTENT_KEY_IS_FORM_PROFILE", true);
                startActivity(intent);
                break;
            }
            default:
                break;
        }
        if (lock) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    lock = false;
                }
            }, LOCK_TIME);
        }
    }

    /**
     * 退会post処理.
     */
    private void postAccountResign() {
        // The progress dialog stays up until a callback runs. Failure dismisses it, while success
        // leaves the activity entirely.
        getMapsActivity().showProgressDialog();

        RestUtils.postAccountResign(getActivity(), new AsyncOkHttpClient.Callback() {
            @Override
            public void onSuccess(Response response, String body) {
                // The activity is reset before FinishActivity is started and the current activity
                // is finished.
                getBaseAppCompatActivity().reset();
                getBaseAppCompatActivity().startActivityAndFinish(FinishActivity.class);
            }

            @Override
            public void onFailure(Response response, ResponseModel error, Throwable t) {
                getMapsActivity().dismiss();
            }
        });
    }

    /**
     * 1分後にtoken期限切れとする設定.
     */
    private void postExpireMock() {
        // On success a long Snackbar tells the user the token will expire in one minute. On
        // failure only the progress dialog is dismissed.
        getMapsActivity().showProgressDialog();
        RestUtils.postExpireMock(getActivity(), new AsyncOkHttpClient.Callback() {
            @Override
            public void onSuccess(Response response, String body) {
                Snackbar.make(getView(), "Token Out!\n1分後にトークンが切れます。", Snackbar.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(Response response, ResponseModel error, Throwable t) {
                getMapsActivity().dismiss();
            }
        });
    }
}
