/*
 * Shows the user found by an invitation-code search and sends that user an invitation when the
 * button is pressed. The target group is the group id given to the two-argument factory or, when
 * none was given, the current group of the hosting MapsActivity. The two cases also end
 * differently. Without an id, the new status is applied for the current group and the dialog's OK
 * goes back to the group setting screen. With an id, the status is stored on the activity and the
 * OK relaunches MapsActivity.
 */
package jp.norvemex.mb.mimamorimap.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.squareup.okhttp.Response;

import jp.norvemex.mb.mimamorimap.Listener.OnBeatCompleteListener;
import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.activity.MapsActivity;
import jp.norvemex.mb.mimamorimap.model.MemberModel;
import jp.norvemex.mb.mimamorimap.model.rest.RequestBodyModel;
import jp.norvemex.mb.mimamorimap.model.rest.ResponseModel;
import jp.norvemex.mb.mimamorimap.network.AsyncOkHttpClient;
import jp.norvemex.mb.mimamorimap.utils.RestUtils;
import jp.norvemex.mb.mimamorimap.view.BeatButton;

/**
 * マップ画面(招待ユーザ確認)
 */
public class InvitationUserConfirmFragment extends BaseToolbarFragment {

    private MemberModel mMemberModel;
    private String mGroupId;

    /**
     * Set only when the host activity is a MapsActivity; the path without a group id relies on it.
     */
    MapsActivity mMapsActivity;
    private boolean mIsLink;

    public static InvitationUserConfirmFragment getInstance(MemberModel memberModel) {
        Bundle args = new Bundle();
        args.putParcelable("BUNDLE_KEY_MEMBER_MODEL", memberModel);
        InvitationUserConfirmFragment fragment = new InvitationUserConfirmFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Variant with a group id; a non-empty id switches invitationUser to the second flow.
     */
    public static InvitationUserConfirmFragment getInstance(MemberModel memberModel, String groupId) {
        Bundle args = new Bundle();
        args.putParcelable("BUNDLE_KEY_MEMBER_MODEL", memberModel);
        args.putString("BUNDLE_KEY_GROUP_ID", groupId);
        InvitationUserConfirmFragment fragment = new InvitationUserConfirmFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getActivity() instanceof MapsActivity) {
            mMapsActivity = (MapsActivity) getBaseAppCompatActivity();
        }

        setToolbarTitle(savedInstanceState, R.string.toolbar_title_member_invite);
        setNavigationVisible(true);

        mMemberModel = getArguments().getParcelable("BUNDLE_KEY_MEMBER_MODEL");
        // Null when the one-argument factory was used; TextUtils.isEmpty treats null and "" alike
        // below.
        mGroupId = getArguments().getString("BUNDLE_KEY_GROUP_ID");

        BeatButton invitation = view.findViewById(R.id.fragment_invitation_confirm_button_invitation);
        invitation.setOnBeatCompleteListener(this, mOnBeatCompleteListener);

        TextView textName = view.findViewById(R.id.fragment_invitation_confirm_text_name);
        textName.setText(mMemberModel.getNameUser());

        TextView textId = view.findViewById(R.id.fragment_invitation_confirm_text_id);
        // Shows the invite id, the same value that invitationUser later sends in the request.
        textId.setText(mMemberModel.getInviteIdUser());

        ImageView imageIcon = view.findViewById(R.id.fragment_invitation_confirm_image);
        imageIcon.setImageResource(mMemberModel.getUserIcon(getContext()));
    }

    @Override
    int getContentLayoutResID() {
        return R.layout.fragment_invitation_user_confirm;
    }

     private OnBeatCompleteListener mOnBeatCompleteListener = new OnBeatCompleteListener() {

        @Override
        public void onBeatCompleted(@NonNull View view) {
            invitationUser();
        }
    };

    public void invitationUser() {
        getBaseAppCompatActivity().showProgressDialog();

        RequestBodyModel requestBodyModel = new RequestBodyModel();
        requestBodyModel.setInviteIdUser(mMemberModel.getInviteIdUser());
        // A missing or empty mGroupId means the current group: a fragment built with
        // getInstance(member) invites into whichever group MapsActivity has selected.
        if (TextUtils.isEmpty(mGroupId)){
            requestBodyModel.setIdGroup(mMapsActivity.getMapsActivityController().getGroupManager().getCurrentGroupId());
        } else {
            requestBodyModel.setIdGroup(mGroupId);
        }

        RestUtils.postInviteSend(getActivity(), requestBodyModel, new AsyncOkHttpClient.Callback() {
            @Override
            public void onSuccess(Response response, @NonNull String responseString) {
                // 成功時：招待ユーザ確認決定完了ダイアログ表示
                if (TextUtils.isEmpty(mGroupId)) {
                    // The dialog is shown first, and the status update for the current group runs
                    // right after, before the user answers.
                    showDialog();
                    mMapsActivity.getMapsActivityController().setNewStatusInfoWithGroup(responseString
                            , mMapsActivity.getMapsActivityController().getGroupManager().getCurrentGroupId());
                } else {
                    // This flow stores the response on the base activity and does not use
                    // mMapsActivity.
                    getBaseAppCompatActivity().setInfoStatusModel(responseString);
                    showLinkInviteConfirmDialog();
                }
            }

            @Override
            public void onFailure(Response response, ResponseModel responseModel, Throwable throwable) {
                // A failure only closes the progress dialog and the screen stays, so the button
                // can be pressed again.
                getBaseAppCompatActivity().dismiss();
            }
        });
    }

    public void showDialog() {
        getBaseAppCompatActivity().showAlertDialog(R.string.dialog_title_confirm
                , R.string.dialog_message_invite_success
                , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {  // 「グループ設定画面」に戻る
                        // Hands the container id and a fresh GroupSettingFragment to
                        // restartFragment.
                        restartFragment(R.id.activity_maps_group_create_info,
                                new GroupSettingFragment());
                    }
                });
    }

    public void showLinkInviteConfirmDialog() {
        getBaseAppCompatActivity().showAlertDialog(R.string.dialog_title_confirm
                , R.string.dialog_message_invite_success
                , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {  // 「マップ画面」に戻る
                        // Relaunches MapsActivity with the activities above it cleared, leaving
                        // this screen.
                        getBaseAppCompatActivity().startActivityAndFinishAndClearTop(MapsActivity.class);
                    }
                });
    }
}
