/*
 * Provides one text-entry screen that serves three modes, chosen by the int stored in its
 * arguments: renaming the current group, changing the user's nickname, or creating a group.
 * getInstance stores the mode, and onViewCreated reads it back to build the NameEditStatus that
 * supplies the title and the layout's state. The confirm button checks that the input is not empty
 * and sends the REST request for the current mode. On success an alert is shown, and dismissing it
 * updates the maps activity's state and leaves the screen. On failure only the progress dialog is
 * dismissed.
 */
package jp.norvemex.mb.mimamorimap.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.squareup.okhttp.Response;

import jp.norvemex.mb.mimamorimap.Listener.GetNewInfoStatusCallback;
import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.activity.EndOfServiceActivity;
import jp.norvemex.mb.mimamorimap.databinding.FragmentNameEditBinding;
import jp.norvemex.mb.mimamorimap.model.GroupModel;
import jp.norvemex.mb.mimamorimap.model.InfoStatusModel;
import jp.norvemex.mb.mimamorimap.model.MemberModel;
import jp.norvemex.mb.mimamorimap.model.binding.NameEditStatus;
import jp.norvemex.mb.mimamorimap.model.rest.RequestBodyModel;
import jp.norvemex.mb.mimamorimap.model.rest.ResponseModel;
import jp.norvemex.mb.mimamorimap.network.AsyncOkHttpClient;
import jp.norvemex.mb.mimamorimap.utils.CommonUtils;
import jp.norvemex.mb.mimamorimap.utils.PreferenceUtils;
import jp.norvemex.mb.mimamorimap.utils.RestUtils;

/**
 * ニックネームやグループ名を編集する画面.
 */
public class NameEditFragment extends BaseMapsFragment {

    private FragmentNameEditBinding mBinding;

    private NameEditStatus mNameEditStatus;

    private int mPageType;

    /**
     * Mode values stored under BUNDLE_KEY_PAGE_TYPE and read back in onViewCreated.
     */
    public static final int PAGE_TYPE_GROUP_NAME = 0;
    public static final int PAGE_TYPE_NICKNAME = 1;
    public static final int PAGE_TYPE_CREATE_GROUP = 2;

    /**
     * The mode travels in the fragment arguments, which Android keeps when it recreates the
     * fragment.
     */
    public static NameEditFragment getInstance(int pageType) {
        final Bundle args = new Bundle();
        args.putInt("BUNDLE_KEY_PAGE_TYPE", pageType);

        final NameEditFragment fragment = new NameEditFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Expects the fragment to be built through getInstance. If the key is missing,
        // Bundle.getInt returns 0, which is PAGE_TYPE_GROUP_NAME.
        mPageType = getArguments().getInt("BUNDLE_KEY_PAGE_TYPE");
        mNameEditStatus = new NameEditStatus(this, mPageType);
        setToolbarTitle(savedInstanceState, mNameEditStatus.title);
        setNavigationVisible(true);

        mBinding = (FragmentNameEditBinding) getViewDataBinding();
        mBinding.setFragment(this);
        mBinding.setStatus(mNameEditStatus);
    }

    /**
     * 空白部分をタップすると、キーボードを下げる.
     */
    public void onRootLayoutClick(View v) {
        CommonUtils.hideKeyboard(getBaseAppCompatActivity());
    }

    /**
     * 決定ボタンをクリックした後、動作.
     */
    public void onBeatButtonClick(View v) {
        // Once the service has ended, the input is ignored and the activity is replaced by
        // EndOfServiceActivity.
        if (CommonUtils.isEndedOfService()) {
            getMapsActivity().startActivityAndFinish(EndOfServiceActivity.class);
            return;
        }
        String input = mBinding.editText.getText().toString();

        // A mode outside 0 to 2 matches no case, so nothing is sent. TextUtils.isEmpty treats only
        // a zero-length string as empty, so input made only of spaces passes the check.
        switch (mPageType) {
            case PAGE_TYPE_GROUP_NAME:
                // 空かをチェック
                if (TextUtils.isEmpty(input)) {
                    showAlertDialog(R.string.dialog_title_confirm, R.string.error_input_empty_group_name);
                    return;
                }

                changeGroupName(input);

                break;
            case PAGE_TYPE_NICKNAME:
                // 空かをチェック
                if (TextUtils.isEmpty(input)) {
                    showAlertDialog(R.string.dialog_title_confirm,
                            R.string.error_input_empty_nickname);
                    return;
                }

                postAccountUpdate(input);
                break;
            case PAGE_TYPE_CREATE_GROUP:
                // 空かをチェック
                if (TextUtils.isEmpty(input)) {
                    showAlertDialog(R.string.dialog_title_confirm, R.string.error_input_empty_group_name);
                    return;
                }
                postCreateGroup(input);
        }
    }

    /**
     * ユーザー情報更新post処理.
     * @param newNickName ; Userの新しいNickname
     */
    public void postAccountUpdate(final String newNickName) {
        getBaseAppCompatActivity().showProgressDialog();

        MemberModel user =
                getBaseAppCompatActivity().getInfoStatusModel().getUserInfo();

        // The request carries only the new nickname as a change. The icon, the location-sharing
        // and help-notification flags, and the user version are copied from the stored user info,
        // along with the current group ID.
        RequestBodyModel body = new RequestBodyModel();
        body.setNameUser(newNickName);
        body.setIconUser(user.getIconUser());
        body.setIsShareLocationToGroup(user.getIsShareLocationToGroup());
        body.setIsGetHelpNotification(user.getIsGetHelpNotification());
        body.setUserVersion(user.getUserVersion());
        body.setIdDetailNeededGroup(getMapsActivity().getMapsActivityController().getGroupManager().getCurrentGroupId());

        RestUtils.postAccountUpdate(getActivity(), body, new AsyncOkHttpClient.Callback() {
            @Override
            public void onSuccess(Response response, String body) {
                // The nickname is saved to preferences only after the server accepts it. The
                // response body is passed on so that dismissing the dialog can apply it.
                PreferenceUtils.setUserName(getBaseAppCompatActivity(), newNickName);
                showEditedDialog(body, R.string.dialog_title_confirm,
                        R.string.dialog_message_changed_nick_name);

            }

            @Override
            public void onFailure(Response response, ResponseModel error, Throwable t) {
                getMapsActivity().dismiss();
            }
        });
    }

    /**
     * グループの名前を変える.
     * @param groupName　：　新しいグループの名前
     */
    public void changeGroupName(String groupName) {
        getBaseAppCompatActivity().showProgressDialog();
        // The current group model is changed in place before the request is sent. For example,
        // renaming A to B shows B locally at once, and a failure puts A back.
        final GroupModel groupModel = getCurrentGroup();
        final String oldName = groupModel.getNameGroup();
        groupModel.setNameGroup(groupName);

        RestUtils.postUpdateGroup(getActivity(), groupModel, new AsyncOkHttpClient.Callback() {

            @Override
            public void onSuccess(Response response, String body) {
                // The response is applied right away. The dialog gets null content, so dismissing
                // it only pops back.
                getMapsActivity().setNewInfoStatus(body);
                showEditedDialog(null, R.string.dialog_title_confirm,
                        R.string.dialog_message_changed_group_name);
            }

            @Override
            public void onFailure(Response response, ResponseModel error, Throwable t) {
                getMapsActivity().dismiss();
                groupModel.setNameGroup(oldName);
            }
        });
    }

    /**
     * グループを作成する.
     * @param groupName ;　グループの名前
     */
    public void postCreateGroup(final String groupName) {
        getBaseAppCompatActivity().showProgressDialog();

        RestUtils.postCreateGroup(getActivity(), groupName, new AsyncOkHttpClient.Callback() {
            @Override
            public void onSuccess(Response response, String body) {
                // The new group is found by comparing the group IDs in the response with the list
                // held by mNameEditStatus from before creation.
                InfoStatusModel currentInfoStatus = new Gson()
                        .fromJson(body, InfoStatusModel.class);

                GroupModel createdGroup = null;
                // The first group whose ID is not in the old list is taken, and the loop stops.
                // For example, old [g1, g2] and response [g1, g2, g3] gives g3. If every group
                // matches an old ID, the last group in the list is kept. An empty list leaves the
                // value null.
                OUTER: for (GroupModel groupModel : currentInfoStatus.getGroupList()) {
                    boolean hasGroupId = false;
                    for (String oldGroupId : mNameEditStatus.getGroupIdList()) {
                        if (TextUtils.equals(oldGroupId, groupModel.getIdGroup())) {
                            hasGroupId = true;
                            createdGroup = groupModel;
                            break;
                        }
                        createdGroup = groupModel;
                    }

                    if (!hasGroupId) {
                        createdGroup = groupModel;
                        break OUTER;
                    }
                }

                showGroupCreatedDialog(body, createdGroup);
            }

            @Override
            public void onFailure(Response response, ResponseModel error, Throwable t) {
                getBaseAppCompatActivity().dismiss();
            }
        });
    }

    /**
     * 情報編集後のダイアログ.
     * @param content　: 新しい情報
     */
    public void showEditedDialog(final String content, int title, int message) {

        // 連打を防ぐ
        mBinding.button.setOnClickListener(null);

        // Empty or null content (the rename path) only pops back. For a nickname change with no
        // current group, fresh info is fetched through startMapLocation and the screen pops in
        // that callback. Otherwise the content is applied with the current group ID and the screen
        // pops at once.
        getBaseAppCompatActivity().showAlertDialog(title, message, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (!TextUtils.isEmpty(content)) {
                    if (getMapsActivity().getMapsActivityController().getGroupManager().getCurrentGroupId() == null) {
                        getMapsActivity().getMapsActivityController().getActionBarManager()
                                .startMapLocation(new GetNewInfoStatusCallback() {
                                    @Override
                                    public void onGetInfoStatus(InfoStatusModel infoStatusModel) {
                                        popBackStack();
                                    }
                                });
                    } else {
                        getMapsActivity().getMapsActivityController()
                                .setNewStatusInfoWithGroup(content, getMapsActivity().getMapsActivityController().getGroupManager().getCurrentGroupId());
                        popBackStack();
                    }

                } else {
                    popBackStack();
                }
            }
        });
    }

    /**
     * グループを作成した後、呼び出される.
     * @param content : サーバーからのレスポンス
     */
    public void showGroupCreatedDialog(final String content, final GroupModel newGroupModel) {

        // 連打を防ぐ
        mBinding.button.setOnClickListener(null);

        getBaseAppCompatActivity().showAlertDialog(R.string.dialog_title_confirm,
                R.string.dialog_message_create_group,
                new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // The back stack is reset before either branch runs, so neither branch
                        // pops this screen itself.
                        resetPopBackStack();

                        // On the first group creation recorded in preferences, the member tutorial
                        // flag is set and the guide image dialog is shown. The creation is then
                        // recorded, so later creations take the else branch, which applies the
                        // response with the new group's ID, or null when no group was found.
                        if (!PreferenceUtils.isCreateGroup(getContext())) {
                            PreferenceUtils.setIsMemberTutorial(getBaseAppCompatActivity(), true);
                            getMapsActivity().showGuideImageDialog(content, newGroupModel);
                            PreferenceUtils.setIsCreateGroup(getContext(), true);
                        } else {
                            getMapsActivity().getMapsActivityController()
                                    .setNewStatusInfoWithGroup(content, newGroupModel == null ? null : newGroupModel.getIdGroup());
                        }
                    }
                });
    }

    @Override
    int getContentLayoutResID() {
        return R.layout.fragment_name_edit;
    }

}
