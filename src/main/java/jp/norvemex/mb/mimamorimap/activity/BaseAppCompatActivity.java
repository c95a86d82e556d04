/*
 * Shared base for the app's activities. It tracks whether the activity is in the foreground and
 * shows confirm, alert and network-retry dialogs through one DialogManager. It also draws two
 * separate progress dialogs, wraps fragment transactions and back-stack handling, and switches to
 * other activities while finishing this one. It reads and writes the InfoStatusModel held by
 * SafetyApplication and copies parts of it into preferences. onCreate must run before any dialog
 * helper, since it creates the DialogManager. reset and doTokenOutAction tear down geofences, push
 * registration and related state.
 */
package jp.norvemex.mb.mimamorimap.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;

import java.util.List;

import jp.norvemex.mb.mimamorimap.Listener.OnAccessNetworkStateCallback;
import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.application.SafetyApplication;
import jp.norvemex.mb.mimamorimap.manager.DialogManager;
import jp.norvemex.mb.mimamorimap.manager.GcmManager;
import jp.norvemex.mb.mimamorimap.manager.LocationAppManager;
import jp.norvemex.mb.mimamorimap.manager.SSOManager;
import jp.norvemex.mb.mimamorimap.manager.geofence.GeoFenceMemberManager;
import jp.norvemex.mb.mimamorimap.model.GroupModel;
import jp.norvemex.mb.mimamorimap.model.InfoStatusModel;
import jp.norvemex.mb.mimamorimap.network_connectivity.LoggingManager;
import jp.norvemex.mb.mimamorimap.utils.NetworkUtils;
import jp.norvemex.mb.mimamorimap.utils.PrefUtils;
import jp.norvemex.mb.mimamorimap.utils.PreferenceUtils;

public class BaseAppCompatActivity extends AppCompatActivity {
    /**
     * Colour resource passed to every DialogManager call in this class, so all dialogs here share
     * it.
     */
    public static final int DIALOG_COLOR_ID = R.color.dialog_gray;

    /**
     * True from onStart until onPause; it starts as true, so isActive already reports true before
     * the first onStart.
     */
    private boolean mIsActive = true;
    /**
     * Progress dialog built by showMessageProgressDialog and released by dismiss; null when none
     * has been shown or building it failed.
     */
    private Dialog mProgressDialog;
    /**
     * Location-request progress dialog, kept apart from mProgressDialog so dismiss() and
     * dismissRequestLocation() close them independently.
     */
    private Dialog mRequestLocationDialog;
    private DialogManager mDialogManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Every dialog helper below uses this manager, so none of them may be called before
        // onCreate.
        mDialogManager = new DialogManager(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mIsActive = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared before the dialogs are closed, so code checking isActive sees the paused state
        // from here on.
        mIsActive = false;

        // ダイアログはこのタイミングでdismissする。
        dismiss();
        mDialogManager.dismissDialog();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a non-OK result for the location settings request is handled here. Subclasses that override
        // onActivityResult must call super to keep this reset.
        if (requestCode == LocationAppManager.REQUEST_LOCATION_SET) {
            if (resultCode != Activity.RESULT_OK) {
                LocationAppManager.getInstance(this).setIsShown(false);
                dismiss();
            }
        }
    }

    public boolean isActive() {
        return mIsActive;
    }

    /**
     * ネットワークの状態を確認する
     * @param listener ネットワーク状態の変更時にコールする
     */
    public void checkAccessNetworkState(OnAccessNetworkStateCallback listener) {
        // Offline: the retry dialog is shown and the listener is not called yet. Online with a
        // null listener: nothing happens.
        if (!NetworkUtils.isNetWorkConnected(this)) {
            showNetworkStateDialog(listener);
        }
        else {
            if (listener != null) {
                listener.onAccessNetworkState();
            }
        }
    }

    /**
     * ダイアログマネージャーを返します
     * @return DialogManager
     */
    public DialogManager getDialogManager() {
        return mDialogManager;
    }

    /**
     * ダイアログを表示してActivityをfinishします
     */
    public void showFinishDialog() {
        // OK finishes this activity; the cancel button is given no listener.
        showDialog(R.string.dialog_title_finish, R.string.dialog_message_finish,
                (dialog, which) -> finish());
    }

    // ダイアログ表示
    public void showDialog(String title, String message, DialogInterface.OnClickListener listener) {
        // Two-button dialog: the listener is attached to OK, and cancel gets null.
        mDialogManager.showDialog(
                title,
                message,
                true,
                R.string.dialog_button_ok,
                listener,
                R.string.dialog_button_cancel,
                null,
                DIALOG_COLOR_ID
        );
    }

    /**
     * Same as the String overload, but the title and message are resource ids.
     */
    public void showDialog(Integer title, Integer message, DialogInterface.OnClickListener listener) {
        mDialogManager.showDialog(
                title,
                message,
                true,
                R.string.dialog_button_ok,
                listener,
                R.string.dialog_button_cancel,
                null,
                DIALOG_COLOR_ID
        );
    }

    /**
     * ネットワークの状態変更時のダイアログ
     * @param listener ネットワーク状態をcallback
     */
    public void showNetworkStateDialog(OnAccessNetworkStateCallback listener) {

        // Retry calls checkAccessNetworkState again, which reopens this dialog while still offline
        // or calls onAccessNetworkState once a network is back. Cancel reports
        // onCancelNetworkState, and the dismiss listener does nothing.
        mDialogManager.showDialog(
                R.string.dialog_title_confirm,
                R.string.error_dialog_message_network_error,
                false,
                R.string.dialog_button_retry,
                (dialog, which) -> checkAccessNetworkState(listener),
                R.string.dialog_button_cancel,
                (dialog, which) -> {
                    if (listener != null) {
                        listener.onCancelNetworkState();
                    }
                },
                dialog -> {},
                DIALOG_COLOR_ID
        );
    }

    // Alert ダイアログ表示
    public void showAlertDialog(String title, String message) {
        // Single OK button with no listener.
        mDialogManager.showDialog(
                title,
                message,
                true,
                R.string.dialog_button_ok,
                null,
                DIALOG_COLOR_ID
        );
    }

    // Alert ダイアログ表示(Title&Message指定)
    public void showAlertDialog(int title, int message) {
        mDialogManager.showDialog(
                title,
                message,
                true,
                R.string.dialog_button_ok,
                null,
                DIALOG_COLOR_ID
        );
    }


    // Alert ダイアログ表示(Title&Message指定)
    public void showAlertDialog(int title, String message) {
        // Resolves the title here because the message is already a String.
        mDialogManager.showDialog(
                getString(title),
                message,
                true,
                R.string.dialog_button_ok,
                null,
                DIALOG_COLOR_ID
        );
    }

    // Alert ダイアログ表示(OKボタン押下時(Title&Message指定))
    public void showAlertDialog(int title, int message, DialogInterface.OnClickListener onClickListener) {
        // The click listener is wrapped as a dismiss listener and called with which = 0, so it
        // runs on every dismissal, not only on OK, and it must not be null.
        mDialogManager.showDialog(
                title,
                message,
                true,
                R.string.dialog_button_ok,
                null,
                null,
                null,
                dialog -> onClickListener.onClick(dialog, 0),
                DIALOG_COLOR_ID
        );
    }

    public void showAlertDialog(int title, int message, DialogInterface.OnDismissListener dismissListener) {
        mDialogManager.showDialog(
                title,
                message,
                true,
                R.string.dialog_button_ok,
                null,
                null,
                null,
                dismissListener,
                DIALOG_COLOR_ID
        );
    }

    // Alert ダイアログ表示(OKボタン押下時(Message指定))
    public void showAlertDialog(String title, String message, DialogInterface.OnDismissListener dismissListener) {
        mDialogManager.showDialog(
                title,
                message,
                true,
                R.string.dialog_button_ok,
                null,
                null,
                null,
                dismissListener,
                DIALOG_COLOR_ID
        );
    }

    // Alert ダイアログ表示(OKボタン押下時(Message指定))
    public void showAlertDialog(String title, String message, int okMessage, DialogInterface.OnClickListener onClickListener,
                                int cancelMessage, DialogInterface.OnClickListener cancelListener, DialogInterface.OnDismissListener dismissListener) {
        // Every button label and listener is supplied by the caller; only the colour is fixed.
        mDialogManager.showDialog(
                title,
                message,
                true,
                okMessage,
                onClickListener,
                cancelMessage,
                cancelListener,
                dismissListener,
                DIALOG_COLOR_ID
        );
    }

    public void showProgressDialog() {
        String messageProgress = getString(R.string.progress_message_connecting);

        showMessageProgressDialog(messageProgress);
    }

    public void showRequestLocationProgressDialog() {
        // ネットワークに接続しているかを確認する
        final String message = getString(R.string.location_request_progress_message);
        // Offline: closes the general progress dialog and shows nothing, leaving
        // mRequestLocationDialog as it was.
        if (!NetworkUtils.isNetWorkConnected(this)) {
            dismiss();
            return;
        }

        BaseAppCompatActivity activity = this;

        // The Handler is bound to the calling thread's Looper, so this must be called on such a
        // thread; the dialog is built on a later pass of that thread's message queue.
        final Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                // This closes the general progress dialog and any earlier location-request
                // dialog.
                dismiss();
                // Closing any earlier location dialog before assigning a new one keeps only one of
                // them referenced.
                dismissRequestLocation();

                // Progress_Dialog setting
                try {
                    LayoutInflater inflater = LayoutInflater.from(activity);
                    @SuppressLint("InflateParams")
                    View view = inflater.inflate(R.layout.dialog_progress, null);

                    TextView progress = view.findViewById(R.id.progressMessage);
                    progress.setText(message);

                    mRequestLocationDialog = new Dialog(activity, R.style.TransparentDialogTheme);
                    mRequestLocationDialog.setContentView(view);
                    mRequestLocationDialog.setCancelable(false);
                    mRequestLocationDialog.show();
                } catch (Exception ex) {
                    // On any failure while inflating or showing, the field is left null so later
                    // dismiss calls skip it.
                    mRequestLocationDialog = null;
                }
            }
        });
    }

    public void dismissRequestLocation() {

        // Does nothing while finishing and keeps the field as it is.
        if(isFinishing()){
            return;
        }
        if (mRequestLocationDialog != null && mRequestLocationDialog.isShowing()) {

            try {
                mRequestLocationDialog.dismiss();
            } catch (Exception e) {
            } finally {
                // Cleared even if dismiss throws, so the same dialog is not dismissed again.
                mRequestLocationDialog = null;
            }
        }
    }

    // Dialog Parts
    private void showMessageProgressDialog(final String messageProgress) {

        // ネットワークに接続しているかを確認する
        if (!NetworkUtils.isNetWorkConnected(this)) {
            dismiss();
            return;
        }

        BaseAppCompatActivity activity = this;

        final Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                dismiss();

                // Progress_Dialog setting
                try {
                    LayoutInflater inflater = LayoutInflater.from(activity);
                    @SuppressLint("InflateParams")
                    View view = inflater.inflate(R.layout.dialog_progress, null);

                    TextView progress = view.findViewById(R.id.progressMessage);
                    progress.setText(messageProgress);

                    mProgressDialog = new Dialog(activity, R.style.TransparentDialogTheme);
                    mProgressDialog.setContentView(view);
                    mProgressDialog.setCancelable(false);
                    mProgressDialog.show();
                } catch (Exception ex) {
                    mProgressDialog = null;
                }
            }
        });
    }

    public void dismiss() {

        // Skipped while finishing; otherwise closes mProgressDialog only, never the
        // location-request dialog.
        if(isFinishing()){
            return;
        }
        if (mProgressDialog != null && mProgressDialog.isShowing()) {

            try {
                mProgressDialog.dismiss();
            } catch (Exception e) {
            } finally {
                mProgressDialog = null;
            }
        }
    }

    public void showFragmentNoPopBack(int containerID, final Fragment fragment) {

        FragmentManager fragmentManager = getSupportFragmentManager();

        if (fragmentManager == null)
            return;

        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Added with no tag and no back-stack entry, so Back does not undo it and
        // findFragmentByTag cannot find it. commit() throws if called after the state was saved.
        ft.add(containerID, fragment).commit();
    }

    public void replaceFragment(int containerID, final Fragment fragment) {

        FragmentManager fragmentManager = getSupportFragmentManager();

        if (fragmentManager == null)
            return;

        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Tagged with the simple class name but not put on the back stack; commit() throws if
        // called after the state was saved.
        ft.replace(containerID, fragment, fragment.getClass().getSimpleName()).commit();
    }

    public void showFragmentNoAnimation(int containerID, final Fragment fragment) {

        FragmentManager fragmentManager = getSupportFragmentManager();

        if (fragmentManager == null)
            return;

        // 遷移アニメーションなしでFragmentを表示する
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // The tag and the back-stack name are both the simple class name, which getTopBackstack
        // relies on. commitAllowingStateLoss lets this run even after onSaveInstanceState.
        ft.replace(containerID, fragment, fragment.getClass().getSimpleName())
                .addToBackStack(fragment.getClass().getSimpleName())
                .commitAllowingStateLoss();
    }

    public void showFragment(int containerID, final Fragment fragment) {

        FragmentManager fragmentManager = getSupportFragmentManager();

        if (fragmentManager == null)
            return;

        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Slide-in and slide-out animations for entering, and their reverse when popped; tag and
        // back-stack naming match showFragmentNoAnimation.
        ft.setCustomAnimations(R.anim.slide_in, R.anim.slide_out, R.anim.slide_in_back, R.anim.slide_out_back)
                .replace(containerID, fragment, fragment.getClass().getSimpleName())
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .addToBackStack(fragment.getClass().getSimpleName())
                .commitAllowingStateLoss();

    }

    public void resetPopBackStack() {
        FragmentManager fragmentManager = getSupportFragmentManager();

        if (fragmentManager == null)
            return;
        // popBackStack only queues the pop, so the count stays the same during the loop and one
        // pop is queued per entry. For example, 3 entries queue 3 pops.
        for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
            fragmentManager.popBackStack();
        }
    }

    public void popBackStack() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Queues a pop of the top entry; with an empty back stack the pop changes nothing.
        fragmentManager.popBackStack();
    }

    public void restartFragment(int containerID, final Fragment fragment) {
        // The pops are queued first, so they run before the new replace transaction, and that
        // fragment ends up as the only back-stack entry.
        resetPopBackStack();
        showFragment(containerID, fragment);
    }

    /**
     * 最後のBackStackの名前を取得して返す
     */
    public Fragment getTopBackstack() {
        // Needs at least one back-stack entry; with none, the index is -1. The entry name works as
        // a tag because showFragment and showFragmentNoAnimation use the simple class name for
        // both.
        final String fragmentTag = getSupportFragmentManager()
                .getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1)
                .getName();
        return getSupportFragmentManager().findFragmentByTag(fragmentTag);
    }

    public void startActivityAndFinish(Class clazz) {
        Intent intent = new Intent(this, clazz);
        startActivityAndFinish(intent);
    }

    public void startActivityAndFinish(Intent intent) {
        startActivity(intent);
        finish();
    }

    public void startActivityAndFinishAndClearTop(Class clazz) {
        Intent intent = new Intent(this, clazz);
        // CLEAR_TASK together with NEW_TASK removes every activity in the task, so the target
        // becomes its root; finish() then ends this one as well.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    public InfoStatusModel getInfoStatusModel() {
        // The cast requires the application class to be SafetyApplication, where the model is
        // stored beyond any single activity.
        SafetyApplication application = (SafetyApplication)getApplicationContext();
        return application.getInfoStatus();
    }

    public void setInfoStatusModel(InfoStatusModel infoStatusModel) {
        SafetyApplication application = (SafetyApplication)getApplicationContext();
        application.setInfoStatus(infoStatusModel);

        // Each value is stored only when it is non-empty, so a blank token, user id or icon keeps
        // the value already in preferences. getUserInfo must not return null.
        if(!TextUtils.isEmpty(infoStatusModel.getToken())){
            PreferenceUtils.setToken(this, infoStatusModel.getToken());
        }

        if(!TextUtils.isEmpty(infoStatusModel.getUserInfo().getIdUser())){
            PreferenceUtils.setUserId(this, infoStatusModel.getUserInfo().getIdUser());
        }

        final String iconKey =  infoStatusModel.getUserInfo().getIconUser();
        if (!TextUtils.isEmpty(iconKey)) {
            PreferenceUtils.setUserIconType(this, iconKey);
        }

    }

    public void setInfoStatusModel(String infoStatusContent) {
        // Gson gives null for null or empty content, which the overload above cannot handle, so
        // the content must be non-empty JSON.
        InfoStatusModel infoStatusModel = new Gson().fromJson(infoStatusContent, InfoStatusModel.class);
        setInfoStatusModel(infoStatusModel);
    }

    public GroupModel getGroupModel(String idGroup) {
        InfoStatusModel infoStatusModel = getInfoStatusModel();
        List<GroupModel> mGroupModelList = infoStatusModel.getGroupList();
        // Linear search by id with TextUtils.equals, which also treats two nulls as equal; returns
        // the first match or null.
        for (GroupModel groupModel : mGroupModelList) {
            if (TextUtils.equals(groupModel.getIdGroup(), idGroup)) {
                return groupModel;
            }
        }
        return null;
    }

    public void setNewModel(GroupModel newModel) {
        InfoStatusModel infoStatusModel = getInfoStatusModel();
        List<GroupModel> mGroupModelList = infoStatusModel.getGroupList();
        // Replaces the first group with the same id in the list from getGroupList; without a
        // match, the list is left unchanged.
        for (int i = 0; i < mGroupModelList.size(); i++) {
            GroupModel groupModel = mGroupModelList.get(i);
            if (TextUtils.equals(groupModel.getIdGroup(), newModel.getIdGroup())) {
                mGroupModelList.set(i, newModel);
                return;
            }
        }
    }

    public void doTokenOutAction() {
        // 地点検知を全て消す
        GeoFenceMemberManager geoFenceMemberManager = new GeoFenceMemberManager(getApplicationContext());
        geoFenceMemberManager.removeAllGeoFences();
        // GCM登録削除
        GcmManager.getInstance().unRegisterGcm(getApplicationContext());
        startActivityAndFinishAndClearTop(TermsActivity.class);
    }


    /**
     * 下からのアニメーションダイアログを表示させる際に使用する。
     * @param view 表示させるレイアウト
     * @return 表示したダイアログ
     */
    public BottomSheetDialog showBottomSheetDialog(final View view) {
        // Returned so the caller can dismiss it or attach listeners.
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(view);
        dialog.show();
        return dialog;
    }

    /**
     * アプリの登録情報とデータをリセットする
     */
    public void reset() {

        // ログ出力を停止する
        LoggingManager.onStopLogging(this);

        // 地点検知を全て消す
        GeoFenceMemberManager geoFenceMemberManager = new GeoFenceMemberManager(this);
        // Removes all geofences before the stored user data is cleared below.
        geoFenceMemberManager.removeAllGeoFences();

        // ユーザー情報削除
        SSOManager.initSSO(this).resetAllTokens();

        // GCMの登録を解除
        GcmManager.getInstance().unRegisterGcm(getApplicationContext());

        // NotificationセンターStatus Bar、顔アイコンを閉じる
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications are cancelled by id, and an id with nothing posted is ignored, so both
        // calls are harmless when no notification is showing.
        notificationManager.cancel(R.id.notification_test);
        notificationManager.cancel(0);

        // アプリ内データ削除
        PrefUtils.clear(this);
    }
}
