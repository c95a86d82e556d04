/*
 * Startup screen that decides which screen the app opens first. On the path where the service has
 * not ended, onCreate binds a progress indicator and waits for Google Play services before asking
 * the server for update and maintenance state. A successful answer is checked in order: forced
 * update, recommended update, maintenance, then the saved login token. With a token, it fetches
 * the info status and routes to the location-permission explanation, group selection or the map.
 * Every branch ends in a dialog, a network request, or starting another screen and finishing this
 * one, and most network failures just finish.
 */
package jp.norvemex.mb.mimamorimap.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.databinding.DataBindingUtil;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.gson.Gson;
import com.squareup.okhttp.Response;

import java.util.List;

import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.constants.Constants;
import jp.norvemex.mb.mimamorimap.constants.Enums;
import jp.norvemex.mb.mimamorimap.databinding.ActivityWelcomeBinding;
import jp.norvemex.mb.mimamorimap.manager.SSOManager;
import jp.norvemex.mb.mimamorimap.model.InfoMaintenanceModel;
import jp.norvemex.mb.mimamorimap.model.MaintenanceModel;
import jp.norvemex.mb.mimamorimap.model.binding.ProgressStatus;
import jp.norvemex.mb.mimamorimap.model.rest.ResponseModel;
import jp.norvemex.mb.mimamorimap.network.AsyncOkHttpClient;
import jp.norvemex.mb.mimamorimap.sbm_sso.SBM_SSO;
import jp.norvemex.mb.mimamorimap.utils.CommonUtils;
import jp.norvemex.mb.mimamorimap.utils.PermissionUtils;
import jp.norvemex.mb.mimamorimap.utils.PreferenceUtils;
import jp.norvemex.mb.mimamorimap.utils.RestUtils;

public class WelcomeActivity extends BaseAppCompatActivity {

	/**
	 * Request code given to the Play services error dialog; onActivityResult matches it to decide
	 * whether to retry the startup checks.
	 */
	private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

	/**
	 * Created in onCreate only when the service has not ended, so showProgress and hideProgress
	 * depend on that path having run.
	 */
	private ProgressStatus mProgressStatus;
	private ActivityWelcomeBinding mWelcomeBinding;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Checked before any layout is set, so on this path no binding or progress status is
		// created.
		if (CommonUtils.isEndedOfService()) {
			startActivityAndFinish(EndOfServiceActivity.class);
		} else {
			mWelcomeBinding = DataBindingUtil
					.setContentView(this, R.layout.activity_welcome);
			mProgressStatus = new ProgressStatus();
			mWelcomeBinding.setProgressStatus(mProgressStatus);

			// When Play services are unavailable, the version check is deferred until the
			// resolution dialog returns through onActivityResult.
			if(checkPlayServices()){
				checkVersionAndMaintenance();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// RESULT_OK restarts the startup check; any other result runs checkPlayServices again,
		// which reopens the dialog if the error is still resolvable. The return keeps this result
		// away from the other request codes.
		if(requestCode == PLAY_SERVICES_RESOLUTION_REQUEST) {
			if (resultCode == RESULT_OK) {
				checkVersionAndMaintenance();
			} else {
				checkPlayServices();
			}

			return;
		}

		// バージョンアップ後に起動時処理からやり直す
		if (requestCode == Constants.REQUEST_CODE_VERSION_UP) {
			checkVersionAndMaintenance();
		}

		// Coming back from group selection goes on to the map unless this screen is already
		// finishing.
		if (requestCode == Constants.REQUEST_CODE_SELECT_GROUP && !this.isFinishing()) {
			startActivityAndFinish(MapsActivity.class);
		}
	}

	/**
	 * 情報通知、強制バージョンアップ、メンテナンスの状態を取得する
	 */
	private void checkVersionAndMaintenance() {

		showProgress();

		// The success branch applies its checks in a fixed priority, and each return stops the
		// later checks.
		RestUtils.getInfoMaintenance(this, new AsyncOkHttpClient.HttpCallback() {
			@Override
			public void onSuccess(Response response, String json) {

				// The server's minimum code is compared against the constant 45. For example, 46
				// shows the forced dialog, while 45 falls through.
				InfoMaintenanceModel infoMaintenanceModel = new Gson().fromJson
						(json, InfoMaintenanceModel.class);

				// 強制バージョンアップ
				if (45 <
						infoMaintenanceModel.getMinRequiredAppCode()) {
					showForcingVersionUpDialog();
					return;
				}

				// バージョンアップ推奨
				// 推奨版以下のバージョンで、かつ推奨ダイアログを未確認の場合
				if (45 <
						infoMaintenanceModel.getNowAppCode() &&
						PreferenceUtils.getConfirmVersionCode(WelcomeActivity.this) <
								infoMaintenanceModel.getNowAppCode()) {
					PreferenceUtils.setConfirmVersionCode(WelcomeActivity.this,
							infoMaintenanceModel.getNowAppCode());
					showVersionUpDialog();
					return;
				}

				// メンテナンス情報
				List<MaintenanceModel> maintenanceModels = infoMaintenanceModel
						.getInfoMaintenanceList();
				// Only the text of the first maintenance entry is passed on.
				if (!CommonUtils.isListEmpty(maintenanceModels)) {
					startMaintenanceActivity(maintenanceModels.get(0).getTextMaintenance());
					return;
				}

				// 上記以外はログイン状態を確認する
				checkLoginToken();
			}

			@Override
			public void onFailure(Response response, ResponseModel responseModel,
								  Throwable exception) {
				// Both failure kinds end startup without opening another screen.
				finish();
			}

			@Override
			public void onNetworkDisconnect(Response response, ResponseModel responseModel,
											Throwable exception) {
				finish();
			}

		});
	}

	/**
	 * 強制バージョンアップの確認ダイアログを表示
	 */
	private void showForcingVersionUpDialog() {

		hideProgress();

		// Offers only an update button, so the startup flow never continues past this dialog.
		getDialogManager().showDialog(
				R.string.dialog_title_info,
				R.string.dialog_message_forcing_version_up,
				false,
				R.string.dialog_button_update,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						CommonUtils.goGooglePlay(WelcomeActivity.this);
					}
				},
				R.color.dialog_gray
		);
	}

	/**
	 * バージョンアップ推奨のダイアログを表示
	 */
	private void showVersionUpDialog() {

		hideProgress();

		getDialogManager().showDialog(
				R.string.dialog_title_info,
				R.string.dialog_message_version_up,
				false,
				R.string.dialog_button_update,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						CommonUtils.goGooglePlay(WelcomeActivity.this);
					}
				},
				R.string.dialog_button_cancel,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Cancel resumes startup at the login check, just as when no update was
						// needed.
						checkLoginToken();
					}
				},
				R.color.dialog_gray
		);
	}

	/**
	 * IDトークンの有無からログイン画面へ遷移するか否かの確認をする
	 */
	public void checkLoginToken() {

		showProgress();

		// ログインしていない場合は、ログイン画面へ遷移
		// ログアウト済みはログイン未と見なすためtokenの存在確認のみ
		String savedToken = PreferenceUtils.getToken(this);
		// With no token: if the tutorial is not done, open TutorialActivity. Otherwise, a valid
		// SSO access token leads to FirstSettingActivity. Failing that, the SSO step is reset to
		// NONE and TermsActivity opens.
		if (TextUtils.isEmpty(savedToken)) {
			Class<?> nextActivity;
			if (!PreferenceUtils.isTutorial(this)) {
				nextActivity = TutorialActivity.class;
			} else {
				SBM_SSO ssoManager = SSOManager.initSSO(this);

				if (ssoManager.isAccessTokenValid()) {
					nextActivity = FirstSettingActivity.class;
				} else {
					PreferenceUtils.setCurrentSSOProcess(this, Enums.LoginStep.NONE);
					nextActivity = TermsActivity.class;
				}
			}

			if (!this.isFinishing()) {
				startActivityAndFinish(nextActivity);
			}
		} else {
			//******** 情報処理取得API ********//
			postInfoStatus();
		}
	}

	public void startMapsActivity(String json) {

		// The info status response is stored before any navigation, so every following screen can
		// rely on it.
		setInfoStatusModel(json);

		// 始回起動時、ロケーションパーミッションの許可を促す説明画面へ遷移
		if (PermissionUtils.isAndroidQ() && !PreferenceUtils.doneFirstLocationPermissionSetting(this)) {
			startActivityAndFinish(AboutLocationPermissionActivity.class);
			return;
		}

		// The intent extra takes precedence; the link's query parameter is read only when the
		// extra is empty.
		String userId = getIntent().getStringExtra("INTENT_KEY_USER_ID");
		// opened from an invite link (schema_url + "?id=" + member ID, as sendTeachIdMail sends it)
		if (TextUtils.isEmpty(userId) && getIntent().getData() != null) {
			userId = getIntent().getData().getQueryParameter("id");
		}
		// The user ID is forwarded to group selection, and this screen finishes right after
		// starting it.
		if (!TextUtils.isEmpty(userId)) {
			Intent intent = new Intent(this, GroupSelectActivity.class);
			intent.putExtra("INTENT_KEY_USER_ID", userId);
			startActivityForResult(intent, Constants.REQUEST_CODE_SELECT_GROUP);
			finish();
			return;
		}

		if (!this.isFinishing()) {
			startActivityAndFinish(MapsActivity.class);
		}
	}

	public void startMaintenanceActivity(String maintenanceText) {
		Intent intent = new Intent(this, MaintenanceActivity.class);
		intent.putExtra("INTENT_KEY_MAINTENANCE_TEXT", maintenanceText);

		if (!this.isFinishing()) {
			startActivity(intent);
			finish();
		}
	}

	private void showProgress() {
		mProgressStatus.isShown.set(true);
	}

	private void hideProgress() {
		mProgressStatus.isShown.set(false);
	}

	public void postInfoStatus() {
		showProgress();

		RestUtils.getInfoStatus(this, new AsyncOkHttpClient.HttpCallback() {
			@Override
			public void onSuccess(Response response, String json) {

				startMapsActivity(json);
			}

			@Override
			public void onFailure(Response response, ResponseModel responseModel,
								  Throwable exception) {

				// When the info status request fails, the user is sent to the terms screen, while
				// a disconnect just finishes.
				if (!WelcomeActivity.this.isFinishing()) {
					startActivityAndFinish(TermsActivity.class);
				}
			}

			@Override
			public void onNetworkDisconnect(Response response, ResponseModel responseModel,
											Throwable exception) {
				finish();
			}
		});
	}

	private boolean checkPlayServices() {
		GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
		int result = googleAPI.isGooglePlayServicesAvailable(this);
		// Returns false for any non-success result so that onCreate does not proceed. The dialog
		// appears only when the error is user-resolvable.
		if (result != ConnectionResult.SUCCESS) {
			if (googleAPI.isUserResolvableError(result)) {
				googleAPI.getErrorDialog(this, result,
						PLAY_SERVICES_RESOLUTION_REQUEST).show();
			}
			return false;
		}

		return true;
	}

}
