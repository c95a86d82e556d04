/*
 * Member picker for a notice spot with two modes chosen by BUNDLE_SELECT_TYPE, watch members or
 * notice members, which differ only in their title, hint and empty-selection message. The group's
 * user list, minus members who are currently invited, fills the adapter along with the members
 * already selected. Saving returns the adapter's selection under EXTRA_KEY_MEMBER_LIST. The
 * group's isAdmin value of 1 decides both the adapter's mode and whether the save button is shown.
 */
package jp.norvemex.mb.mimamorimap.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.norvemex.mb.mimamorimap.Listener.OnBeatCompleteListener;
import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.adapter.NoticeSpotMemberSelectListAdapter;
import jp.norvemex.mb.mimamorimap.databinding.ActivityNoticeSpotMemberEditBinding;
import jp.norvemex.mb.mimamorimap.model.GroupModel;
import jp.norvemex.mb.mimamorimap.model.MemberModel;
import jp.norvemex.mb.mimamorimap.utils.CommonUtils;
import androidx.recyclerview.widget.DividerItemDecoration;

public class NoticeSpotSelectMemberActivity extends BaseToolbarAppCompatActivity {
    public static final String BUNDLE_SELECT_TYPE = "BUNDLE_SELECT_TYPE";

    /**
     * Also used as the default mode when the intent carries no select type.
     */
    public static final int TYPE_WATCH_MEMBER = 0;
    public static final int TYPE_NOTICE_MEMBER = 1;

    private ActivityNoticeSpotMemberEditBinding mBinding;
    private NoticeSpotMemberSelectListAdapter mNoticeSpotMemberListAdapter;
    private int mSelectType;
    private GroupModel mGroupModel;
    private ArrayList<MemberModel> mSelectedMembers;
    private int mTitleText;
    private int mTitleHintText;
    /**
     * String resource for the dialog shown when the user saves with nothing selected; it depends
     * on the mode.
     */
    private int mMsgText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mBinding = (ActivityNoticeSpotMemberEditBinding) this.getViewDataBinding();
        this.setNavigationVisible(true);
        // Any value other than 0 selects the notice-member strings, so a type of 5 behaves like
        // TYPE_NOTICE_MEMBER.
        this.mSelectType = getIntent().getIntExtra(BUNDLE_SELECT_TYPE, TYPE_WATCH_MEMBER);
        if (mSelectType == TYPE_WATCH_MEMBER) {
            this.mTitleText = R.string.notice_watch_member_title;
            this.mTitleHintText = R.string.notice_watch_member_title_hint;
            this.mMsgText = R.string.notice_watch_member_msg;
        } else {
            this.mTitleText = R.string.notice_notice_member_title;
            this.mTitleHintText = R.string.notice_notice_member_title_hint;
            this.mMsgText = R.string.notice_notice_member_msg;
        }
        if (this.mTitleText != 0) {
            this.setToolbarTitle(mTitleText);
        }
        if (this.mTitleHintText != 0) {
            this.mBinding.memberMsg.setText(mTitleHintText);
        }
        this.mGroupModel = getIntent().getParcelableExtra("EXTRA_KEY_GROUP_MODEL");
        // The earlier selection, which the adapter receives as the members to pre-select.
        this.mSelectedMembers = getIntent().getParcelableArrayListExtra("EXTRA_KEY_MEMBER_LIST");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        this.mBinding.recyclerView.setLayoutManager(linearLayoutManager);
        this.mBinding.recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        this.mNoticeSpotMemberListAdapter = new NoticeSpotMemberSelectListAdapter(this);
        // isAdmin is an int flag, and only 1 counts as admin.
        mNoticeSpotMemberListAdapter.setIsAdmin(mGroupModel.isAdmin() == 1);
        if (this.mGroupModel != null) {
            List<MemberModel> memberList = mGroupModel.getUsersList();
            // Skip members who are currently invited
            Iterator<MemberModel> iteratorMember = memberList.iterator();
            while (iteratorMember.hasNext()) {
                MemberModel memberModel = iteratorMember.next();
                if (memberModel.getIsNowInvited() == 1) {
                    iteratorMember.remove();
                }
            }
            // The adapter is attached only when at least one member remains; otherwise the list
            // shows nothing.
            if (memberList != null && memberList.size() > 0) {
                this.mNoticeSpotMemberListAdapter.setMemberList(memberList, mSelectedMembers);
                this.mBinding.recyclerView.setAdapter(mNoticeSpotMemberListAdapter);
            }
        }
        // Non-admin users can open the list but cannot save it.
        if (mGroupModel.isAdmin() != 1) {
            this.mBinding.memberSave.setVisibility(View.GONE);
        } else {
            this.mBinding.memberSave.setVisibility(View.VISIBLE);
        }
        this.mBinding.memberSave.setOnBeatCompleteListener(new OnBeatCompleteListener() {
            @Override
            public void onBeatCompleted(View v) {
                List<MemberModel> selectedMember = mNoticeSpotMemberListAdapter.getSelectedMemberList();
                if (CommonUtils.isListEmpty(selectedMember)) {
                    showAlertDialog(R.string.dialog_title_confirm, mMsgText);
                } else {
                    Intent intent = new Intent();
                    // The cast requires getSelectedMemberList to return an ArrayList; any other
                    // List type would throw ClassCastException.
                    intent.putParcelableArrayListExtra("EXTRA_KEY_MEMBER_LIST", (ArrayList<MemberModel>) selectedMember);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    @Override
    int getContentLayoutResID() {
        return R.layout.activity_notice_spot_member_edit;
    }
}
