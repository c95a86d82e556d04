/*
 * Supplies the click handlers for the map screen's navigation drawer and turns each choice into an
 * action: showing a fragment in one shared container, calling a REST endpoint, or first asking the
 * map controller for the device position. Every call reaches the activity and its controllers
 * through the NavigationManager passed to the constructor. A shared lock flag stops a second tap
 * from starting another action until the drawer closes or a five-second timer clears it. The
 * drawer-menu, add-group and participation listeners use that flag; the group-change listener does
 * not. Each progress dialog shown before a request is dismissed in both its success and failure
 * callbacks.
 */
package jp.norvemex.mb.mimamorimap.manager.map;

import android.content.DialogInterface;
import android.location.Location;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.gson.Gson;
import com.squareup.okhttp.Response;

import jp.norvemex.mb.mimamorimap.Listener.OnLocationCallback;
import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.activity.MapsActivity;
import jp.norvemex.mb.mimamorimap.fragment.AboutAppFragment;
import jp.norvemex.mb.mimamorimap.fragment.InformationFragment;
import jp.norvemex.mb.mimamorimap.fragment.InvitationConfirmFragment;
import jp.norvemex.mb.mimamorimap.fragment.MenuProfileSettingFragment;
import jp.norvemex.mb.mimamorimap.fragment.NameEditFragment;
import jp.norvemex.mb.mimamorimap.fragment.ParticipationGroupFragment;
import jp.norvemex.mb.mimamorimap.fragment.WebViewFragment;
import jp.norvemex.mb.mimamorimap.model.GroupModel;
import jp.norvemex.mb.mimamorimap.model.InfoStatusModel;
import jp.norvemex.mb.mimamorimap.model.rest.RequestBodyModel;
import jp.norvemex.mb.mimamorimap.model.rest.ResponseModel;
import jp.norvemex.mb.mimamorimap.network.AsyncOkHttpClient;
import jp.norvemex.mb.mimamorimap.utils.RestUtils;

public class NavigationManagerController {

    /**
     * Milliseconds unLock waits before clearing lock. It is used on paths where the drawer stays
     * open, so onDrawerClosed would not reset the flag.
     */
    private static final int LOCK_TIME = 5000;
    /**
     * Container in MapsActivity that receives every fragment opened from this class, so each new
     * screen occupies the same area.
     */
    final int FRAGMENT_LAYOUT_ID = R.id.activity_maps_group_create_info;
    private NavigationManager mManager;
    /**
     * Set to true by the first tap on a guarded listener. It goes back to false through the
     * drawer-closed callback added by lock() or the delayed task from unLock(). While it is true,
     * guarded listeners return at once.
     */
    boolean lock = false;

    /**
     * Every shortcut below delegates to this manager, so it must be usable before any listener
     * fires.
     */
    public NavigationManagerController(NavigationManager manager) {
        this.mManager = manager;
    }

    // =================== getter ===================

    public View.OnClickListener getOnAddGroupOnClickListener() {
        return onAddGroupOnClickListener;
    }

    public View.OnClickListener getOnGroupChangeOnClickListener() {
        return onGroupChangeOnClickListener;
    }

    public View.OnClickListener getOnParticipationClickListener() {
        return onParticipationClickListener;
    }

    public View.OnClickListener getNavigationIconClickListener() {
        return mNavigationIconClickListener;
    }

    // =================== shortcut method ======================================================

    protected MapsActivity getMapsActivity() {
        // Looked up through the manager on each call rather than stored in this class.
        return mManager.getMapsActivity();
    }

    protected InfoStatusModel getInfoStatus() {
        return mManager.getInfoStatus();
    }

    protected GroupManager getGroupManager() {
        return mManager.getGroupManager();
    }

    protected void setNavigationView() {
        mManager.setNavigationView();
    }

    protected void closeDrawer() {
        mManager.getMapsActivityController().closeDrawer();
    }

    /**
     * drawerが閉じたらロックを解除するリスナー設定
     */
    private void lock() {
        // Only onDrawerClosed does anything. Clearing lock there is how the paths that call
        // closeDrawer release the guard once the drawer has finished closing.
        mManager.getMapsActivityController().getDrawerLayout().addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            @Override
            public void onDrawerClosed(View drawerView) {
                lock = false;
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }

    /**
     * lockを解除するまでの時間を設定
     */
    private void unLock() {
        // A Handler built without arguments posts to the calling thread's Looper. When unLock is
        // called from a click handler, the reset therefore runs on that thread about 5000 ms
        // later, whether or not the drawer ever closes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                lock = false;
            }
        }, LOCK_TIME);
    }

    /**
     * グループ情報を取得し招待確認画面を表示する
     *
     * @param model 対象グループ
     */
    public void getGroupLocation(GroupModel model) {
        getMapsActivity().showProgressDialog();
        RestUtils.getGroupLocation(getMapsActivity(), model.getIdGroup(), new AsyncOkHttpClient.Callback() {

            @Override
            public void onSuccess(Response response, String bodyString) {
                Gson gson = new Gson();
                // The response body is parsed into a new GroupModel that shadows the parameter.
                // The confirmation screen therefore shows the server's data, not the tapped list
                // item.
                GroupModel model = gson.fromJson(bodyString, GroupModel.class);
                getMapsActivity().showFragment(FRAGMENT_LAYOUT_ID, InvitationConfirmFragment.getInstance(model));
                getMapsActivity().dismiss();
            }

            @Override
            public void onFailure(Response response, ResponseModel model, Throwable throwable) {
                getMapsActivity().dismiss();
                // 該当のグループが存在しない場合は最新の情報を取得
                if (TextUtils.equals("Group not exist", model.getMessage())) {
                    // TextUtils.equals returns false for a null message, so only this exact text
                    // clears the current group and reloads the info status. Any other failure just
                    // removes the progress dialog.
                    getGroupManager().setCurrentGroup(null);
                    getMapsActivity().getMapRestManager().refreshInfoStatus();
                }
            }
        });
    }

    /**
     * テスト用の疑似グループ追加の確認ダイアログを表示する
     */
    private void showAddTestGroupDialog() {
        // The test group is added only if the dialog's positive button is pressed. The drawer is
        // not closed here, so the caller releases lock with unLock.
        getMapsActivity().showDialog("確認",
                "テスト用に疑似グループを追加します",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        addTestGroup();
                    }
                });
    }

    public void disasterStart() {
        // There are two progress phases. The first covers the location lookup and is dismissed in
        // the location callback. The second covers the POST and is dismissed in both network
        // callbacks.
        getMapsActivity().showProgressDialog();
        getMapsActivity().getGoogleMapController().getCurrentLocation(new OnLocationCallback() {
            @Override
            public void callback(Location location) {
                getMapsActivity().dismiss();
                // Without a position nothing is sent, and the user sees the location error dialog
                // instead.
                if (location == null) {
                    getMapsActivity().showAlertDialog(R.string.dialog_title_confirm, R.string.error_dialog_message_location);
                    return;
                }
                getMapsActivity().showProgressDialog();
                RequestBodyModel model = new RequestBodyModel();
                // The disaster name is fixed; only the coordinates come from the device.
                model.setNameDisaster("震度７　関東大震災");
                model.setCurrentLatitude(location.getLatitude());
                model.setCurrentLongitude(location.getLongitude());
                RestUtils.postDisasterStart(model, new AsyncOkHttpClient.Callback() {
                    @Override
                    public void onSuccess(Response response, String bodyString) {
                        getMapsActivity().dismiss();
                        getMapsActivity().getMapsActivityController().closeDrawer();
                        getMapsActivity().showAlertDialog("確認", "疑似災害が発生しました。画面を更新してください。(データの反映に時間がかかることがあります)");
                    }

                    @Override
                    public void onFailure(Response response, ResponseModel model, Throwable throwable) {
                        // A failed request only removes the progress dialog. The drawer stays open
                        // and no message is shown.
                        getMapsActivity().dismiss();
                    }
                });

            }
        });
    }

    public void disasterEnd() {
        // Same flow as disasterStart, except the request carries only coordinates, with no
        // disaster name, and goes to the end call.
        getMapsActivity().showProgressDialog();
        getMapsActivity().getGoogleMapController().getCurrentLocation(new OnLocationCallback() {
            @Override
            public void callback(Location location) {
                getMapsActivity().dismiss();
                if (location == null) {
                    getMapsActivity().showAlertDialog(R.string.dialog_title_confirm, R.string.error_dialog_message_location);
                    return;
                }
                getMapsActivity().showProgressDialog();
                RequestBodyModel model = new RequestBodyModel();
                model.setCurrentLatitude(location.getLatitude());
                model.setCurrentLongitude(location.getLongitude());
                RestUtils.postDisasterEnd(model, new AsyncOkHttpClient.Callback() {
                    @Override
                    public void onSuccess(Response response, String bodyString) {
                        getMapsActivity().dismiss();
                        getMapsActivity().getMapsActivityController().closeDrawer();
                        getMapsActivity().showAlertDialog("確認", "疑似災害終了しました。画面を更新してください。(データの反映に時間がかかることがあります)");
                    }

                    @Override
                    public void onFailure(Response response, ResponseModel model, Throwable throwable) {
                        getMapsActivity().dismiss();
                    }
                });

            }
        });
    }

    private void addTestGroup() {
        getMapsActivity().showProgressDialog();
        RestUtils.postGroupRegisterMock(getMapsActivity(), new AsyncOkHttpClient.Callback() {
            @Override
            public void onSuccess(Response response, String bodyString) {
                getMapsActivity().dismiss();
                // The raw response body is passed to the activity as the new info status rather
                // than parsed in this class.
                getMapsActivity().setNewInfoStatus(bodyString);
            }

            @Override
            public void onFailure(Response response, ResponseModel model, Throwable throwable) {
                getMapsActivity().dismiss();
            }
        });
    }

    private View.OnClickListener mNavigationIconClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Taps that arrive while lock is true are dropped, so a double tap cannot open two
            // fragments or start two requests.
            if (lock) {
                return;
            } else {
                lock = true;
            }
            lock();
            switch (v.getId()) {
                // Items that open a screen close the drawer first, so the listener registered by
                // lock() clears the flag once the drawer has closed.
                case R.id.menu_settings:
                    closeDrawer();
                    getMapsActivity().showFragment(FRAGMENT_LAYOUT_ID, new MenuProfileSettingFragment());
                    break;
                case R.id.menu_first_use:
                    closeDrawer();
                    getMapsActivity().showFragment(FRAGMENT_LAYOUT_ID,
                            WebViewFragment.getInstance("https://shortlink.example/tutorial", R.string.about_app_menu_start_tutorial));
                    break;
                case R.id.menu_question:
                    closeDrawer();
                    getMapsActivity().showFragment(FRAGMENT_LAYOUT_ID,
                            WebViewFragment.getInstance("https://shortlink.example/question", R.string.toolbar_title_qa));
                    break;
                case R.id.menu_info:
                    closeDrawer();
                    // Opening the notifications marks them read locally. The unread count is set
                    // to zero, then the navigation view and the action bar badge are redrawn from
                    // that value before the list is shown.
                    getMapsActivity().getInfoStatusModel().setUnReadNotificationCount(0);
                    setNavigationView();
                    getMapsActivity().getMapsActivityController().getActionBarManager().countBadge();
                    getMapsActivity().showFragment(FRAGMENT_LAYOUT_ID, InformationFragment.getInstance());
                    break;
                case R.id.menu_about_this:
                    closeDrawer();
                    getMapsActivity().showFragment(FRAGMENT_LAYOUT_ID, new AboutAppFragment());
                    break;
                case R.id.menu_add_test_group:
                    // These three items leave the drawer open, so the five-second timer is what
                    // releases lock.
                    showAddTestGroupDialog();
                    unLock();
                    break;
                case R.id.menu_disaster_start:
                    disasterStart();
                    unLock();
                    break;
                case R.id.menu_disaster_end:
                    disasterEnd();
                    unLock();
                    break;
            }
        }
    };

    private View.OnClickListener onGroupChangeOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // This listener is not guarded by lock. Each tap closes the drawer and starts its
            // request, even if an earlier one is still running.
            getMapsActivity().getMapsActivityController().closeDrawer();

            GroupModel model = (GroupModel) v.getTag();
            // An isNowInvited value of 1 routes the group to the invitation confirmation through
            // getGroupLocation. Any other value reloads the info status for that group's id.
            if (model.isNowInvited() == 1) {
                getGroupLocation(model);
            } else {
                getMapsActivity().getMapRestManager().getInfoStatusWithGroup(model.getIdGroup());
            }
        }
    };


    private View.OnClickListener onAddGroupOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (lock) {
                return;
            } else {
                lock = true;
            }
            lock();
            // Creating a group needs both capacities to be nonzero. For example, a create capacity
            // of 2 with an entry capacity of 0 still shows the capacity dialog. The drawer stays
            // open on that path, so unLock clears the guard after five seconds.
            if (getInfoStatus().getCapacityGroupCreate() == 0 || getInfoStatus().getCapacityGroupEntry() == 0) {
                getMapsActivity().showAlertDialog(R.string.dialog_title_confirm, R.string.dialog_message_capacity_over_group_create);
                unLock();
                return;
            }
            getMapsActivity().getMapsActivityController().closeDrawer();
            // On this path the drawer was closed just above, and its listener clears lock once it
            // has closed.
            getMapsActivity().showFragment(FRAGMENT_LAYOUT_ID, NameEditFragment.getInstance(2));
        }
    };


    private View.OnClickListener onParticipationClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (lock) {
                return;
            } else {
                lock = true;
            }
            lock();
            // Joining checks only the entry capacity. When it is zero, the drawer stays open and
            // unLock resets the guard after five seconds.
            if (getInfoStatus().getCapacityGroupEntry() == 0) {
                getMapsActivity().showAlertDialog(R.string.dialog_title_confirm, R.string.dialog_message_capacity_over_group_participation);
                unLock();
                return;
            }
            getMapsActivity().getMapsActivityController().closeDrawer();
            getMapsActivity().showFragment(FRAGMENT_LAYOUT_ID,
                    ParticipationGroupFragment.getInstance(false));
        }
    };


}
