/*
 * Builds the detail form of a notice spot. onCreateView fills UIData either from an existing
 * GeoFenceDetailModel or with defaults, and each tap starts a select activity or the time picker.
 * onActivityResult and setTime write the choices back, and getGeoFenceDetail turns the state into
 * a new detail model. Days, decision types and times live in observable UIData fields bound to the
 * layout, while the two member lists are plain fields whose names showMemberNames pushes into text
 * views. setTime must only follow showTimePicker, which records the row being edited.
 */
package jp.norvemex.mb.mimamorimap.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableParcelable;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.activity.NoticeSpotSelectDayActivity;
import jp.norvemex.mb.mimamorimap.activity.NoticeSpotSelectGeoFenceTypeActivity;
import jp.norvemex.mb.mimamorimap.activity.NoticeSpotSelectMemberActivity;
import jp.norvemex.mb.mimamorimap.constants.Enums;
import jp.norvemex.mb.mimamorimap.databinding.FragmentNoticeSpotCreateBinding;
import jp.norvemex.mb.mimamorimap.model.GeoFenceDetailModel;
import jp.norvemex.mb.mimamorimap.model.GeoFencePlaceModel;
import jp.norvemex.mb.mimamorimap.model.GroupModel;
import jp.norvemex.mb.mimamorimap.model.MemberModel;
import jp.norvemex.mb.mimamorimap.model.custom.GeoFenceStartEndTimeModel;
import jp.norvemex.mb.mimamorimap.utils.CommonUtils;
import jp.norvemex.mb.mimamorimap.utils.GeoFenceUtils;

/**
 * 通知スポットの詳細(見守るメンバー、通知するメンバー、曜日、時間、通知タイプ)
 * Shown inside NoticeSpotCreateActivity. Each row opens its own select screen; the time rows open
 * TimePickerFragment, whose result comes back through the activity to setTime.
 */
public class NoticeSpotCreateFragment extends BaseFragment {

    /**
     * Argument keys written by getInstance and read in onCreateView; the place model may be null
     * for a new spot, but the group model is dereferenced at once.
     */
    private static final String BUNDLE_KEY_GEO_FENCE_PLACE_MODEL = "BUNDLE_KEY_GEO_FENCE_PLACE_MODEL";
    private static final String BUNDLE_KEY_GROUP_MODEL = "BUNDLE_KEY_GROUP_MODEL";

    /**
     * Request codes tell the four select screens apart in onActivityResult, so they must stay
     * distinct.
     */
    private static final int REQUEST_CODE_WATCH_MEMBER = 1;
    private static final int REQUEST_CODE_NOTICE_MEMBER = 2;
    private static final int REQUEST_CODE_DAY_OF_WEEK = 3;
    private static final int REQUEST_CODE_GEOFENCE_TYPE = 4;

    /**
     * Values the layout shows. isAdmin decides what can be edited.
     */
    public static class UIData {
        /**
         * Set once in onCreateView from the group's admin flag; it is a plain field, so the layout
         * does not observe later changes.
         */
        public boolean isAdmin;
        /**
         * Decision types as ints; getGeoFenceDetail copies them into the detail, whose list the
         * geofence managers test with contains(actionType).
         */
        public final ObservableArrayList<Integer> decisionTypeList = new ObservableArrayList<>();
        /**
         * Day names as strings; new spots use the names of every Enums.DayOfWeek value.
         */
        public final ObservableArrayList<String> daysOfWeek = new ObservableArrayList<>();
        public final ObservableBoolean isAllTime = new ObservableBoolean();
        /**
         * Start and end begin as the no-argument time model and keep it until a saved time is
         * parsed or the admin picks one.
         */
        public final ObservableParcelable<GeoFenceStartEndTimeModel> startTime = new ObservableParcelable<>(new GeoFenceStartEndTimeModel());
        public final ObservableParcelable<GeoFenceStartEndTimeModel> endTime = new ObservableParcelable<>(new GeoFenceStartEndTimeModel());

        /**
         * Members see the all-day row only when the spot is set to all day; admins always see it
         * with its switch.
         */
        public boolean isShowAllTime() {
            return isAdmin || isAllTime.get();
        }
    }

    private FragmentNoticeSpotCreateBinding mBinding;
    private UIData mUIData;
    private GroupModel mGroupModel;
    /**
     * Member lists start empty so getMemberNames and getGeoFenceDetail work before any selection;
     * onActivityResult replaces them as a whole.
     */
    private ArrayList<MemberModel> mWatchMembers = new ArrayList<>();
    private ArrayList<MemberModel> mNoticeMembers = new ArrayList<>();
    /**
     * Records which time row opened the picker; setTime reads it to choose between startTime and
     * endTime.
     */
    private boolean mIsEditStartTime;

    /**
     * @param geoFencePlaceModel 編集するスポット(新規作成はnull)
     * @param groupModel         グループ
     */
    public static NoticeSpotCreateFragment getInstance(GeoFencePlaceModel geoFencePlaceModel, GroupModel groupModel) {
        // Arguments travel in the Bundle so the fragment can read them again after the system
        // recreates it.
        NoticeSpotCreateFragment fragment = new NoticeSpotCreateFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(BUNDLE_KEY_GEO_FENCE_PLACE_MODEL, geoFencePlaceModel);
        bundle.putParcelable(BUNDLE_KEY_GROUP_MODEL, groupModel);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = FragmentNoticeSpotCreateBinding.inflate(inflater, container, false);
        GeoFencePlaceModel placeModel = getArguments().getParcelable(BUNDLE_KEY_GEO_FENCE_PLACE_MODEL);
        mGroupModel = getArguments().getParcelable(BUNDLE_KEY_GROUP_MODEL);

        mUIData = new UIData();
        // isAdmin() returns an int, and only 1 counts as admin.
        mUIData.isAdmin = mGroupModel.isAdmin() == 1;
        // A place without a detail is treated like a new spot and gets the defaults below.
        GeoFenceDetailModel detail = (placeModel == null) ? null : placeModel.getDetail();
        if (detail != null) {
            // 登録済みの内容
            mUIData.decisionTypeList.addAll(detail.getDecisionTypes());
            mUIData.daysOfWeek.addAll(detail.getDaysOfWeek());
            // If parsing fails, the stack trace is printed and any time not yet set keeps its
            // default model, so the form still opens.
            try {
                mUIData.startTime.set(GeoFenceUtils.getGeoFenceStartEndTime(detail.getGeoFenceStartAt()));
                mUIData.endTime.set(GeoFenceUtils.getGeoFenceStartEndTime(detail.getGeoFenceEndAt()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // All-day is inferred from the two saved times via equalsAndZero, so a detail saved
            // with all-day on, which writes the default model for both, reopens with the switch
            // on.
            mUIData.isAllTime.set(mUIData.startTime.get().equalsAndZero(mUIData.endTime.get()));
            // Saved member ids are resolved against the group's user list to get MemberModel
            // objects for display and editing.
            mWatchMembers = GeoFenceUtils.getMemberModelList(detail.getTargetUserList(), mGroupModel.getUsersList());
            mNoticeMembers = GeoFenceUtils.getMemberModelList(detail.getNotificationUserList(), mGroupModel.getUsersList());
        } else {
            // 新規作成:出入り両方、毎日、終日
            mUIData.decisionTypeList.addAll(GeoFenceUtils.getDecisionListFromType(Enums.DecisionType.INOUT));
            for (Enums.DayOfWeek day : Enums.DayOfWeek.getAllDay()) {
                mUIData.daysOfWeek.add(day.name());
            }
            mUIData.isAllTime.set(true);
        }

        mBinding.setFragment(this);
        mBinding.setUiData(mUIData);
        // The switch is bound one way only, so its changes are written back here.
        mBinding.allTimeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mUIData.isAllTime.set(isChecked);
            }
        });
        // Names are set by hand here because the member lists are not part of the binding.
        showMemberNames();
        return mBinding.getRoot();
    }

    private void showMemberNames() {
        mBinding.watchMemberTextView.setText(getMemberNames(mWatchMembers));
        mBinding.noticeMemberTextView.setText(getMemberNames(mNoticeMembers));
    }

    /**
     * Joins display names with the Japanese comma; an empty list gives an empty string.
     */
    private String getMemberNames(List<MemberModel> members) {
        List<String> names = new ArrayList<>();
        for (MemberModel member : members) {
            names.add(member.getNameUser());
        }
        return TextUtils.join("、", names);
    }

    public void onClickWatchMemberEdit(View view) {
        startSelectMember(NoticeSpotSelectMemberActivity.TYPE_WATCH_MEMBER, mWatchMembers, REQUEST_CODE_WATCH_MEMBER);
    }

    public void onClickNoticeMemberEdit(View view) {
        startSelectMember(NoticeSpotSelectMemberActivity.TYPE_NOTICE_MEMBER, mNoticeMembers, REQUEST_CODE_NOTICE_MEMBER);
    }

    /**
     * Passes the current selection so the select screen can start from it; the new list comes back
     * in onActivityResult under the same key and requestCode.
     */
    private void startSelectMember(int selectType, ArrayList<MemberModel> selectedMembers, int requestCode) {
        Intent intent = new Intent(getActivity(), NoticeSpotSelectMemberActivity.class);
        intent.putExtra(NoticeSpotSelectMemberActivity.BUNDLE_SELECT_TYPE, selectType);
        intent.putExtra("EXTRA_KEY_GROUP_MODEL", mGroupModel);
        intent.putParcelableArrayListExtra("EXTRA_KEY_MEMBER_LIST", selectedMembers);
        startActivityForResult(intent, requestCode);
    }

    public void onClickDayOfWeek(View view) {
        Intent intent = new Intent(getActivity(), NoticeSpotSelectDayActivity.class);
        // Sends a snapshot copy of the days together with the admin flag; the select screen
        // returns the new list under the same key.
        intent.putStringArrayListExtra("EXTRA_KEY_GEO_DAYS", new ArrayList<>(mUIData.daysOfWeek));
        intent.putExtra("EXTRA_KEY_IS_ADMIN", mUIData.isAdmin);
        startActivityForResult(intent, REQUEST_CODE_DAY_OF_WEEK);
    }

    public void onClickSelectGeoFenceType(View view) {
        Intent intent = new Intent(getActivity(), NoticeSpotSelectGeoFenceTypeActivity.class);
        // Same pattern as the day screen, for the decision types as integers.
        intent.putIntegerArrayListExtra("EXTRA_KEY_GEOFENCE_TYPES", new ArrayList<>(mUIData.decisionTypeList));
        intent.putExtra("EXTRA_KEY_IS_ADMIN", mUIData.isAdmin);
        startActivityForResult(intent, REQUEST_CODE_GEOFENCE_TYPE);
    }

    public void onClickStartTime(View view) {
        showTimePicker(true);
    }

    public void onClickEndTime(View view) {
        showTimePicker(false);
    }

    // 時間は管理者のみ変更できる
    private void showTimePicker(boolean isStartTime) {
        if (!mUIData.isAdmin) return;
        // Must be set before the picker opens, because setTime relies on it when the chosen time
        // returns.
        mIsEditStartTime = isStartTime;
        GeoFenceStartEndTimeModel time = isStartTime ? mUIData.startTime.get() : mUIData.endTime.get();
        TimePickerFragment.getInstance(time).show(getParentFragmentManager(), TimePickerFragment.class.getSimpleName());
    }

    /**
     * The time chosen in TimePickerFragment, passed on by the activity, for the row last tapped.
     */
    public void setTime(int hour, int minute) {
        // Replaces the model instead of changing it, so the ObservableParcelable notifies the
        // binding. For example, tapping the end row and picking 18:30 sets endTime to (18, 30) and
        // leaves startTime untouched.
        GeoFenceStartEndTimeModel time = new GeoFenceStartEndTimeModel(hour, minute);
        if (mIsEditStartTime) {
            mUIData.startTime.set(time);
        } else {
            mUIData.endTime.set(time);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled screens or missing data leave the form unchanged; request codes not listed
        // fall through the switch with no effect.
        if (resultCode != Activity.RESULT_OK || data == null) return;
        switch (requestCode) {
            case REQUEST_CODE_WATCH_MEMBER:
                // The returned list replaces the field, so it is what the next select call and
                // getGeoFenceDetail see.
                mWatchMembers = data.getParcelableArrayListExtra("EXTRA_KEY_MEMBER_LIST");
                showMemberNames();
                break;
            case REQUEST_CODE_NOTICE_MEMBER:
                mNoticeMembers = data.getParcelableArrayListExtra("EXTRA_KEY_MEMBER_LIST");
                showMemberNames();
                break;
            case REQUEST_CODE_DAY_OF_WEEK:
                // Clearing and refilling keeps the same ObservableArrayList instance that the
                // binding observes.
                mUIData.daysOfWeek.clear();
                mUIData.daysOfWeek.addAll(data.getStringArrayListExtra("EXTRA_KEY_GEO_DAYS"));
                break;
            case REQUEST_CODE_GEOFENCE_TYPE:
                mUIData.decisionTypeList.clear();
                mUIData.decisionTypeList.addAll(data.getIntegerArrayListExtra("EXTRA_KEY_GEOFENCE_TYPES"));
                break;
        }
    }

    /**
     * 入力内容から詳細を作る。見守るメンバー・通知するメンバーが未選択の場合はメッセージを表示してnullを返す。
     */
    public GeoFenceDetailModel getGeoFenceDetail() {
        // Watch members are checked first, so with both lists empty only the watch-member message
        // appears.
        if (CommonUtils.isListEmpty(mWatchMembers)) {
            showAlertDialog(R.string.dialog_title_confirm, R.string.notice_watch_member_msg);
            return null;
        }
        if (CommonUtils.isListEmpty(mNoticeMembers)) {
            showAlertDialog(R.string.dialog_title_confirm, R.string.notice_notice_member_msg);
            return null;
        }
        // The detail gets copies of the observable lists, so later edits in the form do not change
        // it.
        GeoFenceDetailModel detail = new GeoFenceDetailModel();
        detail.setDecisionTypes(new ArrayList<>(mUIData.decisionTypeList));
        detail.setDaysOfWeek(new ArrayList<>(mUIData.daysOfWeek));
        // 終日は開始・終了とも 00:00
        GeoFenceStartEndTimeModel allTime = new GeoFenceStartEndTimeModel();
        // With all-day off, the picked times are written via getTime(), e.g. a start of 09:00 and
        // an end of 17:00.
        detail.setGeoFenceStartAt((mUIData.isAllTime.get() ? allTime : mUIData.startTime.get()).getTime());
        detail.setGeoFenceEndAt((mUIData.isAllTime.get() ? allTime : mUIData.endTime.get()).getTime());
        // Only member ids are stored; onCreateView maps them back to models through the group user
        // list.
        detail.setTargetUserList(GeoFenceUtils.getMemberIdList(mWatchMembers));
        detail.setNotificationUserList(GeoFenceUtils.getMemberIdList(mNoticeMembers));
        return detail;
    }
}
