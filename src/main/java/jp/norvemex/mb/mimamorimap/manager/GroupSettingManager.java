/*
 * Runs the group administration actions of a group settings screen: deleting the group, firing a
 * member, leaving the group and cancelling an invite. Each show*Dialog method asks for
 * confirmation through the fragment, and its click listener starts the matching REST post. Every
 * post first shows the activity's progress dialog and reads the current group from the fragment.
 * On success, delete and resign show a confirmation whose dismissal resets the status to no group.
 * Fire and invite cancel instead refresh the status for that group and redraw the layout. The
 * fragment and the activity taken from it are kept for the manager's lifetime and shared by all of
 * these paths.
 */
package jp.norvemex.mb.mimamorimap.manager;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.squareup.okhttp.Response;

import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.activity.MapsActivity;
import jp.norvemex.mb.mimamorimap.fragment.GroupSettingFragment;
import jp.norvemex.mb.mimamorimap.model.GroupModel;
import jp.norvemex.mb.mimamorimap.model.MemberModel;
import jp.norvemex.mb.mimamorimap.model.rest.RequestBodyModel;
import jp.norvemex.mb.mimamorimap.model.rest.ResponseModel;
import jp.norvemex.mb.mimamorimap.network.AsyncOkHttpClient;
import jp.norvemex.mb.mimamorimap.utils.RestUtils;

/**
 * Group setting view manager class
 */
public class GroupSettingManager {
    /**
     * GroupSettingFragment instance member
     */
    private GroupSettingFragment mGroupSettingFragment;
    /**
     * MapsActivity instance member
     */
    private MapsActivity mMapsActivity;

    /**
     * GroupSettingManager constructor
     *
     * @param groupSettingFragment GroupSettingFragment
     */
    public GroupSettingManager(GroupSettingFragment groupSettingFragment) {
        mGroupSettingFragment = groupSettingFragment;
        // The activity is read once here and reused by every request and dialog, so the fragment
        // must already return its MapsActivity when the manager is built.
        mMapsActivity = mGroupSettingFragment.getMapsActivity();
    }

    /**
     * This method is for deleting group
     */
    public void postDeleteGroup() {
        showProgressDialog();
        final GroupModel groupModel = getCurrentGroup();
        // Unlike the other actions, delete passes the whole group model to RestUtils instead of a
        // RequestBodyModel built here.
        RestUtils.postDeleteGroup(mMapsActivity, groupModel, new AsyncOkHttpClient.Callback() {
            @Override
            public void onSuccess(Response response, String body) {
                // The body is not applied yet; it is held until the user dismisses the
                // confirmation dialog.
                showFinishConfirmDialog(R.string.dialog_message_delete_group, body);
            }

            @Override
            public void onFailure(Response response, ResponseModel responseModel, Throwable throwable) {
                //Nop
            }
        });
    }

    /**
     * This method is for firing member
     *
     * @param memberModel firing member
     */
    public void fireMember(final MemberModel memberModel) {
        showProgressDialog();
        final GroupModel groupModel = getCurrentGroup();

        final RequestBodyModel requestBodyModel = new RequestBodyModel();
        // The fired user's id and the member's groups-user version both come from the member
        // model; the group id comes from the group read at call time.
        requestBodyModel.setIdUserFired(memberModel.getIdUser());
        requestBodyModel.setGroupsUserVersion(memberModel.getGroupsUserVersion());
        requestBodyModel.setIdGroup(groupModel.getIdGroup());
        RestUtils.postFireMember(mMapsActivity, requestBodyModel, new AsyncOkHttpClient.HttpCallback() {
            @Override
            public void onSuccess(Response response, String body) {
                mGroupSettingFragment.showAlertDialog(R.string.dialog_title_confirm, R.string.dialog_message_fire_member);
                // Passes the group id captured when the request started, so a non-empty id takes
                // the refresh-with-group branch of commonProcessingForOnSuccess.
                commonProcessingForOnSuccess(body, groupModel.getIdGroup());
                // Runs after the status update, so the redraw reads the group the fragment holds
                // after that update.
                invalidateLayout();
            }

            @Override
            public void onFailure(Response response, ResponseModel responseModel, Throwable throwable) {
                // Here the group is read again at failure time rather than taken from groupModel,
                // and the status for that group is re-fetched.
                mMapsActivity.getMapRestManager().getInfoStatusWithGroup(getCurrentGroup().getIdGroup());
            }

            @Override
            public void onNetworkDisconnect(Response response, ResponseModel responseModel, Throwable throwable) {
                //Nop
            }
        });
    }

    /**
     * This method is for resigning group
     */
    public void resignGroup() {
        showProgressDialog();
        final GroupModel groupModel = getCurrentGroup();

        final RequestBodyModel requestBodyModel = new RequestBodyModel();
        requestBodyModel.setIdGroup(groupModel.getIdGroup());
        RestUtils.postGroupResign(mMapsActivity, requestBodyModel, new AsyncOkHttpClient.Callback() {
            @Override
            public void onSuccess(Response response, String body) {
                showFinishConfirmDialog(R.string.dialog_message_resign_group, body);
            }

            @Override
            public void onFailure(Response response, ResponseModel responseModel, Throwable throwable) {
                // Only a response whose message equals "Not exist" is handled, and
                // TextUtils.equals also copes with a null message. Any other failure leaves the
                // screen as it is.
                if (responseModel != null && TextUtils.equals(responseModel.getMessage(), "Not exist")) {
                    showProgressDialog();
                    // Re-fetches the status without a group id, then leaves the settings screen,
                    // because the group no longer exists.
                    mMapsActivity.getMapRestManager().getInfoStatus(false);
                    popBackStack();
                }
            }
        });
    }

    /**
     * This method is for cancel requesting invite
     *
     * @param inviteModel request
     */
    public void inviteCancel(final MemberModel inviteModel) {
        showProgressDialog();
        final GroupModel groupModel = getCurrentGroup();

        final RequestBodyModel requestBodyModel = new RequestBodyModel();
        // Invites are identified by the invite user id rather than the user id that fireMember
        // sends.
        requestBodyModel.setInviteIdUser(inviteModel.getInviteIdUser());
        requestBodyModel.setGroupsUserVersion(inviteModel.getGroupsUserVersion());
        requestBodyModel.setIdGroup(groupModel.getIdGroup());
        RestUtils.postInviteCancel(mMapsActivity, requestBodyModel, new AsyncOkHttpClient.HttpCallback() {
            @Override
            public void onSuccess(Response response, String body) {
                // Only this success path calls dismiss on the activity before showing the alert.
                mMapsActivity.dismiss();
                mGroupSettingFragment.showAlertDialog(R.string.dialog_title_confirm, R.string.dialog_message_invite_cancel);
                commonProcessingForOnSuccess(body, groupModel.getIdGroup());
                invalidateLayout();
            }

            @Override
            public void onFailure(Response response, ResponseModel responseModel, Throwable throwable) {
                mMapsActivity.getMapRestManager().getInfoStatusWithGroup(getCurrentGroup().getIdGroup());
            }

            @Override
            public void onNetworkDisconnect(Response response, ResponseModel responseModel, Throwable throwable) {
                //Nop
            }
        });
    }

    /**
     * This method is for group requesting process where task is common
     *
     * @param body status info response body
     * @param group group id
     */
    private void commonProcessingForOnSuccess(String body, String group) {
        // TextUtils.isEmpty treats both null and "" as no group. For example, null from
        // showFinishConfirmDialog resets to no group and pops the screen, while "g1" updates the
        // status with the body for "g1".
        if (TextUtils.isEmpty(group)) {
            mMapsActivity.setInfoStatusModel(body);
            // Clears the current group before the group list is checked, so the check runs with no
            // group selected.
            mMapsActivity.getMapsActivityController().setCurrentGroup(null);
            mMapsActivity.getMapsActivityController().checkGroupList();
            popBackStack();
        } else {
            mMapsActivity.getMapsActivityController().setNewStatusInfoWithGroup(body, group);
        }
    }

    /**
     * This method is for showing confirmation dialog
     *
     * @param messageId message id
     * @param content status info response body
     */
    public void showFinishConfirmDialog(int messageId, final String content) {
        mMapsActivity.showAlertDialog(R.string.dialog_title_confirm, messageId, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Passes null as the group so the no-group branch runs. The final body captured at
                // call time is applied only once the dialog is dismissed.
                commonProcessingForOnSuccess(content, null);
            }
        });
    }

    /**
     * This method is for showing group deleting confirmation dialog
     */
    public void showDeleteConfirmDialog() {
        mGroupSettingFragment.showDialog(
                R.string.dialog_title_confirm,
                R.string.dialog_message_delete_group_confirm,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The which argument is not inspected, so any button the fragment wires to
                        // this listener posts the delete.
                        postDeleteGroup();
                    }
                }
        );
    }

    /**
     * This method is for showing firing confirmation dialog
     *
     * @param memberModel firing member
     */
    public void showFireMemberDialog(final MemberModel memberModel) {
        mGroupSettingFragment.showDialog(
                R.string.dialog_title_confirm,
                R.string.dialog_message_fire_member_confirm,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The member is captured as final so the listener can pass it to
                        // fireMember after the dialog closes.
                        fireMember(memberModel);
                    }
                }
        );
    }

    /**
     * This method is for showing resigning confirmation dialog
     */
    public void showResignDialog() {
        mGroupSettingFragment.showDialog(
                R.string.dialog_title_confirm,
                R.string.dialog_message_resign_group_confirm,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        resignGroup();
                    }
                }
        );
    }

    /**
     * This method is for showing invite canceling confirmation dialog
     *
     * @param memberModel request member
     */
    public void showInviteCancelDialog(final MemberModel memberModel) {
        mGroupSettingFragment.showDialog(
                R.string.dialog_title_confirm,
                R.string.dialog_message_invite_cancel_confirm,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Same pattern as the other confirmations: nothing is sent until the
                        // dialog's listener runs.
                        inviteCancel(memberModel);
                    }
                }
        );
    }

    /**
     * This method is for popping the fragment back stack
     */
    private void popBackStack() {
        mGroupSettingFragment.popBackStack();
    }

    /**
     * This method is for invalidating layout
     */
    private void invalidateLayout() {
        // Reads the current group from the fragment at redraw time, not the group captured when
        // the request started.
        mGroupSettingFragment.invalidateLayout(getCurrentGroup());
    }

    /**
     * This method is for showing progress dialog
     */
    private void showProgressDialog() {
        mMapsActivity.showProgressDialog();
    }

    /**
     * This method is for getting current group
     *
     * @return GroupModel group model
     */
    private GroupModel getCurrentGroup() {
        // Every action reads the group through this call, so the manager keeps no group state of
        // its own and always uses what the fragment holds at that moment.
        return mGroupSettingFragment.getCurrentGroup();
    }
}
