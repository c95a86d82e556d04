/*
 * Looks up another user by invitation code, either typed into the field or read by opening the QR
 * code reader. A typed code is submitted from the keyboard or with the input button, and ASCII and
 * full-width spaces are stripped first. An empty result shows an error dialog; otherwise the code
 * goes to the server, and a match opens InvitationUserConfirmFragment with the returned member.
 * The isLock flag stops the input button from starting a second search while one is pending.
 */
package jp.norvemex.mb.mimamorimap.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.squareup.okhttp.Response;

import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.databinding.FragmentInvitationBinding;
import jp.norvemex.mb.mimamorimap.model.MemberModel;
import jp.norvemex.mb.mimamorimap.model.rest.ResponseModel;
import jp.norvemex.mb.mimamorimap.network.AsyncOkHttpClient;
import jp.norvemex.mb.mimamorimap.utils.CommonUtils;
import jp.norvemex.mb.mimamorimap.utils.DebugUtils;
import jp.norvemex.mb.mimamorimap.utils.RestUtils;

/**
 * マップ画面（招待検索）
 */
public class InvitationFragment extends BaseMapsFragment {

    private FragmentInvitationBinding mBinding;
    /**
     * Set by the input button; cleared on empty input, on failure and in onResume. A successful
     * search leaves it set until the fragment resumes.
     */
    private boolean isLock;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setToolbarTitle(savedInstanceState, R.string.toolbar_title_invitation);
        setNavigationVisible(true);

        mBinding = (FragmentInvitationBinding) getViewDataBinding();
        mBinding.setFragment(this);

        mBinding.invitationCodeEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // && binds tighter than ||, so this fires for an Enter key event or for the IME
                // done action, even when event is null.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE) {
                    DebugUtils.logInfo("\u2605", "Enter pressed");
                    String memberCode = mBinding.invitationCodeEdit.getText().toString();
                    memberCode = trimSpace(memberCode);
                    if (TextUtils.isEmpty(memberCode)) {
                        showAlertDialog(R.string.dialog_title_confirm, R.string.error_input_empty_id);
                        // Both paths return false, so the editor's default handling of the action
                        // still runs.
                        return false;
                    }
                    searchMemberCode(memberCode);
                }
                return false;
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Each time the screen returns to the foreground, for example when coming back from the
        // confirm screen, the field is cleared and the lock released.
        mBinding.invitationCodeEdit.setText("");
        isLock = false;
    }

    public void searchMemberCode(String memberCode) {
        RestUtils.getInviteUser(getActivity(), memberCode, new AsyncOkHttpClient.Callback() {
            @Override
            public void onSuccess(Response response, @NonNull String responseString) {
                Gson gson = new Gson();
                // The reply body is parsed straight into a MemberModel and handed to the next
                // screen.
                MemberModel memberModel = gson.fromJson(responseString, MemberModel.class);
                showFragment(InvitationUserConfirmFragment.getInstance(memberModel));
            }

            @Override
            public void onFailure(Response response, ResponseModel responseModel, Throwable throwable) {
                isLock = false;
            }
        });
    }

    public void onRootLayoutClick(View view) {
        CommonUtils.hideKeyboard(getBaseAppCompatActivity());
    }

    public void onBeatButtonClick(View view) {
        switch (view.getId()) {
            case R.id.ButtonQrReader:  // QRコード読み取り
                // QRボタン
                getMapsActivity().openQRCodeReader();
                break;
            case R.id.invitation_button_input:  // 招待コード入力
                // The lock is checked and set before the input is read, so repeated presses while
                // a search runs are ignored.
                if (isLock) return;
                isLock = true;
                String memberCode = mBinding.invitationCodeEdit.getText().toString();
                memberCode = trimSpace(memberCode);
                if (TextUtils.isEmpty(memberCode)) {
                    showAlertDialog(R.string.dialog_title_confirm, R.string.error_input_empty_id);
                    isLock = false;
                    return;
                }
                searchMemberCode(memberCode);
                break;
        }
    }

    public String trimSpace(String str) {
        str = str.replace(" ", "");
        str = str.replace("　", "");
        return str;
    }

    @Override
    int getContentLayoutResID() {
        return R.layout.fragment_invitation;
    }
}
