/*
 * Provides a base fragment that passes navigation, dialogs, action-bar visibility and drawer
 * locking to the host BaseAppCompatActivity, which it captures in onCreate. It tracks whether its
 * view is live through a flag set in onStart and cleared in onDestroyView. It can check whether a
 * package is installed and open a store page. It also builds a bottom sheet for sending a message:
 * each button runs the caller's listener and then closes the sheet.
 */
package jp.norvemex.mb.mimamorimap.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.activity.BaseAppCompatActivity;
import jp.norvemex.mb.mimamorimap.activity.MapsActivity;
import jp.norvemex.mb.mimamorimap.databinding.BottomSheetSendMessageBinding;

/**
 * 画面遷移やダイアログ表示等の共通処理を追加した基底Fragmentクラス.
 */
public class BaseFragment extends Fragment {

    /**
     * Cast once in onCreate, so the host must be a BaseAppCompatActivity. Every delegating method
     * below needs onCreate to have run first.
     */
    private BaseAppCompatActivity mBaseAppCompatActivity;
    /**
     * Starts true, so it also reads true before the first onStart. It drops to false only between
     * onDestroyView and the next onStart.
     */
    private boolean isActive = true;

    /**
     * The dialog returned by the last showSendMessageBottomSheet call. The button listeners read
     * it at click time to close it.
     */
    private BottomSheetDialog mSendMessageBottomSheet;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBaseAppCompatActivity = (BaseAppCompatActivity) getActivity();
    }

    @Override
    public void onStart() {
        isActive = true;
        super.onStart();
    }

    @Override
    public void onDestroyView() {
        isActive = false;
        super.onDestroyView();
    }

    public boolean isActive() {
        return isActive;
    }

    public BaseAppCompatActivity getBaseAppCompatActivity(){
        return mBaseAppCompatActivity;
    }

    /**
     * 現在実行中のActivityを終了します.
     */
    public void finishActivity(){
        mBaseAppCompatActivity.finish();
    }

    /**
     * 引数で指定された場所に指定されたFragmentを表示します.
     *
     * @param layoutId 表示先のレイアウトID
     * @param fragment 表示するFragment
     */
    public void showFragment(int layoutId , Fragment fragment){
        mBaseAppCompatActivity.showFragment(layoutId, fragment);
    }

    /**
     * Pops the top entry of the host's support FragmentManager back stack. FragmentManager runs
     * this pop asynchronously.
     */
    public void popBackStack(){
        mBaseAppCompatActivity.getSupportFragmentManager().popBackStack();
    }

    public void resetPopBackStack(){
        mBaseAppCompatActivity.resetPopBackStack();
    }

    /**
     * バックスタックをリセットしてから、引数で指定された場所にFragmentを表示します.
     * @param layoutId 表示先のレイアウトID
     * @param fragment 表示するFragment
     */
    public void restartFragment(int layoutId , Fragment fragment){
        // The host's back-stack reset runs before the new fragment is shown, so the new fragment
        // is placed after the reset.
        resetPopBackStack();
        showFragment(layoutId , fragment);
    }

    /**
     * タイトルとメッセージを設定したAlertDialogを表示します.
     * @param title ダイアログのタイトル
     * @param message ダイアログのメッセージ
     */
    public void showAlertDialog(String title, String message) {
        mBaseAppCompatActivity.showAlertDialog(title, message);
    }

    /**
     * タイトルとメッセージを設定したAlertDialogを表示します.
     * @param title ダイアログのタイトル(リソース参照)
     * @param message ダイアログのメッセージ(リソース参照)
     */
    public void showAlertDialog(int title, int message) {
        mBaseAppCompatActivity.showAlertDialog(title, message);
    }

    /**
     * タイトルとメッセージを設定したAlertDialogを表示します.
     * @param title ダイアログのタイトル(リソース参照)
     * @param message ダイアログのメッセージ
     */
    public void showAlertDialog(int title, String message) {
        // Resolves the title resource to a string here because the host is called with a String
        // pair.
        mBaseAppCompatActivity.showAlertDialog(getString(title), message);
    }

    /**
     * タイトルと本文を指定して表示する.
     *
     * @param title   タイトル
     * @param message 本文
     */
    public void showDialog(String title, String message, DialogInterface.OnClickListener listener) {
        mBaseAppCompatActivity.showDialog(title, message, listener);
    }

    /**
     * タイトルと本文を指定して表示する.
     *
     * @param title   タイトル
     * @param message 本文
     */
    public void showDialog(int title, int message, DialogInterface.OnClickListener listener) {
        mBaseAppCompatActivity.showDialog(title, message, listener);
    }

    /**
     * ActionBarを非表示にします.
     */
    public void hideActionBar() {
        // getSupportActionBar returns null when the host's theme has no action bar, so the call is
        // guarded.
        if(mBaseAppCompatActivity.getSupportActionBar() != null)
            mBaseAppCompatActivity.getSupportActionBar().hide();
    }

    /**
     * ActionBarを表示します.
     */
    public void showActionBar() {
        if(mBaseAppCompatActivity.getSupportActionBar() != null)
            mBaseAppCompatActivity.getSupportActionBar().show();
    }

    /**
     * Only a MapsActivity host has the drawer; for any other host this is a no-op.
     */
    public void lockDrawer(boolean b){
        if(getBaseAppCompatActivity() instanceof MapsActivity)
            ((MapsActivity)getBaseAppCompatActivity()).lockDrawer(b);
    }

    /**
     * PackageManager throws NameNotFoundException for a package it does not know, which becomes
     * false. The boxed result is therefore true or false, never null.
     */
    public Boolean isShareAppInstall(String installPackageName){
        try {
            getActivity().getPackageManager().getApplicationInfo(installPackageName, PackageManager.GET_META_DATA);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 指定されたアプリのストアページを開きます.
     */
    public void shareAppDl(String installPackageName){
        // Builds a market: scheme view intent with the given package as the id query value.
        Uri uri = Uri.parse("market://details?id=" + installPackageName);
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    /**
     * みまもりマップの紹介文を送るためのボトムシートを表示します.
     */
    public void showSendMessageBottomSheet(String text, final View.OnClickListener onClickListener){
        // The sheet view is built before this field is assigned. That works because the listeners
        // read the field only when a button is clicked.
        mSendMessageBottomSheet = ((BaseAppCompatActivity)getActivity()).showBottomSheetDialog(makeSendMessageBottomSheet(text , onClickListener));
    }

    /**
     * All four buttons share one wrapper listener, so the caller tells them apart by the clicked
     * view.
     */
    public View makeSendMessageBottomSheet(String title , final View.OnClickListener onClickListener) {
        View.OnClickListener onClickListenerOnce = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The caller's action runs first, then the sheet closes. The null check covers a
                // view built here without showSendMessageBottomSheet having stored a dialog.
                onClickListener.onClick(view);
                if (mSendMessageBottomSheet != null && mSendMessageBottomSheet.isShowing()) //ボトムシートを閉じる
                    mSendMessageBottomSheet.dismiss();
            }
        };

        View bottomSheet = LayoutInflater.from(getContext()).inflate(R.layout.bottom_sheet_send_message, null);
        BottomSheetSendMessageBinding binding = DataBindingUtil.bind(bottomSheet);
        binding.titleText.setText(title);
        binding.buttonLine.setOnClickListener(onClickListenerOnce);
        binding.buttonCarrierMail.setOnClickListener(onClickListenerOnce);
        binding.buttonGMail.setOnClickListener(onClickListenerOnce);
        binding.buttonOther.setOnClickListener(onClickListenerOnce);

        final TelephonyManager manager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        String net = manager.getSimOperator();
        // The raw operator code is attached to the carrier-mail button as its tag, so the caller's
        // listener can read it from the clicked view.
        binding.buttonCarrierMail.setTag(net);
        // Only the two listed operator codes give the carrier-mail button a label. Any other code
        // hides it, which leaves three buttons.
        switch (net) {
            case "44010":
                binding.buttonCarrierMail.setText("SPモードメールで教える");
                break;
            case "44020":
                binding.buttonCarrierMail.setText("Softbankメールで教える");
                break;
            default:
                binding.buttonCarrierMail.setVisibility(View.GONE);
                break;
        }
        return bottomSheet;
    }
}
