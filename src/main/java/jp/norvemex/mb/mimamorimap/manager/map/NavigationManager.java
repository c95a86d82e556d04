/*
 * Builds the map screen's navigation drawer header and handles its taps. setNavigationView
 * inflates a fresh header from the activity's info status, adds one MenuItemView per group with a
 * badge, and wires the menu entries to listeners that close the drawer and show a fragment in
 * FRAGMENT_LAYOUT_ID or call REST actions. mGroupMap is rebuilt on each setNavigationView call,
 * and changeSelectedPosition recolors only what it holds, so it needs that call first. A shared
 * lock flag drops repeated taps: a listener sets it, and it is cleared when the drawer next closes
 * or LOCK_TIME after unLock. settingNoGroup resets the drawer, title, badges and pin, then places
 * the user pin.
 */
package jp.norvemex.mb.mimamorimap.manager.map;

import android.content.DialogInterface;
import android.graphics.Color;
import android.location.Location;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.navigation.NavigationView;
import com.squareup.okhttp.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.norvemex.mb.mimamorimap.Listener.OnLocationCallback;
import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.activity.MapsActivity;
import jp.norvemex.mb.mimamorimap.application.SafetyApplication;
import jp.norvemex.mb.mimamorimap.fragment.AboutAppFragment;
import jp.norvemex.mb.mimamorimap.fragment.InformationFragment;
import jp.norvemex.mb.mimamorimap.fragment.MenuProfileSettingFragment;
import jp.norvemex.mb.mimamorimap.fragment.NameEditFragment;
import jp.norvemex.mb.mimamorimap.fragment.ParticipationGroupFragment;
import jp.norvemex.mb.mimamorimap.fragment.WebViewFragment;
import jp.norvemex.mb.mimamorimap.model.GroupModel;
import jp.norvemex.mb.mimamorimap.model.MemberLocationModel;
import jp.norvemex.mb.mimamorimap.model.MemberModel;
import jp.norvemex.mb.mimamorimap.model.rest.ResponseModel;
import jp.norvemex.mb.mimamorimap.network.AsyncOkHttpClient;
import jp.norvemex.mb.mimamorimap.utils.CommonUtils;
import jp.norvemex.mb.mimamorimap.utils.DebugUtils;
import jp.norvemex.mb.mimamorimap.utils.PreferenceUtils;
import jp.norvemex.mb.mimamorimap.utils.RestUtils;
import jp.norvemex.mb.mimamorimap.view.MenuItemView;

public class NavigationManager extends BaseManager {
    /**
     * Delay in milliseconds before unLock clears the flag: 5000 ms, so five seconds.
     */
    private static final int LOCK_TIME = 5000;
    /**
     * Container view id in which every fragment opened from this menu is shown.
     */
    final int FRAGMENT_LAYOUT_ID = R.id.activity_maps_group_create_info;
    private NavigationView mNavigationView;
    /**
     * Header currently attached to the drawer; kept so removeNavigationView can detach it before a
     * new one is added.
     */
    private View mHeader;
    /**
     * Group id to its row view, filled by setNavigationView and read by changeSelectedPosition.
     */
    private HashMap<String, MenuItemView> mGroupMap = new HashMap<>();
    /**
     * Shared by the menu, add-group and participation listeners; while true, their taps return at
     * once.
     */
    boolean lock = false;

    /**
     * The activity's layout must contain R.id.navigation, because every later call uses
     * mNavigationView.
     */
    public NavigationManager(final MapsActivity activity) {
        super(activity);
        mNavigationView = activity.findViewById(R.id.navigation);
    }

    /**
     * Can be called again at any time, such as after notifications are read, because it first
     * removes the previous header and then builds a new one from the current info status.
     */
    public void setNavigationView() {
        List<GroupModel> groupModelList = getMapsActivity().getInfoStatusModel().getGroupList();

        // 一旦初期化
        removeNavigationView();

        //　新しくレイアウト取得
        mHeader = LayoutInflater.from(getMapsActivity()).inflate(R.layout.header_layout, null);
        // User info must be non-null: its name and icon are read just below.
        MemberModel memberModel = getInfoStatus().getUserInfo();

        // 各値を詰める
        TextView textView = mHeader.findViewById(R.id.header_text_name);
        textView.setText(memberModel.getNameUser());

        ImageView imageView = mHeader.findViewById(R.id.header_image);
        imageView.setImageResource(memberModel.getUserIcon(getMapsActivity()));

        // グループリストを作成する
        LayoutInflater inflater = LayoutInflater.from(getMapsActivity());
        LinearLayout linearLayout = mHeader.findViewById(R.id.header_layout);
        // A new map each time, so groups missing from the latest list drop out; with duplicate ids
        // the later row replaces the earlier in the map, but both rows are still added to the
        // layout.
        mGroupMap = new HashMap<>();
        for (GroupModel groupModel : groupModelList) {
            MenuItemView groupMenuItemView = (MenuItemView) inflater.inflate(R.layout.item_header_group_layout, null);
            // The GroupModel is stored as the tag so onGroupChangeOnClickListener can read which
            // group was tapped.
            groupMenuItemView.setTag(groupModel);
            groupMenuItemView.setOnClickListener(onGroupChangeOnClickListener);
            groupMenuItemView.setText(groupModel.getNameGroup());
            mGroupMap.put(groupModel.getIdGroup(), groupMenuItemView);

            // The group's unread count is cast to int for setBadgeCount.
            int unReadGroupNotificationCount = (int) groupModel.getUnReadNotificationCount();

            // Badge rule: an invited group always shows 1; any other group shows its unread count,
            // except the group now in use, which gets no setBadgeCount call. Example: current
            // group A with 3 unread shows no set count, group B with 3 unread shows 3, and invited
            // group C with 5 unread shows 1.
            if (getCurrentGroupModel() != null) {
                // 今使用中のgroupID
                String currentGroupId = getCurrentGroupId();
                if (!TextUtils.equals(currentGroupId, groupModel.getIdGroup())) {
                    if (groupModel.isNowInvited() == 1) {
                        groupMenuItemView.setBadgeCount(1);
                    } else {
                        groupMenuItemView.setBadgeCount(unReadGroupNotificationCount);
                    }
                } else if (groupModel.isNowInvited() == 1) {
                    groupMenuItemView.setBadgeCount(1);
                }
            } else if (groupModel.isNowInvited() == 1) {
                groupMenuItemView.setBadgeCount(1);
            } else {
                groupMenuItemView.setBadgeCount(unReadGroupNotificationCount);
            }

            linearLayout.addView(groupMenuItemView);
        }

        /*
            他各種アクションを設定
         */
        // グループ作成
        LinearLayout addGroupButtonLayout =
                mHeader.findViewById(R.id.header_layout_button_add_group);
        // Only administrators can create groups; for others the button is hidden, and no listener
        // is attached.
        if (PreferenceUtils.isAdministrator(getMapsActivity())) {
            addGroupButtonLayout.setOnClickListener(onAddGroupOnClickListener);
        } else {
            addGroupButtonLayout.setVisibility(View.GONE);
        }

        // グループ加入
        View participationButtonLayout =
                mHeader.findViewById(R.id.header_layout_button_participation_group);
        participationButtonLayout.setOnClickListener(onParticipationClickListener);

        // 設定
        mHeader.findViewById(R.id.menu_settings).setOnClickListener(mNavigationIconClickListener);

        // お知らせ
        mHeader.findViewById(R.id.menu_info).setOnClickListener(mNavigationIconClickListener);

        // このアプリについて
        mHeader.findViewById(R.id.menu_about_this).setOnClickListener(mNavigationIconClickListener);

        // よくあるご質問・ご相談
        mHeader.findViewById(R.id.menu_question).setOnClickListener(mNavigationIconClickListener);

        // いままもりのはじめかた
        mHeader.findViewById(R.id.menu_first_use).setOnClickListener(mNavigationIconClickListener);

        // 位置情報の送り先設定
        mHeader.findViewById(R.id.menu_location_info).setOnClickListener(mNavigationIconClickListener);


        // debug　navigation
        if (SafetyApplication.isDebugNavi) {
            // Debug block: the layout is shown, and three items get listeners but are hidden, so
            // of these only the token-clear item stays visible.
            mHeader.findViewById(R.id.menu_debug_layout).setVisibility(View.VISIBLE);

            mHeader.findViewById(R.id.menu_disaster_start).setVisibility(View.GONE);
            mHeader.findViewById(R.id.menu_disaster_end).setVisibility(View.GONE);
            mHeader.findViewById(R.id.menu_add_test_group).setVisibility(View.GONE);

            mHeader.findViewById(R.id.menu_disaster_start).setOnClickListener(mNavigationIconClickListener);
            mHeader.findViewById(R.id.menu_disaster_end).setOnClickListener(mNavigationIconClickListener);
            mHeader.findViewById(R.id.menu_add_test_group).setOnClickListener(mNavigationIconClickListener);
            mHeader.findViewById(R.id.menu_token_clear).setOnClickListener(mNavigationIconClickListener);
        }

        // Total unread count goes on the notice item; its tap resets this count to zero.
        int unReadNotificationCount = getInfoStatus().getUnReadNotificationCount();
        MenuItemView menuIfoMenuItemView = mHeader.findViewById(R.id.menu_info);
        menuIfoMenuItemView.setBadgeCount(unReadNotificationCount);

        // Attached only after all rows, listeners and badges are set.
        mNavigationView.addHeaderView(mHeader);

    }

    /**
     * Detaches the header from the last setNavigationView; mHeader is left pointing at it.
     */
    public void removeNavigationView() {
        mNavigationView.removeHeaderView(mHeader);
    }

    /**
     * Highlights the row whose key matches groupId and paints every other row white with black
     * text. An empty or null groupId changes nothing; an id missing from the map turns every row
     * white.
     */
    public void changeSelectedPosition(final String groupId) {
        for (Map.Entry<String, MenuItemView> elem : mGroupMap.entrySet()) {
            MenuItemView menuItemView = elem.getValue();
            if (!TextUtils.isEmpty(groupId)) {
                if (TextUtils.equals(groupId, elem.getKey())) {
                    menuItemView.setBackgroundColor(ContextCompat.getColor(getMapsActivity(), R.color.colorSelectBackGroundBlue));
                    menuItemView.setTextColor(ContextCompat.getColor(getMapsActivity(), R.color.colorSelectGroupText));
                } else {
                    menuItemView.setBackgroundColor(Color.WHITE);
                    menuItemView.setTextColor(Color.BLACK);
                }
            }
        }
    }

    /**
     * Resets the screen for a user with no group: drawer closed, title and header rebuilt, badges
     * recounted and the old pin removed before a new user pin is placed.
     */
    public void settingNoGroup() {
        getMapsActivityController().closeDrawer();
        getActionBarManager().setActionBarTitle();
        getMapsActivityController().setNavigationView();
        getMapsActivityController().countBadge();
        getGoogleMapController().removePin();
        getGoogleMapController().getCurrentLocation(new OnLocationCallback() {
            @Override
            public void callback(Location location) {
                LatLng latLng = null;
                // Fallback order: the device location if any, else the first stored location from
                // the user's info, else the fixed GoogleMapController.TOKYO_STATION point.
                if (location == null) {
                    DebugUtils.logInfo("★", "位置情報はない！");
                    if (CommonUtils.isListEmpty(getInfoStatus()
                            .getUserInfo().getUsersLocations())) {
                        latLng = GoogleMapController.TOKYO_STATION;
                        DebugUtils.logInfo("★", "TOKYO_STATION！");
                    } else {
                        MemberLocationModel memberLocationModel = getInfoStatus()
                                .getUserInfo().getUsersLocations().get(0);
                        latLng = new LatLng(
                                memberLocationModel.getLatitude(),
                                memberLocationModel.getLongitude());
                        DebugUtils.logInfo("★", "自分の位置！");
                    }
                } else {
                    latLng = new LatLng(location.getLatitude(), location.getLongitude());
                }
                // Runs inside the callback, so the pin is placed only once a location result
                // arrives.
                getGoogleMapController().setUserPin(latLng);
            }
        });
    }

    /**
     * Invited groups go to the invitation confirmation flow; other groups reload the info status
     * for the chosen group id.
     */
    private View.OnClickListener onGroupChangeOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            getMapsActivityController().closeDrawer();
            GroupModel groupModel = (GroupModel) view.getTag();
            if (groupModel.isNowInvited() == 1) {
                getMapRestManager().getGroupLocationFromInvitationConfirmFragment(groupModel);
            } else {
                getMapRestManager().getInfoStatusWithGroup(groupModel.getIdGroup());
            }
        }
    };

    private View.OnClickListener mNavigationIconClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // Drop the tap if one is still being handled. lock() adds a drawer listener that
            // clears the flag when the drawer closes, so entries that close the drawer release it
            // then; debug entries call unLock, which clears it after LOCK_TIME.
            if(lock) return;
            lock = true;
            lock();
            switch (view.getId()) {
                // 設定
                case R.id.menu_settings:
                    // ドロワーを閉じる
                    getMapsActivityController().closeDrawer();
                    getMapsActivity().showFragment(FRAGMENT_LAYOUT_ID, new MenuProfileSettingFragment());
                    break;

                // お知らせ
                case R.id.menu_info:
                    // ドロワーを閉じる
                    getMapsActivityController().closeDrawer();
                    // The count is zeroed before the header is rebuilt so the notice badge redraws
                    // as zero, then the action bar badge is recounted from the same model.
                    getMapsActivity().getInfoStatusModel().setUnReadNotificationCount(0);
                    setNavigationView();
                    getMapsActivity().getMapsActivityController().getActionBarManager().countBadge();
                    getMapsActivity().showFragment(FRAGMENT_LAYOUT_ID, InformationFragment.getInstance());
                    break;

                // このアプリについて
                case R.id.menu_about_this:
                    // ドロワーを閉じる
                    getMapsActivityController().closeDrawer();
                    getMapsActivity().showFragment(FRAGMENT_LAYOUT_ID, new AboutAppFragment());
                    break;

                // よくあるご質問・ご相談
                case R.id.menu_question:
                    // ドロワーを閉じる
                    getMapsActivityController().closeDrawer();
                    // Shows a web view with a fixed address and the Q&A toolbar title; the next
                    // two entries follow the same pattern with their own address and title.
                    getMapsActivity().showFragment(FRAGMENT_LAYOUT_ID,
                            WebViewFragment.getInstance(
                                    "https://links.example/n1E6Y",
                                    R.string.toolbar_title_qa));
                    break;

                // いままもりの始め方
                case R.id.menu_first_use:
                    // ドロワーを閉じる
                    getMapsActivityController().closeDrawer();
                    getMapsActivity().showFragment(FRAGMENT_LAYOUT_ID, WebViewFragment.getInstance(
                            "https://links.example/J5P0J",
                            R.string.about_app_menu_start_tutorial));
                    break;

                // 位置情報の送り先設定
                case R.id.menu_location_info:
                    // ドロワーを閉じる
                    getMapsActivityController().closeDrawer();
                    getMapsActivity().showFragment(FRAGMENT_LAYOUT_ID, WebViewFragment.getInstance(
                            "https://links.example/B247n",
                            R.string.toolbar_title_location_info));
                    break;

                // debug災害start
                case R.id.menu_disaster_start:
                    // Debug entries leave the drawer open, so unLock sets the timer that clears
                    // the flag.
                    getMapRestManager().disasterStart();
                    unLock();
                    break;

                // debug災害end
                case R.id.menu_disaster_end:
                    getMapRestManager().disasterEnd();
                    unLock();
                    break;

                case R.id.menu_add_test_group:
                    showAddTestGroupDialog();
                    unLock();
                    break;

                case R.id.menu_token_clear:
                    // The mock expiry request is sent, and the token-out action runs at once,
                    // without waiting for the request's response.
                    postExpireMock();
                    getMapsActivity().doTokenOutAction();
                    unLock();
            }
        }
    };

    private View.OnClickListener onAddGroupOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            if(lock) return;
            lock = true;
            lock();
            // Creation is refused if either the create or the entry capacity is zero. Example:
            // create capacity 2 and entry capacity 0 leads to the alert.
            if (getInfoStatus().getCapacityGroupCreate() == 0 ||
                    getInfoStatus().getCapacityGroupEntry() == 0) {
                showAlertDialog(
                        R.string.dialog_title_confirm,
                        R.string.dialog_message_capacity_over_group_create);
                // After the alert the drawer stays open, so the timer clears the flag in five
                // seconds unless the drawer closes first.
                unLock();
            } else {
                // The drawer is closed, which fires the drawer listener from lock() and clears the
                // flag.
                getMapsActivityController().closeDrawer();
                getMapsActivity().showFragment(FRAGMENT_LAYOUT_ID,
                        NameEditFragment.getInstance(2));
            }
        }
    };

    private View.OnClickListener onParticipationClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            if(lock) return;
            lock = true;
            lock();
            // 残容量が無い
            if (getInfoStatus().getCapacityGroupEntry() == 0) {
                showAlertDialog(R.string.dialog_title_confirm, R.string.dialog_message_capacity_over_group_participation);
                unLock();
            } else {
                getMapsActivityController().closeDrawer();
                // Like the add-group path, closing the drawer releases the lock.
                getMapsActivity().showFragment(FRAGMENT_LAYOUT_ID, ParticipationGroupFragment.getInstance(false));
            }
        }
    };

    private void showAddTestGroupDialog() {
        // The test group is added only when the dialog's button calls this listener; dismissing
        // the dialog another way adds nothing.
        getMapsActivity().showDialog("確認", "テスト用に疑似グループを追加します", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getMapRestManager().addTestGroup();
            }
        });
    }

    private void postExpireMock() {
        // On success a long toast tells of the token expiring; failures are ignored with no
        // message.
        RestUtils.postExpireMock(getMapsActivity(), new AsyncOkHttpClient.Callback() {
            @Override
            public void onSuccess(Response response, String responseStr) {
                Toast.makeText(getMapsActivity(), "Token Out!\n1分後にトークンが切れます。", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(Response response, ResponseModel errorBody, Throwable cause) {

            }
        });
    }

    /**
     * Registers a new drawer listener on each call; every one of them clears the flag when the
     * drawer finishes closing.
     */
    private void lock() {
        getMapsActivityController().getDrawerLayout().addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {

            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                lock = false;
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }

    private void unLock() {
        // The no-argument Handler posts to the current thread's looper, which is the main thread
        // for these click handlers, so the flag is cleared on that thread after LOCK_TIME.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                lock = false;
            }
        }, LOCK_TIME);
    }
}
