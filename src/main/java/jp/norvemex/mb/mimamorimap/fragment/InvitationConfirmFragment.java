/*
 * Lets the user accept or reject an invitation to the group passed in as an argument. When the
 * view is created it draws the group's admin name and icon, plus a tile for each member not still
 * pending invitation. Both buttons share one listener that branches on the view id: accepting
 * posts at once, while rejecting first asks for confirmation. Both requests carry the group id and
 * the caller's group-user version from createRequestBodyModel. A success shows a result dialog
 * whose OK applies the response as the new info status and returns; a failure refreshes the info
 * status and returns.
 */
package jp.norvemex.mb.mimamorimap.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.squareup.okhttp.Response;

import jp.norvemex.mb.mimamorimap.Listener.OnBeatCompleteListener;
import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.model.GroupModel;
import jp.norvemex.mb.mimamorimap.model.MemberModel;
import jp.norvemex.mb.mimamorimap.model.rest.RequestBodyModel;
import jp.norvemex.mb.mimamorimap.model.rest.ResponseModel;
import jp.norvemex.mb.mimamorimap.network.AsyncOkHttpClient;
import jp.norvemex.mb.mimamorimap.utils.ImageUtils;
import jp.norvemex.mb.mimamorimap.utils.RestUtils;
import jp.norvemex.mb.mimamorimap.view.BeatButton;
import jp.norvemex.mb.mimamorimap.view.MemberView;

/**
 * マップ画面(招待確認)
 */
public class InvitationConfirmFragment extends BaseMapsFragment {

    /**
     * Width and height of each member tile in dp, converted to pixels once in onViewCreated.
     */
    private static final int SIZE = 90;

    private GroupModel mGroupModel;

    public static InvitationConfirmFragment getInstance(GroupModel groupModel) {
        Bundle args = new Bundle();
        // Stored under the same key that onViewCreated reads back.
        args.putParcelable("BUNDLE_KEY_GROUP_MODEL", groupModel);
        InvitationConfirmFragment fragment = new InvitationConfirmFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getArguments() is used without a null check; instances built through getInstance always
        // have arguments.
        mGroupModel = getArguments().getParcelable("BUNDLE_KEY_GROUP_MODEL");

        setToolbarTitle(savedInstanceState, R.string.toolbar_title_group_invite);
        setNavigationVisible(true);

        BeatButton btnYes = view.findViewById(R.id.fragment_invitation_confirm_button_accept);
        btnYes.setOnBeatCompleteListener(this, mOnBeatCompleteListener);

        BeatButton btnNo = view.findViewById(R.id.fragment_invitation_confirm_button_reject);
        btnNo.setOnBeatCompleteListener(this, mOnBeatCompleteListener);

        TextView textGroupName = view.findViewById(R.id.fragment_invitation_confirm_text_group_name);
        textGroupName.setText(mGroupModel.getNameGroup());

        LinearLayout layoutMember = view.findViewById(R.id.fragment_invitation_confirm_layout_member);
        TextView textAdminName = view.findViewById(R.id.fragment_invitation_confirm_text_admin_name);
        int size = ImageUtils.dpToPixel(getContext(), SIZE);
        // A member can match both checks below: an admin who is not pending is also drawn as a
        // tile. If more than one member has the admin flag, the last one sets the name and icon
        // fields.
        for (MemberModel memberModel : mGroupModel.getUsersList()) {

            if (memberModel.getIsAdmin() == 1) { // 管理者なら

                // 管理者名を設定
                textAdminName.setText(memberModel.getNameUser());

                TextView textName = view.findViewById(R.id.fragment_invitation_confirm_text_name);
                textName.setText(memberModel.getNameUser());

                ImageView imageIcon = view.findViewById(R.id.fragment_invitation_confirm_image);
                imageIcon.setImageResource(memberModel.getUserIcon(getContext()));
            }

            // Members whose flag is 1 are left out, and any other value is drawn. Each tile is a
            // non-selectable MemberView of size by size pixels.
            if (memberModel.getIsNowInvited() != 1) {
                // 招待中でないメンバーを表示
                MemberView memberView = new MemberView(getContext());
                memberView.setSelectMode(false);
                memberView.setMemberModel(memberModel);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                memberView.setLayoutParams(params);
                layoutMember.addView(memberView);
            }
        }
    }

    public RequestBodyModel createRequestBodyModel() {

        RequestBodyModel requestBodyModel = new RequestBodyModel();
        requestBodyModel.setIdGroup(mGroupModel.getIdGroup());

        // The version comes from getSelfGroupsUserVersion in the base class, looked up for this
        // group.
        Long groupUserVersion = getSelfGroupsUserVersion(mGroupModel);
        requestBodyModel.setGroupsUserVersion(groupUserVersion);

        return requestBodyModel;
    }

    @Override
    int getContentLayoutResID() {
        return R.layout.fragment_invitation_confirm;
    }

    private OnBeatCompleteListener mOnBeatCompleteListener = new OnBeatCompleteListener() {

        @Override
        public void onBeatCompleted(@NonNull View view) {
            int viewId = view.getId();
            // Ids other than the two handled buttons do nothing.
            switch (viewId) {
                case R.id.fragment_invitation_confirm_button_accept:
                    getMapsActivity().showProgressDialog();
                    RestUtils.postInviteAccept(getActivity(), createRequestBodyModel(), getCallback(true));
                    break;
                case R.id.fragment_invitation_confirm_button_reject:
                    // Rejection goes through a confirmation dialog; the request is sent only from
                    // its click handler.
                    showDialog(R.string.dialog_title_confirm
                            , R.string.dialog_message_invite_reject_confirm
                            , new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    getMapsActivity().showProgressDialog();
                                    RestUtils.postInviteReject(getActivity(), createRequestBodyModel(), getCallback(false));
                                }
                            });
                    break;
            }
        }
    };

    /**
     * This is distinct from the three-argument showDialog used for the reject confirmation. It
     * carries the server response so the response is applied only when the user presses OK.
     */
    public void showDialog(int message, final String responseJson) {
        getBaseAppCompatActivity().showAlertDialog(R.string.dialog_title_confirm, message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The info status is updated before popping, so the screen below sees the new
                // state.
                getMapsActivity().setNewInfoStatus(responseJson);
                popBackStack();
            }
        });
    }

    /**
     * isInviteAccept picks the success message and decides whether the current group switches.
     */
    private AsyncOkHttpClient.Callback getCallback(final boolean isInviteAccept) {
        return new AsyncOkHttpClient.Callback() {
            @Override
            public void onSuccess(Response response, @NonNull String responseString) {

                if (isInviteAccept) {

                    // The current group switch after this line happens right away, while the
                    // status update waits for the dialog's OK.
                    showDialog(R.string.dialog_message_invite_permit, responseString);

                    //受諾後の招待確認で選択した情報のグループに切り替え
                    getMapsActivity().getMapsActivityController().setCurrentGroup(mGroupModel);
                } else {
                    showDialog(R.string.dialog_message_invite_reject, responseString);
                }

            }

            @Override
            public void onFailure(Response response, ResponseModel responseModel, Throwable throwable) {
                // On failure the status is refreshed through the map REST manager rather than
                // taken from a response body, then the screen closes.
                getMapsActivity().getMapRestManager().refreshInfoStatus();
                popBackStack();
            }
        };
    }
}
