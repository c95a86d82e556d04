/*
 * Runs account registration for the profile-setting screen. getLocation() reads the group-location
 * preference, which defaults to on. When it is on, getLocation() waits for a location fix before
 * calling registrationAccount(); when it is off, it calls registrationAccount() with no location.
 * registrationAccount() picks a RestUtils post from the stored login type. Every post reports to
 * the shared mCallback. On success, the callback stores the server's status model and moves to the
 * next screen. On failure, it unlocks the fragment and handles two known server messages.
 */
package jp.norvemex.mb.mimamorimap.manager;

import android.location.Location;

import com.google.gson.Gson;
import com.linecorp.linesdk.api.LineApiClient;
import com.linecorp.linesdk.api.LineApiClientBuilder;
import com.squareup.okhttp.Response;

import jp.norvemex.mb.mimamorimap.Listener.OnLocationCallback;
import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.activity.AboutLocationPermissionActivity;
import jp.norvemex.mb.mimamorimap.activity.BaseAppCompatActivity;
import jp.norvemex.mb.mimamorimap.activity.MapsActivity;
import jp.norvemex.mb.mimamorimap.activity.TermsActivity;
import jp.norvemex.mb.mimamorimap.application.SafetyApplication;
import jp.norvemex.mb.mimamorimap.fragment.ProfileSettingFragment;
import jp.norvemex.mb.mimamorimap.model.InfoStatusModel;
import jp.norvemex.mb.mimamorimap.model.rest.ResponseModel;
import jp.norvemex.mb.mimamorimap.network.AsyncOkHttpClient;
import jp.norvemex.mb.mimamorimap.utils.PermissionUtils;
import jp.norvemex.mb.mimamorimap.utils.PrefUtils;
import jp.norvemex.mb.mimamorimap.utils.PreferenceUtils;
import jp.norvemex.mb.mimamorimap.utils.RestUtils;

/**
 * CreateAccountManager.java <BR>
 * <BR>
 * [説明]<BR>
 * Manager that processes account registration.<BR>
 */
public class CreateAccountManager {
    private BaseAppCompatActivity mBaseAppCompatActivity;
    /**
     * Static, and assigned only in the "Unlinked app" failure branch, where it is built and used
     * at once to log out of LINE.
     */
    private static LineApiClient lineApiClient;
    /**
     * Profile setting screen
     */
    private ProfileSettingFragment mProfileSettingFragment;

    /**
     * Constructor
     *
     * @param profileSettingFragment ProfileSettingFragment
     */
    public CreateAccountManager(ProfileSettingFragment profileSettingFragment) {
        mProfileSettingFragment = profileSettingFragment;
        // Taken from the fragment once, at construction; every preference read, progress dialog
        // and screen change in this class goes through this activity.
        mBaseAppCompatActivity = profileSettingFragment.getBaseAppCompatActivity();
    }

    /**
     * Show progress dialog when executing processing
     */
    private void showCreateProgressDialog() {
        mBaseAppCompatActivity.showProgressDialog();
    }

    /**
     * Get location information
     */
    public void getLocation() {
        // The setting defaults to true, so a missing preference still leads to a location lookup
        // before registration.
        if (PrefUtils
                .getBoolean(mBaseAppCompatActivity, "PREFS_KEY_SWITCH_GROUP_LOCATION_SETTING",
                        true)) {
            // Shows progress while the location fix is pending, since registration starts only
            // from the callback.
            showCreateProgressDialog();
            LocationAppManager.getInstance(mBaseAppCompatActivity)
                    .startLocation(new OnLocationCallback() {
                        @Override
                        public void callback(Location location) {
                            // Registration runs from inside the location callback, so nothing is
                            // posted until a fix (or whatever location the manager delivers)
                            // arrives.
                            registrationAccount(location);
                        }
                    });
        } else {
            // With group location turned off, registration is posted with a null location.
            registrationAccount(null);
        }
    }

    /**
     * Account registration
     *
     * @param location Location information
     */
    public void registrationAccount(Location location) {
        // Start progress
        showCreateProgressDialog();
        // do account registration
        switch (PreferenceUtils.getLoginType(mBaseAppCompatActivity)) {
            // Only the four named login types are matched; any other stored value, including the
            // -1 written after a LINE unlink, falls to the SoftBank branch.
            case OtherLoginManager.LOGIN_TYPE_LINE:
                registrationAccountWithLine(location);
                break;
            case OtherLoginManager.LOGIN_TYPE_FACEBOOK:
                registrationAccountWithFacebook(location);
                break;
            case OtherLoginManager.LOGIN_TYPE_YAHOO:
                registrationAccountWithYahoo(location);
                break;
            case OtherLoginManager.LOGIN_TYPE_OTHER:
                registrationAccountWithOther(location);
                break;
            default:
                // Default branch; it also covers a login type that was never set.
                registrationAccountWithSoftbank(location);
                break;
        }
    }

    /**
     * account registration(SoftBank)
     */
    public void registrationAccountWithSoftbank(Location location) {
        // Debug builds register without My SoftBank sign-up
        if (SafetyApplication.buildType == SafetyApplication.BuildType.BUILD_TYPE_DEBUG) {
            RestUtils.postRegistrationAccount(mBaseAppCompatActivity, mCallback, location);
        } else {
            RestUtils.postSignUpMySB(mBaseAppCompatActivity, mCallback, location);
        }
    }

    /**
     * account registration(LINE)
     */
    private void registrationAccountWithLine(Location location) {
        // All provider posts pass the same mCallback, so success and failure handling is identical
        // whatever the login type.
        RestUtils.postRegistrationAccountWithLine(mBaseAppCompatActivity, mCallback, location);
    }

    /**
     * account registration(Facebook)
     */
    private void registrationAccountWithFacebook(Location location) {
        RestUtils.postRegistrationAccountWithFacebook(mBaseAppCompatActivity, mCallback, location);
    }

    /**
     * account registration(Yahoo!JAPAN)
     */
    private void registrationAccountWithYahoo(Location location) {
        RestUtils.postRegistrationAccountWithYahoo(mBaseAppCompatActivity, mCallback, location);
    }

    /**
     * account registration(OTHER)
     */
    private void registrationAccountWithOther(Location location) {
        RestUtils.postRegistrationAccountWithOther(mBaseAppCompatActivity, mCallback, location);
    }


    /**
     * <code>Callback</code> instance variables
     */
    private AsyncOkHttpClient.Callback mCallback = new AsyncOkHttpClient.Callback() {

        @Override
        public void onSuccess(final Response response, final String responseObj) {
            // Expects the success body to be JSON that maps onto InfoStatusModel.
            InfoStatusModel infoStatusModel =
                    (new Gson()).fromJson(responseObj, InfoStatusModel.class);
            // Stores the parsed status on the activity so that the next screen can read it.
            mBaseAppCompatActivity.setInfoStatusModel(infoStatusModel);
            // Marks first-time setup as done before leaving this screen.
            PreferenceUtils.setIsFirstSetting(mBaseAppCompatActivity, true);
            // Before Android Q, registration goes straight to the map. From Q onward, the
            // activity's dialog is dismissed first and the location-permission explanation screen
            // comes next.
            if (!PermissionUtils.isAndroidQ()) {
                mBaseAppCompatActivity.startActivityAndFinish(MapsActivity.class);
            } else {
                mBaseAppCompatActivity.dismiss();
                mBaseAppCompatActivity.startActivityAndFinish(AboutLocationPermissionActivity.class);
            }
        }

        @Override
        public void onFailure(final Response response, final ResponseModel responseModel,
                              final Throwable throwable) {
            // Unlocks the profile screen first, so that any failure, whether or not its message is
            // handled below, lets the user try again.
            mProfileSettingFragment.setLock(false);

            // A null response model or message becomes an empty message, because switching on a
            // null String throws NullPointerException. An empty message matches no case, so only
            // the unlock above takes effect.
            String message = (responseModel == null || responseModel.getMessage() == null) ? "" : responseModel.getMessage();
            switch (message) {
                //LINE Case that the link has been released
                case "Unlinked app":
                    // The channel id is an integer resource; it is turned into a String because
                    // the LINE builder takes the id as text.
                    String channelId = String
                            .valueOf(
                                    mBaseAppCompatActivity.getResources().getInteger(R.integer
                                            .line_channel_id));
                    lineApiClient =
                            new LineApiClientBuilder(mBaseAppCompatActivity.getApplicationContext(),
                                    channelId).build();
                    // Logs out of LINE, clears the login type to -1 and restarts from the terms
                    // screen, so the user picks a login method again.
                    lineApiClient.logout();
                    PreferenceUtils.setLoginType(mBaseAppCompatActivity, -1);
                    mBaseAppCompatActivity.startActivityAndFinish(TermsActivity.class);
                    break;
                case "Already exist":
                    // -1 marks "no login type", as written in the unlink branch. With a stored
                    // type, the existing account is logged in through OtherLoginManager instead of
                    // being registered again; without one, the user goes back to the terms screen.
                    if (PreferenceUtils.getLoginType(mBaseAppCompatActivity) != -1) {
                        OtherLoginManager otherLoginManager =
                                new OtherLoginManager(mBaseAppCompatActivity);
                        otherLoginManager.login();
                    } else {
                        mBaseAppCompatActivity.startActivityAndFinish(TermsActivity.class);
                    }
                    break;
            }
        }
    };
}
