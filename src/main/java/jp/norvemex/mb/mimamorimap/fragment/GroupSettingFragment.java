/*
 * Builds the settings screen for the current group. A GroupSettingStatus drives the header, and
 * one row per member is inflated into addMemberLayout: the admin first, then the other members,
 * then an add-member row when the user administers the group. Row buttons route through three
 * listeners to GroupSettingManager dialogs or to InvitationFragment. The isLock flag, shared by
 * the add-member row and the menu clicks, blocks repeated navigation until onResume clears it. A
 * geofence result of RESULT_OK re-reads the current group and rebuilds the rows.
 */
package jp.norvemex.mb.mimamorimap.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import java.util.ArrayList;
import java.util.List;

import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.activity.NoticeSpotActivity;
import jp.norvemex.mb.mimamorimap.constants.Constants;
import jp.norvemex.mb.mimamorimap.databinding.FragmentGroupSettingBinding;
import jp.norvemex.mb.mimamorimap.databinding.GroupEditItemBinding;
import jp.norvemex.mb.mimamorimap.manager.GroupSettingManager;
import jp.norvemex.mb.mimamorimap.manager.map.GroupManager;
import jp.norvemex.mb.mimamorimap.model.GroupModel;
import jp.norvemex.mb.mimamorimap.model.MemberModel;
import jp.norvemex.mb.mimamorimap.model.binding.GroupSettingStatus;
import jp.norvemex.mb.mimamorimap.model.binding.MemberItemStatus;
import jp.norvemex.mb.mimamorimap.utils.CommonUtils;
import jp.norvemex.mb.mimamorimap.utils.DebugUtils;
import jp.norvemex.mb.mimamorimap.utils.ImageUtils;

public class GroupSettingFragment extends BaseMapsFragment {
    private GroupSettingManager mGroupSettingManager;
    private GroupSettingStatus mGroupSettingStatus;
    private FragmentGroupSettingBinding mBinding;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setToolbarTitle(savedInstanceState, R.string.toolbar_title_group_edit);
        setNavigationVisible(true);

        mGroupSettingManager = new GroupSettingManager(this);
        GroupModel groupModel = getCurrentGroup();
        // With no current group there is nothing to edit, so the fragment pops itself before
        // mBinding and mGroupSettingStatus are assigned.
        if (groupModel == null) {
            DebugUtils.logInfo("★", "groupModel == null");
            popBackStack();
            return;
        }

        mBinding = (FragmentGroupSettingBinding) getViewDataBinding();
        mBinding.setFragment(this);
        mGroupSettingStatus = new GroupSettingStatus(getContext(), groupModel);
        mBinding.setStatus(mGroupSettingStatus);

        createMemberItem(groupModel);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the lock here re-enables menu and add-member clicks whenever the fragment
        // resumes, such as after NoticeSpotActivity returns.
        isLock = false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the NoticeSpotActivity launched in onMenuClick with this request code
        // trigger a refresh.
        if (requestCode == Constants.REQUEST_CODE_FROM_TUITAYO) {
            if (resultCode == getMapsActivity().RESULT_OK) {
                invalidateLayout();
            }
        }
    }

    /**
     * 画面更新します
     */
    public void invalidateLayout() {
        // Looks the group up again by the manager's current id, so the rows reflect the activity's
        // latest data, and switches the manager to that fresh model before redrawing.
        GroupManager manager = getMapsActivity().getMapsActivityController().getGroupManager();
        GroupModel newCurrentGroup = getMapsActivity().getGroupModel(manager.getCurrentGroupId());
        manager.changeGroup(newCurrentGroup);
        invalidateLayout(newCurrentGroup);
    }

    /**
     * 画面更新します
     */
    public void invalidateLayout(GroupModel groupModel) {
        // Clearing first stops rows from piling up, since createMemberItem only appends.
        mBinding.addMemberLayout.removeAllViews();
        createMemberItem(groupModel);
    }

    /**
     * メンバー項目を生成します
     */
    private void createMemberItem(GroupModel groupModel) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());

        MemberModel user = null;
        List<MemberModel> users = groupModel.getUsersList();
        List<MemberModel> list = new ArrayList<>();

        // The first pass adds only the first admin found and stops, so that member always leads
        // the list.
        for (int i = 0; i < users.size(); i++) {
            user = users.get(i);
            if (CommonUtils.checkIntParam(user.getIsAdmin())) {
                list.add(user);
                break;
            }
        }

        // The second pass appends every non-admin in list order, so admins after the first get no
        // row; for example, users A (member), B (admin), C (member), D (admin) render as B, A, C.
        for (int i = 0; i < users.size(); i++) {
            user = users.get(i);
            if (!CommonUtils.checkIntParam(user.getIsAdmin())) {
                list.add(user);
            }
        }

        for (int i = 0; i < list.size(); i++) {
            View view = createMemberItem(inflater, list.get(i));
            mBinding.addMemberLayout.addView(view);
        }

        // The add-member row goes last and appears only when the user administers the group; its
        // clicks go to mOnClickListener.
        if (CommonUtils.checkIntParam(groupModel.isAdmin())) {
            View view = inflater.inflate(R.layout.group_edit_item_add_member, null);
            view.setOnClickListener(mOnClickListener);
            mBinding.addMemberLayout.addView(view);
        }
    }

    /**
     * メンバー項目を生成します
     */
    public View createMemberItem(LayoutInflater inflater, MemberModel memberModel) {
        // Inflated without a parent; the caller adds the returned root to addMemberLayout.
        GroupEditItemBinding groupEditItemBinding = DataBindingUtil.bind(inflater.inflate(R.layout.group_edit_item, null));

        MemberItemStatus status = new MemberItemStatus(this, memberModel);
        groupEditItemBinding.setStatus(status);
        ImageUtils.showRoundImage(memberModel.getUserIcon(getContext()),
                groupEditItemBinding.memberIcon,
                ContextCompat.getColor(getContext(), status.iconEdgeColor),
                false);

        // statusColor and rootColor are optional, and when null the layout defaults stay;
        // statusColor is applied directly, while rootColor is resolved as a colour resource.
        if (status.statusColor != null) {
            groupEditItemBinding.statusText.setTextColor(status.statusColor);
        }

        if (status.rootColor != null) {
            groupEditItemBinding.getRoot().setBackgroundColor(
                    ContextCompat.getColor(getContext(), status.rootColor));
        }

        if (status.onClickListener != null)
            groupEditItemBinding.actionButton.setOnClickListener(status.onClickListener);

        // The signed-in user's own row gets a bold name.
        if (status.isUser) {
            groupEditItemBinding.memberName.setTypeface(null, Typeface.BOLD);
        }

        return groupEditItemBinding.getRoot();
    }

    /**
     * メンバー項目のクリック処理を返します
     *
     * @param isUser ユーザーか
     */
    public View.OnClickListener getOnClickListener(boolean isUser) {
        // The user's own row gets the leave/delete-group listener, and every other row gets the
        // member listener.
        return isUser ? mUserClickListener : mMemberClickListener;
    }

    /**
     * 以下の処理に設定します
     * ・ユーザーの脱退／グループ削除
     * ・グループの削除
     */
    private View.OnClickListener mUserClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Expects a Boolean tag on the clicked view: true means the user is admin and is
            // offered group deletion, false means resigning from the group.
            boolean isAdmin = (boolean) v.getTag();
            if (isAdmin) {
                mGroupSettingManager.showDeleteConfirmDialog();
            } else {
                mGroupSettingManager.showResignDialog();
            }
        }
    };

    /**
     * 以下の処理に設定します
     * ・メンバーの削除
     * ・メンバーの招待キャンセル
     */
    private View.OnClickListener mMemberClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Expects the MemberModel as the tag; an isNowInvited value of 0 means a joined member
            // who can be removed, and any other value means a pending invite to cancel.
            MemberModel model = (MemberModel) v.getTag();
            if (model.getIsNowInvited() == 0) {
                mGroupSettingManager.showFireMemberDialog(model);
            } else {
                mGroupSettingManager.showInviteCancelDialog(model);
            }
        }
    };

    private boolean isLock;
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (isLock) {
                return;
            }

            // Opens the invitation screen only while the group's remaining capacity is above zero;
            // the lock is set only on that path, so after the alert, taps stay enabled.
            if (getCurrentGroup().getCapacityGroupMember() > 0) {
                isLock = true;
                showFragment(new InvitationFragment());
            } else {
                showAlertDialog(R.string.dialog_title_confirm,
                        R.string.error_dialog_message_failure_group_add_member);
            }
        }
    };

    /**
     * メニュー項目をクリックします
     */
    public void onMenuClick(View view) {
        if (isLock) {
            return;
        }
        // The lock is set before the switch. The name-edit case releases it for non-admins, while
        // an id matching no case stays locked until onResume.
        isLock = true;
        switch (view.getId()) {
            case R.id.editGroupNameMenu://グループ名変更
                if (mGroupSettingStatus.isAdmin.get()) {
                    showFragment(NameEditFragment.getInstance(0));
                } else {
                    isLock = false;
                }
                break;

            case R.id.geofenceMenu://ジオフェンス設定
                Intent intent = new Intent(getActivity(), NoticeSpotActivity.class);
                intent.putExtra("EXTRA_KEY_GROUP_MODEL", getCurrentGroup());
                // The current group is passed as an extra, and the result comes back to
                // onActivityResult above.
                startActivityForResult(intent, Constants.REQUEST_CODE_FROM_TUITAYO);
                break;
        }
    }

    @Override
    int getContentLayoutResID() {
        return R.layout.fragment_group_setting;
    }
}
